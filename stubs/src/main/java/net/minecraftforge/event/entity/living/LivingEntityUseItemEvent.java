// Stand-in for the host: net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack esya;
    private int sure;

    public LivingEntityUseItemEvent(LivingEntity canli, ItemStack esya, int sure) {
        super(canli);
        this.esya = esya;
        this.sure = sure;
    }

    public ItemStack getItem() { return esya; }
    public int getDuration() { return sure; }
    public void setDuration(int sure) { this.sure = sure; }

    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack sonuc;

        public Finish(LivingEntity canli, ItemStack esya, int sure, ItemStack sonuc) {
            super(canli, esya, sure);
            this.sonuc = sonuc;
        }

        public ItemStack getResultStack() { return sonuc; }
        public void setResultStack(ItemStack sonuc) { this.sonuc = sonuc; }
    }
}
