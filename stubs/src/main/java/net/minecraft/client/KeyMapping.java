// Stand-in for the host: a named key binding with its held state and queued presses.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String ad;
    private final int tus;
    private boolean basili;
    private int tiklama;

    public KeyMapping(String ad, int tus, String kategori) {
        this.ad = ad;
        this.tus = tus;
    }

    @Override public String toString() { return ad; }

    public int tus() { return tus; }

    public boolean m_90857_() { return basili; } // isDown

    /** Host: press (counts a click when it goes down) or release. */
    public void m_7249_(boolean basili) { // setDown
        if (basili && !this.basili) tiklama++;
        this.basili = basili;
    }

    public boolean m_90859_() { // consumeClick
        if (tiklama == 0) return false;
        tiklama--;
        return true;
    }

    public boolean m_90850_(KeyMapping o) { return tus == o.tus; } // same

    public boolean m_90832_(int tus, int tarama) { return this.tus == tus; } // matches

    public Component m_90863_() { // getTranslatedKeyMessage
        return Component.m_237113_(tus >= 32 && tus < 127 ? String.valueOf((char) tus) : "key." + tus);
    }
}
