// Stand-in for the host: adds key mappings to the client options.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options ayarlar;

    public RegisterKeyMappingsEvent(Options ayarlar) { this.ayarlar = ayarlar; }

    public void register(KeyMapping tus) { ayarlar.tuslar.add(tus); }
}
