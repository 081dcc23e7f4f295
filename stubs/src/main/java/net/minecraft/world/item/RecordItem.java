// Stand-in for the host: net.minecraft.world.item.RecordItem, a music disc.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final Supplier<SoundEvent> ses;

    public RecordItem(int karsilastirici, Supplier<SoundEvent> ses, Properties p, int uzunluk) {
        super(p.m_41487_(1));
        this.ses = ses;
    }

    public SoundEvent m_43051_() { return ses.get(); } // getSound
}
