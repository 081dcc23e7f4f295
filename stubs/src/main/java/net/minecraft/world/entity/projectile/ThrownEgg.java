// Stand-in for the host: a thrown egg.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> tip, Level seviye) { super(tip, seviye); }

    public ThrownEgg(Level seviye, LivingEntity atan) { super(EntityType.f_20483_, atan, seviye); }

    @Override
    protected Item m_7881_() { return Items.f_42521_; }

    @Override
    protected void m_5790_(EntityHitResult h) {
        h.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 0.0F);
    }

    /**
     * No chickens hatch here, unlike Minecraft, where a breaking egg may spawn them.
     */
    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
