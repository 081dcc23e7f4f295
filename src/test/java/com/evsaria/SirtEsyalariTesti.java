/*
 * Checks which carried weapons are drawn on the player's back. It reads the static asili map in
 * the client back layer, which is keyed by entity id. Cases fill the inventory and change the
 * selected slot or off hand. They then let ten ticks pass so the list reaches the client, and
 * compare it with the expected item order.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.evsaria.client.SirtEsyaLayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 26: sırttaki silahlar; istemcinin sırt katmanına ulaşan liste okunur. */
class SirtEsyalariTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @SuppressWarnings("unchecked")
    private static List<Item> sirtta() throws ReflectiveOperationException {
        // Reflection reaches the private static field. A player with no entry yields an empty list
        // rather than null.
        var f = SirtEsyaLayer.class.getDeclaredField("asili");
        f.setAccessible(true);
        return ((Map<Integer, List<Item>>) f.get(null)).getOrDefault(Konsoldan.konsol().oyuncu.m_19879_(), List.of());
    }

    @Test
    void tasinanSilahlarSirttaSiraylaGorunurEldekiGorunmez() throws Exception {
        yap("give evsaria:firtina_cekici", "give evsaria:keskin_tufegi", "give evsaria:donen_kalkan", "give evsaria:infazci_pompali",
                "give evsaria:infazci_pompali", "tick 10");
        // eldeki çekiç yok; her tür bir kez, listedeki sırayla
        assertEquals(List.of(ModItems.KESKIN_TUFEGI.get(), ModItems.INFAZCI_POMPALI.get(), ModItems.DONEN_KALKAN.get()), sirtta());
        yap("slot 1", "tick 10");
        // Selecting the rifle in slot 1 hides it and brings the hammer in after the shield.
        assertEquals(List.of(ModItems.INFAZCI_POMPALI.get(), ModItems.DONEN_KALKAN.get(), ModItems.FIRTINA_CEKICI.get()), sirtta());
        // dokuz türün hepsi taşınınca (eldeki ikinci pompalı) çekiç de sırta ulaşır
        yap("give evsaria:gelgit_mizragi", "give evsaria:run_asasi", "give evsaria:hayat_asasi", "give evsaria:sahin_yayi",
                "give evsaria:infazci_tabancasi", "slot 4", "tick 10");
        // Slot 4 holds the second shotgun, while the first shotgun in slot 3 keeps that type
        // visible. All asilabilir() types therefore show, in that order.
        assertEquals(SirtEsyalari.asilabilir(), sirtta());
    }

    @Test
    void ikinciEldekiTurGizlenirBosListeSirtiTemizler() throws Exception {
        yap("give evsaria:infazci_tabancasi", "give evsaria:donen_kalkan", "slot 5", "tick 10");
        // Slot 5 is empty, so nothing is held and both items show.
        assertEquals(List.of(ModItems.DONEN_KALKAN.get(), ModItems.INFAZCI_TABANCASI.get()), sirtta());
        // Putting a shield in the off hand hides the shield type, even though slot 1 still carries
        // one.
        Konsoldan.konsol().oyuncu.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.DONEN_KALKAN.get()));
        yap("tick 10");
        assertEquals(List.of(ModItems.INFAZCI_TABANCASI.get()), sirtta());
        yap("slot 0", "tick 10");
        // With the pistol held and the shield in the off hand, nothing is left to show and the
        // list reads as empty.
        assertEquals(List.of(), sirtta());
    }
}
