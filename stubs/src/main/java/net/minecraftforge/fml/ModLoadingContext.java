// Stand-in for the host: net.minecraftforge.fml.ModLoadingContext (the mod being built and its configs).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext TEK = new ModLoadingContext();

    /** Id of the mod being built (set by the loader). */
    public String modId = "minecraft";
    /** Every config registered so far, in order. */
    public final List<ModConfig> ayarlar = new ArrayList<>();

    public static ModLoadingContext get() { return TEK; }

    public void registerConfig(ModConfig.Type tur, ForgeConfigSpec spec) {
        ayarlar.add(new ModConfig(tur, spec, modId));
    }
}
