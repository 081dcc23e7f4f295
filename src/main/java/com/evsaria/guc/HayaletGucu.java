/*
 * Runs the ghost power: the player can take over a living mob, pull a looked-at creature toward
 * them, or turn nearby enemies into temporary allies. A takeover saves the target's full data,
 * type, health, end tick, speed factor and damage under one key in the player's persistent data,
 * removes the mob, and moves the player into its place with adjusted speed and damage modifiers.
 * While that key exists, pasif applies type-based effects each call, and incoming damage comes off
 * the stored health through kabukHasar instead of the player. Every ending goes through
 * sizmayiBitir, which deletes the key first and either spawns the mob back at the player's spot
 * or, after a death, only plays a burst and debuffs the player.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.entity.BedenEntity;
import com.evsaria.guc.ruh.HayaletVeri;
import com.evsaria.guc.ruh.Muttefik;
import com.evsaria.guc.ruh.RuhBeden;
import com.evsaria.kolye.Kolye;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Hayalet Gücü: moblara sızma, bakılan canlıyı çekme ve çevredeki düşmanları
 * geçici müttefik yapma.
 *
 * Sızma sırasında mobun verisi oyuncunun kalıcı verisinde tutulur; mob dünyadan
 * kaldırılır ve sızma bitince (ölümle bitmediyse) oyuncunun yerinde geri çıkar.
 */
public class HayaletGucu extends Guc {

    public static final String AD = "hayalet";

    /**
     * Counted in game ticks at 20 per second, so 400 ticks; r adds it to the current game time to
     * get the stored end tick.
     */
    public static final int SIZMA_SURE = 20 * 20; // 20 sn

    /**
     * Key in the player's persistent data; its presence alone is what sizmada, tip and
     * dusmeKorumasi test, so removing it ends the takeover state immediately.
     */
    private static final String SIZMA = "evsaria_sizma";
    /**
     * Fixed modifier IDs let ozellikler find and remove exactly the modifiers it added earlier,
     * whatever else sits on the attribute.
     */
    private static final UUID HIZ_ID = UUID.fromString("8c2e1f4a-6b3d-4a5e-9f70-1a2b3c4d5e61");
    private static final UUID HASAR_ID = UUID.fromString("8c2e1f4a-6b3d-4a5e-9f70-1a2b3c4d5e62");

    HayaletGucu() {
        super(AD, 0xFF7FE0E8, 100, 60, 500);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack kolye = Kolye.kolye(oyuncu);
        // The power's source is the worn necklace only when it is the soul medallion item; any
        // other necklace yields the empty stack.
        return kolye.m_150930_(ModItems.RUH_MADALYONU.get()) ? kolye : ItemStack.f_41583_;
    }

    /**
     * Oyuncu şu an yabancı bir mobun içinde mi?
     */
    public boolean sizmada(Player oyuncu) {
        return oyuncu.getPersistentData().m_128441_(SIZMA);
    }

    /**
     * Şu anki gövdenin tipi (sızmada değilse null).
     */
    public static EntityType<?> tip(Player oyuncu) {
        if (!oyuncu.getPersistentData().m_128441_(SIZMA)) {
            return null;
        }
        // The stored type is kept as a registry id string; an id that no longer resolves gives
        // null, which pasif treats as corrupt data.
        return EntityType.m_20632_(veri(oyuncu).m_128461_("Tip")).orElse(null);
    }

    private static CompoundTag veri(Player oyuncu) {
        return oyuncu.getPersistentData().m_128469_(SIZMA);
    }

    /**
     * Bu varlığa sızılabilir mi? Canlı, boss olmayan, binmeyen/binilmeyen,
     * kopya olmayan ve sahipsiz bir mob.
     */
    public static boolean sizilabilir(Entity varlik) {
        // Only living Mob instances qualify, so players, armor stands and the mod's own body
        // entities are excluded before any type checks.
        if (!(varlik instanceof Mob mob) || !mob.m_6084_() || varlik instanceof ArmorStand || varlik instanceof BedenEntity) {
            return false;
        }
        if (varlik.m_6095_().m_204039_(Tags.EntityTypes.BOSSES) || varlik.m_6095_() == EntityType.f_217015_) {
            return false;
        }
        // Mobs that carry a rider or are riding something are refused, as are clones reported by
        // Muttefik.
        if (mob.m_20160_() || mob.m_20159_() || Muttefik.kopyaMi(mob)) {
            return false;
        }
        // A tameable mob is refused only while it has an owner id; untamed ones of the same type
        // stay valid.
        if (mob instanceof OwnableEntity usak && usak.m_21805_() != null) {
            return false;
        }
        return true;
    }

    private void sizmaBaslat(ServerPlayer oyuncu, Mob hedef, long bitis) {
        ServerLevel sl = oyuncu.m_284548_();
        // Start of the particle line, one block above the player's feet, captured before the
        // player is moved onto the mob.
        Vec3 eski = oyuncu.m_20182_().m_82520_(0, 1, 0);

        // Önce beden formundan çıkılır.
        RuhBeden.birak(oyuncu, (byte) 1, null);

        // vt holds the whole takeover record; mt receives the mob's own saved data so sizmayiBitir
        // can rebuild it later.
        CompoundTag vt = new CompoundTag();
        CompoundTag mt = new CompoundTag();
        hedef.m_20240_(mt);
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(hedef.m_6095_());

        vt.m_128359_("Tip", id.toString());
        vt.m_128365_("Mob", mt);
        vt.m_128350_("Can", hedef.m_21223_());
        vt.m_128350_("MaxCan", hedef.m_21233_());
        vt.m_128356_("Bitis", bitis);
        // Hız çarpanı mobun taban hızından; uçan tiplerde taban en az 0.25 sayılır.
        double tabanHiz = hedef.m_21133_(Attributes.f_22279_);
        // Flying types that have the extra speed attribute are lifted to at least 0.25, so their
        // factor never starts below 1.0.
        if (ucan(hedef.m_6095_()) && hedef.m_21051_(Attributes.f_22280_) != null) {
            tabanHiz = Math.max(tabanHiz, 0.25);
        }
        vt.m_128347_("Hiz", Mth.m_14008_(tabanHiz / 0.25, 0.5, 1.7));
        // Mobs without an attack damage attribute are stored with 1.0, which ozellikler turns into
        // a zero bonus.
        vt.m_128347_("Hasar", hedef.m_21051_(Attributes.f_22281_) != null ? hedef.m_21133_(Attributes.f_22281_) : 1.0);
        // The record must be stored before ozellikler and senkron run below, because both read it
        // back through veri.
        oyuncu.getPersistentData().m_128365_(SIZMA, vt);

        // Oyuncudan mobun gövdesine parçacık çizgisi.
        Vec3 hedefGovde = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0);
        // With step 0.08 this draws 13 particles, from t = 0 up to 0.96, between the player and
        // the mob's middle.
        for (double t = 0; t < 1.0; t += 0.08) {
            Vec3 nokta = eski.m_165921_(hedefGovde, t);
            sl.m_8767_(ParticleTypes.f_123746_, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
        }
        sl.m_8767_(ParticleTypes.f_235898_, hedefGovde.f_82479_, hedefGovde.f_82480_, hedefGovde.f_82481_, 20, 0.4, 0.5, 0.4, 0.05);
        sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.4F, 0.8F);
        sl.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), SoundEvents.f_12500_, SoundSource.PLAYERS, 1.2F, 0.7F);

        // Oyuncu mobun yerine ve bakışına geçer.
        oyuncu.m_6021_(hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_());
        oyuncu.m_146922_(hedef.m_146908_());
        oyuncu.m_5616_(hedef.m_6080_());
        // Fall distance is reset and fire cleared so nothing carried over from the player's old
        // position applies in the new body.
        oyuncu.m_183634_();
        oyuncu.m_20095_();
        // Removal comes after the data was written to mt, so the saved state reflects the mob at
        // the moment of takeover.
        hedef.m_146870_(); // mob kaldırılır; geri dönüş için verisi saklandı

        // Adds the speed and damage modifiers from the record just stored; senkron then sends the
        // type and health ratio to the display.
        ozellikler(oyuncu, true);
        senkron(oyuncu);
        oyuncu.m_5661_(Component.m_237110_("message.evsaria.hayalet_sizdi", hedef.m_6095_().m_20676_())
                .m_130940_(ChatFormatting.AQUA), true);
    }

    /**
     * Sızmadan geri dönüş. {@code olum}=true ise mob geri çıkmaz; oyuncu kısa
     * süreli yavaşlık, körlük ve zayıflıkla döner.
     */
    public void sizmayiBitir(ServerPlayer oyuncu, boolean olum) {
        // Callers can invoke this without checking state; with no takeover active it only leaves
        // the body form.
        if (!sizmada(oyuncu)) {
            // Sızma yoksa yalnızca beden formundan dönülür.
            RuhBeden.don(oyuncu);
            return;
        }
        CompoundTag vt = veri(oyuncu);
        // Removing the key first makes sizmada false for the rest of the call, so nested paths
        // such as kabukHasar or the tick check cannot start a second ending.
        oyuncu.getPersistentData().m_128473_(SIZMA);
        ServerLevel sl = oyuncu.m_284548_();

        EntityType<?> tip = EntityType.m_20632_(vt.m_128461_("Tip")).orElse(null);
        // An unresolvable type is handled like a death, because there is nothing to spawn back.
        if (olum || tip == null) {
            // Mob geri çıkmaz, yalnızca dağılma efekti.
            sl.m_8767_(ParticleTypes.f_123759_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.6, oyuncu.m_20189_(), 20, 0.4, 0.5, 0.4, 0.05);
            sl.m_8767_(ParticleTypes.f_123746_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.6, oyuncu.m_20189_(), 16, 0.4, 0.5, 0.4, 0.05);
            sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.4F, 0.5F);
        } else {
            // Mob, kayıtlı verisi ve kalan canıyla oyuncunun yerinde geri çıkar.
            Entity eski = tip.m_20615_(sl);
            if (eski instanceof Mob bedenMob) {
                bedenMob.m_20258_(vt.m_128469_("Mob"));
                bedenMob.m_7678_(oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), oyuncu.m_146908_(), 0);
                // Restored health is at least 1, so a record whose health reached zero without a
                // death ending still yields a living mob.
                bedenMob.m_21153_(Math.max(1, vt.m_128457_("Can")));
                bedenMob.m_20256_(Vec3.f_82478_);
                // Velocity and attack target are cleared so the restored mob starts still and
                // without a prior target.
                bedenMob.m_6710_(null);
                sl.m_7967_(bedenMob);
            }
        }

        // Called with false, so only the modifiers and any takeover-granted flight are removed;
        // the record is already gone.
        ozellikler(oyuncu, false);
        // Hayalet görünümü sıfırlanır.
        Gorsel.hayalet(oyuncu, 0, 0f, 1);
        RuhBeden.don(oyuncu);

        if (olum) {
            // Death penalty durations are 40, 30 and 60 ticks, i.e. 2, 1.5 and 3 seconds.
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3));
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 30, 0));
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19613_, 60, 0));
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.hayalet_kabuk").m_130940_(ChatFormatting.GRAY), true);
        }
        sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    /**
     * Shared by start (ac true) and end (ac false); both first strip the two known modifiers, so
     * repeated starts never stack bonuses.
     */
    private void ozellikler(ServerPlayer oyuncu, boolean ac) {
        AttributeInstance hiz = oyuncu.m_21051_(Attributes.f_22279_);
        AttributeInstance hasar = oyuncu.m_21051_(Attributes.f_22281_);
        if (hiz != null && hiz.m_22111_(HIZ_ID) != null) {
            hiz.m_22120_(HIZ_ID);
        }
        if (hasar != null && hasar.m_22111_(HASAR_ID) != null) {
            hasar.m_22120_(HASAR_ID);
        }
        if (!ac) {
            // Yalnızca sızmanın açtığı uçuş kapatılır; yaratıcı ve izleyici
            // modundaki oyuncuya dokunulmaz.
            if (oyuncu.getPersistentData().m_128471_("evsaria_sizma_ucus")
                    && !oyuncu.m_7500_() && !oyuncu.m_5833_()) {
                oyuncu.m_150110_().f_35936_ = false;
                oyuncu.m_150110_().f_35935_ = false;
                oyuncu.m_6885_();
            }
            // The flight flag is cleared in every ending, even when flight was left untouched for
            // creative or spectator players.
            oyuncu.getPersistentData().m_128473_("evsaria_sizma_ucus");
            return;
        }
        CompoundTag vt = veri(oyuncu);
        if (hiz != null) {
            // MULTIPLY_TOTAL with value Hiz - 1: a stored 1.4 adds 40% to total speed, a stored
            // 0.5 halves it, and 1.0 adds nothing.
            hiz.m_22118_(new AttributeModifier(HIZ_ID, "Sızma hızı", vt.m_128459_("Hiz") - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if (hasar != null) {
            // Flat damage bonus of Hasar - 1 kept within 0 to 14; a stored 3.0 gives +2, a stored
            // 20.0 gives +14.
            hasar.m_22118_(new AttributeModifier(HASAR_ID, "Sızma vuruşu", Mth.m_14008_(vt.m_128459_("Hasar") - 1.0, 0.0, 14.0), AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Sızıldığında uçuş verilen tipler.
     */
    private static boolean ucan(EntityType<?> tip) {
        // Used both for the speed floor in sizmaBaslat and for granting flight in pasif, so the
        // two stay consistent.
        return tip == EntityType.f_20509_ || tip == EntityType.f_20549_ || tip == EntityType.f_20508_
                || tip == EntityType.f_217014_ || tip == EntityType.f_20491_ || tip == EntityType.f_20550_
                || tip == EntityType.f_20453_ || tip == EntityType.f_20551_;
    }

    /**
     * Su tipleri: su kategorilerindeki moblar ve birkaç ek tip.
     */
    private static boolean suda(EntityType<?> tip) {
        MobCategory kategori = tip.m_20674_();
        // Membership is by spawn category, plus three listed types outside those categories.
        return kategori == MobCategory.WATER_CREATURE || kategori == MobCategory.WATER_AMBIENT
                || kategori == MobCategory.UNDERGROUND_WATER_CREATURE || kategori == MobCategory.AXOLOTLS
                || tip == EntityType.f_20455_ || tip == EntityType.f_20563_ || tip == EntityType.f_20562_;
    }

    /**
     * Sızılan mobun tipini ve can oranını görsele gönderir.
     */
    private static void senkron(ServerPlayer oyuncu) {
        // Does nothing when no takeover record exists or the type cannot be resolved.
        EntityType<?> tip = tip(oyuncu);
        if (tip == null) {
            return;
        }
        CompoundTag vt = veri(oyuncu);
        // The ratio divides by at least 1, so a zero max health cannot divide by zero; Can 10 of
        // MaxCan 20 sends 0.5.
        Gorsel.hayalet(oyuncu, BuiltInRegistries.f_256780_.m_7447_(tip),
                vt.m_128457_("Can") / Math.max(1.0F, vt.m_128457_("MaxCan")), 120);
    }

    /**
     * Sızmadayken gelen hasar kabuğun canından düşülür; can biterse sızma ölümle biter.
     */
    public void kabukHasar(ServerPlayer oyuncu, float miktar) {
        // Assumes a takeover is active; HayaletOlaylari.hasar only calls it after checking
        // sizmada.
        CompoundTag vt = veri(oyuncu);
        // Damage is subtracted with no reduction; example: Can 6 and an 8-point hit leaves -2,
        // which ends the takeover as a death.
        float can = vt.m_128457_("Can") - miktar;
        vt.m_128350_("Can", can);
        oyuncu.m_284548_()
                .m_8767_(ParticleTypes.f_123798_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(), 3, 0.3, 0.3, 0.3, 0.1);
        if (can <= 0.0F) {
            sizmayiBitir(oyuncu, true);
        } else {
            senkron(oyuncu);
        }
    }

    /**
     * Oyuncunun sızmadayken kendiliğinden hedef alamadığı tipler.
     */
    public static final Set<EntityType<?>> OLUMSUZ = Set.of(
            EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20562_,
            EntityType.f_20530_, EntityType.f_20524_,
            EntityType.f_20481_, EntityType.f_20497_,
            EntityType.f_20509_,
            EntityType.f_20531_,
            EntityType.f_20500_);

    /**
     * Bakış yönüne yakın, bir koni içindeki canlılar.
     */
    static List<LivingEntity> onundekiler(ServerPlayer oyuncu, double menzil, double kosinus) {
        Vec3 bak = oyuncu.m_20154_();
        return oyuncu.m_284548_().m_6443_(LivingEntity.class,
                oyuncu.m_20191_().m_82400_(menzil),
                e -> {
                    // The player and anything Gucler.etkilenir rejects are skipped before the
                    // geometric test.
                    if (!Gucler.etkilenir(e, oyuncu) || e == oyuncu) {
                        return false;
                    }
                    // Vector from the player's eye to the candidate's mid-height; its normalized
                    // dot with the look vector is the cosine of the angle between them.
                    Vec3 fark = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(oyuncu.m_146892_());
                    // The width allowance lets wide creatures count when their centre lies just
                    // beyond range; kosinus 0.5 accepts anything within 60 degrees of the view.
                    return fark.m_82553_() <= menzil + e.m_20205_() && fark.m_82541_().m_82526_(bak) >= kosinus;
                });
    }

    // Sızılan mobun hasarının 1.4 katı, en az taban değer.
    static float hasar(ServerPlayer oyuncu, float taban) {
        // Example: stored damage 5 gives 7, beating a base of 6; stored 3 gives 4.2, so the base 6
        // is used.
        return (float) Math.max(taban, veri(oyuncu).m_128459_("Hasar") * 1.4);
    }

    /**
     * Patlamalar çevreye zarar verecek mi (ayara bağlı).
     */
    static boolean ayarliPatlama() {
        return Ayarlar.cevreyeZarar();
    }

    // ======================================================================
    // Pasif
    // ======================================================================

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        // Nothing happens outside a takeover, so these effects end one call after the record is
        // removed.
        if (!sizmada(oyuncu)) {
            return;
        }
        CompoundTag vt = veri(oyuncu);
        long simdi = oyuncu.m_9236_().m_46467_();
        // Comparison is strict, so the takeover still holds on the end tick itself and ends on the
        // next call.
        if (simdi > vt.m_128454_("Bitis")) {
            sizmayiBitir(oyuncu, false);
            return;
        }
        EntityType<?> tip = tip(oyuncu);
        if (tip == null) {
            // Bozuk veri: sızma kapatılır.
            sizmayiBitir(oyuncu, true);
            return;
        }
        // Only every 60th tick of the player's own counter, i.e. every 3 seconds, to limit display
        // updates.
        if (oyuncu.f_19797_ % 60 == 0) {
            senkron(oyuncu); // can barı güncellensin
        }
        // Ateşe dayanıklı tip: ateş söner, ateş direnci verilir.
        if (tip.m_20672_()) {
            oyuncu.m_20095_();
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19607_, 40, 0, true, false));
        }
        // Su tipi: su altında nefes, suda ayrıca yunus çevikliği.
        if (suda(tip)) {
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19608_, 40, 0, true, false));
            if (oyuncu.m_20069_()) {
                oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.f_19593_, 40, 0, true, false));
            }
        }
        if (tip == EntityType.f_20460_ || tip == EntityType.f_20518_) {
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19606_, 40, 0, true, false));
        }
        if (tip == EntityType.f_20555_
                && !oyuncu.m_20096_() && oyuncu.m_20184_().f_82480_ < 0.0) {
            // Düşerken yavaş düşüş.
            oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19591_, 10, 0, true, false));
        }
        // Flight is granted only if the player could not already fly, so the flag marks exactly
        // the flight this power turned on and ozellikler later removes only that.
        if (ucan(tip) && !oyuncu.m_150110_().f_35936_) {
            // Uçan tipte uçuş açılır; bitişte kapatılmak üzere işaretlenir.
            oyuncu.m_150110_().f_35936_ = true;
            oyuncu.m_6885_();
            oyuncu.getPersistentData().m_128379_("evsaria_sizma_ucus", true);
        }
        // Reset on every call, so a fall ending the takeover in mid-air starts from zero distance.
        oyuncu.m_183634_(); // sızmada düşme mesafesi birikmez
    }

    @Override
    public void kullan(ServerPlayer oyuncu, int tus) {
        // Sızmadayken ilk tuş sızmayı bitirir.
        if (tus == 0 && sizmada(oyuncu) && !kaynak(oyuncu).m_41619_()) {
            sizmayiBitir(oyuncu, false);
            return;
        }
        super.kullan(oyuncu, tus);
    }

    @Override
    public void sunucuTick(MinecraftServer sunucu) {
        // The safety check runs once every 10 server ticks rather than every tick.
        if (sunucu.m_129921_() % 10 != 0) {
            return;
        }
        // Bir de güvenlik ağı: aktif gücü bittiyse sızma kendiliğinden dağılsın.
        for (ServerPlayer oyuncu : sunucu.m_6846_().m_11314_()) {
            // Catches takeovers that outlive the active power, ending them normally so the mob is
            // spawned back.
            if (sizmada(oyuncu) && !aktifMi(oyuncu)) {
                Guvenli.calistir("Sızma bitişi", oyuncu, () -> sizmayiBitir(oyuncu, false));
            }
        }
    }

    @Override
    public boolean dusmeKorumasi(Player oyuncu) {
        // Sızmada ya da beden formundayken düşme hasarı yok.
        return oyuncu.getPersistentData().m_128441_(SIZMA)
                || oyuncu.getPersistentData().m_128441_("evsaria_beden");
    }

    // ======================================================================
    // HUD
    // ======================================================================

    @Override
    public String hudDeger(Player oyuncu, ItemStack kaynak) {
        HayaletVeri.Bilgi bilgi = HayaletVeri.bilgi(oyuncu.m_19879_());
        // Example: a stored ratio of 0.5 shows as "❤ 50%"; with no data for this player's entity
        // id nothing is shown.
        return bilgi == null ? null : "❤ " + Math.round(bilgi.oran() * 100) + "%";
    }

    @Override
    public float hudOran(Player oyuncu, ItemStack kaynak, float kismiTik) {
        HayaletVeri.Bilgi bilgi = HayaletVeri.bilgi(oyuncu.m_19879_());
        // Returns -1 when there is no data, distinct from any valid ratio between 0 and 1.
        return bilgi == null ? -1 : bilgi.oran();
    }

    // ======================================================================
    // Tuşlar
    // ======================================================================

    /**
     * R: bakılan sızılabilir moba sızar; sızmadaysa sızmayı bitirir.
     */
    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        // Pressing R during a takeover only ends it and reports false, so no new takeover starts
        // in the same press.
        if (sizmada(oyuncu)) {
            sizmayiBitir(oyuncu, false);
            return false;
        }
        // Looks up to 14 blocks for an entity passing sizilabilir; only a Mob result can start a
        // takeover.
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 14, HayaletGucu::sizilabilir);
        if (hedef instanceof Mob mob) {
            sizmaBaslat(oyuncu, mob, oyuncu.m_9236_().m_46467_() + SIZMA_SURE);
            return true;
        }
        mesaj(oyuncu, "hayalet_hedef_yok");
        return false;
    }

    /**
     * G: sızmadaysa sızılan mobun özel yeteneği; değilse bakılan canlıyı
     * oyuncuya doğru çeker, yavaşlatır, sersemletir, zayıflatır ve hedefini siler.
     */
    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        // During a takeover G is delegated entirely to HayaletYetenekleri.ozel for the current
        // type.
        if (sizmada(oyuncu)) {
            EntityType<?> tip = tip(oyuncu);
            if (tip == null) {
                return false;
            }
            return HayaletYetenekleri.ozel(this, oyuncu, tip);
        }
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 12, varlik -> Gucler.etkilenir(varlik, oyuncu));
        if (hedef == null) {
            mesaj(oyuncu, "hayalet_hedef_yok");
            return false;
        }
        ServerLevel sl = oyuncu.m_284548_();
        Vec3 fark = oyuncu.m_20182_().m_82546_(hedef.m_20182_());
        // Pull strength grows with distance but is capped: 2 blocks away gives 0.5, 8 blocks away
        // gives 2.0, capped at 1.1.
        double guc = Math.min(1.1, fark.m_82553_() * 0.25);
        // Horizontal direction toward the player scaled by that strength, plus a fixed 0.25 upward
        // lift.
        hedef.m_20256_(hedef.m_20184_().m_82549_(
                new Vec3(fark.f_82479_, 0, fark.f_82481_).m_82541_().m_82490_(guc).m_82520_(0, 0.25, 0)));
        // Marks the entity's motion as changed so the new velocity is sent to clients.
        hedef.f_19864_ = true;
        hedef.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 50, 1));
        hedef.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19604_, 80, 0));
        hedef.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19613_, 60, 0));
        if (hedef instanceof Mob mob) {
            mob.m_6710_(null);
        }
        Vec3 goz = oyuncu.m_146892_();
        Vec3 kalp = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
        // With step 0.07 this draws 15 particles from the player's eyes to the target's chest
        // height.
        for (double t = 0; t < 1.0; t += 0.07) {
            Vec3 nokta = goz.m_165921_(kalp, t);
            sl.m_8767_(ParticleTypes.f_123746_, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_, 1, 0.03, 0.03, 0.03, 0);
        }
        sl.m_8767_(ParticleTypes.f_235898_, kalp.f_82479_, kalp.f_82480_, kalp.f_82481_, 12, 0.3, 0.4, 0.3, 0.03);
        sl.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), SoundEvents.f_12499_, SoundSource.PLAYERS, 1.2F, 0.6F);
        sl.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), SoundEvents.f_215750_, SoundSource.PLAYERS, 0.5F, 1.6F);
        return true;
    }

    /**
     * V: sızmadayken başka bir sızılabilir moba atlar, çevreye hasar verip
     * yakar ve süre en az 10 sn'ye tamamlanır. Sızmada değilken 12 blok içindeki
     * en çok altı düşmanı geçici müttefik yapar.
     */
    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel sl = oyuncu.m_284548_();
        if (sizmada(oyuncu)) {
            // Bakılan sızılabilir mob; yoksa 12 blok içindeki en yakını.
            LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 16, HayaletGucu::sizilabilir);
            // Falls back to the nearest candidate within the 12-block box; the 144 start equals 12
            // squared, matching a squared distance compare.
            if (hedef == null) {
                double enYakin = 144;
                for (LivingEntity aday : sl.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(12), HayaletGucu::sizilabilir)) {
                    double mesafe = aday.m_20280_(oyuncu);
                    if (mesafe < enYakin) {
                        enYakin = mesafe;
                        hedef = aday;
                    }
                }
            }
            if (!(hedef instanceof Mob mob)) {
                mesaj(oyuncu, "hayalet_hedef_yok");
                return false;
            }
            // Kalan süre en az 10 sn; daha uzunsa korunur.
            long yeniBitis = Math.max(veri(oyuncu).m_128454_("Bitis"), sl.m_46467_() + 200);
            Vec3 kalp = oyuncu.m_20182_().m_82520_(0, 0.8, 0);
            // Yeni hedef dışındaki yakın canlılar hasar alır ve yanar.
            for (LivingEntity aday : sl.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(4),
                    e -> Gucler.etkilenir(e, oyuncu) && e != mob)) {
                Zamanlayici.vur(aday, oyuncu, 6F);
                aday.m_7311_(60);
            }
            sl.m_8767_(ParticleTypes.f_123745_, kalp.f_82479_, kalp.f_82480_, kalp.f_82481_, 40, 0.8, 0.6, 0.8, 0.08);
            Gorsel.halka(sl, oyuncu.m_20182_().m_82520_(0, 0.1, 0), 4F, 10, 0x7FE0E8);
            // The previous record is dropped here without spawning the old mob back, so hopping
            // discards the earlier body.
            oyuncu.getPersistentData().m_128473_(SIZMA); // eski sızma verisi bırakılır
            // Clears the old modifiers and any takeover flight before sizmaBaslat applies the new
            // mob's values.
            ozellikler(oyuncu, false);
            sizmaBaslat(oyuncu, mob, yeniBitis); // yeni süreyle yeni sızma
            return true;
        }
        // Yakındaki sahipsiz düşmanlar geçici müttefik olur.
        int sayi = 0;
        for (Mob mob : sl.m_6443_(Mob.class, oyuncu.m_20191_().m_82400_(12),
                m -> m instanceof Enemy && sizilabilir(m) && Muttefik.sahibi(m) == null)) {
            // Checked before adding, so at most six mobs are allied per use; the rest are left
            // untouched.
            if (sayi >= 6) {
                break;
            }
            Muttefik.ekle(mob, oyuncu, 300, false); // 15 sn
            sl.m_8767_(ParticleTypes.f_123746_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), 12, 0.3, 0.4, 0.3, 0.03);
            sayi++;
        }
        // Reports false when no eligible enemy was found, after a message, without the ring or
        // sounds.
        if (sayi == 0) {
            mesaj(oyuncu, "hayalet_ordu_yok");
            return false;
        }
        Gorsel.halka(sl, oyuncu.m_20182_().m_82520_(0, 0.1, 0), 12F, 14, 0x7FE0E8);
        sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 2.0F, 0.7F);
        sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5F, 0.6F);
        oyuncu.m_5661_(Component.m_237110_("message.evsaria.hayalet_ordu", sayi)
                .m_130940_(ChatFormatting.AQUA), true);
        return true;
    }
}
