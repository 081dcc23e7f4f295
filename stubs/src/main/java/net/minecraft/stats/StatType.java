// Stand-in for the host: net.minecraft.stats.StatType, a family of statistics keyed by a value.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> istatistikler = new HashMap<>();

    public Stat<T> m_12902_(T deger) { return istatistikler.computeIfAbsent(deger, d -> new Stat<>(this, d)); } // get
}
