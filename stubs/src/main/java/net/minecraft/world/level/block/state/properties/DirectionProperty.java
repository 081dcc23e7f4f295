// Stand-in for the host: a facing block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String ad, List<Direction> yonler) { super(ad, yonler); }

    public static DirectionProperty m_156949_(String ad, Direction... yonler) { return new DirectionProperty(ad, List.of(yonler)); } // create
}
