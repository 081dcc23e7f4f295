// Stand-in for the host: a sound to be played (the stand-in plays none).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }
}
