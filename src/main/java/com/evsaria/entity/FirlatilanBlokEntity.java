/*
 * A thrown projectile that carries a block state in synced entity data and falls back to one fixed
 * default block when none is set. When it hits something on the server, it damages and knocks back
 * nearby living entities other than its owner. It then spawns particles and plays the block's
 * sound, drops the block as an item if the block has an item form, and removes itself. The carried
 * block is also written to and read back from NBT under the key "Blok".
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.ModEntities;
import com.evsaria.MucitYetenekleri;
import com.evsaria.OfkeSistemi;

import java.util.Optional;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fırlatılan blok mermisi — çarptığı yerin çevresindeki varlıklara hasar verip onları iter,
 * ardından taşıdığı bloğu eşya olarak düşürür.
 */
public class FirlatilanBlokEntity extends ThrowableProjectile {
    /**
     * Synced entry holding the carried block; the Optional lets blok() fall back to the default
     * whenever it is empty.
     */
    private static final EntityDataAccessor<Optional<BlockState>> BLOK =
            SynchedEntityData.m_135353_(FirlatilanBlokEntity.class, EntityDataSerializers.f_268618_);

    public FirlatilanBlokEntity(EntityType<? extends FirlatilanBlokEntity> type, Level level) {
        super(type, level);
    }

    public FirlatilanBlokEntity(Level level, LivingEntity sahip, BlockState blok) {
        super(ModEntities.FIRLATILAN_BLOK.get(), sahip, level);
        // Set after super, because the entry must already be defined by the base constructor
        // before it can be assigned.
        this.f_19804_.m_135381_(BLOK, Optional.of(blok));
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOK, Optional.of(Blocks.f_50069_.m_49966_()));
    }

    public BlockState blok() {
        // An empty value yields the same default block as the initial value, so callers never
        // receive null.
        return this.f_19804_.m_135370_(BLOK).orElse(Blocks.f_50069_.m_49966_());
    }

    protected float m_7139_() {
        return 0.04F; // ağırca, fırlatılan bir blok gibi
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // Excludes the owner so the projectile cannot strike whoever threw it.
        return e != this.m_19749_() && super.m_5603_(e);
    }

    @Override
    protected void m_6532_(HitResult sonuc) {
        super.m_6532_(sonuc);
        // Damage, effects and drops happen only on the server; the client stops after the base
        // handling.
        if (!(this.m_9236_() instanceof ServerLevel l)) {
            return;
        }
        Vec3 yer = sonuc.m_82450_();
        Entity sahip = this.m_19749_();
        // The search box is the projectile's own bounding box grown by 2.5 blocks on each side,
        // not a box around the hit point.
        for (LivingEntity e : l.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(2.5D))) {
            if (e != sahip && MucitYetenekleri.hedefOlabilir(e, sahip)) {
                e.f_19802_ = 0; // dokunulmazlık süresi sıfırlanır, darbe hemen işler
                e.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(OfkeSistemi.BLOK_HASARI));
                // The knockback is 0.8 times the unit vector from the hit point, plus a fixed lift
                // of 0.4. A target due east gives (0.8, 0.4, 0). Because y is part of the unit
                // vector, targets above or below receive less horizontal push.
                Vec3 yon = e.m_20182_().m_82546_(yer).m_82541_();
                e.m_5997_(yon.f_82479_ * 0.8D, 0.4D, yon.f_82481_ * 0.8D);
            }
        }
        BlockState b = this.blok();
        l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, b), yer.f_82479_, yer.f_82480_, yer.f_82481_,
                40, 0.5D, 0.5D, 0.5D, 0.2D);
        l.m_8767_(ParticleTypes.f_123813_, yer.f_82479_, yer.f_82480_, yer.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        l.m_6263_(null, yer.f_82479_, yer.f_82480_, yer.f_82481_, b.m_60827_().m_56775_(),
                SoundSource.BLOCKS, 1.5F, 0.6F);
        // Blocks whose item is air drop nothing.
        if (b.m_60734_().m_5456_() != Items.f_41852_) {
            this.m_19998_(b.m_60734_());
        }
        // Removed after a single impact, so each block hits only once.
        this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Blok", NbtUtils.m_129202_(this.blok()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // If the key is missing, the current value is kept, which is the default block.
        if (tag.m_128441_("Blok")) {
            this.f_19804_.m_135381_(BLOK,
                    Optional.of(NbtUtils.m_247651_(
                            this.m_9236_().m_246945_(Registries.f_256747_),
                            tag.m_128469_("Blok"))));
        }
    }
}
