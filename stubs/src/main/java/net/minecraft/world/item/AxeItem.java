// Stand-in for the host: net.minecraft.world.item.AxeItem.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier kademe, float hasar, float hiz, Properties p) { super(hasar, hiz, kademe, p); }
}
