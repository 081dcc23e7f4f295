// Stand-in for the host: a sound that ticks until it stops itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean durdu;

    protected AbstractTickableSoundInstance(SoundEvent olay, SoundSource kaynak, RandomSource rastgele) {
        super(olay, kaynak, rastgele);
    }

    @Override public boolean m_7801_() { return durdu; }

    protected final void m_119609_() { durdu = true; f_119578_ = false; } // stop

    public boolean m_7784_() { return false; } // canStartSilent
}
