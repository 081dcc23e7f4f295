// Stand-in for the host: the world the console's server starts with: a flat overworld around the spawn, one level
// per dimension file of the mod (with its dimension type and flat layers), and the recipes and advancements of the data packs.
package konsol;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.registries.ForgeRegistry;

public class Dunya {
    /** Half the side of the flat square; its top (grass) is at y = -61, so players stand at -60. */
    static final int YARICAP = 64, UST = -61;

    private static final Map<ServerLevel, JsonObject> BOYUTLAR = new java.util.LinkedHashMap<>();

    static void kur(Konsol k) {
        duzle(k.dunya);
        Map<String, JsonObject> turler = dosyalar("dimension_type");
        dosyalar("dimension").forEach((id, json) -> {
            ResourceKey<Level> anahtar = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
            JsonObject t = turler.get(new ResourceLocation(json.get("type").getAsString()).toString());
            if (t != null) Level.BOYUT_TURLERI.put(anahtar, new DimensionType(t.get("has_skylight").getAsBoolean(),
                    t.get("ultrawarm").getAsBoolean(), t.get("min_y").getAsInt(), t.get("height").getAsInt()));
            ServerLevel l = new ServerLevel(k.sunucu, anahtar);
            BOYUTLAR.put(l, json);
            katmanlar(l, json);
        });
        dosyalar("recipes").forEach((id, json) -> k.dunya.m_7465_().yukle(new ResourceLocation(id), json));
        dosyalar("advancements").forEach((id, json) -> k.sunucu.m_129889_().ekle(new ResourceLocation(id), Advancement.yukle(new ResourceLocation(id), json)));
    }

    /** The flat ground's block at a position (air above and around it). */
    static BlockState zemin(BlockPos p) {
        if (Math.abs(p.m_123341_()) > YARICAP || Math.abs(p.m_123343_()) > YARICAP || p.m_123342_() > UST || p.m_123342_() < -64) return Blocks.f_50016_.m_49966_();
        return (p.m_123342_() == UST ? Blocks.f_50440_ : Blocks.f_50493_).m_49966_();
    }

    /** Every level back to how the world started: placed blocks removed, the ground put back. */
    public static void sifirla(Konsol k) {
        for (ServerLevel l : seviyeler(k.sunucu)) {
            for (Long p : new java.util.ArrayList<>(l.bloklar().keySet())) {
                BlockPos b = BlockPos.m_122022_(p);
                BlockState z = l == k.dunya ? zemin(b) : Blocks.f_50016_.m_49966_();
                if (l.m_8055_(b) != z) l.m_7731_(b, z, 2);
            }
            if (l == k.dunya) duzle(l);
            else if (BOYUTLAR.containsKey(l)) katmanlar(l, BOYUTLAR.get(l));
        }
    }

    static void duzle(ServerLevel l) {
        for (int x = -YARICAP; x <= YARICAP; x++)
            for (int z = -YARICAP; z <= YARICAP; z++)
                for (int y = -64; y <= UST; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (l.m_8055_(p) != zemin(p)) l.m_7731_(p, zemin(p), 2);
                }
    }

    /** A flat generator's layers, from the bottom of the level up, over a small square (unknown blocks: stone). */
    private static void katmanlar(ServerLevel l, JsonObject json) {
        JsonObject ayar = json.getAsJsonObject("generator").getAsJsonObject("settings");
        if (ayar == null || !ayar.has("layers")) return;
        int y = l.m_141937_();
        ForgeRegistry<Block> bloklar = ForgeRegistry.adla(new ResourceLocation("minecraft", "block"));
        for (JsonElement e : ayar.getAsJsonArray("layers")) {
            Block b = bloklar.getValue(new ResourceLocation(e.getAsJsonObject().get("block").getAsString()));
            BlockState s = (b != null ? b : Blocks.f_50069_).m_49966_();
            for (int n = e.getAsJsonObject().get("height").getAsInt(); n > 0; n--, y++)
                for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) l.m_7731_(new BlockPos(x, y, z), s, 2);
        }
    }

    /** Every data/<ns>/<kind>/**.json on the class path, by id (<ns>:<path without .json>). */
    static Map<String, JsonObject> dosyalar(String tur) {
        Map<String, JsonObject> m = new TreeMap<>();
        try {
            for (URL url : Collections.list(Dunya.class.getClassLoader().getResources("data"))) {
                Path kok = kok(url);
                try (Stream<Path> ad = Files.list(kok)) {
                    for (Path ns : (Iterable<Path>) ad::iterator) {
                        Path dizin = ns.resolve(tur);
                        if (!Files.isDirectory(dizin)) continue;
                        try (Stream<Path> s = Files.walk(dizin)) {
                            for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".json"))::iterator) {
                                String yol = dizin.relativize(p).toString().replace('\\', '/').replaceAll("\\.json$", "");
                                try (Reader r = Files.newBufferedReader(p)) {
                                    m.put(ns.getFileName().toString().replace("/", "") + ":" + yol, JsonParser.parseReader(r).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read data/*/" + tur, e);
        }
        return m;
    }

    private static Path kok(URL url) throws IOException, java.net.URISyntaxException {
        URI uri = url.toURI();
        if (!uri.getScheme().equals("jar")) return Paths.get(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }

    static List<ServerLevel> seviyeler(MinecraftServer s) {
        List<ServerLevel> l = new java.util.ArrayList<>();
        s.m_129785_().forEach(l::add);
        return l;
    }
}
