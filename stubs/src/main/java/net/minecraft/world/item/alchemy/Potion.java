// Stand-in for the host: net.minecraft.world.item.alchemy.Potion, a named list of effects.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    static final Map<String, Potion> ADLAR = new HashMap<>();
    private final String ad;
    private final List<MobEffectInstance> etkiler;

    public Potion(String ad, MobEffectInstance... etkiler) {
        this.ad = ad;
        this.etkiler = List.of(etkiler);
        // Registers by constructor name; Minecraft looks potions up by registry id.
        ADLAR.put("minecraft:" + ad, this);
    }

    public static Potion m_43489_(String id) { // byName
        return ADLAR.getOrDefault(id.contains(":") ? id : "minecraft:" + id, Potions.f_43598_);
    }

    public String ad() { return ad; }
    public List<MobEffectInstance> m_43488_() { return etkiler; } // getEffects
}
