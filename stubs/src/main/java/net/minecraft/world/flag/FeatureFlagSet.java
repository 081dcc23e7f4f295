// Stand-in for the host: net.minecraft.world.flag.FeatureFlagSet (always the vanilla set).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
