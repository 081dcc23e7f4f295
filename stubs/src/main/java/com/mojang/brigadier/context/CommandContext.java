// Stand-in for the host: com.mojang.brigadier.context.CommandContext, the source and parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S kaynak;
    private final String girdi;
    private final Map<String, Object> argumanlar;

    public CommandContext(S kaynak, String girdi, Map<String, Object> argumanlar) {
        this.kaynak = kaynak;
        this.girdi = girdi;
        this.argumanlar = argumanlar;
    }

    public S getSource() { return kaynak; }
    public String getInput() { return girdi; }

    public <V> V getArgument(String ad, Class<V> tur) {
        Object d = argumanlar.get(ad);
        if (d == null) throw new IllegalArgumentException("No such argument '" + ad + "' exists on this command");
        // A primitive class such as boolean.class fails here; the library first maps it to its
        // wrapper.
        if (!tur.isInstance(d)) throw new IllegalArgumentException("Argument '" + ad + "' is defined as " + d.getClass().getSimpleName() + ", not " + tur);
        return tur.cast(d);
    }
}
