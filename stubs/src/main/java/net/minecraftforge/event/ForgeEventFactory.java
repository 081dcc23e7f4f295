// Stand-in for the host: net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ForgeEventFactory {
    public static void firePlayerCraftingEvent(Player oyuncu, ItemStack sonuc, Container izgara) {
        // The crafted stack and the grid are dropped here, while Forge's ItemCraftedEvent carries
        // both.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(oyuncu));
    }
}
