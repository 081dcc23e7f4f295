package com.evsaria.client;

import com.evsaria.OfkeSistemi;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

// KOL DOKUSU — çizilen oyuncu dev formundaysa deri dokusunu dev derisiyle değiştirir.
public final class KolDokusu {
    private KolDokusu() {}

    public static final ResourceLocation ZIRH_KOL =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_kol.png");
    public static final ResourceLocation DEV_DERISI =
            new ResourceLocation("evsaria", "textures/entity/volkanik_dev.png");
    // O anda çizilen oyuncu
    public static AbstractClientPlayer cizilenOyuncu;

    /** Oyuncu dev formundaysa dev derisi, değilse null. */
    public static ResourceLocation devDerisi(AbstractClientPlayer o) {
        // Any failure in the form check counts as not being in giant form.
        try { return OfkeSistemi.devMi(o) ? DEV_DERISI : null; } catch (Throwable t) { return null; }
    }

    /** Çizilen oyuncu dev formundaysa dev derisini, değilse verilen deriyi aynen döndürür. */
    public static ResourceLocation doku(ResourceLocation deri) {
        // The skin is swapped only when cizilenOyuncu is set. When it is null, or on any
        // exception, the given skin is returned unchanged.
        try {
            AbstractClientPlayer o = cizilenOyuncu;
            if (o == null) return deri;
            if (devDerisi(o) != null) return DEV_DERISI;
            return deri;
        } catch (Throwable e) { return deri; }
    }
}
