/*
 * A menu slot at X, Y backed by a KolyeEnvanteri for one player. It accepts only KolyeEsyasi
 * items, holds at most one, refuses pickup while the necklace is locked, and can be hidden on the
 * client through gizli.
 */
package com.evsaria.kolye;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Envanterde tek kolye yuvası.
 */
public class KolyeSlotu extends Slot {

    public static final int X = 152;
    public static final int Y = 62;

    /** Boş yuva simgesi. */
    public static final ResourceLocation BOS_IKON =
            new ResourceLocation("evsaria", "item/bos_kolye_yuvasi");

    /** İstemcide true iken yuva etkin değildir (gizlenir). */
    public static volatile boolean gizli = false;

    private final Player oyuncu;

    public KolyeSlotu(Player oyuncu) {
        super(new KolyeEnvanteri(oyuncu), 0, X, Y);
        this.oyuncu = oyuncu;
    }

    @Override
    public boolean m_5857_(ItemStack s) {
        // Yuvaya ancak kolye girer; başka hiçbir şey buraya düşmesin.
        return s.m_41720_() instanceof KolyeEsyasi;
    }

    @Override
    public boolean m_8010_(Player p) {
        // A locked necklace cannot be taken out; otherwise the normal slot rules apply.
        if (Kolye.kilitli(p)) return false;
        return super.m_8010_(p);
    }

    @Override public int m_6641_() { return 1; }

    @Override
    public boolean m_6659_() {
        // The server always treats the slot as active; only the client honours gizli.
        return !gizli || !oyuncu.m_9236_().f_46443_;
    }

    @Override
    public Pair<ResourceLocation, ResourceLocation> m_7543_() {
        // Shows BOS_IKON on the block atlas while the slot is empty.
        return Pair.of(InventoryMenu.f_39692_, BOS_IKON);
    }
}
