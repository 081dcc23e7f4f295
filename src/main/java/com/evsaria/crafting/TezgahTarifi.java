/*
 * Defines a shaped recipe for a 3×3 grid whose pattern may be smaller than the grid. The nested
 * Serilestirici turns JSON pattern rows, a one-character key map and a result into a row-major
 * ingredient list of en × boy entries. It also writes and reads the same fields over a network
 * buffer in one fixed order. Matching slides the pattern over every offset that keeps it inside
 * the grid, trying the plain and the horizontally mirrored layout. It requires each grid cell
 * outside the placed pattern to pass Ingredient.f_43901_.
 */
package com.evsaria.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evsaria.ModRecipes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;

/**
 * ÖZEL TEZGAH TARİFİ (Şekilli Kraft).
 *
 * <p>Desen vanilla JSON biçiminde okunur ve Tezgahın 3×3 ızgarasından
 * <b>küçükse</b> bile çalışır: desen ızgaranın içinde her konumda denenir.
 *
 * <p>Bu sayede 1×1, 2×1, 1×2… gibi küçük tarifler de Tezgahta yapılabilir.
 */
public class TezgahTarifi implements Recipe<Container> {

    private final ResourceLocation id;
    /**
     * Pattern width in columns and height in rows. The JSON reader keeps both within 1 to 3, and
     * the index x + y * en into malzemeler relies on the list holding exactly en × boy entries.
     */
    private final int en;
    private final int boy;
    private final NonNullList<Ingredient> malzemeler;
    private final ItemStack sonuc;

    public TezgahTarifi(ResourceLocation id, int en, int boy,
                        NonNullList<Ingredient> malzemeler, ItemStack sonuc) {
        this.id = id;
        this.en = en;
        this.boy = boy;
        this.malzemeler = malzemeler;
        this.sonuc = sonuc;
    }

    public int en() { return en; }
    public int boy() { return boy; }

    /** Desen, ızgaranın sol-üstünden başlayarak herhangi bir konumda eşleşir.
     *  Ayna (yatay) çevriliş de sayılır — vanilla şekilli tarifler gibi. */
    @Override
    public boolean m_5818_(Container izgara, Level level) {
        // Offsets run from 0 to 3 minus the size. A 2×1 pattern (en 2, boy 1) gets sx 0..1 and sy
        // 0..2, which is six placements, each tried plain and mirrored. A size above 3 leaves no
        // offset, so the result is false.
        for (int sx = 0; sx <= 3 - en; sx++) {
            for (int sy = 0; sy <= 3 - boy; sy++) {
                if (eslesir(izgara, sx, sy, false) || eslesir(izgara, sx, sy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All nine grid cells are checked, not only the pattern's area. Cells covered at offset (ox,
     * oy) must pass their pattern entry, and every other cell must pass f_43901_, so a stray item
     * outside the placed pattern rejects that offset.
     */
    private boolean eslesir(Container izgara, int ox, int oy, boolean ayna) {
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int dx = x - ox;
                int dy = y - oy;
                Ingredient beklenen = Ingredient.f_43901_;
                if (dx >= 0 && dy >= 0 && dx < en && dy < boy) {
                    if (ayna) {
                        // Mirroring flips columns only. With en 3, dx 0 reads column 2 of row dy
                        // and dx 2 reads column 0.
                        beklenen = malzemeler.get((en - 1 - dx) + dy * en);
                    } else {
                        beklenen = malzemeler.get(dx + dy * en);
                    }
                }
                // Grid slots are read row-major with a fixed width of 3, as slot x + y * 3. The
                // container must supply at least nine slots in that order.
                if (!beklenen.test(izgara.m_8020_(x + y * 3))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(Container izgara, RegistryAccess erisim) {
        return sonuc.m_41777_();
    }

    /** Şekilli tarif: sığdığı her ızgara boyutuna uyar ({@link #m_5818_} içinde
     *  zaten denenir). */
    @Override
    public boolean m_8004_(int genisOpt, int yuksekOpt) {
        // Accepts any grid at least as wide and as tall as the pattern. A 2×2 pattern fits 2×2 and
        // 3×3 grids, but not a 1×3 grid.
        return genisOpt >= en && yuksekOpt >= boy;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess erisim) {
        return sonuc;
    }

    public ItemStack sonuc() {
        return sonuc;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return malzemeler;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.TEZGAH_SERILESTIRICI.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipes.TEZGAH_TURU.get();
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    /**
     * JSON → TezgahTarifi dönüştürücüsü. Desen boyutu 3×3'ü aşamaz.
     */
    public static class Serilestirici implements RecipeSerializer<TezgahTarifi> {

        @Override
        public TezgahTarifi m_6729_(ResourceLocation id, JsonObject json) {
            JsonArray desen = GsonHelper.m_13933_(json, "pattern");
            String[] satirlar = new String[desen.size()];
            for (int i = 0; i < satirlar.length; i++) {
                satirlar[i] = GsonHelper.m_13805_(desen.get(i), "pattern[" + i + "]");
            }
            // The row count is checked only after every row has been read as a string. An empty
            // array or more than three rows throws.
            if (satirlar.length == 0 || satirlar.length > 3) {
                throw new JsonParseException("Desen 1-3 satır olmalı: " + id);
            }
            // Width comes from the first row. Every row, the first included, must equal it and be
            // 1 to 3 long, which rejects zero width and ragged rows.
            int en = satirlar[0].length();
            for (String satir : satirlar) {
                if (satir.length() != en || en == 0 || en > 3) {
                    throw new JsonParseException(
                            "Desen satırları eşit uzunlukta (1-3) olmalı: " + id);
                }
            }

            Map<Character, Ingredient> anahtar = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "key").entrySet()) {
                // Keys must be single characters. A space is refused because the pattern uses it
                // for an empty slot.
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) {
                    throw new JsonParseException("Geçersiz anahtar: " + e.getKey());
                }
                anahtar.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue()));
            }

            // Every slot starts as f_43901_, so a space in the pattern keeps that default through
            // the continue below.
            NonNullList<Ingredient> liste =
                    NonNullList.m_122780_(en * satirlar.length, Ingredient.f_43901_);
            for (int y = 0; y < satirlar.length; y++) {
                for (int x = 0; x < en; x++) {
                    char c = satirlar[y].charAt(x);
                    if (c == ' ') continue;
                    Ingredient m = anahtar.get(c);
                    // A non-space character with no key entry fails the whole recipe instead of
                    // becoming an empty slot.
                    if (m == null) {
                        throw new JsonParseException(
                                "Desende tanımsız harf '" + c + "': " + id);
                    }
                    liste.set(x + y * en, m);
                }
            }

            ItemStack sonuc = CraftingHelper.getItemStack(
                    GsonHelper.m_13930_(json, "result"), true);
            return new TezgahTarifi(id, en, satirlar.length, liste, sonuc);
        }

        @Override
        public TezgahTarifi m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Reads in exactly the order m_6178_ writes: width, height, en × boy ingredients, then
            // the result. Changing one side without the other misreads the buffer.
            int en = buf.m_130242_();
            int boy = buf.m_130242_();
            NonNullList<Ingredient> liste =
                    NonNullList.m_122780_(en * boy, Ingredient.f_43901_);
            for (int i = 0; i < liste.size(); i++) liste.set(i, Ingredient.m_43940_(buf));
            return new TezgahTarifi(id, en, boy, liste, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, TezgahTarifi tarif) {
            buf.m_130130_(tarif.en);
            buf.m_130130_(tarif.boy);
            for (Ingredient m : tarif.malzemeler) m.m_43923_(buf);
            buf.m_130055_(tarif.sonuc);
        }
    }
}
