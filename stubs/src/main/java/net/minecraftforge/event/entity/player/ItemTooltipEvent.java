// Stand-in for the host: net.minecraftforge.event.entity.player.ItemTooltipEvent.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack esya;
    private final List<Component> satirlar;
    private final TooltipFlag bayrak;

    public ItemTooltipEvent(ItemStack esya, Player oyuncu, List<Component> satirlar, TooltipFlag bayrak) {
        super(oyuncu);
        this.esya = esya;
        this.satirlar = satirlar;
        this.bayrak = bayrak;
    }

    public ItemStack getItemStack() { return esya; }
    public List<Component> getToolTip() { return satirlar; }
    public TooltipFlag getFlags() { return bayrak; }
}
