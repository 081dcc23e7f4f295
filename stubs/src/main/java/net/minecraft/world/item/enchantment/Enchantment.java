// Stand-in for the host: net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final int azamiSeviye;
    private final boolean lanet;

    public Enchantment(int azamiSeviye, boolean lanet) {
        this.azamiSeviye = azamiSeviye;
        this.lanet = lanet;
    }

    /**
     * Set by the constructor here; Minecraft's own Enchantment returns 1 unless a subclass
     * overrides it.
     */
    public int m_6586_() { return azamiSeviye; } // getMaxLevel
    public boolean m_6589_() { return lanet; } // isCurse

}
