// Stand-in for the host: biome tints; water is the plains colour.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class BiomeColors {
    public static int m_108811_(BlockGetter seviye, BlockPos konum) { return 0x3F76E4; } // getAverageWaterColor
}
