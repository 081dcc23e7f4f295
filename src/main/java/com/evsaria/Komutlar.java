/*
 * Registers the operator-only /hero command tree and carries out its give, equip, reset and guide
 * actions on the target player. A static name-to-pieces map drives both the argument suggestions
 * and the item lookups. The give action hands out every piece of the named set. The equip action
 * first strips powers, inventory, necklace and effects, then sorts each piece into a power, an
 * armor slot, the necklace slot, the main hand or the inventory, and finally restores health,
 * hunger and fire state. The reset action only removes powers, and the guide action hands over the
 * single guide book.
 */
package com.evsaria;

import com.evsaria.kolye.Kolye;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Kahraman Modu komutları.
 *
 * Not: Tüm metinler lang dosyasından çevrilebilir bileşenlerdir (Component.translatable),
 * böylece komut geri bildirimi oyuncunun seçtiği dilde görünür.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Komutlar {

    /**
     * Never instantiated; all members are static and reached through the event bus.
     */
    private Komutlar() {
    }

    /** Set adı -> setin parçaları. */
    private static final Map<String, List<RegistryObject<Item>>> SETLER = new LinkedHashMap<>();

    static {
        // Insertion order of the LinkedHashMap is the order shown in tab suggestions and in the
        // unknown-set error list. Keys are matched exactly against the typed word, so "Dynamo"
        // does not find "dynamo".
        SETLER.put("bulwark", List.of(ModItems.GUC_SERUMU, ModItems.DONEN_KALKAN));
        // In equip only the chest piece of this set can be worn; the four Mark items and the
        // bracelet always go to the inventory.
        SETLER.put("dynamo", List.of(ModItems.MUCIT_GOGUS, ModItems.DINAMO_MARK2, ModItems.DINAMO_MARK3,
                ModItems.DINAMO_MARK4, ModItems.DINAMO_MARK5, ModItems.DINAMO_BILEKLIGI));
        // In give the heart arrives as an item, while equip applies its power directly and gives
        // no item.
        SETLER.put("tempest", List.of(ModItems.FIRTINA_KALBI, ModItems.FIRTINA_CEKICI));
        // Same split as tempest: an item under give, a direct power under equip.
        SETLER.put("basalt", List.of(ModItems.VOLKAN_KALBI));
        SETLER.put("rune", List.of(ModItems.RUN_ASASI));
        SETLER.put("mass", List.of(ModItems.CEKIM_ELDIVENI));
        SETLER.put("shade", List.of(ModItems.GOLGE_PELERINI));
        SETLER.put("sonar", List.of(ModItems.YANKI_MASKESI));
        SETLER.put("hourglass", List.of(ModItems.ZAMAN_KUM_SAATI));
        SETLER.put("root", List.of(ModItems.KOK_CIZMELERI));
        SETLER.put("mirror", List.of(ModItems.AYNA_PARCASI));
        SETLER.put("flare", List.of(ModItems.GUNES_TACI));
        SETLER.put("rime", List.of(ModItems.BUZ_KALBI));
        SETLER.put("gale", List.of(ModItems.YEL_KANATLARI));
        SETLER.put("polar", List.of(ModItems.KUTUP_BILEZIKLERI));
        SETLER.put("blight", List.of(ModItems.ZEHIR_PENCESI));
        SETLER.put("lycan", List.of(ModItems.AY_DISI));
        SETLER.put("remedy", List.of(ModItems.HAYAT_ASASI));
        SETLER.put("geode", List.of(ModItems.KRISTAL_KALP));
        SETLER.put("dune", List.of(ModItems.COL_TULBENTI));
        SETLER.put("wyrm", List.of(ModItems.EJDER_KABUGU));
        SETLER.put("psion", List.of(ModItems.ZIHIN_TACI));
        SETLER.put("tracker", List.of(ModItems.SAHIN_YAYI));
        SETLER.put("fuse", List.of(ModItems.BARUT_KEMERI));
        SETLER.put("rift", List.of(ModItems.BOYUT_ANAHTARI));
        // Silahlar, yelek, iki şarjör ve mermiler
        SETLER.put("vigil", List.of(ModItems.INFAZCI_TABANCASI, ModItems.INFAZCI_YELEGI, ModItems.INFAZCI_POMPALI,
                ModItems.TABANCA_SARJORU, ModItems.TABANCA_SARJORU,
                ModItems.MERMI, ModItems.FISEK));
        SETLER.put("scope", List.of(ModItems.KESKIN_TUFEGI));
        SETLER.put("cipher", List.of(ModItems.SIBER_GOZLUGU));
        SETLER.put("faceless", List.of(ModItems.TAKLITCI_MASKESI));
        SETLER.put("encore", List.of(ModItems.RITIM_KULAKLIGI));
        SETLER.put("blur", List.of(ModItems.HIZ_BOTLARI));
        SETLER.put("hex", List.of(ModItems.KAOS_KOLYESI));
        SETLER.put("kraken", List.of(ModItems.MEKANIK_KOLLAR));
        SETLER.put("maw", List.of(ModItems.OBUR_CENESI));
        SETLER.put("haunt", List.of(ModItems.RUH_MADALYONU));
        SETLER.put("keeper", List.of(ModItems.KAVANOZ_KEMERI));
        SETLER.put("somnus", List.of(ModItems.DUS_MASKESI));
        SETLER.put("vow", List.of(ModItems.YEMIN_YUZUGU));
        // Duplicates are allowed in a list, as in vigil's two magazine entries, because every
        // entry is handed out separately.
        SETLER.put("tide", List.of(ModItems.GELGIT_ELDIVENLERI, ModItems.GELGIT_MIZRAGI));
    }

    /**
     * Runs when commands are registered. Each subcommand (other than reset) is executable without
     * its trailing player argument, and that variant targets the command source's own player.
     */
    @SubscribeEvent
    public static void kaydet(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The requires check applies to the root, so permission level 2 gates every subcommand.
        dispatcher.register(Commands.m_82127_("hero")
                .requires(cs -> cs.m_6761_(2))
                // /hero give <hero> [<player>]
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("hero", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(SETLER.keySet(), b))
                                .executes(ctx -> setVer(ctx, ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_(
                                        "player", EntityArgument.m_91466_())
                                        .executes(ctx -> setVer(ctx,
                                                EntityArgument.m_91474_(ctx, "player"))))))
                // /hero equip <hero> [<player>]
                .then(Commands.m_82127_("equip")
                        .then(Commands.m_82129_("hero", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(SETLER.keySet(), b))
                                .executes(ctx -> kusan(ctx, ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_(
                                        "player", EntityArgument.m_91466_())
                                        .executes(ctx -> kusan(ctx,
                                                EntityArgument.m_91474_(ctx, "player"))))))
                // /hero reset [<player>]
                .then(Commands.m_82127_("reset")
                        .executes(ctx -> sifirla(ctx, ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_(
                                "player", EntityArgument.m_91466_())
                                .executes(ctx -> sifirla(ctx,
                                        EntityArgument.m_91474_(ctx, "player")))))
                // /hero guide [<player>] — tek bir açıklama kitabı verir
                .then(Commands.m_82127_("guide")
                        .executes(ctx -> rehber(ctx, ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_(
                                "player", EntityArgument.m_91466_())
                                .executes(ctx -> rehber(ctx,
                                        EntityArgument.m_91474_(ctx, "player"))))));
    }

    /** Tek bir eşyayı oyuncuya verir; envanterde yer yoksa yere atar. Mermiler 48'lik, şarjörler dolu gelir. */
    private static void esyaVer(ServerPlayer oyuncu, Item esya) {
        // A new stack holds one item unless adjusted below.
        ItemStack stack = new ItemStack(esya);
        // Only the two ammo types are raised to 48; every other item stays at one.
        if (esya == ModItems.MERMI.get() || esya == ModItems.FISEK.get()) {
            stack.m_41764_(48);
        }
        // Magazines start full: the stack is set to the magazine capacity before it is placed.
        if (esya instanceof com.evsaria.item.SarjorItem) {
            com.evsaria.item.SarjorItem.ayarla(stack, com.evsaria.item.SarjorItem.KAPASITE);
        }
        // If the inventory add does not succeed, the stack is dropped at the player instead of
        // being lost.
        if (!oyuncu.m_150109_().m_36054_(stack)) {
            oyuncu.m_36176_(stack, false);
        }
    }

    /** /hero give <hero> [<player>]: seçilen setin bütün parçalarını envantere verir. */
    private static int setVer(CommandContext<CommandSourceStack> ctx, ServerPlayer oyuncu)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // The name is read as a single word, so it holds no spaces.
        String ad = StringArgumentType.getString(ctx, "hero");
        List<RegistryObject<Item>> parcalar = SETLER.get(ad);
        // An unknown name sends a failure listing all set names in map order, for example
        // "bulwark, dynamo, tempest, ...", and returns 0 so the command counts as failed.
        if (parcalar == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.evsaria.bilinmeyen",
                    String.join(", ", SETLER.keySet())));
            return 0;
        }
        // Each list entry yields one call, so vigil gives two separate full magazines.
        parcalar.forEach(rk -> esyaVer(oyuncu, rk.get()));
        // The display name capitalizes only the first letter, for example "hourglass" becomes
        // "Hourglass". The true flag also reports the message to other operators.
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.evsaria.set_verildi",
                        Character.toUpperCase(ad.charAt(0)) + ad.substring(1), oyuncu.m_5446_())
                        .m_130940_(ChatFormatting.GOLD), true);
        return 1;
    }

    /**
     * /hero equip <hero> [<player>]: güçleri kaldırır, envanteri, kolyeyi ve etkileri temizler,
     * sonra setin parçalarını takar ya da verir. Tam can ve tokluk verilir.
     */
    private static int kusan(CommandContext<CommandSourceStack> ctx, ServerPlayer oyuncu) {
        // Same lookup and failure path as give.
        String ad = StringArgumentType.getString(ctx, "hero");
        List<RegistryObject<Item>> parcalar = SETLER.get(ad);
        if (parcalar == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.evsaria.bilinmeyen",
                    String.join(", ", SETLER.keySet())));
            return 0;
        }
        // TEMİZLİK: aktif güçleri kapat + envanter ve ekipmanı boşalt
        gucleriKaldir(oyuncu);
        // Clearing runs before anything is handed out, so the new pieces never stack onto old
        // items or fill the inventory early.
        oyuncu.m_150109_().m_6211_();
        Kolye.ayarla(oyuncu, ItemStack.f_41583_);
        // Effects are cleared here, before the loop, so the permanent effect added for the serum
        // below survives.
        oyuncu.m_21219_();
        // VERME: set parçalarını tak ya da envantere koy
        boolean elDolu = false; // ilk tekli yığın eşya ana ele alınır
        // Branch order matters: power items and the dynamo extras are handled before the slot
        // checks, so they never take an armor slot, the necklace slot or the main hand.
        for (var rk : parcalar) {
            Item esya = rk.get();
            ItemStack stack = new ItemStack(esya);
            // A duration of -1 makes the effect infinite. It uses amplifier 0, is not ambient and
            // shows no particles, but its icon stays visible.
            if (esya == ModItems.GUC_SERUMU.get()) {
                // Serum yerine kalıcı Kahraman Gücü etkisi
                oyuncu.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        ModEffects.KAHRAMAN_GUCU.get(), -1, 0, false, false, true));
                continue;
            }
            if (esya == ModItems.FIRTINA_KALBI.get()) {
                FirtinaGucu.ver(oyuncu); // gücü doğrudan uygular
                continue;
            }
            if (esya == ModItems.VOLKAN_KALBI.get()) {
                OfkeSistemi.gucVer(oyuncu); // gücü doğrudan uygular
                continue;
            }
            // These pieces skip the main-hand branch, so the first single-stack item of the dynamo
            // set cannot be one of them.
            if (esya == ModItems.DINAMO_MARK2.get() || esya == ModItems.DINAMO_MARK3.get()
                    || esya == ModItems.DINAMO_MARK4.get() || esya == ModItems.DINAMO_MARK5.get()
                    || esya == ModItems.DINAMO_BILEKLIGI.get()) {
                esyaVer(oyuncu, esya); // takılmaz, envantere verilir
                continue;
            }
            // Armor is worn only if its slot is still empty. A second piece for the same slot
            // falls through to the necklace, main-hand or inventory branches.
            if (esya instanceof net.minecraft.world.item.ArmorItem zirh
                    && oyuncu.m_6844_(zirh.m_40402_()).m_41619_()) {
                // The chest piece is opened at the current world game time and filled to maximum
                // energy before it is worn.
                if (esya == ModItems.MUCIT_GOGUS.get()) {
                    MucitZirhi.hemenAc(stack, oyuncu.m_9236_().m_46467_(), 0f);
                    MucitZirhi.enerjiAyarla(stack, MucitZirhi.MAX_ENERJI); // başlangıç enerjisi
                }
                oyuncu.m_8061_(zirh.m_40402_(), stack);
            } else if (esya instanceof com.evsaria.kolye.KolyeEsyasi && Kolye.kolye(oyuncu).m_41619_()) {
                Kolye.ayarla(oyuncu, stack); // boş kolye yuvasına takılır
            } else if (!elDolu && stack.m_41741_() == 1) {
                oyuncu.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
                elDolu = true;
            } else {
                esyaVer(oyuncu, esya); // envantere
            }
        }
        // BAKIM: tam can + tam açlık/doygunluk, yanmayı söndür, envanter menüsünü istemciyle eşitle
        oyuncu.m_21153_(oyuncu.m_21233_());
        // Food level and saturation are both set to 20.
        oyuncu.m_36324_().m_38705_(20);
        oyuncu.m_36324_().m_38717_(20f);
        oyuncu.m_20095_();
        // Pushes the slot changes made above to the client's inventory menu.
        oyuncu.f_36095_.m_38946_();
        // Same message as give, but the false flag keeps it from being reported to other
        // operators.
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.evsaria.set_verildi",
                        Character.toUpperCase(ad.charAt(0)) + ad.substring(1), oyuncu.m_5446_())
                        .m_130940_(ChatFormatting.GOLD), false);
        return 1;
    }

    /** Kahraman güçlerini kaldırır; yaratıcı ya da izleyici olmayan oyuncunun uçuş iznini kapatır. */
    private static void gucleriKaldir(ServerPlayer oyuncu) {
        // Removing the effect here matters for reset, which does not clear all effects the way
        // equip does.
        oyuncu.m_21195_(ModEffects.KAHRAMAN_GUCU.get());
        OfkeSistemi.gucuKaldir(oyuncu);
        FirtinaGucu.kaldir(oyuncu);
        // Creative and spectator players keep their flight permission. Everyone else loses it, and
        // the abilities update sends that change to the client.
        if (!oyuncu.m_7500_() && !oyuncu.m_5833_()) {
            oyuncu.m_150110_().f_35935_ = false;
            oyuncu.m_6885_();
        }
    }

    /**
     * Leaves inventory, necklace and other effects alone; only the powers go. Always returns 1,
     * even when the player had no powers.
     */
    private static int sifirla(CommandContext<CommandSourceStack> ctx, ServerPlayer oyuncu) {
        gucleriKaldir(oyuncu);
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.evsaria.sifirlandi", oyuncu.m_5446_())
                        .m_130940_(ChatFormatting.GRAY), true);
        return 1;
    }

    /** /hero guide: tek bir açıklama kitabı verir. */
    private static int rehber(CommandContext<CommandSourceStack> ctx, ServerPlayer oyuncu) {
        // Goes through the same give path, so a full inventory drops the book at the player.
        esyaVer(oyuncu, ModItems.KAHRAMAN_REHBERI.get());
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.evsaria.rehber_verildi", oyuncu.m_5446_()), true);
        return 1;
    }
}
