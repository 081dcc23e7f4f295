// Stand-in for the host: a whole-number block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String ad, int en, int cok) { super(ad, IntStream.rangeClosed(en, cok).boxed().toList()); }

    public static IntegerProperty m_61631_(String ad, int en, int cok) { return new IntegerProperty(ad, en, cok); } // create
}
