// Stand-in for the host: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_154654_ = new SoundType("amethyst");
    public static final SoundType f_154678_ = new SoundType("deepslate_bricks");
    public static final SoundType f_154679_ = new SoundType("deepslate_tiles");

    private final SoundEvent kirilma, adim;

    private SoundType(String ad) {
        kirilma = ses(ad, "break"); adim = ses(ad, "step");
    }
    private static SoundEvent ses(String ad, String olay) { return SoundEvent.m_262824_(new ResourceLocation("block." + ad + "." + olay)); }

    public float m_56773_() { return 1.0F; } // getVolume
    /**
     * Fixed at 1.0 for every type here, while Minecraft's metal sound type uses pitch 1.5.
     */
    public float m_56774_() { return 1.0F; } // getPitch
    public SoundEvent m_56775_() { return kirilma; } // getBreakSound
    public SoundEvent m_56776_() { return adim; } // getStepSound
}
