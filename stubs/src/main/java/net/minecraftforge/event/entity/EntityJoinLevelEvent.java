// Stand-in for the host: net.minecraftforge.event.entity.EntityJoinLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    private final Level seviye;
    private final boolean diskten;

    public EntityJoinLevelEvent(Entity varlik, Level seviye, boolean diskten) {
        super(varlik);
        this.seviye = seviye;
        this.diskten = diskten;
    }

    public EntityJoinLevelEvent(Entity varlik, Level seviye) { this(varlik, seviye, false); }

    public Level getLevel() { return seviye; }
    public boolean loadedFromDisk() { return diskten; }
}
