// Stand-in for the host: net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack esya;

    public LivingEntityUseItemEvent(LivingEntity canli, ItemStack esya) {
        super(canli);
        this.esya = esya;
    }

    public ItemStack getItem() { return esya; }

    public static class Finish extends LivingEntityUseItemEvent {
        private final ItemStack sonuc;

        public Finish(LivingEntity canli, ItemStack esya, ItemStack sonuc) {
            super(canli, esya);
            this.sonuc = sonuc;
        }

        public ItemStack getResultStack() { return sonuc; }
    }
}
