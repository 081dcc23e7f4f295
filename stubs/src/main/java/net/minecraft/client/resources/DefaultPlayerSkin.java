// Stand-in for the host: the default skin every player gets.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");

    public static ResourceLocation m_118627_(UUID kimlik) { return STEVE; } // getDefaultSkin
}
