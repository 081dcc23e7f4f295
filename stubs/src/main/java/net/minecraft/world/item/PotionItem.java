// Stand-in for the host: net.minecraft.world.item.PotionItem: drunk, its effects go to the drinker.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) { return ItemUtils.m_150959_(level, p, el); }

    @Override
    public ItemStack m_5922_(ItemStack s, Level level, LivingEntity e) {
        // Every effect is added as an ongoing effect, so instant ones are not applied at once as
        // in the game, and no statistic or game event is recorded.
        if (!level.f_46443_) for (MobEffectInstance m : PotionUtils.m_43547_(s)) e.m_7292_(new MobEffectInstance(m));
        boolean yaratici = e instanceof Player p && p.m_150110_().f_35937_;
        if (yaratici) return s;
        s.m_41774_(1);
        return s.m_41619_() ? new ItemStack(Items.f_42590_) : s;
    }

    @Override public UseAnim m_6164_(ItemStack s) { return UseAnim.DRINK; }
    @Override public int m_8105_(ItemStack s) { return 32; }
}
