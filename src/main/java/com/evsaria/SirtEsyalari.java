package com.evsaria;

import com.evsaria.network.ModNetwork;
import com.evsaria.network.SirtPaketi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Oyuncuların envanterinde taşıdığı, sırtta asılı gösterilecek eşyaları bulur ve
 * {@link SirtPaketi} ile oyuncunun kendisine ve izleyicilere yollar.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class SirtEsyalari {
    private SirtEsyalari() {}

    /** Sırtta asılı gösterilebilen eşyalar; sıralama bu listedeki sırayla. */
    public static List<Item> asilabilir() {
        // The order here sets the back order. A new list is built on every call.
        return List.of(
                ModItems.KESKIN_TUFEGI.get(), ModItems.INFAZCI_POMPALI.get(),
                ModItems.GELGIT_MIZRAGI.get(), ModItems.RUN_ASASI.get(),
                ModItems.HAYAT_ASASI.get(), ModItems.SAHIN_YAYI.get(),
                ModItems.DONEN_KALKAN.get(), ModItems.INFAZCI_TABANCASI.get(),
                ModItems.FIRTINA_CEKICI.get());
    }

    /**
     * Şu anki sırt listesi: eldeki seçili yuva ve ikinci eldeki eşyanın türü dışarıda bırakılır.
     */
    static List<Item> hesapla(ServerPlayer oyuncu) {
        Inventory env = oyuncu.m_150109_();
        List<Item> bulunan = new ArrayList<>();
        List<Item> aday = asilabilir();
        for (int i = 0; i < env.f_35974_.size(); i++) {
            // Only the selected slot is skipped, so other hotbar slots can still hang on the back.
            if (i == env.f_35977_) continue; // eldeki eşya sırta asılmaz
            ItemStack st = env.f_35974_.get(i);
            if (st.m_41619_() || !aday.contains(st.m_41720_())) continue;
            if (bulunan.contains(st.m_41720_())) continue; // her tür bir kez
            // İkinci elde tutulan türü sırtta gösterme.
            if (st.m_150930_(oyuncu.m_21206_().m_41720_())) continue;
            bulunan.add(st.m_41720_());
        }
        // Every entry passed aday.contains, so indexOf never returns -1. Sorting makes the same
        // set always give an equal list.
        bulunan.sort((a, b) -> aday.indexOf(a) - aday.indexOf(b)); // her istemcide aynı sıra
        return bulunan;
    }

    /** 10 tickte bir listeyi hesaplar; yalnız değiştiyse yollar. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer oyuncu)) return;
        // The list is checked one tick in ten, so a change can appear up to 9 ticks late.
        if ((oyuncu.f_19797_ % 10) != 0) return;
        UUID id = oyuncu.m_20148_();
        List<Item> yeni = hesapla(oyuncu);
        // With no stored list, the comparison is against null and fails. The first result is
        // therefore always sent, even when it is empty.
        if (yeni.equals(son.get(id))) return;
        // Stored before sending, so the same list is not sent again on the next check.
        son.put(id, yeni);
        ModNetwork.KANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> oyuncu),
                new SirtPaketi(oyuncu.m_19879_(), yeni));
    }

    /** Bir oyuncu başka bir oyuncuyu izlemeye başlayınca bilinen sırt listesini ona yollar. */
    @SubscribeEvent
    public static void izlemeBasladi(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof ServerPlayer hedef)) return;
        if (!(event.getEntity() instanceof ServerPlayer izleyen)) return;
        List<Item> liste = son.get(hedef.m_20148_());
        // A new watcher gets nothing until a non-empty list is known.
        if (liste == null || liste.isEmpty()) return;
        ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> izleyen),
                new SirtPaketi(hedef.m_19879_(), liste));
    }

    /** Oyuncu başına son yollanan liste; çıkış, yeniden doğuş ve boyut değişiminde silinir
     *  ki sonraki hesaplama yeniden yollansın. */
    private static final Map<UUID, List<Item>> son = new HashMap<>();

    /**
     * Clearing the entry makes the next check resend, even if the list is unchanged.
     */
    @SubscribeEvent public static void cikis(PlayerEvent.PlayerLoggedOutEvent e)        { son.remove(e.getEntity().m_20148_()); }
    @SubscribeEvent public static void yenidenDogus(PlayerEvent.PlayerRespawnEvent e)  { son.remove(e.getEntity().m_20148_()); }
    @SubscribeEvent public static void boyut(PlayerEvent.PlayerChangedDimensionEvent e) { son.remove(e.getEntity().m_20148_()); }
}
