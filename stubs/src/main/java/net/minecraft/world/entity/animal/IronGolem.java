// Stand-in for the host: the iron golem.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Registers no goals and hits for exactly its attack damage, where vanilla rolls a random amount
 * and throws the target upward.
 */
public class IronGolem extends PathfinderMob {
    private boolean oyuncuYapimi;

    public IronGolem(EntityType<? extends IronGolem> tip, Level seviye) {
        super(tip, seviye);
    }

    public static AttributeSupplier.Builder m_28883_() { // createAttributes
        return m_21552_().m_22268_(Attributes.f_22276_, 100.0).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22281_, 15.0);
    }

    @Override
    protected AttributeSupplier varsayilanOzellikler() { return m_28883_().m_22265_(); }

    public boolean m_28876_() { return oyuncuYapimi; } // isPlayerCreated

    public void m_28887_(boolean b) { oyuncuYapimi = b; } // setPlayerCreated

    @Override
    public void m_7380_(CompoundTag etiket) {
        super.m_7380_(etiket);
        etiket.m_128379_("PlayerCreated", oyuncuYapimi);
    }

    @Override
    public void m_7378_(CompoundTag etiket) {
        super.m_7378_(etiket);
        oyuncuYapimi = etiket.m_128471_("PlayerCreated");
    }
}
