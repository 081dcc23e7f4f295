// Stand-in for the host: the server: its levels by dimension, its players and its advancements.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> seviyeler = new LinkedHashMap<>();
    private final PlayerList oyuncular = new PlayerList();
    private final ServerAdvancementManager basarimlar = new ServerAdvancementManager();
    private int tik;

    public MinecraftServer() { net.minecraftforge.server.ServerLifecycleHooks.sunucu = this; } // the running server

    /** Called by each new ServerLevel of this server. */
    public void seviyeEkle(ServerLevel l) { seviyeler.put(l.m_46472_(), l); }

    public ServerLevel m_129783_() { return seviyeler.get(Level.f_46428_); } // overworld
    public ServerLevel m_129880_(ResourceKey<Level> boyut) { return seviyeler.get(boyut); } // getLevel
    public Iterable<ServerLevel> m_129785_() { return seviyeler.values(); } // getAllLevels
    public PlayerList m_6846_() { return oyuncular; } // getPlayerList
    public ServerAdvancementManager m_129889_() { return basarimlar; } // getAdvancements
    public int m_129921_() { return tik; } // getTickCount

    public void m_5705_(BooleanSupplier vaktiVar) { // tickServer
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tik++;
        for (ServerLevel l : seviyeler.values()) l.m_8793_(vaktiVar);
        for (ServerPlayer p : oyuncular.m_11314_()) if (!p.m_213877_()) p.m_8119_(); // each connection's player tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** stopServer: ServerStoppingEvent, then every player logs out. */
    public void durdur() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerPlayer p : oyuncular.m_11314_()) oyuncular.cikisYap(p);
    }
}
