// Stand-in for the host: a lingering cloud; after its wait it gives its effects to living entities inside it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> etkiler = new ArrayList<>();
    private final Map<Entity, Integer> sonVerilen = new HashMap<>();
    private float yaricap = 3.0F, yaricapArtisi;
    private int sure = 600, bekleme = 20, renk = -1;
    private LivingEntity sahip;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> tip, Level seviye) {
        super(tip, seviye);
        m_20242_(true);
    }

    public AreaEffectCloud(Level seviye, double x, double y, double z) {
        this(EntityType.f_20476_, seviye);
        m_6034_(x, y, z);
    }

    public void m_19718_(LivingEntity e) { sahip = e; } // setOwner

    public void m_19712_(float r) { yaricap = r; } // setRadius

    public void m_19734_(int t) { sure = t; } // setDuration

    public void m_19740_(int t) { bekleme = t; } // setWaitTime

    public void m_19738_(float r) { yaricapArtisi = r; } // setRadiusPerTick

    public void m_19714_(int r) { renk = r; } // setFixedColor

    public void m_19716_(MobEffectInstance e) { etkiler.add(e); } // addEffect

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ >= bekleme + sure) { m_146870_(); return; }
        if (f_19797_ < bekleme) return;
        yaricap += yaricapArtisi;
        if (yaricap < 0.5F) { m_146870_(); return; }
        if (f_19797_ % 5 != 0) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(yaricap, 0.5, yaricap))) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            Integer son = sonVerilen.get(e);
            if (dx * dx + dz * dz > yaricap * yaricap || (son != null && f_19797_ - son < 20)) continue;
            sonVerilen.put(e, f_19797_);
            // Instant effects are added as instances and the cloud never shrinks on use, while
            // Minecraft applies instant effects at once and can cut radius and duration per use.
            for (MobEffectInstance m : etkiler) e.m_7292_(new MobEffectInstance(m.m_19544_(), m.m_19557_(), m.m_19564_()));
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {
        // Only these five values are saved, while Minecraft also writes the effects, owner and
        // reapplication delay.
        t.m_128350_("Radius", yaricap);
        t.m_128350_("RadiusPerTick", yaricapArtisi);
        t.m_128405_("Duration", sure);
        t.m_128405_("WaitTime", bekleme);
        t.m_128405_("Color", renk);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        yaricap = t.m_128457_("Radius");
        yaricapArtisi = t.m_128457_("RadiusPerTick");
        sure = t.m_128451_("Duration");
        bekleme = t.m_128451_("WaitTime");
        renk = t.m_128451_("Color");
    }
}
