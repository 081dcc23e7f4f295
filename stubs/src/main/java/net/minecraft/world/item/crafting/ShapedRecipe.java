// Stand-in for the host: net.minecraft.world.item.crafting.ShapedRecipe, a vanilla pattern recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;

public class ShapedRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final int en, boy;
    private final NonNullList<Ingredient> malzemeler;
    private final ItemStack sonuc;

    /**
     * The group is dropped here; Minecraft keeps it for the recipe book.
     */
    public ShapedRecipe(ResourceLocation id, String grup, int en, int boy, NonNullList<Ingredient> malzemeler, ItemStack sonuc) {
        this.id = id;
        this.en = en;
        this.boy = boy;
        this.malzemeler = malzemeler;
        this.sonuc = sonuc;
    }

    public int m_44220_() { return en; } // getWidth

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) { // the pattern at any offset, also mirrored
        for (int ox = 0; ox <= c.m_39347_() - en; ox++) {
            for (int oy = 0; oy <= c.m_39346_() - boy; oy++) {
                if (uyar(c, ox, oy, false) || uyar(c, ox, oy, true)) return true;
            }
        }
        return false;
    }

    private boolean uyar(CraftingContainer c, int ox, int oy, boolean ayna) {
        for (int x = 0; x < c.m_39347_(); x++) {
            for (int y = 0; y < c.m_39346_(); y++) {
                int dx = x - ox, dy = y - oy;
                Ingredient m = Ingredient.f_43901_;
                if (dx >= 0 && dy >= 0 && dx < en && dy < boy) m = malzemeler.get((ayna ? en - 1 - dx : dx) + dy * en);
                if (!m.test(c.m_8020_(x + y * c.m_39347_()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess e) { return sonuc.m_41777_(); }
    @Override public boolean m_8004_(int w, int h) { return w >= en && h >= boy; }
    @Override public ItemStack m_8043_(RegistryAccess e) { return sonuc; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
    @Override public NonNullList<Ingredient> m_7527_() { return malzemeler; }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<Character, Ingredient> anahtar = new HashMap<>();
            for (Map.Entry<String, JsonElement> g : json.getAsJsonObject("key").entrySet()) {
                if (g.getKey().length() != 1 || g.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key entry: '" + g.getKey() + "'");
                anahtar.put(g.getKey().charAt(0), Ingredient.m_43917_(g.getValue()));
            }
            var desen = json.getAsJsonArray("pattern");
            // No blank edge rows or columns are trimmed as Minecraft does, so pattern "X ","  "
            // stays 2x2 here and X can never sit in the grid's bottom row.
            int boy = desen.size(), en = boy == 0 ? 0 : desen.get(0).getAsString().length();
            if (boy == 0 || boy > 3 || en == 0 || en > 3) throw new JsonSyntaxException("Invalid pattern size in " + id);
            NonNullList<Ingredient> l = NonNullList.m_122780_(en * boy, Ingredient.f_43901_);
            for (int y = 0; y < boy; y++) {
                String satir = desen.get(y).getAsString();
                if (satir.length() != en) throw new JsonSyntaxException("Invalid pattern: each row must be the same width");
                for (int x = 0; x < en; x++) {
                    char c = satir.charAt(x);
                    if (c == ' ') continue;
                    Ingredient m = anahtar.get(c);
                    if (m == null) throw new JsonSyntaxException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    l.set(x + y * en, m);
                }
            }
            // A key symbol the pattern never uses is not rejected, unlike Minecraft.
            String grup = json.has("group") ? json.get("group").getAsString() : "";
            return new ShapedRecipe(id, grup, en, boy, l, CraftingHelper.getItemStack(json.getAsJsonObject("result"), true));
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int en = buf.m_130242_(), boy = buf.m_130242_();
            NonNullList<Ingredient> l = NonNullList.m_122780_(en * boy, Ingredient.f_43901_);
            for (int i = 0; i < l.size(); i++) l.set(i, Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, "", en, boy, l, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            // No group string follows the size, unlike Minecraft's packet, so the bytes differ.
            buf.m_130130_(r.en);
            buf.m_130130_(r.boy);
            for (Ingredient m : r.malzemeler) m.m_43923_(buf);
            buf.m_130055_(r.sonuc);
        }
    }
}
