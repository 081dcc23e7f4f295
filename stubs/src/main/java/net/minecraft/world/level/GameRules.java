// Stand-in for the host: the true/false game rules the mod reads (each at its default).
package net.minecraft.world.level;

public class GameRules {
    public static final Key f_46133_ = new Key("mobGriefing", true); // RULE_MOBGRIEFING

    public boolean m_46207_(Key k) { return k.varsayilan; } // getBoolean

    public static final class Key {
        private final String ad;
        private final boolean varsayilan;

        Key(String ad, boolean varsayilan) { this.ad = ad; this.varsayilan = varsayilan; }

        @Override public String toString() { return ad; }
    }
}
