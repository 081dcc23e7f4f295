/*
 * Exercises the star workbench menu both through the console screen and directly on the
 * server-side TezgahMenu. It covers recipe buttons that pull ingredients into the 3×3 grid, shaped
 * matching at any offset and when mirrored, returning grid items on close, and rejection of
 * malformed recipe JSON. ac() places and opens the block and casts the player's open container.
 * diz() lays out a full grid row by row, so cases can set cells without clicking.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.menu.TezgahMenu;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 18: Yıldız Tezgahı. Pencere 427×240: tezgah ekranı (125,37)'de, tarif paneli (309,53)'te, 18'lik hücreler. */
class TezgahTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    /** Tezgahı açar ve sunucudaki menüsünü döndürür. */
    private static TezgahMenu ac() {
        yap("setblock 2 -60 2 evsaria:yildiz_tezgahi", "useon 2 -60 2");
        // f_36096_ holds the player's open menu. The cast depends on the preceding useon having
        // opened the workbench.
        return (TezgahMenu) Konsoldan.konsol().oyuncu.f_36096_;
    }

    private static void diz(Container izgara, Item... hucreler) {
        // Cells are filled left to right and top to bottom, and null means an empty cell. The
        // varargs must supply at least nine entries.
        for (int i = 0; i < 9; i++) izgara.m_6836_(i, hucreler[i] == null ? ItemStack.f_41583_ : new ItemStack(hucreler[i]));
    }

    @Test
    void tarifDugmesiMalzemeleriCekerSonucuAlmakHarcar() {
        yap("setblock 2 -60 2 evsaria:yildiz_tezgahi", "give minecraft:iron_ingot 5", "give minecraft:gunpowder 3");
        // fisek (18. tarif: sütun 1, satır 4) = demir, barut, demir → 12 fişek
        String s = yap("useon 2 -60 2", "click 336 134", "screen");
        assertTrue(s.contains("screen Star Workbench (TezgahEkrani)"), s);
        // Slot 0 is the result and slots 1 to 9 are the grid, so the gunpowder lands in the middle
        // cell of the top row.
        assertTrue(s.contains("slot 0 x12: Shotgun Shell"), s);
        assertTrue(s.contains("slot 2: item.minecraft.gunpowder"), s);
        // Menu slot 37 is the first hotbar slot: 5 iron minus the 2 pulled leaves 3.
        assertTrue(s.contains("slot 37 x3: item.minecraft.iron_ingot"), s);
        // sonuç yuvasına tıkla (imleçte kalır), kapat: imleçteki envantere döner
        s = yap("click 257 80", "close", "status");
        assertTrue(s.contains("slot 0*: 3 minecraft:iron_ingot"), s);
        assertTrue(s.contains("slot 1: 2 minecraft:gunpowder"), s);
        assertTrue(s.contains(": 12 evsaria:fisek"), s);
    }

    @Test
    void desenHerKonumdaVeAynadaEslesirYanlisIzgaraBosVerir() {
        TezgahMenu m = ac();
        Container izgara = m.izgara();
        Item alasim = ModItems.MUCIT_ALASIMI.get(), barut = Items.f_42403_;
        // 1×2 mermi deseni sağ alt köşede
        diz(izgara, null, null, null, null, null, alasim, null, null, barut);
        // ItemStack's text is the count followed by the item path.
        assertEquals("16 mermi", m.m_38853_(0).m_7993_().toString());
        // 3×3 çapraz mızrak deseni aynalanmış: elmas sol üstte, çubuk sağ altta
        Item kirik = ModItems.YILDIZKIRIGI.get();
        // Diamond in cell 0, shard in cell 4 and stick in cell 8 form the diagonal.
        diz(izgara, Items.f_42415_, null, null, null, kirik, null, null, null,
                net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick")));
        assertEquals(ModItems.GELGIT_MIZRAGI.get(), m.m_38853_(0).m_7993_().m_41720_());
        // desen dışındaki fazladan eşya, ters çevrilmiş (dikey) desen: sonuç yok
        diz(izgara, Items.f_42415_, null, null, null, alasim, null, null, null, barut);
        assertTrue(m.m_38853_(0).m_7993_().m_41619_());
        // Gunpowder above alloy is the bullet pattern flipped vertically. A left-to-right mirror
        // matches, but this top-to-bottom flip does not.
        diz(izgara, null, barut, null, null, alasim, null, null, null, null);
        assertTrue(m.m_38853_(0).m_7993_().m_41619_());
    }

    @Test
    void dugmeEksikMalzemeyiBosBirakirIzgarayiIadeEderGecersizNoyuReddeder() {
        TezgahMenu m = ac();
        var p = Konsoldan.konsol().oyuncu;
        // The inventory holds a single iron ingot, one short of the two the shell recipe needs.
        p.m_150109_().m_36054_(new ItemStack(Items.f_42416_, 1));
        m.izgara().m_6836_(4, new ItemStack(Items.f_42403_, 2));
        // fisek için bir demir eksik: ızgaradaki barut iade edilir, bir demir ve bir barut çekilir, sonuç yok
        assertTrue(m.m_6366_(p, 17));
        assertEquals("1 iron_ingot", m.izgara().m_8020_(0).toString());
        assertEquals("1 gunpowder", m.izgara().m_8020_(1).toString());
        // The second iron cannot be found, so its cell stays empty and so does the result.
        assertTrue(m.izgara().m_8020_(2).m_41619_());
        assertTrue(m.m_38853_(0).m_7993_().m_41619_());
        // Ids such as −1 and 52 are refused.
        assertFalse(m.m_6366_(p, -1));
        assertFalse(m.m_6366_(p, 52));
        // kapatınca ızgara envantere döner
        yap("close");
        assertEquals(0, m.izgara().m_8020_(0).m_41613_() + m.izgara().m_8020_(1).m_41613_());
        String s = yap("status");
        // Slot 1 holds two gunpowder. Both were returned before the button pulled one back, and
        // closing returned that one.
        assertTrue(s.contains("slot 0*: minecraft:iron_ingot") && s.contains("slot 1: 2 minecraft:gunpowder"), s);
    }

    @Test
    void bozukDesenlerOkunmaz() {
        // The malformed inputs are: more than three rows, rows of unequal width, a symbol with no
        // key, a key for the space symbol, and an empty pattern.
        String[] bozuklar = {
            "{\"pattern\":[\"A\",\"A\",\"A\",\"A\"],\"key\":{\"A\":{\"item\":\"minecraft:stick\"}}}",
            "{\"pattern\":[\"AA\",\"A\"],\"key\":{\"A\":{\"item\":\"minecraft:stick\"}}}",
            "{\"pattern\":[\"AB\"],\"key\":{\"A\":{\"item\":\"minecraft:stick\"}}}",
            "{\"pattern\":[\"A \"],\"key\":{\"A\":{\"item\":\"minecraft:stick\"},\" \":{\"item\":\"minecraft:stick\"}}}",
            "{\"pattern\":[],\"key\":{}}"};
        for (String b : bozuklar) {
            // substring(1) drops the opening brace, so the pattern and key join an object that
            // already names the workbench type and a result.
            String json = "{\"type\":\"evsaria:yildiz_tezgahi\",\"result\":{\"item\":\"minecraft:stick\"}," + b.substring(1);
            // Each object is parsed through the recipe manager under a fixed id, and each must
            // throw JsonParseException.
            assertThrows(JsonParseException.class, () -> RecipeManager.m_44045_(
                    new ResourceLocation("evsaria", "bozuk"), JsonParser.parseString(json).getAsJsonObject()), b);
        }
    }
}
