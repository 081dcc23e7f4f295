package com.evsaria.client;

import com.evsaria.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Gölge Pelerini giyen görünmez oyuncuların çizilip çizilmeyeceğine karar verir.
 */
public final class GolgeGizleme {
    private GolgeGizleme() {}

    /** Pelerinli görünmez oyuncu gizlenir; yerel oyuncu yalnızca kendisine görünmezse. */
    public static boolean gizli(LivingEntity e) {
        // Non-players and visible players are never hidden. Only invisible players reach the chest
        // check.
        if (!(e instanceof Player p) || !p.m_20145_()) return false;
        if (!p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.GOLGE_PELERINI.get())) return false;
        Minecraft mc = Minecraft.m_91087_();
        // Other players with the cloak are always hidden. The local player is hidden only when
        // m_20177_ holds for itself.
        return p != mc.f_91074_ || p.m_20177_(mc.f_91074_);
    }
}
