// Stand-in for the host: net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type tur;
    private final ForgeConfigSpec spec;
    private final String dosyaAdi;

    public ModConfig(Type tur, ForgeConfigSpec spec, String modId) {
        this.tur = tur;
        this.spec = spec;
        this.dosyaAdi = modId + "-" + tur.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Type getType() { return tur; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return dosyaAdi; }
}
