// Stand-in for the host: an experience orb holding its value; it falls and vanishes after 5 minutes.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's orb, this stub neither follows players nor merges with other orbs; it only
 * falls, slows and expires.
 */
public class ExperienceOrb extends Entity {
    public int f_20770_; // value
    private int yas;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> tip, Level seviye) {
        super(tip, seviye);
    }

    public ExperienceOrb(Level seviye, double x, double y, double z, int deger) {
        this(EntityType.f_20570_, seviye);
        m_6034_(x, y, z);
        f_20770_ = deger;
    }

    @Override
    public void m_8119_() {
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.03, 0.0));
        super.m_8119_();
        m_20256_(m_20184_().m_82490_(0.98));
        if (++yas >= 6000) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {
        t.m_128405_("Value", f_20770_);
        t.m_128405_("Age", yas);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        f_20770_ = t.m_128451_("Value");
        yas = t.m_128451_("Age");
    }
}
