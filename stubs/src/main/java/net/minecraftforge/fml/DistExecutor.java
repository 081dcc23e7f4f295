// Stand-in for the host: net.minecraftforge.fml.DistExecutor.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist taraf, Supplier<Runnable> is) {
        if (FMLEnvironment.dist == taraf) is.get().run();
    }
}
