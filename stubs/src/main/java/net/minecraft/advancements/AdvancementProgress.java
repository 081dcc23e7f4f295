// Stand-in for the host: net.minecraft.advancements.AdvancementProgress, which criteria a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement basarim;
    private final Set<String> tamam = new LinkedHashSet<>();

    public AdvancementProgress(Advancement basarim) { this.basarim = basarim; }

    public boolean m_8193_() { // isDone: every requirement group has a completed criterion
        for (String[] grup : basarim.m_138329_()) {
            boolean var = false;
            for (String k : grup) var |= tamam.contains(k);
            if (!var) return false;
        }
        return basarim.m_138329_().length > 0;
    }

    public boolean m_8196_(String k) { return basarim.kriterler().contains(k) && tamam.add(k); } // grantProgress

    public Iterable<String> m_8219_() { // getRemainingCriteria
        List<String> l = new ArrayList<>(basarim.kriterler());
        l.removeAll(tamam);
        return l;
    }
}
