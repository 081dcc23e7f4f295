/*
 * Runs the "zehra" power, whose source is the poison claw worn in the chest slot. Each of R, G and
 * V first spends poison through zehirVar and aborts if there is not enough. G and V then queue
 * 10-tick area pulses through Zamanlayici.sonra and capture their centre once, at cast time. Sneak
 * right-clicking with a poison item fills the claw. The passive slowly refills it and strips the
 * poison effect from its owner. R alternates hands through a flag kept in the player's persistent
 * data.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.item.ZehraPenceItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ZEHRA GUCU. Kaynak gogusteki ZEHIR PENCESI'dir; yetenekler pencedeki zehri harcar.
 *
 *   R: pencelerden sirayla asit topu.
 *   G: hedef noktada 8 sn kalici zehir bulutu.
 *   V: oyuncu cevresinde 6 sn asit alani; hasar verir, zirhlari asindirir.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class ZehraGucu extends Guc {

    ZehraGucu() {
        super("zehra", 0xFF7AD650, 30, 260, 800);
    }

    // ---------------- zehir akisi ----------------

    public static final int R_MALIYET = 8;
    public static final int G_MALIYET = 25;
    public static final int V_MALIYET = 40;

    /** Kaynak pence ise zehri harcar; yetmezse uyarir ve false doner. */
    private static boolean zehirVar(ServerPlayer p, ItemStack yigin, int maliyet) {
        // A source that is not a claw item costs no poison.
        if (!(yigin.m_41720_() instanceof ZehraPenceItem)) return true;
        if (ZehraPenceItem.harca(p, yigin, maliyet)) return true;
        // A failed spend warns the player and plays a sound, and the ability returns false.
        mesaj(p, "zehir_az");
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
            SoundEvents.f_11769_, SoundSource.PLAYERS, 0.8f, 0.6f);
        return false;
    }

    /** Esyanin zehir yuku olarak degeri; yuklenemiyorsa 0. */
    public static int yukDegeri(ItemStack eldeki) {
        // Only these fixed items and potions have a load value. Any other stack returns 0, which
        // leaves its normal use alone.
        if (eldeki.m_150930_(Items.f_42591_)) return 15;
        if (eldeki.m_150930_(Items.f_42675_)) return 12;
        if (eldeki.m_150930_(Items.f_42592_)) return 25;
        if (eldeki.m_150930_(Items.f_42529_)) return 35;
        if (eldeki.m_150930_(Items.f_42518_)) return 8;
        // A potion scores 60 only when one of its effects is the poison effect that pasif strips.
        // Any other potion falls through to 0.
        if (eldeki.m_41720_() instanceof PotionItem) {
            for (MobEffectInstance e : PotionUtils.m_43547_(eldeki)) {
                if (e.m_19544_() == MobEffects.f_19614_) return 60;
            }
        }
        return 0;
    }

    /** Egilerek sag tik: eldeki esyayi tuketip gogusteki penceye zehir yukler. */
    @SubscribeEvent
    public static void yukle(PlayerInteractEvent.RightClickItem e) {
        Player p = e.getEntity();
        if (!p.m_6144_()) return; // yalnizca egilirken
        ItemStack tank = p.m_6844_(EquipmentSlot.CHEST);
        if (!(tank.m_41720_() instanceof ZehraPenceItem)) return;

        ItemStack eldeki = e.getItemStack();
        int deger = yukDegeri(eldeki);
        if (deger <= 0) return; // baska esyalarda vanilla davranisi kalsin

        // Cancelling before the side check means the click is consumed on both sides, so the
        // item's own use does not start.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
        // All state changes below run only on the server side.
        if (p.m_9236_().f_46443_) return;

        int zehir = ZehraPenceItem.zehir(tank);
        // Only a tank already at 100 or more is refused. Below that the whole value is added, so
        // 90 + 25 passes 115 to zehirAyarla.
        if (zehir >= 100) { mesaj(p, "zehir_dolu"); return; }
        ZehraPenceItem.zehirAyarla(tank, zehir + deger);
        // Unless the check on p holds, the item is used up. A potion is swapped for Items.f_42590_
        // in the same hand, and any other item shrinks by one.
        if (!p.m_7500_()) {
            if (eldeki.m_41720_() instanceof PotionItem) {
                p.m_21008_(e.getHand(), new ItemStack(Items.f_42590_));
            } else {
                eldeki.m_41774_(1);
            }
        }
        ServerLevel level = (ServerLevel) p.m_9236_();
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
            SoundEvents.f_11770_, SoundSource.PLAYERS, 1.0f, 0.7f);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
            SoundEvents.f_11772_, SoundSource.PLAYERS, 0.6f, 1.4f);
        // Particles appear 0.35 behind the body along the body yaw and 1.2 up, where the worn claw
        // sits.
        Vec3 f = p.m_20182_().m_82549_(Vec3.m_82498_(0.0f, p.f_20883_)
            .m_82490_(-0.35)).m_82520_(0.0, 1.2, 0.0);
        level.m_8767_(ParticleTypes.f_123753_, f.f_82479_, f.f_82480_, f.f_82481_, 12, 0.15, 0.2, 0.15, 0.05);
        p.m_5661_(Component.m_237110_("message.evsaria.zehir_yuklendi",
            ZehraPenceItem.zehir(tank)).m_130940_(ChatFormatting.GREEN), true);
    }

    /** Sag ya da sol pence ucunun dunyadaki konumu. */
    public static Vec3 penceUcu(Player p, boolean sagEl) {
        Vec3 bak = p.m_20154_();
        // Offsets sideways by 0.38 to the right or left of the head yaw, then 0.42 down and 0.75
        // forward along the look direction.
        Vec3 yan = Vec3.m_82498_(0.0f, p.m_146908_() + 90.0f).m_82490_(sagEl ? 0.38 : -0.38);
        return p.m_146892_().m_82549_(yan).m_82520_(0.0, -0.42, 0.0).m_82549_(bak.m_82490_(0.75));
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        ItemStack yigin = p.m_6844_(EquipmentSlot.CHEST);
        // Any chest item other than ZEHIR_PENCESI yields the empty stack.
        return yigin.m_150930_(ModItems.ZEHIR_PENCESI.get()) ? yigin : ItemStack.f_41583_;
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Zehir bu gucun sahibini etkilemez.
        if (p.m_21023_(MobEffects.f_19614_)) p.m_21195_(MobEffects.f_19614_);
        // Her 40 tickte pence 1 zehir kendiliginden dolar.
        if (p.f_19797_ % 40 == 0 && kaynak.m_41720_() instanceof ZehraPenceItem) {
            int zehir = ZehraPenceItem.zehir(kaynak);
            if (zehir < 100) ZehraPenceItem.zehirAyarla(kaynak, zehir + 1);
        }
    }

    // ---------------- SEL ----------------

    private static final String EL = "evsaria_zehra_el"; // siradaki el: 0 sag, 1 sol

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        if (!zehirVar(p, kaynak, R_MALIYET)) return false;
        // A missing key reads as 0, so the first shot comes from the right hand. The flag then
        // flips for the next call.
        boolean sagEl = p.getPersistentData().m_128451_(EL) == 0;
        p.getPersistentData().m_128405_(EL, sagEl ? 1 : 0);
        Vec3 uc = penceUcu(p, sagEl);

        GucMermisiEntity sel = new GucMermisiEntity(p.m_9236_(), p, ModItems.ASIT_TOPU.get(), 5f);
        sel.m_6034_(uc.f_82479_, uc.f_82480_, uc.f_82481_);
        // Pence ucundan bakilan noktaya nisan al.
        Vec3 h = Zamanlayici.hedefNokta(p, 40.0);
        // Aiming from the claw tip instead of the eye makes shots from either hand meet at the
        // aimed point.
        Vec3 dir = h.m_82546_(uc).m_82541_();
        // The projectile is launched at speed 1.7 with 0.5 spread.
        sel.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.7f, 0.5f);
        p.m_9236_().m_7967_(sel);

        p.m_284548_().m_8767_(ParticleTypes.f_123753_, uc.f_82479_, uc.f_82480_, uc.f_82481_,
            6, 0.05, 0.05, 0.05, 0.08);
        p.m_284548_().m_8767_(ParticleTypes.f_123763_, uc.f_82479_, uc.f_82480_, uc.f_82481_,
            3, 0.02, 0.02, 0.02, 0.02);
        Gorsel.poz(p, 6, sagEl ? Gorsel.POZ_ILERI : Gorsel.POZ_SOL_ILERI);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
            ModSounds.ZEHIR_TUKUR.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    // ---------------- ZEHIR BULUTU ----------------

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        if (!zehirVar(p, kaynak, G_MALIYET)) return false;
        ServerLevel level = p.m_284548_();
        Vec3 h = Zamanlayici.hedefNokta(p, 20.0);
        // The same radius serves the visual cloud and the pulse filter.
        double r = 4.0;

        Gorsel.bulut(level, h, (float) r, 160);
        level.m_6263_(null, h.f_82479_, h.f_82480_, h.f_82481_, ModSounds.ZEHIR_BULUT.get(),
            SoundSource.PLAYERS, 1.4f, 1.0f);

        // 8 sn boyunca (her 10 tickte bir) bulut icindekileri zehirle.
        for (int t = 0; t < 160; t += 10) {
            Zamanlayici.sonra(t, () -> {
                // The box is ±r wide and spans from 2 below to 4 above h. The filter then measures
                // only horizontal distance, because it uses each entity's own y.
                AABB kutu = new AABB(h, h).m_82377_(r, 3.0, r).m_82386_(0.0, 1.0, 0.0);
                for (LivingEntity v : level.m_6443_(LivingEntity.class, kutu,
                        l -> Gucler.etkilenir(l, p)
                            && l.m_20182_().m_82531_(h.f_82479_, l.m_20186_(), h.f_82481_) <= r * r)) {
                    // 50 ticks of poison renewed every 10 keeps it active while the target stays
                    // in the cloud.
                    v.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 50, 1));
                    v.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_, 20, 0, false, false));
                    // Gives each target a 1-in-3 chance per pulse of the extra 80-tick effect.
                    if (level.f_46441_.m_188503_(3) == 0)
                        v.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
                }
                level.m_8767_(ParticleTypes.f_123753_, h.f_82479_, h.f_82480_ + 1.0, h.f_82481_,
                    3, 2.5, 0.8, 2.5, 0.01);
            });
        }
        Gorsel.poz(p, 12, Gorsel.POZ_IKI_ILERI);
        // Iki pence ucundan hedefe parcacik cizgisi.
        for (boolean sag : new boolean[]{true, false}) {
            Vec3 uc = penceUcu(p, sag);
            Vec3 d = h.m_82546_(uc).m_82541_();
            for (int i = 1; i < 10; i++) {
                level.m_8767_(ParticleTypes.f_123753_, uc.f_82479_ + d.f_82479_ * i * 0.6,
                    uc.f_82480_ + d.f_82480_ * i * 0.6, uc.f_82481_ + d.f_82481_ * i * 0.6,
                    2, 0.1, 0.1, 0.1, 0.02);
            }
        }
        return true;
    }

    // ---------------- ASIT ----------------

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        if (!zehirVar(p, kaynak, V_MALIYET)) return false;
        ServerLevel level = p.m_284548_();
        // The centre is fixed at cast time, so the field does not follow the player.
        Vec3 merkez = p.m_20182_();
        double r = 6.0;

        Gorsel.asit(level, merkez, (float) r, 120);
        level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, ModSounds.ZEHIR_SEL.get(),
            SoundSource.PLAYERS, 1.6f, 1.0f);

        // 6 sn boyunca (her 10 tickte bir) hasar + yavaslatma + zirh asindirma.
        for (int t = 0; t < 120; t += 10) {
            Zamanlayici.sonra(t, () -> {
                AABB kutu = new AABB(merkez, merkez).m_82377_(r, 1.5, r);
                for (LivingEntity v : level.m_6443_(LivingEntity.class, kutu,
                        l -> Gucler.etkilenir(l, p) && l.m_20182_().m_82557_(merkez) <= r * r)) {
                    // 2.5 damage per pulse goes through vur, so the hurt cooldown does not swallow
                    // any pulse.
                    Zamanlayici.vur(v, p, 2.5f);
                    v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2, false, false));
                    for (EquipmentSlot s : new EquipmentSlot[]{
                            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                            EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                        ItemStack z = v.m_6844_(s);
                        // Only armour that can take damage loses 4 durability per pulse. The
                        // callback receives the slot when a piece breaks.
                        if (z.m_41763_()) z.m_41622_(4, v, l -> l.m_21166_(s));
                    }
                    level.m_8767_(ParticleTypes.f_123753_,
                        v.m_20185_(), v.m_20186_() + 0.3, v.m_20189_(), 4, 0.3, 0.1, 0.3, 0.05);
                }
                // Cevredeki bloklari asindir.
                Yikim.asindir(level, merkez, 5.5, p, 5, 2f);
                // Yerde asit birikintisi halkasi (gorsel).
                for (int i = 0; i < 6; i++) {
                    // Both angle and radius are uniform random values, so the ring points gather
                    // toward the centre more than an even spread would.
                    double a = level.f_46441_.m_188500_() * Math.PI * 2, rr = level.f_46441_.m_188500_() * 5.5;
                    level.m_8767_(ParticleTypes.f_123753_, merkez.f_82479_ + Math.cos(a) * rr,
                        merkez.f_82480_ + 0.3, merkez.f_82481_ + Math.sin(a) * rr, 2, 0.05, 0.1, 0.05, 0.05);
                }
                level.m_8767_(ParticleTypes.f_123777_, merkez.f_82479_, merkez.f_82480_ + 0.3, merkez.f_82481_,
                    2, 3.0, 0.05, 3.0, 0.005);
                level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                    SoundEvents.f_12032_, SoundSource.PLAYERS, 0.6f, 1.6f);
            });
        }
        return true;
    }

}
