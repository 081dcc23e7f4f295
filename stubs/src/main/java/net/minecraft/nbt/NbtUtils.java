// Stand-in for the host: net.minecraft.nbt.NbtUtils: block states as tags ({Name, Properties}).
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState durum) { // writeBlockState
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(durum.m_60734_())));
        if (!durum.m_61148_().isEmpty()) {
            CompoundTag o = new CompoundTag();
            // Values are written with toString, whereas the game writes the property's own name
            // for a value, which for enum properties is the serialized name.
            durum.m_61148_().forEach((p, d) -> o.m_128359_(p.m_61708_(), String.valueOf(d)));
            t.m_128365_("Properties", o);
        }
        return t;
    }

    public static BlockState m_247651_(HolderGetter<Block> bloklar, CompoundTag t) { // readBlockState
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
        Block b = id == null ? null : bloklar.bul(id).orElse(null);
        if (b == null) return Blocks.f_50016_.m_49966_();
        BlockState durum = b.m_49966_();
        CompoundTag o = t.m_128469_("Properties");
        for (Map.Entry<Property<?>, Comparable<?>> g : b.m_49966_().m_61148_().entrySet()) {
            if (o.m_128441_(g.getKey().m_61708_())) durum = ayarla(durum, g.getKey(), o.m_128461_(g.getKey().m_61708_()));
        }
        return durum;
    }

    private static <T extends Comparable<T>> BlockState ayarla(BlockState d, Property<T> p, String deger) {
        for (T v : p.m_6908_()) if (String.valueOf(v).equals(deger)) return d.m_61124_(p, v);
        return d;
    }
}
