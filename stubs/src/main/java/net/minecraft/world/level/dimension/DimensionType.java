// Stand-in for the host: the traits of a dimension the mod reads, and the build heights its levels take.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean f_63856_, int enAlt, int yukseklik) { // hasSkyLight, ultraWarm, minY, height
}
