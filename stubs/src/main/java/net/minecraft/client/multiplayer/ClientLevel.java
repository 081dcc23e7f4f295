// Stand-in for the host: the level as the client sees it: time, weather and blocks as the server sends them.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /** The server's level this one shows (host: blocks are read through it, as the chunk packets would carry them). */
    public Level sunucuSeviyesi;

    public ClientLevel(ResourceKey<Level> boyut) { super(boyut, true); }

    public Iterable<Entity> m_104735_() { return varliklar(); } // entitiesForRendering

    @Override public BlockState m_8055_(BlockPos p) {
        return sunucuSeviyesi == null || bloklar().containsKey(p.m_121878_()) ? super.m_8055_(p) : sunucuSeviyesi.m_8055_(p);
    }

    @Override public BlockEntity m_7702_(BlockPos p) {
        BlockEntity b = super.m_7702_(p);
        return b != null || sunucuSeviyesi == null ? b : sunucuSeviyesi.m_7702_(p);
    }

    /** Host (sync): time and weather as the server sends them. */
    public void sunucudan(Level s) {
        oyunZamani = s.m_46467_();
        gunZamani = s.m_46468_();
        hava.yagmur = s.m_46471_();
        hava.firtina = s.m_46470_();
    }
}
