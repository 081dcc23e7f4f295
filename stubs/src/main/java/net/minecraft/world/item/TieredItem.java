// Stand-in for the host: net.minecraft.world.item.TieredItem, an item of a tool tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier kademe;

    public TieredItem(Tier kademe, Properties p) {
        super(p.m_41499_(kademe.m_6609_()));
        this.kademe = kademe;
    }

    public Tier m_43314_() { return kademe; } // getTier
    @Override public boolean m_6832_(ItemStack s, ItemStack malzeme) { return kademe.m_6282_().test(malzeme); }
}
