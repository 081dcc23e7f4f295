// Stand-in for the host: net.minecraft.world.item.FireworkRocketItem.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties p) { super(p); }
}
