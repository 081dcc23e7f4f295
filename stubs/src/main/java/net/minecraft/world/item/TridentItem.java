// Stand-in for the host: net.minecraft.world.item.TridentItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) {
        // Always starts use, unlike Minecraft, which refuses a nearly broken trident.
        p.m_6672_(el);
        return InteractionResultHolder.m_19096_(p.m_21120_(el));
    }

    @Override public UseAnim m_6164_(ItemStack s) { return UseAnim.SPEAR; }
    @Override public int m_8105_(ItemStack s) { return 72000; }
}
