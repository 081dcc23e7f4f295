package com.evsaria;

import com.evsaria.crafting.TezgahTarifi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Yıldız tezgâhı tarif türünü ve serileştiricisini kaydeder.
 */
public final class ModRecipes {

    private ModRecipes() {}

    public static final DeferredRegister<RecipeType<?>> TURLER =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "evsaria");
    public static final DeferredRegister<RecipeSerializer<?>> SERILESTIRICILER =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "evsaria");

    /**
     * The type and the serializer below share the name yildiz_tezgahi, so
     * evsaria:yildiz_tezgahi names both.
     */
    public static final RegistryObject<RecipeType<TezgahTarifi>> TEZGAH_TURU =
            TURLER.register("yildiz_tezgahi", () ->
                    RecipeType.simple(new ResourceLocation("evsaria", "yildiz_tezgahi")));

    public static final RegistryObject<RecipeSerializer<TezgahTarifi>> TEZGAH_SERILESTIRICI =
            SERILESTIRICILER.register("yildiz_tezgahi", TezgahTarifi.Serilestirici::new);

    /** Dünyadaki tüm tezgâh tariflerini kimliklerine göre sıralı verir. */
    public static List<TezgahTarifi> tezgahTarifleri(Level level) {
        // Copied into an ArrayList so the sort below works on a list owned here, not on the one
        // returned by m_44013_.
        List<TezgahTarifi> liste = new ArrayList<>(
                level.m_7465_().m_44013_(TEZGAH_TURU.get()));
        // Orders by the string form of m_6423_(), compared character by character, so
        // "evsaria:b10" sorts before "evsaria:b2". The result is the same order on every
        // call.
        liste.sort(Comparator.comparing(t -> t.m_6423_().toString()));
        return liste;
    }
}
