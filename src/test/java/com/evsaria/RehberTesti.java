package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.gui.Font;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 13: Kahraman Rehberi kitabı; `use` açar, `screen` sayfasını yazar, `click` ve `type` gezer. */
class RehberTesti {
    /** İçindekilerin sonraki sayfa oku (kitap 427x240'lık ekranın ortasında). */
    private static final String SONRAKI = "click 390 232";

    /** Rehber açılışlar arasında yerini, aramasını ve süzgecini hatırlar: her test ilk sayfadan başlasın. */
    @BeforeEach
    void ac() {
        Konsoldan.temizle();
        yap("give evsaria:kahraman_rehberi", "use", "click Heroes", "click All", "type x\\b\\b\\b\\b\\b\\b\\b\\b",
                "click 35 232", "click 35 232");
    }

    /** Son karede aynı satırdaki iki yazı üst üste binmez: rol, adın üstüne çizilmez. */
    private static void binmez() {
        List<Font.Yazi> l = List.copyOf(Font.CIZILEN_YAZILAR);
        for (Font.Yazi a : l) for (Font.Yazi b : l)
            assertFalse(a != b && a.y() == b.y() && a.x() < b.sagX() && b.x() < a.sagX(), a + " / " + b);
    }

    @Test
    void rehberAcilirSayfaCevirirVeKahramaniGosterir() {
        String ilk = yap("screen");
        assertTrue(ilk.startsWith("screen Hero Guide (RehberEkrani)"), ilk);
        assertTrue(ilk.contains("Bulwark") && ilk.contains("Heroes: 39  1 / 3"), ilk);
        binmez();
        String ikinci = yap(SONRAKI, "screen");
        assertTrue(ikinci.contains("Heroes: 39  2 / 3") && ikinci.contains("Scope  Sniper"), ikinci);
        binmez();
        String kahraman = yap("click Scope", "screen");
        assertTrue(kahraman.contains("SCOPE") && kahraman.contains("R  Scope  1s") && kahraman.contains("Vigil  28 / 39  Cipher"), kahraman);
        assertFalse(kahraman.contains("Heroes: 39"), kahraman);
        assertTrue(yap("click Cipher", "screen").contains("CIPHER"));
        // Kapatıp yeniden açınca kaldığı sayfadan açılır
        assertTrue(yap("close", "use", "screen").contains("Scope  29 / 39  Faceless"));
    }

    @Test
    void aramaAdVeRoldeSinifSuzgeciIcindeAranir() {
        String tank = yap("click Tank", "screen");
        assertTrue(tank.contains("Heroes: 4  1 / 1"), tank);
        for (String ad : new String[] {"Bulwark", "Basalt", "Polar", "Geode"}) assertTrue(tank.contains(ad), ad);
        // Rol yazısında arar: "Crystal tank"
        String kristal = yap("type crystal", "screen");
        assertTrue(kristal.contains("Heroes: 1") && kristal.contains("Geode  Crystal tank"), kristal);
        // Süzgecin dışındaki kahraman bulunmaz; "Tümü" onu geri getirir
        String yok = yap("type \\b\\b\\b\\b\\b\\b\\bblur", "screen");
        assertTrue(yok.contains("No hero matches.") && yok.contains("Heroes: 0  1 / 1"), yok);
        String hepsi = yap("click All", "screen");
        assertTrue(hepsi.contains("Heroes: 1") && hepsi.contains("Blur  Speedster"), hepsi);
        // Enter sayfadaki ilk kahramanı açar
        assertTrue(yap("type \\n", "screen").contains("BLUR"));
    }

    @Test
    void kahramanSayfalariUclardaDoner() {
        yap(SONRAKI, SONRAKI, "screen");
        binmez();
        String son = yap("click Vow", "screen");
        assertTrue(son.contains("Somnus  39 / 39  Bulwark"), son);
        assertTrue(yap("click Bulwark", "screen").contains("Vow  1 / 39  Dynamo"));
        assertTrue(yap("click Vow", "screen").contains("VOW"));
        // Geri tuşu içindekilere döner
        assertTrue(yap("type \\b", "screen").contains("Heroes: 39  3 / 3"));
    }

    @Test
    void dunyaSekmesiIlkEsyadanBaslar() {
        // Dinamo'nun 7 eşyasından beşincisi seçiliyken Dünya sekmesine geçilir
        yap("click Dynamo", "click 60 100", "click 60 100", "click 60 100", "click 60 100");
        String dunya = yap("click World", "screen");
        assertTrue(dunya.contains("The Story") && dunya.contains("Starshard") && dunya.contains("1/2"), dunya);
        assertFalse(dunya.contains("5/2"), dunya);
    }
}
