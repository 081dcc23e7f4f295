// Stand-in for the host: a ray that hit (or missed) a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction yon;
    private final BlockPos blok;
    private final boolean iska;

    public BlockHitResult(Vec3 konum, Direction yon, BlockPos blok, boolean iceride) { this(false, konum, yon, blok, iceride); }
    private BlockHitResult(boolean iska, Vec3 konum, Direction yon, BlockPos blok, boolean iceride) {
        super(konum);
        // The inside flag is dropped here; Minecraft keeps it for isInside.
        this.iska = iska; this.yon = yon; this.blok = blok;
    }

    public static BlockHitResult m_82426_(Vec3 konum, Direction yon, BlockPos blok) { return new BlockHitResult(true, konum, yon, blok, false); } // miss

    public BlockPos m_82425_() { return blok; } // getBlockPos
    public Direction m_82434_() { return yon; } // getDirection
    @Override public Type m_6662_() { return iska ? Type.MISS : Type.BLOCK; }
}
