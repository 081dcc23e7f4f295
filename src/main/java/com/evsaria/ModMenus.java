/*
 * Registers one menu type in the evsaria namespace through a DeferredRegister whose supplier
 * builds it from the TezgahMenu constructor.
 */
package com.evsaria;

import com.evsaria.menu.TezgahMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Menü kaydı. */
public final class ModMenus {

    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENULER =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "evsaria");

    /**
     * The id yildiz_tezgahi repeats an item id, which is allowed because menu types and items live
     * in separate registries.
     */
    public static final RegistryObject<MenuType<TezgahMenu>> TEZGAH = MENULER.register("yildiz_tezgahi",
            () -> new MenuType<>(TezgahMenu::new, FeatureFlags.f_244332_));
}
