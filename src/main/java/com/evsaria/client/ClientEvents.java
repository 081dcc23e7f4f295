/*
 * Runs each client tick through Guvenli.calistir and turns the mod's key mappings into
 * YetenekPaketi messages for the server, each identified by a type number. At the START phase it
 * only swallows swap-hand presses. At the END phase it handles HUD, laser, missile, costume,
 * flight, Vega, shield, shock and secondary-ability keys. Static state links the ticks:
 * lazerIstendi pairs one start packet with one stop packet, gSarj counts held missile ticks, and
 * oncekiUcus detects when flight begins. gonder drops a packet whenever m_91403_ is null.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.Gucler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** İstemci girdileri + HUD şarj takibi. */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * True from the tick that sends type 0 until the tick that sends type 1, so each hold of R
     * produces exactly one start and one stop packet; it is also cleared when there is no player.
     */
    private static boolean lazerIstendi = false;
    /**
     * Flight flag from the previous tick, so type 7 is sent only on the tick where flight switches
     * from off to on.
     */
    private static boolean oncekiUcus = false;

    @SubscribeEvent
    public static void istemciTick(TickEvent.ClientTickEvent event) {
        Guvenli.calistir("Tuşlar", Minecraft.m_91087_().f_91074_,
                () -> istemciTickIc(event));
    }

    private static void istemciTickIc(TickEvent.ClientTickEvent event) {
        // Only the swap-hand swallowing runs at START; every other phase except END returns on the
        // next line.
        if (event.phase == TickEvent.Phase.START) solEleAlmaEngel();
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer oyuncu = mc.f_91074_;

        // U: HUD modunu değiştir — mesaj her zaman görünür (güç/set şartı yok)
        while (ClientSetup.HUD_TUSU.m_90859_()) {
            int m = GucHud.sonrakiMod();
            if (oyuncu != null) oyuncu.m_5661_(net.minecraft.network.chat.Component.m_237115_(
                    "message.evsaria.hud_mod" + m), true);
        }

        // Requires a player and a non-null active power; this gates laser, missile, shock and the
        // secondary keys.
        boolean zirhli = oyuncu != null && com.evsaria.guc.Gucler.aktif(oyuncu) != null;

        // R: ışın lazeri için basılı tut — basınca başlat, bırakınca durdur
        boolean lazerTusu = zirhli && mc.f_91080_ == null && ClientSetup.ISIN_TUSU.m_90857_();
        // Edge detection: releasing R, having f_91080_ become non-null or losing the power all
        // make lazerTusu false and send type 1 once. Holding R for 30 ticks sends only two
        // packets.
        if (lazerTusu && !lazerIstendi) { gonder(0); lazerIstendi = true; }
        else if (!lazerTusu && lazerIstendi) { gonder(1); lazerIstendi = false; }
        // Queued R presses are discarded; only the held state read above matters.
        while (ClientSetup.ISIN_TUSU.m_90859_()) { }

        // G: şarjlı füze — basılı tutunca şarj et, bırakınca fırlat
        com.evsaria.guc.Guc aktif = zirhli ? com.evsaria.guc.Gucler.aktif(oyuncu) : null;
        // aktif is non-null only when zirhli is true, so oyuncu is non-null inside this branch.
        if (aktif != null && aktif.gSarjli(oyuncu)) {
            boolean basili = mc.f_91080_ == null && ClientSetup.FUZE_TUSU.m_90857_();
            if (basili) {
                // Counts held ticks, capped at 40: a 60-tick hold sends 40.
                gSarj = Math.min(40, gSarj + 1);
            } else if (gSarj > 0) {
                // Release with a positive charge sends type 4 with the tick count, then swings the
                // main hand and resets the charge.
                com.evsaria.network.ModNetwork.KANAL.sendToServer(new com.evsaria.network.YetenekPaketi(4, gSarj));
                oyuncu.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
                gSarj = 0;
            }
            while (ClientSetup.FUZE_TUSU.m_90859_()) { }
        } else {
            // Clears the charge so a later switch to a charge-mode power cannot launch leftover
            // charge.
            gSarj = 0;
            // Each queued G press sends type 2 with a main-hand swing, but only when zirhli;
            // presses without armour are still consumed.
            while (ClientSetup.FUZE_TUSU.m_90859_()) if (zirhli) { gonder(2); oyuncu.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND); }
        }
        // K: kostüm değiştir (güçsüz zırhta da çalışır)
        while (ClientSetup.KOSTUM_TUSU.m_90859_()) if (oyuncu != null
                && (com.evsaria.MucitZirhi.gogusMu(oyuncu) || com.evsaria.GelgitZirhi.takiliMi(oyuncu)
                    || com.evsaria.item.ZehraPenceItem.takili(oyuncu) || Gucler.AHTAPOT.aktifMi(oyuncu)
                    || com.evsaria.DinamoBileklik.takili(oyuncu))
                && Minecraft.m_91087_().m_91403_() != null)
            com.evsaria.network.ModNetwork.KANAL.sendToServer(new com.evsaria.network.YetenekPaketi(
                    6, oyuncu.m_6144_() ? 1 : 0)); // eğilirken basılırsa 1
        // Uçuş eğilirken başlarsa (yaratıcı mod dışında) sunucuya bildir
        if (oyuncu != null) {
            boolean ucus = oyuncu.m_150110_().f_35935_;
            // oncekiUcus is updated below on every tick, so holding flight while sneaking does not
            // resend type 7.
            if (ucus && !oncekiUcus && oyuncu.m_6144_() && !oyuncu.m_7500_()
                    && Minecraft.m_91087_().m_91403_() != null)
                com.evsaria.network.ModNetwork.KANAL.sendToServer(new com.evsaria.network.YetenekPaketi(7));
            oncekiUcus = ucus;
        }
        // J: tam Mucit setiyle Vega ekranını aç
        while (ClientSetup.VEGA_TUSU.m_90859_()) if (oyuncu != null && mc.f_91080_ == null) {
            // Presses made while f_91080_ is non-null are consumed without effect.
            if (com.evsaria.MucitZirhi.tamSetMi(oyuncu)) { mc.m_91152_(new VegaEkrani()); }
            else oyuncu.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.evsaria.vega_yok"), true);
        }
        // Z: kalkan isteğini sunucuya gönder
        while (ClientSetup.KALKAN_TUSU.m_90859_()) if (oyuncu != null) gonder(5);
        // V sends type 3 per press and swings the off hand; without zirhli the presses are just
        // drained.
        while (ClientSetup.SOK_TUSU.m_90859_()) if (zirhli) { gonder(3); oyuncu.m_6674_(net.minecraft.world.InteractionHand.OFF_HAND); }

        // F/H/C: gücün ikinci yetenekleri — paket + el sallama
        net.minecraft.client.KeyMapping[] ikinciTuslar = { ClientSetup.F_TUSU, ClientSetup.H_TUSU, ClientSetup.C_TUSU };
        // Index-aligned with ikinciTuslar: F→10, H→11, C→12.
        int[] ikinciPaket = { 10, 11, 12 };
        // Each key is drained every tick; a packet is sent only if the active power reports
        // ikinciVar(i). C (i == 2) swings the off hand, while F and H swing the main hand.
        for (int i = 0; i < 3; i++) while (ikinciTuslar[i].m_90859_()) {
            if (zirhli && aktif != null && aktif.ikinciVar(i)) {
                gonder(ikinciPaket[i]);
                oyuncu.m_6674_(i == 2 ? net.minecraft.world.InteractionHand.OFF_HAND
                        : net.minecraft.world.InteractionHand.MAIN_HAND);
            }
        }
        // Ensures that after the player reappears the laser starts from the released state.
        if (oyuncu == null) lazerIstendi = false;
    }

    /** Basılı tutulan füze tuşunun şarjı (tick, en çok 40). */
    public static int gSarj = 0;

    private static void gonder(int tip) {
        if (Minecraft.m_91087_().m_91403_() == null) return;   // oyun içinde değil
        com.evsaria.network.ModNetwork.KANAL.sendToServer(
                new com.evsaria.network.YetenekPaketi(tip));
    }

    /** Ayaz gücü aktifken boş elle sağ tık sunucuya bildirilir. */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void bosSagTik(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty event) {
        // Only the main-hand event is handled, so one empty click sends at most one packet.
        if (event.getHand() != net.minecraft.world.InteractionHand.MAIN_HAND) return;
        if (com.evsaria.guc.Gucler.AYAZ.aktifMi(event.getEntity())) {
            gonder(8);
            return;
        }
    }

    /**
     * F tuşu el değiştirme tuşuyla aynıysa, güç aktifken el değiştirme
     * basışlarını yutar.
     */
    private static void solEleAlmaEngel() {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing without a player or while f_91080_ is non-null.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        if (!ClientSetup.F_TUSU.m_90850_(mc.f_91066_.f_92093_)) return;   // aynı tuşa bağlı değil
        // Without an active power the swap key works normally.
        com.evsaria.guc.Guc g = com.evsaria.guc.Gucler.aktif(mc.f_91074_);
        if (g == null) return;
        while (mc.f_91066_.f_92093_.m_90859_()) { }           // el değiştirme basışlarını yut
    }
}
