/*
 * Mod entry point for the id "evsaria". It hands the mod event bus to each deferred register, so
 * their entries are registered during loading. It then registers the SERVER config spec from
 * Ayarlar and calls ModNetwork.kaydet to set up the network channel.
 */
package com.evsaria;

import com.evsaria.network.ModNetwork;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("evsaria")
public class EvsaRia {
    public static final String MOD_ID = "evsaria";

    public EvsaRia() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEffects.EFFECTS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOK_VARLIKLARI.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModSounds.SESLER.register(modBus);
        ModMenus.MENULER.register(modBus);
        ModRecipes.TURLER.register(modBus);
        ModRecipes.SERILESTIRICILER.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Ayarlar.SPEC);

        // Ağ kanalını kaydet
        ModNetwork.kaydet();
    }
}
