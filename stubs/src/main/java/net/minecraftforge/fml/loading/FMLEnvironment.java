// Stand-in for the host: net.minecraftforge.fml.loading.FMLEnvironment (the console holds the client too).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
