// Stand-in for the host: net.minecraft.world.flag.FeatureFlags (feature toggles are not modelled).
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(); // VANILLA_SET
}
