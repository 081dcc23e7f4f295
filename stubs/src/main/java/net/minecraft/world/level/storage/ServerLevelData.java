// Stand-in for the host: the server-side level data (weather durations).
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
    int m_6558_(); // getThunderTime
}
