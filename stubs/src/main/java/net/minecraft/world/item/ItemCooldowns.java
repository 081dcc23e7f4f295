// Stand-in for the host: net.minecraft.world.item.ItemCooldowns, per-item cooldowns of a player.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> beklemeler = new HashMap<>(); // {start, end}
    private int zaman;

    public boolean m_41519_(Item i) { return m_41521_(i, 0.0F) > 0.0F; } // isOnCooldown

    public float m_41521_(Item i, float kismi) { // getCooldownPercent
        int[] b = beklemeler.get(i);
        if (b == null) return 0.0F;
        float kalan = b[1] - (zaman + kismi);
        return Math.max(0.0F, Math.min(1.0F, kalan / (b[1] - b[0])));
    }

    public void m_41524_(Item i, int sure) { // addCooldown
        // Zero or less removes the cooldown at once; the game stores it until the next tick.
        if (sure > 0) beklemeler.put(i, new int[] {zaman, zaman + sure});
        else beklemeler.remove(i);
    }

    public void m_41518_() { // tick
        zaman++;
        beklemeler.values().removeIf(b -> b[1] <= zaman);
    }
}
