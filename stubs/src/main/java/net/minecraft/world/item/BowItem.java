// Stand-in for the host: net.minecraft.world.item.BowItem: draw while held, shoot an arrow on release.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties p) { super(p); }

    public static float m_40661_(int sure) { // getPowerForTime
        float f = sure / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) {
        ItemStack s = p.m_21120_(el);
        if (p.m_6298_(s).m_41619_() && !p.m_150110_().f_35937_) return InteractionResultHolder.m_19100_(s);
        p.m_6672_(el);
        return InteractionResultHolder.m_19096_(s);
    }

    /**
     * Infinity, Power, Punch and Flame do nothing here, no sound plays and Forge's arrow-loose
     * event is never posted. The game does all of these.
     */
    @Override
    public void m_5551_(ItemStack s, Level level, LivingEntity e, int kalan) {
        if (!(e instanceof Player p)) return;
        ItemStack ok = p.m_6298_(s);
        boolean yaratici = p.m_150110_().f_35937_;
        if (ok.m_41619_() && !yaratici) return;
        if (ok.m_41619_()) ok = new ItemStack(Items.f_42412_);
        float guc = m_40661_(m_8105_(s) - kalan);
        if (guc < 0.1F || level.f_46443_) return;
        ArrowItem tur = ok.m_41720_() instanceof ArrowItem a ? a : (ArrowItem) Items.f_42412_;
        AbstractArrow mermi = customArrow(tur.m_6394_(level, ok, p));
        mermi.m_37251_(p, p.m_146909_(), p.m_146908_(), 0.0F, guc * 3.0F, 1.0F);
        if (guc == 1.0F) mermi.m_36762_(true);
        level.m_7967_(mermi);
        s.m_41622_(1, p, x -> x.m_21190_(p.m_7655_()));
        if (!yaratici) ok.m_41774_(1);
    }

    @Override public int m_8105_(ItemStack s) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack s) { return UseAnim.BOW; }

    public AbstractArrow customArrow(AbstractArrow ok) { return ok; }
}
