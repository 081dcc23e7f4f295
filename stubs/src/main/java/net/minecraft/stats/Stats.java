// Stand-in for the host: net.minecraft.stats.Stats (the ones the mod names).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>(); // CUSTOM
    public static final ResourceLocation f_12992_ = new ResourceLocation("time_since_rest"); // TIME_SINCE_REST
}
