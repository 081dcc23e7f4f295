// Stand-in for the host: the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> boyut) { super(boyut, true); }

    public Iterable<Entity> m_104735_() { return varliklar(); } // entitiesForRendering
}
