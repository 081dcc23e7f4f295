// Stand-in for the host: net.minecraft.world.item.SwordItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends TieredItem {
    private final float hasar;

    /**
     * Speed is ignored here; the game turns damage and speed into attribute modifiers.
     */
    public SwordItem(Tier kademe, int hasar, float hiz, Properties p) {
        super(kademe, p);
        this.hasar = hasar + kademe.m_6631_();
    }

    public float m_43299_() { return hasar; } // getDamage

    @Override
    public boolean m_7579_(ItemStack s, LivingEntity hedef, LivingEntity vuran) {
        s.m_41622_(1, vuran, e -> {});
        return true;
    }
}
