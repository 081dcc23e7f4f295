// Stand-in for the host: lets mods change the field-of-view factor.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class ComputeFovModifierEvent extends Event {
    private final Player oyuncu;
    private final float carpan;
    private float yeniCarpan;

    public ComputeFovModifierEvent(Player oyuncu, float carpan) {
        this.oyuncu = oyuncu;
        // The new factor starts equal to the given one, whereas Forge's event first eases it
        // toward 1 by the FOV-effects option.
        this.carpan = this.yeniCarpan = carpan;
    }

    public Player getPlayer() { return oyuncu; }
    public float getFovModifier() { return carpan; }
    public float getNewFovModifier() { return yeniCarpan; }
    public void setNewFovModifier(float c) { yeniCarpan = c; }
}
