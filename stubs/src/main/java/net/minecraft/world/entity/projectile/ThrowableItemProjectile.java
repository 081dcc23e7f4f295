// Stand-in for the host: a thrown projectile that shows an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private ItemStack esya = ItemStack.f_41583_;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> tip, Level seviye) {
        super(tip, seviye);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> tip, double x, double y, double z, Level seviye) {
        super(tip, x, y, z, seviye);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> tip, LivingEntity atan, Level seviye) {
        super(tip, atan, seviye);
    }

    protected abstract Item m_7881_(); // getDefaultItem

    public void m_37446_(ItemStack s) { esya = s.m_41777_(); } // setItem

    protected ItemStack m_37454_() { return esya; } // getItemRaw

    public ItemStack m_7846_() { return esya.m_41619_() ? new ItemStack(m_7881_()) : esya; } // getItem

    /**
     * No synced entity data is defined, and the stack sits in a plain field; Minecraft keeps the
     * item in synced entity data.
     */
    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        if (!esya.m_41619_()) t.m_128365_("Item", esya.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        esya = t.m_128441_("Item") ? ItemStack.m_41712_(t.m_128469_("Item")) : ItemStack.f_41583_;
    }
}
