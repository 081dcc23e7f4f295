// Stand-in for the host: net.minecraftforge.eventbus.api.GenericEvent (an event for one generic type).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> tur;

    public GenericEvent(Class<T> tur) { this.tur = tur; }
    public Type getGenericType() { return tur; }
}
