// Stand-in for the host: a block type with its interned states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * States are made only when first asked for and get ids in that order, while Minecraft builds
 * every state with the block; getId gives -1 rather than Minecraft's 0 for a state it never made,
 * and toString gives the bare registry id without Minecraft's Block{...} wrapper.
 */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> TUM_DURUMLAR = new ArrayList<>(); // index = state id
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> durumlar = new HashMap<>();
    private BlockState varsayilan;
    private Item esya;

    public Block(Properties ozellik) {
        super(ozellik);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        f_49792_ = b.yap(ozellikler -> {
            Map<Property<?>, Comparable<?>> ilk = new LinkedHashMap<>();
            for (Property<?> p : ozellikler) ilk.put(p, p.m_6908_().get(0));
            return durum(ilk);
        });
        varsayilan = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { } // createBlockStateDefinition
    protected final void m_49959_(BlockState durum) { varsayilan = durum; } // registerDefaultState
    public final BlockState m_49966_() { return varsayilan; } // defaultBlockState
    public float m_7325_() { return f_60439_.direnc; } // getExplosionResistance

    /** The state of this block with these values, made once. */
    public BlockState durum(Map<Property<?>, Comparable<?>> degerler) {
        synchronized (TUM_DURUMLAR) {
            return durumlar.computeIfAbsent(Map.copyOf(degerler), d -> {
                BlockState s = new BlockState(this, java.util.Collections.unmodifiableMap(new LinkedHashMap<>(degerler)));
                TUM_DURUMLAR.add(s);
                return s;
            });
        }
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { // box, in sixteenths
        return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }
    public static int m_49956_(BlockState durum) { return durum == null ? 0 : TUM_DURUMLAR.indexOf(durum); } // getId
    public static BlockState m_49803_(int id) { // stateById
        synchronized (TUM_DURUMLAR) {
            return id >= 0 && id < TUM_DURUMLAR.size() ? TUM_DURUMLAR.get(id) : Blocks.f_50016_.m_49966_();
        }
    }

    @Override
    public Item m_5456_() { // asItem: the registered BlockItem of this block, else air
        if (esya == null) {
            for (Item i : ForgeRegistries.ITEMS) if (i instanceof BlockItem bi && bi.m_40614_() == this) { esya = i; break; }
        }
        return esya != null ? esya : Items.f_41852_;
    }

    @Override public String toString() {
        var id = ForgeRegistries.BLOCKS.getKey(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }
}
