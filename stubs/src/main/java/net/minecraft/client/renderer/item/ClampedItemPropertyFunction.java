// Stand-in for the host: an item model property computed from the stack and its holder.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    float m_141951_(ItemStack s, ClientLevel seviye, LivingEntity v, int tohum); // unclampedCall
}
