// Stand-in for the host: a plain one-shot sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    /**
     * Unlike vanilla, this constructor always sets no attenuation and leaves the position at zero,
     * as for a UI sound.
     */
    public SimpleSoundInstance(SoundEvent olay, SoundSource kaynak, float ses, float perde) {
        super(olay, kaynak, RandomSource.m_216327_());
        this.f_119573_ = ses;
        this.f_119574_ = perde;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    public static SimpleSoundInstance m_119752_(SoundEvent olay, float perde) { return m_119755_(olay, perde, 0.25F); } // forUI

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> olay, float perde) { return m_119752_(olay.m_203334_(), perde); } // forUI

    public static SimpleSoundInstance m_119755_(SoundEvent olay, float perde, float ses) { // forUI
        return new SimpleSoundInstance(olay, SoundSource.MASTER, ses, perde);
    }
}
