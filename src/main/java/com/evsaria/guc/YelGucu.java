package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntFunction;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * YEL gücü — kaynağı göğüs yuvasındaki Yel Kanatları. Kanat darbesi önündekileri
 * süpürür, hortum yolundakileri kaldırıp savurur, atılım tüy mermileri saçar.
 * Düşme hasarına bağışıktır; pasif olarak havada süzülür.
 */
public class YelGucu extends Guc {

    /** Kanat darbesinin menzili (blok). */
    public static final double DARBE_MENZIL = 10.0;
    /** Kanat darbesinin ham hasarı. */
    public static final float DARBE_HASARI = 6.0F;
    /** Fırtına süresi (tik). */
    public static final int FIRTINA_SURE = 60;
    /** Fırtına aralığı (tik). */
    public static final int FIRTINA_ARALIK = 5;
    /** Tüy mermisinin hasarı. */
    public static final float TUY_HASARI = 2.0F;

    YelGucu() {
        super("yel", 0xFFDDF4FF, 30, 260, 500);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack zirh = oyuncu.m_6844_(EquipmentSlot.CHEST);
        return zirh.m_150930_(ModItems.YEL_KANATLARI.get()) ? zirh : ItemStack.f_41583_;
    }

    @Override
    public boolean dusmeKorumasi(Player oyuncu) {
        return true; // kanatlar düşme hasarını her zaman önler
    }

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        // Kaynak takılıyken sürekli yenilenen zıplama etkisi.
        if (oyuncu.f_19797_ % 10 == 0) {
            // The effect lasts 30 ticks and is renewed every 10, so it never lapses while worn and
            // ends within 30 ticks once renewal stops.
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 2, false, false, true));
        }
        // SÜZÜLME: havadayken, eğilmeden, suda değilken ve uçmuyorken düşüş hızı
        // -0.12 blok/tik ile sınırlanır.
        Vec3 hiz = oyuncu.m_20184_();
        // The cap applies only when falling faster than 0.12 a tick. Slower falls and rising are
        // left alone.
        if (!oyuncu.m_20096_() && !oyuncu.m_6144_() && !oyuncu.m_20069_()
                && !oyuncu.m_150110_().f_35935_ && hiz.f_82480_ < -0.12) {
            // Baktığı yöne doğru hafif bir itki — süzülürken yön verilebilsin.
            Vec3 bakis = oyuncu.m_20154_();
            oyuncu.m_20334_(hiz.f_82479_ * 0.98 + bakis.f_82479_ * 0.025, -0.12,
                    hiz.f_82481_ * 0.98 + bakis.f_82481_ * 0.025);
            oyuncu.f_19864_ = true;
            oyuncu.m_183634_(); // süzülürken düşme mesafesi birikmesin
            // Seyrek iz parçacığı.
            if (oyuncu.f_19797_ % 3 == 0) {
                oyuncu.m_284548_().m_8767_(ParticleTypes.f_123796_,
                        oyuncu.m_20185_(), oyuncu.m_20186_() + 1.2, oyuncu.m_20189_(), 1, 0.3, 0.1, 0.3, 0.0);
            }
        }
    }

    /**
     * Kanat uçları — gövde yönüne göre omuz hizasından iki yana 1.5 blok uzanır.
     * Darbe, hortum ve tüy mermileri buradan çıkar.
     *
     * @return [sol uç, sağ uç]
     */
    static Vec3[] kanatUclari(Player oyuncu) {
        // Degrees to radians (π/180). Body rotation is used, so the wing tips follow the torso and
        // not the head.
        float yaw = oyuncu.f_20883_ * 0.017453292F;
        Vec3 ileri = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        // Rotating forward a quarter turn about the vertical gives the right side: with yaw 0,
        // forward is (0,0,1) and right is (-1,0,0).
        Vec3 sag = new Vec3(-ileri.f_82481_, 0, ileri.f_82479_);
        Vec3 omuz = oyuncu.m_20182_().m_82520_(0, 1.45, 0).m_82546_(ileri.m_82490_(0.3));
        return new Vec3[]{omuz.m_82546_(sag.m_82490_(1.5)), omuz.m_82549_(sag.m_82490_(1.5))};
    }

    /**
     * GÜÇ 1: "Kanat Darbesi" — bakılan yöndeki koni içinde kalan, görüş hattındaki
     * varlıklara yakınlığa göre hasar verir ve onları ileri ve yukarı savurur.
     */
    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        // Önce kanatlar çırpar, dalga 4 tik sonra gelir.
        Gorsel.kanat(oyuncu, 12);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11893_, SoundSource.PLAYERS, 1.0F, 1.3F);
        Zamanlayici.sonra(4, () -> {
            // The wave runs 4 ticks later, so the player may have died meanwhile. In that case it
            // is dropped.
            if (!oyuncu.m_6084_()) {
                return;
            }
            Vec3 goz = oyuncu.m_146892_();
            Vec3 bak = oyuncu.m_20154_();
            // Kanat uçlarından bakış hattındaki bir noktaya uzanan çizgiler.
            for (Vec3 uc : kanatUclari(oyuncu)) {
                Vec3 hedef = goz.m_82549_(bak.m_82490_(3.0));
                for (int i = 0; i <= 6; i++) {
                    Vec3 c = uc.m_82549_(hedef.m_82546_(uc).m_82490_(i / 6.0));
                    seviye.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
                }
            }
            // Dalganın ön yüzü — bakılan yönde uzaklaştıkça genişleyen parçacıklar.
            for (int i = 0; i < 24; i++) {
                // Front particles run from 1.5 to 9.55 blocks ahead, their spread growing from
                // 0.12 to about 0.76.
                double d = 1.5 + i * 0.35;
                Vec3 c = goz.m_82549_(bak.m_82490_(d));
                seviye.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 2, d * 0.08, d * 0.08, d * 0.08, 0.02);
            }
            Gorsel.koni(seviye, goz, bak, 10.0F, 12, 0xEAF8FF);
            for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class,
                    oyuncu.m_20191_().m_82400_(DARBE_MENZIL),
                    aday -> Gucler.etkilenir(aday, oyuncu))) {
                Vec3 fark = varlik.m_20191_().m_82399_().m_82546_(goz);
                // The query box is the player's box grown by the range, so its corners reach
                // further. This trims to a true distance measured from the eyes.
                if (fark.m_82553_() > DARBE_MENZIL) {
                    continue;
                }
                // A dot product of at least 0.72 between the unit offset and the look vector keeps
                // a cone of about 44 degrees either side of the look direction.
                if (fark.m_82541_().m_82526_(bak) < 0.72) {
                    continue; // koni dışında
                }
                if (!oyuncu.m_142582_(varlik)) {
                    continue; // görüş hattında değil
                }
                double yakin = 1.0 - fark.m_82553_() / DARBE_MENZIL;
                // Hasar bekleme süresini sıfırla ki darbe her zaman işlesin.
                varlik.f_19802_ = 0;
                // Damage scales from 60% at the edge to 100% point blank. At 5 blocks yakin is
                // 0.5, so the base is 6 × 0.8 = 4.8 before Ayarlar.hasar.
                varlik.m_6469_(oyuncu.m_269291_().m_269075_(oyuncu),
                        Ayarlar.hasar(DARBE_HASARI * (float) (0.6 + 0.4 * yakin)));
                // Savurma: bakış yönünde ileri ve yukarı, yakındakine daha güçlü.
                varlik.m_20256_(varlik.m_20184_().m_82520_(
                        bak.f_82479_ * (1.0 + yakin), 0.35 + yakin * 0.25, bak.f_82481_ * (1.0 + yakin)));
                // The push above adds 1 to 2 times the horizontal look vector and 0.35 to 0.6
                // upward, strongest for the nearest targets. The flag sends the new motion to the
                // client.
                varlik.f_19864_ = true;
                varlik.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
                seviye.m_8767_(ParticleTypes.f_123766_, varlik.m_20185_(), varlik.m_20186_() + 1.0, varlik.m_20189_(),
                        1, 0, 0, 0, 0.0);
            }
            // Çevreye zarar açıksa önündeki etiketli blokları da süpür.
            if (Ayarlar.cevreyeZarar()) {
                Yikim.secerek(seviye, goz.m_82549_(bak.m_82490_(4.0)), 3.5, oyuncu,
                        d -> d.m_204336_(BlockTags.f_13035_) || d.m_204336_(BlockTags.f_13041_)
                                || d.m_204336_(BlockTags.f_278411_), 40);
            }
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    ModSounds.YEL_KESIK.get(), SoundSource.PLAYERS, 1.4F, 0.75F);
        });
        // Returns true at once, before the wave runs, so the result never depends on whether
        // anything is hit.
        return true;
    }

    /**
     * GÜÇ 2: "Hortum" — oyuncunun önünde doğup hedef noktaya ilerleyen bir kasırga.
     * Yolundaki düşen blokları ve varlıkları çevresinde döndürüp kaldırır; sonunda
     * yakaladığı varlıklara çarpar.
     */
    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 hedef = Zamanlayici.hedefNokta(oyuncu, 24.0);
        Vec3 ileri = new Vec3(oyuncu.m_20154_().f_82479_, 0, oyuncu.m_20154_().f_82481_);
        // Looking straight up or down leaves no horizontal part. Falling back to +z keeps the
        // start point 2 blocks away instead of on the player.
        ileri = ileri.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : ileri.m_82541_();
        Vec3 bas = oyuncu.m_20182_().m_82549_(ileri.m_82490_(2.0));

        Gorsel.kanat(oyuncu, 16);
        Gorsel.poz(oyuncu, 10, Gorsel.POZ_ILERI);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11893_, SoundSource.PLAYERS, 1.4F, 0.8F);
        seviye.m_6263_(null, hedef.f_82479_, hedef.f_82480_, hedef.f_82481_, ModSounds.YEL_HORTUM.get(),
                SoundSource.PLAYERS, 1.6F, 1.0F);
        for (Vec3 uc : kanatUclari(oyuncu)) {
            for (int i = 0; i <= 8; i++) {
            Vec3 c = uc.m_82549_(bas.m_82520_(0, 1, 0).m_82546_(uc).m_82490_(i / 8.0));
            seviye.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 2, 0.05, 0.05, 0.05, 0.01);
            }
        }

        // Kasırganın konumu: YOL tik içinde başlangıçtan hedefe gider, sonra orada kalır.
        final int YOL = 20;
        IntFunction<Vec3> konum = tik -> {
            double k = Math.min(1.0, tik / (double) YOL);
            // Ease-out curve 1-(1-k)². At tik 10, half the path time, the funnel has already
            // covered 0.75 of the distance, and from tik 20 on it stays at the target.
            k = 1 - (1 - k) * (1 - k); // hızlı başla, varınca yavaşla
            return bas.m_82549_(hedef.m_82546_(bas).m_82490_(k));
        };
        Set<LivingEntity> yakalanan = new HashSet<>();
        // 80 ticks in all. Tasks are scheduled every 2 ticks, so 40 of them run at t = 0, 2, …,
        // 78.
        int toplam = YOL + 60; // yol + 3 sn'lik fırtına
        for (int t = 0; t < toplam; t += 2) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                Vec3 m = konum.apply(tt);
                // The funnel grows from a third of full size at t = 0 to full size from t = 8 on.
                double boy = Math.min(1.0, (tt + 4) / 12.0);
                // Huni bedeni: iki sarmal kol, yukarı doğru genişler.
                for (int i = 0; i < 7; i++) {
                    double y = (i / 7.0) * 6.0 * boy;
                    // At full size the arms rise to about 5.1 blocks and widen from radius 0.5 at
                    // the base to about 2.3 at the top.
                    double yaricap = (0.5 + y * 0.35) * boy;
                    double aci = tt * 0.5 + i * 1.1;
                    seviye.m_8767_(ParticleTypes.f_123796_,
                            m.f_82479_ + Math.cos(aci) * yaricap, m.f_82480_ + y, m.f_82481_ + Math.sin(aci) * yaricap,
                            1, 0, 0, 0, 0.0);
                    // Mirror of the first arm through the axis, half a turn apart.
                    seviye.m_8767_(ParticleTypes.f_123796_,
                            m.f_82479_ - Math.cos(aci) * yaricap, m.f_82480_ + y, m.f_82481_ - Math.sin(aci) * yaricap,
                            1, 0, 0, 0, 0.0);
                }
                // Her 6 tikte bir çevredeki blokları süpür ve savur.
                if (tt % 6 == 0) {
                    // Since t is always even, this runs at t = 0, 6, …, 78, fourteen times, with
                    // the sweep radius growing from 1.6 to about 2.77.
                    Yikim.supur(seviye, m, 1.6 + tt * 0.015, oyuncu, 0.35F);
                    Yikim.savur(seviye, m, 3.0, oyuncu, 2, new Vec3(0, 0.75, 0), 0.2, 0.9F);
                }
                // Düşen blokları huninin etrafında döndür; alçaktakileri yukarı kaldır.
                AABB civar = new AABB(m, m).m_82377_(4, 8, 4);
                for (FallingBlockEntity fb : seviye.m_45976_(FallingBlockEntity.class, civar)) {
                    Vec3 fark = fb.m_20182_().m_82546_(m);
                    // The tangent is perpendicular to the horizontal offset, which gives the spin.
                    // A block exactly on the axis normalises to zero and only gets the lift.
                    Vec3 teg = new Vec3(-fark.f_82481_, 0, fark.f_82479_).m_82541_().m_82490_(0.45);
                    Vec3 ice = new Vec3(-fark.f_82479_, 0, -fark.f_82481_).m_82490_(0.10); // merkeze doğru
                    // Blocks lower than 7 above the base are lifted hard and higher ones barely,
                    // so they hover near the top.
                    fb.m_20256_(teg.m_82549_(ice).m_82520_(0, fb.m_20186_() < m.f_82480_ + 7 ? 0.32 : 0.04, 0));
                    fb.f_19864_ = true;
                    fb.f_31942_ = 1; // düşen blok süresi sıfırlanır, hemen yok olmasın
                }
                // Yakalanan varlıklar huninin etrafında döndürülüp kaldırılır.
                for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class,
                        new AABB(m, m).m_82377_(3.5, 6, 3.5),
                        aday -> Gucler.etkilenir(aday, oyuncu))) {
                    // A set, so an entity caught across many passes is hit only once at the end.
                    yakalanan.add(varlik);
                    Vec3 fark = varlik.m_20182_().m_82546_(m);
                    Vec3 teg = new Vec3(-fark.f_82481_, 0, fark.f_82479_).m_82541_().m_82490_(0.35);
                    Vec3 ice = new Vec3(-fark.f_82479_, 0, -fark.f_82481_).m_82490_(0.12);
                    varlik.m_20256_(teg.m_82549_(ice).m_82520_(0,
                            varlik.m_20186_() < m.f_82480_ + 5 ? 0.35 : 0.02, 0));
                    varlik.f_19864_ = true;
                    varlik.m_183634_();
                }
            });
        }
        // Fırtına bitince yakalanan ve hâlâ yaşayan varlıklara çarp.
        Zamanlayici.sonra(toplam + 2, () -> {
            for (LivingEntity varlik : yakalanan) {
                if (varlik.m_6084_()) {
                    Gucler.carp(varlik, oyuncu, 7.0F, 0);
                }
            }
        });
        return true;
    }

    /**
     * GÜÇ 3: "Atılım" — oyuncu yerdeyse yukarı fırlar, 60 tik boyunca havada
     * yavaşlatılarak asılı kalır ve kanat uçlarından hedefe tüy mermileri atar.
     * Kaynak çıkarılırsa ya da oyuncu ölürse etki durur.
     */
    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        int s = FIRTINA_SURE;
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.YEL_ATILIM.get(), SoundSource.PLAYERS, 1.6F, 1.2F);
        Gorsel.halka(seviye, oyuncu.m_20182_(), 4.0F, 12, 0xDDF4FF);
        Gorsel.poz(oyuncu, s, Gorsel.POZ_YUKARI);
        // The launch applies only from the ground. In the air the player is just held.
        if (oyuncu.m_20096_()) {
            oyuncu.m_20256_(oyuncu.m_20184_().m_82520_(0, 0.7, 0));
        }
        oyuncu.f_19864_ = true;

        for (int t = 0; t <= s; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                // Each of the 61 tasks (t = 0 to 60) checks again, so removing the wings or dying
                // stops the hover and volleys from that tick on.
                if (!oyuncu.m_6084_() || kaynak(oyuncu).m_41619_()) {
                    return; // kaynak çıkarılınca etki kendiliğinden biter
                }
                // Havadayken yatay hızı azalt, düşüşü neredeyse durdur.
                Vec3 hiz = oyuncu.m_20184_();
                // The first 5 ticks are left alone so the 0.7 launch can lift the player. After
                // that horizontal speed drops 40% a tick and descent is capped at 0.02 a tick.
                if (!oyuncu.m_20096_() && tt > 4) {
                    oyuncu.m_20334_(hiz.f_82479_ * 0.6, Math.max(-0.02, hiz.f_82480_ * 0.5), hiz.f_82481_ * 0.6);
                    oyuncu.f_19864_ = true;
                    oyuncu.m_183634_();
                }
                // 6. tikten sonra her 5 tikte bir iki kanat ucundan birer tüy mermisi.
                if (tt % FIRTINA_ARALIK == 0 && tt >= 6) {
                    Vec3 hedef = Zamanlayici.hedefNokta(oyuncu, 40.0);
                    for (Vec3 uc : kanatUclari(oyuncu)) {
                        GucMermisiEntity tuy = new GucMermisiEntity(seviye, oyuncu,
                                ModItems.YEL_TUYU.get(), TUY_HASARI);
                        tuy.m_6034_(uc.f_82479_, uc.f_82480_, uc.f_82481_);
                        Vec3 yon = hedef.m_82546_(uc).m_82541_();
                        // Speed 2.4 with 3.5 spread.
                        tuy.m_6686_(yon.f_82479_, yon.f_82480_, yon.f_82481_, 2.4F, 3.5F);
                        seviye.m_7967_(tuy);
                        seviye.m_8767_(ParticleTypes.f_123796_, uc.f_82479_, uc.f_82480_, uc.f_82481_,
                                3, 0.1, 0.1, 0.1, 0.02);
                    }
                    seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                            SoundEvents.f_11687_, SoundSource.PLAYERS, 0.7F,
                            1.7F + seviye.f_46441_.m_188501_() * 0.2F);
                    // Among those volleys this matches t = 15, 30, 45 and 60.
                    if (tt % 15 == 0) {
                        // ara sıra kanat çırpışı
                        Gorsel.kanat(oyuncu, 8);
                        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                                SoundEvents.f_11893_, SoundSource.PLAYERS, 0.8F, 1.4F);
                    }
                }
            });
        }
        return true;
    }

}
