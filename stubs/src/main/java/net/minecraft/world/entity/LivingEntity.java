// Stand-in for the host: an entity with health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * In this stub, the Forge living-entity events run only through the KANCA hooks. Saving keeps only
 * health and absorption, while the game also stores effects, attributes and more.
 */
public abstract class LivingEntity extends Entity {
    /**
     * Host hook: the single place where the Forge Living* events run. The host replaces KANCA; each
     * method gets the entity and returns what the game goes on with (a negative amount or false cancels).
     */
    public interface Kanca {
        default boolean saldiri(LivingEntity e, DamageSource k, float miktar) { return true; }   // LivingAttackEvent
        default float hasar(LivingEntity e, DamageSource k, float miktar) { return miktar; }    // LivingHurtEvent
        default float zarar(LivingEntity e, DamageSource k, float miktar) { return miktar; }    // LivingDamageEvent
        default boolean olum(LivingEntity e, DamageSource k) { return true; }                    // LivingDeathEvent
        default boolean dusenler(LivingEntity e, DamageSource k, List<ItemEntity> d) { return true; } // LivingDropsEvent
        default boolean tik(LivingEntity e) { return true; }                                     // LivingTickEvent
        default void zipla(LivingEntity e) { }                                                   // LivingJumpEvent
        default float dusus(LivingEntity e, float mesafe) { return mesafe; }                     // LivingFallEvent
        default float geriTepme(LivingEntity e, float guc) { return guc; }                       // LivingKnockBackEvent
        default boolean etkiUygun(LivingEntity e, MobEffectInstance i) { return true; }          // MobEffectEvent.Applicable
        default ItemStack kullanimBitti(LivingEntity e, ItemStack eski, ItemStack sonuc) { return sonuc; } // LivingEntityUseItemEvent.Finish
        default int deneyim(LivingEntity e, int miktar) { return miktar; }                       // LivingExperienceDropEvent
    }
    public static Kanca KANCA = new Kanca() { };

    private final Map<Attribute, AttributeInstance> ozellikler;
    private final Map<MobEffect, MobEffectInstance> etkiler = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> ekipman = new EnumMap<>(EquipmentSlot.class);
    private final EnumMap<EquipmentSlot, ItemStack> sonEkipman = new EnumMap<>(EquipmentSlot.class);
    private float saglik;
    private float emilim;
    private boolean olu;
    private LivingEntity sonVuran, sonVurulan;
    private int sonVuranZamani, sonVurulanZamani;
    private ItemStack kullanilan = ItemStack.f_41583_;
    private InteractionHand kullananEl = InteractionHand.MAIN_HAND;
    private int kullanimKalan;
    private int salinim;

    public float f_20883_, f_20884_;   // yBodyRot, yBodyRotO
    public float f_20885_, f_20886_;   // yHeadRot, yHeadRotO
    public boolean f_20911_;           // swinging
    public int f_20916_;               // hurtTime
    public int f_20919_;               // deathTime
    public float f_20920_, f_20921_;   // oAttackAnim, attackAnim
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation

    protected LivingEntity(EntityType<? extends LivingEntity> tip, Level seviye) {
        super(tip, seviye);
        AttributeSupplier s = tip == null ? null : DefaultAttributes.m_22297_(tip);
        this.ozellikler = (s != null ? s : varsayilanOzellikler()).ornekler();
        for (EquipmentSlot y : EquipmentSlot.values()) { ekipman.put(y, ItemStack.f_41583_); sonEkipman.put(y, ItemStack.f_41583_); }
        this.saglik = m_21233_();
        this.f_20885_ = this.f_20883_ = m_146908_();
    }

    /** The attribute set used when the type has none registered. */
    protected AttributeSupplier varsayilanOzellikler() { return m_21183_().m_22265_(); }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override protected void m_8097_() { }

    // ---- attributes, health ----
    public AttributeInstance m_21051_(Attribute a) { return ozellikler.get(a); } // getAttribute
    /** Host (sync): takes the other's attribute values. */
    public void ozellikleriKopyala(LivingEntity o) { o.ozellikler.forEach((a, i) -> { if (ozellikler.containsKey(a)) ozellikler.get(a).kopyala(i); }); }
    public double m_21133_(Attribute a) { AttributeInstance i = ozellikler.get(a); return i == null ? a.m_22082_() : i.m_22135_(); } // getAttributeValue
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue
    public float m_21223_() { return saglik; } // getHealth
    public void m_21153_(float f) { saglik = Math.max(0.0F, Math.min(m_21233_(), f)); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    /**
     * No heal event fires here, unlike Forge, where one can change or cancel the amount before
     * health rises.
     */
    public void m_5634_(float f) { if (saglik > 0.0F) m_21153_(saglik + f); } // heal
    public float m_6103_() { return emilim; } // getAbsorptionAmount
    public void m_7911_(float f) { emilim = Math.max(0.0F, f); } // setAbsorptionAmount
    public boolean m_21224_() { return saglik <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && saglik > 0.0F; }

    // ---- damage ----
    @Override
    public boolean m_6469_(DamageSource k, float miktar) { // hurt
        if (m_6673_(k) || m_9236_().f_46443_ || m_21224_()) return false;
        if (!KANCA.saldiri(this, k, miktar)) return false;
        if (m_21023_(MobEffects.f_19607_) && k.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) return false;
        // Any hit during the invulnerable window is refused here, while the game still applies the
        // part of a stronger hit that exceeds the last damage taken.
        if (f_19802_ > 10) return false;
        f_19802_ = 20;
        f_20916_ = 10;
        m_6475_(k, miktar);
        Entity neden = k.m_7639_();
        if (neden instanceof LivingEntity le) { sonVuran = le; sonVuranZamani = f_19797_; le.sonVurulan = this; le.sonVurulanZamani = le.f_19797_; }
        if (k.m_7640_() != null && k.m_7640_() != this) {
            Vec3 f = k.m_7640_().m_20182_().m_82546_(m_20182_());
            if (f.m_82556_() > 1.0E-4) m_147240_(0.4, f.f_82479_, f.f_82481_);
        }
        f_19864_ = true;
        if (m_21224_()) m_6667_(k);
        return true;
    }

    protected void m_6475_(DamageSource k, float miktar) { // actuallyHurt
        miktar = KANCA.hasar(this, k, miktar);
        if (miktar < 0.0F) return;
        // Only armour, toughness, resistance and absorption lower damage in this stub; the game
        // also applies protection enchantments.
        if (!k.m_269533_(net.minecraft.tags.DamageTypeTags.f_268490_)) miktar = CombatRules.m_19272_(miktar, m_21230_(), (float) m_21133_(Attributes.f_22285_));
        MobEffectInstance direnc = m_21124_(MobEffects.f_19606_);
        if (direnc != null) miktar = Math.max(miktar * (1.0F - 0.2F * (direnc.m_19564_() + 1)), 0.0F);
        float emilen = Math.min(miktar, emilim);
        emilim -= emilen;
        miktar -= emilen;
        miktar = KANCA.zarar(this, k, miktar);
        if (miktar > 0.0F) m_21153_(saglik - miktar);
    }

    public void m_6667_(DamageSource k) { // die
        if (olu || m_213877_() || !KANCA.olum(this, k)) return;
        olu = true;
        if (saglik > 0.0F) saglik = 0.0F;
        if (!m_9236_().f_46443_) {
            List<ItemEntity> dusen = new ArrayList<>();
            olumDusurmeleri(k, dusen);
            if (KANCA.dusenler(this, k, dusen)) for (ItemEntity e : dusen) m_9236_().m_7967_(e);
            int xp = KANCA.deneyim(this, olumDeneyimi());
            // One orb carries all the experience here, and there is no death sound, loot table or
            // score award; the game splits experience over several orbs.
            if (xp > 0) m_9236_().m_7967_(new net.minecraft.world.entity.ExperienceOrb(m_9236_(), m_20185_(), m_20186_(), m_20189_(), xp));
        }
    }

    /** The item entities this entity drops on death (equipment by default). */
    protected void olumDusurmeleri(DamageSource k, List<ItemEntity> dusen) { }
    /** The experience dropped on death. */
    protected int olumDeneyimi() { return 0; }

    public void m_147240_(double guc, double x, double z) { // knockback
        guc = KANCA.geriTepme(this, (float) guc) * (1.0 - m_21133_(Attributes.f_22278_));
        if (guc <= 0.0) return;
        f_19812_ = true;
        Vec3 h = m_20184_(), d = new Vec3(x, 0.0, z).m_82541_().m_82490_(guc);
        m_20334_(h.f_82479_ / 2.0 - d.f_82479_, m_20096_() ? Math.min(0.4, h.f_82480_ / 2.0 + guc) : h.f_82480_, h.f_82481_ / 2.0 - d.f_82481_);
    }

    @Override
    public boolean m_142535_(float mesafe, float carpan, DamageSource k) { // causeFallDamage
        mesafe = KANCA.dusus(this, mesafe);
        MobEffectInstance z = m_21124_(MobEffects.f_19603_);
        int h = (int) Math.ceil((mesafe - 3.0F - (z == null ? 0 : z.m_19564_() + 1)) * carpan);
        if (h <= 0 || m_21023_(MobEffects.f_19591_)) return false;
        m_6469_(k, h);
        return true;
    }

    public void m_6135_() { // jumpFromGround
        MobEffectInstance z = m_21124_(MobEffects.f_19603_);
        Vec3 h = m_20184_();
        m_20334_(h.f_82479_, 0.42 + (z == null ? 0.0 : 0.1 * (z.m_19564_() + 1)), h.f_82481_);
        if (m_20142_()) {
            float a = m_146908_() * (float) (Math.PI / 180.0);
            m_20256_(m_20184_().m_82520_(-Math.sin(a) * 0.2, 0.0, Math.cos(a) * 0.2));
        }
        f_19812_ = true;
        KANCA.zipla(this);
    }

    public LivingEntity m_21188_() { return sonVuran; }            // getLastHurtByMob
    public int m_21213_() { return sonVuranZamani; }               // getLastHurtByMobTimestamp
    public LivingEntity m_21214_() { return sonVurulan; }          // getLastHurtMob
    public int m_21215_() { return sonVurulanZamani; }             // getLastHurtMobTimestamp
    public void m_21335_(Entity e) { if (e instanceof LivingEntity le) { sonVurulan = le; sonVurulanZamani = f_19797_; } } // setLastHurtMob
    public boolean m_6779_(LivingEntity hedef) { return hedef != this && hedef.m_142066_(); } // canAttack
    public boolean m_142066_() { return !m_20147_() && m_6072_(); } // canBeSeenAsEnemy
    public boolean m_6072_() { return !m_5833_() && m_6084_(); }   // canBeSeenByAnyone
    public boolean m_7327_(Entity hedef) { m_21335_(hedef); return false; } // doHurtTarget
    public boolean m_5789_() { return m_6084_(); }                 // attackable
    public boolean m_5801_() { return true; }                      // isAffectedByPotions
    protected SoundEvent m_7975_(DamageSource k) { return null; }  // getHurtSound
    protected SoundEvent m_5592_() { return null; }                // getDeathSound
    private BlockPos yatak; // the bed it lay down in
    /**
     * Only the bed is recorded and the entity moved onto it; the game also sets the sleeping pose
     * and marks the bed as occupied.
     */
    public void m_21250_(BlockPos p) { yatak = p; m_6034_(p.m_123341_() + 0.5, p.m_123342_() + 0.6875, p.m_123343_() + 0.5); } // startSleeping
    /**
     * Sleeping lasts here only while the position, lowered by 0.5, lies in the recorded bed block;
     * the game goes by its stored sleeping position alone.
     */
    public boolean m_5803_() { return yatak != null && BlockPos.m_274446_(m_20182_().m_82492_(0, 0.5, 0)).equals(yatak); } // isSleeping: while still lying on the bed
    public Optional<BlockPos> m_21257_() { return m_5803_() ? Optional.of(yatak) : Optional.empty(); } // getSleepingPos
    public boolean m_21255_() { return false; }                    // isFallFlying
    @Override public boolean m_20145_() { return super.m_20145_() || m_21023_(MobEffects.f_19609_); }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_6094_() { return m_6084_(); }
    protected void m_6138_() { }                                   // pushEntities
    protected void m_7324_(Entity e) { }                           // doPush

    public boolean m_20984_(double x, double y, double z, boolean parcacik) { // randomTeleport
        // This stub always moves to the exact point and reports success, unlike the game, which
        // looks for solid ground below and can fail.
        m_6021_(x, y, z);
        return true;
    }

    public boolean m_142582_(Entity e) { // hasLineOfSight
        if (e.m_9236_() != m_9236_()) return false;
        Vec3 a = m_146892_(), b = e.m_146892_();
        if (a.m_82557_(b) > 128.0 * 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- rotation ----
    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float f) { f_20885_ = f; }
    @Override public void m_5618_(float f) { f_20883_ = f; }
    /**
     * The body eases 30 percent toward the target with no angle wrapping, and the head is never
     * clamped to the body as in the game.
     */
    protected float m_5632_(float hedef, float yol) { f_20883_ += (hedef - f_20883_) * 0.3F; return yol; } // tickHeadTurn

    // ---- effects ----
    public Collection<MobEffectInstance> m_21220_() { return etkiler.values(); }      // getActiveEffects
    public boolean m_21023_(MobEffect e) { return etkiler.containsKey(e); }          // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return etkiler.get(e); }        // getEffect
    public boolean m_7301_(MobEffectInstance i) { return true; }                    // canBeAffected
    public boolean m_7292_(MobEffectInstance i) { return m_147207_(i, null); }       // addEffect
    public boolean m_147207_(MobEffectInstance i, Entity kaynak) {                   // addEffect
        if (!m_7301_(i) || !KANCA.etkiUygun(this, i)) return false;
        MobEffectInstance eski = etkiler.get(i.m_19544_());
        if (eski == null) {
            MobEffectInstance yeni = new MobEffectInstance(i);
            etkiler.put(i.m_19544_(), yeni);
            etkiBasladi(yeni);
            return true;
        }
        int seviye = eski.m_19564_();
        if (!eski.m_19558_(i)) return false;
        if (eski.m_19564_() != seviye) { i.m_19544_().m_6386_(this, seviye); etkiBasladi(eski); }
        return true;
    }
    public boolean m_21195_(MobEffect e) { // removeEffect
        MobEffectInstance i = etkiler.remove(e);
        if (i != null) etkiBitti(i);
        return i != null;
    }
    public boolean m_21219_() { // removeAllEffects
        if (etkiler.isEmpty()) return false;
        for (MobEffectInstance i : new ArrayList<>(etkiler.values())) m_21195_(i.m_19544_());
        return true;
    }
    private void etkiBasladi(MobEffectInstance i) {
        MobEffect e = i.m_19544_();
        if (e.m_8093_()) { e.m_6742_(this, i.m_19564_()); etkiler.remove(e); return; }
        e.m_6385_(this, i.m_19564_());
        if (e == MobEffects.f_19617_) m_7911_(Math.max(emilim, 4 * (i.m_19564_() + 1)));
        if (saglik > m_21233_()) m_21153_(m_21233_());
    }
    private void etkiBitti(MobEffectInstance i) {
        i.m_19544_().m_6386_(this, i.m_19564_());
        if (i.m_19544_() == MobEffects.f_19617_) m_7911_(Math.max(0, emilim - 4 * (i.m_19564_() + 1)));
        if (saglik > m_21233_()) m_21153_(m_21233_());
    }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot y) { return ekipman.get(y); }   // getItemBySlot
    public void m_8061_(EquipmentSlot y, ItemStack s) { m_181122_(s); m_238392_(y, ekipman.put(y, s), s); } // setItemSlot
    @Override public Iterable<ItemStack> m_6167_() { return List.of(m_6844_(EquipmentSlot.MAINHAND), m_6844_(EquipmentSlot.OFFHAND)); }
    @Override public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }
    public ItemStack m_21120_(InteractionHand el) { return m_6844_(el == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void m_21008_(InteractionHand el, ItemStack s) { m_8061_(el == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); } // setItemInHand
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }  // getOffhandItem
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }              // getMainArm
    public void m_21166_(EquipmentSlot y) { }                                // broadcastBreakEvent
    public void m_21190_(InteractionHand el) { }                             // broadcastBreakEvent(hand)
    public void m_181122_(ItemStack s) { }                                   // verifyEquippedItem
    protected void m_238392_(EquipmentSlot y, ItemStack eski, ItemStack yeni) { } // onEquipItem

    /** Applies the attribute modifiers of equipment that changed since the last tick. */
    private void ekipmanDegisimi() {
        for (EquipmentSlot y : EquipmentSlot.values()) {
            ItemStack eski = sonEkipman.get(y), yeni = m_6844_(y);
            if (ItemStack.m_41728_(eski, yeni)) continue;
            if (!eski.m_41619_()) degistiriciler(eski, y).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) i.m_22130_(m); });
            if (!yeni.m_41619_()) degistiriciler(yeni, y).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null && !i.m_22109_(m)) i.m_22125_(m); });
            sonEkipman.put(y, yeni.m_41777_());
        }
        if (saglik > m_21233_()) m_21153_(m_21233_());
    }
    private static Multimap<Attribute, AttributeModifier> degistiriciler(ItemStack s, EquipmentSlot y) { return s.m_41720_().getAttributeModifiers(y, s); }

    // ---- item use, swing ----
    public boolean m_6117_() { return !kullanilan.m_41619_(); }       // isUsingItem
    public ItemStack m_21211_() { return kullanilan; }                 // getUseItem
    public int m_21212_() { return kullanimKalan; }                    // getUseItemRemainingTicks
    public int m_21252_() { return m_6117_() ? kullanilan.m_41779_() - kullanimKalan : 0; } // getTicksUsingItem
    public InteractionHand m_7655_() { return kullananEl; }            // getUsedItemHand
    /**
     * No use-start event fires, so the use time is the item's own, unlike Forge, where that event
     * can change it.
     */
    public void m_6672_(InteractionHand el) { // startUsingItem
        ItemStack s = m_21120_(el);
        if (s.m_41619_() || m_6117_()) return;
        kullanilan = s;
        kullananEl = el;
        kullanimKalan = s.m_41779_();
    }
    public void m_5810_() { kullanilan = ItemStack.f_41583_; kullanimKalan = 0; } // stopUsingItem
    public void m_21253_() { // releaseUsingItem
        if (m_6117_()) kullanilan.m_41720_().m_5551_(kullanilan, m_9236_(), this, kullanimKalan);
        m_5810_();
    }
    private void kullanimTik() {
        if (!m_6117_()) return;
        if (m_21120_(kullananEl) != kullanilan) { m_5810_(); return; }
        kullanilan.m_41720_().m_5929_(m_9236_(), this, kullanilan, kullanimKalan);
        if (--kullanimKalan <= 0 && !m_9236_().f_46443_) {
            ItemStack eski = kullanilan.m_41777_();
            ItemStack sonuc = KANCA.kullanimBitti(this, eski, kullanilan.m_41720_().m_5922_(kullanilan, m_9236_(), this));
            m_5810_();
            if (sonuc != m_21120_(kullananEl)) m_21008_(kullananEl, sonuc);
        }
    }
    public ItemStack m_5584_(Level l, ItemStack s) { // eat
        FoodProperties y = s.getFoodProperties(this);
        if (y != null && !l.f_46443_)
            for (var e : y.m_38749_()) if (l.f_46441_.m_188501_() < e.getSecond()) m_7292_(e.getFirst());
        if (!(this instanceof net.minecraft.world.entity.player.Player p) || !p.m_150110_().f_35937_) s.m_41774_(1);
        return s;
    }
    public void m_6674_(InteractionHand el) { m_21011_(el, false); } // swing
    /**
     * A swing always lasts six ticks here; in the game, haste and mining fatigue change its
     * length.
     */
    public void m_21011_(InteractionHand el, boolean gonder) { f_20911_ = true; salinim = 0; } // swing

    // ---- tick ----
    @Override
    public void m_8119_() {
        if (!KANCA.tik(this)) return;
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        f_20920_ = f_20921_;
        f_267362_.tik();
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (f_20911_ && ++salinim >= 6) { f_20911_ = false; salinim = 0; }
        f_20921_ = f_20911_ ? salinim / 6.0F : 0.0F;
        for (MobEffectInstance i : new ArrayList<>(etkiler.values())) {
            if (etkiler.get(i.m_19544_()) == i && !i.m_19552_(this, () -> { })) m_21195_(i.m_19544_());
        }
        ekipmanDegisimi();
        kullanimTik();
        if (olu && !(this instanceof net.minecraft.world.entity.player.Player) && ++f_20919_ >= 20) m_142687_(RemovalReason.KILLED);
        m_8107_();
    }

    /** Movement of a living entity: gravity and drag, then the move by motion. */
    public void m_8107_() { // aiStep
        Vec3 h = m_20184_();
        double y = h.f_82480_;
        if (ucuyor()) m_183634_();
        if (!m_20068_() && !ucuyor()) y = m_21023_(MobEffects.f_19591_) && y < 0 ? Math.max(y - 0.01, -0.1) : y - 0.08;
        MobEffectInstance sur = m_21124_(MobEffects.f_19620_);
        if (sur != null) y += (0.05 * (sur.m_19564_() + 1) - y) * 0.2;
        // Friction is fixed to ordinary ground and air values, ignoring block slipperiness, and no
        // movement-speed input is applied, unlike the game's travel step.
        float surt = m_20096_() ? 0.546F : 0.91F;
        m_20334_(h.f_82479_ * surt, y * 0.98, h.f_82481_ * surt);
        f_267362_.m_267566_((float) Math.min(1.0, Math.sqrt(h.f_82479_ * h.f_82479_ + h.f_82481_ * h.f_82481_) * 4.0), 0.4F);
    }

    /** True while flying without gravity (players with abilities.flying). */
    protected boolean ucuyor() { return false; }

    // ---- save ----
    @Override
    public void m_7380_(CompoundTag t) {
        t.m_128350_("Health", saglik);
        t.m_128350_("AbsorptionAmount", emilim);
    }

    @Override
    public void m_7378_(CompoundTag t) {
        if (t.m_128441_("Health")) saglik = t.m_128457_("Health");
        emilim = t.m_128457_("AbsorptionAmount");
    }
}
