// Stand-in for the host: a thrown ender pearl; its owner is moved to where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> tip, Level seviye) { super(tip, seviye); }

    public ThrownEnderpearl(Level seviye, LivingEntity atan) { super(EntityType.f_20484_, atan, seviye); }

    @Override
    protected Item m_7881_() { return Items.f_42584_; }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (m_9236_().f_46443_) return;
        Entity sahip = m_19749_();
        if (sahip instanceof net.minecraft.server.level.ServerPlayer p && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.EntityTeleportEvent.EnderPearl(p, m_20185_(), m_20186_(), m_20189_()))) sahip = null;
        if (sahip != null && sahip.m_9236_() == m_9236_()) {
            // Unlike Minecraft, the owner takes no fall damage on arrival and no endermite can
            // spawn.
            sahip.m_6021_(m_20185_(), m_20186_(), m_20189_());
            sahip.m_183634_();
        }
        m_146870_();
    }
}
