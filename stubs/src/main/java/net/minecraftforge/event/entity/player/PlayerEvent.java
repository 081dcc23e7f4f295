// Stand-in for the host: net.minecraftforge.event.entity.player.PlayerEvent.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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
        private final BlockState durum;
        private final float ilkHiz;
        private final BlockPos konum;
        private float yeniHiz;

        public BreakSpeed(Player oyuncu, BlockState durum, float ilkHiz, BlockPos konum) {
            super(oyuncu);
            this.durum = durum;
            this.ilkHiz = this.yeniHiz = ilkHiz;
            this.konum = konum;
        }

        public BlockState getState() { return durum; }
        public float getOriginalSpeed() { return ilkHiz; }
        public float getNewSpeed() { return yeniHiz; }
        public void setNewSpeed(float hiz) { this.yeniHiz = hiz; }
        public Optional<BlockPos> getPosition() { return Optional.ofNullable(konum); }
    }

    public static class Clone extends PlayerEvent {
        private final Player eski;
        private final boolean olumle;

        public Clone(Player yeni, Player eski, boolean olumle) {
            super(yeni);
            this.eski = eski;
            this.olumle = olumle;
        }

        public Player getOriginal() { return eski; }
        public boolean isWasDeath() { return olumle; }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player oyuncu) { super(oyuncu); }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean sondan;

        public PlayerRespawnEvent(Player oyuncu, boolean sondan) {
            super(oyuncu);
            this.sondan = sondan;
        }

        public boolean isEndConquered() { return sondan; }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> nereden, nereye;

        public PlayerChangedDimensionEvent(Player oyuncu, ResourceKey<Level> nereden, ResourceKey<Level> nereye) {
            super(oyuncu);
            this.nereden = nereden;
            this.nereye = nereye;
        }

        public ResourceKey<Level> getFrom() { return nereden; }
        public ResourceKey<Level> getTo() { return nereye; }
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
        private final ItemStack esya;
        private final Container izgara;

        public ItemCraftedEvent(Player oyuncu, ItemStack esya, Container izgara) {
            super(oyuncu);
            this.esya = esya;
            this.izgara = izgara;
        }

        public ItemStack getCrafting() { return esya; }
        public Container getInventory() { return izgara; }
    }
}
