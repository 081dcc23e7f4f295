/*
 * Poses the head, arms and legs of a humanoid model each frame by writing rotation angles straight
 * into the given model parts. A mannequin is handed to MankenPozlari with its own pose and time,
 * and any other non-player is left untouched. For a player, the steps run in a fixed order inside
 * Guvenli.calistir: flight or landing pose, ground speed run, held block, staff shield, grab,
 * wolf-power build-up, wolf run, GorselCizici pose codes, firearm stance, recall pose and laser.
 * Each later step either blends from the angles the earlier steps left or overwrites them
 * outright, so statement order sets priority: moving a block changes which pose wins.
 */
package com.evsaria.client;

import com.evsaria.BuyuAsasi;
import com.evsaria.BuyuYetenekleri;
import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.OfkeSistemi;
import com.evsaria.guc.KurtGucu;
import com.evsaria.item.AtesliSilahItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Oyuncu ve manken modelleri icin kafa, kol ve bacak pozlarini uygular.
 */
public final class KolPozlari {

    /**
     * Subtracting this from the head's f_104203_ gives the arm angle that points along the view
     * direction; the grab, punch, forward, firearm and laser poses all use it.
     */
    private static final float YARIM_PI = (float) (Math.PI / 2.0);

    private KolPozlari() {}

    /**
     * Works only by mutating the passed parts in place and returns nothing. Most steps blend from
     * the angles the parts already hold, so callers must pass parts that already carry their base
     * animation for this frame.
     */
    public static void uygula(LivingEntity varlik, ModelPart kafa, ModelPart sagKol, ModelPart solKol,
                              ModelPart sagBacak, ModelPart solBacak) {
        if (varlik instanceof MankenKuklasi manken) {
            // Time is tick count plus the frame's partial tick, so the mannequin pose advances
            // smoothly between ticks; the return keeps the player logic below from ever touching a
            // mannequin.
            MankenPozlari.uygula(manken.poz, manken.f_19797_ + Minecraft.m_91087_().m_91296_(), kafa, sagKol, solKol, sagBacak, solBacak);
            return;
        }
        if (!(varlik instanceof Player oyuncu)) return;
        // Every later step sits inside this lambda, which captures oyuncu from the pattern match
        // above; the order of statements here is the order of override.
        Guvenli.calistir("Kol pozları", Minecraft.m_91087_().f_91074_, () -> { // sadece Player gelir (yukarıda eşleşti)
        // havada picks between the flight branch and the landing branch, and later also turns off
        // the ground speed run and the firearm stance.
        boolean havada = MucitGorunum.ucuyorMu(oyuncu);
        if (havada) {
            // uçuş: kollar ve bacaklar tarza ve eğime göre
            float oran = Math.min(1.0F, MucitGorunum.egim(oyuncu) / 70.0F);
            // oran above is egim over 70, capped at 1 but not floored: egim 35 gives 0.5, and 140
            // gives 1. Each style blends from a hover pose at oran 0 to a pitched pose at oran 1.
            float zaman = oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_();
            // salins swings between -1 and 1 with a period of 2π/0.1, about 63 ticks, and drives
            // the small alternating arm and leg sway.
            float salins = (float) Math.sin(zaman * 0.1F);
            // Scaling by 0.01 turns a yatis of 30 into a roll offset of 0.3.
            float yatis = MucitGorunum.yatis(oyuncu) * 0.01F;
            switch (MucitGorunum.tarz(oyuncu)) {
                case DINAMO -> {
                    // Example: at oran 0.5 with salins 0, the right arm's f_104203_ lands halfway
                    // between 0.1 and 0.55, at 0.325.
                    sagKol.f_104203_ = Mth.m_14179_(oran, 0.1F + salins * 0.04F, 0.55F);
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.1F - salins * 0.04F, 0.55F);
                    sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
                    sagKol.f_104205_ = Mth.m_14179_(oran, 0.42F, 0.12F);
                    solKol.f_104205_ = -Mth.m_14179_(oran, 0.42F, 0.12F);
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.08F + salins * 0.05F, 0.12F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.22F - salins * 0.05F, 0.12F);
                    sagBacak.f_104205_ = 0.04F; solBacak.f_104205_ = -0.04F;
                    // The lean is added after the blend and to both arms in the same direction,
                    // scaled by 0.6.
                    sagKol.f_104205_ -= yatis * 0.6F; solKol.f_104205_ -= yatis * 0.6F;
                    float dt = MucitGorunum.hizliOran(oyuncu); // hızlı uçuşta kendi hedef açıları
                    // DINAMO does its fast-flight pull here. The shared fast-flight block below
                    // skips DINAMO, so these limbs are not pulled twice.
                    if (dt > 0.01F) {
                        sagKol.f_104203_ = Mth.m_14179_(dt, sagKol.f_104203_, 0.18F);
                        solKol.f_104203_ = Mth.m_14179_(dt, solKol.f_104203_, 0.18F);
                        sagKol.f_104205_ = Mth.m_14179_(dt, sagKol.f_104205_, 0.06F);
                        solKol.f_104205_ = Mth.m_14179_(dt, solKol.f_104205_, -0.06F);
                        sagBacak.f_104203_ = Mth.m_14179_(dt, sagBacak.f_104203_, 0.04F);
                        solBacak.f_104203_ = Mth.m_14179_(dt, solBacak.f_104203_, 0.04F);
                        // The leg roll blends from the fixed 0.04 set above rather than from the
                        // part's incoming angle.
                        sagBacak.f_104205_ = Mth.m_14179_(dt, 0.04F, 0.01F); solBacak.f_104205_ = Mth.m_14179_(dt, -0.04F, -0.01F);
                    }
                }
                case TUFAN -> { // sağ kol yukarıda
                    sagKol.f_104203_ = Mth.m_14179_(oran, 0.2F + salins * 0.05F, -3.0215929F);
                    sagKol.f_104204_ = 0.0F; sagKol.f_104205_ = Mth.m_14179_(oran, 0.15F, 0.05F);
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.1F - salins * 0.05F, 0.45F);
                    solKol.f_104204_ = 0.0F; solKol.f_104205_ = Mth.m_14179_(oran, -0.3F, -0.1F);
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.05F + salins * 0.08F, 0.08F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.35F - salins * 0.08F, 0.18F);
                    sagBacak.f_104205_ = 0.03F; solBacak.f_104205_ = -0.03F;
                    // Only the left arm takes the lean, so the raised right arm is not rolled.
                    solKol.f_104205_ -= yatis * 0.6F;
                }
                case YEL -> {
                    sagKol.f_104203_ = Mth.m_14179_(oran, 0.1F + salins * 0.05F, 0.35F);
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.1F - salins * 0.05F, 0.35F);
                    sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
                    // YEL subtracts the full yatis with no 0.6 scaling.
                    sagKol.f_104205_ = Mth.m_14179_(oran, 0.18F, 0.08F) - yatis;
                    solKol.f_104205_ = -Mth.m_14179_(oran, 0.18F, 0.08F) - yatis;  // iki el simetrik
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.1F + salins * 0.06F, 0.15F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.18F - salins * 0.06F, 0.15F);
                    sagBacak.f_104205_ = 0.03F; solBacak.f_104205_ = -0.03F;
                }
                case GUNES -> { // sağ kol yukarıda
                    sagKol.f_104203_ = Mth.m_14179_(oran, 0.05F + salins * 0.05F, -2.9915926F);
                    sagKol.f_104204_ = 0.0F; sagKol.f_104205_ = Mth.m_14179_(oran, 0.35F, 0.05F);
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.05F - salins * 0.05F, 0.3F);
                    solKol.f_104204_ = 0.0F; solKol.f_104205_ = Mth.m_14179_(oran, -0.35F, -0.08F);
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.06F + salins * 0.06F, 0.05F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.2F - salins * 0.06F, 0.25F);
                    sagBacak.f_104205_ = 0.03F; solBacak.f_104205_ = -0.03F;
                    solKol.f_104205_ -= yatis * 0.6F;
                }
                case KAOS -> {
                    sagKol.f_104203_ = Mth.m_14179_(oran, -0.15F + salins * 0.06F, 0.55F);
                    solKol.f_104203_ = Mth.m_14179_(oran, -0.15F - salins * 0.06F, 0.55F);
                    // KAOS is the only style that sets f_104204_ by blend. It twists the arms at
                    // ±0.25 when hovering and straightens them to 0 at full pitch.
                    sagKol.f_104204_ = Mth.m_14179_(oran, -0.25F, 0.0F); solKol.f_104204_ = Mth.m_14179_(oran, 0.25F, 0.0F);
                    sagKol.f_104205_ = Mth.m_14179_(oran, 0.62F + salins * 0.05F, 0.30F) - yatis;
                    solKol.f_104205_ = -Mth.m_14179_(oran, 0.62F + salins * 0.05F, 0.30F) - yatis;
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.05F, 0.1F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.38F + salins * 0.06F, 0.22F);
                    sagBacak.f_104205_ = 0.02F; solBacak.f_104205_ = -0.02F;
                    // This is relative to the head's incoming pitch, unlike the absolute arm
                    // targets.
                    kafa.f_104203_ -= 0.1F;
                }
                case YEMIN -> { // sağ kol yukarıda
                    sagKol.f_104203_ = Mth.m_14179_(oran, -0.55F + salins * 0.05F, -2.95F);
                    sagKol.f_104204_ = 0.0F; sagKol.f_104205_ = Mth.m_14179_(oran, 0.18F, 0.04F) - yatis;
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.15F - salins * 0.05F, 0.45F);
                    solKol.f_104204_ = 0.0F; solKol.f_104205_ = -Mth.m_14179_(oran, 0.22F, 0.12F) - yatis;
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.05F + salins * 0.05F, 0.06F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.35F - salins * 0.05F, 0.18F);
                    sagBacak.f_104205_ = 0.03F; solBacak.f_104205_ = -0.03F;
                }
                case GOLGE -> {
                    sagKol.f_104203_ = Mth.m_14179_(oran, 0.15F + salins * 0.08F, 0.75F);
                    solKol.f_104203_ = Mth.m_14179_(oran, 0.15F - salins * 0.08F, 0.75F);
                    sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
                    // The GOLGE roll widens with pitch, from 0.25 to 0.65, where most other styles
                    // narrow theirs.
                    sagKol.f_104205_ = Mth.m_14179_(oran, 0.25F, 0.65F) - yatis;
                    solKol.f_104205_ = -Mth.m_14179_(oran, 0.25F, 0.65F) - yatis; // iki kol simetrik
                    sagBacak.f_104203_ = Mth.m_14179_(oran, 0.15F + salins * 0.1F, 0.3F);
                    solBacak.f_104203_ = Mth.m_14179_(oran, 0.3F - salins * 0.1F, 0.3F);
                    sagBacak.f_104205_ = 0.06F; solBacak.f_104205_ = -0.06F;
                }
            }
            // hızlı uçuş: kollar ve bacaklar hedef açılara çekilir (DINAMO kendi switch dalında).
            // yukarıda tutulan sağ kol (TUFAN, GUNES, YEMIN) korunur.
            float hizliOran = MucitGorunum.hizliOran(oyuncu);
            MucitGorunum.Tarz tarz = MucitGorunum.tarz(oyuncu);
            // With hizliOran 1 the left arm's f_104203_ becomes exactly kolZ; at 0.5 it sits
            // halfway between its style angle and kolZ. The 0.01 threshold skips near-zero blends.
            if (hizliOran > 0.01F && tarz != MucitGorunum.Tarz.DINAMO) {
                float kolZ = tarz == MucitGorunum.Tarz.GOLGE ? 0.35F : 0.2F;
                float kolY = tarz == MucitGorunum.Tarz.GOLGE ? 0.30F : 0.07F;
                // The raised right arm of these three styles is left as the switch set it.
                if (tarz != MucitGorunum.Tarz.TUFAN && tarz != MucitGorunum.Tarz.GUNES && tarz != MucitGorunum.Tarz.YEMIN) {
                    sagKol.f_104203_ = Mth.m_14179_(hizliOran, sagKol.f_104203_, kolZ);
                    sagKol.f_104205_ = Mth.m_14179_(hizliOran, sagKol.f_104205_, kolY);
                }
                solKol.f_104203_ = Mth.m_14179_(hizliOran, solKol.f_104203_, kolZ);
                solKol.f_104205_ = Mth.m_14179_(hizliOran, solKol.f_104205_, -kolY);     // simetrik
                sagBacak.f_104203_ = Mth.m_14179_(hizliOran, sagBacak.f_104203_, 0.04F);
                solBacak.f_104203_ = Mth.m_14179_(hizliOran, solBacak.f_104203_, 0.04F);
            }
            // tırmanış: kollar tarza göre, bacaklar hafif, kafa yukarı.
            float tir = MucitGorunum.tirmanis(oyuncu);
            // Climbing runs after fast flight, so when both are active its targets win.
            if (tir > 0.01F) {
                switch (tarz) {
                    case DINAMO -> {
                        sagKol.f_104203_ = Mth.m_14179_(tir, sagKol.f_104203_, 0.05F);
                        solKol.f_104203_ = Mth.m_14179_(tir, solKol.f_104203_, 0.05F);
                        sagKol.f_104205_ = Mth.m_14179_(tir, sagKol.f_104205_, 0.22F);
                        solKol.f_104205_ = Mth.m_14179_(tir, solKol.f_104205_, -0.22F);
                    }
                    case TUFAN, GUNES, YEMIN -> { // sağ kol yukarıda
                        sagKol.f_104203_ = Mth.m_14179_(tir, sagKol.f_104203_, -3.0915928F);
                        sagKol.f_104205_ = Mth.m_14179_(tir, sagKol.f_104205_, 0.05F);
                        solKol.f_104203_ = Mth.m_14179_(tir, solKol.f_104203_, 0.15F);
                        solKol.f_104205_ = Mth.m_14179_(tir, solKol.f_104205_, -0.12F);
                    }
                    default -> {
                        sagKol.f_104203_ = Mth.m_14179_(tir, sagKol.f_104203_, 0.3F);
                        solKol.f_104203_ = Mth.m_14179_(tir, solKol.f_104203_, 0.3F);
                        sagKol.f_104205_ = Mth.m_14179_(tir, sagKol.f_104205_, 0.12F);
                        solKol.f_104205_ = Mth.m_14179_(tir, solKol.f_104205_, -0.12F);
                    }
                }
                // The legs and head blend the same way for every style; the head target of -0.5 is
                // later lowered further by the pitch step below.
                sagBacak.f_104203_ = Mth.m_14179_(tir, sagBacak.f_104203_, 0.02F);
                solBacak.f_104203_ = Mth.m_14179_(tir, solBacak.f_104203_, 0.1F);
                kafa.f_104203_ = Mth.m_14179_(tir, kafa.f_104203_, -0.5F);             // yukarı bak
            }
            // kalkış: pozlar nötre doğru yumuşar; yukarıda tutulan sağ kol korunur.
            float kalkis = MucitGorunum.kalkisOrani(oyuncu, Minecraft.m_91087_().m_91296_());
            // A negative kalkis skips this block. karsi is the inverse: kalkis 0 pulls fully to
            // neutral, 1 leaves the pose unchanged, and 0.25 moves each angle 75% of the way
            // toward its neutral target.
            if (kalkis >= 0.0F) {
                float karsi = 1.0F - kalkis;
                if (tarz != MucitGorunum.Tarz.TUFAN && tarz != MucitGorunum.Tarz.GUNES && tarz != MucitGorunum.Tarz.YEMIN) {
                    sagKol.f_104203_ = Mth.m_14179_(karsi, sagKol.f_104203_, 0.0F);
                    sagKol.f_104205_ = Mth.m_14179_(karsi, sagKol.f_104205_, 0.10F);
                }
                solKol.f_104203_ = Mth.m_14179_(karsi, solKol.f_104203_, 0.0F);
                solKol.f_104205_ = Mth.m_14179_(karsi, solKol.f_104205_, -0.10F);
                sagBacak.f_104203_ = Mth.m_14179_(karsi, sagBacak.f_104203_, 0.0F);
                solBacak.f_104203_ = Mth.m_14179_(karsi, solBacak.f_104203_, 0.0F);
            }
            // Runs after climbing, so climbing's -0.5 at oran 1 becomes -1.1. A head already at
            // -1.0 would reach -1.6 and is clamped to -1.4.
            kafa.f_104203_ = Math.max(kafa.f_104203_ - oran * 0.6F, -1.4F);        // eğimle kafa yukarı, -1.4 ile sınırlı
        } else {
            // On the ground, only a positive crouch value blends the landing pose in; at 0 the
            // incoming pose is kept.
            float inis = MucitGorunum.cokme(MucitGorunum.inisOrani(oyuncu, Minecraft.m_91087_().m_91296_()));
            if (inis > 0.0F) {   // iniş çökmesi
                sagBacak.f_104203_ = Mth.m_14179_(inis, sagBacak.f_104203_, -1.25F);
                sagBacak.f_104204_ = Mth.m_14179_(inis, sagBacak.f_104204_, 0.15F);
                solBacak.f_104203_ = Mth.m_14179_(inis, solBacak.f_104203_, 1.05F);
                solBacak.f_104204_ = Mth.m_14179_(inis, solBacak.f_104204_, -0.10F);
                sagKol.f_104203_ = Mth.m_14179_(inis, sagKol.f_104203_, -0.55F);
                sagKol.f_104204_ = Mth.m_14179_(inis, sagKol.f_104204_, 0.0F);
                sagKol.f_104205_ = Mth.m_14179_(inis, sagKol.f_104205_, 0.08F);
                solKol.f_104203_ = Mth.m_14179_(inis, solKol.f_104203_, 0.75F);
                solKol.f_104204_ = Mth.m_14179_(inis, solKol.f_104204_, 0.0F);
                solKol.f_104205_ = Mth.m_14179_(inis, solKol.f_104205_, -1.00F);
                kafa.f_104203_ = Mth.m_14179_(inis, kafa.f_104203_, -0.45F);
            }
        }
        // hız etkisi (uçmazken): adım fazına göre koşu salınımı, kafa eğime göre öne
        float blur = HizGorunum.egim(oyuncu, Minecraft.m_91087_().m_91296_());
        // The speed run is ground only and needs blur above 0.5. k is blur/30 clamped to 0..1, so
        // blur 15 gives a half blend and 30 or more a full one.
        if (blur > 0.5F && !havada) {
            float k = Mth.m_14036_(blur / 30.0F, 0.0F, 1.0F);
            // The NaN test must use isNaN because NaN never equals itself; a non-NaN adimZorla
            // replaces the player's own walk position.
            float adim = Float.isNaN(HizIzleri.adimZorla) ? oyuncu.f_267362_.m_267590_(Minecraft.m_91087_().m_91296_()) : HizIzleri.adimZorla;
            float faz = adim * 0.6662F;
            // Each arm uses the phase opposite to the leg on its side (+π). Its target
            // cos·1.45−0.35 spans -1.8 to 1.1.
            sagKol.f_104203_ = Mth.m_14179_(k, sagKol.f_104203_, Mth.m_14089_(faz + (float) Math.PI) * 1.45F - 0.35F);
            solKol.f_104203_ = Mth.m_14179_(k, solKol.f_104203_, Mth.m_14089_(faz) * 1.45F - 0.35F);
            sagKol.f_104205_ = Mth.m_14179_(k, sagKol.f_104205_, 0.12F);   // dirsekler hafif dışta
            solKol.f_104205_ = Mth.m_14179_(k, solKol.f_104205_, -0.12F);
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagBacak.f_104203_ = Mth.m_14179_(k, sagBacak.f_104203_, Mth.m_14089_(faz) * 1.55F - 0.20F);
            solBacak.f_104203_ = Mth.m_14179_(k, solBacak.f_104203_, Mth.m_14089_(faz + (float) Math.PI) * 1.55F - 0.20F);
            // Multiplying by π/180 and 0.85 lowers the head pitch by about 0.3 for blur 20, on top
            // of whatever the head already had.
            kafa.f_104203_ -= blur * 0.017453292F * 0.85F;
        }
        // blok tutulurken iki kol yukarıda
        if (OfkeSistemi.tutulanBlok(oyuncu) != null) {
            // These are plain assignments, so a held block replaces every arm angle set so far
            // regardless of flight or speed pose.
            sagKol.f_104203_ = -2.8915927F; solKol.f_104203_ = -2.8915927F;
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagKol.f_104205_ = 0.35F; solKol.f_104205_ = -0.35F;
        }
        // asa eldeyken kalkan aktifse sağ kol yukarıda
        if (BuyuAsasi.eldeMi(oyuncu) && BuyuYetenekleri.kalkanAktif(oyuncu)) {
            // Only the right arm is set, so the left keeps its earlier pose.
            sagKol.f_104203_ = -2.7915928F; sagKol.f_104204_ = 0.0F; sagKol.f_104205_ = 0.15F;
        }
        // tutma: iki kol bakış yönüne uzanır
        if (BuyuYetenekleri.tutuyorMu(oyuncu)) {
            // Both arms follow the head's pitch and yaw; the right arm's +0.35 pitch and the
            // opposite yaw offsets keep the two arms from lying in the same line.
            solKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            solKol.f_104204_ = kafa.f_104204_ + 0.15F; solKol.f_104205_ = 0.0F;
            sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI + 0.35F;
            sagKol.f_104204_ = kafa.f_104204_ - 0.2F; sagKol.f_104205_ = 0.0F;
        }
        // kurt gücü ilerlemesi: kollar titreyerek öne, kafa aşağı
        float kt = KurtGucu.ilerleme(oyuncu, Minecraft.m_91087_().m_91296_());
        // Both ends are excluded, so the pose is absent at 0 and at 1. egri = sin(kt·π) rises to 1
        // at kt 0.5 and falls back: kt 0.25 gives about 0.71.
        if (kt > 0.0F && kt < 1.0F) {
            float egri = Mth.m_14031_(kt * 3.1415927F);
            float zamanK = oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_();
            // The arms tremble with a sine at 1.7 and a cosine at 1.9, so they never shake in
            // step.
            sagKol.f_104203_ = Mth.m_14179_(egri, sagKol.f_104203_, -1.1F + Mth.m_14031_(zamanK * 1.7F) * 0.15F);
            solKol.f_104203_ = Mth.m_14179_(egri, solKol.f_104203_, -1.1F + Mth.m_14089_(zamanK * 1.9F) * 0.15F);
            sagKol.f_104204_ = Mth.m_14179_(egri, sagKol.f_104204_, -0.6F);
            solKol.f_104204_ = Mth.m_14179_(egri, solKol.f_104204_, 0.6F);
            kafa.f_104203_ = Mth.m_14179_(egri, kafa.f_104203_, 0.6F);
            sagBacak.f_104203_ = Mth.m_14179_(egri, sagBacak.f_104203_, -0.25F);
            solBacak.f_104203_ = Mth.m_14179_(egri, solBacak.f_104203_, 0.2F);
        }
        // kurt koşusu: adım fazına göre dört ayaklı koşu duruşu
        float kk = MucitGorunum.kurtKosu(oyuncu);
        if (kk > 0.01F) {
            // Unlike the speed run, this always uses the player's own walk position and ignores
            // adimZorla.
            float faz = oyuncu.f_267362_.m_267590_(Minecraft.m_91087_().m_91296_()) * 0.6662F;
            float arkaS = Mth.m_14031_(faz);
            // Front limbs sit π out of phase with the back limbs, and each left limb trails its
            // right one by 0.6.
            float arkaL = Mth.m_14031_(faz + 0.6F);   // sağ ve sol arasında faz farkı
            float onS = Mth.m_14031_(faz + (float) Math.PI);
            float onL = Mth.m_14031_(faz + (float) Math.PI + 0.6F);
            sagKol.f_104203_ = Mth.m_14179_(kk, sagKol.f_104203_, -1.19F + onS * 0.70F);
            solKol.f_104203_ = Mth.m_14179_(kk, solKol.f_104203_, -1.19F + onL * 0.70F);
            sagKol.f_104205_ = Mth.m_14179_(kk, sagKol.f_104205_, 0.08F);
            solKol.f_104205_ = Mth.m_14179_(kk, solKol.f_104205_, -0.08F);
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagBacak.f_104203_ = Mth.m_14179_(kk, sagBacak.f_104203_, -0.25F + arkaS * 0.60F);
            solBacak.f_104203_ = Mth.m_14179_(kk, solBacak.f_104203_, -0.25F + arkaL * 0.60F);
            sagBacak.f_104205_ = 0.05F; solBacak.f_104205_ = -0.05F;
            // kafa öne-aşağı, adımla hafif salınır
            kafa.f_104203_ = Mth.m_14179_(kk, kafa.f_104203_, kafa.f_104203_ * 0.3F - 1.0F + Mth.m_14031_(faz * 2.0F) * 0.06F);
        }

        // A negative poz means no pose, as the firearm check below relies on. Within each
        // if/else-if chain on poz, at most one branch runs.
        int poz = GorselCizici.poz(oyuncu);
        if (poz == Gorsel.POZ_ATILIM) {
            sagKol.f_104203_ = -2.7F; solKol.f_104203_ = -2.7F;
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagKol.f_104205_ = 0.3F; solKol.f_104205_ = -0.3F;
            sagBacak.f_104203_ = 0.75F; solBacak.f_104203_ = 0.6F;
            kafa.f_104203_ = -0.9F;
        } else if (poz == Gorsel.POZ_ULUMA) {
            float hp = GorselCizici.pozIlerleme(oyuncu, (byte) 5);
            float zamanH = oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_();
            // hareket ramps in over the first 0.15 of progress and out over the last 0.12. hp
            // 0.075 gives 0.5, hp 0.5 gives 1, and hp 0.94 gives 0.5.
            float hareket = Mth.m_14036_(hp / 0.15F, 0.0F, 1.0F) * Mth.m_14036_((1.0F - hp) / 0.12F, 0.0F, 1.0F);
            kafa.f_104203_ = Mth.m_14179_(hareket, kafa.f_104203_, -1.35F + Mth.m_14031_(zamanH * 0.5F) * 0.05F);
            kafa.f_104204_ = Mth.m_14179_(hareket, kafa.f_104204_, Mth.m_14031_(zamanH * 0.23F) * 0.12F);
            sagKol.f_104203_ = Mth.m_14179_(hareket, sagKol.f_104203_, 0.35F);
            solKol.f_104203_ = Mth.m_14179_(hareket, solKol.f_104203_, 0.35F);
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagKol.f_104205_ = Mth.m_14179_(hareket, sagKol.f_104205_, 0.85F + Mth.m_14031_(zamanH * 0.4F) * 0.05F);
            solKol.f_104205_ = Mth.m_14179_(hareket, solKol.f_104205_, -0.85F - Mth.m_14031_(zamanH * 0.4F) * 0.05F);
            sagBacak.f_104203_ = Mth.m_14179_(hareket, sagBacak.f_104203_, 0.12F);
            solBacak.f_104203_ = Mth.m_14179_(hareket, solBacak.f_104203_, -0.12F);
            sagBacak.f_104205_ = 0.12F; solBacak.f_104205_ = -0.12F;
        }

        // The head change here is relative, like the KAOS one, and adds to whatever the earlier
        // steps set.
        if (poz == Gorsel.POZ_NEFES) {
            sagKol.f_104203_ = 0.55F; solKol.f_104203_ = 0.55F;
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagKol.f_104205_ = 0.45F; solKol.f_104205_ = -0.45F;
            kafa.f_104203_ -= 0.12F;
        } else if (poz == Gorsel.POZ_KUYRUK) {   // iki kol yanlara açık
            sagKol.f_104203_ = -0.2F; solKol.f_104203_ = -0.2F;
            sagKol.f_104205_ = 1.25F; solKol.f_104205_ = -1.25F;   // simetrik
        }
        if (poz == Gorsel.POZ_YUMRUK) { // kollar sırayla bakış yönüne uzanır
            float zamanS = oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_();
            // dalga swings with a period of 2π/2.6, about 2.4 ticks. Its positive half extends the
            // right arm and its negative half the left; at 0 both rest at -0.6.
            float dalga = Mth.m_14031_(zamanS * 2.6F);
            sagKol.f_104203_ = Mth.m_14179_(Math.max(0.0F, dalga), -0.6F, kafa.f_104203_ - YARIM_PI);
            solKol.f_104203_ = Mth.m_14179_(Math.max(0.0F, -dalga), -0.6F, kafa.f_104203_ - YARIM_PI);
            sagKol.f_104204_ = kafa.f_104204_ - 0.18F * Math.max(0.0F, dalga);
            solKol.f_104204_ = kafa.f_104204_ + 0.18F * Math.max(0.0F, -dalga);
            sagKol.f_104205_ = 0.0F; solKol.f_104205_ = 0.0F;
        } else if (poz == Gorsel.POZ_GERI_YUMRUK) {
            float diyalog = GorselCizici.pozIlerleme(oyuncu, (byte) 9);
            // Before 0.38 of progress, the arms wind up smoothly: yumus = 0.19/0.38 gives a half
            // blend. From 0.38 on, the right arm snaps straight to the view direction.
            if (diyalog < 0.38F) {
                float yumus = diyalog / 0.38F;
                sagKol.f_104203_ = Mth.m_14179_(yumus, sagKol.f_104203_, 0.95F);
                sagKol.f_104205_ = Mth.m_14179_(yumus, sagKol.f_104205_, 0.35F);
                solKol.f_104203_ = Mth.m_14179_(yumus, solKol.f_104203_, -1.10F);
                solKol.f_104204_ = Mth.m_14179_(yumus, solKol.f_104204_, 0.50F);
            } else { // sağ kol bakış yönüne uzanır
                sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
                sagKol.f_104204_ = kafa.f_104204_ - 0.05F; sagKol.f_104205_ = 0.0F;
                solKol.f_104203_ = 0.60F; solKol.f_104204_ = 0.0F; solKol.f_104205_ = -0.25F;
            }
        } else if (poz == Gorsel.POZ_KALKAN) {
            // These fixed values overwrite the arm and leg angles from every earlier step.
            sagKol.f_104203_ = -1.45F; sagKol.f_104204_ = -0.62F; sagKol.f_104205_ = 0.0F;
            solKol.f_104203_ = -1.25F; solKol.f_104204_ = 0.62F; solKol.f_104205_ = 0.0F;
            sagBacak.f_104203_ = -0.18F; solBacak.f_104203_ = 0.18F;
        } else if (poz == Gorsel.POZ_DANS) { // sağ kol yukarıda, sol kol yana açık
            sagKol.f_104203_ = -2.9415927F; sagKol.f_104205_ = 0.20F; sagKol.f_104204_ = 0.0F;
            solKol.f_104203_ = 0.0F; solKol.f_104205_ = -1.30F; solKol.f_104204_ = 0.0F;
            solBacak.f_104203_ = -0.6F; solBacak.f_104205_ = -0.2F;
        }

        // This chain comes after the others, but it tests other pose codes, so it only acts when
        // poz equals one of them.
        if (poz == Gorsel.POZ_ILERI) { // sağ kol bakış yönüne
            sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            sagKol.f_104204_ = kafa.f_104204_;
            sagKol.f_104205_ = 0.0F;
        } else if (poz == Gorsel.POZ_SOL_ILERI) { // sol kol bakış yönüne
            solKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            solKol.f_104204_ = kafa.f_104204_;
            solKol.f_104205_ = 0.0F;
        } else if (poz == Gorsel.POZ_IKI_ILERI) { // iki kol bakış yönüne
            sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            solKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            sagKol.f_104204_ = kafa.f_104204_ - 0.12F; solKol.f_104204_ = kafa.f_104204_ + 0.12F;
            sagKol.f_104205_ = 0.0F; solKol.f_104205_ = 0.0F;
        } else if (poz == Gorsel.POZ_YUKARI) { // iki kol yukarıda
            sagKol.f_104203_ = -2.8415928F; solKol.f_104203_ = -2.8415928F;
            sagKol.f_104204_ = 0.0F; solKol.f_104204_ = 0.0F;
            sagKol.f_104205_ = 0.45F; solKol.f_104205_ = -0.45F;
        }
        // ateşli silah: nişandayken iki kol bakış yönüne, değilse bekleme duruşu.
        // Pompalı tüfek farklı açılarla tutulur.
        ItemStack silah = oyuncu.m_21205_();
        // yalnızca uçmazken ve başka poz yokken
        if (!havada && poz < 0) {
            Item esya = silah.m_41720_();
            if (esya instanceof AtesliSilahItem silahItem) {
                boolean nisan = AtesliSilahItem.nisanda(oyuncu, silah);
                // Only POMPALI uses the wider long-gun offsets; every other AtesliSilahItem kind
                // takes the short stance.
                boolean uzun = silahItem.tur() == AtesliSilahItem.Tur.POMPALI;
                if (nisan) {
                    if (uzun) {
                        sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI + 0.15F;
                        sagKol.f_104204_ = kafa.f_104204_ - 0.35F;
                        solKol.f_104203_ = kafa.f_104203_ - YARIM_PI - 0.05F;
                        solKol.f_104204_ = kafa.f_104204_ + 0.55F;
                    } else {
                        sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
                        sagKol.f_104204_ = kafa.f_104204_ - 0.08F;
                        solKol.f_104203_ = kafa.f_104203_ - YARIM_PI + 0.08F;
                        solKol.f_104204_ = kafa.f_104204_ + 0.62F;
                    }
                    // Both aiming variants clear the roll, so the arms line up with the view
                    // without the outward tilt left by earlier steps.
                    sagKol.f_104205_ = 0.0F; solKol.f_104205_ = 0.0F;
                } else if (!oyuncu.f_20911_) {  // sallanma (vuruş) yokken
                    if (uzun) {
                        sagKol.f_104203_ = -0.55F; sagKol.f_104204_ = -0.25F; sagKol.f_104205_ = 0.05F;
                        solKol.f_104203_ = -1.05F; solKol.f_104204_ = 0.70F; solKol.f_104205_ = 0.00F;
                    } else {
                        // The short-gun idle moves only the right arm. Its bob is scaled by
                        // oyuncu.f_267362_.m_267731_(), so when that value is 0 the arm rests at
                        // -0.55.
                        float y = Mth.m_14089_(oyuncu.f_267362_.m_267756_() * 0.6662F) * oyuncu.f_267362_.m_267731_() * 0.12F;
                        sagKol.f_104203_ = -0.55F + y; sagKol.f_104204_ = -0.15F; sagKol.f_104205_ = 0.05F;
                    }
                }
            }
        }
        // geri çağırma pozu
        com.evsaria.client.GeriCagirmaPozu.uygula(oyuncu, kafa, sagKol, solKol);
        // lazer aktifken sağ kol bakış yönüne uzanır
        if (LazerCizici.aktifMi(oyuncu)) {
            // GeriCagirmaPozu runs just before this with the head and arms but not the legs. The
            // laser step is last, so its right arm overrides every earlier one, including the
            // recall pose.
            sagKol.f_104203_ = kafa.f_104203_ - YARIM_PI;
            sagKol.f_104204_ = kafa.f_104204_; sagKol.f_104205_ = 0.0F;
        }
        });
    }
}
