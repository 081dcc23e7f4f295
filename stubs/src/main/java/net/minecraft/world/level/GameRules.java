// Stand-in for the host: the true/false game rules the mod reads, each at its default until the host sets it.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key f_46133_ = new Key("keepInventory", false); // RULE_KEEPINVENTORY

    private final Map<Key, Boolean> degerler = new HashMap<>();

    public boolean m_46207_(Key k) { return degerler.getOrDefault(k, k.varsayilan); } // getBoolean

    public void ayarla(Key k, boolean deger) { degerler.put(k, deger); }

    public static final class Key {
        private final String ad;
        private final boolean varsayilan;

        Key(String ad, boolean varsayilan) { this.ad = ad; this.varsayilan = varsayilan; }

        @Override public String toString() { return ad; }
    }
}
