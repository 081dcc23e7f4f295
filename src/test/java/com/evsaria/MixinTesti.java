package com.evsaria;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** İş 70: beş mixin derlenir ve mixin ayarında durur; ev sahibi hiçbirini uygulamaz. */
class MixinTesti {
    private static JsonObject oku(String ad) throws Exception {
        try (InputStream in = MixinTesti.class.getClassLoader().getResourceAsStream(ad)) {
            assertNotNull(in, ad);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Set<String> adlar(JsonArray a) {
        Set<String> s = new TreeSet<>();
        a.forEach(e -> s.add(e.getAsString()));
        return s;
    }

    private static byte[] sinif(String ad) throws Exception {
        try (InputStream in = MixinTesti.class.getClassLoader().getResourceAsStream(ad.replace('.', '/') + ".class")) {
            assertNotNull(in, ad);
            return in.readAllBytes();
        }
    }

    @Test
    void besMixinAyardaDururVeEvSahibiOnlariCagirmaz() throws Exception {
        JsonObject ayar = oku("evsaria.mixins.json");
        assertEquals("com.evsaria.mixin", ayar.get("package").getAsString());
        // Ortak taraf: envanter menüsü ve varlık; istemci: model, Minecraft ve pelerin katmanı
        assertEquals(Set.of("InventoryMenuMixin", "KanRengiMixin"), adlar(ayar.getAsJsonArray("mixins")));
        assertEquals(Set.of("HumanoidModelMixin", "KanKokusuMixin", "PelerinCapeMixin"), adlar(ayar.getAsJsonArray("client")));
        JsonObject refmap = oku(ayar.get("refmap").getAsString()).getAsJsonObject("mappings");
        for (String ad : List.of("InventoryMenuMixin", "KanRengiMixin", "HumanoidModelMixin", "KanKokusuMixin", "PelerinCapeMixin")) {
            String tam = "com.evsaria.mixin." + ad;
            assertTrue(new String(sinif(tam), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;"), ad);
            assertTrue(refmap.has(tam), ad);
        }
        // Ev sahibinin (stubs) hiçbir sınıfı bir mixin'e başvurmaz: etkileri kodda izlenir, çalıştırılmaz.
        assertEquals(List.of(), mixineBasvuranlar(Minecraft.class.getProtectionDomain().getCodeSource().getLocation()));
    }

    private static List<String> mixineBasvuranlar(URL kok) throws Exception {
        List<String> l = new ArrayList<>();
        Path p = Path.of(kok.toURI());
        if (Files.isDirectory(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class"))::iterator)
                    if (!p.relativize(f).startsWith("com/evsaria") && basvurur(Files.readAllBytes(f))) l.add(p.relativize(f).toString());
            }
        } else try (JarFile j = new JarFile(p.toFile())) {
            for (JarEntry g : java.util.Collections.list(j.entries()))
                if (g.getName().endsWith(".class") && basvurur(j.getInputStream(g).readAllBytes())) l.add(g.getName());
        }
        return l;
    }

    private static boolean basvurur(byte[] b) {
        return new String(b, StandardCharsets.ISO_8859_1).contains("com/evsaria/mixin/");
    }
}
