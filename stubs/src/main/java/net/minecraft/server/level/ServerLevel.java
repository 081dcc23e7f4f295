// Stand-in for the host: a server level; its tick runs time, weather, block ticks and non-player entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public static final BlockPos f_8562_ = new BlockPos(100, 50, 0); // END_SPAWN_POINT

    private final MinecraftServer sunucu;
    private final List<Zamanli> zamanlilar = new ArrayList<>();

    private record Zamanli(BlockPos konum, Block blok, long zaman) { }

    public ServerLevel(MinecraftServer sunucu, ResourceKey<Level> boyut) {
        super(boyut, false);
        this.sunucu = sunucu;
        if (sunucu != null) sunucu.seviyeEkle(this);
    }

    @Override public MinecraftServer m_7654_() { return sunucu; }

    /** addFreshEntity; the players of the level start tracking it (and a joining player everything in it). */
    @Override
    public boolean m_7967_(Entity e) {
        if (!super.m_7967_(e)) return false;
        // Every player in the level starts tracking at once, whatever the distance, unlike the
        // game, where tracking follows view range.
        for (ServerPlayer p : m_6907_()) if (p != e) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
        if (e instanceof ServerPlayer p) for (Entity o : varliklar()) if (o != p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, o));
        return true;
    }

    @Override
    public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> l = new ArrayList<>();
        for (Entity e : varliklar()) if (e instanceof ServerPlayer p) l.add(p);
        return l;
    }
    public Entity m_8791_(UUID id) { // getEntity
        for (Entity e : varliklar()) if (e.m_20148_().equals(id)) return e;
        return null;
    }
    public <T extends Entity> List<? extends T> m_143280_(EntityType<T> tur, Predicate<? super T> suzgec) { // getEntities
        List<T> l = new ArrayList<>();
        for (Entity e : varliklar()) {
            if (e.m_6095_() != tur) continue;
            @SuppressWarnings("unchecked") T t = (T) e;
            if (suzgec.test(t)) l.add(t);
        }
        return l;
    }

    public <T extends ParticleOptions> int m_8767_(T p, double x, double y, double z, int adet, double dx, double dy, double dz, double hiz) { // sendParticles
        // Nothing is sent and 0 is returned, where the game sends to nearby players and returns
        // how many got it.
        return 0;
    }
    /**
     * Always at x 0, z 0, where the game returns the spawn point saved in level data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0); } // getSharedSpawnPos

    public void m_8606_(int acik, int yagmur, boolean yagiyor, boolean firtinali) { // setWeatherParameters
        hava.acikSure = acik;
        hava.yagmurSure = hava.firtinaSure = yagmur;
        hava.yagmur = yagiyor;
        hava.firtina = firtinali;
    }

    public void m_186460_(BlockPos p, Block b, int gecikme) { zamanlilar.add(new Zamanli(p.m_7949_(), b, oyunZamani + gecikme)); } // scheduleTick

    public static void m_8617_(ServerLevel l) { // makeObsidianPlatform around the end spawn point
        BlockPos m = f_8562_;
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++)
                for (int dy = -1; dy < 3; dy++)
                    l.m_46597_(m.m_7918_(dx, dy, dz), (dy == -1 ? Blocks.f_50080_ : Blocks.f_50016_).m_49966_());
    }

    public void m_8793_(BooleanSupplier vaktiVar) { // tick
        oyunZamani++;
        // Day time advances with no doDaylightCycle game rule check, unlike the game.
        gunZamani++;
        if (hava.yagmurSure > 0 && --hava.yagmurSure == 0) hava.yagmur = false;
        if (hava.firtinaSure > 0 && --hava.firtinaSure == 0) hava.firtina = false;
        List<Zamanli> gelen = new ArrayList<>();
        zamanlilar.removeIf(z -> z.zaman() <= oyunZamani && gelen.add(z));
        for (Zamanli z : gelen) {
            BlockState s = m_8055_(z.konum());
            if (s.m_60713_(z.blok())) z.blok().m_213897_(s, this, z.konum(), f_46441_);
        }
        for (Entity e : varliklar()) if (!(e instanceof Player) && !e.m_213877_()) e.m_8119_();
    }
}
