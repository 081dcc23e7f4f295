// Stand-in for the host: the traits of a dimension the mod reads.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean f_63856_) { // hasSkyLight, ultraWarm
}
