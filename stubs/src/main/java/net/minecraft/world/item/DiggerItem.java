// Stand-in for the host: net.minecraft.world.item.DiggerItem, a mining tool.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    private final float hasar;

    public DiggerItem(float hasar, float hiz, Tier kademe, Properties p) {
        super(kademe, p);
        this.hasar = hasar + kademe.m_6631_();
    }

    public float m_41008_() { return hasar; } // getAttackDamage
}
