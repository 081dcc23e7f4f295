// Stand-in for the host: net.minecraft.world.inventory.ContainerLevelAccess, the level and spot a menu belongs to.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() { // NULL
        public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> f) { return Optional.empty(); }
    };

    <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> f); // evaluate

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) { // create
        return new ContainerLevelAccess() {
            // A null result gives an empty Optional here, where the game's Optional.of throws on
            // null.
            public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> f) { return Optional.ofNullable(f.apply(level, pos)); }
        };
    }

    default <T> T m_39299_(BiFunction<Level, BlockPos, T> f, T yedek) { return m_6721_(f).orElse(yedek); } // evaluate

    default void m_39292_(BiConsumer<Level, BlockPos> f) { // execute
        m_6721_((l, p) -> {
            f.accept(l, p);
            return Optional.empty();
        });
    }
}
