// Stand-in for the host: net.minecraft.stats.Stat, one statistic (a type and its value).
package net.minecraft.stats;

public class Stat<T> {
    private final T deger;

    Stat(StatType<T> tur, T deger) {
        this.deger = deger;
    }

    @Override public String toString() { return "Stat[" + deger + "]"; }
}
