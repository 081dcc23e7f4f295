// Stand-in for the host: a thrown bottle o' enchanting; it breaks into experience.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownExperienceBottle extends ThrowableItemProjectile {
    public ThrownExperienceBottle(EntityType<? extends ThrownExperienceBottle> tip, Level seviye) { super(tip, seviye); }

    public ThrownExperienceBottle(Level seviye, LivingEntity atan) { super(EntityType.f_20485_, atan, seviye); }

    @Override
    protected Item m_7881_() { return Items.f_42612_; }

    @Override
    protected float m_7139_() { return 0.07F; }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (m_9236_().f_46443_) return;
        int deger = 3 + f_19796_.m_188503_(5) + f_19796_.m_188503_(5);
        // One orb carries the whole amount, where Minecraft splits experience into several orbs.
        m_9236_().m_7967_(new ExperienceOrb(m_9236_(), m_20185_(), m_20186_(), m_20189_(), deger));
        m_146870_();
    }
}
