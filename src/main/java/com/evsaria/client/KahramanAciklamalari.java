/*
 * Adds a dark gray italic line to the end of the tooltip for items registered under the evsaria
 * namespace, but only when the current language defines a lore key for them. An item with path x
 * uses the key lore.evsaria.x, and items from other namespaces are left untouched.
 */
package com.evsaria.client;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Kahraman eşyalarının açıklamasına, dil dosyasında tanımlıysa koyu gri italik
 * bir efsane satırı ekler.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class KahramanAciklamalari {
    @SubscribeEvent
    public static void aciklama(ItemTooltipEvent event) {
        ResourceLocation ad = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        // An item with no registry key, or one from another namespace, is left unchanged.
        if (ad == null || !ad.m_135827_().equals("evsaria")) return;

        // Yalnızca dil dosyasında karşılığı bulunan eşyaların efsanesini göster.
        String anahtar = "lore.evsaria." + ad.m_135815_();
        // Checking for the key first avoids showing the raw key text when the language has no
        // translation for it.
        if (!Language.m_128107_().m_6722_(anahtar)) return;

        event.getToolTip().add(Component.m_237115_(anahtar)
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
