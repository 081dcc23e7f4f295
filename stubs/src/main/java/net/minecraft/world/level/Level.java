// Stand-in for the host: a level: stored blocks (else air), block entities, entities, time, weather; no sound/particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = boyut("overworld"); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = boyut("the_nether"); // NETHER
    public static final ResourceKey<Level> f_46430_ = boyut("the_end"); // END
    /** The dimension type of each level by its key, as the data packs give it (host: filled before the levels are made). */
    public static final Map<ResourceKey<Level>, DimensionType> BOYUT_TURLERI = new java.util.concurrent.ConcurrentHashMap<>();
    private static final RecipeManager TARIFLER = new RecipeManager();

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final ResourceKey<Level> boyut;
    private final DimensionType boyutTuru;
    private final Map<Long, BlockState> bloklar = new HashMap<>();
    private final Map<Long, BlockEntity> blokVarliklari = new HashMap<>();
    protected final List<Entity> varliklar = new ArrayList<>();
    private final DamageSources hasarlar = new DamageSources();
    private final GameRules kurallar = new GameRules();
    protected final HavaDurumu hava = new HavaDurumu();
    protected long oyunZamani, gunZamani;

    protected Level(ResourceKey<Level> boyut, boolean istemci) {
        this.boyut = boyut;
        this.f_46443_ = istemci;
        this.boyutTuru = BOYUT_TURLERI.getOrDefault(boyut, boyut == f_46429_ ? new DimensionType(false, true, 0, 256)
                : boyut == f_46430_ ? new DimensionType(false, false, 0, 256) : new DimensionType(true, false, -64, 384));
    }

    private static ResourceKey<Level> boyut(String ad) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(ad)); }

    // ---- identity, rules, time, weather ----
    public ResourceKey<Level> m_46472_() { return boyut; } // dimension
    public DimensionType m_6042_() { return boyutTuru; } // dimensionType
    public boolean m_5776_() { return f_46443_; } // isClientSide
    public MinecraftServer m_7654_() { return null; } // getServer
    public DamageSources m_269111_() { return hasarlar; } // damageSources
    public GameRules m_46469_() { return kurallar; } // getGameRules
    public Difficulty m_46791_() { return Difficulty.NORMAL; } // getDifficulty
    public DifficultyInstance m_6436_(BlockPos p) { return new DifficultyInstance(); } // getCurrentDifficultyAt
    public RegistryAccess m_9598_() { return RegistryAccess.f_243945_; } // registryAccess
    public RecipeManager m_7465_() { return TARIFLER; } // getRecipeManager
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> kayit) { // holderLookup
        ForgeRegistry<T> f = ForgeRegistry.adla(kayit.m_135782_());
        return id -> Optional.ofNullable(f.getValue(id));
    }
    public long m_46467_() { return oyunZamani; } // getGameTime
    public long m_46468_() { return gunZamani; } // getDayTime
    /**
     * Day is ticks 0 to 11999 of each 24000, even in fixed-time dimensions; Minecraft checks sky
     * darkening instead, which rain raises.
     */
    public boolean m_46461_() { return gunZamani % 24000L < 12000L; } // isDay
    public LevelData m_6106_() { return hava; } // getLevelData
    public boolean m_46471_() { return hava.yagmur; } // isRaining
    /**
     * Minecraft also needs sky light and no ceiling, so the Nether never thunders there.
     */
    public boolean m_46470_() { return hava.yagmur && hava.firtina; } // isThundering
    public boolean m_46758_(BlockPos p) { return m_46471_() && m_45527_(p); } // isRainingAt

    // ---- blocks ----
    public int m_141937_() { return boyutTuru.enAlt(); } // getMinBuildHeight
    public int m_151558_() { return boyutTuru.enAlt() + boyutTuru.yukseklik(); } // getMaxBuildHeight
    public boolean m_151570_(BlockPos p) { return p.m_123342_() < m_141937_() || p.m_123342_() >= m_151558_(); } // isOutsideBuildHeight
    public boolean m_46749_(BlockPos p) { return !m_151570_(p); } // isLoaded
    public void m_6325_(int cx, int cz) { } // getChunk: every chunk is always there
    public boolean m_7966_(Player o, BlockPos p) { return !m_151570_(p); } // mayInteract

    @Override
    public BlockState m_8055_(BlockPos p) { // getBlockState
        BlockState s = bloklar.get(p.m_121878_());
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos p) { return blokVarliklari.get(p.m_121878_()); } // getBlockEntity

    public java.util.Collection<BlockEntity> blokVarliklari() { return blokVarliklari.values(); }
    /** Host: every stored (non-air) block by packed position. */
    public Map<Long, BlockState> bloklar() { return java.util.Collections.unmodifiableMap(bloklar); }

    /**
     * The flags are ignored and the new state's onPlace never runs; Minecraft uses the flags for
     * neighbour updates and client sync.
     */
    public boolean m_7731_(BlockPos p, BlockState yeni, int bayrak) { // setBlock
        if (m_151570_(p)) return false;
        long k = p.m_121878_();
        BlockState eski = m_8055_(p);
        if (eski == yeni) return false;
        if (yeni.m_60795_()) bloklar.remove(k); else bloklar.put(k, yeni);
        eski.m_60734_().m_6810_(eski, this, p.m_7949_(), yeni, false);
        BlockEntity be = blokVarliklari.get(k);
        if (be != null && !yeni.m_60713_(eski.m_60734_())) { blokVarliklari.remove(k); be = null; }
        if (be == null && yeni.m_60734_() instanceof EntityBlock eb) {
            be = eb.m_142194_(p.m_7949_(), yeni);
            if (be != null) { be.m_142339_(this); blokVarliklari.put(k, be); }
        }
        return true;
    }
    public boolean m_46597_(BlockPos p, BlockState s) { return m_7731_(p, s, 3); } // setBlockAndUpdate
    public boolean m_7471_(BlockPos p, boolean hareket) { return m_7731_(p, Blocks.f_50016_.m_49966_(), 3); } // removeBlock
    public boolean m_46953_(BlockPos p, boolean dusur, Entity kiran) { // destroyBlock: drops the block's item when asked
        BlockState s = m_8055_(p);
        if (s.m_60795_()) return false;
        // Drops the block's own item, not its loot table, and leaves air where Minecraft would
        // leave the block's fluid.
        if (dusur && !f_46443_ && s.m_60734_().m_5456_() != Items.f_41852_) {
            m_7967_(new ItemEntity(this, p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, new ItemStack(s.m_60734_())));
        }
        return m_7471_(p, false);
    }
    public void m_7260_(BlockPos p, BlockState eski, BlockState yeni, int bayrak) { } // sendBlockUpdated

    /** Height above the highest block of the column that stops movement (leaves do not count). */
    public int m_6924_(Heightmap.Types tur, int x, int z) { // getHeight
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = m_8055_(p);
            if (!s.m_60812_(this, p).m_83281_() && !s.m_204336_(net.minecraft.tags.BlockTags.f_13035_) || !s.m_60819_().m_76178_()) return y + 1;
        }
        return m_141937_();
    }
    public boolean m_45527_(BlockPos p) { // canSeeSky: nothing but air above
        // Any non-air block above, even glass, hides the sky; Minecraft asks for full sky light,
        // which glass lets through.
        for (int y = p.m_123342_(); y < m_151558_(); y++) if (!m_8055_(new BlockPos(p.m_123341_(), y, p.m_123343_())).m_60795_()) return false;
        return true;
    }
    public int m_45517_(LightLayer tur, BlockPos p) { // getBrightness
        // Sky light is 15 or 0. Block light spreads one step only: a torch (14) two blocks away
        // gives 0 here but 12 in Minecraft.
        if (tur == LightLayer.SKY) return m_45527_(p) ? 15 : 0;
        int isik = m_8055_(p).getLightEmission(this, p);
        for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
            BlockPos y = p.m_121945_(d);
            isik = Math.max(isik, m_8055_(y).getLightEmission(this, y) - 1);
        }
        return isik;
    }
    public int m_46803_(BlockPos p) { // getMaxLocalRawBrightness: sky light dims at night
        // Darkening jumps between 0 and 11 with isDay, so open sky at night gives 15 - 11 = 4;
        // Minecraft darkens gradually.
        return Math.max(m_45517_(LightLayer.SKY, p) - (m_46461_() ? 0 : 11), m_45517_(LightLayer.BLOCK, p));
    }
    public boolean m_45756_(Entity e, AABB kutu) { // noCollision: no block's collision box meets the box
        // Only blocks count; Minecraft also checks collidable entities, such as boats, and the
        // world border.
        for (int x = (int) Math.floor(kutu.f_82288_); x < Math.ceil(kutu.f_82291_); x++)
            for (int y = (int) Math.floor(kutu.f_82289_); y < Math.ceil(kutu.f_82292_); y++)
                for (int z = (int) Math.floor(kutu.f_82290_); z < Math.ceil(kutu.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB k : m_8055_(p).m_60812_(this, p).m_83299_()) if (k.m_82386_(x, y, z).m_82381_(kutu)) return false;
                }
        return true;
    }
    public boolean m_45786_(Entity e) { return m_45756_(e, e.m_20191_()); } // noCollision

    // ---- entities ----
    public boolean m_7967_(Entity e) { // addFreshEntity: EntityJoinLevelEvent may cancel it
        // Only the same object counts as already added; Minecraft refuses any entity whose UUID is
        // already present.
        if (e.m_213877_() || varliklar.contains(e)) return false;
        if (e.getClass() == ItemEntity.class) { // Forge: an item with its own entity has that join in the item entity's place
            ItemStack s = ((ItemEntity) e).m_32055_();
            Entity yeni = s.m_41720_().hasCustomEntity(s) ? s.m_41720_().createEntity(this, e, s) : null;
            if (yeni != null) { e.m_146870_(); m_7967_(yeni); return false; }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        e.m_284127_(this);
        varliklar.add(e);
        e.onAddedToWorld();
        return true;
    }
    public List<Entity> varliklar() { varliklar.removeIf(Entity::m_213877_); return List.copyOf(varliklar); }
    public <T extends Entity> List<T> m_6443_(Class<T> sinif, AABB kutu, Predicate<? super T> suzgec) { // getEntitiesOfClass
        List<T> l = new ArrayList<>();
        for (Entity e : varliklar())
            if (sinif.isInstance(e) && e.m_20191_().m_82381_(kutu) && suzgec.test(sinif.cast(e))) l.add(sinif.cast(e));
        return l;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> sinif, AABB kutu) { return m_6443_(sinif, kutu, e -> !e.m_5833_()); }
    public List<Entity> m_6249_(Entity haric, AABB kutu, Predicate<? super Entity> suzgec) { // getEntities
        return m_6443_(Entity.class, kutu, e -> e != haric && suzgec.test(e));
    }
    public List<Entity> m_45933_(Entity haric, AABB kutu) { return m_6249_(haric, kutu, e -> !e.m_5833_()); }
    public Entity m_6815_(int id) { // getEntity
        for (Entity e : varliklar()) if (e.m_19879_() == id) return e;
        return null;
    }
    public List<? extends Player> m_6907_() { // players
        List<Player> l = new ArrayList<>();
        for (Entity e : varliklar()) if (e instanceof Player p) l.add(p);
        return l;
    }
    public Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public void m_7605_(Entity e, byte olay) { } // broadcastEntityEvent

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    /** A plain explosion: hurts and pushes entities within twice the power, breaks blocks within the power. */
    public void m_254849_(Entity kaynak, double x, double y, double z, float guc, ExplosionInteraction etki) { // explode
        if (f_46443_) return;
        Vec3 m = new Vec3(x, y, z);
        double r = guc * 2;
        List<Entity> vurulan = new ArrayList<>(m_6249_(kaynak, new AABB(m, m).m_82400_(r), e -> e.m_20238_(m) <= r * r));
        List<BlockPos> kirilan = new ArrayList<>();
        // Any value but NONE breaks blocks; in Minecraft MOB breaks them only when mob griefing is
        // on.
        if (etki != ExplosionInteraction.NONE) {
            int g = (int) Math.ceil(guc);
            for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274446_(m).m_7918_(-g, -g, -g), BlockPos.m_274446_(m).m_7918_(g, g, g))) {
                BlockState s = m_8055_(p);
                if (!s.m_60795_() && s.m_60800_(this, p) >= 0 && s.m_60734_().m_7325_() < guc * 4
                        && Vec3.m_82512_(p).m_82557_(m) <= guc * guc) kirilan.add(p);
            }
        }
        // No ExplosionEvent.Start is posted, so, unlike Forge, no listener can cancel the blast.
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, kirilan));
        for (Entity e : vurulan) {
            double yakinlik = 1 - Math.sqrt(e.m_20238_(m)) / r;
            // Linear falloff: power 4 (r 8) at distance 4 gives 0.5 × 56 + 1 = 29; Minecraft gives
            // (0.25 + 0.5) / 2 × 56 + 1 = 22 at full exposure.
            e.m_6469_(m_269111_().m_269036_(kaynak, kaynak), (float) (yakinlik * 7 * r + 1));
            Vec3 itis = e.m_20182_().m_82546_(m).m_82541_().m_82490_(yakinlik);
            e.m_20256_(e.m_20184_().m_82549_(itis));
        }
        for (BlockPos p : kirilan) m_46953_(p, true, kaynak);
    }

    // ---- sounds, particles, level events: dropped ----
    public void m_6263_(Player o, double x, double y, double z, SoundEvent s, SoundSource k, float ses, float perde) { } // playSound
    public void m_5594_(Player o, BlockPos p, SoundEvent s, SoundSource k, float ses, float perde) { } // playSound
    public void m_7785_(double x, double y, double z, SoundEvent s, SoundSource k, float ses, float perde, boolean gecikme) { } // playLocalSound
    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { } // addParticle
    public void m_46796_(int olay, BlockPos p, int veri) { } // levelEvent

    /** Weather: raining/thundering and the ticks left of each. */
    protected static class HavaDurumu implements ServerLevelData {
        public boolean yagmur, firtina;
        public int acikSure, yagmurSure, firtinaSure;

        @Override public int m_6558_() { return firtinaSure; }
    }
}
