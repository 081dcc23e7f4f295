// Stand-in for the host: net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type tur;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String dosyaAdi;

    public ModConfig(Type tur, ForgeConfigSpec spec, String modId, String dosyaAdi) {
        this.tur = tur;
        this.spec = spec;
        this.modId = modId;
        this.dosyaAdi = dosyaAdi;
    }

    public ModConfig(Type tur, ForgeConfigSpec spec, String modId) {
        this(tur, spec, modId, modId + "-" + tur.extension() + ".toml");
    }

    public Type getType() { return tur; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return dosyaAdi; }
}
