/*
 * Appends one KolyeSlotu, built for the owning player, at the end of InventoryMenu construction.
 * Its menu index therefore comes after every slot the constructor added.
 */
package com.evsaria.mixin;

import com.evsaria.kolye.KolyeSlotu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.RecipeBookMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Oyuncu envanteri menüsünün kurulumunun sonuna kolye yuvası ekler.
 */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends RecipeBookMenu<CraftingContainer> {

    /**
     * Needed only to satisfy the RecipeBookMenu constructor; the mixin's injected code runs inside
     * InventoryMenu.
     */
    protected InventoryMenuMixin(MenuType<?> tur, int id) {
        super(tur, id);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void evsaria$kolyeYuvasi(Inventory envanter, boolean aktif, Player sahip,
                                         CallbackInfo ci) {
        // Uses sahip, the player argument of the constructor.
        m_38897_(new KolyeSlotu(sahip));
    }
}
