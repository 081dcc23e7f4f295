package com.evsaria.guc.obur;

import java.util.Locale;

/**
 * ÖBÜR — TATLAR.
 * <p>
 * Her tadın bir rengi ve bir çeviri anahtarı vardır.
 */
public enum Tat {
    PATLAYICI(0xFF5A2A),
    ATES(0xFF9A2A),
    BUZ(0x9FE6FF),
    SU(0x3F8CFF),
    SERT(0xA8A8B4),
    KESKIN(0xE6E6F0),
    ZEHIR(0x7AD650),
    ISIK(0xFFF07A),
    HAFIF(0xF2F2FF),
    YAPISKAN(0x8CE65A),
    ENDER(0xB45AFF),
    DOGA(0x4FB43A),
    BUYU(0x7A6BFF),
    SIFA(0xFF7AA8),
    KARANLIK(0x3A2A4A),
    ELEKTRIK(0x5AF0FF),
    AGIR(0x8A6A4A);

    /** Tadın rengi (0xRRGGBB). */
    public final int renk;

    Tat(int renk) { this.renk = renk; }

    /** Tadın çeviri anahtarı. */
    public String anahtar() {
        // Locale.ROOT keeps the key the same under every locale; the names contain I, which some
        // locales lowercase differently.
        return "tat.evsaria." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * Each channel is scaled to 0..1: BUZ has 0x9F = 159 in red, so r() is 159/255 ≈ 0.62.
     */
    public float r() { return ((renk >> 16) & 0xFF) / 255f; }
    public float g() { return ((renk >> 8) & 0xFF) / 255f; }
    public float b() { return (renk & 0xFF) / 255f; }
}
