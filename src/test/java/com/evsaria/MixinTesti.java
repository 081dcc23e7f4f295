/*
 * Loads the mixin config from the classpath and checks the exact common and client mixin lists.
 * For each listed class, it confirms the bytecode carries the Mixin annotation descriptor and
 * resolves every @Inject target through the Mixin library's own ReferenceMapper built from the
 * config's refmap. Each resolved target must be an owner descriptor followed by an SRG method name
 * or a constructor, and each class must have at least one target.
 */
package com.evsaria;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.refmap.ReferenceMapper;

/** İş 70: beş mixin derlenir ve mixin ayarında; her @Inject hedefi, Mixin'in kendi ReferenceMapper'ıyla refmap'ten SRG adına çözülür. */
class MixinTesti {
    private static JsonObject oku(String ad) throws Exception {
        try (InputStream in = MixinTesti.class.getClassLoader().getResourceAsStream(ad)) {
            // A missing resource fails with its name, not a NullPointerException from the parser.
            assertNotNull(in, ad);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Set<String> adlar(JsonArray a) {
        // A set makes the comparison ignore order, and duplicates in the JSON array collapse into
        // one entry.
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
    void besMixinDerlenirVeAyardaDurur() throws Exception {
        JsonObject ayar = oku("evsaria.mixins.json");
        assertEquals("com.evsaria.mixin", ayar.get("package").getAsString());
        // Ortak taraf: envanter menüsü ve varlık; istemci: model, Minecraft ve pelerin katmanı
        assertEquals(Set.of("InventoryMenuMixin", "KanRengiMixin"), adlar(ayar.getAsJsonArray("mixins")));
        assertEquals(Set.of("HumanoidModelMixin", "KanKokusuMixin", "PelerinCapeMixin"), adlar(ayar.getAsJsonArray("client")));
        ReferenceMapper refmap;
        try (InputStream in = MixinTesti.class.getClassLoader().getResourceAsStream(ayar.get("refmap").getAsString())) {
            refmap = ReferenceMapper.read(new InputStreamReader(in, StandardCharsets.UTF_8), "refmap");
        }
        for (String ad : List.of("InventoryMenuMixin", "KanRengiMixin", "HumanoidModelMixin", "KanKokusuMixin", "PelerinCapeMixin")) {
            String tam = "com.evsaria.mixin." + ad;
            // ISO-8859-1 maps each byte to one char, so the raw class bytes can be searched for
            // the annotation's type descriptor.
            assertTrue(new String(sinif(tam), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;"), ad);
            int hedef = 0;
            for (Method m : Class.forName(tam, false, MixinTesti.class.getClassLoader()).getDeclaredMethods()) {
                Inject in = m.getAnnotation(Inject.class);
                // Methods without @Inject give an empty array, and an @Inject naming several
                // methods counts each one.
                for (String h : in == null ? new String[0] : in.method()) {
                    // Mixin, sınıfı iç adıyla (eğik çizgili) arar
                    String srg = refmap.remap(tam.replace('.', '/'), h);
                    // A target that the refmap cannot resolve would not match this shape, for
                    // example "Lpkg/Owner;m_123_(" or "<init>(".
                    assertTrue(srg.matches("L[\\w/$]+;(m_\\d+_|<init>)\\(.*"), ad + " " + h + " -> " + srg);
                    hedef++;
                }
            }
            // A mixin whose @Inject targets all vanished would fail here.
            assertTrue(hedef > 0, ad);
        }
    }
}
