// Stand-in for the host: one state of a block (the block plus its property values); states are interned per block.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block blok;
    private final Map<Property<?>, Comparable<?>> degerler;

    public BlockState(Block blok, Map<Property<?>, Comparable<?>> degerler) {
        this.blok = blok;
        this.degerler = degerler;
    }

    public Block m_60734_() { return blok; } // getBlock
    public boolean m_60713_(Block b) { return blok == b; } // is
    public boolean m_204336_(TagKey<Block> etiket) { return etiket.icerir(blok); }
    public Map<Property<?>, Comparable<?>> m_61148_() { return degerler; } // getValues

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { // getValue
        Comparable<?> d = degerler.get(p);
        if (d == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return (T) d;
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V deger) { // setValue
        if (!degerler.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        if (!p.m_6908_().contains(deger)) throw new IllegalArgumentException("Cannot set property " + p + " to " + deger);
        Map<Property<?>, Comparable<?>> yeni = new LinkedHashMap<>(degerler);
        yeni.put(p, deger);
        return blok.durum(yeni);
    }

    public boolean m_60795_() { return blok.ozellikler().hava; } // isAir
    public boolean m_247087_() { return blok.ozellikler().degistirilebilir; } // canBeReplaced
    public FluidState m_60819_() { return blok.m_5888_(this); } // getFluidState
    public float m_60800_(BlockGetter l, BlockPos p) { return blok.ozellikler().sertlik; } // getDestroySpeed
    public SoundType m_60827_() { return blok.ozellikler().ses; } // getSoundType
    public int getLightEmission(BlockGetter l, BlockPos p) { return blok.ozellikler().isik.applyAsInt(this); }
    public boolean m_60815_() { return blok.ozellikler().kapatir && !m_60795_(); } // canOcclude
    /**
     * Always false here; Minecraft asks the block, so redstone sources report true.
     */
    public boolean m_60803_() { return false; } // isSignalSource
    public RenderShape m_60799_() { return blok.m_7514_(this); } // getRenderShape
    public MenuProvider m_60750_(Level l, BlockPos p) { return blok.m_7246_(this, l, p); } // getMenuProvider
    public VoxelShape m_60808_(BlockGetter l, BlockPos p) { return blok.m_5940_(this, l, p, CollisionContext.m_82749_()); } // getShape
    public VoxelShape m_60812_(BlockGetter l, BlockPos p) { return blok.m_5939_(this, l, p, CollisionContext.m_82749_()); } // getCollisionShape
    /**
     * Compares by identity with the shared full-block shape, so a unit cube built by box or or
     * counts as not full; Minecraft compares the geometry.
     */
    public boolean m_60838_(BlockGetter l, BlockPos p) { return m_60812_(l, p) == Shapes.m_83144_(); } // isCollisionShapeFullBlock
    /**
     * The face is ignored here; Minecraft tests that face of the block's shape, so a bottom slab
     * is sturdy on its bottom face only.
     */
    public boolean m_60783_(BlockGetter l, BlockPos p, Direction yuz) { return m_60838_(l, p); } // isFaceSturdy

    @Override public String toString() {
        StringBuilder b = new StringBuilder("Block{" + blok + "}");
        if (!degerler.isEmpty()) {
            b.append('[');
            degerler.forEach((p, d) -> b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append(p.m_61708_()).append('=').append(d));
            b.append(']');
        }
        return b.toString();
    }
}
