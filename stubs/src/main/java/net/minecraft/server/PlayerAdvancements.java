// Stand-in for the host: a player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> ilerlemeler = new HashMap<>();
    private final ServerPlayer sahip;

    public PlayerAdvancements(ServerPlayer sahip) { this.sahip = sahip; }

    /** Host: the completed advancements' ids, sorted. */
    public java.util.List<String> tamamlanan() {
        return ilerlemeler.entrySet().stream().filter(e -> e.getValue().m_8193_()).map(e -> e.getKey().m_138327_().toString()).sorted().toList();
    }

    public AdvancementProgress m_135996_(Advancement a) { return ilerlemeler.computeIfAbsent(a, AdvancementProgress::new); } // getOrStartProgress

    public boolean m_135988_(Advancement a, String kriter) { // award: a completed one with a title is announced in chat
        AdvancementProgress i = m_135996_(a);
        boolean onceden = i.m_8193_();
        if (!i.m_8196_(kriter)) return false;
        // Any newly completed advancement with a title is announced, with no announceAdvancements
        // game rule or display flag check and no rewards granted, unlike the game.
        if (!onceden && i.m_8193_() && a.baslik() != null && sahip != null && sahip.f_8924_ != null)
            for (ServerPlayer p : sahip.f_8924_.m_6846_().m_11314_())
                p.m_5661_(Component.m_237119_().m_7220_(sahip.m_5446_()).m_130946_(" has made the advancement [").m_7220_(a.baslik()).m_130946_("]"), false);
        return true;
    }
}
