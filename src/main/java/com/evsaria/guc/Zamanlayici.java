/*
 * Runs delayed tasks on the server thread and holds helpers shared by the abilities: an aim point
 * clipped by blocks, the first living entity along the look ray, damage that ignores the hurt
 * cooldown, and a friend test. sonra puts tasks into the locked staging list yeni. At the END
 * phase of each server tick they move into isler, which counts each one down and runs the tasks
 * that are due. Server stop empties both lists.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Guvenli;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server tarafi gecikmeli gorevler ve yeteneklerin paylastigi ortak yardimcilar. */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Zamanlayici {

    private Zamanlayici() {}

    // ---------------- gecikmeli gorev ----------------

    private static final class Is {
        /**
         * Ticks left. It is checked before it is decremented, so a task runs once this has reached
         * 0.
         */
        int kalan;
        final Runnable gorev;
        Is(int sure, Runnable gorev) { this.kalan = sure; this.gorev = gorev; }
    }

    private static final List<Is> isler = new ArrayList<>();
    /**
     * Staging list and the only list guarded by a lock. A task that calls sonra while it runs adds
     * to this list, not to isler, so removeIf never sees isler change under it.
     */
    private static final List<Is> yeni = new ArrayList<>();

    /** {@code gecikme} tick sonra server thread'inde gorevi calistir. */
    public static void sonra(int gecikme, Runnable gorev) {
        // A negative delay is clamped to 0. The first tick that sees a task counts as tick one, so
        // a delay of 0 runs on that tick and a delay of 2 runs on the third.
        synchronized (yeni) { yeni.add(new Is(Math.max(0, gecikme), gorev)); }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        // ServerTickEvent fires at both START and END, so filtering on END counts each tick once.
        if (e.phase != TickEvent.Phase.END) return;
        synchronized (yeni) { isler.addAll(yeni); yeni.clear(); }
        isler.removeIf(i -> {
            // Trace for kalan 1: first tick 1>0 keeps it (now 0), second tick 0>0 fails and it
            // runs and is removed.
            if (i.kalan-- > 0) return false;
            // Hata veren bir is diger isleri durdurmasin.
            Guvenli.calistir("Gecikmeli yetenek", null, i.gorev);
            return true;
        });
    }

    @SubscribeEvent
    public static void kapanis(ServerStoppingEvent e) {
        // The lists are static, so without this, queued tasks would carry over into the next
        // server started in the same JVM.
        isler.clear();
        synchronized (yeni) { yeni.clear(); }
    }

    // ---------------- bakis / hedef ----------------

    /** Oyuncunun baktigi yerdeki nokta (bloklarla kesilir; bos bakista onundeki zemine duser). */
    public static Vec3 hedefNokta(ServerPlayer p, double menzil) {
        ServerLevel level = p.m_284548_();
        Vec3 goz = p.m_146892_();
        Vec3 son = goz.m_82549_(p.m_20154_().m_82490_(menzil));
        HitResult r = level.m_45547_(new ClipContext(
            goz, son, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        // Any block hit along the look ray within menzil is the answer.
        if (r.m_6662_() != HitResult.Type.MISS) return r.m_82450_();
        // Fallback: step forward along the flattened look direction by at most 8 blocks from the
        // feet.
        Vec3 bak = p.m_20154_();
        Vec3 ileri = p.m_20182_().m_82549_(new Vec3(bak.f_82479_, 0.0, bak.f_82481_).m_82541_()
            .m_82490_(Math.min(8.0, menzil)));
        // Casts from 3 above to 12 below that point to settle it on the ground. If nothing is hit,
        // the point stays in the air.
        HitResult r2 = level.m_45547_(new ClipContext(
            ileri.m_82520_(0.0, 3.0, 0.0), ileri.m_82520_(0.0, -12.0, 0.0),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        return r2.m_6662_() == HitResult.Type.MISS ? ileri : r2.m_82450_();
    }

    /** Oyuncunun baktigi ilk yasayan varlik (raycast, blok duvari engeller). */
    public static LivingEntity bakilan(ServerPlayer p, double menzil, Predicate<Entity> ek) {
        ServerLevel level = p.m_284548_();
        Vec3 goz = p.m_146892_();
        Vec3 son = goz.m_82549_(p.m_20154_().m_82490_(menzil));
        // The end point is cut back to the first block hit, so entities behind a wall fall outside
        // the segment.
        son = level.m_45547_(new ClipContext(
            goz, son, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p)).m_82450_();
        // Searches a box around the segment grown by 1.5. The filter admits only living entities
        // other than the caster that pass the caller's ek, which is what makes the cast below
        // hold.
        EntityHitResult e = ProjectileUtil.m_37287_(p, goz, son,
            new AABB(goz, son).m_82400_(1.5),
            v -> v instanceof LivingEntity && v != p && !v.m_5833_()
                && ek.test(v),
            goz.m_82557_(son));
        return e != null ? (LivingEntity) e.m_82443_() : null;
    }

    // ---------------- ortak yetenek parcalari ----------------

    /** Hasarsizlik suresini sifirlayip oyuncu kaynakli hasar verir. */
    public static void vur(LivingEntity v, ServerPlayer p, float hasar) {
        // Clearing the hurt cooldown first lets the 10-tick area pulses land every time.
        v.f_19802_ = 0;
        v.m_6469_(p.m_284548_().m_269111_().m_269104_(p, p), Ayarlar.hasar(hasar));
    }

    /** Dost sayilanlar: kendisi; PvP kapaliysa tum oyuncular, aciksa takim arkadaslari. */
    public static boolean dost(ServerPlayer self, Entity e) {
        if (e == self) return true;
        // With PvP off every player counts as a friend. With it on, only allied players do.
        // Non-player entities are never friends unless they are self.
        if (e instanceof Player lp) return !Ayarlar.pvp() || self.m_7307_(lp);
        return false;
    }
}
