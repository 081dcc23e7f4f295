// Stand-in for the host: an arrow, which may carry effects.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> etkiler = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> tip, Level seviye) { super(tip, seviye); }

    public Arrow(Level seviye, LivingEntity atan) { super(EntityType.f_20548_, atan, seviye); }

    public void m_36870_(MobEffectInstance etki) { etkiler.add(etki); } // addEffect

    /**
     * Returns one fixed item even when effects are present, where Minecraft gives a tipped arrow.
     */
    @Override
    protected ItemStack m_7941_() { return new ItemStack(Items.f_42412_); }

    @Override
    protected void m_7761_(LivingEntity hedef) {
        for (MobEffectInstance m : etkiler) hedef.m_7292_(new MobEffectInstance(m.m_19544_(), m.m_19557_(), m.m_19564_()));
    }
}
