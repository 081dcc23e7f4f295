// Stand-in for the host: net.minecraftforge.event.entity.living.LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> dusenler;

    public LivingDropsEvent(LivingEntity canli, Collection<ItemEntity> dusenler) {
        super(canli);
        this.dusenler = dusenler;
    }

    public Collection<ItemEntity> getDrops() { return dusenler; }
}
