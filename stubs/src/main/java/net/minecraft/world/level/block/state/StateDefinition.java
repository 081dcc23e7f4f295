// Stand-in for the host: the properties a block's states have, and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> ozellikler;
    private final S ilk;

    private StateDefinition(List<Property<?>> ozellikler, Function<List<Property<?>>, S> yapici) {
        this.ozellikler = List.copyOf(ozellikler);
        this.ilk = yapici.apply(this.ozellikler);
    }

    public S m_61090_() { return ilk; } // any

    public static class Builder<O, S> {
        private final List<Property<?>> ozellikler = new ArrayList<>();

        public Builder(O sahip) { }

        /**
         * Adds without the checks Minecraft makes, such as rejecting a property added twice.
         */
        public Builder<O, S> m_61104_(Property<?>... yeni) { ozellikler.addAll(List.of(yeni)); return this; } // add
        public StateDefinition<O, S> yap(Function<List<Property<?>>, S> yapici) { return new StateDefinition<>(ozellikler, yapici); }
    }
}
