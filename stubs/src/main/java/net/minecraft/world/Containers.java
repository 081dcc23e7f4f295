// Stand-in for the host: net.minecraft.world.Containers: drops items into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack s) { // dropItemStack
        while (!s.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, s.m_41620_(s.m_41741_())));
    }
}
