// Stand-in for the host: net.minecraft.world.item.ThrowablePotionItem (splash and lingering potions).
package net.minecraft.world.item;

public class ThrowablePotionItem extends PotionItem {
    public ThrowablePotionItem(Properties p) { super(p); }
}
