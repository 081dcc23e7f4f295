/*
 * A stationary body left behind while its owner's spirit is away, holding the owner's UUID and a
 * kind byte in synced entity data that both sides can read. ayarla fills those fields, and loading
 * from NBT restores them. Each tick the body is pinned in place, shows kind-specific particles on
 * the client and, on the server, asks RuhBeden once every 20 ticks whether it is still valid,
 * removing itself if not. Damage from anyone but the owner is either applied directly for the
 * tagged type or handed to RuhBeden.bedenVuruldu.
 */
package com.evsaria.entity;

import com.evsaria.guc.ruh.RuhBeden;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Ruh ayrı dururken geride kalan beden. Sahibinin UUID'si ve türü istemciyle eşitlenir;
 * aldığı hasar {@link RuhBeden} üzerinden işlenir.
 */
public class BedenEntity extends PathfinderMob {

    /**
     * Values stored in TUR. The default of 0 set at registration is neither one, and the per-tick
     * code treats every value other than RUYA the same as HAYALET.
     */
    public static final byte HAYALET = 1;
    public static final byte RUYA    = 2;

    private static final EntityDataAccessor<Optional<UUID>> SAHIP =
            SynchedEntityData.m_135353_(BedenEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Byte> TUR =
            SynchedEntityData.m_135353_(BedenEntity.class, EntityDataSerializers.f_135027_);

    public BedenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_21364_ = 0; // deneyim vermez
        this.m_21557_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder ozellikler() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0) // kendi başına hareket etmez
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The owner starts empty, so sahip() returns null until ayarla or NBT loading sets it. The
        // kind starts at 0.
        this.f_19804_.m_135372_(SAHIP, Optional.empty());
        this.f_19804_.m_135372_(TUR, (byte) 0);
    }

    /**
     * Must be called on a new body so that its owner and kind are known. It copies one value read
     * from the player into three fields of the body.
     */
    public void ayarla(ServerPlayer oyuncu, byte tur) {
        this.f_19804_.m_135381_(SAHIP, Optional.of(oyuncu.m_20148_()));
        this.f_19804_.m_135381_(TUR, tur);
        this.m_146922_(oyuncu.m_146908_());
        this.f_20883_ = oyuncu.m_146908_();
        this.f_20885_ = oyuncu.m_146908_();
    }

    @Nullable
    public UUID sahip() {
        // Unwraps the synced Optional and gives null when no owner was ever set.
        return this.f_19804_.m_135370_(SAHIP).orElse(null);
    }

    public byte tur() {
        return this.f_19804_.m_135370_(TUR);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Yatay hareketi ve yukarı doğru hızı sıfırla; yalnızca düşmeye izin ver.
        m_20334_(0.0, Math.min(0.0, this.m_20184_().f_82480_), 0.0);
        // The client branch only spawns particles and returns, so the validity check and removal
        // happen only on the server.
        if (this.m_9236_().f_46443_) {
            // A random bound of 10 for RUYA versus 5 otherwise gives about a one-in-10 or one-in-5
            // chance of a particle on each tick.
            if (this.f_19796_.m_188503_(this.tur() == RUYA ? 10 : 5) == 0) {
                this.m_9236_().m_7106_(
                        this.tur() == RUYA ? ParticleTypes.f_123810_ : ParticleTypes.f_123746_,
                        this.m_20208_(0.6), this.m_20186_() + 0.3, this.m_20262_(0.6),
                        0.0, 0.02, 0.0);
            }
            return;
        }
        // Saniyede bir bedenin hâlâ geçerli olduğunu denetle; değilse kaldır.
        if ((this.f_19797_ % 20) == 0 && !RuhBeden.bedenGecerli(this)) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource kaynak, float miktar) {
        // Clients never apply damage here, so all handling below is server-side.
        if (this.m_9236_().f_46443_) return false;
        // Sahibi bedene zarar veremez.
        if (kaynak.m_7639_() != null && kaynak.m_7639_().m_20148_().equals(this.sahip())) {
            return false;
        }
        // Bu etiketteki hasarlar bedene doğrudan işler.
        if (kaynak.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(kaynak, miktar);
        }
        // Diğer hasarlar RuhBeden'e iletilir; bedenin kendisi zarar görmez.
        RuhBeden.bedenVuruldu(this, kaynak, miktar);
        return false;
    }

    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6785_(double mesafe) { return false; }
    @Override protected boolean m_6125_() { return false; }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The owner is written only when set, so a body without one saves just the kind.
        if (this.sahip() != null) nbt.m_128362_("Sahip", this.sahip());
        nbt.m_128344_("Tur", this.tur());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // The owner is restored only if the key is present. Otherwise the empty default from
        // m_8097_ remains.
        if (nbt.m_128403_("Sahip")) this.f_19804_.m_135381_(SAHIP, Optional.of(nbt.m_128342_("Sahip")));
        this.f_19804_.m_135381_(TUR, nbt.m_128445_("Tur"));
    }
}
