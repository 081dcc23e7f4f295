// Stand-in for the host: net.minecraftforge.fml.loading.FMLPaths (folders under the run directory).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    /** The run directory; the loader sets it before the mod is built. */
    public static Path oyunDizini = Paths.get(".").toAbsolutePath().normalize();
    private final String alt;

    FMLPaths(String alt) { this.alt = alt; }

    public Path get() { // FML makes its folders when it starts
        Path p = alt.isEmpty() ? oyunDizini : oyunDizini.resolve(alt);
        try { Files.createDirectories(p); } catch (IOException e) { }
        return p;
    }
}
