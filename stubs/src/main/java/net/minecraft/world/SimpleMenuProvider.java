// Stand-in for the host: net.minecraft.world.SimpleMenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public final class SimpleMenuProvider implements MenuProvider {
    private final MenuConstructor yapici;
    private final Component baslik;

    public SimpleMenuProvider(MenuConstructor yapici, Component baslik) {
        this.yapici = yapici;
        this.baslik = baslik;
    }

    public Component m_5446_() { return baslik; }
    public AbstractContainerMenu m_7208_(int id, Inventory envanter, Player p) { return yapici.m_7208_(id, envanter, p); }
}
