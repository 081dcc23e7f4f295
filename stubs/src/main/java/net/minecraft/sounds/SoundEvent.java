// Stand-in for the host: a sound by id (the stand-in plays none).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation konum;

    private SoundEvent(ResourceLocation konum) { this.konum = konum; }

    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id); } // createVariableRangeEvent

    @Override public String toString() { return "SoundEvent[" + konum + "]"; }
}
