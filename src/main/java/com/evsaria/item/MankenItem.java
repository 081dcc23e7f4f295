/*
 * Places a MankenEntity where a block face is clicked. The bottom face, or a spot where the
 * entity's box would hit blocks or entities, fails the use. Otherwise the server spawns the
 * mannequin facing the player, copies any custom stack name, plays two sounds and emits a game
 * event. The stack then shrinks by one, unless it was used by a player with instant building.
 */
package com.evsaria.item;

import com.evsaria.ModEntities;
import com.evsaria.entity.MankenEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Kahraman Mankeni — tıklanan yere bir manken yerleştirir. */
public class MankenItem extends Item {

    public MankenItem(Item.Properties p) {
        super(p);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext c) {
        if (c.m_43719_() == Direction.DOWN) return InteractionResult.FAIL;
        Level l = c.m_43725_();
        // Uses the placement position: a replaceable clicked block is used as is, otherwise the
        // space next to the clicked face.
        BlockPos pos = new BlockPlaceContext(c).m_8083_();
        Vec3 v = Vec3.m_82539_(pos);
        // The box is the entity type's size placed at the bottom centre of that block, and both
        // the block and entity checks use it.
        AABB kutu = ModEntities.MANKEN.get().m_20680_().m_20384_(v.f_82479_, v.f_82480_, v.f_82481_);
        if (!l.m_45756_(null, kutu) || !l.m_45933_(null, kutu).isEmpty())
            return InteractionResult.FAIL;
        ItemStack s = c.m_43722_();
        if (l instanceof ServerLevel sl) {
            MankenEntity m = ModEntities.MANKEN.get().m_20615_(sl);
            if (m == null) return InteractionResult.FAIL;
            // Oyuncuya dönük, 22.5 derecelik adımlara yuvarlanmış yön.
            float yaw = c.m_43723_() == null ? 0
                    : Mth.m_14143_((Mth.m_14177_(c.m_43723_().m_146908_() - 180) + 11.25f) / 22.5f) * 22.5f;
            // E.g. player yaw 100: 100 - 180 = -80, (-80 + 11.25) / 22.5 ≈ -3.06, floored to -4,
            // giving a yaw of -90.
            m.m_7678_(v.f_82479_, v.f_82480_, v.f_82481_, yaw, 0);
            // Head and body are given the same yaw as the entity so all three match when it first
            // appears.
            m.m_5616_(yaw);
            m.m_5618_(yaw);
            if (s.m_41788_()) m.m_6593_(s.m_41786_());
            sl.m_7967_(m);
            sl.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                    SoundEvents.f_11684_, SoundSource.BLOCKS, 0.75f, 0.8f);
            sl.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.BLOCKS, 0.8f, 1.3f);
            m.m_146852_(GameEvent.f_157810_, c.m_43723_());
        }
        // Runs on both sides; a use without a player always consumes one.
        if (c.m_43723_() == null || !c.m_43723_().m_150110_().f_35937_)
            s.m_41774_(1);
        // Success on the client and consume on the server.
        return InteractionResult.m_19078_(l.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack s, @Nullable Level l, List<Component> t, TooltipFlag f) {
        t.add(Component.m_237115_("tooltip.evsaria.kahraman_mankeni").m_130940_(ChatFormatting.GRAY));
    }
}
