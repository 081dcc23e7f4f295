// Stand-in for the host: the weather of a level.
package net.minecraft.world.level.storage;

public interface LevelData {
    boolean m_6534_(); // isThundering
    boolean m_6533_(); // isRaining
}
