// Stand-in for the host: net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object hedef);
    void unregister(Object hedef);
    <T extends Event> void addListener(Consumer<T> dinleyici);
    <T extends Event> void addListener(EventPriority oncelik, Consumer<T> dinleyici);
    <T extends Event> void addListener(EventPriority oncelik, boolean iptalleriAl, Class<T> tur, Consumer<T> dinleyici);
    boolean post(Event olay);
}
