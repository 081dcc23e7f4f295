// Stand-in for the host: a level a mob can be spawned into (the server level).
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
