// Stand-in for the host: a kind of block entity (its factory and the blocks that carry it).
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> uretici;
    private final Set<Block> bloklar;

    public BlockEntityType(BlockEntitySupplier<? extends T> uretici, Set<Block> bloklar) { this.uretici = uretici; this.bloklar = bloklar; }


    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos p, BlockState durum); // create
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> uretici;
        private final Set<Block> bloklar;

        private Builder(BlockEntitySupplier<? extends T> uretici, Set<Block> bloklar) { this.uretici = uretici; this.bloklar = bloklar; }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> uretici, Block... bloklar) { // of
            // Set.of throws on a block listed twice, while Minecraft's ImmutableSet.copyOf drops
            // duplicates.
            return new Builder<>(uretici, Set.of(bloklar));
        }
        /**
         * The argument is ignored here.
         */
        public BlockEntityType<T> m_58966_(Object veriTuru) { return new BlockEntityType<>(uretici, bloklar); } // build
    }
}
