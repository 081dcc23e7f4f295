// Stand-in for the host: net.minecraftforge.event.entity.player.PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final Player oyuncu;

    public PlayerEvent(Player oyuncu) {
        super(oyuncu);
        this.oyuncu = oyuncu;
    }

    @Override
    public Player getEntity() { return oyuncu; }

    public static class BreakSpeed extends PlayerEvent {
        private final float ilkHiz;
        private float yeniHiz;

        public BreakSpeed(Player oyuncu, float ilkHiz) {
            super(oyuncu);
            this.ilkHiz = this.yeniHiz = ilkHiz;
        }

        public float getOriginalSpeed() { return ilkHiz; }
        public float getNewSpeed() { return yeniHiz; }
        public void setNewSpeed(float hiz) { this.yeniHiz = hiz; }
    }

    public static class Clone extends PlayerEvent {
        private final Player eski;

        public Clone(Player yeni, Player eski) {
            super(yeni);
            this.eski = eski;
        }

        public Player getOriginal() { return eski; }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        public PlayerChangedDimensionEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class StartTracking extends PlayerEvent {
        private final Entity hedef;

        public StartTracking(Player oyuncu, Entity hedef) {
            super(oyuncu);
            this.hedef = hedef;
        }

        public Entity getTarget() { return hedef; }
    }

    public static class ItemCraftedEvent extends PlayerEvent {
        public ItemCraftedEvent(Player oyuncu) { super(oyuncu); }
    }
}
