package com.evsaria.client;

import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.FirtinaCekiciEntity;
import com.evsaria.entity.GelgitMizragiEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fırlatılan Çekiç/Kalkan/Mızrak sahibine dönerken, sahibinin kollarını projektile
 * doğru uzatan istemci tarafı poz. Durum yalnızca istemcinin kendi dünyasındaki
 * projektillerden kurulur.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class GeriCagirmaPozu {

    private GeriCagirmaPozu() {}

    public enum Tur { CEKIC, KALKAN, MIZRAK }

    /**
     * Per-player reach state. k and kOnce are kept so rendering can interpolate between ticks.
     */
    private static final class Durum {
        Tur tur;
        boolean sol;
        int varlikId = -1;
        /** Uzanma oranı 0..1; dönen projektil varken artar, yoksa azalır. */
        float k, kOnce;
        /** Projektil kaybolunca kullanılan son yön (yaw, pitch). */
        float[] sonAci;
        /** Birinci şahıs için ayrı tutulan son yön. */
        float[] sonAciFp;
    }

    /** Oyuncu kimliğine göre uzanma durumu. */
    private static final Map<Integer, Durum> durumlar = new HashMap<>();

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so state updates once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // With no world or player, all state is dropped so IDs never carry into the next
            // world.
            durumlar.clear();
            return;
        }
        // Oyun duraklatılmışken durum donar.
        if (mc.m_91104_()) {
            // kOnce is left alone as well, so the interpolated pose holds still.
            return;
        }
        for (Player p : mc.f_91073_.m_6907_()) {
            if (p.m_20280_(mc.f_91074_) > 96.0 * 96.0) continue; // uzaktakilere ucuz eleme
            Durum d = durumlar.computeIfAbsent(p.m_19879_(), i -> new Durum());
            // Saved before k changes so oran blends from last tick's value.
            d.kOnce = d.k;
            // Sahibin dönen projektillerinden en yakını seçilir.
            Projectile bulunan = null;
            double enYakin = Double.MAX_VALUE;
            for (Projectile e : mc.f_91073_.m_6443_(Projectile.class,
                    p.m_20191_().m_82400_(64.0), pr -> pr.m_19749_() == p)) {
                Tur t = tur(e);
                if (t == null) continue;
                double m = e.m_20280_(p);
                if (m < enYakin) {
                    enYakin = m;
                    bulunan = e;
                    d.tur = t;
                }
            }
            if (bulunan != null) {
                d.varlikId = bulunan.m_19879_();
                // Projectiles that are not item projectiles give an empty stack, so sol is false.
                ItemStack s = bulunan instanceof ThrowableItemProjectile ti
                        ? ti.m_7846_() : ItemStack.f_41583_;
                d.sol = s.m_41782_() && s.m_41783_().m_128471_("evsaria_sol_el");
                // k rises 0.3 per tick (full after 4 ticks) and falls 0.2 per tick (5 ticks). tur
                // is kept after the projectile is gone so the pose fades with its last type.
                d.k = Math.min(1.0F, d.k + 0.3F);
            } else {
                // Dönen projektil yok: uzanma çözülsün.
                d.k = Math.max(0.0F, d.k - 0.2F);
            }
        }
        // Arada bir dünyada artık olmayan varlıkların durumlarını temizle.
        if (mc.f_91073_.m_46467_() % 100 == 0) {
            // Every 100 game ticks, entries whose entity ID no longer resolves are removed.
            durumlar.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);
        }
    }

    private static Tur tur(Projectile e) {
        if (e instanceof FirtinaCekiciEntity c && c.donuyorMu()) return Tur.CEKIC;
        if (e instanceof DonenKalkanEntity k && k.donuyorMu()) return Tur.KALKAN;
        if (e instanceof GelgitMizragiEntity m && m.donuyorMu()) return Tur.MIZRAK;
        return null;
    }

    /** Kareler arası yumuşatılmış (smoothstep) uzanma oranı. */
    private static float oran(Durum d, float pt) {
        float k = Mth.m_14179_(pt, d.kOnce, d.k);
        // Smoothstep: 0.25 → 0.156, 0.5 → 0.5, 1 → 1.
        return k * k * (3.0F - 2.0F * k);
    }

    /** Omuzdan projektile, gövde yönüne göre yaw (±80) ve pitch (derece).
     *  Projektil yoksa son yön, tam üstündeyse null döner. */
    private static float[] aci(Player p, Durum d, float pt, float govdeYaw, boolean fp) {
        Entity e = p.m_9236_().m_6815_(d.varlikId);
        // The cached angle is null until one has been computed, and callers then keep the vanilla
        // pose.
        if (e == null || e.m_213877_()) return fp ? d.sonAciFp : d.sonAci; // yok oluş: son yön
        // Aim runs from about shoulder height (78% of height) to 0.25 above the projectile.
        Vec3 omuz = p.m_20318_(pt).m_82520_(0, p.m_20206_() * 0.78, 0);
        Vec3 h = e.m_20318_(pt).m_82520_(0, 0.25, 0).m_82546_(omuz);
        if (h.m_82556_() < 1.0E-4) return null; // tam üstünde: yön yok
        h = h.m_82541_();
        float yaw = (float) Math.toDegrees(Math.atan2(-h.f_82479_, h.f_82481_));
        float pitch = (float) Math.toDegrees(Math.asin(Mth.m_14008_(-h.f_82480_, -1, 1)));
        // Yaw is wrapped relative to the body, then clamped. For example, yaw 170 with body -170
        // wraps to -20.
        float[] sonuc = {Mth.m_14036_(Mth.m_14177_(yaw - govdeYaw), -80f, 80f), pitch};
        // First person keeps its own cache because it uses a different yaw base.
        if (fp) d.sonAciFp = sonuc; else d.sonAci = sonuc;
        return sonuc;
    }

    /** Üçüncü şahısta kolları dönen projektile doğru çevirir. */
    public static void uygula(Player p, ModelPart kafa, ModelPart sagKol, ModelPart solKol) {
        Durum d = durumlar.get(p.m_19879_());
        if (d == null || (d.k <= 0.0F && d.kOnce <= 0.0F) || d.tur == null) return;
        float pt = Minecraft.m_91087_().m_91296_();
        float k = oran(d, pt);
        float govde = Mth.m_14189_(pt, p.f_20884_, p.f_20883_);
        float[] acilar = aci(p, d, pt, govde, false);
        if (acilar == null) return; // üstünde yön yok: vanilla pozu oynasın
        // Uzanan kol: sol elle fırlatıldıysa ana elin öbürü.
        boolean sagEl = p.m_5737_() == HumanoidArm.RIGHT != d.sol;
        ModelPart kol = sagEl ? sagKol : solKol;
        ModelPart diger = sagEl ? solKol : sagKol;
        // Mirrors the side-dependent offsets for the left arm.
        float dis = sagEl ? 1.0F : -1.0F;
        // Kolu projektil yönüne kaldır (derece -> radyan).
        float nX = acilar[1] * 0.017453292F - 1.5707964F;
        float nY = acilar[0] * 0.017453292F;
        float zt = p.f_19797_ + pt;
        float kX, kY, kZ, dX, dY, dZ;
        switch (d.tur) {
            case KALKAN -> {
                kX = nX - 0.18F; kY = nY + 0.28F * dis; kZ = 0.12F * dis;
                dX = -0.15F; dY = 0; dZ = -0.12F * dis;
            }
            case MIZRAK -> {
                // Serbest kol yavaşça dalgalanır.
                float dalga = Mth.m_14031_(zt * 0.35F) * 0.12F;
                kX = nX - 0.5F; kY = nY; kZ = 0;
                dX = -0.55F + dalga; dY = -0.2F * dis; dZ = -0.75F * dis;
            }
            default -> { // ÇEKİÇ: uzanan kol titrer
                float titre = Mth.m_14031_(zt * 2.3F) * 0.035F + Mth.m_14031_(zt * 3.7F) * 0.02F;
                kX = nX + titre; kY = nY; kZ = 0;
                dX = 0.35F; dY = 0; dZ = -0.32F * dis;
            }
        }
        // Vanilla pozundan hedef poza uzanma oranıyla geçiş.
        kol.f_104203_ = Mth.m_14179_(k, kol.f_104203_, kX);
        kol.f_104204_ = Mth.m_14179_(k, kol.f_104204_, kY);
        kol.f_104205_ = Mth.m_14179_(k, kol.f_104205_, kZ);
        diger.f_104203_ = Mth.m_14179_(k, diger.f_104203_, dX);
        diger.f_104204_ = Mth.m_14179_(k, diger.f_104204_, dY);
        diger.f_104205_ = Mth.m_14179_(k, diger.f_104205_, dZ);
    }

    /** Birinci şahısta boş ana eli dönen projektile doğru eğer. */
    @SubscribeEvent
    public static void el(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player p = mc.f_91074_;
        if (p == null || event.getHand() != InteractionHand.MAIN_HAND) return;
        // Yalnızca boş ana el eğilir.
        if (!event.getItemStack().m_41619_()) return;
        Durum d = durumlar.get(p.m_19879_());
        if (d == null || d.tur == null || (d.k <= 0.0F && d.kOnce <= 0.0F)) return;
        // Sol elle fırlatılanlar birinci şahısta eli eğmez.
        if (d.sol) return;
        float pt = event.getPartialTick();
        float k = oran(d, pt);
        float[] a = aci(p, d, pt, p.m_5675_(pt), true);
        if (a == null) return; // üstünde yön yok: vanilla el oynasın
        // Kameraya göre yön; sapmalar sınırlanır.
        float baskaPitch = a[1] - p.m_5686_(pt);
        float yanD = Mth.m_14036_(a[0], -35F, 35F);
        float dikD = Mth.m_14036_(baskaPitch, -30F, 30F);
        float zt = p.f_19797_ + pt;
        float titre = d.tur == Tur.CEKIC ? Mth.m_14031_(zt * 2.3F) * 0.8F + Mth.m_14031_(zt * 3.7F) * 0.5F
                : 0.0F;
        PoseStack ps = event.getPoseStack();
        // Every offset and angle scales with k, so the hand returns to vanilla as k reaches 0. For
        // example, k = 0.5 lifts it by 0.05.
        ps.m_252880_(0.0F, 0.1F * k, -0.12F * k);
        ps.m_252781_(Axis.f_252436_.m_252977_(-yanD * 0.55F * k));
        ps.m_252781_(Axis.f_252529_.m_252977_((12.0F - dikD * 0.45F + titre) * k));
        if (d.tur == Tur.MIZRAK) {
            ps.m_252880_(0.0F, 0.06F * k, 0.0F);
        }
    }
}
