// Stand-in for the host: net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false, false); // NORMAL
    Default f_256730_ = new Default(true, false); // ADVANCED

    boolean m_7050_(); // isAdvanced

    boolean m_257552_(); // isCreative

    record Default(boolean gelismis, boolean yaratici) implements TooltipFlag {
        public boolean m_7050_() { return gelismis; }
        public boolean m_257552_() { return yaratici; }
    }
}
