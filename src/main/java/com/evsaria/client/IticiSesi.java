/*
 * Plays a looping flight sound that is moved to the player on every tick and stops itself once the
 * player is removed, stops flying or no longer uses the DINAMO style. While it plays, the player's
 * tilt from MucitGorunum.egim, capped to a 0–1 speed factor, sets a target volume that the sound
 * eases toward and sets the pitch directly.
 */
package com.evsaria.client;

import com.evsaria.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** Oyuncuyla birlikte hareket eden, uçuş hızına göre değişen dinamo uçuş sesi döngüsü. */
public class IticiSesi extends AbstractTickableSoundInstance {

    /**
     * The player whose position, flight state and style are read on every tick; the sound never
     * outlives these checks.
     */
    private final Player oyuncu;

    public IticiSesi(Player oyuncu) {
        super(ModSounds.DINAMO_UCUS.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.oyuncu = oyuncu;
        this.f_119578_ = true;                        // döngü
        this.f_119579_ = 0;
        // Starting almost silent lets the first ticks fade the loop in instead of jumping to full
        // volume.
        this.f_119573_ = 0.01f;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119575_ = oyuncu.m_20185_();
        this.f_119576_ = oyuncu.m_20186_();
        this.f_119577_ = oyuncu.m_20189_();
    }

    @Override
    public void m_7788_() {
        // Calling stop ends the instance for good, so a new IticiSesi must be created if the
        // player starts flying again.
        if (oyuncu.m_213877_() || !MucitGorunum.ucuyorMu(oyuncu)
                || MucitGorunum.tarz(oyuncu) != MucitGorunum.Tarz.DINAMO) {
            this.m_119609_();
            return;
        }
        // An egim of 35 gives hiz 0.5, so the target volume is 0.625 and the pitch 1.025; an egim
        // of 70 or more caps hiz at 1.
        float hiz = Math.min(1f, MucitGorunum.egim(oyuncu) / 70f);
        this.f_119575_ = oyuncu.m_20185_();
        // Ses kaynağı oyuncunun ayaklarından biraz yukarıda.
        this.f_119576_ = oyuncu.m_20186_() + 0.5;
        this.f_119577_ = oyuncu.m_20189_();
        // Daha hızlı uçuş → daha yüksek ses ve perde.
        float hedef = 0.35f + 0.55f * hiz;
        // Each tick closes a fifth of the gap: from 0.01 toward 0.9 the first tick gives about
        // 0.188.
        this.f_119573_ += (hedef - this.f_119573_) * 0.2f;   // hedef sese yumuşak geçiş
        this.f_119574_ = 0.85f + 0.35f * hiz;
    }

    @Override
    public boolean m_7784_() { return true; }
}
