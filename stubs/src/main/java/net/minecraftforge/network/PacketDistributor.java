// Stand-in for the host: net.minecraftforge.network.PacketDistributor: who a server message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>("DIMENSION");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER");

    private final String ad;

    private PacketDistributor(String ad) { this.ad = ad; }

    /**
     * The supplier is called at once here; Forge calls it only when a packet is sent to the
     * target.
     */
    public PacketTarget with(Supplier<T> arguman) { return new PacketTarget(this, arguman.get()); }
    public PacketTarget noArg() { return new PacketTarget(this, null); }

    @Override public String toString() { return ad; }

    /** A distributor with its argument (the player, the entity, the dimension). */
    public record PacketTarget(PacketDistributor<?> tur, Object arguman) {
        public NetworkDirection getDirection() { return tur == SERVER ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT; }
    }
}
