// Stand-in for the host: an active effect (kind, duration in ticks, -1 for endless, amplifier, flags).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int f_267420_ = -1; // INFINITE_DURATION

    private final MobEffect etki;
    private int sure;
    private int seviye;
    private boolean ortam, gorunur, simge;

    public MobEffectInstance(MobEffect etki) { this(etki, 0, 0); }
    public MobEffectInstance(MobEffect etki, int sure) { this(etki, sure, 0); }
    public MobEffectInstance(MobEffect etki, int sure, int seviye) { this(etki, sure, seviye, false, true); }
    public MobEffectInstance(MobEffect etki, int sure, int seviye, boolean ortam, boolean gorunur) { this(etki, sure, seviye, ortam, gorunur, gorunur); }
    public MobEffectInstance(MobEffect etki, int sure, int seviye, boolean ortam, boolean gorunur, boolean simge) {
        this.etki = etki;
        this.sure = sure;
        this.seviye = seviye;
        this.ortam = ortam;
        this.gorunur = gorunur;
        this.simge = simge;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.etki, o.sure, o.seviye, o.ortam, o.gorunur, o.simge); }

    public MobEffect m_19544_() { return etki; }          // getEffect
    public int m_19557_() { return sure; }                // getDuration
    public int m_19564_() { return seviye; }              // getAmplifier
    public boolean m_267633_() { return sure == f_267420_; } // isInfiniteDuration

    /** Takes the stronger amplifier or, at the same amplifier, the longer duration. */
    public boolean m_19558_(MobEffectInstance o) { // update
        boolean degisti = false;
        // No hidden effect is kept: when a stronger, shorter effect replaces this one, the weaker
        // remainder is lost, while Minecraft restores it afterwards.
        if (o.seviye > seviye) {
            seviye = o.seviye; sure = o.sure; degisti = true;
        } else if (o.seviye == seviye && uzun(o.sure, sure)) {
            sure = o.sure; degisti = true;
        }
        if (o.ortam != ortam || o.gorunur != gorunur || o.simge != simge) {
            ortam = o.ortam; gorunur = o.gorunur; simge = o.simge; degisti = true;
        }
        return degisti;
    }

    private static boolean uzun(int a, int b) { return a == f_267420_ ? b != f_267420_ : b != f_267420_ && a > b; }

    /** One tick: runs the effect's action when due, counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity varlik, Runnable degisince) { // tick
        // The callback is never run here, while Minecraft runs it when a hidden effect takes over.
        if (sure == 0) return false;
        if (etki.m_6584_(m_267633_() ? 0 : sure, seviye)) etki.m_6742_(varlik, seviye);
        if (!m_267633_()) sure--;
        return sure != 0;
    }

    @Override
    public String toString() { return etki.m_19481_() + (seviye > 0 ? " x " + (seviye + 1) : "") + ", Duration: " + (m_267633_() ? "infinite" : sure); }
}
