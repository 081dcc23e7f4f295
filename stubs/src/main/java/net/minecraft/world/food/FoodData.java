// Stand-in for the host: a player's hunger (food level, saturation, exhaustion).
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int besin = 20;
    private float doygunluk = 5.0F;
    private float yorgunluk;
    private int sayac;

    public int m_38702_() { return besin; }                       // getFoodLevel
    public void m_38705_(int n) { besin = Math.max(0, Math.min(20, n)); } // setFoodLevel
    public float m_38722_() { return doygunluk; }                 // getSaturationLevel
    public void m_38717_(float s) { doygunluk = Math.max(0, Math.min(besin, s)); } // setSaturation
    public void m_38703_(float e) { yorgunluk = Math.min(yorgunluk + e, 40.0F); } // addExhaustion
    public void m_38707_(int n, float carpan) {                   // eat
        besin = Math.min(n + besin, 20);
        doygunluk = Math.min(doygunluk + n * carpan * 2.0F, besin);
    }

    /** Once a tick: exhaustion eats saturation then food; full food heals, empty food hurts. */
    public void m_38710_(Player p) { // tick
        if (yorgunluk > 4.0F) {
            yorgunluk -= 4.0F;
            if (doygunluk > 0) doygunluk = Math.max(doygunluk - 1.0F, 0);
            else besin = Math.max(besin - 1, 0);
        }
        if (besin >= 18 && p.m_21223_() < p.m_21233_()) {
            if (++sayac >= 80) { p.m_5634_(1.0F); m_38703_(6.0F); sayac = 0; }
        } else if (besin <= 0) {
            if (++sayac >= 80) { if (p.m_21223_() > 10.0F) p.m_6469_(p.m_269291_().kaynak("starve"), 1.0F); sayac = 0; }
        } else {
            sayac = 0;
        }
    }
}
