/*
 * Defines an armour piece that keeps an ad string, gives Forge's client-extension hook a
 * ZirhIstemci built from that ad, and puts a tooltip line keyed by ad before whatever the parent
 * class adds.
 */
package com.evsaria.item;

import com.evsaria.client.ZirhIstemci;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Kahraman zırhı — istemci tarafında ZirhIstemci eklentisine bağlanır.
 */
public class GucZirhi extends ArmorItem {

    private final String ad;

    public GucZirhi(String ad, ArmorMaterial malzeme, ArmorItem.Type tip,
                    Item.Properties properties) {
        super(malzeme, tip, properties);
        this.ad = ad;
    }

    /** İstemcide zırhın istemci eklentisini bağla. */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Forge calls this on the client; ZirhIstemci receives the same ad, so each piece's client
        // extension is tied to its own name.
        consumer.accept(new ZirhIstemci(ad));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.evsaria." + ad)
                .m_130940_(ChatFormatting.GRAY));
        // Adding the custom line first keeps it above any lines the parent appends.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
