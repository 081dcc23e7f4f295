// Stand-in for the host: net.minecraft.world.item.ItemUtils.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemUtils {
    public static InteractionResultHolder<ItemStack> m_150959_(Level level, Player p, InteractionHand el) { // startUsingInstantly
        p.m_6672_(el);
        return InteractionResultHolder.m_19096_(p.m_21120_(el));
    }
}
