/*
 * Implements a dream-mask power that lets the player's body stay behind while the player flies as
 * a spectator for a limited time, teleports between beds saved on the mask, puts nearby mobs to
 * sleep, and casts a nightmare that damages nearby targets and summons allied phantoms. Dream
 * state lives in the player's persistent data under RUYA as the game time when the dream ends, and
 * the mask stack keeps a copy of that time plus the saved beds and the next-bed index. g enters
 * the dream, and ruyaTick (reached from pasif) ends it once time runs out. Pressing slot 1 also
 * ends it, and so does sunucuTick once the power is no longer active. Sleeping mobs carry a wake
 * time under UYKU, which RuyaOlaylari reads to freeze them, block targeting and wake them on
 * damage.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.guc.ruh.Muttefik;
import com.evsaria.guc.ruh.RuhBeden;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Rüya gücü (düş maskesi): beden yerinde bırakılır, bilinç bir ruh olarak
 * dışarı uçar (spectator). Süre dolunca ya da maske bırakılınca bedene dönülür.
 * Ayrıca kaydedilen yataklara ışınlanma, ninni ve kâbus yetenekleri.
 */
public class RuyaGucu extends Guc {

    public static final String AD = "ruya";
    /**
     * Length of the dream in ticks. ruyayaDal adds it to the current game time, and hudOran
     * divides by it; at 20 ticks per second this is 10 seconds.
     */
    public static final int RUYA_SURE = 200;    // 10sn dışarı uçuş
    /**
     * Cap on saved beds. yatakKaydet drops the oldest entry beyond this, and hudDeger shows the
     * count against it.
     */
    public static final int MAX_YATAK = 6;
    /**
     * The presence of this key marks the dream state, and its long value is the game time at which
     * the dream ends.
     */
    private static final String RUYA = "evsaria_ruya";
    /** Uyutulmuş canlının uyanma zamanını tutan NBT anahtarı. */
    static final String UYKU = "evsaria_uyku";

    RuyaGucu() {
        super(AD, 0xFF9A8CFF, 240, 400, 1200);
    }

    /**
     * Returns the head-slot stack only when it is the dream mask; otherwise it returns the empty
     * stack, so callers test emptiness rather than null.
     */
    @Override protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack bas = oyuncu.m_6844_(EquipmentSlot.HEAD);
        return bas.m_150930_(ModItems.DUS_MASKESI.get()) ? bas : ItemStack.f_41583_;
    }

    // ------------------------------------------------------- rüya (beden) --
    /** Beden yerinde, bilinç dışarıda mı? */
    public boolean ruyada(Player oyuncu) {
        // Checks only that the key exists, not whether its time has passed; expiry is handled in
        // ruyaTick.
        return oyuncu.getPersistentData().m_128441_(RUYA);
    }

    private void ruyayaDal(ServerPlayer sp, ItemStack maske) {
        ServerLevel sl = sp.m_284548_();
        // Read before the switch to spectator below, so the mode that RuhBeden keeps is the one
        // the player actually had.
        net.minecraft.world.level.GameType onceki = sp.f_8941_.m_9290_(); // dönüşte geri yüklenecek mod
        RuhBeden.birak(sp, (byte) 2, onceki);
        // For example, game time 1000 gives an end of 1200. The player data copy drives expiry in
        // ruyaTick, while the mask copy lets hudDeger and hudOran work from the stack alone.
        long bitis = sl.m_46467_() + RUYA_SURE;
        sp.getPersistentData().m_128356_(RUYA, bitis);
        maske.m_41784_().m_128356_("RuyaBitis", bitis);
        sp.m_143403_(GameType.SPECTATOR);                      // bilinç ruh olarak uçar
        sp.m_20334_(0, 0.3, 0);
        sp.f_19864_ = true;
        sl.m_8767_(ParticleTypes.f_123810_, sp.m_20185_(), sp.m_20186_() + 1,
                sp.m_20189_(), 24, 0.3, 0.6, 0.3, 0.04);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5f, 0.6f);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_12054_, SoundSource.PLAYERS, 1f, 0.8f);
        mesaj(sp, "ruya_dalis");
    }

    /** Rüyadan uyan: bilinç bedene döner. */
    public void uyan(ServerPlayer sp) {
        // Without the marker this only returns the player through RuhBeden.don and skips mask
        // clean-up, cooldown and effects.
        if (!ruyada(sp)) {
            RuhBeden.don(sp);
            return;
        }
        // The marker is removed first, so a repeated call from sunucuTick or ruyaTick takes the
        // early branch above.
        sp.getPersistentData().m_128473_(RUYA);
        ItemStack maske = kaynak(sp);
        // The mask fields are cleared and beklet(sp, 1) runs only while the mask is still worn; g
        // returns false so that this wait starts on waking instead.
        if (!maske.m_41619_()) {
            maske.m_41784_().m_128473_("RuyaBitis");
            beklet(sp, 1);
        }
        RuhBeden.don(sp); // bilinç bedene döner
        ServerLevel sl = sp.m_284548_();
        sl.m_8767_(ParticleTypes.f_123810_, sp.m_20185_(), sp.m_20186_() + 0.5,
                sp.m_20189_(), 16, 0.4, 0.3, 0.4, 0.03);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 1.4f);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40, 0, false, false));
    }

    /**
     * While dreaming with the mask on, slot 1 wakes the player instead of reaching the normal
     * power dispatch.
     */
    @Override
    public void kullan(ServerPlayer sp, int slot) {
        // Rüyadayken ikinci tuş = uyan
        if (slot == 1 && ruyada(sp) && !kaynak(sp).m_41619_()) {
            uyan(sp);
            return;
        }
        super.kullan(sp, slot);
    }

    @Override
    public void sunucuTick(net.minecraft.server.MinecraftServer sunucu) {
        // Runs on every tenth server tick, so tick 1230 is checked and 1231 to 1239 are skipped.
        // Expiry by time is left to ruyaTick; this loop only catches dreamers whose power has
        // stopped being active.
        if (sunucu.m_129921_() % 10 != 0) return;
        for (ServerPlayer sp : sunucu.m_6846_().m_11314_()) {
            // güç artık aktif değilse (maske çıkarıldıysa) rüyadan uyandır
            if (ruyada(sp) && !aktifMi(sp)) Guvenli.calistir("Rüya bitişi", sp, () -> uyan(sp));
        }
    }

    /** Pasif: rüyadayken rüya tiki; değilken uykusuzluk sayacını sıfırlar, yatak kaydeder,
     *  karanlıkta gece görüşü ve hız verir. */
    @Override
    public void pasif(ServerPlayer sp, ItemStack maske) {
        ServerLevel sl = sp.m_284548_();
        // Returning here means that while dreaming there is no stat reset, no bed saving and no
        // darkness effects.
        if (ruyada(sp)) { ruyaTick(sp, sl); return; }
        // phantom doğmasın diye son dinlenme sayacını sıfırla
        if (sp.f_19797_ % 100 == 0) sp.m_7166_(Stats.f_12988_.m_12902_(Stats.f_12992_));
        // Yatakta uyununca o yatağı kaydet
        if (sp.m_5803_() && sp.m_21257_().isPresent())
            yatakKaydet(sp, maske, sl, sp.m_21257_().get());
        // The && binds tighter than ||, so this is true in a dimension with that flag set when it
        // is not day, or in any dimension where sky light is below 4 and block light is below 6.
        // Sky 2 with block 8 is only dark through the first clause.
        boolean gece = (sl.m_6042_().f_223549_() && !sl.m_46461_())
                || sl.m_45517_(LightLayer.SKY, sp.m_20183_()) < 4
                && sl.m_45517_(LightLayer.BLOCK, sp.m_20183_()) < 6;
        if (gece) {
            MobEffectInstance ng = sp.m_21124_(MobEffects.f_19611_);
            // Night vision is renewed to 300 only when it is missing or under 220 ticks remain,
            // for example at 219, so it is not reapplied on every call.
            if (ng == null || ng.m_19557_() < 220) {
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, true, false));
            }
            // This short speed effect is reapplied on each dark call, so it lapses within 30 ticks
            // of the last call that found darkness.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 0, true, false));
        }
    }

    /** Dışarıdayken: süre kontrolü, bedene bağlı menzil, parçacık ve çevredekilere parlama. */
    private void ruyaTick(ServerPlayer sp, ServerLevel sl) {
        // The current game time is compared against the stored end.
        long simdi = sl.m_46467_();
        // The comparison is strictly greater, so with an end of 1200 the player still dreams at
        // 1200 and wakes at 1201.
        if (simdi > sp.getPersistentData().m_128454_(RUYA)) { // süre doldu
            uyan(sp);
            return;
        }
        // Puts the spectator mode back if anything changed it during the dream.
        if (sp.f_8941_.m_9290_() != GameType.SPECTATOR) sp.m_143403_(GameType.SPECTATOR);
        // bedenden 40 bloktan fazla uzaklaşılırsa geri çek
        CompoundTag t = sp.getPersistentData().m_128469_("evsaria_beden");
        Vec3 beden = new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
        // The pull-back keeps the direction from the body and sets the distance to 39.5. With the
        // body at (0,64,0) and the player at (50,64,0), the player lands at (39.5,64,0), just
        // inside the limit so the next tick does not trigger it again.
        if (sp.m_20182_().m_82554_(beden) > 40) {
            Vec3 geri = beden.m_82549_(sp.m_20182_().m_82546_(beden).m_82541_().m_82490_(39.5));
            sp.m_6021_(geri.f_82479_, geri.f_82480_, geri.f_82481_);
        }
        // One particle every third tick marks the spirit.
        if (sp.f_19797_ % 3 == 0)
            sl.m_8767_(ParticleTypes.f_123810_, sp.m_20185_(), sp.m_20186_() + 1,
                    sp.m_20189_(), 1, 0.25, 0.4, 0.25, 0.01);
        // çevredeki düşmanlar ve oyuncular parlar
        if (sp.f_19797_ % 10 == 0)
            for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                    sp.m_20191_().m_82400_(24),
                    e -> (e instanceof Enemy || e instanceof Player) && Gucler.etkilenir(e, sp)))
                e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 15, 0, false, false));
    }

    // -------------------------------------------------- yatak ışınlanması --
    private static java.util.List<CompoundTag> yataklar(ItemStack maske) {
        // Builds a new list from the mask's compound list, with 10 being the NBT compound type, or
        // an empty list when the mask has no tag. Changes to the list are kept only when
        // yataklariYaz writes them back.
        java.util.List<CompoundTag> liste = new java.util.ArrayList<>();
        if (!maske.m_41782_()) return liste;
        ListTag lt = maske.m_41783_().m_128437_("Yataklar", 10);
        for (int i = 0; i < lt.size(); i++) liste.add(lt.m_128728_(i));
        return liste;
    }

    /**
     * Replaces the whole Yataklar list on the mask, creating the tag if needed.
     */
    private static void yataklariYaz(ItemStack maske, java.util.List<CompoundTag> liste) {
        ListTag lt = new ListTag();
        lt.addAll(liste);
        maske.m_41784_().m_128365_("Yataklar", lt);
    }

    /** Uyunan yatağı maskeye kaydeder (en çok MAX_YATAK, en eski atılır). */
    private static void yatakKaydet(ServerPlayer sp, ItemStack maske, ServerLevel sl, BlockPos p) {
        // Beds are keyed by dimension id plus block coordinates, so an already saved bed returns
        // silently without a message.
        String boyut = sl.m_46472_().m_135782_().toString();
        java.util.List<CompoundTag> liste = yataklar(maske);
        for (CompoundTag y : liste)
            if (y.m_128461_("D").equals(boyut) && y.m_128451_("X") == p.m_123341_()
                    && y.m_128451_("Y") == p.m_123342_() && y.m_128451_("Z") == p.m_123343_())
                return; // bu yatak zaten kayıtlı
        CompoundTag y = new CompoundTag();
        y.m_128359_("D", boyut);
        y.m_128405_("X", p.m_123341_());
        y.m_128405_("Y", p.m_123342_());
        y.m_128405_("Z", p.m_123343_());
        liste.add(y);
        while (liste.size() > MAX_YATAK) liste.remove(0); // en eskiyi at
        yataklariYaz(maske, liste);
        sp.m_5661_(net.minecraft.network.chat.Component
                .m_237110_("message.evsaria.ruya_yatak_kaydedildi", liste.size(), MAX_YATAK)
                .m_130940_(net.minecraft.ChatFormatting.LIGHT_PURPLE), true);
    }

    /** Kayıtlı yataklara sırayla ışınlanır; sıradaki yatağın indeksi maske NBT'sinde tutulur. */
    private void yatagaDon(ServerPlayer sp, ItemStack maske) {
        // Entries are first pruned where the dimension cannot be resolved or the block is no
        // longer a bed, and the pruned list is saved with a notice.
        java.util.List<CompoundTag> liste = yataklar(maske);
        // artık yatak olmayan kayıtları temizle
        int eski = liste.size();
        liste.removeIf(y -> yatak(sp, y) == null);
        if (liste.size() != eski) {
            yataklariYaz(maske, liste);
            mesaj(sp, "ruya_yatak_kirik");
        }
        if (liste.isEmpty()) {
            mesaj(sp, "ruya_yatak_yok");
            return;
        }
        // silmelerden sonra indeks taşabilir; listeye göre mod alınır
        int sira = Math.floorMod(maske.m_41784_().m_128451_("SiradakiYatak"), liste.size());
        CompoundTag y = liste.get(sira);
        ServerLevel hedef = seviye(sp, y);
        BlockPos pos = new BlockPos(y.m_128451_("X"), y.m_128451_("Y"), y.m_128451_("Z"));
        BlockState st = yatak(sp, y);
        // ekBekleme is consulted only after a target was resolved, so an empty list or a missing
        // level returns before it.
        if (hedef == null || st == null || !ekBekleme(sp, maske, "Yatak", 600)) return;
        // yatağın yanında uygun kalkış noktası; yoksa yatağın üstü
        Vec3 yer = BedBlock.m_260958_(EntityType.f_20532_, hedef, pos,
                st.m_61143_(BedBlock.f_54117_), sp.m_146908_())
                .orElse(Vec3.m_82539_(pos.m_7494_()));
        ServerLevel ilk = sp.m_284548_();
        ilk.m_8767_(ParticleTypes.f_123810_, sp.m_20185_(), sp.m_20186_() + 1,
                sp.m_20189_(), 30, 0.3, 0.7, 0.3, 0.05);
        ilk.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_12052_, SoundSource.PLAYERS, 1.2f, 0.7f);
        sp.m_8999_(hedef, yer.f_82479_, yer.f_82480_, yer.f_82481_,
                sp.m_146908_(), sp.m_146909_());
        sp.m_183634_(); // düşme hasarını sıfırla
        hedef.m_8767_(ParticleTypes.f_123810_, yer.f_82479_, yer.f_82480_ + 1,
                yer.f_82481_, 30, 0.3, 0.7, 0.3, 0.05);
        hedef.m_6263_(null, yer.f_82479_, yer.f_82480_, yer.f_82481_,
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 0.8f);
        // The index advances in a cycle: with three beds, index 2 is followed by 0.
        maske.m_41784_().m_128405_("SiradakiYatak", (sira + 1) % liste.size());
        // The message shows the position counted from one, for example 3/3 for index 2.
        sp.m_5661_(net.minecraft.network.chat.Component
                .m_237110_("message.evsaria.ruya_yatak", sira + 1, liste.size())
                .m_130940_(net.minecraft.ChatFormatting.LIGHT_PURPLE), true);
    }

    /** Kayıttaki boyutun seviyesi (bulunamazsa null). */
    private static ServerLevel seviye(ServerPlayer sp, CompoundTag y) {
        // An unparsable D string gives null here, and a dimension the server does not have also
        // gives null, so seviye returns null in both cases.
        net.minecraft.resources.ResourceLocation rl =
                net.minecraft.resources.ResourceLocation.m_135820_(y.m_128461_("D"));
        return rl == null ? null : sp.f_8924_.m_129880_(
                net.minecraft.resources.ResourceKey.m_135785_(
                        net.minecraft.core.registries.Registries.f_256858_, rl));
    }

    /**
     * Returns the block state only when it is a bed, and null otherwise or when the level is
     * missing; yatagaDon uses null to drop the entry.
     */
    private static BlockState yatak(ServerPlayer sp, CompoundTag y) {
        ServerLevel sl = seviye(sp, y);
        if (sl == null) return null;
        BlockState st = sl.m_8055_(new BlockPos(
                y.m_128451_("X"), y.m_128451_("Y"), y.m_128451_("Z")));
        return st.m_60734_() instanceof BedBlock ? st : null;
    }

    // ----------------------------------------------------------- uyku zihni --
    public static boolean uyuyor(LivingEntity e) {
        // Checks only that the key exists; RuyaOlaylari removes it once the stored time passes or
        // the entity dies.
        return e.getPersistentData().m_128441_(UYKU);
    }

    /** Uykuya çek: hedefi bırakır, durur, ağır yavaşlar. */
    public static void uyut(Mob mob, int tick) {
        // The stored wake time is now plus tick, and target, navigation and a heavy slowness
        // (amplifier 9) are set for the same span.
        mob.getPersistentData().m_128356_(UYKU, mob.m_9236_().m_46467_() + tick);
        mob.m_6710_(null);
        mob.m_21573_().m_26573_();
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, tick, 9, false, false));
        Gorsel.uyku(mob, tick);
    }

    /** Uyandır: NBT'yi ve yavaşlığı temizle, görseli kapat. */
    public static void uyandir(LivingEntity e) {
        // Does nothing when the entity is not asleep, so Gorsel is not called for awake entities.
        if (!uyuyor(e)) return;
        e.getPersistentData().m_128473_(UYKU);
        e.m_21195_(MobEffects.f_19597_);
        Gorsel.uyku(e, 1);
    }

    /** Ninni: 7.5 blok içindeki mobları uyutur, oyuncuları yavaşlatıp köreltir. */
    private static void ninni(ServerPlayer sp, ServerLevel sl, Vec3 m) {
        // n counts affected entities for the message. Both the box of half-size 7 and the 7.5
        // distance check must pass.
        int n = 0;
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(m, m).m_82400_(7),
                e -> e != sp && e.m_20182_().m_82554_(m) <= 7.5 && Gucler.etkilenir(e, sp)
                        && !(e instanceof com.evsaria.entity.BedenEntity))) {
            if (e instanceof Player yakin) {
                // Players that Zamanlayici.dost reports as friends are skipped and not counted.
                if (Zamanlayici.dost(sp, yakin)) continue;
                yakin.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
                yakin.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0)); // körlük
                yakin.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1));
                Gorsel.uyku(yakin, 40);
            } else if (e instanceof Mob m2) {
                // boss ve warden uyumaz, yalnız yavaşlar (sayılmaz)
                if (m2.m_6095_().m_204039_(net.minecraftforge.common.Tags.EntityTypes.BOSSES)
                        || m2.m_6095_() == net.minecraft.world.entity.EntityType.f_217015_) {
                    // Bosses and the warden only get slowness and leave through continue, so they
                    // are not counted in n.
                    m2.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                    continue;
                }
                // kendi müttefiklerini uyutma
                if (sp.m_20148_().equals(Muttefik.sahibi(m2))) continue;
                uyut(m2, 120);
            }
            // Living entities that are neither players nor mobs get no effect here but still
            // count.
            n++;
        }
        Gorsel.halka(sl, m.m_82520_(0, 0.2, 0), 7.5f, 18, 0x9A8CFF);
        sl.m_8767_(ParticleTypes.f_123810_, m.f_82479_, m.f_82480_ + 1,
                m.f_82481_, 30, 3, 0.8, 3, 0.01);
        sl.m_8767_(ParticleTypes.f_123758_, m.f_82479_, m.f_82480_ + 2,
                m.f_82481_, 8, 1.5, 0.5, 1.5, 1.0);
        // dört notalık ninni, 5 tick arayla
        float[] dizi = {1.0f, 0.84f, 0.67f, 0.75f};
        for (int i = 0; i < dizi.length; i++) {
            final float perde = dizi[i];
            Zamanlayici.sonra(i * 5, () -> sl.m_6263_(null, m.f_82479_, m.f_82480_,
                    m.f_82481_, SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS,
                    1.2f, perde));
        }
        // The message is shown only when at least one entity was counted.
        if (n > 0)
            sp.m_5661_(net.minecraft.network.chat.Component
                    .m_237110_("message.evsaria.ruya_ninni", n)
                    .m_130940_(net.minecraft.ChatFormatting.LIGHT_PURPLE), true);
    }

    /**
     * With alt held and the player in the body, this teleports and returns false, leaving the wait
     * to ekBekleme. Otherwise the lullaby runs at the current position, even during a dream, and
     * returns true.
     */
    @Override protected boolean r(ServerPlayer sp, ItemStack maske) {
        // alt tuşuyla ve bedendeyken: yatağa ışınlan (kendi bekleme süresi var)
        if (alt(sp) && !ruyada(sp)) {
            yatagaDon(sp, maske);
            return false;
        }
        ninni(sp, sp.m_284548_(), sp.m_20182_());
        return true;
    }

    @Override protected boolean g(ServerPlayer sp, ItemStack maske) {
        // Refuses while the player is already outside the body, which also stops a second dive
        // during a dream.
        if (RuhBeden.disarida(sp)) return false; // zaten bedenin dışında
        if (sp.m_20159_()) sp.m_8127_();
        ruyayaDal(sp, maske);
        return false; // bekleme süresi uyanınca işletilir
    }

    /**
     * Skips friendly players, its own allies and BedenEntity, applies effects plus 4 damage
     * through Zamanlayici.vur, and counts each hit.
     */
    @Override protected boolean v(ServerPlayer sp, ItemStack maske) {
        // Kâbus: 10 blok içindekilere olumsuz etkiler ve hasar, üç müttefik phantom.
        ServerLevel sl = sp.m_284548_();
        Vec3 m = sp.m_20182_();
        int n = 0;
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                sp.m_20191_().m_82400_(10),
                e -> e != sp && e.m_20182_().m_82554_(m) <= 10.0
                        && Gucler.etkilenir(e, sp)
                        && !(e instanceof com.evsaria.entity.BedenEntity))) {
            if (e instanceof Player yakin
                    && Zamanlayici.dost(sp, yakin)) continue;
            // kendi müttefiklerini etkileme
            if (sp.m_20148_().equals(Muttefik.sahibi(e))) continue;
            e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
            // körlük yalnız oyuncu olmayanlara
            if (!(e instanceof Player)) e.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_, 100, 0));
            Zamanlayici.vur(e, sp, 4.0f);
            n++;
        }
        // 3 phantom, oyuncunun müttefiki olarak (300 tick)
        for (int k = 0; k < 3; k++) {
            Phantom p = EntityType.f_20509_.m_20615_(sl);
            // A failed creation skips that phantom, so fewer than three may appear.
            if (p == null) continue;
            // Spacing is 120 degrees at radius 2 and 3.5 above: k=0 gives (x+2, z), and k=1 gives
            // about (x-1, z+1.73).
            double a = 2 * Math.PI * k / 3;
            p.m_7678_(m.f_82479_ + Math.cos(a) * 2, m.f_82480_ + 3.5,
                    m.f_82481_ + Math.sin(a) * 2, sp.m_146908_(), 0);
            p.m_6518_(sl, sl.m_6436_(sp.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            p.m_33108_(2);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 400, 0, false, false));
            sl.m_7967_(p);
            // Phantoms are registered as this player's allies for 300 ticks, which is shorter than
            // the 400-tick effect given above.
            Muttefik.ekle(p, sp, 300, true);
        }
        Gorsel.kubbe(sl, m, 10, 60, 0x2A1A4A, 0);
        sl.m_8767_(ParticleTypes.f_123765_, m.f_82479_, m.f_82480_ + 1,
                m.f_82481_, 60, 4, 1.0, 4, 0.02);
        sl.m_8767_(ParticleTypes.f_123810_, m.f_82479_, m.f_82480_ + 2,
                m.f_82481_, 30, 4, 1.5, 4, 0.02);
        sl.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                SoundEvents.f_12232_, SoundSource.PLAYERS, 2f, 0.6f);
        sl.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                SoundEvents.f_11689_.m_203334_(), SoundSource.PLAYERS, 2f, 0.8f);
        sl.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                SoundEvents.f_215767_, SoundSource.PLAYERS, 1.2f, 0.6f);
        // The message is sent even when n is 0.
        sp.m_5661_(net.minecraft.network.chat.Component
                .m_237110_("message.evsaria.ruya_kabus", n)
                .m_130940_(net.minecraft.ChatFormatting.DARK_PURPLE), true);
        return true;
    }

    @Override public String hudDeger(Player oyuncu, ItemStack maske) {
        // Without a tag the end is 0, so the remaining time is negative and the bed count is
        // shown.
        long bitis = maske.m_41782_() ? maske.m_41783_().m_128454_("RuyaBitis") : 0;
        long kalan = bitis - oyuncu.m_9236_().m_46467_();
        // Ticks are rounded up to seconds: 21 ticks shows 2s, and 200 shows 10s.
        if (kalan > 0) return "☾ " + (kalan + 19) / 20 + "s";      // rüyada: kalan süre
        return "⌂ " + yataklar(maske).size() + "/" + MAX_YATAK;     // bedende: yatak sayısı
    }

    @Override public float hudOran(Player oyuncu, ItemStack maske, float kt) {
        long bitis = maske.m_41782_() ? maske.m_41783_().m_128454_("RuyaBitis") : 0;
        // The partial tick kt is subtracted so the bar moves smoothly. 100 ticks left gives 0.5,
        // and -1 means there is no active dream.
        float kalan = bitis - oyuncu.m_9236_().m_46467_() - kt;
        return kalan > 0 ? Math.min(1f, kalan / RUYA_SURE) : -1f;
    }

    /** Rüyadayken düşme koruması. */
    @Override public boolean dusmeKorumasi(Player oyuncu) {
        // Fall protection lasts for as long as the dream marker exists.
        return ruyada(oyuncu);
    }

    /** Sahipsiz phantom, gücü aktif olan oyuncuyu hedef almaz. */
    static boolean phantomDokunmaz(LivingEntity saldiran, LivingEntity hedef) {
        // RuyaOlaylari.hedef uses this to cancel an ownerless phantom targeting any player whose
        // dream power is active; phantoms owned through Muttefik are not covered.
        return saldiran instanceof Phantom ph
                && Muttefik.sahibi(ph) == null
                && hedef instanceof Player oy && Gucler.RUYA.aktifMi(oy);
    }
}
