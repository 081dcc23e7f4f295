// Stand-in for the host: chorus fruit: eaten, it moves the eater to a random spot nearby (Forge's ChorusFruit event may stop it).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;

public class ChorusFruitItem extends Item {
    public ChorusFruitItem(Properties p) { super(p); }

    @Override
    public ItemStack m_5922_(ItemStack s, Level level, LivingEntity e) { // finishUsingItem
        ItemStack sonuc = super.m_5922_(s, level, e);
        if (level.f_46443_) return sonuc;
        double x = e.m_20185_() + (e.m_217043_().m_188500_() - 0.5) * 16.0, z = e.m_20189_() + (e.m_217043_().m_188500_() - 0.5) * 16.0;
        double y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        if (!MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.ChorusFruit(e, x, y, z))) e.m_20984_(x, y, z, true);
        return sonuc;
    }
}
