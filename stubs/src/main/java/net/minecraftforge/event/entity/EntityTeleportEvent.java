// Stand-in for the host: net.minecraftforge.event.entity.EntityTeleportEvent.
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityTeleportEvent extends EntityEvent {
    private final double x, y, z;

    public EntityTeleportEvent(Entity varlik, double x, double y, double z) {
        super(varlik);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getTargetX() { return x; }
    public double getTargetY() { return y; }
    public double getTargetZ() { return z; }

    public static class ChorusFruit extends EntityTeleportEvent {
        private final LivingEntity canli;

        public ChorusFruit(LivingEntity canli, double x, double y, double z) {
            super(canli, x, y, z);
            this.canli = canli;
        }

        public LivingEntity getEntityLiving() { return canli; }
    }

    public static class EnderPearl extends EntityTeleportEvent {
        private final ServerPlayer oyuncu;

        public EnderPearl(ServerPlayer oyuncu, double x, double y, double z) {
            super(oyuncu, x, y, z);
            this.oyuncu = oyuncu;
        }

        public ServerPlayer getPlayer() { return oyuncu; }
    }
}
