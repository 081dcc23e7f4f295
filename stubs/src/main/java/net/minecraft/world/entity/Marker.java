// Stand-in for the host: an invisible marker entity that only holds data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Marker extends Entity {
    private CompoundTag veri = new CompoundTag();

    public Marker(EntityType<?> tip, Level seviye) {
        super(tip, seviye);
    }

    @Override
    public void m_8119_() {}

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) { t.m_128365_("data", veri.m_6426_()); }

    @Override
    protected void m_7378_(CompoundTag t) { veri = t.m_128469_("data"); }
}
