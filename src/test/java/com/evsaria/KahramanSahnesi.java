package com.evsaria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Kahraman testlerinin sahnesi: konsolla yaratık doğurur, ona baktırır, dünyayı okur. */
final class KahramanSahnesi {
    private static final Pattern DOGDU = Pattern.compile("spawned (\\d+) ");

    private KahramanSahnesi() { }

    static ServerLevel dunya() { return Konsoldan.konsol().dunya; }

    static ServerPlayer oyuncu() { return Konsoldan.konsol().oyuncu; }

    /** Temiz başlangıçta kahramanı kuşanır. */
    static void kusan(String kahraman) {
        Konsoldan.temizle();
        Konsoldan.yap("/hero equip " + kahraman);
    }

    /** Zeminde (x, z) noktasına bir yaratık doğurur (spawn eylemi) ve onu döndürür. */
    static LivingEntity dogur(String tur, double x, double z) {
        String s = Konsoldan.yap(String.format(Locale.ROOT, "spawn minecraft:%s %.2f ~ %.2f", tur, x, z));
        Matcher m = DOGDU.matcher(s);
        assertTrue(m.find(), s);
        return (LivingEntity) dunya().m_6815_(Integer.parseInt(m.group(1)));
    }

    /** Varlığın gövde ortasına bakan look satırı. */
    static String bak(Entity e) {
        return String.format(Locale.ROOT, "look %.3f %.3f %.3f", e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.6, e.m_20189_());
    }

    static BlockState blok(BlockPos p) { return dunya().m_8055_(p); }

    /** Oyuncunun çevresinde (yarıçap r) verilen bloktan kaç tane var. */
    static int say(net.minecraft.world.level.block.Block b, int r) {
        BlockPos m = oyuncu().m_20183_();
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(m.m_7918_(-r, -r, -r), m.m_7918_(r, r, r))) if (blok(p).m_60713_(b)) n++;
        return n;
    }
}
