/*
 * Stores mobs captured by the player in a belt item worn in the leg slot and summons them back.
 * Each mob's full NBT and a star level from 1 to 3 are kept in the stack's "Kavanozlar" list, and
 * the index of the selected jar is kept in "Secili". Ability r captures the mob being looked at,
 * or releases the selected jar when alt is held. Ability g cycles the selection or spawns a
 * temporary copy, and ability v spawns a copy of every jar around the player. Spawning always goes
 * through cikar, and every list change is written back through yaz. Both the passive and the
 * server tick keep a max-health bonus in line with the total star count.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.guc.ruh.Muttefik;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/** KOLEKSİYON — Bekçi. Baktığı yaratıkları kemerdeki kavanozlara hapseder; aynı türü yeniden yakalamak
 *  yıldız düzeyini artırır; toplam yıldız ek can verir; kavanozdaki yaratıklar kopya olarak çağrılabilir. */
public class BekciGucu extends Guc {

    public static final String AD = "bekci";
    /**
     * Number of distinct species the belt can hold, so at most 9 × 3 = 27 stars in total.
     */
    public static final int KAPASITE = 9;
    public static final int MAX_KOPYA = 3;

    /**
     * These fixed modifier ids let later calls find and replace the modifier this class added
     * instead of stacking a new one.
     */
    private static final UUID CAN_ID = UUID.fromString("5b7d0c3e-2a41-4f6e-8d19-7c3e5a9b1f21");
    private static final java.util.UUID KOPYA_CAN = java.util.UUID.fromString("5b7d0c3e-2a41-4f6e-8d19-7c3e5a9b1f22");
    private static final java.util.UUID KOPYA_HASAR = java.util.UUID.fromString("5b7d0c3e-2a41-4f6e-8d19-7c3e5a9b1f23");

    BekciGucu() {
        super(AD, 0xFFE8B84A, 40, 160, 1800);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        // Returns the empty stack unless the leg slot holds the jar belt, so the belt must be worn
        // to act as the source.
        ItemStack yigin = oyuncu.m_6844_(EquipmentSlot.LEGS);
        return yigin.m_150930_(ModItems.KAVANOZ_KEMERI.get()) ? yigin : ItemStack.f_41583_;
    }

    /* ---------------- Kemer veri yapısı ---------------- */

    /** Bir kavanoz: içindeki yaratık (tam giriş NBT'si, "id" etiketiyle) + yıldız düzeyi. */
    public record Kavanoz(CompoundTag mob, int yildiz) {
        /**
         * Resolves the stored "id" string to an entity type; yields null when the id is unknown,
         * and callers must allow for that.
         */
        public EntityType<?> tur() {
            return EntityType.m_20632_(mob.m_128461_("id")).orElse(null);
        }
    }

    /**
     * Builds a fresh list from the stack's tag and returns an empty list when the stack has no
     * tag, so changing the result never touches the item.
     */
    public static List<Kavanoz> kavanozlar(ItemStack yigin) {
        List<Kavanoz> liste = new ArrayList<>();
        if (!yigin.m_41782_()) return liste;
        ListTag kayitlar = yigin.m_41783_().m_128437_("Kavanozlar", 10);
        for (int i = 0; i < kayitlar.size(); i++) {
            CompoundTag kavanozVeri = kayitlar.m_128728_(i);
            // Stars are clamped to 1..3, so a missing "Y" (read as 0) becomes 1 and a stored 7
            // becomes 3.
            liste.add(new Kavanoz(kavanozVeri.m_128469_("Mob"), Math.max(1, Math.min(3, kavanozVeri.m_128451_("Y")))));
        }
        return liste;
    }

    /**
     * Replaces the whole stored list, so the caller must pass the complete updated list and not
     * only the changed entries.
     */
    private static void yaz(ItemStack yigin, List<Kavanoz> liste) {
        ListTag kayitlar = new ListTag();
        for (Kavanoz kavanoz : liste) {
            CompoundTag kavanozVeri = new CompoundTag();
            kavanozVeri.m_128365_("Mob", kavanoz.mob());
            kavanozVeri.m_128405_("Y", kavanoz.yildiz());
            kayitlar.add(kavanozVeri);
        }
        yigin.m_41784_().m_128365_("Kavanozlar", kayitlar);
        // Keeps the selection inside the list: shrinking from 3 jars to 2 with Secili 2 moves it
        // to 1, and an empty list resets it to 0.
        if (secili(yigin) >= liste.size()) yigin.m_41784_().m_128405_("Secili", Math.max(0, liste.size() - 1));
    }

    public static int secili(ItemStack yigin) {
        return yigin.m_41782_() ? yigin.m_41783_().m_128451_("Secili") : 0;
    }

    public static int toplamYildiz(ItemStack yigin) {
        int n = 0;
        for (Kavanoz k : kavanozlar(yigin)) n += k.yildiz();
        return n;
    }

    /* ---------------- Pasif ---------------- */

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack yigin) {
        if (oyuncu.f_19797_ % 20 != 0) return;
        // Runs once every 20 player ticks; one heart per 5 stars, capped at 5, e.g. 12 stars → 2
        // hearts → +4 max health.
        canAyarla(oyuncu, Math.min(5, toplamYildiz(yigin) / 5));
    }

    /** Kemer takılı değilken koleksiyon can bonusu kaldırılır (her saniye denetlenir). */
    @Override
    public void sunucuTick(MinecraftServer sunucu) {
        // Each second, any player without an active belt gets bonus 0, which removes the modifier
        // that pasif added.
        if (sunucu.m_129921_() % 20 != 0) return;
        for (ServerPlayer oyuncu : sunucu.m_6846_().m_11314_()) {
            if (!aktifMi(oyuncu)) canAyarla(oyuncu, 0);
        }
    }

    private static void canAyarla(ServerPlayer oyuncu, int kalp) {
        AttributeInstance ozellik = oyuncu.m_21051_(Attributes.f_22276_);
        if (ozellik == null) return;
        var eski = ozellik.m_22111_(CAN_ID);
        // Leaves an equal modifier in place, so the once-a-second calls do nothing while the star
        // total stays the same.
        if (eski != null && eski.m_22218_() == kalp * 2.0) return;
        if (eski != null) ozellik.m_22120_(CAN_ID);
        if (kalp > 0) ozellik.m_22118_(new AttributeModifier(CAN_ID, "Koleksiyon", kalp * 2.0,
                AttributeModifier.Operation.ADDITION));
        // After the max drops, current health is lowered to the new max so it never exceeds it.
        if (oyuncu.m_21223_() > oyuncu.m_21233_()) oyuncu.m_21153_(oyuncu.m_21233_());
    }

    @Override
    public String hudDeger(Player oyuncu, ItemStack yigin) {
        return kavanozlar(yigin).size() + "/" + KAPASITE;
    }

    /* ---------------- Hapsedilebilirlik & yardımcılar ---------------- */

    /** Hapsedilebilir mi: canlı bir yaratık olmalı; zırh askısı, bu modun varlıkları, boss'lar ve iki istisna tür,
     *  üzerinde binen olan, müttefik ya da sahipli yaratıklar alınamaz. */
    public static boolean hapsedilebilir(Entity varlik) {
        // Only living Mob instances qualify; armour stands are rejected explicitly.
        if (!(varlik instanceof Mob yaratik) || !yaratik.m_6084_() || varlik instanceof ArmorStand) return false;
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(varlik.m_6095_());
        // Entities registered under the "evsaria" namespace are excluded.
        if (id != null && "evsaria".equals(id.m_135827_())) return false;
        if (varlik.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                || varlik.m_6095_() == EntityType.f_217015_ || varlik.m_6095_() == EntityType.f_20563_) return false;
        // Mobs carrying a rider, or registered with an ally owner through Muttefik, cannot be
        // taken.
        if (yaratik.m_20160_() || Muttefik.sahibi(yaratik) != null) return false;
        if (yaratik instanceof OwnableEntity o && o.m_21805_() != null) return false;
        return true;
    }

    /**
     * A point at waist height, 0.85 up and 0.3 along the body's facing; particle streams start or
     * end there.
     */
    private static Vec3 bel(Player oyuncu) {
        return oyuncu.m_20182_().m_82520_(0, 0.85, 0)
                .m_82549_(Vec3.m_82498_(0, oyuncu.f_20883_).m_82490_(0.3));
    }

    private static void akis(ServerLevel seviye, Vec3 bas, Vec3 son, boolean ates) {
        // Steps of 0.06 give 17 points from 0 to 0.96, lifted on a sine arc that peaks 0.6 blocks
        // above the midpoint; ates picks the particle type, true for copies.
        for (double i = 0; i <= 1; i += 0.06) {
            Vec3 nokta = bas.m_165921_(son, i).m_82520_(0, Math.sin(i * Math.PI) * 0.6, 0);
            seviye.m_8767_(ates ? ParticleTypes.f_123745_ : ParticleTypes.f_123746_,
                    nokta.f_82479_, nokta.f_82480_, nokta.f_82481_, 1, 0.03, 0.03, 0.03, 0);
        }
    }

    /** Kavanozdaki yaratığı verilen yerde dünyaya çıkarır; kopyaysa güçlendirir; parçacık akışı ve ses çalar. */
    private static Mob cikar(ServerPlayer oyuncu, Kavanoz kavanoz, boolean kopya, Vec3 yer) {
        ServerLevel seviye = oyuncu.m_284548_();
        // Works on a copy of the stored tag so the jar contents stay unchanged whether the spawn
        // succeeds or fails.
        CompoundTag etiket = kavanoz.mob().m_6426_();
        etiket.m_128473_("Passengers");
        etiket.m_128473_("Leash");
        if (kopya) {
            // A copy loses the stored UUID and gets a random one below, so it never collides with
            // another spawn of the same jar.
            etiket.m_128473_("UUID");
            etiket.m_128473_("CustomName");
            etiket.m_128473_("ActiveEffects");
            etiket.m_128473_("HandDropChances");
            etiket.m_128473_("ArmorDropChances");
        }
        Entity varlik = EntityType.m_20642_(etiket, seviye).orElse(null);
        // Returns null when the tag does not produce a Mob; callers then keep the jar and report
        // nothing.
        if (!(varlik instanceof Mob yaratik)) return null;
        if (kopya) yaratik.m_20084_(UUID.randomUUID());
        yaratik.m_7678_(yer.f_82479_, yer.f_82480_, yer.f_82481_, oyuncu.m_146908_(), 0);
        yaratik.m_20256_(Vec3.f_82478_);
        yaratik.m_6710_(null);
        yaratik.f_19789_ = 0;
        if (kopya) {
            // Yıldız güçlendirmesi: kavanozun yıldız düzeyi kopyaya geçer (her ek yıldız için can + hasar %50).
            float carpan = 0.5f * (kavanoz.yildiz() - 1);
            AttributeInstance can = yaratik.m_21051_(Attributes.f_22276_);
            if (can != null && carpan > 0) can.m_22125_(new AttributeModifier(KOPYA_CAN, "Yıldız", carpan,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
            AttributeInstance hasar = yaratik.m_21051_(Attributes.f_22281_);
            if (hasar != null && carpan > 0) hasar.m_22125_(new AttributeModifier(KOPYA_HASAR, "Yıldız", carpan,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
            // Heals to full after the health modifier so the copy starts at its raised maximum.
            yaratik.m_21153_(yaratik.m_21233_());
            yaratik.m_20095_();
            yaratik.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1200, 0, false, false));
        }
        // If the chosen spot collides, the mob is moved to the player's own position before it is
        // added to the level.
        if (!seviye.m_45786_(yaratik)) yaratik.m_7678_(oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), oyuncu.m_146908_(), 0);
        seviye.m_7967_(yaratik);

        Vec3 merkez = yaratik.m_20182_().m_82520_(0, yaratik.m_20206_() * 0.5, 0);
        akis(seviye, bel(oyuncu), merkez, kopya);
        seviye.m_8767_(ParticleTypes.f_235898_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                14, yaratik.m_20205_() * 0.4, yaratik.m_20206_() * 0.4, yaratik.m_20205_() * 0.4, 0.03);
        seviye.m_6263_(null, yaratik.m_20185_(), yaratik.m_20186_(), yaratik.m_20189_(),
                SoundEvents.f_11769_, SoundSource.PLAYERS, 1.2f, 0.7f);
        return yaratik;
    }

    /** Oyuncunun baktığı yönde, ayak hizasında yatay olarak önde bir nokta. */
    private static Vec3 onu(ServerPlayer oyuncu, double mesafe) {
        Vec3 bakis = oyuncu.m_20154_();
        Vec3 yatay = new Vec3(bakis.f_82479_, 0, bakis.f_82481_);
        // When looking almost straight up or down the horizontal part is near zero, so the yaw
        // direction is used instead to avoid normalising a zero vector.
        if (yatay.m_82556_() < 1.0E-4) yatay = Vec3.m_82498_(0, oyuncu.m_146908_());
        return oyuncu.m_20182_().m_82549_(yatay.m_82541_().m_82490_(mesafe));
    }

    /* ---------------- Yetenekler ---------------- */

    /** Baktığın yaratığı hapseder (canı yüksekse kaçabilir); alt basılıyken seçili kavanozu serbest bırakır. */
    @Override protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
        // With alt held the ability only releases and returns false, like the failure paths.
        if (alt(oyuncu)) {
            serbest(oyuncu, yigin);
            return false;
        }
        ServerLevel seviye = oyuncu.m_284548_();
        // Searches up to 12 blocks along the look for an entity that passes hapsedilebilir.
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 12, BekciGucu::hapsedilebilir);
        if (!(hedef instanceof Mob yaratik)) { mesaj(oyuncu, "bekci_hedef_yok"); return false; }

        List<Kavanoz> liste = new ArrayList<>(kavanozlar(yigin));
        int ayni = -1;
        // Finds a jar holding the same species; a repeat capture reuses it and so is allowed even
        // when all 9 jars are full.
        for (int i = 0; i < liste.size(); i++) if (liste.get(i).tur() == yaratik.m_6095_()) { ayni = i; break; }
        if (ayni < 0 && liste.size() >= KAPASITE) { mesaj(oyuncu, "bekci_dolu"); return false; }

        // Canı yüksek yaratık kaçabilir; can düştükçe kaçma olasılığı azalır. Kaçarsa hapis başarısız, yaratık oyuncuyu hedef alır.
        float oran = yaratik.m_21223_() / Math.max(1f, yaratik.m_21233_());
        Vec3 merkez = yaratik.m_20182_().m_82520_(0, yaratik.m_20206_() * 0.5, 0);
        // No escape at or below 40% health; at 50% the threshold is 0.3, so about 70% of tries
        // escape, and at full health the threshold is 0, so escape is almost certain. An escape
        // returns true.
        if (oran > 0.4f && seviye.f_46441_.m_188501_() > (1f - oran) * 0.6f) {
            seviye.m_8767_(ParticleTypes.f_123759_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                    12, 0.3, 0.3, 0.3, 0.03);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1f, 1.2f);
            yaratik.m_6710_(oyuncu);
            oyuncu.m_5661_(Component.m_237110_("message.evsaria.bekci_kacti",
                    yaratik.m_6095_().m_20676_(), Math.round(oran * 100)).m_130940_(ChatFormatting.GOLD), true);
            return true;
        }

        // Yakala: NBT'yi kavanoza al, yıldızı yükselt, yaratığı yok et.
        CompoundTag etiket = new CompoundTag();
        yaratik.m_20240_(etiket);
        // The id is written explicitly because tur and cikar read it from this tag.
        etiket.m_128359_("id", BuiltInRegistries.f_256780_.m_7981_(yaratik.m_6095_()).toString());
        int yildiz;
        if (ayni >= 0) {
            // The new NBT replaces the old entry, so a recapture stores the latest mob while the
            // stars rise by one up to 3; the selection moves to that jar.
            yildiz = Math.min(3, liste.get(ayni).yildiz() + 1);
            liste.set(ayni, new Kavanoz(etiket, yildiz));
            yigin.m_41784_().m_128405_("Secili", ayni);
        } else {
            yildiz = 1;
            liste.add(new Kavanoz(etiket, 1));
            yigin.m_41784_().m_128405_("Secili", liste.size() - 1);
        }
        // The list is written before the mob is removed, so the data is stored even though the
        // source entity is then discarded.
        yaz(yigin, liste);

        akis(seviye, merkez, bel(oyuncu), false);
        seviye.m_8767_(ParticleTypes.f_235898_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                20, yaratik.m_20205_() * 0.4, yaratik.m_20206_() * 0.4, yaratik.m_20205_() * 0.4, 0.04);
        seviye.m_6263_(null, yaratik.m_20185_(), yaratik.m_20186_(), yaratik.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 1.2f, 1f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11771_, SoundSource.PLAYERS, 1.2f, 0.8f);
        yaratik.m_146870_();
        oyuncu.m_5661_(Component.m_237110_("message.evsaria.bekci_hapsetti",
                yaratik.m_6095_().m_20676_(), "★".repeat(yildiz)).m_130940_(ChatFormatting.GOLD), true);
        return true;
    }

    /** Seçili kavanozdaki yaratığı müttefik yapmadan serbest bırakır. */
    private void serbest(ServerPlayer oyuncu, ItemStack yigin) {
        List<Kavanoz> liste = new ArrayList<>(kavanozlar(yigin));
        if (liste.isEmpty()) { mesaj(oyuncu, "bekci_bos"); return; }
        // The selection is clamped in case the stored index is past the end of the list.
        int i = Math.min(secili(yigin), liste.size() - 1);
        Kavanoz kavanoz = liste.get(i);
        // A release is not a copy, so the stored UUID, name and effects come back; the jar is
        // removed only when the spawn succeeds.
        Mob yaratik = cikar(oyuncu, kavanoz, false, onu(oyuncu, 1.5));
        if (yaratik == null) return;
        liste.remove(i);
        yaz(yigin, liste);
        oyuncu.m_5661_(Component.m_237110_("message.evsaria.bekci_saldi",
                yaratik.m_6095_().m_20676_()).m_130940_(ChatFormatting.GOLD), true);
    }

    /** Alt basılıyken sıradaki kavanoza geçer; değilse seçili kavanozdaki yaratığı kopya olarak çağırır. */
    @Override protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
        List<Kavanoz> liste = kavanozlar(yigin);
        if (liste.isEmpty()) { mesaj(oyuncu, "bekci_bos"); return false; }
        if (alt(oyuncu)) {
            // Wraps around: with 3 jars and Secili 2 the next selection is 0.
            int i = (secili(yigin) + 1) % liste.size();
            yigin.m_41784_().m_128405_("Secili", i);
            Kavanoz k = liste.get(i);
            EntityType<?> tur = k.tur();
            oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11770_, SoundSource.PLAYERS, 0.6f, 1.4f + i * 0.05f);
            oyuncu.m_5661_(Component.m_237110_("message.evsaria.bekci_secti",
                    tur != null ? tur.m_20676_() : Component.m_237113_("?"), "★".repeat(k.yildiz()))
                    .m_130940_(ChatFormatting.GOLD), true);
            return false;
        }
        Kavanoz kavanoz = liste.get(Math.min(secili(yigin), liste.size() - 1));
        List<Mob> kopyalar = Muttefik.kopyalar(oyuncu);
        // When already at MAX_KOPYA or above, the first listed copies are ended so the new one keeps
        // the count within the limit.
        for (int k = 0; k <= kopyalar.size() - MAX_KOPYA; k++) Muttefik.bitir(kopyalar.get(k)); // sınıra takıldıkça eskisi dağılır
        Mob yaratik = cikar(oyuncu, kavanoz, true, onu(oyuncu, 2.0));
        if (yaratik == null) return false;
        // Lifetime is (15 + 5 × stars) seconds in ticks: 1 star gives 400 ticks (20 s) and 3 stars
        // give 600 ticks (30 s).
        Muttefik.ekle(yaratik, oyuncu, (15 + 5 * kavanoz.yildiz()) * 20, true);
        return true;
    }

    /** Tüm kavanozlardaki yaratıkları oyuncunun çevresine halka halinde kopya olarak çağırır. */
    @Override protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
        List<Kavanoz> liste = kavanozlar(yigin);
        if (liste.isEmpty()) { mesaj(oyuncu, "bekci_bos"); return false; }
        ServerLevel seviye = oyuncu.m_284548_();
        int sayac = 0;
        for (int i = 0; i < liste.size(); i++) {
            // Jars are evenly spaced around a 2.5-block circle, rotated by the player's yaw; 4
            // jars sit 90° apart.
            double aci = 2 * Math.PI * i / liste.size() + Math.toRadians(oyuncu.m_146908_());
            Vec3 yer = oyuncu.m_20182_().m_82520_(Math.cos(aci) * 2.5, 0, Math.sin(aci) * 2.5);
            Mob yaratik = cikar(oyuncu, liste.get(i), true, yer);
            // Each copy lasts 12 × 20 = 240 ticks; this loop does not check MAX_KOPYA, so it can
            // exceed the g limit.
            if (yaratik != null) { Muttefik.ekle(yaratik, oyuncu, 12 * 20, true); sayac++; }
        }
        // If no jar produced a mob, no effects play and false is returned.
        if (sayac == 0) return false;
        Gorsel.halka(seviye, oyuncu.m_20182_().m_82520_(0, 0.1, 0), 4f, 12, 0xE8B84A);
        seviye.m_8767_(ParticleTypes.f_123745_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(),
                40, 1.2, 0.6, 1.2, 0.05);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.6f, 0.6f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11868_, SoundSource.PLAYERS, 1.4f, 0.9f);
        oyuncu.m_5661_(Component.m_237110_("message.evsaria.bekci_firtina", sayac)
                .m_130940_(ChatFormatting.GOLD), true);
        return true;
    }
}
