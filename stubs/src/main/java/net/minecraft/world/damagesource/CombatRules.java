// Stand-in for the host: armour and protection damage reduction.
package net.minecraft.world.damagesource;

public class CombatRules {
    public static float m_19272_(float hasar, float zirh, float sertlik) { // getDamageAfterAbsorb
        float f = 2.0F + sertlik / 4.0F;
        float g = Math.max(zirh - hasar / f, zirh * 0.2F);
        g = Math.max(0.0F, Math.min(20.0F, g));
        return hasar * (1.0F - g / 25.0F);
    }

}
