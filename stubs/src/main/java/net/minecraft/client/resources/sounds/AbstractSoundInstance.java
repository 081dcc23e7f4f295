// Stand-in for the host: a sound's event, category, volume, pitch and position.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent f_119570_; // sound event
    protected final SoundSource f_119571_; // source
    protected float f_119573_ = 1.0F; // volume
    protected float f_119574_ = 1.0F; // pitch
    protected double f_119575_, f_119576_, f_119577_; // x, y, z
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR; // attenuation

    protected AbstractSoundInstance(SoundEvent olay, SoundSource kaynak, RandomSource rastgele) {
        this.f_119570_ = olay;
        this.f_119571_ = kaynak;
    }

    @Override public String toString() { return f_119570_ + " (" + f_119571_ + ")"; }
}
