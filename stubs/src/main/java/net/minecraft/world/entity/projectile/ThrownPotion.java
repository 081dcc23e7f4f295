// Stand-in for the host: a thrown splash potion; its effects go to living entities near where it breaks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> tip, Level seviye) { super(tip, seviye); }

    public ThrownPotion(Level seviye, LivingEntity atan) { super(EntityType.f_20486_, atan, seviye); }

    @Override
    protected Item m_7881_() { return Items.f_42736_; }

    @Override
    protected float m_7139_() { return 0.05F; }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (m_9236_().f_46443_) return;
        var etkiler = PotionUtils.m_43547_(m_7846_());
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0, 2.0, 4.0))) {
            double d = e.m_20280_(this);
            if (d >= 16.0) continue;
            double oran = 1.0 - Math.sqrt(d) / 4.0;
            for (MobEffectInstance m : etkiler) {
                // Unlike Minecraft, instant effects are not applied once and scaled, and the
                // entity hit directly gets no full strength.
                int sure = Math.max(1, (int) (oran * m.m_19557_() + 0.5));
                e.m_7292_(new MobEffectInstance(m.m_19544_(), sure, m.m_19564_()));
            }
        }
        m_146870_();
    }
}
