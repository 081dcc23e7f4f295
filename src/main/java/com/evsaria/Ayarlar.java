/*
 * Builds one Forge config specification in a static initializer and keeps each resulting value
 * handle in a public static field. The specification has a general section, a per-hero on/off
 * section filled from a name array, and several per-hero tuning sections. Callers go through the
 * static helper methods. Each helper reads its handle through a private overloaded reader that
 * returns a fixed default when the value cannot yet be read, so code running before the config
 * loads sees the built-in defaults. Helpers for settings stored in seconds multiply by 20 to
 * return ticks.
 */
package com.evsaria;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Mod ayarları. Ayar henüz okunamıyorsa her okuyucu güvenli varsayılana düşer.
 */
public final class Ayarlar {

    /**
     * Assigned once, at the end of the static block after every define call, so the built
     * specification contains all sections and keys.
     */
    public static final ForgeConfigSpec SPEC;

    // ─── Genel ───
    public static final ForgeConfigSpec.DoubleValue HASAR_CARPANI;   // 1.0 = normal
    public static final ForgeConfigSpec.BooleanValue REHBER_VER;     // ilk girişte Rehber
    /**
     * Stored under the key oyunculara_zarar, unlike the camelCase keys used elsewhere, so the file
     * entry carries that name.
     */
    public static final ForgeConfigSpec.BooleanValue PVP;            // kahraman yetenekleri oyunculara zarar versin mi
    /**
     * Returned unchanged by beklemeCarpani(), and the spec range allows 0.0; how it scales a
     * cooldown is up to the caller.
     */
    public static final ForgeConfigSpec.DoubleValue BEKLEME_CARPANI; // güç bekleme süresi çarpanı (0.5 = yarı)

    /** Kahraman → AÇIK mı ("kahramanlar" altında). Kapalıyken eşya sıradan kalır. Yeni güç = otomatik. */
    public static final Map<String, ForgeConfigSpec.BooleanValue> KAHRAMANLAR = new java.util.LinkedHashMap<>();

    /** Tüm güç (kahraman) adları — kimlikle aynı. */
    public static final String[] KAHRAMAN_ADLARI = {
        "asker", "dinamo", "tufan", "bazalt", "runa", "kutle", "golge", "yanki", "saat", "kok",
        "ayna", "gelgit", "alaz", "ayaz", "yel", "demir", "zehra", "kurt", "sifa", "kristal",
        "serap", "ejder", "zihin", "avci", "barut", "boyut", "infazci", "keskin", "siber", "taklitci",
        "ritim", "hiz", "kaos", "ahtapot", "obur", "hayalet", "bekci", "ruya", "yemin"
    };

    // ─── Powers (Kutle) ───
    public static final ForgeConfigSpec.IntValue KUYU_SURESI;        // kütle kuyusu, sn

    // ─── Powers (Golge) ───
    public static final ForgeConfigSpec.IntValue KARANLIK_ESIGI;     // bu seviyeden karanlıksa görünmez

    // ─── Powers (Yanki) ───
    public static final ForgeConfigSpec.IntValue HARITA_YARICAPI;    // harita keşfi yarıçapı

    // ─── Powers (Saat) ───
    public static final ForgeConfigSpec.IntValue GERI_SARMA;         // kaç saniye geri
    public static final ForgeConfigSpec.IntValue DONMA_SURESI;       // dondurma süresi, sn

    // ─── Powers (Kok) ───
    public static final ForgeConfigSpec.IntValue MUHAFIZ_SURESI;     // muhafız yaşam süresi, sn

    // ─── Powers (Ayna) ───
    public static final ForgeConfigSpec.IntValue KOPYA_SURESI;       // kopya ömrü, sn

    // ─── Mucit (Dinamo) — multiplier; 1.0 = default ───
    public static final ForgeConfigSpec.DoubleValue MUCIT_SARJ;

    // ─── Tempest (Tempest) ───
    public static final ForgeConfigSpec.DoubleValue FIRTINA_DOLUM;

    // ─── Basalt (Basalt) ───
    public static final ForgeConfigSpec.BooleanValue CEVREYE_ZARAR;  // çevreye kraterli zarar
    /**
     * A boolean switch defined as olumEsigi in the volkanikDev section, enabled by default.
     */
    public static final ForgeConfigSpec.BooleanValue OLUM_ESIGI;     // ölünce dev formuna dön
    public static final ForgeConfigSpec.DoubleValue OFKE_DOLUM;      // öfke kazanımı
    public static final ForgeConfigSpec.DoubleValue DEV_SURESI;      // dev form süresi çarpanı

    // ─── Buyucu (Rune) ───
    public static final ForgeConfigSpec.DoubleValue MANA_DOLUM;      // mana dolum hızı
    /**
     * Held in seconds with a range of 5 to 600; portalSuresiTick() reads it with its own fallback
     * instead of going through oku.
     */
    public static final ForgeConfigSpec.IntValue PORTAL_SURESI;      // portal ömrü, sn
    /**
     * A fraction from 0.0 to 1.0 with default 0.7, and kalkanKorumasi() falls back to the same
     * 0.7.
     */
    public static final ForgeConfigSpec.DoubleValue KALKAN_KORUMASI; // büyü kalkanı etkinliği 0-1

    static {
        // One builder serves every section, so each push needs its pop before the next push;
        // otherwise later keys would nest inside the previous section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("General settings").push("genel");
        // The spec treats a file value outside 0.0 to 10.0 as invalid; the default of 1.0 leaves
        // damage unscaled in hasar().
        HASAR_CARPANI = b.comment("Damage multiplier for all hero abilities (1.0 = normal, 0.5 = half, 2.0 = double)")
            .defineInRange("hasarCarpani", 1.0, 0.0, 10.0);
        REHBER_VER = b.comment("Give the Hero Guide book on first join").define("rehberVer", true);
        PVP = b.comment("Can hero abilities hurt other players (false = only mobs are affected)")
            .define("oyunculara_zarar", true);
        BEKLEME_CARPANI = b.comment("Ability cooldown multiplier (0.5 = half as long)")
            .defineInRange("beklemeCarpani", 1.0, 0.0, 10.0);
        b.pop();

        // The comment text pairs each internal key with its English hero name, but the keys
        // themselves come from KAHRAMAN_ADLARI, so the text and the array are kept in step by
        // hand.
        b.comment("Enable / disable heroes one by one (a disabled hero's items stay but give no power).\n"
                  + "asker=Bulwark, dinamo=Dynamo, tufan=Tempest, bazalt=Basalt, runa=Rune, kutle=Mass, golge=Shade, yanki=Sonar, saat=Hourglass,\n"
                  + "kok=Root, ayna=Mirror, gelgit=Tide, alaz=Flare, ayaz=Rime, yel=Gale, demir=Polar, zehra=Blight, kurt=Lycan, sifa=Remedy,\n"
                  + "kristal=Geode, serap=Dune, ejder=Wyrm, zihin=Psion, avci=Tracker, barut=Fuse, boyut=Rift, infazci=Vigil, keskin=Scope,\n"
                  + "siber=Cipher, taklitci=Faceless, ritim=Encore, hiz=Blur, kaos=Hex, ahtapot=Kraken, obur=Maw, hayalet=Haunt, bekci=Keeper, ruya=Somnus, yemin=Vow")
            .push("kahramanlar");
        // Walks KAHRAMAN_ADLARI in order, stores each handle in the insertion-ordered map under
        // the same id for kahramanAcik, and enables every hero by default; a repeated name would
        // replace the earlier map entry.
        for (String ad : KAHRAMAN_ADLARI) KAHRAMANLAR.put(ad, b.define(ad, true));
        b.pop();

        b.comment("Dynamo (Nano Suit)").push("mucit");
        MUCIT_SARJ = b.comment("Energy recharge multiplier while standing on the ground").defineInRange("enerjiSarjCarpani", 1.0, 0.0, 10.0);
        b.pop();

        b.comment("Tempest (Storm Hammer)").push("firtina");
        FIRTINA_DOLUM = b.comment("Storm energy passive recharge multiplier").defineInRange("enerjiDolumCarpani", 1.0, 0.0, 10.0);
        b.pop();

        // CEVREYE_ZARAR describes all hero abilities, yet it is defined inside this volkanikDev
        // section, so its file entry lives here.
        b.comment("Basalt (Volcanic Giant)").push("volkanikDev");
        CEVREYE_ZARAR = b.comment("Can hero abilities break blocks and leave craters (false = they only hurt creatures)")
            .define("cevreyeZarar", true);
        OLUM_ESIGI = b.comment("Transform into the giant instead of dying from a lethal hit").define("olumEsigi", true);
        OFKE_DOLUM = b.comment("Rage gain multiplier when dealing or taking damage").defineInRange("ofkeDolumCarpani", 1.0, 0.0, 10.0);
        // This is the only multiplier with a lower bound of 0.1 rather than 0.0, so the giant form
        // duration cannot be configured to zero.
        DEV_SURESI = b.comment("Giant form duration multiplier (2.0 = twice as long)").defineInRange("devSuresiCarpani", 1.0, 0.1, 10.0);
        b.pop();

        b.comment("Rune (Rune Staff)").push("buyucu");
        MANA_DOLUM = b.comment("Mana recharge multiplier").defineInRange("manaDolumCarpani", 1.0, 0.0, 10.0);
        PORTAL_SURESI = b.comment("How long portals stay open (seconds)").defineInRange("portalSuresiSaniye", 30, 5, 600);
        KALKAN_KORUMASI = b.comment("Share of damage blocked by the rune shield (0.7 = 70%)")
            .defineInRange("kalkanKorumasi", 0.7, 0.0, 1.0);
        b.pop();

        b.comment("Mass (Gravity Gauntlet)").push("kutle");
        KUYU_SURESI = b.comment("Mass Well duration (seconds)").defineInRange("kuyuSuresiSaniye", 5, 1, 30);
        b.pop();

        b.comment("Shade (Shadow Cloak)").push("golge");
        // The range matches the 0 to 15 light scale, and the default is 7.
        KARANLIK_ESIGI = b.comment("Highest light level for invisibility (0-15, 7 = night/cave)").defineInRange("karanlikEsigi", 7, 0, 15);
        b.pop();

        b.comment("Sonar (Echo Mask)").push("yanki");
        HARITA_YARICAPI = b.comment("Echo Map ore search radius (blocks)").defineInRange("haritaYaricapi", 12, 4, 24);
        b.pop();

        b.comment("Hourglass (Hourglass Necklace)").push("saat");
        // The default of 5 seconds becomes 100 ticks through geriSarmaTick().
        GERI_SARMA = b.comment("How many seconds Rewind goes back").defineInRange("geriSarmaSaniye", 5, 1, 15);
        DONMA_SURESI = b.comment("Time Stop duration (seconds)").defineInRange("donmaSuresiSaniye", 5, 1, 20);
        b.pop();

        b.comment("Root (Root Boots)").push("kok");
        MUHAFIZ_SURESI = b.comment("Tree Guardian lifetime (seconds)").defineInRange("muhafizSuresiSaniye", 30, 5, 300);
        b.pop();

        b.comment("Mirror (Twin Locket)").push("ayna");
        KOPYA_SURESI = b.comment("Mirror clone lifetime (seconds)").defineInRange("kopyaSuresiSaniye", 10, 2, 60);
        b.pop();

        // Built after the last pop, so the layout is fixed. Every handle defined above reads its
        // value through this spec.
        SPEC = b.build();
    }

    // ─── Güvenli okuyucular ───
    // Ayar henüz yüklenmemişse varsayılan döner; fırlatmaz.
    private static double oku(ForgeConfigSpec.DoubleValue ayar, double varsayilan) {
        // ForgeConfigSpec values throw IllegalStateException when read before their config is
        // loaded. Only that exception is caught, so any other failure still propagates to the
        // caller.
        try { return ayar.get(); } catch (IllegalStateException e) { return varsayilan; }
    }
    /**
     * Same fallback rule for boolean handles, and the int overload below follows it too; the
     * overload is picked by the handle's type.
     */
    private static boolean oku(ForgeConfigSpec.BooleanValue ayar, boolean varsayilan) {
        try { return ayar.get(); } catch (IllegalStateException e) { return varsayilan; }
    }
    private static int oku(ForgeConfigSpec.IntValue ayar, int varsayilan) {
        try { return ayar.get(); } catch (IllegalStateException e) { return varsayilan; }
    }

    // ─── Kullanım yardımcıları ───
    public static boolean pvp() { return oku(PVP, true); }
    public static double beklemeCarpani() { return oku(BEKLEME_CARPANI, 1.0); }
    /**
     * A hero id missing from KAHRAMANLAR counts as enabled, and so does an unreadable value; only
     * a loaded false disables a hero.
     */
    public static boolean kahramanAcik(String ad) { ForgeConfigSpec.BooleanValue ayar = KAHRAMANLAR.get(ad); return ayar == null || oku(ayar, true); }
    /**
     * Seconds times 20 gives ticks: the default of 5 becomes 100, and the maximum of 30 becomes
     * 600.
     */
    public static int kuyuSuresiTick() { return oku(KUYU_SURESI, 5) * 20; }
    public static int karanlikEsigi() { return oku(KARANLIK_ESIGI, 7); }
    public static int haritaYaricapi() { return oku(HARITA_YARICAPI, 12); }
    public static int geriSarmaTick() { return oku(GERI_SARMA, 5) * 20; }
    public static int donmaSuresiTick() { return oku(DONMA_SURESI, 5) * 20; }
    /**
     * The default of 30 seconds gives 600 ticks, and the 300-second maximum gives 6000.
     */
    public static int muhafizSuresiTick() { return oku(MUHAFIZ_SURESI, 30) * 20; }
    public static int kopyaSuresiTick() { return oku(KOPYA_SURESI, 10) * 20; }
    /**
     * Multiplies in double precision and then narrows to float. For example, 4.0 with a multiplier
     * of 1.5 gives 6.0, and a multiplier of 0 yields 0.
     */
    public static float hasar(float h) { return (float) (h * oku(HASAR_CARPANI, 1.0)); }
    public static boolean rehberVer() { return oku(REHBER_VER, true); }
    public static double mucitSarj() { return oku(MUCIT_SARJ, 1.0); }
    public static double firtinaDolum() { return oku(FIRTINA_DOLUM, 1.0); }
    public static boolean cevreyeZarar() { return oku(CEVREYE_ZARAR, true); }
    public static boolean olumEsigi() { return oku(OLUM_ESIGI, true); }
    public static double ofkeDolum() { return oku(OFKE_DOLUM, 1.0); }
    public static double devSuresi() { return oku(DEV_SURESI, 1.0); }
    public static double manaDolum() { return oku(MANA_DOLUM, 1.0); }
    /**
     * The 0.7 fallback equals the spec default, so results are the same before and after loading
     * unless the file changes the value.
     */
    public static double kalkanKorumasi() { return oku(KALKAN_KORUMASI, 0.7); }
    /**
     * Reads PORTAL_SURESI directly because its fallback is BuyuAsasi.PORTAL_SURESI, which is
     * returned as is without being multiplied by 20.
     */
    public static int portalSuresiTick() {
        try { return PORTAL_SURESI.get() * 20; } catch (IllegalStateException e) { return BuyuAsasi.PORTAL_SURESI; }
    }
    /**
     * Private constructor, since the class holds only static state and helpers.
     */
    private Ayarlar() {}
}
