// Stand-in for the host: the base of every entity (position, motion, rotation, id, level, data).
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static final AtomicInteger SAYAC = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> tip;
    private Level seviye;
    private int kimlik = SAYAC.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 konum = Vec3.f_82478_;
    private Vec3 hareket = Vec3.f_82478_;
    private AABB kutu;
    private EntityDimensions boyut;
    private float eyeYukseklik;
    private float yatayAci, dikeyAci;
    private RemovalReason kaldirma;
    private boolean yerde, yerlestirildi;
    private int ates;
    private int donma;
    private int hava = 300;
    private boolean yercekimsiz, kosuyor, egiliyor, parlak;
    private float adimYuksekligi = 0.6F;
    private Component ozelAd;
    private CompoundTag kaliciVeri;
    private CapabilityDispatcher yetenekler;

    public double f_19854_, f_19855_, f_19856_;  // xOld, yOld, zOld
    public double f_19790_, f_19791_, f_19792_;  // xo, yo, zo
    public float f_19859_, f_19860_;             // yRotO, xRotO
    public float f_19787_, f_19867_;             // walkDist, walkDistO
    public float f_19789_;                       // fallDistance
    public int f_19797_;                         // tickCount
    public int f_19802_;                         // invulnerableTime
    public boolean f_19862_, f_19863_;           // horizontalCollision, verticalCollision
    public boolean f_19864_;                     // hurtMarked
    public boolean f_19794_;                     // noPhysics
    public boolean f_19812_;                     // hasImpulse
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> tip, Level seviye) {
        this.tip = tip;
        this.seviye = seviye;
        this.boyut = tip != null ? tip.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.eyeYukseklik = boyut.f_20378_ * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();                     // defineSynchedData
    protected abstract void m_7378_(CompoundTag etiket);   // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag etiket);   // addAdditionalSaveData

    // ---- identity, level ----
    public EntityType<?> m_6095_() { return tip; }
    public int m_19879_() { return kimlik; }
    public void kimlikVer(int id) { kimlik = id; } // setId (host: a client copy takes the server's id)
    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }
    public Level m_9236_() { return seviye; }
    public void m_284127_(Level l) { seviye = l; } // setLevel
    public MinecraftServer m_20194_() { return seviye == null ? null : seviye.m_7654_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return seviye.m_269111_(); }

    // ---- tick ----
    public void m_8119_() { // tick
        // Each tick here also moves the entity by its motion through hareketEt, unlike the game,
        // where the base tick leaves movement to subclasses. A fire-immune entity burns down here
        // one tick at a time rather than four per tick.
        f_19854_ = f_19790_ = m_20185_(); f_19855_ = f_19791_ = m_20186_(); f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yatayAci; f_19860_ = dikeyAci; f_19867_ = f_19787_;
        f_19797_++;
        if (ates > 0 && !seviye.f_46443_) {
            if (ates % 20 == 0 && !m_5825_()) m_6469_(m_269291_().kaynak("on_fire"), 1.0F);
            ates--;
        }
        if (f_19802_ > 0) f_19802_--;
        hareketEt();
    }

    /** Moves by the motion: stops on x and z at the first block box met (horizontalCollision), then lands on top of
     *  the first solid block passed on the way down. */
    protected void hareketEt() {
        // Step height is never used and nothing stops upward motion, unlike the game's move, which
        // collides on all three axes and steps up to maxUpStep. The downward landing search also
        // gives up after 64 block rows.
        f_19862_ = false;
        if (hareket.m_82556_() < 1.0E-12) return;
        double ny = m_20186_() + hareket.f_82480_;
        double nx = m_20185_() + hareket.f_82479_, nz = m_20189_() + hareket.f_82481_;
        if (!f_19794_ && seviye != null) {
            double dx = yatayYol(m_20191_(), true, hareket.f_82479_);
            double dz = yatayYol(m_20191_().m_82386_(dx, 0, 0), false, hareket.f_82481_);
            f_19862_ = dx != hareket.f_82479_ || dz != hareket.f_82481_;
            if (f_19862_) hareket = new Vec3(dx != hareket.f_82479_ ? 0 : dx, hareket.f_82480_, dz != hareket.f_82481_ ? 0 : dz);
            nx = m_20185_() + dx;
            nz = m_20189_() + dz;
        }
        yerde = f_19863_ = false;
        if (!f_19794_ && hareket.f_82480_ <= 0 && seviye != null) {
            for (int by = (int) Math.floor(m_20186_() - 1.0E-7), son = (int) Math.floor(ny - 1.0E-7); by >= son && by > son - 64; by--) {
                BlockPos p = BlockPos.m_274561_(nx, by, nz);
                if (!seviye.m_8055_(p).m_60812_(seviye, p).m_83281_()) {
                    ny = by + 1;
                    yerde = f_19863_ = true;
                    break;
                }
            }
        }
        float yol = (float) Math.sqrt(hareket.f_82479_ * hareket.f_82479_ + hareket.f_82481_ * hareket.f_82481_);
        f_19787_ += yol * 0.6F;
        if (ny < m_20186_()) f_19789_ += (float) (m_20186_() - ny);
        m_6034_(nx, ny, nz);
        if (yerde) {
            if (f_19789_ > 0) { m_142535_(f_19789_, 1.0F, m_269291_().kaynak("fall")); f_19789_ = 0; }
            hareket = new Vec3(hareket.f_82479_, 0, hareket.f_82481_);
        }
    }

    /** How far the box goes along x (else z) before a block's collision box stops it; boxes it already meets do not. */
    private double yatayYol(AABB k, boolean x, double d) {
        if (d == 0) return 0;
        AABB yol = x ? k.m_82363_(d, 0, 0) : k.m_82363_(0, 0, d);
        double on = x ? k.f_82291_ : k.f_82293_, arka = x ? k.f_82288_ : k.f_82290_;
        for (int bx = (int) Math.floor(yol.f_82288_); bx < Math.ceil(yol.f_82291_); bx++)
            for (int by = (int) Math.floor(yol.f_82289_); by < Math.ceil(yol.f_82292_); by++)
                for (int bz = (int) Math.floor(yol.f_82290_); bz < Math.ceil(yol.f_82293_); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    for (AABB b : seviye.m_8055_(p).m_60812_(seviye, p).m_83299_()) {
                        AABB m = b.m_82386_(bx, by, bz);
                        if (m.f_82292_ <= k.f_82289_ + 1.0E-7 || m.f_82289_ >= k.f_82292_ - 1.0E-7) continue;
                        if (x ? m.f_82293_ <= k.f_82290_ + 1.0E-7 || m.f_82290_ >= k.f_82293_ - 1.0E-7
                                : m.f_82291_ <= k.f_82288_ + 1.0E-7 || m.f_82288_ >= k.f_82291_ - 1.0E-7) continue;
                        double alt = x ? m.f_82288_ : m.f_82290_, ust = x ? m.f_82291_ : m.f_82293_;
                        if (d > 0 && alt >= on - 1.0E-7) d = Math.min(d, alt - on);
                        else if (d < 0 && ust <= arka + 1.0E-7) d = Math.max(d, ust - arka);
                    }
                }
        return d;
    }

    public boolean m_142535_(float mesafe, float carpan, DamageSource kaynak) { return false; } // causeFallDamage

    // ---- position ----
    public Vec3 m_20182_() { return konum; }
    public double m_20185_() { return konum.f_82479_; }
    public double m_20186_() { return konum.f_82480_; }
    public double m_20189_() { return konum.f_82481_; }
    public double m_20227_(double oran) { return m_20186_() + m_20206_() * oran; }
    public double m_20188_() { return m_20186_() + eyeYukseklik; }
    public float m_20192_() { return eyeYukseklik; }
    public double m_20208_(double oran) { return m_20185_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * oran; }
    public double m_20187_() { return m_20227_(f_19796_.m_188500_()); }
    public double m_20262_(double oran) { return m_20189_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * oran; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(konum); }
    public int m_146903_() { return m_20183_().m_123341_(); }
    public int m_146904_() { return m_20183_().m_123342_(); }
    public int m_146907_() { return m_20183_().m_123343_(); }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20299_(float pt) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * pt, f_19855_ + (m_20186_() - f_19855_) * pt + eyeYukseklik,
                f_19856_ + (m_20189_() - f_19856_) * pt);
    }
    public Vec3 m_20318_(float pt) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * pt, f_19855_ + (m_20186_() - f_19855_) * pt, f_19856_ + (m_20189_() - f_19856_) * pt);
    }

    public void m_6034_(double x, double y, double z) { // setPos
        konum = new Vec3(x, y, z);
        kutu = boyut.m_20384_(x, y, z);
    }
    public void m_20219_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_146884_(Vec3 v) { m_6027_(v.f_82479_, v.f_82480_, v.f_82481_); } // moveTo
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yatayAci, dikeyAci); } // moveTo
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yatayAci; f_19860_ = dikeyAci;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yatayAci, dikeyAci); } // teleportTo
    public void m_20359_(Entity e) { m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_()); } // copyPosition
    public boolean m_20096_() { return yerde; }
    public void m_6853_(boolean b) { yerde = b; } // setOnGround

    // ---- size ----
    public AABB m_20191_() { return kutu; }
    public float m_20205_() { return boyut.f_20377_; }
    public float m_20206_() { return boyut.f_20378_; }
    protected EntityDimensions temelBoyut() { return tip != null ? tip.m_20680_() : boyut; }
    /** Host hook for Forge's EntityEvent.Size: given the entity and the new size, returns the size to use (and sets
     *  the eye height the event leaves). */
    public static java.util.function.BiFunction<Entity, EntityDimensions, EntityDimensions> boyutKancasi = (e, b) -> b;
    public void m_6210_() { // refreshDimensions: the eye height is the new size's unless the Size event sets another
        eyeYukseklik = temelBoyut().f_20378_ * 0.85F;
        boyut = boyutKancasi.apply(this, temelBoyut());
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }
    public void gozYuksekligi(float f) { eyeYukseklik = f; } // host: the eye height EntityEvent.Size leaves
    public float m_274421_() { return adimYuksekligi; } // maxUpStep
    public void m_274367_(float f) { adimYuksekligi = f; }

    // ---- motion ----
    public Vec3 m_20184_() { return hareket; }
    public void m_20256_(Vec3 v) { hareket = v; }
    public void m_20334_(double x, double y, double z) { hareket = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { hareket = hareket.m_82520_(x, y, z); f_19812_ = true; } // push
    public boolean m_6094_() { return false; } // isPushable
    public boolean m_20068_() { return yercekimsiz; }
    public void m_20242_(boolean b) { yercekimsiz = b; }
    public void m_183634_() { f_19789_ = 0; } // resetFallDistance

    // ---- rotation ----
    public float m_146908_() { return yatayAci; }
    public float m_146909_() { return dikeyAci; }
    public void m_146922_(float f) { yatayAci = Float.isFinite(f) ? f : yatayAci; }
    /**
     * Pitch is clamped to ±90 here, unlike the game's setXRot, which stores any finite value as
     * given.
     */
    public void m_146926_(float f) { dikeyAci = Float.isFinite(f) ? Math.max(-90, Math.min(90, f)) : dikeyAci; }
    public float m_5675_(float pt) { return pt == 1.0F ? yatayAci : f_19859_ + (yatayAci - f_19859_) * pt; } // getViewYRot
    public float m_5686_(float pt) { return pt == 1.0F ? dikeyAci : f_19860_ + (dikeyAci - f_19860_) * pt; } // getViewXRot
    public float m_6080_() { return 0; } // getYHeadRot
    public void m_5616_(float f) { } // setYHeadRot
    public void m_5618_(float f) { } // setYBodyRot
    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle
    public Vec3 m_20252_(float pt) { return yon(m_5686_(pt), m_5675_(pt)); } // getViewVector
    protected static Vec3 yon(float xRot, float yRot) {
        float p = xRot * (float) (Math.PI / 180.0), y = -yRot * (float) (Math.PI / 180.0);
        double cy = Math.cos(y), sy = Math.sin(y), cp = Math.cos(p), sp = Math.sin(p);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    // ---- distances ----
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public HitResult m_19907_(double mesafe, float pt, boolean sivi) { // pick
        Vec3 goz = m_20299_(pt);
        Vec3 son = goz.m_82549_(m_20252_(pt).m_82490_(mesafe));
        return seviye.m_45547_(new ClipContext(goz, son, ClipContext.Block.OUTLINE,
                sivi ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // ---- state flags ----
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_213877_() { return kaldirma != null; } // isRemoved
    /**
     * Only the first reason is kept and nothing else happens here; in the game, removal also
     * notifies the level's entity callback.
     */
    public void m_142687_(RemovalReason neden) { if (kaldirma == null) kaldirma = neden; } // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public RemovalReason m_146911_() { return kaldirma; } // getRemovalReason
    public boolean isAddedToWorld() { return yerlestirildi; }
    public void onAddedToWorld() { yerlestirildi = true; }
    public boolean m_20145_() { return false; } // isInvisible
    public boolean m_20142_() { return kosuyor; }
    public void m_6858_(boolean b) { kosuyor = b; }
    public boolean m_6144_() { return egiliyor; } // isShiftKeyDown
    public void m_20260_(boolean b) { egiliyor = b; }
    public boolean m_6047_() { return egiliyor; } // isCrouching
    /**
     * Swimming is derived from sprinting while in fluid here, whereas the game reads a synced flag
     * that its swimming update sets.
     */
    public boolean m_6069_() { return m_20142_() && m_20069_(); } // isSwimming
    public boolean m_146915_(boolean b) { parlak = b; return b; } // setGlowingTag
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_20177_(Player p) { return m_20145_(); } // isInvisibleTo
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6128_() { return false; } // ignoreExplosion
    public boolean m_6052_() { return m_20151_(); } // shouldShowName
    /**
     * Always false with no setter, unlike the game, where the Invulnerable flag can be set and is
     * saved.
     */
    public boolean m_20147_() { return false; } // isInvulnerable
    public boolean m_6673_(DamageSource kaynak) { return m_213877_(); } // isInvulnerableTo
    public boolean m_7307_(Entity diger) { return false; } // isAlliedTo
    /**
     * Counts any fluid in the feet block, lava included, whereas the game tracks contact with
     * water-tagged fluid each tick.
     */
    public boolean m_20069_() { return blokSivi(); } // isInWater
    public boolean m_20071_() { return m_20069_(); } // isInWaterRainOrBubble
    public boolean m_20072_() { return m_20069_(); } // isInWaterOrBubble
    public boolean m_5842_() { return m_204029_(null); } // isUnderWater
    /**
     * Never in lava in this stub.
     */
    public boolean m_20077_() { return false; } // isInLava
    /**
     * The tag argument is ignored, so any fluid at the eye block counts; the game checks only
     * fluids in the given tag.
     */
    public boolean m_204029_(TagKey<Fluid> sivi) { // isEyeInFluid
        return seviye != null && !seviye.m_6425_(BlockPos.m_274446_(m_146892_())).m_76178_();
    }
    private boolean blokSivi() { return seviye != null && !seviye.m_6425_(m_20183_()).m_76178_(); }

    // ---- fire, freezing, air ----
    public boolean m_6060_() { return ates > 0 && !m_5825_(); } // isOnFire
    public boolean m_5825_() { return tip != null && tip.m_20672_(); } // fireImmune
    public void m_20254_(int saniye) { ates = Math.max(ates, saniye * 20); } // setSecondsOnFire
    public void m_7311_(int tik) { ates = tik; } // setRemainingFireTicks
    public void m_20095_() { ates = 0; } // clearFire
    public int m_146888_() { return donma; } // getTicksFrozen
    public void m_146917_(int t) { donma = t; }
    public int m_146891_() { return 140; } // getTicksRequiredToFreeze
    public void m_20301_(int h) { hava = h; }
    public int m_6062_() { return 300; } // getMaxAirSupply

    // ---- riding (nothing rides here) ----
    public boolean m_20159_() { return false; } // isPassenger
    public boolean m_20160_() { return false; } // isVehicle
    public void m_8127_() { } // stopRiding
    public void m_20153_() { } // ejectPassengers

    // ---- damage, interaction ----
    public boolean m_6469_(DamageSource kaynak, float miktar) { return false; } // hurt
    public InteractionResult m_7111_(Player oyuncu, Vec3 vurus, InteractionHand el) { return InteractionResult.PASS; } // interactAt
    public void m_7822_(byte durum) { } // handleEntityEvent
    public boolean m_142265_(Level l, BlockPos p) { return true; } // mayInteract
    protected void m_19970_(net.minecraft.world.entity.LivingEntity saldiran, Entity hedef) { } // doEnchantDamageEffects
    public void m_8038_(ServerLevel l, LightningBolt simsek) { m_20254_(8); m_6469_(m_269291_().m_269548_(), 5.0F); } // thunderHit
    public void m_146852_(GameEvent olay, Entity neden) { } // gameEvent
    protected void m_7355_(BlockPos p, BlockState blok) { } // playStepSound
    public void m_5496_(net.minecraft.sounds.SoundEvent ses, float vol, float pitch) { } // playSound
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource
    public ItemStack m_142340_() { return null; } // getPickResult
    public Iterable<ItemStack> m_6167_() { return List.of(); } // getHandSlots
    public Iterable<ItemStack> m_6168_() { return List.of(); } // getArmorSlots

    public ItemEntity m_19998_(ItemLike esya) { return m_19983_(new ItemStack(esya)); } // spawnAtLocation
    public ItemEntity m_19983_(ItemStack esya) { // spawnAtLocation
        if (esya.m_41619_() || seviye == null || seviye.f_46443_) return null;
        ItemEntity ie = new ItemEntity(seviye, m_20185_(), m_20186_(), m_20189_(), esya);
        ie.m_32060_();
        seviye.m_7967_(ie);
        return ie;
    }

    // ---- names ----
    public Component m_7755_() { return ozelAd != null ? ozelAd : tip != null ? tip.m_20676_() : Component.m_237113_("entity"); } // getName
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public Component m_7770_() { return ozelAd; } // getCustomName
    public boolean m_8077_() { return ozelAd != null; } // hasCustomName
    public void m_6593_(Component ad) { ozelAd = ad; } // setCustomName
    /**
     * Always false with no way to set it, so shouldShowName is false too; the game reads a synced
     * flag here.
     */
    public boolean m_20151_() { return false; } // isCustomNameVisible

    // ---- save / load ----
    public CompoundTag m_20240_(CompoundTag t) { // saveWithoutId
        // Fields are saved under flat keys such as X, MX and Yaw, with the custom name as plain
        // text. The game uses Pos, Motion and Rotation lists and a JSON name, so tags saved by the
        // game do not load here.
        t.m_128347_("X", m_20185_()); t.m_128347_("Y", m_20186_()); t.m_128347_("Z", m_20189_());
        t.m_128347_("MX", hareket.f_82479_); t.m_128347_("MY", hareket.f_82480_); t.m_128347_("MZ", hareket.f_82481_);
        t.m_128350_("Yaw", yatayAci); t.m_128350_("Pitch", dikeyAci);
        t.m_128350_("FallDistance", f_19789_);
        t.m_128405_("Fire", ates); t.m_128405_("Air", hava);
        t.m_128379_("OnGround", yerde);
        t.m_128362_("UUID", uuid);
        if (ozelAd != null) t.m_128359_("CustomName", ozelAd.getString());
        t.m_128379_("NoGravity", yercekimsiz);
        t.m_128379_("Glowing", parlak);
        if (kaliciVeri != null) t.m_128365_("ForgeData", kaliciVeri.m_6426_());
        if (yetenekler != null) t.m_128365_("ForgeCaps", yetenekler.serializeNBT());
        m_7380_(t);
        return t;
    }
    public void m_20258_(CompoundTag t) { // load
        m_7678_(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"), t.m_128457_("Yaw"), t.m_128457_("Pitch"));
        m_20334_(t.m_128459_("MX"), t.m_128459_("MY"), t.m_128459_("MZ"));
        f_19789_ = t.m_128457_("FallDistance");
        ates = t.m_128451_("Fire");
        if (t.m_128441_("Air")) hava = t.m_128451_("Air");
        yerde = t.m_128471_("OnGround");
        if (t.m_128403_("UUID")) uuid = t.m_128342_("UUID");
        if (t.m_128441_("CustomName")) ozelAd = Component.m_237113_(t.m_128461_("CustomName"));
        yercekimsiz = t.m_128471_("NoGravity");
        parlak = t.m_128471_("Glowing");
        if (t.m_128441_("ForgeData")) kaliciVeri = t.m_128469_("ForgeData");
        if (t.m_128441_("ForgeCaps")) yetenekler().deserializeNBT(t.m_128469_("ForgeCaps"));
        m_7378_(t);
    }

    // ---- Forge (IForgeEntity, capabilities) ----
    public CompoundTag getPersistentData() {
        if (kaliciVeri == null) kaliciVeri = new CompoundTag();
        return kaliciVeri;
    }
    private CapabilityDispatcher yetenekler() {
        if (yetenekler == null) yetenekler = CapabilityDispatcher.topla(Entity.class, this);
        return yetenekler;
    }
    public <T> LazyOptional<T> getCapability(Capability<T> kap, Direction yon) { return yetenekler().getCapability(kap, yon); }
    public <T> LazyOptional<T> getCapability(Capability<T> kap) { return getCapability(kap, null); }
    public void invalidateCaps() { yetenekler().invalidate(); }
    public void reviveCaps() { yetenekler().revive(); }
    /** Moves the entity into another level and returns the entity now living there (the host may replace it). */
    public static java.util.function.BiFunction<Entity, ServerLevel, Entity> boyutDegistirKancasi = (e, l) -> {
        if (e.seviye == l) return e;
        RemovalReason r = e.kaldirma;
        e.kaldirma = RemovalReason.CHANGED_DIMENSION;
        if (e.seviye != null) e.seviye.varliklar(); // the old level drops it from its list
        e.kaldirma = r;
        e.seviye = l;
        l.m_7967_(e);
        return e;
    };
    public Entity changeDimension(ServerLevel hedef, ITeleporter tasiyici) {
        PortalInfo bilgi = tasiyici.getPortalInfo(this, hedef, l -> null);
        if (bilgi == null || m_213877_()) return null;
        Entity e = boyutDegistirKancasi.apply(this, hedef);
        if (e != null) {
            e.m_7678_(bilgi.f_77676_.f_82479_, bilgi.f_77676_.f_82480_, bilgi.f_77676_.f_82481_, bilgi.f_77678_, bilgi.f_77679_);
            e.m_20256_(bilgi.f_77677_);
        }
        return e;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + ", id=" + kimlik + ", " + konum + "]";
    }
}
