// Stand-in for the host: a thrown trident; it hits once for 8 and then drops.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow {
    private ItemStack esya = new ItemStack(Items.f_42713_);
    private boolean vurdu;

    public ThrownTrident(EntityType<? extends ThrownTrident> tip, Level seviye) { super(tip, seviye); }

    public ThrownTrident(Level seviye, LivingEntity atan, ItemStack esya) {
        super(EntityType.f_20487_, atan, seviye);
        this.esya = esya.m_41777_();
    }

    @Override
    protected ItemStack m_7941_() { return esya.m_41777_(); }

    @Override
    protected boolean m_5603_(Entity e) { return !vurdu && super.m_5603_(e); }

    /**
     * The damage stays at 8 with no enchantment bonus, and loyalty and channeling do nothing,
     * unlike Minecraft.
     */
    @Override
    protected void m_5790_(EntityHitResult h) {
        Entity sahip = m_19749_();
        vurdu = true;
        h.m_82443_().m_6469_(m_269291_().m_269390_(this, sahip != null ? sahip : this), 8.0F);
        m_20256_(m_20184_().m_82542_(-0.01, -0.1, -0.01));
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128365_("Trident", esya.m_41739_(new CompoundTag()));
        t.m_128379_("DealtDamage", vurdu);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        if (t.m_128441_("Trident")) esya = ItemStack.m_41712_(t.m_128469_("Trident"));
        vurdu = t.m_128471_("DealtDamage");
    }
}
