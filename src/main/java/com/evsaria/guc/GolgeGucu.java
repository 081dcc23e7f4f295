/*
 * Gives the wearer of a specific chest-slot item a shadow kit: a passive that, in low light,
 * refreshes two self effects and makes distant hostile mobs drop their target, plus three active
 * skills. The r skill teleports the player onto the block they are looking at, the g skill jumps
 * behind a gazed-at target and schedules a hit three ticks later, and the v skill records a
 * curtain area. The server tick drains two shared lists: `cekilenler` (delayed roots) and
 * `perdeler` (curtains). Both lists live on this single instance, so they hold entries for every
 * player, and `sifirla` empties both.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Gölge gücü: karanlıkta görünmezlik ve gece görüşü, bakılan yere ışınlanma, hedefin arkasına geçip vurma; gölge perdesi içindekileri kör eder. */
public class GolgeGucu extends Guc {
    public static final int KARANLIK_ESIGI = 7;
    public static final double ELLER_YARICAP = 12.0;
    /**
     * Used both as the half-size of the search box and as the squared-distance filter, so the
     * curtain is a sphere of 14 blocks; particles spread over half of it (7).
     */
    public static final double PERDE_YARICAP = 14.0;
    /**
     * In ticks; used as the curtain lifetime added to game time, as the caster's effect duration,
     * and as the dome's duration.
     */
    public static final int PERDE_SURESI = 240;

    /**
     * The centre is fixed at cast time and does not follow the caster; `son` is the absolute game
     * time at which the curtain expires.
     */
    private record Perde(ResourceKey<Level> boyut, Vec3 merkez, UUID sahip, long son) {}
    private final List<Perde> perdeler = new ArrayList<>();

    GolgeGucu() {
        // The r, g and v cooldowns in ticks are 60, 240 and 400, scaled by
        // `Ayarlar.beklemeCarpani` in `Guc.bekleme`; with a multiplier of 1.5, r waits round(90) =
        // 90 ticks.
        super("golge", -6587448, 60, 240, 400);
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        // Only a chest stack matching the cloak item counts as this power's own source; otherwise
        // `Guc.kaynak` tries the copy source.
        return s.m_150930_(ModItems.GOLGE_PELERINI.get()) ? s : ItemStack.f_41583_;
    }

    /** Oyuncunun bulunduğu bloktaki ışık ayardaki eşiği geçmiyorsa karanlık sayılır. */
    public static boolean karanlikta(Player p) {
        // The comparison is inclusive: with a threshold of 7, a light level of exactly 7 still
        // counts as dark.
        return p.m_9236_().m_46803_(p.m_20183_()) <= Ayarlar.karanlikEsigi();
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Runs only on every tenth tick; the 30- and 260-tick effects outlast the 10-tick gap, so
        // they stay unbroken while dark and run out some time after the player leaves darkness.
        if (p.f_19797_ % 10 != 0) return;
        if (karanlikta(p)) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 30, 0, false, false, true));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, false, false, true));
            // Only ticks divisible by 20 reach this, so mobs within a 24-block box lose track
            // every second, except those within 5 blocks.
            if (p.f_19797_ % 20 == 0) izKaybettir(p.m_284548_(), p, p.m_20182_(), 24, 5);
        }
    }

    /** Oyuncuyu hedefleyen ve enAz'dan uzaktaki yaratıklar hedeflerini bırakır. */
    private static void izKaybettir(ServerLevel l, Player p, Vec3 merkez, double yaricap, double enAz) {
        // The search area is a cube of half-size `yaricap`, and only mobs whose current target is
        // exactly this player are returned.
        for (Mob m : l.m_6443_(Mob.class, new AABB(merkez, merkez).m_82400_(yaricap),
                yaratik -> yaratik.m_5448_() == p)) {
            // Squared distances avoid a square root; with `enAz` 5 a mob at 4 blocks (16 < 25)
            // keeps its target.
            if (m.m_20280_(p) > enAz * enAz) m.m_6710_(null);
        }
    }

    @Override public void sifirla() { perdeler.clear(); cekilenler.clear(); }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        // Darkness is measured at the caster's own position at cast time, not at the destination.
        double menzil = karanlikta(p) ? 56 : 28; // karanlıkta menzil iki katı
        HitResult vurus = p.m_19907_(menzil, 1.0F, false);
        // A miss or an entity hit returns false, so `Guc.kullan` records no cooldown timestamp.
        if (!(vurus instanceof BlockHitResult bv) || vurus.m_6662_() != HitResult.Type.BLOCK) {
            mesaj(p, "golge_yer_yok"); return false;
        }
        ServerLevel l = p.m_284548_();
        // The standing cell is the block next to the struck face, so hitting a wall places the
        // player beside it.
        BlockPos hedef = bv.m_82434_() == Direction.UP ? bv.m_82425_().m_7494_() : bv.m_82425_().m_121945_(bv.m_82434_());
        BlockPos ayak = null;
        for (int i = 0; i < 3; i++) { // en fazla iki blok yukarıda iki blok yüksekliğinde boş yer ara
            BlockPos aday = hedef.m_6630_(i);
            // Both the candidate and the cell above must have an empty collision shape. Example:
            // if the first cell is blocked but the next two up are free, the player lands one
            // block higher. Unlike g, no solid floor is required.
            if (bos(l, aday) && bos(l, aday.m_7494_())) { ayak = aday; break; }
        }
        if (ayak == null) { mesaj(p, "golge_yer_yok"); return false; }

        Vec3 eski = p.m_20182_();
        l.m_8767_(ParticleTypes.f_123765_, eski.f_82479_, eski.f_82480_ + 1.0, eski.f_82481_, 30, 0.3, 0.6, 0.3, 0.05);
        l.m_8767_(ParticleTypes.f_123755_, eski.f_82479_, eski.f_82480_ + 1.0, eski.f_82481_, 15, 0.3, 0.6, 0.3, 0.02);
        // Teleports to the block centre (+0.5 on x and z) while keeping the current yaw and pitch.
        p.f_8906_.m_9774_(ayak.m_123341_() + 0.5, ayak.m_123342_(), ayak.m_123343_() + 0.5, p.m_146908_(), p.m_146909_());
        Gorsel.iz(l, eski.m_82520_(0, 1, 0), new Vec3(ayak.m_123341_() + 0.5, ayak.m_123342_() + 1, ayak.m_123343_() + 0.5), 14, 0x140A1E);
        p.m_183634_();
        l.m_8767_(ParticleTypes.f_123765_, ayak.m_123341_() + 0.5, ayak.m_123342_() + 1, ayak.m_123343_() + 0.5, 30, 0.3, 0.6, 0.3, 0.05);
        // Sounds play at both ends, the arrival one quieter and lower.
        l.m_6263_(null, eski.f_82479_, eski.f_82480_, eski.f_82481_, ModSounds.GOLGE_ADIM.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
        l.m_6263_(null, ayak.m_123341_(), ayak.m_123342_(), ayak.m_123343_(), ModSounds.GOLGE_ADIM.get(), SoundSource.PLAYERS, 1.0F, 0.85F);
        return true;
    }

    private static boolean bos(ServerLevel l, BlockPos p) {
        // Cells are judged by the collision shape of their block state rather than by block type.
        return l.m_8055_(p).m_60812_(l, p).m_83281_();
    }

    // Gecikmeli kök: zamanı gelen hedef köklenir, sahibi varsa zamanlı hasar alır.
    private record Cekilen(ResourceKey<Level> boyut, int id, UUID sahip, long baglanma) {}
    /**
     * Each entry holds dimension, entity id, owner UUID and the game time at which the root fires.
     */
    private final List<Cekilen> cekilenler = new ArrayList<>();

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // Picks the entity the caster is looking at within 24 blocks that `Gucler.etkilenir`
        // accepts for this caster.
        LivingEntity e = Zamanlayici.bakilan(p, 24, x -> Gucler.etkilenir(x, p));
        if (e == null) { mesaj(p, "buyu_hedef_yok"); return false; }
        // Hedefin arkasında 1.6, 1.0, 2.2 blok geride, altı dolu boş bir yer ara
        Vec3 bakis = Vec3.m_82498_(0, e.m_146908_());
        BlockPos ayak = null;
        for (double geri : new double[]{1.6, 1.0, 2.2}) {
            Vec3 v = e.m_20182_().m_82546_(bakis.m_82490_(geri));
            BlockPos aday = BlockPos.m_274446_(v);
            for (int i = 0; i < 3 && ayak == null; i++) {
                // Checks one below, level, then one above the candidate. Unlike r, it needs a
                // non-empty block underneath; the `ayak == null` loop guard keeps the first match.
                BlockPos a2 = aday.m_6630_(i - 1);
                if (bos(l, a2) && bos(l, a2.m_7494_()) && !bos(l, a2.m_7495_())) ayak = a2;
            }
            if (ayak != null) break;
        }
        if (ayak == null) { mesaj(p, "golge_yer_yok"); return false; }
        Vec3 eski = p.m_20182_();
        Vec3 yeni = new Vec3(ayak.m_123341_() + 0.5, ayak.m_123342_(), ayak.m_123343_() + 0.5);
        // Işınlanınca yüzümüz hedefin gözlerine dönük olsun
        Vec3 bak = e.m_146892_().m_82546_(yeni.m_82520_(0, p.m_20192_(), 0));
        // Aims from the new eye position to the target's eyes. With the target straight ahead
        // along +z, dx = 0 and yaw = 0; with the target above, dy > 0 gives a negative pitch,
        // which looks up.
        float yaw = (float) Math.toDegrees(Math.atan2(-bak.f_82479_, bak.f_82481_));
        float pitch = (float) -Math.toDegrees(Math.atan2(bak.f_82480_, Math.sqrt(bak.f_82479_ * bak.f_82479_ + bak.f_82481_ * bak.f_82481_)));
        p.f_8906_.m_9774_(yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, yaw, pitch);
        p.m_183634_();
        for (Vec3 v : new Vec3[]{eski, yeni}) {
            l.m_8767_(ParticleTypes.f_123765_, v.f_82479_, v.f_82480_ + 1.0, v.f_82481_, 25, 0.3, 0.7, 0.3, 0.05);
            l.m_8767_(ParticleTypes.f_123755_, v.f_82479_, v.f_82480_ + 1.0, v.f_82481_, 12, 0.3, 0.6, 0.3, 0.02);
        }
        Gorsel.iz(l, eski.m_82520_(0, 1, 0), yeni.m_82520_(0, 1, 0), 8, 0x2A1240);
        l.m_6263_(null, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, ModSounds.GOLGE_ADIM.get(), SoundSource.PLAYERS, 1.2F, 0.8F);
        // Vuruş 3 tik sonra gelir
        Zamanlayici.sonra(3, () -> {
            // Runs three ticks later; it aborts if either party has died or the target is beyond 4
            // blocks (squared 16).
            if (!p.m_6084_() || !e.m_6084_() || e.m_20280_(p) > 16.0) return;
            // Hedef bize dönük değilse arkadan sayılır
            Vec3 hedefBakis = e.m_20154_();
            Vec3 bana = p.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            // Dot product of the target's look with the direction to the caster, using x and z
            // only. Facing away gives -1, which counts as behind, and facing the caster gives 1.
            // Because `bana` is normalised in 3D, a height gap shrinks the value toward 0.
            boolean arkadan = hedefBakis.f_82479_ * bana.f_82479_ + hedefBakis.f_82481_ * bana.f_82481_ < 0.2;
            // A hit from behind deals 1.5 times the normal damage (10.5 vs 7).
            Zamanlayici.vur(e, p, arkadan ? 10.5F : 7.0F);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1));
            p.m_21011_(InteractionHand.MAIN_HAND, true); // vuruş animasyonu
            l.m_8767_(ParticleTypes.f_123766_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            l.m_8767_(arkadan ? ParticleTypes.f_123797_ : ParticleTypes.f_123798_,
                    e.m_20185_(), e.m_20186_() + 1.2, e.m_20189_(), 18, 0.3, 0.4, 0.3, 0.3);
            l.m_8767_(ParticleTypes.f_235898_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 6, 0.3, 0.4, 0.3, 0.02);
            l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 0.7F);
            if (arkadan) {
                p.m_5661_(Component.m_237115_("message.evsaria.arkadan").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD), true);
            }
        });
        return true;
    }

    /**
     * Entries for unloaded dimensions are dropped, while entries not yet due stay queued. Due
     * entries are removed before the entity check, so a dead or missing target is discarded rather
     * than retried.
     */
    private void cekilenTick(MinecraftServer server) {
        Iterator<Cekilen> it = cekilenler.iterator();
        while (it.hasNext()) {
            Cekilen c = it.next();
            ServerLevel l = server.m_129880_(c.boyut());
            if (l == null) { it.remove(); continue; }
            if (l.m_46467_() < c.baglanma()) continue;
            it.remove();
            Entity e = l.m_6815_(c.id());
            if (!(e instanceof LivingEntity le) || !le.m_6084_()) continue;
            // The owner is looked up across the whole player list; if they are offline, the target
            // is still rooted but takes no timed damage.
            ServerPlayer sahip = server.m_6846_().m_11259_(c.sahip());
            Gucler.kokle(le, 70, "golge");
            Gorsel.kok(le, 70, 0x3A1466);
            if (sahip != null) Gucler.zamanliHasar(le, sahip, 2.5F, 20, 70);
            l.m_8767_(ParticleTypes.f_235898_, le.m_20185_(), le.m_20186_(), le.m_20189_(), 8, 0.4, 0.1, 0.4, 0.05);
        }
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        // The expiry is the current game time plus 240 ticks, stored with the caster's dimension
        // so the tick looks it up in the right level.
        perdeler.add(new Perde(p.m_9236_().m_46472_(), p.m_20182_(), p.m_20148_(), p.m_9236_().m_46467_() + PERDE_SURESI));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19609_, PERDE_SURESI, 0, false, false, true));
        Gorsel.kubbe(p.m_284548_(), p.m_20182_(), (float) PERDE_YARICAP, PERDE_SURESI, 0x6A3AA0, 0);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.GOLGE_PERDE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Delayed roots are processed before curtains on each server tick.
        cekilenTick(server);
        Iterator<Perde> it = perdeler.iterator();
        while (it.hasNext()) {
            Perde pr = it.next();
            ServerLevel l = server.m_129880_(pr.boyut());
            // A curtain also ends if its dimension is no longer loaded.
            if (l == null || l.m_46467_() >= pr.son()) { it.remove(); continue; }
            // The owner is searched for only in the curtain's level, so an owner elsewhere yields
            // null and the target-dropping step is skipped.
            Player sahip = l.m_46003_(pr.sahip());
            Vec3 m = pr.merkez();
            AABB kutu = new AABB(m, m).m_82400_(PERDE_YARICAP);
            for (LivingEntity e : l.m_6443_(LivingEntity.class, kutu,
                    canli -> Gucler.etkilenir(canli, pr.sahip()) && canli.m_20182_().m_82557_(m) <= PERDE_YARICAP * PERDE_YARICAP)) {
                // The 40-tick effects, refreshed every 10 ticks, persist while a target is inside
                // and wear off within 40 ticks after leaving or expiry.
                if (l.m_46467_() % 10 == 0) { // körlük ve karanlık
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
                }
                // Sahibi hedefleyen yaratıklar hedefini bırakır
                if (sahip != null && e instanceof Mob mob && mob.m_5448_() == sahip) mob.m_6710_(null);
            }
            if (l.m_46467_() % 2 == 0) { // iki tikte bir
                // Particles are spread over half the radius (7 blocks) around points above the
                // centre.
                l.m_8767_(ParticleTypes.f_123755_, m.f_82479_, m.f_82480_ + 1.5, m.f_82481_, 12, PERDE_YARICAP / 2, 1.5, PERDE_YARICAP / 2, 0);
                l.m_8767_(ParticleTypes.f_123765_, m.f_82479_, m.f_82480_ + 1.0, m.f_82481_, 6, PERDE_YARICAP / 2, 1.0, PERDE_YARICAP / 2, 0);
            }
        }
    }
}
