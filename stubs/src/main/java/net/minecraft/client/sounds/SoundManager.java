// Stand-in for the host: plays nothing, but keeps the sounds it was given and ticks the tickable ones.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final List<SoundInstance> calinanlar = new ArrayList<>();

    public void m_120367_(SoundInstance ses) { calinanlar.add(ses); } // play

    public void m_120389_(boolean durakli) { // tick
        calinanlar.removeIf(s -> !(s instanceof TickableSoundInstance t) || t.m_7801_());
        for (SoundInstance s : List.copyOf(calinanlar)) ((TickableSoundInstance) s).m_7788_();
    }
}
