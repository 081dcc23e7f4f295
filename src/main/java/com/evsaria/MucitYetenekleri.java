/*
 * Runs four armor abilities on the server: a held laser, a missile salvo, a charged core beam and
 * a shock wave. The missile, core beam and shock wave paths require MucitZirhi.tamSetMi, check an
 * item cooldown, then spend chest energy through enerjiHarca; the laser instead checks a starting
 * threshold and drains energy in lazerTick. The free path used by TAKLIT_DINAMO skips the set
 * check, cooldown and energy for the laser, missiles and core beam. Per-player state lives in
 * static collections keyed by UUID: the laser sets advance only when lazerTick runs, and pending
 * core beams wait in a list drained by the server tick handler.
 */
package com.evsaria;

import com.evsaria.entity.MiniFuzeEntity;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.network.IsinDurumuPaketi;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Mucit zırhının yetenekleri. Hepsi sunucuda çalışır; lazerin açık/kapalı
 * durumu {@link IsinDurumuPaketi} ile izleyenlere bildirilir. Enerji, göğüs
 * parçasından düşülür (bkz. {@link MucitZirhi}).
 * <ul>
 *   <li><b>Lazer</b> — sürekli ışın; bakılan hedef hasar alır ve yanar.</li>
 *   <li><b>Mini Fuze</b> — kilitli hedeflere ya da nişan noktasına giden 4 fuze.</li>
 *   <li><b>Çekirdek Işını</b> — kısa şarj sonrası düz bir hat boyunca tek atım.</li>
 *   <li><b>Şok Dalgası</b> — etraftaki varlıkları iten, düşmanlara hasar veren dalga.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class MucitYetenekleri {

    /**
     * The state fields that follow are static and shared by all players: lazerAtanlar holds UUIDs
     * whose beam is on, and taklitLazer holds only the free beams with their start game time, so
     * every UUID in taklitLazer is also in lazerAtanlar.
     */
    private MucitYetenekleri() {}

    // ---------------------------- Lazer ----------------------------

    private static final Set<UUID> lazerAtanlar = new HashSet<>();
    /** Taklit dinamo'nun lazeri: UUID → başlama server-tick'i (süre dolunca kendi durur). */
    private static final Map<UUID, Long> taklitLazer = new HashMap<>();

    /** Taklit dinamo lazerinin süresi (tick). */
    public static final int TAKLIT_LAZER_SURESI = 80;

    /** Lazeri normal yoldan (enerjiyle) açar. */
    public static void lazerBaslat(ServerPlayer p) {
        lazerBaslat(p, false);
    }

    /**
     * Normal lazer açar (enerji tüketir). {@code bedavaCekirdek} verilirse
     * taklit dinamo'nun sanal lazeri: enerjisiz, {@link #TAKLIT_LAZER_SURESI}
     * tick sonra kendiliğinden durur. Zaten açıksa no-op.
     */
    public static boolean lazerBaslat(ServerPlayer p, boolean bedavaCekirdek) {
        // Checked before both branches, so a second start never restarts the free timer or plays
        // the sound twice; it returns false instead.
        if (lazerAtanlar.contains(p.m_20148_())) return false;
        if (bedavaCekirdek) {
            lazerAtanlar.add(p.m_20148_());
            // The start is stored as level game time; lazerTick subtracts it from the current game
            // time to end the free beam.
            taklitLazer.put(p.m_20148_(), p.m_9236_().m_46467_());
            durumGonder(p, true);
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    ModSounds.LAZER_BASLA.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
            return true;
        }
        // Sadece tam mucit zırhıyla açılır.
        if (!MucitZirhi.tamSetMi(p)) return false;
        // Players passing m_7500_ skip this check. With the per-tick cost of 3 noted in lazerTick,
        // a beam started at exactly 30 energy lasts ten ticks.
        if (!p.m_7500_() && enerji(p) < 30) { // başlangıç eşiği
            p.m_5661_(Component.m_237115_("message.evsaria.enerji_yok"), true);
            return false;
        }
        lazerAtanlar.add(p.m_20148_());
        durumGonder(p, true);
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.LAZER_BASLA.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
        return true;
    }

    /** Lazeri kapatır. */
    public static void lazerDurdur(ServerPlayer p) {
        // The free-timer entry is cleared even when the beam was off; the packet and stop sound
        // are only sent when lazerAtanlar actually held the player.
        taklitLazer.remove(p.m_20148_());
        if (!lazerAtanlar.remove(p.m_20148_())) return;
        durumGonder(p, false);
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.LAZER_DUR.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
    }

    private static void durumGonder(ServerPlayer p, boolean acik) {
        // TRACKING_ENTITY_AND_SELF delivers the on/off state to the firing player and to every
        // client tracking them.
        ModNetwork.KANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new IsinDurumuPaketi(p.m_19879_(), acik));
    }

    /** Tick başına çağrılır — sürekli ışını sürdürür. */
    public static void lazerTick(Player player) {
        if (!(player instanceof ServerPlayer p) || !lazerAtanlar.contains(p.m_20148_())) return;
        Long taklitBas = taklitLazer.get(p.m_20148_());
        // The stop rule depends on the beam kind: a free beam ends when TAKLIT_DINAMO is no longer
        // active or its age passes TAKLIT_LAZER_SURESI, a paid one when the full set is lost, and
        // m_6084_ failing stops both. Example: started at game time 1000, the beam still fires at
        // 1080 since 80 is not above 80, and stops at 1081.
        if (!p.m_6084_() || (taklitBas != null
                ? !Gucler.TAKLIT_DINAMO.aktifMi(p)
                  || p.m_9236_().m_46467_() - taklitBas > TAKLIT_LAZER_SURESI
                : !MucitZirhi.tamSetMi(p))) { // zırh çıkarıldı / hayatta değil
            lazerDurdur(p);
            return;
        }

        ItemStack gogus = p.m_6844_(EquipmentSlot.CHEST);
        // Only paid beams outside m_7500_ drain energy; the charge is taken before the hit, so a
        // beam that cannot pay this tick deals no damage.
        if (taklitBas == null && !p.m_7500_()) {
            int e = MucitZirhi.enerji(gogus);
            if (e < MucitZirhi.LAZER_HARCAMASI) { // tick başına 3 enerji
                lazerDurdur(p);
                p.m_5661_(Component.m_237115_("message.evsaria.enerji_yok"), true);
                return;
            }
            MucitZirhi.enerjiAyarla(gogus, e - MucitZirhi.LAZER_HARCAMASI);
        }

        ServerLevel sw = p.m_284548_();
        HitResult sonuc = lazerHedefi(p, sw, MucitZirhi.LAZER_MENZILI);
        Vec3 bitis = sonuc.m_82450_();

        // Sürekli hasar (5 tick'te bir, i-frame'i sıfırlayarak uygular)
        if (p.f_19797_ % MucitZirhi.LAZER_VURUS_ARALIGI == 0 && sonuc instanceof EntityHitResult eh) {
            Entity hedef = eh.m_82443_();
            hedef.f_19802_ = 0;
            hedef.m_6469_(p.m_269291_().m_269075_(p), Ayarlar.hasar(MucitZirhi.LAZER_HASARI));
            hedef.m_20254_(MucitZirhi.LAZER_YANMA);
        }
        // Duvarda duman izi
        if (p.f_19797_ % 3 == 0 && sonuc.m_6662_() == HitResult.Type.BLOCK) {
            sw.m_8767_(ParticleTypes.f_123762_, bitis.f_82479_, bitis.f_82480_, bitis.f_82481_,
                    2, 0.05, 0.05, 0.05, 0.01);
        }
        if (p.f_19797_ % 10 == 0) {
            sw.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    ModSounds.LAZER_DONGU.get(), SoundSource.PLAYERS, 0.7f, 1.0f);
        }
    }

    /** Önce blok raycast'i, sonra o noktaya kadar varlık araması; varlık bulunursa o döner. */
    public static HitResult lazerHedefi(Player p, Level level, double menzil) {
        // Casting against blocks first shortens the segment to the wall, so the entity search that
        // follows cannot find anything behind it; ignoring fluids lets the beam pass through
        // water.
        Vec3 baslangic = p.m_146892_();
        Vec3 bitis = baslangic.m_82549_(p.m_20154_().m_82490_(menzil));
        BlockHitResult blok = level.m_45547_(new ClipContext(baslangic, bitis,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (blok.m_6662_() != HitResult.Type.MISS) bitis = blok.m_82450_();

        // The search box is the player's box stretched along the whole segment and grown by 1
        // block; the predicate drops the shooter, entities where m_5833_ is true and those where
        // m_6087_ is false, and the last argument caps hits at the squared segment length.
        AABB alan = p.m_20191_().m_82369_(bitis.m_82546_(baslangic)).m_82400_(1.0);
        EntityHitResult giris = ProjectileUtil.m_37287_(p, baslangic, bitis, alan,
                e -> !e.m_5833_() && e.m_6087_() && e != p,
                baslangic.m_82557_(bitis));
        // An entity before the wall wins; otherwise the block result is returned, which on a miss
        // still carries the far end of the range as its location, so callers always get a point.
        return giris != null ? giris : blok;
    }

    @SubscribeEvent
    public static void cikisYapti(PlayerEvent.PlayerLoggedOutEvent event) {
        Guvenli.calistir("Çıkış", null, () -> cikisYaptiIc(event));
    }

    private static void cikisYaptiIc(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping both entries keeps a returning player from resuming a beam left in the static
        // set; no off packet is sent here.
        lazerAtanlar.remove(event.getEntity().m_20148_());
        taklitLazer.remove(event.getEntity().m_20148_());
    }

    // ---------------------------- Mini Fuze ----------------------------

    public static void fuzeAt(ServerPlayer p) {
        fuzeAt(p, false);
    }

    /**
     * Mini fuze salvosu (enerji + bekleme; bedava ise ikisi de yok). Kilitli
     * hedef varsa fuzeler onlara, yoksa nişan noktasına gider.
     */
    public static boolean fuzeAt(ServerPlayer p, boolean bedavaCekirdek) {
        if (!bedavaCekirdek) {
            // The cooldown is keyed on the MUCIT_KASK item; it is checked before energy is spent
            // so a blocked call costs nothing, and set only after enerjiHarca succeeds so running
            // out of energy starts no cooldown.
            if (!MucitZirhi.tamSetMi(p)) return false;
            var yuva = ModItems.MUCIT_KASK.get();
            if (p.m_36335_().m_41519_(yuva)) return false;
            if (!enerjiHarca(p, MucitZirhi.FUZE_MALIYETI)) return false;
            p.m_36335_().m_41524_(yuva, MucitZirhi.FUZE_BEKLEME);
        }

        ServerLevel level = p.m_284548_();
        List<LivingEntity> hedefler = kilitliHedefler(p, level, MucitZirhi.FUZE_SAYISI);
        // The achievement needs one locked target per missile and is never granted from the free
        // path.
        if (hedefler.size() >= MucitZirhi.FUZE_SAYISI && !bedavaCekirdek) Basarimlar.ver(p, "mucit_kilit");
        Vec3 nisan = null;
        // The aim point is only computed when nothing is locked: the block or entity hit within 64
        // blocks, or the range end on a miss.
        if (hedefler.isEmpty()) {
            nisan = lazerHedefi(p, level, 64.0).m_82450_();
        }

        Vec3 bakis = p.m_20154_();
        // Fuzeler gözün biraz altından, yana dizili çıkar.
        Vec3 sag = new Vec3(-bakis.f_82481_, 0.0, bakis.f_82479_).m_82541_();
        for (int i = 0; i < MucitZirhi.FUZE_SAYISI; i++) {
            MiniFuzeEntity fuze = new MiniFuzeEntity(level, p);
            // Offsets are centered on 1.5: with four missiles, i = 0..3 gives -0.675, -0.225,
            // 0.225 and 0.675 blocks to the side.
            double yan = (i - 1.5) * 0.45;
            Vec3 cikis = p.m_146892_().m_82549_(sag.m_82490_(yan))
                    .m_82520_(0, -0.25, 0)
                    .m_82549_(bakis.m_82490_(0.5));
            fuze.m_6034_(cikis.f_82479_, cikis.f_82480_, cikis.f_82481_);
            // Each missile starts along the look at speed 0.9 plus half its side offset sideways
            // and a small lift, so the salvo fans outward; the outer pair drifts 0.3375 sideways
            // per tick.
            fuze.m_20256_(bakis.m_82490_(0.9).m_82549_(sag.m_82490_(yan * 0.5)).m_82520_(0, 0.12, 0));
            // Targets are shared round robin: two locked targets and four missiles give A, B, A,
            // B.
            if (!hedefler.isEmpty()) fuze.hedefAyarla(hedefler.get(i % hedefler.size()));
            else fuze.noktaAyarla(nisan);
            level.m_7967_(fuze);
        }
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.FUZE_ATIS.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    // ---------------------------- Çekirdek Işını ----------------------------

    /** Şarjı süren atış: oyuncu, ateş tick'i ve taklit dinamo'dan mı geldiği. */
    private record Sarj(UUID oyuncu, long ates, boolean taklit) {}
    /**
     * Pending charges from every player, drained by sarjTick; free charges face no cooldown, so
     * one player can have several entries.
     */
    private static final List<Sarj> sarjlar = new ArrayList<>();
    /** Hedef taramasının menzili. */
    public static final double TARAMA_MENZILI = 32.0;
    /** Kilitlenme için bakış yönüyle gereken en düşük kosinüs benzerliği. */
    private static final double KILIT_KONISI = 0.82;

    public static void cekirdekIsini(ServerPlayer p) {
        cekirdekIsini(p, false);
    }

    /**
     * Çekirdek ışınının şarjını başlatır (enerji + bekleme; bedava ise ikisi de
     * yok). Atış 20 tick sonra yapılır.
     */
    public static boolean cekirdekIsini(ServerPlayer p, boolean bedavaCekirdek) {
        if (!bedavaCekirdek) {
            if (!MucitZirhi.tamSetMi(p)) return false;
            // MUCIT_BOT is also the cooldown key of sokDalgasi, so firing either ability puts the
            // other on cooldown too.
            var yuva = ModItems.MUCIT_BOT.get();
            if (p.m_36335_().m_41519_(yuva)) return false;
            if (!enerjiHarca(p, MucitZirhi.ISIN_MALIYETI)) return false;
            p.m_36335_().m_41524_(yuva, MucitZirhi.ISIN_BEKLEME);
        }
        ServerLevel level = p.m_284548_();
        // Stores the absolute game tick of the shot, now plus ISIN_SARJ; sarjTick compares the
        // current game time against it.
        sarjlar.add(new Sarj(p.m_20148_(), level.m_46467_() + MucitZirhi.ISIN_SARJ, bedavaCekirdek));
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.CEKIRDEK_SARJ.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        Gorsel.poz(p, 32, Gorsel.POZ_YUKARI);
        return true;
    }

    @SubscribeEvent
    public static void sarjTick(TickEvent.ServerTickEvent event) {
        // Runs at the END phase of each server tick and returns at once when no charge is pending.
        if (event.phase != TickEvent.Phase.END || sarjlar.isEmpty()) return;
        Guvenli.calistir("Çekirdek ışını", null, () -> {
            var it = sarjlar.iterator();
            while (it.hasNext()) {
                Sarj s = it.next();
                ServerPlayer p = event.getServer().m_6846_().m_11259_(s.oyuncu());
                // A charge is dropped without firing when its player is offline or no longer
                // qualifies: free charges need TAKLIT_DINAMO active, paid ones the full set; the
                // energy and cooldown already taken are not returned.
                if (p == null || (s.taklit() ? !Gucler.TAKLIT_DINAMO.aktifMi(p)
                        : !MucitZirhi.tamSetMi(p))) {
                    it.remove();
                    continue;
                }
                ServerLevel l = p.m_284548_();
                Vec3 gogus = gogusNoktasi(p);
                if (l.m_46467_() < s.ates()) {
                    // While charging, four particles per tick appear 1.2 blocks from the chest
                    // point in random directions; with a count of 0 the offsets act as a velocity
                    // direction, so passing -d at speed 0.25 draws them inward.
                    for (int i = 0; i < 4; i++) {
                        Vec3 d = new Vec3(l.f_46441_.m_188583_(), l.f_46441_.m_188583_(),
                                l.f_46441_.m_188583_()).m_82541_().m_82490_(1.2);
                        Vec3 o = gogus.m_82549_(d);
                        l.m_8767_(ParticleTypes.f_175830_, o.f_82479_, o.f_82480_, o.f_82481_,
                                0, -d.f_82479_, -d.f_82480_, -d.f_82481_, 0.25);
                    }
                    l.m_8767_(ParticleTypes.f_123810_, gogus.f_82479_, gogus.f_82480_,
                            gogus.f_82481_, 1, 0.05, 0.05, 0.05, 0);
                } else {
                    // The entry is removed before ates runs, so a failure while firing cannot make
                    // the same charge fire again next tick.
                    it.remove();
                    ates(p, l, gogus);
                }
            }
        });
    }

    private static Vec3 gogusNoktasi(ServerPlayer p) {
        Vec3 bakis = p.m_20154_();
        // The origin is 1.25 blocks above the feet pushed 0.35 blocks along the look, recomputed
        // each tick so the charge glow follows the player.
        return p.m_20182_().m_82520_(0, 1.25, 0).m_82549_(bakis.m_82490_(0.35));
    }

    private static void ates(ServerPlayer p, ServerLevel l, Vec3 bas) {
        Vec3 yon = p.m_20154_();
        Vec3 son = bas.m_82549_(yon.m_82490_(MucitZirhi.ISIN_MENZILI));
        BlockHitResult blok = l.m_45547_(new ClipContext(bas, son,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        // With destruction on, blocks along the path are carved first and the segment is traced
        // again, since the first trace may have hit blocks now gone; if the second trace misses,
        // son stays at full ISIN_MENZILI range and the crater and shake are centered there.
        if (Yikim.acik()) {
            Yikim.tunel(l, bas, yon, MucitZirhi.ISIN_MENZILI, 1.7, p, 420, 60f);
            BlockHitResult kalan = l.m_45547_(new ClipContext(bas, son,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (kalan.m_6662_() != HitResult.Type.MISS) son = kalan.m_82450_();
            Yikim.krater(l, son, 3.2, p, 14, 0.25f, 60f);
            Yikim.sars(l, son, 24.0, 0.6f);
        } else if (blok.m_6662_() != HitResult.Type.MISS) {
            son = blok.m_82450_();
        }

        // The padded box only gathers candidates; each must also have its box, grown by 0.6,
        // crossed by the bas-to-son segment, so entities merely near a diagonal beam are skipped.
        AABB kutu = new AABB(bas, son).m_82400_(1.0);
        for (LivingEntity e : l.m_6443_(LivingEntity.class, kutu,
                e -> hedefOlabilir(e, p))) {
            if (e.m_20191_().m_82400_(0.6).m_82371_(bas, son).isEmpty()) continue;
            e.f_19802_ = 0;
            e.m_6469_(p.m_269291_().m_269075_(p), Ayarlar.hasar(MucitZirhi.ISIN_HASARI));
            // Knockback pushes away from the given direction, so the negated beam direction drives
            // targets along the beam.
            e.m_147240_(1.2, -yon.f_82479_, -yon.f_82481_);
            e.m_20254_(3);
        }

        // Görsel: üç kat mavi ışın, açık renk bir omurga ve uçta halka.
        for (int i = 0; i < 3; i++) Gorsel.isin(l, bas, son, 14, 0x46E1FF);
        Gorsel.isin(l, bas, son, 10, 0xE8FFFF);
        Gorsel.halka(l, son, 2.5f, 14, 0x46E1FF);
        l.m_8767_(ParticleTypes.f_123747_, son.f_82479_, son.f_82480_, son.f_82481_,
                1, 0, 0, 0, 0);
        l.m_8767_(ParticleTypes.f_123813_, son.f_82479_, son.f_82480_, son.f_82481_,
                2, 0.3, 0.3, 0.3, 0);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.CEKIRDEK_ISIN.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        // The shake packet goes only to the shooter, unlike the laser state that also reaches
        // trackers.
        ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> p),
                new SarsintiPaketi(0.5f));

        // Recoil is half a block per tick opposite the horizontal look plus a small lift; f_19864_
        // is set so the changed velocity reaches the player's client.
        p.m_5997_(-yon.f_82479_ * 0.5, 0.05, -yon.f_82481_ * 0.5);
        p.f_19864_ = true;
    }

    // ---------------------------- Şok Dalgası ----------------------------

    public static void sokDalgasi(ServerPlayer p) {
        // No free path here: the full set, the shared MUCIT_BOT cooldown and SOK_MALIYETI energy
        // are all required, and failures return silently apart from the enerjiHarca message.
        if (!MucitZirhi.tamSetMi(p)) return;
        var yuva = ModItems.MUCIT_BOT.get();
        if (p.m_36335_().m_41519_(yuva)) return;
        if (!enerjiHarca(p, MucitZirhi.SOK_MALIYETI)) return;
        p.m_36335_().m_41524_(yuva, MucitZirhi.SOK_BEKLEME);

        ServerLevel level = p.m_284548_();
        Vec3 m = p.m_20182_().m_82520_(0, 1.0, 0);
        double r = MucitZirhi.SOK_YARICAPI;
        Gorsel.halka(level, p.m_20182_().m_82520_(0, 0.9, 0),
                (float) r, 14, 0x46E1FF);
        Gorsel.poz(p, 10, Gorsel.POZ_YUKARI);
        // The query covers a cube of half-width r; the squared-distance check trims it to a sphere
        // of radius r.
        for (Entity e : level.m_45933_(p, p.m_20191_().m_82400_(r))) {
            if (e.m_20280_(p) > r * r) continue;
            boolean canli = e instanceof LivingEntity;
            // Only living entities and projectiles are pushed; the player's own projectiles are
            // skipped, and only living ones go through Gucler.etkilenir, so any other projectile
            // is always pushed.
            if (!canli && !(e instanceof Projectile)) continue;
            if (e instanceof Projectile pr && pr.m_19749_() == p) continue;
            if (canli && !Gucler.etkilenir(e, p)) continue;
            // Merkeze yakın olan daha güçlü itilir.
            Vec3 yon = e.m_20182_().m_82546_(p.m_20182_());
            // An entity at the player's exact position has no direction, so it is pushed along +Z
            // instead of normalizing a zero vector.
            yon = yon.m_82556_() < 0.01 ? new Vec3(0, 0, 1) : yon.m_82541_();
            // Push strength falls linearly from 2.4 at the center to 1.0 at the edge. Example: r =
            // 6 and distance 3 give 1 + 0.5 * 1.4 = 1.7, so horizontal speed 1.7 and upward speed
            // 0.45 + 0.34 = 0.79.
            double guc = 1.0 + (1.0 - Math.sqrt(e.m_20280_(p)) / r) * 1.4;
            e.m_5997_(yon.f_82479_ * guc, 0.45 + guc * 0.2, yon.f_82481_ * guc);
            e.f_19864_ = true;
            // Everything in range is pushed, but only entities passing dusmanMi take damage.
            if (e instanceof LivingEntity l && dusmanMi(l, p)) {
                l.m_6469_(p.m_269291_().m_269075_(p), Ayarlar.hasar(MucitZirhi.SOK_HASARI));
            }
        }

        level.m_8767_(ParticleTypes.f_235902_, m.f_82479_, m.f_82480_, m.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123747_, m.f_82479_, m.f_82480_, m.f_82481_, 1, 0, 0, 0, 0);
        // Yerde yayılan halkalar
        for (double yr = 1.0; yr <= r; yr += 1.5) {
            int nokta = (int) (yr * 10);
            for (int i = 0; i < nokta; i++) {
                double a = 2 * Math.PI * i / nokta;
                double x = m.f_82479_ + Math.cos(a) * yr;
                double z = m.f_82481_ + Math.sin(a) * yr;
                level.m_8767_(MAVI, x, p.m_20186_() + 0.2, z, 1, 0, 0, 0, 0);
                if (i % 3 == 0) level.m_8767_(ParticleTypes.f_175830_, x, p.m_20186_() + 0.4,
                        z, 1, 0, 0.1, 0, 0.2);
            }
        }
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.SOK_DALGASI.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
    }

    /**
     * Declared after sokDalgasi but set during class initialization, before any method runs, so
     * the ring loop always sees it.
     */
    private static final DustParticleOptions MAVI =
            new DustParticleOptions(new Vector3f(0.3f, 0.9f, 1.0f), 1.5f);

    // ---------------------------- Yardımcılar ----------------------------

    private static int enerji(ServerPlayer p) {
        return MucitZirhi.enerji(p.m_6844_(EquipmentSlot.CHEST));
    }

    /** Enerjiyi düşer; yetmiyorsa mesaj verip false döner. Yaratıcı'da bedava. */
    private static boolean enerjiHarca(ServerPlayer p, int miktar) {
        // Players passing m_7500_ pay nothing and never see the message; otherwise the amount is
        // taken only when fully available, never partially.
        if (p.m_7500_()) return true;
        ItemStack gogus = p.m_6844_(EquipmentSlot.CHEST);
        int e = MucitZirhi.enerji(gogus);
        if (e < miktar) {
            p.m_5661_(Component.m_237115_("message.evsaria.enerji_yok"), true);
            return false;
        }
        MucitZirhi.enerjiAyarla(gogus, e - miktar);
        return true;
    }

    public static boolean hedefOlabilir(LivingEntity e, Entity oyuncu) {
        // Shared filter for core beam hits and target scans: excludes the player, entities failing
        // m_6084_, those where m_5833_ is true and armor stands, then defers to Gucler.etkilenir.
        return e != oyuncu && e.m_6084_() && !e.m_5833_() && !(e instanceof ArmorStand)
                && Gucler.etkilenir(e, oyuncu);
    }

    public static List<LivingEntity> gorunenCanlilar(Player oyuncu, Level level) {
        // The cube of half-width TARAMA_MENZILI is trimmed to a sphere by squared distance, and
        // m_142582_ must also pass for each entity.
        return level.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(TARAMA_MENZILI),
                e -> hedefOlabilir(e, oyuncu) && e.m_20280_(oyuncu) <= TARAMA_MENZILI * TARAMA_MENZILI
                        && oyuncu.m_142582_(e));
    }

    /** Bakış konisindeki görünen canlılardan en iyi hizalı olanları seçer. */
    public static List<LivingEntity> kilitliHedefler(Player oyuncu, Level level, int adet) {
        Vec3 goz = oyuncu.m_146892_();
        Vec3 bakis = oyuncu.m_20154_();
        // KILIT_KONISI of 0.82 is roughly a 35-degree half-angle cone; sorting by the negated
        // cosine puts the best aligned first before limit keeps adet. Fewer may come back, and an
        // empty list sends fuzeAt to the aim point.
        return gorunenCanlilar(oyuncu, level).stream()
                .filter(e -> aciBenzerligi(goz, bakis, e) >= KILIT_KONISI)
                .sorted(Comparator.comparingDouble(e -> -aciBenzerligi(goz, bakis, e)))
                .limit(adet)
                .toList();
    }

    private static double aciBenzerligi(Vec3 goz, Vec3 bakis, LivingEntity e) {
        // The normalized direction from the eye to the center of the entity's box, dotted with the
        // unit look vector, gives the cosine of the angle between them, from 1 dead ahead to -1
        // behind.
        return e.m_20191_().m_82399_().m_82546_(goz).m_82541_().m_82526_(bakis);
    }

    /** Düşman canavar ya da oyuncuyu hedef almış bir mob mu? */
    public static boolean dusmanMi(LivingEntity e, Entity oyuncu) {
        // An Enemy counts whatever it targets; any other Mob counts only while its m_5448_ is this
        // player.
        if (e == oyuncu) return false;
        if (e instanceof Enemy) return true;
        return e instanceof Mob m && m.m_5448_() == oyuncu;
    }
}
