// Stand-in for the host: the players logged in to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> oyuncular = new ArrayList<>();
    /** The saved player data (playerdata/<uuid>.dat): written at logout, read at login. */
    public final java.util.Map<UUID, net.minecraft.nbt.CompoundTag> kayitlar = new java.util.HashMap<>();

    public void ekle(ServerPlayer p) { if (!oyuncular.contains(p)) oyuncular.add(p); }
    public void cikar(ServerPlayer p) { oyuncular.remove(p); }

    /** placeNewPlayer: the player joins its level and the list, then PlayerLoggedInEvent. */
    public void girisYap(ServerPlayer p) {
        net.minecraft.nbt.CompoundTag kayit = kayitlar.get(p.m_20148_());
        if (kayit != null) p.m_20258_(kayit.m_6426_());
        p.m_9236_().m_7967_(p);
        ekle(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    /** respawn: a new player in the overworld takes the old one's place; Clone, then PlayerRespawnEvent. */
    public ServerPlayer yenidenDog(ServerPlayer eski, boolean olumden) {
        ServerPlayer p = new ServerPlayer(eski.f_8924_, eski.f_8924_.m_129783_(), eski.m_36316_());
        eski.m_142687_(olumden ? Entity.RemovalReason.KILLED : Entity.RemovalReason.CHANGED_DIMENSION);
        eski.invalidateCaps();
        if (eski.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG))
            p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, eski.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_6426_());
        p.m_143403_(eski.f_8941_.m_9290_());
        if (!olumden || eski.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            var a = eski.m_150109_(); var b = p.m_150109_();
            for (int i = 0; i < a.m_6643_(); i++) b.m_6836_(i, a.m_8020_(i));
            b.f_35977_ = a.f_35977_;
            p.f_36078_ = eski.f_36078_;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, eski));
        oyuncular.set(oyuncular.indexOf(eski), p);
        p.m_9236_().m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        return p;
    }

    /** remove: PlayerLoggedOutEvent, then the player leaves its level and the list. */
    public void cikisYap(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        kayitlar.put(p.m_20148_(), p.m_20240_(new net.minecraft.nbt.CompoundTag()));
        p.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        cikar(p);
    }

    public List<ServerPlayer> m_11314_() { return List.copyOf(oyuncular); } // getPlayers
    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : oyuncular) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
