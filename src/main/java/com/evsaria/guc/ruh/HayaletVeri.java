package com.evsaria.guc.ruh;

import java.util.HashMap;
import java.util.Map;

/**
 * Sızmadaki oyuncuların bilgisini oyuncu kimliğine göre tutar.
 */
public final class HayaletVeri {
    private HayaletVeri() {
    }

    public record Bilgi(int tip, float oran) {
    }

    /** oyuncuId → sızma bilgisi. */
    public static final Map<Integer, Bilgi> SIZANLAR = new HashMap<>();

    /**
     * Returns null when the player has no entry in SIZANLAR, meaning they are not infiltrating.
     */
    public static Bilgi bilgi(int oyuncuId) {
        return SIZANLAR.get(oyuncuId);
    }
}
