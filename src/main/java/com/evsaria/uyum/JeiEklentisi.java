/*
 * Registers the mod with JEI. It sets up a category for TezgahTarifi recipes under TEZGAH, the
 * recipes read from the client world, two info lines, YILDIZ_TEZGAHI as the catalyst, and a list
 * of items removed from the ingredient list once the runtime is ready. JEI calls the register
 * methods before onRuntimeAvailable. JeiTezgahKategorisi returns TEZGAH as its type, so the
 * category, the recipes and the catalyst all meet on that one RecipeType.
 */
package com.evsaria.uyum;

import com.evsaria.ModItems;
import com.evsaria.ModRecipes;
import com.evsaria.crafting.TezgahTarifi;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * JEI (Just Enough Items) eklentisi: Yıldız Tezgahı tarifleri, bilgi satırları ve
 * listeden gizlenen eşyalar.
 */
@JeiPlugin
public class JeiEklentisi implements IModPlugin {

    /** Yıldız Tezgahı tariflerinin JEI tarif tipi. */
    public static final RecipeType<TezgahTarifi> TEZGAH =
            RecipeType.create("evsaria", "yildiz_tezgahi", TezgahTarifi.class);

    @Override
    public ResourceLocation getPluginUid() {
        // JEI identifies this plugin by this namespace and path.
        return new ResourceLocation("evsaria", "jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration kayit) {
        // The category needs the GUI helper to build its background and icon drawables once, in
        // its constructor.
        kayit.addRecipeCategories(new JeiTezgahKategorisi(kayit.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration kayit) {
        // Tarifler yalnızca istemci dünyası yüklüyken eklenir.
        if (Minecraft.m_91087_().f_91073_ != null) {
            // With no level loaded, the TEZGAH category is still registered but holds no recipes.
            kayit.addRecipes(TEZGAH, ModRecipes.tezgahTarifleri(Minecraft.m_91087_().f_91073_));
        }

        bilgi(kayit, ModItems.YEMIN_YUZUGU, "jei.evsaria.bilgi.yemin_yuzugu");
        bilgi(kayit, ModItems.YILDIZ_KRISTALI, "jei.evsaria.bilgi.yildiz_kristali");
    }

    /** Bir eşyaya yerelleştirilmiş metin anahtarından bir bilgi satırı ekler. */
    private static void bilgi(IRecipeRegistration kayit, RegistryObject<Item> esya, String anahtar) {
        // The info is attached to a fresh one-item stack, so it appears for that item in JEI.
        kayit.addIngredientInfo(new ItemStack(esya.get()), VanillaTypes.ITEM_STACK,
                Component.m_237115_(anahtar));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration kayit) {
        // Listing the workbench item as catalyst links it to the TEZGAH category, so its recipes
        // can be looked up from it.
        kayit.addRecipeCatalyst(new ItemStack(ModItems.YILDIZ_TEZGAHI.get()), TEZGAH);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime calisma) {
        // Bu eşyalar JEI'nin malzeme listesinden gizlenir.
        List<ItemStack> gizli = new ArrayList<>();
        // Stacks are built here from RegistryObject.get, which needs the registries filled; to
        // hide another item, add it to this list.
        for (RegistryObject<Item> esya : List.of(
                ModItems.MUCIT_KASK, ModItems.MUCIT_PANTOLON, ModItems.MUCIT_BOT,
                ModItems.BOYUT_PARCASI, ModItems.FLAS_BOMBASI, ModItems.LAZER_MAYIN,
                ModItems.ISARET_FISEGI, ModItems.SIBER_DRONE, ModItems.TARET_KAFA,
                ModItems.KRISTAL_PARCASI, ModItems.EJDER_ATESI, ModItems.SAHIN,
                ModItems.YAPISKAN_BOMBA, ModItems.MAYIN, ModItems.BUZ_PARCASI,
                ModItems.RUZGAR_KESIGI, ModItems.YEL_TUYU, ModItems.ASIT_TOPU,
                ModItems.DEMIR_CIVI, ModItems.DEMIR_PLAKA, ModItems.SIFA_YAPRAGI,
                ModItems.MINI_FUZE)) {
            gizli.add(new ItemStack(esya.get()));
        }
        // Removal happens at runtime, after JEI has already built its ingredient list from all
        // registered items.
        calisma.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, gizli);
    }
}
