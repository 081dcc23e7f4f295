// Stand-in for the host: net.minecraft.world.inventory.ClickAction (left or right click).
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
