/*
 * Adds three abilities tied to the Şahin bow in either hand, plus two event handlers that finish
 * their work. r writes a three-shot counter and a deadline into the bow's NBT. okDogdu reads them
 * when a freshly fired player arrow joins the world and adds two angled copies per shot. g
 * launches a GucMermisiEntity at a looked-at or locked target. v fires a marker arrow whose
 * landing, impact event or 60-tick timeout calls yagmurBaslat once, which drops a timed shower of
 * arrows around the ground point; every arrow spawned here carries KOPYA so okDogdu leaves it
 * alone.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.network.DurumPaketi;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evsaria")
public class AvciGucu extends Guc {

    /**
     * Bow NBT key for how many more shots get copies; r sets it to 3, okDogdu counts it down and
     * removes it at zero.
     */
    public static final String UCLU = "AvciUclu";
    /**
     * Game-time deadline for UCLU; a shot after it clears UCLU without copying.
     */
    public static final String UCLU_SON = "AvciUcluSon";
    /**
     * Persistent-data flag set on each arrow spawned here, so okDogdu returns early and the copies
     * never spawn further copies.
     */
    public static final String KOPYA = "evsaria_kopya_ok";
    /**
     * Marks the arrow from v so isaretCarpti can tell it apart from other arrows.
     */
    public static final String ISARET = "evsaria_yagmur_isareti";

    AvciGucu() {
        super("avci", 0xFF8FB04A, 40, 220, 800);
    }

    /**
     * The main hand is checked before the off hand, so a bow in each hand yields the main-hand
     * stack; with neither, the empty stack is returned.
     */
    @Override
    protected ItemStack kendiKaynak(Player p) {
        if (p.m_21205_().m_150930_(ModItems.SAHIN_YAYI.get())) return p.m_21205_();
        if (p.m_21206_().m_150930_(ModItems.SAHIN_YAYI.get())) return p.m_21206_();
        return ItemStack.f_41583_;
    }

    /**
     * Owner is p; pickup is limited to creative mode, so these extra arrows can't be collected in
     * survival.
     */
    private static Arrow ok(ServerLevel l, ServerPlayer p, double hasar) {
        Arrow a = new Arrow(l, p);
        a.m_36781_(hasar);
        a.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        return a;
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // The tag is created here if absent, which keeps the getTag call on the next line from
        // returning null.
        kaynak.m_41784_().m_128405_(UCLU, 3);
        // Example: at game tick 1000 the deadline is 1300, and shots up to tick 1300 still get
        // copies.
        kaynak.m_41783_().m_128356_(UCLU_SON, l.m_46467_() + 300);

        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11841_, SoundSource.PLAYERS, 1.2F, 0.8F);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.AVCI_UCLU.get(), SoundSource.PLAYERS, 0.8F, 1.3F);
        // Particle point is 0.6 along the look from the eyes, then 0.3 down.
        Vec3 el = p.m_146892_().m_82549_(p.m_20154_().m_82490_(0.6)).m_82520_(0, -0.3, 0);
        l.m_8767_(ParticleTypes.f_123748_, el.f_82479_, el.f_82480_, el.f_82481_, 8, 0.2, 0.2, 0.2, 0);
        p.m_5661_(Component.m_237115_("message.evsaria.avci_uclu"), true);
        return true;
    }

    @SubscribeEvent
    public static void okDogdu(EntityJoinLevelEvent event) {
        // Only new server-side spawns count; arrows reloaded from saved chunks are skipped.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof AbstractArrow ok)) return;
        if (ok.getPersistentData().m_128471_(KOPYA)) return;
        if (!(ok.m_19749_() instanceof ServerPlayer p)) return;
        // Yalnızca atışta yeni doğan ok üçleşir
        if (ok.f_19797_ > 0) return;

        // Şahin yayı üçleme sayacına uyar
        ItemStack yay = p.m_21205_().m_150930_(ModItems.SAHIN_YAYI.get()) ? p.m_21205_()
                : p.m_21206_().m_150930_(ModItems.SAHIN_YAYI.get()) ? p.m_21206_() : ItemStack.f_41583_;
        // An empty stack, a missing tag or a counter of zero or less means no copies.
        if (yay.m_41619_() || !yay.m_41782_() || yay.m_41783_().m_128451_(UCLU) <= 0) return;

        ServerLevel l = (ServerLevel) event.getLevel();
        // The test is strict, so a shot exactly at the deadline tick still counts; an expired
        // counter is dropped and the arrow flies alone.
        if (yay.m_41783_().m_128454_(UCLU_SON) < l.m_46467_()) { // süresi dolmuş
            yay.m_41783_().m_128473_(UCLU);
            return;
        }
        // The counter is spent before the copies spawn: from 3 it goes to 2, then 1, then the tag
        // is removed, so three shots get copies.
        int kalan = yay.m_41783_().m_128451_(UCLU) - 1;
        if (kalan <= 0) yay.m_41783_().m_128473_(UCLU);
        else yay.m_41783_().m_128405_(UCLU, kalan);

        Vec3 h = ok.m_20184_();
        // i takes -1 and 1, turning each copy 8 degrees either way about the vertical axis while
        // keeping vertical speed; for h=(1,0,0) and i=1 the copy moves at about (0.990, 0, 0.139).
        for (int i = -1; i <= 1; i += 2) {
            double aci = Math.toRadians(8 * i);
            double cos = Math.cos(aci), sin = Math.sin(aci);
            Arrow k = new Arrow(l, p);
            // The flag is set before the spawn, so the join event it fires returns early.
            k.getPersistentData().m_128379_(KOPYA, true);
            k.m_6034_(ok.m_20185_(), ok.m_20186_(), ok.m_20189_());
            k.m_20334_(h.f_82479_ * cos - h.f_82481_ * sin, h.f_82480_,
                               h.f_82479_ * sin + h.f_82481_ * cos);
            // Copies take the original's damage and critical state, and burn if it is on fire.
            k.m_36781_(ok.m_36789_());
            k.m_36762_(ok.m_36792_());
            if (ok.m_6060_()) k.m_20254_(100);
            k.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            l.m_7967_(k);
        }
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.AVCI_UCLU.get(), SoundSource.PLAYERS, 1.0F, 1.1F);
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // The looked-at target within 48 blocks, filtered by Gucler.etkilenir.
        LivingEntity hedef = Zamanlayici.bakilan(p, 48.0, x -> Gucler.etkilenir(x, p));
        if (hedef == null) {
            // Bakılan hedef yoksa kilitli hedeflerden ilki denenir
            List<LivingEntity> h = MucitYetenekleri.kilitliHedefler(p, l, 1);
            // Squared distance, so 40*40 = 1600 limits the fallback to 40 blocks.
            if (!h.isEmpty() && h.get(0).m_20280_(p) < 40 * 40) hedef = h.get(0);
        }
        // With no target, a message is shown and false is returned.
        if (hedef == null) { mesaj(p, "buyu_hedef_yok"); return false; }

        // Şahin omuz hizasından çıkar
        Vec3 bak = p.m_20154_();
        // Horizontal perpendicular to the look: for a look of (1,0,0) it is (0,0,1), and the start
        // point, 1.55 above the feet, shifts to z = -0.4. Looking straight up or down normalises
        // to zero, so there is no sideways shift.
        Vec3 sag = new Vec3(-bak.f_82481_, 0, bak.f_82479_).m_82541_();
        Vec3 omuz = p.m_20182_().m_82520_(0, 1.55, 0).m_82546_(sag.m_82490_(0.4));

        GucMermisiEntity s = new GucMermisiEntity(l, p, ModItems.SAHIN.get(), 6.0F);
        s.m_6034_(omuz.f_82479_, omuz.f_82480_, omuz.f_82481_);
        // Aim is the look with 0.35 added upward, at speed 0.9 with no spread; hedefAyarla then
        // hands over the target.
        s.m_6686_(bak.f_82479_, bak.f_82480_ + 0.35, bak.f_82481_, 0.9F, 0);
        s.hedefAyarla(hedef);
        l.m_7967_(s);

        // Sends the SAHIN_UCUSTA state with 300 to the player.
        DurumPaketi.gonder(p, DurumPaketi.SAHIN_UCUSTA, 300);

        l.m_8767_(ParticleTypes.f_123759_, omuz.f_82479_, omuz.f_82480_, omuz.f_82481_, 5, 0.2, 0.2, 0.2, 0.02);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.SAHIN_CIGLIK.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        Gorsel.poz(p, 10, Gorsel.POZ_ILERI);
        return true;
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // İşaret oku saplanınca ya da 60 tick dolunca ok yağmuru başlatır
        Arrow isaret = ok(l, p, 0.5);
        // KOPYA stops okDogdu from tripling the marker while the bow counter is active; ISARET
        // lets isaretCarpti recognise it.
        isaret.getPersistentData().m_128379_(KOPYA, true);
        isaret.getPersistentData().m_128379_(ISARET, true);
        isaret.m_146915_(true);
        isaret.m_37251_(p, p.m_146909_() - 6f, p.m_146908_(), 0, 3.2f, 0f);
        l.m_7967_(isaret);

        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.2F, 0.6F);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 1.4F);
        Gorsel.poz(p, 12, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);

        // İzlek: 60 tick boyunca okun peşinde bir kuyruk
        for (int t = 1; t <= 60; t++) {
            final int zaman = t;
            // Each tick from 1 to 60 gets its own task; all of them do nothing once the marker is
            // removed or the rain flag is set.
            Zamanlayici.sonra(t, () -> {
                if (isaret.m_213877_() || isaret.getPersistentData().m_128471_("evsaria_yagdi")) return;
                l.m_8767_(ParticleTypes.f_123748_, isaret.m_20185_(), isaret.m_20186_(), isaret.m_20189_(),
                        2, 0.05, 0.05, 0.05, 0);
                l.m_8767_(ParticleTypes.f_123815_, isaret.m_20185_(), isaret.m_20186_(), isaret.m_20189_(),
                        1, 0.02, 0.02, 0.02, 0.01);
                // Ya yere indi ya da süresi doldu — her iki durumda da yağmur başlar
                boolean saplandi = isaret.m_20096_()
                        || isaret.m_20184_().m_82556_() < 0.01 || isaret.f_19862_;
                // Landed means on the ground, speed below 0.1 (squared under 0.01) or a wall hit;
                // at tick 60 the rain starts wherever the arrow is.
                if (saplandi || zaman == 60) yagmurBaslat(l, p, isaret);
            });
        }
        return true;
    }

    @SubscribeEvent
    public static void isaretCarpti(ProjectileImpactEvent event) {
        // The impact path calls the same yagmurBaslat, and its flag means this event and the trail
        // check together start only one rain.
        if (!(event.getProjectile() instanceof AbstractArrow a) ||
                !a.getPersistentData().m_128471_(ISARET)) return;
        if (!(a.m_9236_() instanceof ServerLevel l) || !(a.m_19749_() instanceof ServerPlayer p)) return;
        yagmurBaslat(l, p, a);
    }

    private static void yagmurBaslat(ServerLevel l, ServerPlayer p, AbstractArrow isaret) {
        // Only the first trigger gets past this flag; repeat calls return at once.
        if (isaret.getPersistentData().m_128471_("evsaria_yagdi")) return;
        isaret.getPersistentData().m_128379_("evsaria_yagdi", true);

        Vec3 m = isaret.m_20182_();
        // Traces blocks from 1 above to 30 below the arrow, ignoring fluids; on a miss the arrow's
        // own position is used.
        BlockHitResult alt = l.m_45547_(new ClipContext(m.m_82520_(0, 1, 0), m.m_82520_(0, -30, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, isaret));
        Vec3 yer = alt.m_6662_() == HitResult.Type.MISS ? m : alt.m_82450_();
        Zamanlayici.sonra(1, isaret::m_146870_);

        l.m_8767_(ParticleTypes.f_123747_, yer.f_82479_, yer.f_82480_ + 0.5, yer.f_82481_, 1, 0, 0, 0, 0);
        l.m_8767_(ParticleTypes.f_123748_, yer.f_82479_, yer.f_82480_ + 0.5, yer.f_82481_, 30, 1.5, 0.5, 1.5, 0);
        // Ring radius 6 matches the rain's spread.
        Gorsel.halka(l, yer.m_82520_(0, 0.05, 0), 6.0F, 70, 0x8FB04A);
        l.m_6263_(null, yer.f_82479_, yer.f_82480_, yer.f_82481_,
                ModSounds.OK_YAGMURU.get(), SoundSource.PLAYERS, 1.8F, 1.0F);

        // 10. tickten 70. ticke kadar her 2 tickte 3 ok yağar
        for (int t = 10; t < 70; t += 2) {
            final int zaman = t;
            // Bursts fall at ticks 10, 12, … 68: 30 bursts of 3 arrows make 90 arrows.
            Zamanlayici.sonra(t, () -> {
                for (int i = 0; i < 3; i++) {
                    double aci = l.f_46441_.m_188500_() * Math.PI * 2;
                    // The square root spreads points evenly over the radius-6 disk instead of
                    // bunching them at the centre.
                    double yaricap = Math.sqrt(l.f_46441_.m_188500_()) * 6;
                    double x = yer.f_82479_ + Math.cos(aci) * yaricap;
                    double z = yer.f_82481_ + Math.sin(aci) * yaricap;
                    Arrow a = ok(l, p, 1.6);
                    a.getPersistentData().m_128379_(KOPYA, true);
                    // Arrows spawn 20 above the ground, offset +2 in x and +1 in z. The aim drifts
                    // 0.1 and 0.05 sideways per block down, about 2 and 1 over the fall, so
                    // landings end up roughly on the chosen spot.
                    a.m_6034_(x + 2, yer.f_82480_ + 20, z + 1);
                    a.m_6686_(-0.1, -1.0, -0.05, 2.4F, 1F);
                    // Burst times are even, so this is true for i=0 when zaman is a multiple of 4
                    // and for i=2 otherwise: one burning arrow per burst.
                    if ((zaman + i) % 4 == 0) a.m_20254_(100);
                    l.m_7967_(a);
                    // Each rain arrow is discarded 80 ticks after it spawns, whether or not it has
                    // hit.
                    Zamanlayici.sonra(80, a::m_146870_);
                }
                // Plays on bursts at multiples of 8, namely ticks 16, 24, … 64, seven times in
                // all.
                if (zaman % 8 == 0) {
                    l.m_6263_(null, yer.f_82479_, yer.f_82480_ + 6, yer.f_82481_, SoundEvents.f_11687_,
                            SoundSource.PLAYERS, 0.8F, 0.7F + l.f_46441_.m_188501_() * 0.4F);
                }
            });
        }
    }
}
