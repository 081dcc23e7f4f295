// Stand-in for the host: a true/false block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String ad) { super(ad, List.of(false, true)); }

    public static BooleanProperty m_61465_(String ad) { return new BooleanProperty(ad); } // create
}
