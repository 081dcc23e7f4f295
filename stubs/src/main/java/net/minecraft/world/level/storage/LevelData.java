// Stand-in for the host: the data of a level (the stand-in's is its weather).
package net.minecraft.world.level.storage;

public interface LevelData {
}
