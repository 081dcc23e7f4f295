/*
 * Sets head, arm and leg rotations for a mannequin pose number. uygula first zeroes all three
 * rotation angles of the five parts, then writes the angles for poses 1 to 7 in radians; any other
 * number gets a slightly open-armed default. A sine "breath" term from the time argument is added
 * to some joints so the figure sways slightly.
 */
package com.evsaria.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Manken pozlarını model parçalarına uygular; zamana bağlı hafif bir nefes
 * hareketi eklenir. Tanımsız pozlar varsayılan duruşu kullanır.
 */
public final class MankenPozlari {
    /**
     * Static helper only; it has no instances.
     */
    private MankenPozlari() {}

    public static void uygula(int poz, float zaman, ModelPart kafa,
                              ModelPart sagKol, ModelPart solKol,
                              ModelPart sagBacak, ModelPart solBacak) {
        // Each case sets only some angles, so zeroing first stops values from a previous pose
        // carrying over on the shared parts.
        sifirla(kafa);
        sifirla(sagKol);
        sifirla(solKol);
        sifirla(sagBacak);
        sifirla(solBacak);
        // The breath amplitude is 0.03 rad, and one full cycle takes 2π/0.067 ≈ 93.8 time units.
        float nefes = Mth.m_14031_(zaman * 0.067F) * 0.03F;
        // Paired limbs are mirrored: the right arm's z angle gets +breath and the left's gets
        // -breath, so the arms sway outward and inward together.
        switch (poz) {
            case 1 -> {
                kafa.f_104203_ = -0.12F;
                kol(sagKol, 0.18F, 0.25F, 0.62F + nefes);
                kol(solKol, 0.18F, -0.25F, -0.62F - nefes);
                sagBacak.f_104205_ = 0.14F;
                solBacak.f_104205_ = -0.14F;
            }
            case 2 -> {
                kafa.f_104203_ = -0.30F;
                // Both arms at -2.85 rad on x, about 163°, which swings them nearly straight up.
                kol(sagKol, -2.85F, 0.0F, 0.42F + nefes);
                kol(solKol, -2.85F, 0.0F, -0.42F - nefes);
                sagBacak.f_104205_ = 0.10F;
                solBacak.f_104205_ = -0.10F;
            }
            case 3 -> {
                kafa.f_104203_ = -0.45F;
                // Here only the left arm breathes; the raised right arm and both legs stay fixed.
                kol(sagKol, -3.05F, 0.0F, 0.08F);
                kol(solKol, 0.45F, 0.0F, -0.18F - nefes);
                sagBacak.f_104203_ = -0.55F;
                solBacak.f_104203_ = 0.18F;
            }
            case 4 -> {
                kafa.f_104203_ = 0.08F;
                kol(sagKol, -1.15F + nefes, -0.38F, 0.0F);
                kol(solKol, -1.35F - nefes, 0.48F, 0.0F);
                sagBacak.f_104203_ = -0.38F;
                solBacak.f_104203_ = 0.38F;
                sagBacak.f_104205_ = 0.08F;
                solBacak.f_104205_ = -0.08F;
            }
            case 5 -> {
                kafa.f_104204_ = -0.12F;
                // The breath is scaled by 0.3 on the forward right arm, so it sways less than
                // elsewhere.
                kol(sagKol, -1.57F + nefes * 0.3F, -0.12F, 0.0F);
                kol(solKol, -1.45F, 0.62F, 0.0F);
                sagBacak.f_104203_ = -0.20F;
                solBacak.f_104203_ = 0.25F;
                sagBacak.f_104205_ = 0.06F;
                solBacak.f_104205_ = -0.06F;
            }
            case 6 -> {
                kafa.f_104203_ = -0.05F;
                // The right arm sits at a fixed angle; only the left arm's z angle carries the
                // breath term.
                kol(sagKol, -2.20F, -0.62F, 0.25F);
                kol(solKol, 0.0F, 0.0F, -0.05F - nefes);
            }
            case 7 -> {
                kafa.f_104203_ = -0.55F;
                kol(sagKol, 0.42F, 0.0F, 0.20F + nefes);
                kol(solKol, 0.42F, 0.0F, -0.20F - nefes);
                // Both legs take the breath term with opposite signs, so they rock against each
                // other.
                sagBacak.f_104203_ = 0.10F + nefes;
                solBacak.f_104203_ = 0.18F - nefes;
                sagBacak.f_104205_ = 0.03F;
                solBacak.f_104205_ = -0.03F;
            }
            default -> {
                // The default pose keeps the arms 0.06 rad from the body, plus the breath term.
                kol(sagKol, 0.0F, 0.0F, 0.06F + nefes);
                kol(solKol, 0.0F, 0.0F, -0.06F - nefes);
            }
        }
    }

    /**
     * x, y and z are written to the part's three rotation fields in that order.
     */
    private static void kol(ModelPart k, float x, float y, float z) {
        k.f_104203_ = x;
        k.f_104204_ = y;
        k.f_104205_ = z;
    }

    private static void sifirla(ModelPart p) {
        p.f_104203_ = 0.0F;
        p.f_104204_ = 0.0F;
        p.f_104205_ = 0.0F;
    }
}
