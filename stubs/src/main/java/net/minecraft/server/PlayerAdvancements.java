// Stand-in for the host: a player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> ilerlemeler = new HashMap<>();

    public AdvancementProgress m_135996_(Advancement a) { return ilerlemeler.computeIfAbsent(a, AdvancementProgress::new); } // getOrStartProgress

    public boolean m_135988_(Advancement a, String kriter) { return m_135996_(a).m_8196_(kriter); } // award
}
