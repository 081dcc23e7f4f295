/*
 * Shows Yıldız Tezgahı recipes in JEI on a region of the vanilla crafting table texture. The
 * constructor builds the background and icon once. JEI then calls setRecipe for each recipe, which
 * lays its en×boy ingredients into a centered 3×3 grid of 18-pixel slots and puts the result in a
 * fixed output slot.
 */
package com.evsaria.uyum;

import com.evsaria.ModItems;
import com.evsaria.crafting.TezgahTarifi;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Yıldız Tezgahı tariflerinin JEI kategorisi: çalışma masası dokusu üzerinde 3×3
 * malzeme ızgarası ve çıktı kutusu.
 */
public class JeiTezgahKategorisi implements IRecipeCategory<TezgahTarifi> {

    private static final ResourceLocation MASA =
            new ResourceLocation("minecraft", "textures/gui/container/crafting_table.png");

    private final IDrawable arkaPlan;
    private final IDrawable simge;

    public JeiTezgahKategorisi(IGuiHelper yardim) {
        // This cuts a 116×54 region starting at x 29, y 16 of the texture; slot positions in
        // setRecipe are relative to this region.
        this.arkaPlan = yardim.createDrawable(MASA, 29, 16, 116, 54);
        this.simge = yardim.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.YILDIZ_TEZGAHI.get()));
    }

    @Override
    public RecipeType<TezgahTarifi> getRecipeType() {
        return JeiEklentisi.TEZGAH;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.evsaria.yildiz_tezgahi");
    }

    @Override
    public IDrawable getBackground() {
        return arkaPlan;
    }

    @Override
    public IDrawable getIcon() {
        return simge;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder kur, TezgahTarifi tarif, IFocusGroup odak) {
        int en = tarif.en();
        int boy = tarif.boy();
        // Tarif 3×3 ızgarada ortalanır.
        int ox = (3 - en) / 2;
        // Integer division: a 1-wide recipe gets offset 1 and a 2-wide recipe gets offset 0, so
        // even sizes lean to the top-left.
        int oy = (3 - boy) / 2;
        for (int y = 0; y < boy; y++) {
            for (int x = 0; x < en; x++) {
                // Ingredients are stored row by row, so cell (x, y) is index x + y*en; in a 2×2
                // recipe, cell (1,1) is index 3.
                Ingredient malzeme = tarif.m_7527_().get(x + y * en);
                // A cell where m_43947_ is true gets no slot, which leaves a gap in the grid.
                if (malzeme.m_43947_()) {
                    continue;
                }
                // Slots sit 18 pixels apart with a 1-pixel inset, so grid cell (2,1) lands at (37,
                // 19).
                kur.addSlot(RecipeIngredientRole.INPUT, 1 + (x + ox) * 18, 1 + (y + oy) * 18)
                        .addIngredients(malzeme);
            }
        }
        // Without a client level, the result is resolved against RegistryAccess.f_243945_ instead.
        RegistryAccess kayitErisimi = Minecraft.m_91087_().f_91073_ != null
                ? Minecraft.m_91087_().f_91073_.m_9598_() : RegistryAccess.f_243945_;
        // The output slot's y of 19 matches the middle grid row, which also starts at y 19.
        kur.addSlot(RecipeIngredientRole.OUTPUT, 95, 19)
                .addItemStack(tarif.m_8043_(kayitErisimi));
    }
}
