/*
 * Checks in one test that loading the evsaria mod through the console host leaves each game
 * registry with the expected number of evsaria entries. It also checks that registered objects
 * resolve, that the server config file is written with its defaults, and that the network channel
 * has the expected name, version and message list. The loader comes from Konsoldan, so the test
 * only reads state set up by that shared console instead of loading the mod itself. The sayi
 * helper turns each registry name into a count of evsaria entries.
 */
package com.evsaria;

import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.kolye.Kolye;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.YetenekPaketi;

import java.nio.file.Files;
import java.nio.file.Path;

import konsol.Yukleyici;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

/** İş 1: mod, ev sahibinin yükleme yolundan geçerek her şeyini kaydeder. */
class YuklemeTest {

    /**
     * Builds the registry name under the minecraft namespace, for example "item" becomes
     * minecraft:item, then asks that registry's sayi for the evsaria count.
     */
    private static long sayi(String kayit) {
        return ForgeRegistry.adla(new ResourceLocation("minecraft", kayit)).sayi("evsaria");
    }

    @Test
    void modYuklenirVeHerSeyiKaydeder() {
        // Kayıtlar statik: mod JVM başına bir kez, konsolun yüklemesiyle yüklenir.
        Yukleyici y = Konsoldan.konsol().yukleyici;
        Path dizin = Konsoldan.dizin();

        assertEquals("evsaria", y.modId);
        // The message supplier runs only on failure, so the error list is printed only when
        // loading went wrong.
        assertTrue(y.hatalar.isEmpty(), () -> "yükleme hataları: " + y.hatalar);
        assertEquals(2, sayi("mob_effect"));
        assertEquals(7, sayi("block"));
        assertEquals(1, sayi("block_entity_type"));
        assertEquals(91, sayi("item"));
        assertEquals(13, sayi("entity_type"));
        // Sound events are checked only for being present, not for an exact count.
        assertTrue(sayi("sound_event") > 0);
        assertEquals(1, sayi("menu"));
        assertEquals(1, sayi("recipe_type"));
        assertEquals(1, sayi("recipe_serializer"));
        assertEquals(3, sayi("creative_mode_tab"));

        // RegistryObject'ler dolu, öznitelikler ve kolye yeteneği kayıtlı
        assertSame(ModItems.OBUR_CENESI.get(), ForgeRegistry.adla(new ResourceLocation("minecraft", "item"))
                .getValue(new ResourceLocation("evsaria", "obur_cenesi")));
        assertNotNull(DefaultAttributes.m_22297_(ModEntities.MANKEN.get()));
        assertNotNull(DefaultAttributes.m_22297_(ModEntities.AGAC_MUHAFIZ.get()));
        assertTrue(Kolye.KAP.isRegistered());

        // SERVER ayarı varsayılanlarıyla yazılır ve okunur
        assertTrue(Files.exists(dizin.resolve("serverconfig/evsaria-server.toml")));
        // 1.0 is the value read back from the freshly written file, which shows the default
        // round-trips through the TOML.
        assertEquals(1.0, Ayarlar.HASAR_CARPANI.get());

        // Kanal evsaria:ana, sürüm "9", 14 mesaj, ilk ikisi sırasıyla
        assertEquals(new ResourceLocation("evsaria", "ana"), ModNetwork.KANAL.ad());
        assertEquals("9", ModNetwork.KANAL.surum());
        assertEquals(14, ModNetwork.KANAL.mesajlar().size());
        assertEquals(YetenekPaketi.class, ModNetwork.KANAL.mesajlar().get(0).tur());
    }
}
