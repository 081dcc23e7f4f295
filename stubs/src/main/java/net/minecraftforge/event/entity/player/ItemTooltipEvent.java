// Stand-in for the host: net.minecraftforge.event.entity.player.ItemTooltipEvent.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack esya;
    private final List<Component> satirlar;

    public ItemTooltipEvent(ItemStack esya, Player oyuncu, List<Component> satirlar) {
        super(oyuncu);
        this.esya = esya;
        this.satirlar = satirlar;
    }

    public ItemStack getItemStack() { return esya; }
    public List<Component> getToolTip() { return satirlar; }
}
