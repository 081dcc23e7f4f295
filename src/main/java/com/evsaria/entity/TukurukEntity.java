/*
 * Carries a stomach morsel (Mide.Lokma) as a thrown projectile. The constructor copies the
 * morsel's icon, source byte and creature type into the entity. A server-side hit, or a flight
 * longer than 100 ticks, goes through vur, which passes a rebuilt morsel and the power multiplier
 * to OburEtkileri.carpma and then removes the entity. On the client, ticks only draw trail
 * particles. Source, multiplier and creature type are written to saved data and read back, so a
 * reloaded projectile rebuilds the same morsel.
 */
package com.evsaria.entity;

import com.evsaria.Guvenli;
import com.evsaria.ModEntities;
import com.evsaria.guc.obur.Mide;
import com.evsaria.guc.obur.OburEtkileri;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tükürük — bir Mide lokmasını taşıyan fırlatılan mermi;
 * çarptığı yerde etkiler {@link OburEtkileri} ile uygulanır.
 */
public class TukurukEntity extends ThrowableItemProjectile {

    /** Lokmanın kaynağı. */
    private byte kaynak = 0;
    /**
     * Creature type carried by the morsel; it may be null, and a null value is simply not saved.
     */
    private EntityType<?> canli;

    public TukurukEntity(EntityType<? extends TukurukEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Constructor used when spitting. The owner passed to the base constructor matters later,
     * because vur runs effects only when that owner is a ServerPlayer.
     */
    public TukurukEntity(Level level, LivingEntity sahip, Mide.Lokma lk, float carpan) {
        super(ModEntities.TUKURUK.get(), sahip, level);
        // Görünüm için lokmanın simgesinden tek adetlik kopya.
        this.m_37446_(lk.simge().m_255036_(1));
        this.kaynak = lk.kaynak();
        this.canli = lk.canli();
        this.carpan = carpan;
    }

    /** Çarpmada etkilere aktarılan güç çarpanı. */
    private float carpan = 1f;

    /**
     * Rebuilds the morsel from the displayed single-item stack plus the stored source and
     * creature, so the effects receive that one-item copy rather than the original stack.
     */
    public Mide.Lokma lokma() { return new Mide.Lokma(m_7846_(), kaynak, canli); }
    public float carpan() { return carpan; }

    @Override
    protected Item m_7881_() {
        return Items.f_42518_;
    }

    // Düşük yerçekimi.
    @Override
    protected float m_7139_() {
        return 0.025f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client trail: item crumbs on even ticks, only while the stack is non-empty, plus a
        // second particle every third tick. For example, tick 6 gets both and tick 3 gets only the
        // second.
        if (m_9236_().f_46443_) {
            // İstemcide iz parçacıkları.
            if (f_19797_ % 2 == 0 && !m_7846_().m_41619_()) {
                m_9236_().m_7106_(
                        new ItemParticleOption(ParticleTypes.f_123752_, m_7846_()),
                        m_20185_(), m_20186_() + 0.15, m_20189_(), 0.0, 0.0, 0.0);
            }
            if (f_19797_ % 3 == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123780_, m_20185_(), m_20186_() + 0.1, m_20189_(), 0.0, 0.0, 0.0);
            }
        } else if (f_19797_ > 100) {
            // Çok uzun uçtuysa bulunduğu yerde etkisini gösterir.
            vur(m_20182_(), null);
        }
    }

    /** Sahibini vurmaz. */
    @Override
    protected boolean m_5603_(Entity e) {
        return e != m_19749_() && super.m_5603_(e);
    }

    @Override
    protected void m_6532_(HitResult sonuc) {
        super.m_6532_(sonuc);
        // The base handler runs first. Effects then run only on the server, and the removed check
        // stops an already discarded projectile from applying them again.
        if (m_9236_().f_46443_ || m_213877_()) return;

        Entity hedef = sonuc instanceof EntityHitResult eh ? eh.m_82443_() : null;
        // Blok çarpmasında nokta, yüzeyden biraz dışarı alınır.
        Vec3 yer = sonuc.m_82450_();
        // For a block hit, the point is pushed 0.2 along the hit face's normal. For example, a
        // floor's top face lifts it 0.2 up, so effects start in the air rather than inside the
        // block.
        if (sonuc instanceof BlockHitResult bh) {
            yer = yer.m_82549_(Vec3.m_82528_(bh.m_82434_().m_122436_()).m_82490_(0.2));
        }
        vur(yer, hedef);
    }

    private void vur(Vec3 yer, Entity hedef) {
        // Effects need both a server level and a player owner; otherwise the projectile just
        // vanishes. The effect call is wrapped by Guvenli.calistir, and the entity is removed in
        // every case.
        if (m_9236_() instanceof ServerLevel sl && m_19749_() instanceof ServerPlayer p) {
            Guvenli.calistir("Tükürük", p, () -> OburEtkileri.carpma(sl, p, lokma(), carpan, yer, hedef));
        }
        m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("Kaynak", kaynak);
        tag.m_128350_("Carpan", carpan);
        // The creature type is stored under its registry name; a type with no registry key is
        // skipped.
        if (canli != null) {
            var id = ForgeRegistries.ENTITY_TYPES.getKey(canli);
            if (id != null) tag.m_128359_("Canli", id.toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        kaynak = tag.m_128445_("Kaynak");
        // A missing multiplier falls back to 1. A missing or unparseable creature name leaves
        // canli as it was.
        carpan = tag.m_128441_("Carpan") ? tag.m_128457_("Carpan") : 1f;
        if (tag.m_128441_("Canli")) {
            var id = ResourceLocation.m_135820_(tag.m_128461_("Canli"));
            if (id != null) canli = ForgeRegistries.ENTITY_TYPES.getValue(id);
        }
    }
}
