// Stand-in for the host: makes block shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape BLOK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final VoxelShape BOS = new VoxelShape(List.of());

    public static VoxelShape m_83144_() { return BLOK; } // block
    public static VoxelShape m_83040_() { return BOS; } // empty
    /**
     * A full unit cube gives a new shape here, not the shared block shape Minecraft returns.
     */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { // box
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }
    public static VoxelShape m_83124_(VoxelShape ilk, VoxelShape... diger) { // or
        List<AABB> l = new ArrayList<>(ilk.kutular);
        for (VoxelShape s : diger) l.addAll(s.kutular);
        return new VoxelShape(List.copyOf(l));
    }
}
