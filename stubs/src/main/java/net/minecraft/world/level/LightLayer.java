// Stand-in for the host: sky light and block light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
