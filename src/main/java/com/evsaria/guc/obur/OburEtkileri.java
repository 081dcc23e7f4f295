/*
 * Server-side effects of a swallow-and-spit ability built around Mide.Lokma bites, each carrying
 * an item stack, a source kind and a flavour profile (an EnumMap of Tat to level). A bite can be
 * spat as a projectile or a special throw (tukur, ozelTukur), resolved at an impact point
 * (carpma), swallowed for effects on the player (sindir, sindirEtkisi), or, in ziyafet, a whole
 * stomach is spat at once and flavour pairs set off delayed combos (kombo). Per-flavour area
 * effects run in tatEtkisi. Targets come from dusmanlar and dostlar. Hits go through vur, which
 * raises the shared static flag yetenekHasari only while each hit runs.
 */
package com.evsaria.guc.obur;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.entity.TukurukEntity;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.guc.Zamanlayici;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Obur yeteneğinin etkileri: tükürme, çarpma, sindirme ve ziyafet.
 */
public final class OburEtkileri {

    /**
     * Holds only static members, so the private constructor blocks instances.
     */
    private OburEtkileri() {}

    // ================= ortak yardımcılar =================

    /** vur() hasar verirken true olur; yetenek hasarını diğer hasarlardan ayırt etmek için. */
    public static boolean yetenekHasari;

    /**
     * Gathers the entities an area effect may harm. A box query grown by yaricap + 1 gives the
     * candidates. The player, armor stands and anything Gucler.etkilenir rejects are dropped. The
     * rest are kept when the point raised by half of m_20206_ lies within yaricap plus half of
     * m_20205_ of merkez, so larger bodies are reached from farther away. The list follows the
     * query's order, not distance, which matters where callers take the first element or the first
     * four.
     */
    static List<LivingEntity> dusmanlar(ServerLevel level, ServerPlayer player, Vec3 merkez, double yaricap) {
        List<LivingEntity> liste = new ArrayList<>();
        // The extra 1.0 on the box lets candidates whose centre is just past yaricap still reach
        // the finer distance test below.
        for (LivingEntity e : level.m_45976_(LivingEntity.class,
                new AABB(merkez, merkez).m_82400_(yaricap + 1.0))) {
            if (e == player || e instanceof ArmorStand) continue;
            if (!Gucler.etkilenir(e, player)) continue;
            // Worked example: yaricap 2.0 and m_20205_ 0.6 give a cut of 2.3 from merkez to the
            // raised point.
            if (e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82554_(merkez) <= yaricap + e.m_20205_() * 0.5)
                liste.add(e);
        }
        return liste;
    }

    /**
     * Gathers the entities a support effect may help: the player, players that Zamanlayici.dost
     * accepts, and OwnableEntity instances whose m_21805_ equals the player's m_20148_. No
     * Gucler.etkilenir check is made.
     */
    static List<LivingEntity> dostlar(ServerLevel level, ServerPlayer player, Vec3 merkez, double yaricap) {
        List<LivingEntity> liste = new ArrayList<>();
        for (LivingEntity e : level.m_45976_(LivingEntity.class,
                new AABB(merkez, merkez).m_82400_(yaricap + 1.0))) {
            // Unlike dusmanlar, the cut is a plain squared distance against (yaricap + 1)², with
            // no body-size term. Radius 5.0 therefore reaches 6 blocks, compared as 36.
            if (e.m_20238_(merkez) > (yaricap + 1) * (yaricap + 1)) continue;
            // The player is always listed when inside the radius, so healing and cleansing
            // branches also apply to the caster.
            if (e == player || (e instanceof Player p && Zamanlayici.dost(player, p)) || (e instanceof OwnableEntity o && player.m_20148_().equals(o.m_21805_())))
                liste.add(e);
        }
        return liste;
    }

    /** Oyuncu adına yetenek hasarı verir; önce hasar dokunulmazlığını sıfırlar. */
    public static void vur(LivingEntity e, ServerPlayer player, float hasar) {
        // The flag is set before the hit and cleared in finally, so code reading yetenekHasari
        // during the hit sees true, and an exception cannot leave it set for later, unrelated
        // damage.
        yetenekHasari = true;
        try {
            e.f_19802_ = 0;
            // The raw amount passes through Ayarlar.hasar before it is applied, so callers give
            // unscaled values such as 9.0f or 4.0f * carpan.
            e.m_6469_(player.m_284548_().m_269111_().m_269075_(player), Ayarlar.hasar(hasar));
        } finally {
            yetenekHasari = false;
        }
    }

    /**
     * Adds a horizontal push away from merkez plus a fixed upward amount to the entity's current
     * m_20184_. The push is added rather than replacing the old value, so repeated pushes in one
     * tick stack.
     */
    static void it(LivingEntity e, Vec3 merkez, double guc, double yukari) {
        Vec3 yon = e.m_20182_().m_82546_(merkez);
        yon = new Vec3(yon.f_82479_, 0, yon.f_82481_);
        // When the entity stands almost exactly over merkez (flattened m_82556_ below 0.0001), the
        // fallback vector (0.1, 0, 0) is not normalized. With guc 1.6 the push is 0.16 along x
        // instead of 1.6.
        yon = yon.m_82556_() < 0.0001 ? new Vec3(0.1, 0, 0) : yon.m_82541_();
        e.m_20256_(e.m_20184_().m_82520_(yon.f_82479_ * guc, yukari, yon.f_82481_ * guc));
        // f_19864_ is set on every push, here and in the HAFIF and roket branches that change the
        // player's m_20184_ directly.
        e.f_19864_ = true;
    }

    /**
     * Builds a dust particle tinted by the flavour's r, g, b values at the given size. tatTozu and
     * the impact and swallow visuals use it.
     */
    static DustParticleOptions toz(Tat tat, float boyut) {
        return new DustParticleOptions(new Vector3f(tat.r(), tat.g(), tat.b()), boyut);
    }

    // ================= ışınlanma =================

    /** Varlığı yakında rastgele bir noktaya ışınlamayı en çok 16 kez dener. */
    public static void rastgeleIsinla(LivingEntity e, double yaricap) {
        Vec3 eskiKonum = e.m_20182_();
        // Each attempt draws a fresh x and z within ±yaricap and a whole-block y offset from -8 to
        // +7. That y is clamped between m_141937_ and m_151558_ - 1, so no attempt targets a
        // height outside those two values.
        for (int i = 0; i < 16; i++) {
            double x = e.m_20185_() + (e.m_217043_().m_188500_() - 0.5) * 2.0 * yaricap;
            double y = Mth.m_14008_(e.m_20186_() + (e.m_217043_().m_188503_(16) - 8), e.m_9236_().m_141937_(), e.m_9236_().m_151558_() - 1);
            double z = e.m_20189_() + (e.m_217043_().m_188500_() - 0.5) * 2.0 * yaricap;
            // Checked inside the loop, so m_8127_ runs before each attempt whenever m_20159_ is
            // true.
            if (e.m_20159_()) e.m_8127_();
            // Stops at the first attempt m_20984_ accepts. Particles and sound play at the old
            // position, and only on a ServerLevel. If all 16 attempts fail, the entity stays put
            // and nothing is shown.
            if (e.m_20984_(x, y, z, true)) {
                if (e.m_9236_() instanceof ServerLevel sunucu) {
                    sunucu.m_8767_(ParticleTypes.f_123760_, eskiKonum.f_82479_, eskiKonum.f_82480_ + 1, eskiKonum.f_82481_, 30, 0.3, 0.6, 0.3, 0.4);
                    sunucu.m_6263_(null, eskiKonum.f_82479_, eskiKonum.f_82480_, eskiKonum.f_82481_, SoundEvents.f_11757_, SoundSource.PLAYERS, 1, 1);
                }
                return;
            }
        }
    }

    // ================= kemik tozu =================

    /** Yakındaki bloklara kemik tozu uygular; her blok yaklaşık %65 ihtimalle atlanır. */
    static void kemikTozu(ServerLevel level, ServerPlayer player, Vec3 merkez, int yaricap, int adet) {
        // The scan covers a box of (2·yaricap+1) × 5 × (2·yaricap+1) positions. yaricap 3 gives 7
        // × 5 × 7 = 245.
        BlockPos merkezBlok = BlockPos.m_274446_(merkez);
        int yapilan = 0;
        for (BlockPos bp : BlockPos.m_121940_(merkezBlok.m_7918_(-yaricap, -2, -yaricap),
                merkezBlok.m_7918_(yaricap, 2, yaricap))) {
            // adet caps successful applications, not visited positions. Once it is reached the
            // rest of the box is skipped.
            if (yapilan >= adet) break;
            // A float above 0.35 skips the position, so about 35% of positions are tried at all.
            if (level.f_46441_.m_188501_() > 0.35f) continue;
            // Positions failing the level's m_7966_ check for this player are left alone.
            if (!level.m_7966_(player, bp)) continue;
            var hedef = bp.m_7949_();
            // A fresh single stack is passed on each call, and only a true result counts toward
            // adet and plays level event 1505.
            if (BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), level, hedef)) {
                level.m_46796_(1505, hedef, 0);
                yapilan++;
            }
        }
    }

    // ================= TÜKÜRME =================

    /** Lokmayı tükürür; eşyanın özel bir atışı yoksa tükürük mermisi fırlatılır. */
    public static void tukur(ServerPlayer player, Mide.Lokma lokma, float carpan) {
        ServerLevel level = player.m_284548_();
        Vec3 bak = player.m_20154_();
        // The mouth point sits 0.4 ahead along the look vector and 0.25 below the eye position
        // from m_146892_. ziyafet computes the same point.
        Vec3 agiz = player.m_146892_().m_82549_(bak.m_82490_(0.4)).m_82520_(0, -0.25, 0);
        ItemStack stack = lokma.esya();
        Item item = stack.m_41720_();

        // A CANLI source never gets a special throw. ozelTukur can also return false for a matching item
        // when it cannot act (no shulker target, no room for the falling block), and then the
        // normal spit fires.
        boolean ozel = lokma.kaynak() != Mide.CANLI && ozelTukur(player, level, stack, item, agiz, bak);
        // The TukurukEntity takes the bite and the multiplier. It starts at the mouth and is
        // launched along the player's m_146909_ and m_146908_ with the constants 1.7f and 1.0f.
        if (!ozel) {
            TukurukEntity tukuruk = new TukurukEntity(level, player, lokma, carpan);
            tukuruk.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            tukuruk.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 1.7f, 1.0f);
            level.m_7967_(tukuruk);
        }

        // Item crumbs appear only for a non-empty stack from a source other than CANLI.
        if (!stack.m_41619_() && lokma.kaynak() != Mide.CANLI)
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, lokma.simge()),
                    agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 10, 0.1, 0.1, 0.1, 0.12);
        // Everything from here on plays for both the special and the normal spit.
        level.m_8767_(ParticleTypes.f_123780_, agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 4, 0.1, 0.05, 0.1, 0);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1.2f, 0.7f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11964_, SoundSource.PLAYERS, 0.8f, 0.8f);
    }

    /** Bazı eşyalar kendi mermisiyle fırlatılır; özel atış yapıldıysa true döner. */
    private static boolean ozelTukur(ServerPlayer player, ServerLevel level, ItemStack stack, Item item, Vec3 agiz, Vec3 bak) {
        // Branches are tested in order and the first match throws. A branch gated by Yikim.acik()
        // falls through to the later checks when that returns false. Every branch returning true
        // has already added its entities to the level.
        float pitch = player.m_146909_();
        float yaw = player.m_146908_();

        // Matched by item identity. The thrown entity gets stack.m_255036_(1) as its item and uses
        // the player's pitch and yaw unchanged.
        if (item == Items.f_42584_) {
            var inci = new net.minecraft.world.entity.projectile.ThrownEnderpearl(level, player);
            inci.m_37446_(stack.m_255036_(1));
            inci.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            inci.m_37251_(player, pitch, yaw, 0, 1.8f, 0.5f);
            level.m_7967_(inci);
            return true;
        }
        if (item instanceof net.minecraft.world.item.PotionItem) {
            // A throwable potion item travels as stack.m_255036_(1). Any other potion is rebuilt
            // on a new Items.f_42736_ stack, with the source tag copied through m_6426_ when the
            // stack has one.
            ItemStack sise = item instanceof net.minecraft.world.item.ThrowablePotionItem
                    ? stack.m_255036_(1) : new ItemStack(Items.f_42736_);
            if (!(item instanceof net.minecraft.world.item.ThrowablePotionItem) && stack.m_41782_())
                sise.m_41751_(stack.m_41783_().m_6426_());
            var sis = new net.minecraft.world.entity.projectile.ThrownPotion(level, player);
            sis.m_37446_(sise);
            sis.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            // Aimed ten degrees off the player's pitch, at the slower 0.9f value. The m_37251_
            // throw below for Items.f_42612_ uses the same settings.
            sis.m_37251_(player, pitch - 10.0f, yaw, 0, 0.9f, 0.5f);
            level.m_7967_(sis);
            return true;
        }
        if (item == Items.f_42612_) {
            var sise = new net.minecraft.world.entity.projectile.ThrownExperienceBottle(level, player);
            sise.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            sise.m_37251_(player, pitch - 10.0f, yaw, 0, 0.9f, 0.5f);
            level.m_7967_(sise);
            return true;
        }
        if (item == Items.f_42521_) {
            // Three throws at yaw offsets -7, 0 and +7 degrees.
            for (int k = -1; k <= 1; k++) {
                var yumurta = new net.minecraft.world.entity.projectile.ThrownEgg(level, player);
                yumurta.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                yumurta.m_37251_(player, pitch, yaw + k * 7, 0, 1.6f, 1.0f);
                level.m_7967_(yumurta);
            }
            return true;
        }
        if (item instanceof net.minecraft.world.item.FireworkRocketItem) {
            // havai fişek bakılan yöne fırlatılır
            var roket = new net.minecraft.world.entity.projectile.FireworkRocketEntity(level,
                    stack.m_255036_(1), player, agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, true);
            // Unlike the other throws, the direction comes straight from the look vector bak
            // through m_6686_, not from pitch and yaw.
            roket.m_6686_(bak.f_82479_, bak.f_82480_, bak.f_82481_, 1.8f, 0.5f);
            level.m_7967_(roket);
            return true;
        }
        if (item == net.minecraft.world.item.Items.f_42613_
                || item == net.minecraft.world.item.Items.f_42585_
                || item == net.minecraft.world.item.Items.f_42593_) {
            // bakıştaki yönde üç küçük ateş topu
            for (int k = 0; k < 3; k++) {
                // Each of the three gets its own Gaussian jitter of scale 0.06 on every axis of
                // bak, so they spread slightly.
                var top = new net.minecraft.world.entity.projectile.SmallFireball(level, player,
                        bak.f_82479_ + level.f_46441_.m_188583_() * 0.06, bak.f_82480_ + level.f_46441_.m_188583_() * 0.06,
                        bak.f_82481_ + level.f_46441_.m_188583_() * 0.06);
                top.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                level.m_7967_(top);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        // With Yikim.acik() false this item does not match here and the later checks run on.
        if (item == net.minecraft.world.item.Items.f_42586_ && Yikim.acik()) {
            var bt = new net.minecraft.world.entity.projectile.LargeFireball(level, player,
                    bak.f_82479_, bak.f_82480_, bak.f_82481_, 1);
            bt.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            level.m_7967_(bt);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11923_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        if ((item == net.minecraft.world.item.Items.f_42679_
                || item == net.minecraft.world.item.Items.f_41951_
                || item == net.minecraft.world.item.Items.f_42686_) && Yikim.acik()) {
            // adet / 2 is integer division. With 3 skulls the offsets are (k - 1)·0.08, that is
            // -0.08, 0 and +0.08, added to both bak x and bak z. With one skull the offset is 0.
            int adet = item == Items.f_42686_ ? 3 : 1;
            for (int k = 0; k < adet; k++) {
                // birden çok kafatası hafif bir yelpaze halinde dağılır
                var kafatasi = new net.minecraft.world.entity.projectile.WitherSkull(level, player,
                        bak.f_82479_ + (k - adet / 2) * 0.08, bak.f_82480_, bak.f_82481_ + (k - adet / 2) * 0.08);
                kafatasi.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                if (item == Items.f_42686_) kafatasi.m_37629_(true); // mavi kurukafa
                level.m_7967_(kafatasi);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        if (item == Items.f_42735_ || item == Items.f_42683_ || item == Items.f_42104_) {
            DragonFireball ejder = new DragonFireball(level, player, bak.f_82479_, bak.f_82480_, bak.f_82481_);
            ejder.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            level.m_7967_(ejder);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11896_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        if (item == Items.f_42748_) {
            // bakılan ya da öndeki ilk düşmana iki güdümlü mermi
            LivingEntity hedef = Zamanlayici.bakilan(player, 24.0, e -> Gucler.etkilenir(e, player));
            if (hedef == null) {
                List<LivingEntity> liste = dusmanlar(level, player, player.m_20182_().m_82549_(bak.m_82490_(8.0)), 10.0);
                hedef = liste.isEmpty() ? null : liste.get(0);
            }
            // With no target this branch returns false, so tukur falls back to the normal spit.
            if (hedef == null) return false;
            for (int k = 0; k < 2; k++) {
                ShulkerBullet mermi = new ShulkerBullet(level, player, hedef, Direction.Axis.Y);
                mermi.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                level.m_7967_(mermi);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        if (item instanceof net.minecraft.world.item.ArrowItem okItem) {
            // üç oklu yelpaze; oklar yerden alınamaz
            for (int k = -1; k <= 1; k++) {
                // Each arrow comes from the ArrowItem's own m_6394_, then is turned to yaw offsets
                // -5, 0 and +5 degrees.
                net.minecraft.world.entity.projectile.AbstractArrow ok =
                        okItem.m_6394_(level, stack.m_255036_(1), player);
                ok.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                ok.m_37251_(player, pitch, yaw + k * 5, 0, 2.6f, 1.0f);
                ok.f_36705_ = net.minecraft.world.entity.projectile.AbstractArrow.Pickup.DISALLOWED;
                level.m_7967_(ok);
            }
            return true;
        }
        if (item instanceof net.minecraft.world.item.TridentItem) {
            var mizrak = new net.minecraft.world.entity.projectile.ThrownTrident(level, player, stack.m_255036_(1));
            mizrak.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
            mizrak.m_37251_(player, pitch, yaw, 0, 2.6f, 0.5f);
            level.m_7967_(mizrak);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1, 1);
            return true;
        }
        // Matched by item tag, not identity, and only while Yikim.acik() is true.
        if (stack.m_204117_(net.minecraft.tags.ItemTags.f_13141_) && Yikim.acik()) {
            // hedefin üstünden düşen blok; düştüğü yerdekilere hasar verir
            Vec3 h = Zamanlayici.hedefNokta(player, 28.0);
            LivingEntity hedef = Zamanlayici.bakilan(player, 28.0, l -> Gucler.etkilenir(l, player));
            if (hedef != null) h = hedef.m_20182_();
            // The search starts 9 blocks above the aim point.
            BlockPos ust = BlockPos.m_274446_(h).m_6630_(9);
            // Steps down at most six times while the position fails m_60795_. Starting at +9, the
            // last candidate is +3.
            for (int k = 0; k < 6 && !level.m_8055_(ust).m_60795_(); k++)
                ust = ust.m_7495_();
            // If no candidate passed m_60795_, or m_7966_ refuses the position, false is returned
            // and tukur fires the normal spit.
            if (level.m_8055_(ust).m_60795_() && level.m_7966_(player, ust)) {
                // A BlockItem drops its own block's m_49966_ state. Any other item in the tag
                // drops Blocks.f_50322_.
                net.minecraft.world.level.block.state.BlockState durum = item instanceof net.minecraft.world.item.BlockItem bi
                        ? bi.m_40614_().m_49966_() : net.minecraft.world.level.block.Blocks.f_50322_.m_49966_();
                var meteor = net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(level, ust, durum);
                meteor.m_149656_(2.5f, 40);
                level.m_8767_(ParticleTypes.f_123796_, ust.m_123341_() + 0.5, ust.m_123342_() + 0.5, ust.m_123343_() + 0.5, 12, 0.4, 0.2, 0.4, 0.02);
                return true;
            }
            return false;
        }
        if (item == net.minecraft.world.item.Items.f_220224_
                || item == net.minecraft.world.item.Items.f_220195_
                || item == net.minecraft.world.item.Items.f_220194_) {
            // bakılan yönde en çok 18 blokluk ışın; yoldaki düşmanlara vurur
            Vec3 bas = player.m_146892_();
            // The beam stops at the first block collider within 18 blocks. Fluids are ignored.
            net.minecraft.world.phys.BlockHitResult isin = level.m_45547_(new net.minecraft.world.level.ClipContext(
                    bas, bas.m_82549_(bak.m_82490_(18.0)), net.minecraft.world.level.ClipContext.Block.COLLIDER,
                    net.minecraft.world.level.ClipContext.Fluid.NONE, player));
            Vec3 son = isin.m_82450_();
            double uz = son.m_82554_(bas);
            java.util.Set<LivingEntity> vurulan = new java.util.HashSet<>();
            // Samples start 1 block out and step 0.7 until just short of the hit distance. Over a
            // full 18 blocks that gives d = 1.0, 1.7, …, 17.8, which is 25 samples.
            for (double d = 1.0; d < uz; d += 0.7) {
                Vec3 q = bas.m_82549_(bak.m_82490_(d));
                level.m_8767_(ParticleTypes.f_235902_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0, 0, 0, 0);
                // Sample spheres of radius 1.2 overlap, so the HashSet keeps each enemy once and
                // the loop below hits it a single time.
                vurulan.addAll(dusmanlar(level, player, q, 1.2));
            }
            // Each enemy takes 9.0f through vur and a push away from the player's position, not
            // from the beam line.
            for (LivingEntity e : vurulan) {
                vur(e, player, 9.0f);
                it(e, player.m_20182_(), 1.2, 0.3);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 2, 1);
            return true;
        }
        if (item == Items.f_220219_ || item == Items.f_42777_) {
            // çevredeki düşmanları savuran dalga; ilk eşyada yalnız öndekiler etkilenir
            for (LivingEntity e : dusmanlar(level, player, player.m_20182_(), 7.0)) {
                // The direction is normalized in 3D, so a target far above or below the player
                // gives a lower value in the check below.
                Vec3 yon = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                // For Items.f_220219_, enemies whose direction gives an m_82526_ with bak below
                // 0.3 are skipped.
                if (item == Items.f_220219_ && yon.m_82526_(bak) < 0.3) continue;
                it(e, player.m_20182_(), 1.6, 0.4);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            }
            // The ring drawn around the player matches the 7-block pull radius.
            Gorsel.halka(level, player.m_20182_().m_82520_(0, 0.2, 0), 7.0f, 12, 0xC8A060);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    item == Items.f_42777_ ? SoundEvents.f_11699_ : SoundEvents.f_12363_, SoundSource.PLAYERS, 2.0f, 0.9f);
            return true;
        }
        // tukur then fires the normal spit.
        return false; // özel atış yok
    }

    // ================= ÇARPMA =================

    public static void carpma(ServerLevel level, ServerPlayer player, Mide.Lokma lokma, float carpan, Vec3 merkez, Entity dogrudan) {
        // Runs where a spit lands. merkez is the impact point and dogrudan the entity struck, if
        // any. Visuals come first, then the direct hit, then per-flavour area effects, then at
        // most one item-specific effect, chosen by an else-if chain.
        EnumMap<Tat, Float> profil = lokma.profil();
        // guc is the profile strength from Lezzet.guc, scaled by the spit multiplier. The effect
        // radius below grows with it.
        float guc = Lezzet.guc(profil) * carpan;
        Tat baskin = Lezzet.baskin(profil);
        ItemStack stack = lokma.esya();
        Item item = stack.m_41720_();
        boolean esya = lokma.kaynak() != Mide.CANLI;

        // Worked example: guc 1.0 gives 1.4 + 0.9 = 2.3 blocks. guc 2.0 gives 3.2.
        double yaricap = 1.4 + 0.9 * guc;

        // çarpma parçacıkları ve sesleri
        if (!lokma.simge().m_41619_())
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, lokma.simge()),
                    merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, 24, 0.25, 0.25, 0.25, 0.15);
        if (baskin != null)
            level.m_8767_(toz(baskin, 1.4f), merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                    18, yaricap * 0.4, 0.4, yaricap * 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_123780_, merkez.f_82479_, merkez.f_82480_ + 0.3, merkez.f_82481_,
                6, 0.3, 0.2, 0.3, 0.0);
        level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, SoundEvents.f_12388_, SoundSource.PLAYERS, 1, 0.8f);
        // A bite with source BLOK whose item is a BlockItem also plays that block's own sound.
        if (lokma.kaynak() == Mide.BLOK && item instanceof net.minecraft.world.item.BlockItem bi)
            level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                    bi.m_40614_().m_49966_().m_60827_().m_56775_(), SoundSource.PLAYERS, 1, 0.9f);

        // doğrudan isabet; şifa baskınsa dostlara hasar verilmez
        final boolean sifali = baskin == Tat.SIFA;
        // The struck entity must pass Gucler.etkilenir. When SIFA is the dominant flavour,
        // entities Zamanlayici.dost accepts are spared as well.
        if (dogrudan instanceof LivingEntity hedef && Gucler.etkilenir(hedef, player)
                && !(sifali && Zamanlayici.dost(player, hedef))) {
            // The base term caps guc at 1.4, so it stays between 3.0 and 7.9. Worked example: guc
            // 2.0, SERT 0.4 and carpan 1.0 give 7.9 + 1.0 = 8.9. The final value is capped at
            // 14.0f before vur.
            float hasarToplam = 3.0f + 3.5f * Math.min(guc, 1.4f);
            hasarToplam += 2.5f * Lezzet.deger(profil, Tat.SERT) * carpan
                    + 3.0f * Lezzet.deger(profil, Tat.KESKIN) * carpan
                    + 2.0f * Lezzet.deger(profil, Tat.BUYU) * carpan;
            vur(hedef, player, Math.min(14.0f, hasarToplam));
            // The push originates from merkez shifted back by dogrudan's m_20184_, and grows by
            // 0.4 per unit of AGIR.
            it(hedef, merkez.m_82546_(dogrudan.m_20184_()), 0.35 + 0.4 * Lezzet.deger(profil, Tat.AGIR), 0.15);
            if (Lezzet.deger(profil, Tat.BUYU) > 0.2f) hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 120, 0));
        }

        // lezzet bileşenleri
        for (var giris : profil.entrySet()) {
            float seviye = giris.getValue() * carpan;
            // The cut applies after scaling. A 0.5 level at carpan 0.3 gives 0.15 and is skipped.
            if (seviye < 0.2f) continue;
            tatEtkisi(level, player, giris.getKey(), seviye, merkez, yaricap, dogrudan);
        }

        // eşyanın kendine özgü etkisi
        if (esya) {
            if (item == Items.f_41863_) { // artı biçiminde geçici bloklar
                // Only offsets with |dx| + |dz| < 2 qualify: the centre and its four side
                // neighbours, five blocks, each made temporary by Yikim.geciciBlok with 160.
                for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
                    if (Math.abs(dx) + Math.abs(dz) < 2)
                        Yikim.geciciBlok(level, BlockPos.m_274446_(merkez).m_7918_(dx, 0, dz),
                                net.minecraft.world.level.block.Blocks.f_50033_.m_49966_(), 160, player);
            } else if (item == Items.f_42448_) { // yakındakileri tutuşturur
                // Nearby enemies are lit with m_20254_(8). Blocks are set alight only while
                // Yikim.acik() is true.
                for (LivingEntity d : dusmanlar(level, player, merkez, 3.0)) d.m_20254_(8);
                if (Yikim.acik()) Yikim.tutustur(level, merkez, 2.5, 0.5f);
                level.m_8767_(ParticleTypes.f_123756_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, 20, 0.6, 0.3, 0.6, 0);
            } else if (item == Items.f_151041_) { // yıldırım
                var yil = net.minecraft.world.entity.EntityType.f_20465_.m_20615_(level);
                if (yil != null) {
                    yil.m_20219_(merkez);
                    yil.m_20879_(player);
                    yil.m_20874_(!Yikim.acik()); // yıkım kapalıysa yalnız görsel; hasar ayrıca verilir
                    level.m_7967_(yil);
                    if (!Yikim.acik())
                        for (LivingEntity d : dusmanlar(level, player, merkez, 3.0)) vur(d, player, 8.0f);
                }
            } else if (item == Items.f_42455_) { // yakındakilerin etkilerini temizler
                // m_21219_ runs on enemies only. dostlar is not consulted here.
                for (LivingEntity d : dusmanlar(level, player, merkez, 3.5)) d.m_21219_();
                level.m_8767_(ParticleTypes.f_175821_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, 30, 1.0, 0.4, 1.0, 0.02);
            } else if (item == Items.f_151055_) { // dondurur ve kökler
                for (LivingEntity d : dusmanlar(level, player, merkez, 3.0)) {
                    // Adds 160 to each enemy's m_146891_ value, then Gucler.kokle roots it with
                    // 40.
                    d.m_146917_(d.m_146891_() + 160);
                    Gucler.kokle(d, 40, "kok");
                }
            } else if (item == Items.f_42747_) { // dostları iyileştirir
                // Friends within 5.0 (6 blocks in practice, see dostlar), the player included, are
                // healed by 10 and get two effects for 200.
                for (LivingEntity d : dostlar(level, player, merkez, 5.0)) {
                    d.m_5634_(10.0f);
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 1));
                }
                level.m_8767_(ParticleTypes.f_123767_, merkez.f_82479_, merkez.f_82480_ + 1, merkez.f_82481_, 60, 1.0, 1.0, 1.0, 0.5);
                level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, SoundEvents.f_12513_, SoundSource.PLAYERS, 1, 1);
            } else if (item instanceof net.minecraft.world.item.RecordItem rec) { // müzik diski
                level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, rec.m_43051_(), SoundSource.RECORDS, 2, 1);
                // The disc's own sound from m_43051_ plays, then enemies within 5.0 are slowed and
                // given a second effect for 100.
                for (LivingEntity d : dusmanlar(level, player, merkez, 5.0)) {
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
                }
                level.m_8767_(ParticleTypes.f_123758_, merkez.f_82479_, merkez.f_82480_ + 1, merkez.f_82481_, 16, 1.5, 0.6, 1.5, 1.0);
            } else if (item instanceof net.minecraft.world.item.SpawnEggItem egg && lokma.kaynak() == Mide.ESYA) {
                // yumurtadaki varlığı çağırır
                net.minecraft.world.entity.EntityType<?> tip = egg.m_43228_(stack.m_41783_());
                // Only reached for source ESYA. The entity type is read from the stack's tag and
                // spawned at merkez's block.
                tip.m_20592_(level, stack, player, net.minecraft.core.BlockPos.m_274446_(merkez),
                        net.minecraft.world.entity.MobSpawnType.SPAWN_EGG, true, false);
            } else if (item == Items.f_42499_) { // kemik tozu: yakındaki bitkileri büyüt
                // Radius 3 and at most 12 successful applications.
                kemikTozu(level, player, merkez, 3, 12);
            }
        }
    }

    /**
     * Applies one flavour's area effect at seviye, the profile level already scaled by the
     * multiplier. Most branches take their duration, count or strength from seviye, and many clamp
     * it. A flavour with no branch here does nothing.
     */
    static void tatEtkisi(ServerLevel level, ServerPlayer player, Tat tat, float seviye,
                          Vec3 merkez, double yaricap, Entity dogrudan) {
        switch (tat) {
            // seviye is clamped at 1.6 in both terms, so the largest call uses 1.2 + 2.88 = 4.08
            // and 3 + 8 = 11.
            case PATLAYICI -> Yikim.patlama(level, merkez, 1.2f + 1.8f * Math.min(seviye, 1.6f),
                    3.0f + 5f * Math.min(seviye, 1.6f), player, false, 6.0f);
            case ATES -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap))
                    d.m_20254_((int) (2 + 4 * seviye));
                // Blocks burn only while Yikim.acik() is true and seviye is above 0.5.
                if (Yikim.acik() && seviye > 0.5f) Yikim.tutustur(level, merkez, yaricap * 0.6, 0.2f * seviye);
                level.m_8767_(ParticleTypes.f_123744_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (10 + 20 * seviye), yaricap * 0.4, 0.3, yaricap * 0.4, 0.03);
            }
            case BUZ -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap)) {
                    // Amplifier 2 above 0.8, otherwise 1. Duration is 40 + 60·seviye, so 1.0 gives
                    // 100.
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) (40 + 60 * seviye), seviye > 0.8f ? 2 : 1));
                    // The new m_146891_ value is the smaller of the current value plus 80 and
                    // m_146888_ plus 90·seviye, so repeated hits cannot raise it without bound.
                    d.m_146917_(Math.min(d.m_146891_() + 80, d.m_146888_() + (int) (90 * seviye)));
                }
                level.m_8767_(ParticleTypes.f_175821_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (15 + 20 * seviye), yaricap * 0.4, 0.4, yaricap * 0.4, 0.05);
            }
            case SU -> {
                // Enemies are pushed from a radius 0.5 wider than the others. m_20095_ runs on
                // enemies here and on friends in the next loop.
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap + 0.5)) {
                    it(d, merkez, 0.6 + 0.6 * seviye, 0.25);
                    d.m_20095_();
                }
                for (LivingEntity d : dostlar(level, player, merkez, yaricap)) d.m_20095_();
                level.m_8767_(ParticleTypes.f_123769_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (30 + 30 * seviye), yaricap * 0.5, 0.3, yaricap * 0.5, 0.2);
                level.m_8767_(ParticleTypes.f_123772_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        10, yaricap * 0.4, 0.3, yaricap * 0.4, 0.05);
            }
            case SERT -> level.m_8767_(ParticleTypes.f_123797_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                    10, 0.3, 0.3, 0.3, 0.3);
            case KESKIN -> {
                // Only from seviye 0.5. The directly struck entity is skipped because it already
                // took the direct-hit damage in carpma.
                if (seviye >= 0.5f) for (LivingEntity d : dusmanlar(level, player, merkez, yaricap))
                    if (d != dogrudan) vur(d, player, 1.5f * seviye);
                level.m_8767_(ParticleTypes.f_123797_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (12 + 15 * seviye), yaricap * 0.4, 0.3, yaricap * 0.4, 0.5);
            }
            case ZEHIR -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap)) {
                    // Amplifier 1 only above 1.0. A second effect is added above 0.7.
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19614_, (int) (60 + 60 * seviye), seviye > 1.0f ? 1 : 0));
                    if (seviye > 0.7f) d.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                }
                level.m_8767_(toz(Tat.ZEHIR, 1.6f), merkez.f_82479_, merkez.f_82480_ + 0.3, merkez.f_82481_, 30, yaricap * 0.5, 0.4, yaricap * 0.5, 0);
            }
            case ISIK -> {
                // Reaches one block beyond the impact radius.
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap + 1)) {
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19610_, (int) (30 + 30 * seviye), 0));
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 160, 0));
                }
                level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123747_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123810_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (10 + 15 * seviye), yaricap * 0.3, 0.3, yaricap * 0.3, 0.1);
            }
            case HAFIF -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap))
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19620_, (int) (10 + 20 * seviye), 0));
                level.m_8767_(ParticleTypes.f_123796_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (10 + 12 * seviye), yaricap * 0.4, 0.2, yaricap * 0.4, 0.05);
            }
            case YAPISKAN -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap)) {
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) (50 + 40 * seviye), 3));
                    // Rooting needs seviye 0.7 or more. The slow effect always uses amplifier 3.
                    if (seviye >= 0.7f) Gucler.kokle(d, (int) (20 + 20 * seviye), "kok");
                }
                level.m_8767_(ParticleTypes.f_123753_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (15 + 15 * seviye), yaricap * 0.4, 0.2, yaricap * 0.4, 0.05);
            }
            case ENDER -> {
                // The full radius is used only from seviye 1.2. Below that, a fixed 1.6. Each
                // target then gets up to 16 teleport tries within 4 + 4·seviye, so 0.5 gives 6.
                List<LivingEntity> liste = dusmanlar(level, player, merkez, seviye >= 1.2f ? yaricap : 1.6);
                for (LivingEntity d : liste) rastgeleIsinla(d, 4.0f + 4.0f * seviye);
                level.m_8767_(ParticleTypes.f_123789_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (20 + 20 * seviye), yaricap * 0.4, 0.4, yaricap * 0.4, 0.1);
            }
            case DOGA -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap))
                    Gucler.kokle(d, (int) (20 + 30 * seviye), "kok");
                for (LivingEntity d : dostlar(level, player, merkez, yaricap)) d.m_5634_(1.0f + seviye);
                // The bone-meal scan uses the radius rounded up, and allows 3 + (int)(4·seviye)
                // successes. seviye 0.8 gives 3 + 3 = 6.
                kemikTozu(level, player, merkez, (int) Math.ceil(yaricap), 3 + (int) (4 * seviye));
                level.m_8767_(ParticleTypes.f_123748_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (10 + 10 * seviye), yaricap * 0.5, 0.3, yaricap * 0.5, 0);
            }
            case BUYU -> level.m_8767_(ParticleTypes.f_123809_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_,
                    (int) (30 + 30 * seviye), yaricap * 0.5, 0.5, yaricap * 0.5, 0.5);
            case SIFA -> {
                for (LivingEntity d : dostlar(level, player, merkez, yaricap + 1)) {
                    d.m_5634_(2 + 4 * seviye);
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19605_, (int) (40 + 40 * seviye), 0));
                }
                level.m_8767_(ParticleTypes.f_123750_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_,
                        (int) (4 + 4 * seviye), yaricap * 0.4, 0.3, yaricap * 0.4, 0);
            }
            case KARANLIK -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap)) {
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19615_, (int) (40 + 40 * seviye), 0));
                    if (seviye >= 0.8f) d.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0));
                }
                level.m_8767_(ParticleTypes.f_235898_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        (int) (8 + 10 * seviye), yaricap * 0.4, 0.3, yaricap * 0.4, 0.03);
                level.m_8767_(ParticleTypes.f_123755_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        10, yaricap * 0.3, 0.2, yaricap * 0.3, 0.02);
            }
            // Hop count is 1 + round(2·seviye) and damage per hop is 2 + 3·seviye. seviye 0.8
            // gives 3 hops of 4.4.
            case ELEKTRIK -> zincir(level, player, merkez, dogrudan, 1 + Math.round(2 * seviye), 2f + 3f * seviye);
            case AGIR -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, yaricap)) {
                    it(d, merkez, 0.8 + 0.8 * seviye, 0.2);
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                }
                // Yikim.sars gets a fixed 8.0 and a strength of 0.15·seviye.
                Yikim.sars(level, merkez, 8.0, 0.15f * seviye);
                level.m_8767_(ParticleTypes.f_123796_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                        12, yaricap * 0.4, 0.1, yaricap * 0.4, 0.08);
            }
        }
    }

    /** Şimşek zinciri: her halkada 5.5 blok içindeki en yakın, henüz vurulmamış düşmana sıçrar. */
    public static void zincir(ServerLevel level, ServerPlayer player, Vec3 merkez, Entity ilk, int adet, float hasar) {
        // vurulan keeps any entity from being hit twice in one chain.
        java.util.Set<LivingEntity> vurulan = new java.util.HashSet<>();
        Vec3 once = merkez;
        // The first link is the given entity when it is a LivingEntity that Gucler.etkilenir
        // accepts. Otherwise the first hop searches like every later one.
        LivingEntity simdiki = (ilk instanceof LivingEntity le && Gucler.etkilenir(le, player)) ? le : null;
        for (int n = 0; n < adet; n++) {
            if (simdiki == null) {
                double en = 5.5 * 5.5;
                // Each search starts from the last hit point (once) and keeps the nearest unhit
                // enemy within 5.5, comparing squared distances against 30.25.
                for (LivingEntity d : dusmanlar(level, player, once, 5.5)) {
                    if (vurulan.contains(d)) continue;
                    double d2 = d.m_20238_(once);
                    if (d2 < en) { en = d2; simdiki = d; }
                }
            }
            // The chain ends early once no unhit enemy is in range, so fewer than adet hits may
            // land.
            if (simdiki == null) break;
            Vec3 h = simdiki.m_20182_().m_82520_(0, simdiki.m_20206_() * 0.5, 0);
            // Steps of 0.12 draw nine particles, at fractions 0 to 0.96, from the previous point
            // toward the target.
            for (double d = 0; d < 1.0; d += 0.12) {
                Vec3 q = once.m_165921_(h, d);
                level.m_8767_(ParticleTypes.f_175830_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0.05, 0.05, 0.05, 0);
            }
            vur(simdiki, player, hasar);
            vurulan.add(simdiki);
            // The next hop measures from the raised point of this target, and simdiki is cleared
            // so the next round searches again.
            once = h;
            simdiki = null;
        }
        // The sound plays at the start point and only when at least one hit landed.
        if (!vurulan.isEmpty()) level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_12521_, SoundSource.PLAYERS, 0.4f, 1.8f);
    }

    // ================= SİNDİRME =================

    public static void sindir(ServerPlayer player, Mide.Lokma lokma) {
        ServerLevel level = player.m_284548_();
        ItemStack stack = lokma.esya();
        // A CANLI source or an empty stack gives flat food, 4 and 0.6.
        if (lokma.kaynak() == Mide.CANLI || stack.m_41619_()) {
            player.m_36324_().m_38707_(4, 0.6f);
        } else {
            // Items with an eat or drink m_41780_ go through their own m_41671_ on
            // stack.m_255036_(1), so that item's food and effects apply.
            UseAnim anim = stack.m_41780_();
            if (anim == UseAnim.EAT || anim == UseAnim.DRINK) {
                ItemStack kalan = stack.m_255036_(1).m_41671_(level, player);
                // A leftover is handled only when it is non-empty and a different item from the
                // one swallowed, and only dropped when m_36054_ cannot take it.
                if (!kalan.m_41619_() && !kalan.m_150930_(stack.m_41720_()) && !player.m_150109_().m_36054_(kalan))
                    player.m_36176_(kalan, false); // artan kap envantere sığmazsa yere düşer
            } else {
                player.m_36324_().m_38707_(2, 0.4f); // yenmeyen eşya daha az doyurur
            }
        }

        EnumMap<Tat, Float> profil = lokma.profil();
        // The end time is now plus 400 ticks (20·20). Each flavor of at least 0.25 stores it under
        // "evsaria_obur_tat_" plus the enum name, replacing any earlier value. Levels are
        // unscaled here, and the cut is 0.25 rather than carpma's 0.2.
        long bitis = level.m_46467_() + 20 * 20L;
        for (var giris : profil.entrySet()) {
            float seviye = giris.getValue();
            if (seviye < 0.25f) continue;
            player.getPersistentData().m_128356_("evsaria_obur_tat_" + giris.getKey().name(), bitis);
            // The swallow branch receives the raw, unscaled level.
            sindirEtkisi(level, player, giris.getKey(), seviye);
        }
        Vec3 gogus = player.m_20182_().m_82520_(0, 1.2, 0);
        Tat baskin = Lezzet.baskin(profil);
        // Tint and chat message appear only when Lezzet.baskin finds a dominant flavour.
        if (baskin != null)
            level.m_8767_(toz(baskin, 1.3f), gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, 30, 0.5, 0.6, 0.5, 0);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1, 0.8f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1, 0.6f);
        if (baskin != null)
            player.m_5661_(Component.m_237110_("message.evsaria.obur_sindir",
                    lokma.simge().m_41786_(), Component.m_237115_(baskin.anahtar())).m_130940_(net.minecraft.ChatFormatting.GOLD), true);
    }

    /**
     * Applies one swallowed flavour's effect, mostly to the player. amp becomes 1 from seviye 1.0,
     * otherwise 0, and is used only by the SERT, KESKIN and AGIR branches.
     */
    private static void sindirEtkisi(ServerLevel level, ServerPlayer player, Tat tat, float seviye) {
        int amp = seviye >= 1.0f ? 1 : 0;
        Vec3 orta = player.m_20182_().m_82520_(0, 1, 0);
        switch (tat) {
            // seviye is clamped at 1.5 here, so the largest call uses 1.8 + 1.8 = 3.6 and 3.0 +
            // 6.0 = 9.0, centred one block above the player's feet.
            case PATLAYICI -> Yikim.patlama(level, orta, 1.8f + 1.2f * Math.min(seviye, 1.5f),
                    3.0f + 4f * Math.min(seviye, 1.5f), player, false, 6.0f);
            case ATES -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600, 0));
                for (LivingEntity d : dusmanlar(level, player, orta, 3.5))
                    d.m_20254_(5);
                Gorsel.halka(level, player.m_20182_().m_82520_(0, 0.1, 0), 3.5f, 10, 0xFF9A2A);
                level.m_8767_(ParticleTypes.f_123744_, orta.f_82479_, orta.f_82480_, orta.f_82481_, 40, 1.5, 0.4, 1.5, 0.05);
            }
            case BUZ -> {
                for (LivingEntity d : dusmanlar(level, player, orta, 4.5)) {
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
                    // Adds 60 to each enemy's m_146891_ with no cap, unlike the capped BUZ impact
                    // branch.
                    d.m_146917_(d.m_146891_() + 60);
                }
                Gorsel.halka(level, player.m_20182_().m_82520_(0, 0.1, 0), 4.5f, 10, 0x9FE6FF);
                level.m_8767_(ParticleTypes.f_175821_, orta.f_82479_, orta.f_82480_, orta.f_82481_, 50, 2.0, 0.4, 2.0, 0.05);
            }
            case SU -> {
                player.m_20095_();
                player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 900, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 600, 0));
            }
            case SERT -> player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 400, amp));
            // KESKIN and AGIR share one branch and give the same effect.
            case KESKIN, AGIR -> player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, amp));
            case ZEHIR -> {
                player.m_21195_(MobEffects.f_19614_);
                player.m_21195_(MobEffects.f_19612_);
            }
            case ISIK -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0));
                for (LivingEntity d : dusmanlar(level, player, orta, 14.0))
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
            }
            case HAFIF -> {
                // Upward boost of 0.9 + 0.3·min(1, seviye), so at most 1.2, added to current
                // motion.
                player.m_20256_(player.m_20184_().m_82520_(0, 0.9 + 0.3 * Math.min(1.0f, seviye), 0));
                player.f_19864_ = true;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 160, 0));
                level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        20, 0.5, 0.1, 0.5, 0.05);
            }
            case YAPISKAN -> {
                for (LivingEntity d : dusmanlar(level, player, orta, 4.0))
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            }
            case ENDER -> {
                Vec3 bas = player.m_146892_();
                Vec3 yon = player.m_20154_();
                net.minecraft.world.phys.HitResult isin = level.m_45547_(new net.minecraft.world.level.ClipContext(
                        bas, bas.m_82549_(yon.m_82490_(10.0)),
                        net.minecraft.world.level.ClipContext.Block.COLLIDER,
                        net.minecraft.world.level.ClipContext.Fluid.NONE, player));
                // The destination is the clip hit, up to 10 blocks along the look, backed off 0.8
                // along the look so it stays in front of the hit surface.
                Vec3 hedef = isin.m_82450_().m_82546_(yon.m_82490_(0.8));
                level.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                        40, 0.4, 0.8, 0.4, 0.5);
                // y is the lower of the two limits' maximum: hit y minus 1, but never more than 2
                // below the current y. Hit y 70 with the player at 64 gives max(69, 62), that is
                // 69.
                player.m_6021_(hedef.f_82479_, Math.max(hedef.f_82480_ - 1.0, player.m_20186_() - 2.0), hedef.f_82481_);
                // Called right after the move.
                player.m_183634_();
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1, 1.2f);
            }
            case DOGA -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
                kemikTozu(level, player, player.m_20182_(), 4, 8);
            }
            case BUYU -> {
                // seviye 0.5 gives 6 + 5 = 11.
                player.m_6756_((int) (6 + 10 * seviye));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 0));
                level.m_8767_(ParticleTypes.f_123809_, orta.f_82479_, orta.f_82480_ + 0.5, orta.f_82481_, 60, 0.6, 0.8, 0.6, 0.6);
            }
            case SIFA -> {
                // Heal is 3 + 5·min(seviye, 1.5), so at most 10.5. A further effect is added from
                // seviye 1.0.
                player.m_5634_(3.0f + 5.0f * Math.min(seviye, 1.5f));
                if (seviye >= 1.0f) player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 1));
                level.m_8767_(ParticleTypes.f_123750_, orta.f_82479_, orta.f_82480_ + 0.6, orta.f_82481_, 6, 0.4, 0.3, 0.4, 0);
            }
            case KARANLIK -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0));
                for (LivingEntity d : dusmanlar(level, player, orta, 9.0))
                    d.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0));
                level.m_8767_(ParticleTypes.f_235898_, orta.f_82479_, orta.f_82480_, orta.f_82481_, 20, 1.0, 0.6, 1.0, 0.03);
            }
            case ELEKTRIK -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 400, 1));
                level.m_8767_(ParticleTypes.f_175830_, orta.f_82479_, orta.f_82480_, orta.f_82481_, 30, 0.5, 0.8, 0.5, 0.3);
            }
        }
    }

    // ================= ZİYAFET =================

    public static void ziyafet(ServerPlayer player, List<Mide.Lokma> mide) {
        ServerLevel level = player.m_284548_();
        // top keeps, for each flavour, the highest level in any bite (merged with max, not
        // summed). sayi counts bites by their dominant flavour.
        EnumMap<Tat, Float> top = new EnumMap<>(Tat.class);
        Map<Tat, Integer> sayi = new EnumMap<>(Tat.class);
        for (Mide.Lokma lokma : mide) {
            EnumMap<Tat, Float> profil = lokma.profil();
            for (var giris : profil.entrySet()) top.merge(giris.getKey(), giris.getValue(), Math::max);
            Tat baskin = Lezzet.baskin(profil);
            if (baskin != null) sayi.merge(baskin, 1, Integer::sum);
        }
        // Base multiplier 0.80, plus 0.25 when BUYU peaks at 0.4 or more, plus 0.35 once when any
        // dominant flavour leads at least three bites. The break stops a second bonus, so the
        // range is 0.80 to 1.40.
        float carpan = 0.80f;
        List<String> kombolar = new ArrayList<>();
        if (deger(top, Tat.BUYU) >= 0.4f) { carpan += 0.25f; kombolar.add("buyulu"); }
        for (var s : sayi.entrySet()) { if (s.getValue() >= 3) { carpan += 0.35f; kombolar.add("saf"); break; } }

        Vec3 bak = player.m_20154_();
        Vec3 agiz = player.m_146892_().m_82549_(bak.m_82490_(0.4)).m_82520_(0, -0.25, 0);
        int n = 0;
        // Every bite is spat three times at the boosted multiplier. With an empty list no spit is
        // fired, though the sounds, pose and delayed combo step still run.
        for (Mide.Lokma lokma : mide) {
            for (int k = 0; k < 3; k++) {
                TukurukEntity tukuruk = new TukurukEntity(level, player, lokma, carpan);
                tukuruk.m_6034_(agiz.f_82479_, agiz.f_82480_, agiz.f_82481_);
                // n runs across all bites, so the fan cycles through yaw offsets -9, 0 and +9
                // degrees, each with ±5 degrees of random spread.
                float yay = (n % 3 - 1) * 9.0f + (level.f_46441_.m_188501_() - 0.5f) * 10.0f;
                // Pitch is raised 4 degrees with ±4 of jitter. Speed is 1.5 to 1.9, and inaccuracy
                // 2.0, double the single spit's.
                tukuruk.m_37251_(player, player.m_146909_() - 4 + (level.f_46441_.m_188501_() - 0.5f) * 8,
                        player.m_146908_() + yay, 0, 1.5f + level.f_46441_.m_188501_() * 0.4f, 2.0f);
                level.m_7967_(tukuruk);
                n++;
            }
            if (!lokma.simge().m_41619_())
                level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, lokma.simge()),
                        agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 20, 0.2, 0.2, 0.2, 0.3);
        }
        level.m_8767_(ParticleTypes.f_123780_, agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 20, 0.3, 0.2, 0.3, 0);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.6f, 1.1f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 2, 0.5f);
        Gorsel.poz(player, 14, Gorsel.POZ_IKI_ILERI);

        // tat kombinasyonları kısa bir gecikmeyle hedef noktada tetiklenir
        Vec3 hedef = Zamanlayici.hedefNokta(player, 12.0);
        // Each flavour's peak is compared with 0.4, except SERT, which needs 0.5.
        boolean ates = deger(top, Tat.ATES) >= 0.4f, patlayici = deger(top, Tat.PATLAYICI) >= 0.4f,
                buz = deger(top, Tat.BUZ) >= 0.4f, su = deger(top, Tat.SU) >= 0.4f,
                elektrik = deger(top, Tat.ELEKTRIK) >= 0.4f, zehir = deger(top, Tat.ZEHIR) >= 0.4f,
                karanlik = deger(top, Tat.KARANLIK) >= 0.4f, sifa = deger(top, Tat.SIFA) >= 0.4f,
                doga = deger(top, Tat.DOGA) >= 0.4f, sert = deger(top, Tat.SERT) >= 0.5f,
                agir = deger(top, Tat.AGIR) >= 0.4f, ender = deger(top, Tat.ENDER) >= 0.4f,
                hafif = deger(top, Tat.HAFIF) >= 0.4f;
        if (patlayici && ates) kombolar.add("cehennem");
        if (buz && su) kombolar.add("tipi");
        if (elektrik && su) kombolar.add("firtina");
        if (zehir && karanlik) kombolar.add("veba");
        if (sifa && doga) kombolar.add("bahar");
        if (sert && agir) kombolar.add("goktasi");
        if (hafif && patlayici) kombolar.add("roket");
        // The gecit combo also needs at least two bites, not just ENDER.
        if (ender && mide.size() >= 2) kombolar.add("gecit");

        // carpan is reassigned above, so it is not effectively final. The lambda captures this
        // final copy instead.
        float sonCarpan = carpan;
        // The aim point is fixed now but the combos fire after 9 through Zamanlayici.sonra. They
        // are skipped if m_6084_ is false for the player by then or the player is in another
        // level.
        Zamanlayici.sonra(9, () -> {
            if (!player.m_6084_() || player.m_9236_() != level) return;
            // "buyulu" and "saf" have no case in kombo, so they only appear in the message.
            for (String ad : kombolar) kombo(level, player, ad, hedef, sonCarpan);
        });
        // Combo names are joined with " + ", each as its own translation key, inside the outer
        // message.
        if (!kombolar.isEmpty()) {
            Component mesaj = Component.m_237119_();
            for (int k = 0; k < kombolar.size(); k++) {
                if (k > 0) mesaj = mesaj.m_6881_().m_130946_(" + ");
                mesaj = mesaj.m_6881_().m_7220_(Component.m_237115_("message.evsaria.obur_kombo." + kombolar.get(k)));
            }
            player.m_5661_(Component.m_237110_("message.evsaria.obur_kombo", mesaj)
                    .m_130940_(net.minecraft.ChatFormatting.GOLD), true);
        }
    }

    /**
     * Reads a level from any Tat map through Lezzet.deger, so the combo checks treat the
     * per-flavour peaks in top the same way single profiles are read.
     */
    private static float deger(Map<Tat, Float> m, Tat tat) {
        return Lezzet.deger(m, tat);
    }

    /**
     * Runs one named combo at merkez with the feast multiplier. Names without a case do nothing.
     * bahar and roket act around the player, not at merkez.
     */
    private static void kombo(ServerLevel level, ServerPlayer player, String tip, Vec3 merkez, float carpan) {
        switch (tip) {
            // The only patlama call in this class passing true as the sixth argument. Radius-like
            // and damage-like values scale with carpan: 3.8 and 11.0 at 1.0, 5.32 and 15.4 at 1.4.
            case "cehennem" -> Yikim.patlama(level, merkez, 3.8f * carpan, 11.0f * carpan, player, true, 6.0f);
            case "tipi" -> {
                for (LivingEntity d : dusmanlar(level, player, merkez, 6.0)) {
                    Gucler.kokle(d, 50, "kok");
                    d.m_146917_(d.m_146891_() + 120);
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 2));
                    vur(d, player, 4.0f * carpan);
                }
                level.m_8767_(ParticleTypes.f_175821_, merkez.f_82479_, merkez.f_82480_ + 1, merkez.f_82481_, 140, 3.0, 1.2, 3.0, 0.08);
                Gorsel.halka(level, merkez.m_82520_(0, 0.1, 0), 6.0f, 14, 0x9FE6FF);
                level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, SoundEvents.f_144200_, SoundSource.PLAYERS, 2, 0.6f);
            }
            case "firtina" -> {
                List<LivingEntity> liste = dusmanlar(level, player, merkez, 7.0);
                // At most four enemies, taken in dusmanlar's order, not by distance. The lightning
                // is only a visual (m_20874_(true)), and the damage comes from vur.
                for (int n = 0; n < Math.min(4, liste.size()); n++) {
                    LivingEntity d = liste.get(n);
                    var yil = net.minecraft.world.entity.EntityType.f_20465_.m_20615_(level);
                    if (yil != null) { yil.m_20219_(d.m_20182_()); yil.m_20874_(true); level.m_7967_(yil); }
                    vur(d, player, 6.0f * carpan);
                }
            }
            case "veba" -> {
                // The cloud belongs to the player and starts at radius 4.0, lasting 160. It
                // carries two effects applied to those inside.
                var bulut = new net.minecraft.world.entity.AreaEffectCloud(level, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_);
                bulut.m_19718_(player);
                bulut.m_19712_(4.0f);
                bulut.m_19734_(160);
                bulut.m_19740_(0);
                bulut.m_19738_(-0.025f);
                bulut.m_19714_(0x3A2A4A);
                bulut.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
                bulut.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
                level.m_7967_(bulut);
            }
            case "bahar" -> {
                // Heals friends around the player, not around merkez, and the bone-meal scan also
                // centres on the player, with radius 6 and up to 24 successes.
                for (LivingEntity d : dostlar(level, player, player.m_20182_(), 8.0)) {
                    d.m_5634_(6.0f);
                    d.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 160, 1));
                }
                kemikTozu(level, player, player.m_20182_(), 6, 24);
                level.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 60, 4.0, 1.0, 4.0, 0);
            }
            case "goktasi" -> {
                // Uses a fixed 3.0 while only the 9.0 term scales with carpan. The shake reaches
                // 16.0 at strength 0.5.
                Yikim.patlama(level, merkez, 3.0f, 9.0f * carpan, player, false, 6.0f);
                Yikim.sars(level, merkez, 16.0, 0.5f);
                for (LivingEntity d : dusmanlar(level, player, merkez, 5.0)) it(d, merkez, 1.8, 0.6);
            }
            case "gecit" -> {
                level.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 50, 0.4, 0.8, 0.4, 0.6);
                // The player lands 0.9 short of merkez along the flattened, normalized look and
                // 0.05 above it. A look straight up or down leaves a zero horizontal vector before
                // m_82541_.
                Vec3 h = merkez.m_82546_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(0.9));
                player.m_6021_(h.f_82479_, h.f_82480_ + 0.05, h.f_82481_);
                // Called right after the move, as in the ENDER swallow branch.
                player.m_183634_();
                level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 1, 0.9f);
            }
            case "roket" -> {
                // A flat 1.6 added to vertical motion, not scaled by carpan.
                player.m_20256_(player.m_20184_().m_82520_(0, 1.6, 0));
                player.f_19864_ = true;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0));
                level.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 2, 0.3, 0.1, 0.3, 0);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.5f, 0.8f);
            }
        }
    }

    /** Tadın renginde toz parçacığı. */
    public static ParticleOptions tatTozu(Tat tat) {
        // Fixed size 1.2, between the 1.3 swallow tint and the 1.4 impact tint.
        return toz(tat, 1.2f);
    }
}
