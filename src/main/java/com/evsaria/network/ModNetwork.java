/*
 * Sets up the mod's single Forge SimpleChannel and registers every packet type on it with its
 * encoder, decoder and handler. kaydet must run before any packet is sent, and client and server
 * must register in the same order, because each message's numeric id comes from its position in
 * the sequence. Handlers are registered with consumerMainThread, so each isle runs on the game's
 * main thread rather than the network thread.
 */
package com.evsaria.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Both version predicates compare the peer's version against this string, so a client and
     * server with different values do not accept each other's channel. Raising it marks an
     * incompatible change to the packet list or layout.
     */
    private static final String SURUM = "9";

    public static final SimpleChannel KANAL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("evsaria", "ana"),
            () -> SURUM,
            SURUM::equals,
            SURUM::equals
    );

    public static void kaydet() {
        // id++ gives YetenekPaketi 0, IsinDurumuPaketi 1 and so on, up to SirtPaketi 13. Inserting
        // or reordering a line shifts the id of every later packet.
        int id = 0;
        KANAL.messageBuilder(YetenekPaketi.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(YetenekPaketi::yaz).decoder(YetenekPaketi::oku).consumerMainThread(YetenekPaketi::isle).add();
        KANAL.messageBuilder(IsinDurumuPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(IsinDurumuPaketi::yaz).decoder(IsinDurumuPaketi::oku).consumerMainThread(IsinDurumuPaketi::isle).add();
        KANAL.messageBuilder(OfkeDurumuPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OfkeDurumuPaketi::yaz).decoder(OfkeDurumuPaketi::oku).consumerMainThread(OfkeDurumuPaketi::isle).add();
        KANAL.messageBuilder(SarsintiPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SarsintiPaketi::yaz).decoder(SarsintiPaketi::oku).consumerMainThread(SarsintiPaketi::isle).add();
        KANAL.messageBuilder(MadenGorusPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MadenGorusPaketi::yaz).decoder(MadenGorusPaketi::oku).consumerMainThread(MadenGorusPaketi::isle).add();
        KANAL.messageBuilder(GorselPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GorselPaketi::yaz).decoder(GorselPaketi::oku).consumerMainThread(GorselPaketi::isle).add();
        KANAL.messageBuilder(KolyePaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(KolyePaketi::yaz).decoder(KolyePaketi::oku).consumerMainThread(KolyePaketi::isle).add();
        KANAL.messageBuilder(DurumPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DurumPaketi::yaz).decoder(DurumPaketi::oku).consumerMainThread(DurumPaketi::isle).add();
        KANAL.messageBuilder(AlazPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AlazPaketi::yaz).decoder(AlazPaketi::oku).consumerMainThread(AlazPaketi::isle).add();
        KANAL.messageBuilder(BuyuDurumuPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(BuyuDurumuPaketi::yaz).decoder(BuyuDurumuPaketi::oku).consumerMainThread(BuyuDurumuPaketi::isle).add();
        // PLAY_TO_SERVER marks VegaKomutPaketi, like YetenekPaketi, as sent by clients; every
        // other registration here is PLAY_TO_CLIENT.
        KANAL.messageBuilder(VegaKomutPaketi.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(VegaKomutPaketi::yaz).decoder(VegaKomutPaketi::oku).consumerMainThread(VegaKomutPaketi::isle).add();
        KANAL.messageBuilder(VegaDurumPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VegaDurumPaketi::yaz).decoder(VegaDurumPaketi::oku).consumerMainThread(VegaDurumPaketi::isle).add();
        KANAL.messageBuilder(VegaMesajPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VegaMesajPaketi::yaz).decoder(VegaMesajPaketi::oku).consumerMainThread(VegaMesajPaketi::isle).add();
        KANAL.messageBuilder(SirtPaketi.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SirtPaketi::yaz).decoder(SirtPaketi::oku).consumerMainThread(SirtPaketi::isle).add();
    }
}
