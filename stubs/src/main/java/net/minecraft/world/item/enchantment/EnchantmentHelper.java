// Stand-in for the host: net.minecraft.world.item.enchantment.EnchantmentHelper: enchantments read from a stack's tag.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack s) { // getEnchantments
        Map<Enchantment, Integer> m = new LinkedHashMap<>();
        // Reads only the Enchantments list, so an enchanted book's stored enchantments are missed,
        // unlike Minecraft.
        for (Tag t : s.m_41785_()) {
            CompoundTag g = (CompoundTag) t;
            Enchantment b = ForgeRegistries.ENCHANTMENTS.getValue(ResourceLocation.m_135820_(g.m_128461_("id")));
            if (b != null) m.put(b, g.m_128451_("lvl"));
        }
        return m;
    }

    public static boolean m_44920_(ItemStack s) { // hasBindingCurse
        for (Tag t : s.m_41785_()) if ("minecraft:binding_curse".equals(((CompoundTag) t).m_128461_("id"))) return true;
        return false;
    }
}
