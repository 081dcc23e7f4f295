/*
 * Runs a purple power that only works while the necklace slot returned by Kolye.kolye holds the
 * YEMIN_YUZUGU item. pasif marks the ring with the wearer's name once and leaves a dust trail. r,
 * g and v are the three attacks, and alt() switches r to the kalkan wall and g to the kopru
 * bridge. Every delayed hit, block placement and blast is handed to Zamanlayici.sonra as a
 * closure. Each closure captures the level, positions and caster it needs.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.block.IsikBlogu;
import com.evsaria.kolye.Kolye;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * YEMİN GÜCÜ — yemin yüzüğü kolyedeyken çalışır; ışık blokları ve mor büyü saldırıları.
 */
public class YeminGucu extends Guc {

    public static final String AD = "yemin";
    public static final int RENK = 0xB45CFF;
    /**
     * MOR is the same hue as RENK, written as float channels, and it colours every dust burst in
     * this class.
     */
    public static final DustParticleOptions MOR = new DustParticleOptions(new Vector3f(0.71f, 0.36f, 1f), 1.2f);

    YeminGucu() {
        // The colour argument is RENK with a full alpha byte added in front.
        super(AD, 0xFFB45CFF, 30, 160, 600);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack kolye = Kolye.kolye(oyuncu);
        // Any other necklace item yields the empty stack, so ucabilir and other callers only need
        // an emptiness test.
        return kolye.m_150930_(ModItems.YEMIN_YUZUGU.get()) ? kolye : ItemStack.f_41583_;
    }

    public boolean ucabilir(Player oyuncu) {
        return acik() && !kaynak(oyuncu).m_41619_();
    }

    @Override
    public boolean dusmeKorumasi(Player oyuncu) {
        // Returns true for every player, whatever is worn.
        return true;
    }

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        // Once the "Secilen" key exists, later calls skip this block. So the sound, particles and
        // chat message play only the first time a given stack is seen.
        if (!kaynak.m_41784_().m_128441_("Secilen")) {
            kaynak.m_41783_().m_128359_("Secilen", oyuncu.m_36316_().getName());
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2f, 1.4f);
            seviye.m_8767_(MOR, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(), 40, 0.4, 0.8, 0.4, 0.0);
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.yemin_secildi")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
        }
        // Halving by tick parity gives at most one dust particle at the feet every other tick
        // while that abilities flag is set.
        if (oyuncu.m_150110_().f_35935_ && oyuncu.f_19797_ % 2 == 0) {
            seviye.m_8767_(MOR, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.1, oyuncu.m_20189_(),
                    1, 0.15, 0.05, 0.15, 0.0);
        }
    }

    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack k) {
        // When alt() is true, r does no bolt and returns whatever kalkan returns.
        if (alt(oyuncu)) return kalkan(oyuncu, k);

        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 bas = KaosGucu.elKonumu(oyuncu);
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 22.0, e -> Gucler.etkilenir(e, oyuncu));
        // A locked target is hit at 55% of its height. Without one, the free aim point is clamped
        // to 22 blocks along the look vector if it lies beyond 21.5.
        Vec3 son = hedef != null ? hedef.m_20182_().m_82520_(0.0, hedef.m_20206_() * 0.55, 0.0)
                : Zamanlayici.hedefNokta(oyuncu, 22.0);
        if (hedef == null && son.m_82554_(oyuncu.m_146892_()) > 21.5)
            son = oyuncu.m_146892_().m_82549_(oyuncu.m_20154_().m_82490_(22.0));

        // Travel time is distance over 2.2, rounded up, with a minimum of 2. An 11-block shot
        // lands after 5, a 3-block shot after 2, and the visual lasts 6 longer than the flight.
        int sure = Math.max(2, (int) Math.ceil(bas.m_82554_(son) / 2.2));
        Gorsel.yapi(seviye, 0, bas, son, sure + 6);

        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 0.9f, 1.8f);

        Vec3 yon = son.m_82546_(bas).m_82541_();
        // son may be reassigned above, so it cannot be captured by the lambda; vurus is an
        // effectively final copy.
        Vec3 vurus = son;
        Zamanlayici.sonra(sure, () -> {
            seviye.m_8767_(MOR, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_, 24, 0.5, 0.5, 0.5, 0.0);
            seviye.m_8767_(ParticleTypes.f_123747_, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            seviye.m_6263_(null, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_,
                    SoundEvents.f_12057_, SoundSource.PLAYERS, 1.4f, 1.3f);
            seviye.m_6263_(null, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_,
                    SoundEvents.f_144242_, SoundSource.PLAYERS, 1.0f, 1.5f);
            // Everything within 1.4 of the impact point takes 6 damage and is pushed 1.5 along the
            // shot's horizontal direction, with a lift of 0.35. The caster is excluded.
            for (LivingEntity e : seviye.m_6443_(LivingEntity.class,
                    new AABB(vurus, vurus).m_82400_(1.4), x -> x != oyuncu && Gucler.etkilenir(x, oyuncu))) {
                Zamanlayici.vur(e, oyuncu, 6f);
                e.m_20256_(e.m_20184_().m_82520_(yon.f_82479_ * 1.5, 0.35, yon.f_82481_ * 1.5));
                e.f_19864_ = true;
            }
        });
        // Reports success even when nothing was in range at impact.
        return true;
    }

    /** Oyuncunun önüne 5 blok genişliğinde, 4 blok yüksekliğinde geçici ışık duvarı kurar. */
    private boolean kalkan(ServerPlayer oyuncu, ItemStack k) {
        // ekBekleme with its own "Kalkan" key and 200 gates the wall, and a refusal returns false
        // before anything is built.
        if (!ekBekleme(oyuncu, k, "Kalkan", 200)) return false;
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 bak = oyuncu.m_20154_();
        Vec3 yatay = new Vec3(bak.f_82479_, 0, bak.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, so the yaw supplies the
        // direction instead.
        if (yatay.m_82556_() < 1e-4) yatay = Vec3.m_82498_(0, oyuncu.m_146908_());
        yatay = yatay.m_82541_();
        // yan is the horizontal forward vector turned 90°, so g steps sideways across the wall
        // centred 2.5 blocks ahead.
        Vec3 yan = new Vec3(-yatay.f_82481_, 0, yatay.f_82479_);
        Vec3 merkez = oyuncu.m_20182_().m_82549_(yatay.m_82490_(2.5));

        int say = 0;
        for (int g = -2; g <= 2; g++) {          // genişlik
            for (int y = 0; y < 4; y++) {        // yükseklik
                BlockPos p = BlockPos.m_274446_(merkez.m_82549_(yan.m_82490_(g)).m_82520_(0, y, 0));
                // Delay is the distance from the bottom centre. The bottom centre appears at 0 and
                // the top corners at 2+3=5. Lifetime 80-gec makes all 20 blocks vanish on the same
                // tick.
                int gec = Math.abs(g) + y;       // ortadan yanlara, alttan üste açılış
                Zamanlayici.sonra(gec, () -> IsikBlogu.koy(seviye, p, 80 - gec, oyuncu));
                say++;
            }
        }
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 1f, 1.6f);
        // The loops always run 5×4 times, so this is true whenever ekBekleme allowed the wall.
        return say > 0;
    }

    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack k) {
        // The bridge branch always reports false to the caller, even when the bridge is built.
        if (alt(oyuncu)) { kopru(oyuncu, k); return false; }

        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 24.0, e -> Gucler.etkilenir(e, oyuncu));
        // With no valid target within 24 blocks, only the message is sent and nothing is spent.
        if (hedef == null) { mesaj(oyuncu, "yemin_hedef_yok"); return false; }

        ServerLevel seviye = oyuncu.m_284548_();
        // Players are held for 60, everything else for 120.
        int sure = hedef instanceof Player ? 60 : 120;

        // Wider than 1.2 or taller than 2.6 counts as too big for the 3×3 cage.
        if (hedef.m_20205_() > 1.2f || hedef.m_20206_() > 2.6f) {   // iri hedef: kafes yerine kökle ve yavaşlat
            Gucler.kokle(hedef, sure, "kok");
            hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, sure, 0, false, false));
        } else {
            // insan boyu: hedefi blok ortasına alıp ışık bloklarından bir kafese kapat
            var konum = hedef.m_20183_();
            // Centring on the block column and zeroing velocity keeps the target inside the single
            // open column.
            hedef.m_6021_(konum.m_123341_() + 0.5, hedef.m_20186_(), konum.m_123343_() + 0.5);

            hedef.m_20256_(Vec3.f_82478_);
            hedef.f_19864_ = true;

            // For height 1.8, yukse is 2. Layers -1 to 2 give a floor, two wall layers and a roof.
            // The two inner cells stay open, and the four corners at y=1 are skipped, which leaves
            // 30 blocks.
            int yukse = (int) Math.ceil(hedef.m_20206_());
            for (int y = -1; y <= yukse; y++)
                for (int px = -1; px <= 1; px++)
                    for (int pz = -1; pz <= 1; pz++) {
                        // iç boşluk açık kalır; köşe sütunlarında tek katlar boş bırakılır
                        boolean ic = px == 0 && pz == 0 && y >= 0 && y < yukse;
                        boolean kose = Math.abs(px) == 1 && Math.abs(pz) == 1;
                        if (ic || (kose && y >= 0 && y < yukse && y % 2 == 1)) continue;
                        BlockPos p = konum.m_7918_(px, y, pz);
                        // The floor appears at delay 0 and the roof at 3. Lifetime sure-gec makes
                        // the whole cage expire together at sure.
                        int gec = y + 1;   // ayak hizası önce, baş en son
                        Zamanlayici.sonra(gec, () -> IsikBlogu.koy(seviye, p, sure - gec, oyuncu));
                    }
            if (hedef instanceof Mob m) m.m_21573_().m_26573_();
        }
        seviye.m_8767_(MOR, hedef.m_20185_(), hedef.m_20186_() + hedef.m_20206_() * 0.5, hedef.m_20189_(),
                30, 0.7, 0.8, 0.7, 0.0);
        seviye.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                SoundEvents.f_12055_, SoundSource.PLAYERS, 1.2f, 1.5f);
        seviye.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 1f, 1.2f);
        return true;
    }

    /** Bakılan yöne, bakışın eğimini izleyen 16 blokluk geçici ışık köprüsü kurar. */
    private void kopru(ServerPlayer oyuncu, ItemStack k) {
        if (!ekBekleme(oyuncu, k, "Kopru", 100)) return;
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 bak = oyuncu.m_20154_();
        Vec3 yatay = new Vec3(bak.f_82479_, 0, bak.f_82481_);
        if (yatay.m_82556_() < 1e-4) yatay = Vec3.m_82498_(0, oyuncu.m_146908_());
        yatay = yatay.m_82541_();
        // eğim bakış açısından gelir, en fazla 45°
        double egim = Mth.m_14008_(bak.f_82480_ / Math.max(0.2, Math.sqrt(1 - bak.f_82480_ * bak.f_82480_)), -1.0, 1.0);
        // Starting half a block below the feet puts the first step just under the player's level.
        Vec3 ayak = oyuncu.m_20182_().m_82520_(0, -0.5, 0);
        BlockPos onceki = null;
        for (int i = 1; i <= 16; i++) {
            Vec3 q = ayak.m_82549_(yatay.m_82490_(i)).m_82520_(0, egim * i, 0);
            BlockPos p = BlockPos.m_274446_(q);
            // Consecutive samples can round to the same block, so duplicates are skipped rather
            // than scheduled twice.
            if (p.equals(onceki)) continue;
            onceki = p;
            int gec = i;
            Zamanlayici.sonra(gec, () -> {
                // The sound plays only when koy reports a placement, and its pitch climbs 0.03 per
                // step along the bridge.
                if (IsikBlogu.koy(seviye, p, 200, oyuncu))
                    seviye.m_5594_(null, p, SoundEvents.f_144048_, SoundSource.BLOCKS,
                            0.6f, 1.2f + gec * 0.03f);
            });
        }
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.8f, 1.8f);
    }

    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack k) {
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 nokta = Zamanlayici.hedefNokta(oyuncu, 30.0);
        Vec3 yon = new Vec3(nokta.f_82479_ - oyuncu.m_20185_(), 0, nokta.f_82481_ - oyuncu.m_20189_());
        // When the aim point is straight above or below, the horizontal offset is near zero and
        // the yaw gives the direction.
        if (yon.m_82556_() < 1e-4) yon = Vec3.m_82498_(0, oyuncu.m_146908_());
        // The visual runs from one block short of the point, on the horizontal approach line, to
        // the point itself.
        Gorsel.yapi(seviye, 1, nokta.m_82546_(yon.m_82541_()), nokta, 32);
        seviye.m_6263_(null, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_,
                SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0f, 0.7f);
        float hasar = 12f;
        // The blast lands 12 after the warning sound, at the point fixed now, even if the caster
        // moves.
        Zamanlayici.sonra(12, () -> {
            Gorsel.halka(seviye, nokta.m_82520_(0, 0.1, 0), 6f, 14, RENK);
            Yikim.sars(seviye, nokta, 24.0, 1.2f);
            seviye.m_8767_(MOR, nokta.f_82479_, nokta.f_82480_ + 0.3, nokta.f_82481_, 80, 2.5, 0.3, 2.5, 0.0);
            seviye.m_8767_(ParticleTypes.f_123813_, nokta.f_82479_, nokta.f_82480_ + 0.3, nokta.f_82481_,
                    3, 1.0, 0.2, 1.0, 0.0);
            seviye.m_6263_(null, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_,
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 2f, 0.5f);
            seviye.m_6263_(null, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4f, 1.2f);
            for (LivingEntity e : seviye.m_6443_(LivingEntity.class,
                    new AABB(nokta, nokta).m_82377_(5.5, 3, 5.5), x -> x != oyuncu && Gucler.etkilenir(x, oyuncu))) {
                // The box query is square, and this distance check trims it to a 5.5 radius.
                double uzak = e.m_20182_().m_82554_(nokta);
                if (uzak > 5.5) continue;
                // hasar merkezden uzaklaştıkça azalır
                Zamanlayici.vur(e, oyuncu, (float) (hasar * (1 - uzak / 11.0)));
                Vec3 it = e.m_20182_().m_82546_(nokta);
                // The push is horizontal, away from the centre, with a fixed 0.75 lift. A target
                // exactly at the centre gets only the lift.
                Vec3 dir = it.m_82556_() < 1e-4 ? Vec3.f_82478_ : new Vec3(it.f_82479_, 0, it.f_82481_).m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_ * 0.9, 0.75, dir.f_82481_ * 0.9));
                e.f_19864_ = true;
            }
        });
        // Returns true whether or not the blast later hits anything.
        return true;
    }
}
