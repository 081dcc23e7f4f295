// Stand-in for the host: com.mojang.datafixers.util.Pair.
package com.mojang.datafixers.util;

public class Pair<F, S> {
    private final F birinci;
    private final S ikinci;

    public Pair(F birinci, S ikinci) {
        this.birinci = birinci;
        this.ikinci = ikinci;
    }

    public static <F, S> Pair<F, S> of(F birinci, S ikinci) { return new Pair<>(birinci, ikinci); }

    public F getFirst() { return birinci; }
    public S getSecond() { return ikinci; }

    @Override public boolean equals(Object o) { return o instanceof Pair<?, ?> p && java.util.Objects.equals(p.birinci, birinci) && java.util.Objects.equals(p.ikinci, ikinci); }
    @Override public int hashCode() { return java.util.Objects.hash(birinci, ikinci); }
    @Override public String toString() { return "(" + birinci + ", " + ikinci + ")"; }
}
