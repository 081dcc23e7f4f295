// Stand-in for the host: a lightning bolt; unless visual only, it strikes the entities around it once.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

/**
 * Unlike the game's bolt, this stub lights no fires, plays no thunder and saves nothing to its
 * tag.
 */
public class LightningBolt extends Entity {
    private int omur = 2;
    private boolean gorsel, vurdu;
    private ServerPlayer neden;

    public LightningBolt(EntityType<? extends LightningBolt> tip, Level seviye) {
        super(tip, seviye);
    }

    public void m_20874_(boolean b) { gorsel = b; } // setVisualOnly

    public void m_20879_(ServerPlayer p) { neden = p; } // setCause

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!gorsel && !vurdu && m_9236_() instanceof ServerLevel sl) {
            vurdu = true;
            AABB alan = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
            for (Entity e : sl.m_6249_(this, alan, Entity::m_6084_)) {
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e, this))) e.m_8038_(sl, this);
            }
        }
        if (--omur < 0) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {}

    @Override
    protected void m_7378_(CompoundTag t) {}
}
