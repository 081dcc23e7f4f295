// Stand-in for the host: net.minecraftforge.common.util.ITeleporter (where changeDimension puts an entity).
package net.minecraftforge.common.util;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.PortalInfo;

public interface ITeleporter {
    /**
     * Always applies the given default here, while Forge does that only for vanilla teleporters.
     */
    default PortalInfo getPortalInfo(Entity varlik, ServerLevel hedef, Function<ServerLevel, PortalInfo> varsayilan) {
        return varsayilan.apply(hedef);
    }

    default boolean playTeleportSound(ServerPlayer oyuncu, ServerLevel kaynak, ServerLevel hedef) { return true; }
}
