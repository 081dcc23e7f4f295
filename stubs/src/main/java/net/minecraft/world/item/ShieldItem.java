// Stand-in for the host: net.minecraft.world.item.ShieldItem: blocks while held up.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShieldItem extends Item implements Equipable {
    /**
     * Registers no dispenser behaviour, unlike Minecraft's shield, which dispensers can equip.
     */
    public ShieldItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) {
        p.m_6672_(el);
        return InteractionResultHolder.m_19096_(p.m_21120_(el));
    }

    @Override public UseAnim m_6164_(ItemStack s) { return UseAnim.BLOCK; }
    @Override public int m_8105_(ItemStack s) { return 72000; }
    @Override public EquipmentSlot m_40402_() { return EquipmentSlot.OFFHAND; }
}
