/*
 * Defines keys for four mod dimensions and builds structures in them by setting block states
 * directly: prison cells on a 20×20 grid spaced 64 blocks apart, maze and parkour trials on a grid
 * spaced 128 apart, and a sanctuary island with six gates. It also holds helpers that move
 * entities between levels and pick landing points on surfaces or in the Nether. A slot number maps
 * to a grid position through the same floorMod formula in the builders and in the point helpers,
 * so they stay in step only while that formula matches everywhere. Trial builders first clear
 * their area with temizle, so building a slot again overwrites the last trial there. siginakKur
 * checks for a marker block and does nothing on later calls.
 */
package com.evsaria.guc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/**
 * GÜÇ'ün kendi boyutları ve onlar arasında taşıma araçları.
 */
public final class Boyutlar {

    /**
     * Only static members are used, so no instance is ever created.
     */
    private Boyutlar() {}

    /**
     * bizim and korunan compare level keys against these four fields with ==, so these instances
     * are the ones the checks expect.
     */
    public static final ResourceKey<Level> HAPIS    = anahtar("boyut_hapis");
    public static final ResourceKey<Level> LABIRENT = anahtar("boyut_labirent");
    public static final ResourceKey<Level> GECIT    = anahtar("boyut_gecit");
    public static final ResourceKey<Level> SIGINAK  = anahtar("boyut_siginak");

    public static final int GECIT_OLCEK = 64;
    public static final int GECIT_ZEMIN = 6;
    public static final int HAPIS_Y = 100;
    public static final int LAB_Y   = 100;
    public static final int SIGINAK_Y = 64;

    /** Labirentin kenar başına hücre sayısı. */
    public static final int LAB_HUCRE = 9;
    /** LAB_HUCRE × 3 + 1; labirent alanının kenar uzunluğu. */
    public static final int LAB_BOY = 28;

    /**
     * Every key lives in the "evsaria" namespace of the level registry, so the names passed here
     * are only the path part.
     */
    private static ResourceKey<Level> anahtar(String ad) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("evsaria", ad));
    }

    // -----------------------------------------------------------------------
    // Bölgeler
    // -----------------------------------------------------------------------

    /** Seviye modun boyutlarından biri mi. */
    public static boolean bizim(Level seviye) {
        ResourceKey<Level> k = seviye.m_46472_();
        // A level whose key is not one of the four constants, vanilla ones included, gives false.
        return k == HAPIS || k == LABIRENT || k == GECIT || k == SIGINAK;
    }

    /** Seviye HAPİS, LABİRENT ya da SIĞINAK mı. */
    public static boolean korunan(Level seviye) {
        ResourceKey<Level> k = seviye.m_46472_();
        // GECIT is left out, so the gate dimension counts as one of ours but not as protected.
        return k == HAPIS || k == LABIRENT || k == SIGINAK;
    }

    public static ServerLevel seviye(MinecraftServer sunucu, ResourceKey<Level> anahtar) {
        ServerLevel d = sunucu.m_129880_(anahtar);
        // A null lookup falls back to m_129783_, so a key whose level isn't loaded still returns a
        // level and not null.
        return d != null ? d : sunucu.m_129783_();
    }

    /** Addan boyut anahtarı okur; ad geçersizse ana dünya döner. */
    public static ResourceKey<Level> anahtarOku(String ad) {
        ResourceLocation rl = ResourceLocation.m_135820_(ad);
        // A name that can't be parsed gives Level.f_46428_ instead of throwing. A parseable name
        // for a level that doesn't exist still yields a key, and seviye then applies its fallback.
        if (rl == null) return Level.f_46428_;
        return ResourceKey.m_135785_(Registries.f_256858_, rl);
    }

    // -----------------------------------------------------------------------
    // Işınlama
    // -----------------------------------------------------------------------

    /**
     * Varlığı verilen boyuta ve konuma taşır; boyut değişince yeni varlık döner.
     */
    public static Entity isinla(Entity e, ServerLevel hedef, Vec3 v, float yRot, float xRot) {
        e.m_183634_();
        // Players are moved in one call that handles both same-level and cross-level moves, and
        // the same object comes back. m_183634_ runs before and after that move.
        if (e instanceof ServerPlayer sp) {
            sp.m_8127_();
            sp.m_8999_(hedef, v.f_82479_, v.f_82480_, v.f_82481_, yRot, xRot);
            sp.m_183634_();
            return sp;
        }
        // A non-player in the target level is only repositioned, and its motion is set to zero so
        // it doesn't drift from the new point.
        if (e.m_9236_() == hedef) {
            e.m_6021_(v.f_82479_, v.f_82480_, v.f_82481_);
            e.m_20256_(Vec3.f_82478_);
            return e;
        }
        e.m_8127_();
        e.m_20153_();
        // changeDimension may hand back a different entity object, so callers must keep using the
        // returned one. If it returns null, the original comes back.
        Entity yeni = e.changeDimension(hedef, new ITeleporter() {
            public PortalInfo getPortalInfo(Entity en, ServerLevel d,
                    Function<ServerLevel, PortalInfo> varsayilan) {
                // Skips the default portal search and always places the entity at v with zero
                // velocity and the given rotations.
                return new PortalInfo(v, Vec3.f_82478_, yRot, xRot);
            }
            public boolean playTeleportSound(ServerPlayer oyuncu, ServerLevel kaynak, ServerLevel hedefSeviye) {
                // Returning false tells Forge not to play the teleport sound.
                return false;
            }
        });
        return yeni != null ? yeni : e;
    }

    // -----------------------------------------------------------------------
    // Hücre kurucuları
    // -----------------------------------------------------------------------

    private static void koy(ServerLevel l, BlockPos p, BlockState s) {
        // Every placement in this class goes through here with flag 2, so changing the flag
        // changes all builders at once.
        l.m_7731_(p, s, 2);
    }

    /**
     * 20×20 hücrelik HAPİS düzleminde slota ait hücreyi kurar.
     *
     * @return hücrenin merkez noktası.
     */
    public static Vec3 hucreKur(ServerLevel l, int slot) {
        // Column is slot mod 20 and row is (slot / 20) mod 20, each shifted by −10 and scaled by
        // 64. Slot 43 gives cx = (3−10)·64 = −448 and cz = (2−10)·64 = −512. Slots 400 apart share
        // a cell. Slot −1 gives column 19 but row 0, because the division truncates toward zero.
        int cx = (Math.floorMod(slot, 20) - 10) * 64;
        int cz = (Math.floorMod(slot / 20, 20) - 10) * 64;
        int y  = HAPIS_Y;

        BlockState taban  = Blocks.f_220863_.m_49966_();
        BlockState sinir  = Blocks.f_50375_.m_49966_();
        // An 11×11 footprint: a solid layer at y−2, a floor at y−1 ringed by sinir, and air from y
        // to y+4 inside the ring under a sinir ceiling at y+5. That leaves a 9×9 room five blocks
        // high.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                boolean kenar = Math.abs(dx) == 5 || Math.abs(dz) == 5;
                koy(l, new BlockPos(cx + dx, y - 2, cz + dz), sinir);
                koy(l, new BlockPos(cx + dx, y - 1, cz + dz), kenar ? sinir : taban);
                for (int h = 0; h <= 5; h++) {
                    koy(l, new BlockPos(cx + dx, y + h, cz + dz),
                        kenar || h == 5 ? sinir : Blocks.f_50016_.m_49966_());
                }
            }
        }
        // Merkez blok ve çevresindeki dört blok
        koy(l, new BlockPos(cx, y - 1, cz), Blocks.f_50723_.m_49966_());
        // For each of the four horizontal directions, the floor block two steps from the centre is
        // replaced.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            koy(l, new BlockPos(cx, y - 1, cz).m_5484_(d, 2),
                Blocks.f_220855_.m_49966_());
        }
        // Köşelerde sütun ve altlarında asılı fenerler
        for (int[] k : new int[][]{{-3, -3}, {3, -3}, {-3, 3}, {3, 3}}) {
            // Pillars fill h = 2…4 at the four (±3, ±3) points. The lantern goes at y+1, directly
            // under each pillar.
            for (int h = 2; h <= 4; h++) {
                koy(l, new BlockPos(cx + k[0], y + h, cz + k[1]), Blocks.f_50184_.m_49966_());
            }
            koy(l, new BlockPos(cx + k[0], y + 1, cz + k[1]),
                Blocks.f_50682_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
        }
        // Merkezden 8 blok doğuda 3×3 zemin
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // The pad covers x from cx+7 to cx+9, outside the wall ring at dx = 5. It is the
                // floor hucreGozlem points to, and the 64-block spacing keeps it clear of the next
                // cell.
                koy(l, new BlockPos(cx + 8 + dx, y - 1, cz + dz), Blocks.f_220863_.m_49966_());
            }
        }
        // The floor top is at y, so the returned point stands on the floor in the middle of the
        // centre block.
        return new Vec3(cx + 0.5, y, cz + 0.5);
    }

    /** Hücrenin merkez noktası. */
    public static Vec3 hucreMerkez(int slot) {
        // Must use the same formula as hucreKur, or teleports will miss the cells that were built.
        return new Vec3((Math.floorMod(slot, 20) - 10) * 64 + 0.5, HAPIS_Y,
                (Math.floorMod(slot / 20, 20) - 10) * 64 + 0.5);
    }

    /** Merkezden 8 blok doğudaki gözlem noktası. */
    public static Vec3 hucreGozlem(int slot) {
        // Adds 8 on x, landing on the middle of the 3×3 pad built in hucreKur.
        return hucreMerkez(slot).m_82520_(8.0, 0.0, 0.0);
    }

    // -----------------------------------------------------------------------
    // Sınavlar: labirent + parkur
    // -----------------------------------------------------------------------

    /**
     * Kurulan sınavın türü ve noktaları: başlangıç, çıkış, ara nokta ve gözlem.
     */
    public record Sinav(boolean parkur, Vec3 baslangic, Vec3 cikis, Vec3 araNokta, Vec3 gozlem) {}

    /**
     * Same column/row mapping as the cells but spaced 128. Parkour clears exactly 128 blocks in x
     * (bx−4 to bx+123), so neighbouring slots don't overlap.
     */
    private static int[] koken(int slot) {
        return new int[]{
            (Math.floorMod(slot, 20) - 10) * 128,
            (Math.floorMod(slot / 20, 20) - 10) * 128
        };
    }

    /**
     * LAB_HUCRE × LAB_HUCRE hücreden oluşan labirent kurar. Derinlik öncelikli
     * geri izlemeyle oluşturulur; döngü yoktur, her hücreden çıkışa bir yol vardır.
     */
    public static Sinav labirentKur(ServerLevel l, int slot, RandomSource r) {
        int[] k = koken(slot);
        int bx = k[0];
        int bz = k[1];
        int y = LAB_Y - 1;  // tabla; duvarlar onun hemen üstüne oturur
        final int N = LAB_HUCRE;
        final int S = LAB_BOY;

        // Önceki kurulumdan kalan bloklar silinir
        temizle(l, bx - 4, bz - 4, bx + 60, bz + 60);

        // Açık geçitler: dogu[x][z] (x,z)→(x+1,z), guney[x][z] (x,z)→(x,z+1)
        boolean[][] dogu = new boolean[N][N];
        // A passage is always stored on the west or north cell of the pair, so each wall between
        // two cells has exactly one flag.
        boolean[][] guney = new boolean[N][N];
        boolean[][] gezildi = new boolean[N][N];
        // The stack holds the current path. The top cell is extended until it has no unvisited
        // neighbours, then popped.
        Deque<int[]> yigin = new ArrayDeque<>();
        yigin.push(new int[]{0, 0});
        gezildi[0][0] = true;
        // The grid is fully connected, so every one of the N·N cells gets visited. That opens
        // exactly N·N−1 = 80 passages, a spanning tree with no loops.
        while (!yigin.isEmpty()) {
            int[] c = yigin.peek();
            List<int[]> komsu = new ArrayList<>();
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int nx = c[0] + d[0];
                int nz = c[1] + d[1];
                if (nx >= 0 && nz >= 0 && nx < N && nz < N && !gezildi[nx][nz]) {
                    komsu.add(new int[]{nx, nz, d[0], d[1]});
                }
            }
            if (komsu.isEmpty()) { yigin.pop(); continue; }
            // Picks one of the unvisited neighbours at random. Entries 2 and 3 hold the step
            // direction, which decides which flag to set below.
            int[] n = komsu.get(r.m_188503_(komsu.size()));
            if (n[2] == 1)            dogu[c[0]][c[1]] = true;    // (sx,sz)→(sx+1,sz)
            else if (n[2] == -1)      dogu[n[0]][n[1]] = true;
            else if (n[3] == 1)       guney[c[0]][c[1]] = true;
            else                      guney[n[0]][n[1]] = true;
            gezildi[n[0]][n[1]] = true;
            yigin.push(new int[]{n[0], n[1]});
        }

        BlockState duvar = Blocks.f_220863_.m_49966_();
        BlockState zemin = Blocks.f_152555_.m_49966_();
        BlockState hava  = Blocks.f_50016_.m_49966_();
        BlockState sinir = Blocks.f_50375_.m_49966_();

        // Cell i covers block columns 3i+1 and 3i+2. Multiples of 3 are wall lines, and S = 28
        // runs from the outer wall at 0 to the outer wall at 27.
        for (int x = 0; x < S; x++) {
            for (int z = 0; z < S; z++) {
                boolean hucreIci = (x % 3 != 0) && (z % 3 != 0);
                // A wall column opens only toward its neighbour cell. At x = 6, z = 4 the check
                // reads dogu[1][1], the passage from cell (1,1) to (2,1). The x > 0 and x < S−1
                // checks keep the outer border closed, and points where both coordinates are
                // multiples of 3 stay solid.
                boolean acik = hucreIci
                    || (x % 3 == 0 && z % 3 != 0 && x > 0 && x < S - 1 && dogu[x / 3 - 1][z / 3])
                    || (z % 3 == 0 && x % 3 != 0 && z > 0 && z < S - 1 && guney[x / 3][z / 3 - 1]);
                BlockPos t = new BlockPos(bx + x, y, bz + z);
                // Each column gets sinir below the floor at y−1, floor at y, three blocks of air
                // or wall, and a sinir roof at y+4, so the maze is closed above.
                koy(l, t.m_7495_(), sinir);
                // Bazı hücre merkezlerine ve rastgele noktalara farklı zemin
                BlockState zz = zemin;
                // Cell (0,0) gives 0 and cell (1,1) gives 10, so both get the special floor. Cell
                // (1,0) gives 7 and doesn't. The 6% roll draws from r only when this test fails.
                if (hucreIci && x % 3 == 1 && z % 3 == 1 && (x / 3 * 7 + z / 3 * 3) % 5 == 0) {
                    zz = Blocks.f_220860_.m_49966_();
                } else if (r.m_188501_() < 0.06f) {
                    zz = Blocks.f_220855_.m_49966_();
                }
                koy(l, t, zz);
                for (int h = 0; h < 3; h++) koy(l, t.m_6630_(1 + h), acik ? hava : duvar);
                koy(l, t.m_6630_(4), sinir);
            }
        }

        // Çıkış son hücrede, başlangıç ilk hücrede
        int ex = bx + 1 + (N - 1) * 3;
        int ez = bz + 1 + (N - 1) * 3;
        for (int dx = 0; dx <= 1; dx++)
            for (int dz = 0; dz <= 1; dz++)
                koy(l, new BlockPos(ex + dx, y, ez + dz), Blocks.f_50723_.m_49966_());
        Vec3 cikis = new Vec3(ex + 1.0, y + 1, ez + 1.0);
        // bx+2.0 is the shared corner of the first cell's 2×2 interior. The observation point sits
        // at the middle (14.0) and one block above the roof.
        Vec3 bas = new Vec3(bx + 2.0, y + 1, bz + 2.0);
        Vec3 gozlem = new Vec3(bx + S / 2.0, y + 5, bz + S / 2.0);
        // A maze has no midpoint, so the start doubles as araNokta.
        return new Sinav(false, bas, cikis, bas, gozlem);
    }

    /**
     * Atlama parkuru kurar: başlangıç platformu, 16 atlama taşı, çıkış platformu
     * ve başlangıcın yanında yüksek bir gözlem platformu.
     */
    public static Sinav parkurKur(ServerLevel l, int slot, RandomSource r) {
        int[] k = koken(slot);
        int bx = k[0];
        int bz = k[1];
        temizle(l, bx - 4, bz - 4, bx + 123, bz + 60);

        int y = LAB_Y - 1;

        // 1. Başlangıç platformu
        for (int dx = 0; dx < 3; dx++)
            for (int dz = 0; dz < 3; dz++)
                koy(l, new BlockPos(bx + dx, y, bz + 20 + dz), Blocks.f_50735_.m_49966_());
        Vec3 bas = new Vec3(bx + 1.5, y + 1, bz + 21.5);

        // 2. Atlama taşları; sekizinci taş ara noktadır
        int maxX = bx + 2;
        int minZ = bz + 20;
        int boy = 3;
        Vec3 ara = bas;
        for (int i = 0; i < 16; i++) {
            // Each stone is 1×1 with a 30% chance, otherwise 2×2. The eighth stone (i == 7) is
            // always 2×2 and level because it is the checkpoint.
            int yeniBoy = (i == 7) ? 2 : (r.m_188501_() < 0.3f ? 1 : 2);
            int[] adimlar = {-1, 0, 0, 1};
            int dy = (i == 7) ? 0 : adimlar[r.m_188503_(4)];
            // Keeps the stone height within LAB_Y ± 6 by dropping the step when it would leave
            // that band.
            if (y + dy > LAB_Y + 6 || y + dy < LAB_Y - 6) dy = 0;
            // bosluk is the count of empty columns, since x0 = maxX + 1 + bosluk. For the first
            // stone with bosluk 2, x0 = bx+5, leaving bx+3 and bx+4 empty. Climbs get a gap of
            // 1–2, other steps 2–3.
            int bosluk = dy > 0 ? 1 + r.m_188503_(2) : 2 + r.m_188503_(2);
            if (yeniBoy == 1 && dy >= 0) bosluk = Math.min(bosluk, 2);
            int yanKayma = r.m_188503_(3) - 1;
            int x0 = maxX + 1 + bosluk;
            // Centres the new stone on the last one before the random ±1 sidestep. Going from
            // width 3 to 1 gives an offset of 1, from 3 to 2 gives 0, and from 1 to 2 gives −1/2,
            // which Java truncates to 0.
            int z0 = minZ + (boy - yeniBoy) / 2 + yanKayma;
            // The stone's north edge stays between bz+4 and bz+40, inside the cleared z range.
            z0 = Math.max(bz + 4, Math.min(bz + 40, z0));
            y += dy;
            BlockState tas;
            // Index 7 gets its own block. Indices 2, 6, 10 and 14 get the second, and 3, 8 and 13
            // the third. All others get the default.
            if (i == 7) tas = Blocks.f_50386_.m_49966_();
            else if (i % 4 == 2) tas = Blocks.f_220859_.m_49966_();
            else if (i % 5 == 3) tas = Blocks.f_152490_.m_49966_();
            else tas = Blocks.f_50443_.m_49966_();
            for (int dx = 0; dx < yeniBoy; dx++)
                for (int dz = 0; dz < yeniBoy; dz++)
                    koy(l, new BlockPos(x0 + dx, y, z0 + dz), tas);
            if (i == 7) ara = new Vec3(x0 + yeniBoy / 2.0, y + 1, z0 + yeniBoy / 2.0);
            // Each stone moves maxX forward by at most 3 + 2 = 5. Sixteen stones end by bx+82, so
            // the exit platform ends by bx+87, well inside the area temizle cleared.
            maxX = x0 + yeniBoy - 1;
            minZ = z0;
            boy = yeniBoy;
        }

        // 3. Çıkış platformu
        int x0 = maxX + 3;
        // The exit sits two empty columns past the last stone, at that stone's height, shifted one
        // block north so its 3 blocks of width roughly line up.
        int z0 = minZ - 1;
        for (int dx = 0; dx < 3; dx++)
            for (int dz = 0; dz < 3; dz++) {
                BlockState a = (dx == 1 && dz == 1) ? Blocks.f_50723_.m_49966_()
                                                    : Blocks.f_50735_.m_49966_();
                koy(l, new BlockPos(x0 + dx, y, z0 + dz), a);
            }
        Vec3 cikis = new Vec3(x0 + 1.5, y + 1, z0 + 1.5);

        // 4. Gözlem platformu
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                koy(l, new BlockPos(bx - 3 + dx, LAB_Y + 6, bz + 21 + dz), Blocks.f_152498_.m_49966_());
        // The 3×3 platform at y = LAB_Y+6 is centred on bx−3, so the point bx−2.5 lands on its
        // middle block. It is level with the start in z (bz+21).
        Vec3 gozlem = new Vec3(bx - 2.5, LAB_Y + 7, bz + 21.5);

        return new Sinav(true, bas, cikis, ara, gozlem);
    }

    /**
     * Scans 19 layers, LAB_Y−9 to LAB_Y+9, which covers the maze's roof and the ±6 parkour band.
     * It only writes positions that are not already air, which saves block updates on empty space.
     */
    private static void temizle(ServerLevel l, int x0, int z0, int x1, int z1) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (int y = LAB_Y - 9; y <= LAB_Y + 9; y++) {
                    m.m_122178_(x, y, z);
                    if (!l.m_8055_(m).m_60795_()) l.m_7731_(m, Blocks.f_50016_.m_49966_(), 2);
                }
    }

    // -----------------------------------------------------------------------
    // SIĞINAK: altı kapı + merkez
    // -----------------------------------------------------------------------

    /** Sığınaktaki kapıların sırası. */
    public static final String[] KAPILAR = {"dunya", "nether", "end", "gecit", "hapis", "labirent"};

    /** Her kapının zemin taşı, KAPILAR sırasıyla. */
    private static final BlockState[] KAPI_TASI = {
        Blocks.f_50440_.m_49966_(),
        Blocks.f_50699_.m_49966_(),
        Blocks.f_50259_.m_49966_(),
        Blocks.f_50492_.m_49966_(),
        Blocks.f_50723_.m_49966_(),
        Blocks.f_220863_.m_49966_()
    };

    /** i. kapının merkezi; merkezden 7 blok uzakta, altıgen düzende. */
    public static Vec3 kapiMerkez(int i) {
        // Gate i sits at 60°·i on a radius of 7, rounded to whole blocks. i = 0 gives (7.5, 0.5),
        // i = 1 gives (4.5, 6.5) from 3.5 and 6.06, and i = 3 gives (−6.5, 0.5). Indices 6 and up
        // repeat earlier gates.
        double a = i * Math.PI / 3.0;
        return new Vec3(Math.round(Math.cos(a) * 7.0) + 0.5, SIGINAK_Y,
                        Math.round(Math.sin(a) * 7.0) + 0.5);
    }

    /** Sığınağın merkez noktası. */
    public static Vec3 siginakMerkez() {
        return new Vec3(0.5, SIGINAK_Y, 0.5);
    }

    /** Sığınak adasını bir kez kurar: zemin, alt katmanlar, merkez ve kapılar.
     *  Merkez blok zaten varsa hiçbir şeye dokunmaz. */
    public static void siginakKur(ServerLevel l) {
        int y = SIGINAK_Y - 1;
        // The marker at the centre is what later calls check, so a second call leaves the island
        // untouched.
        if (l.m_8055_(new BlockPos(0, y, 0)).m_60713_(Blocks.f_50729_)) return;   // zaten mevcut
        // Uses the level's own random source, so floor mixing and layer depths differ between
        // builds.
        RandomSource r = l.f_46441_;
        for (int dx = -11; dx <= 11; dx++)
            for (int dz = -11; dz <= 11; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                // Only columns within 10.6 of the centre become the island, a round disk inside
                // the 23×23 loop. A column like (4,2), at distance 4.47, falls on the inner ring.
                if (d > 10.6) continue;
                BlockState zemin = (Math.abs(d - 4.5) < 0.5 || Math.abs(d - 9.6) < 0.5)
                        ? Blocks.f_152490_.m_49966_()      // halkalar
                        : (r.m_188501_() < 0.2f ? Blocks.f_50736_.m_49966_()
                           : Blocks.f_50735_.m_49966_());
                koy(l, new BlockPos(dx, y, dz), zemin);
                // Kenara doğru incelen alt katmanlar
                for (int k = 1; k <= 7 && !(d > 10.6 - k * 1.45 + r.m_188500_() * 0.6); k++) {
                    koy(l, new BlockPos(dx, y - k, dz),
                        k > 4 ? Blocks.f_50080_.m_49966_()
                        : (r.m_188501_() < 0.5f ? Blocks.f_50259_.m_49966_()
                           : Blocks.f_50730_.m_49966_()));
                }
            }
        // Set last among the base blocks, and the early-return check looks at this position.
        koy(l, new BlockPos(0, y, 0), Blocks.f_50729_.m_49966_());
        koy(l, new BlockPos(0, y + 1, 0), Blocks.f_50489_.m_49966_());
        // Kapılar
        for (int i = 0; i < KAPILAR.length; i++) {
            Vec3 m = kapiMerkez(i);
            BlockPos p = BlockPos.m_274561_(m.f_82479_, y, m.f_82481_);
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    koy(l, p.m_7918_(dx, 0, dz), KAPI_TASI[i]);
            // Merkeze bakan yöne dik iki sütun ve üstlerinde başlık
            double a = i * Math.PI / 3.0;
            // The vector (−sin a, cos a)·2 is perpendicular to the line to the centre. i = 0 gives
            // (0, 2) and i = 1 gives (−2, 1).
            int yx = (int) Math.round(-Math.sin(a) * 2.0);
            int yz = (int) Math.round(Math.cos(a) * 2.0);
            if (yx == 0 && yz == 0) yz = 2;
            // Two pillars rise four blocks at ±(yx, yz), and caps at height 5 sit on both pillars
            // and over the gate centre.
            for (int h = 1; h <= 4; h++) {
                koy(l, p.m_7918_(yx, h, yz), Blocks.f_50080_.m_49966_());
                koy(l, p.m_7918_(-yx, h, -yz), Blocks.f_50080_.m_49966_());
            }
            koy(l, p.m_7918_(yx, 5, yz), Blocks.f_50723_.m_49966_());
            koy(l, p.m_7918_(-yx, 5, -yz), Blocks.f_50723_.m_49966_());
            koy(l, p.m_7918_(0, 5, 0), Blocks.f_50723_.m_49966_());
            // Sütunlar iki blok uzaktaysa başlıktaki boşluklar doldurulur
            if (Math.abs(yx) == 2 || Math.abs(yz) == 2) {
                koy(l, p.m_7918_(yx / 2, 5, yz / 2), Blocks.f_50080_.m_49966_());
                koy(l, p.m_7918_(-yx / 2, 5, -yz / 2), Blocks.f_50080_.m_49966_());
            }
        }
    }

    // -----------------------------------------------------------------------
    // Yüzey + güvenli çıkış
    // -----------------------------------------------------------------------

    /**
     * Verilen sütundaki yüzey noktasını bulur; sütun boşsa dünyanın doğuş
     * noktasının üstünü döner.
     */
    public static Vec3 yuzey(ServerLevel l, double x, double z) {
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        // Fetches the chunk containing the column before the heightmap lookup. The shift gives the
        // right chunk for negative coordinates too: x = −0.5 floors to −1, and −1 >> 4 is −1.
        l.m_6325_(bx >> 4, bz >> 4);
        int y = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
        // A height at or just above the level's minimum means the column holds nothing. The
        // fallback then returns one block above the m_220360_ position.
        if (y <= l.m_141937_() + 1) {
            BlockPos s = l.m_220360_();
            return new Vec3(s.m_123341_() + 0.5, s.m_123342_() + 1, s.m_123343_() + 0.5);
        }
        return new Vec3(bx + 0.5, y, bz + 0.5);
    }

    /**
     * Nether'da verilen noktanın çevresinde 3×3 aday sütunda güvenli bir iniş
     * noktası arar: iki blok hava ve altında sağlam, sıvısız bir blok.
     * Bulunamazsa Y=70'te küçük bir platform açar.
     */
    public static Vec3 netherGuvenli(ServerLevel l, int x, int z) {
        // Tries nine columns at offsets −6, 0 and +6 on each axis. The given point itself is the
        // fifth try (deneme 4), not the first.
        for (int deneme = 0; deneme < 9; deneme++) {
            int cx = x + ((deneme % 3) - 1) * 6;
            int cz = z + ((deneme / 3) - 1) * 6;
            l.m_6325_(cx >> 4, cz >> 4);
            // Scans down from y = 118 to 33 and takes the first match from the top. It needs two
            // air blocks with a sturdy, fluid-free block below that is not f_50450_.
            for (int y = 118; y > 32; y--) {
                BlockPos p = new BlockPos(cx, y, cz);
                BlockState alt = l.m_8055_(p.m_7495_());
                if (l.m_8055_(p).m_60795_() && l.m_8055_(p.m_7494_()).m_60795_()
                        && alt.m_60783_(l, p.m_7495_(), Direction.UP)
                        && alt.m_60819_().m_76178_()
                        && !alt.m_60713_(Blocks.f_50450_)) {
                    return new Vec3(cx + 0.5, y, cz + 0.5);
                }
            }
        }
        // Uygun yer yoksa 3×3 zemin ve üstünde üç blok boşluk açılır
        BlockPos p = new BlockPos(x, 70, z);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                koy(l, p.m_7918_(dx, -1, dz), Blocks.f_50080_.m_49966_());
                for (int h = 0; h < 3; h++) koy(l, p.m_7918_(dx, h, dz), Blocks.f_50016_.m_49966_());
            }
        return new Vec3(x + 0.5, 70, z + 0.5);
    }

    /** End platformunu kurar ve iniş noktasını döner. */
    public static Vec3 endGiris(ServerLevel end) {
        // The platform is built before the point is returned, so an entity sent there lands on it.
        // The landing is the fixed f_8562_ position, centred only in x and z.
        ServerLevel.m_8617_(end);
        BlockPos p = ServerLevel.f_8562_;
        return new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
    }
}
