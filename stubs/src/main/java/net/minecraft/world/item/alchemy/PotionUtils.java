// Stand-in for the host: net.minecraft.world.item.alchemy.PotionUtils: the potion kept in a stack's tag.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack s) { // getPotion
        return s.m_41783_() == null ? Potions.f_43598_ : Potion.m_43489_(s.m_41783_().m_128461_("Potion"));
    }

    /**
     * Ignores the tag's CustomPotionEffects, which Minecraft adds to the potion's own effects.
     */
    public static List<MobEffectInstance> m_43547_(ItemStack s) { return new ArrayList<>(m_43579_(s).m_43488_()); } // getMobEffects

    public static ItemStack m_43549_(ItemStack s, Potion p) { // setPotion
        if (p == Potions.f_43598_) s.m_41749_("Potion");
        else s.m_41784_().m_128359_("Potion", "minecraft:" + p.ad());
        return s;
    }
}
