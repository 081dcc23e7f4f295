package com.evsaria.client;

import com.evsaria.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Oyuncuyu takip eden alaz döngü sesi — sessiz başlar, hedef ses düzeyine yavaşça yaklaşır;
 * oyuncu kalkınca ya da mod değişince durur.
 */
public class AlazSesi extends AbstractTickableSoundInstance {

    /**
     * The player is held for the sound's whole life; position is copied from it on every tick.
     */
    private final Player oyuncu;
    private final byte mod;

    public AlazSesi(Player oyuncu, byte mod) {
        super(ModSounds.ALAZ_DONGU.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.oyuncu = oyuncu;
        this.mod = mod;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.01F;
        // Mode 3 has its own value here and its own target in m_7788_; every other mode shares the
        // other pair.
        this.f_119574_ = mod == 3 ? 0.6F : 1.25F;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119575_ = oyuncu.m_20185_();
        this.f_119576_ = oyuncu.m_20188_();
        this.f_119577_ = oyuncu.m_20189_();
    }

    @Override
    public void m_7788_() {
        // mod is fixed at construction, so a change of mode stops this instance rather than
        // retuning it.
        if (oyuncu.m_213877_() || AlazCizici.mod(oyuncu) != mod) {
            m_119609_();
            return;
        }
        this.f_119575_ = oyuncu.m_20185_();
        this.f_119576_ = oyuncu.m_20188_();
        this.f_119577_ = oyuncu.m_20189_();
        float hedef = mod == 3 ? 1.6F : 0.7F;
        // Closes 30% of the gap each tick; for mode 3, 0.01 becomes 0.487 and then 0.821 on the
        // way to 1.6.
        this.f_119573_ += (hedef - this.f_119573_) * 0.3F;
    }

    @Override
    public boolean m_7784_() {
        return true;
    }
}
