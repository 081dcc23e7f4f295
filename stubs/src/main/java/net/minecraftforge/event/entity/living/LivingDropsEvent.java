// Stand-in for the host: net.minecraftforge.event.entity.living.LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class LivingDropsEvent extends LivingEvent {
    private final DamageSource kaynak;
    private final Collection<ItemEntity> dusenler;
    private final int yagma;
    private final boolean yeniVuruldu;

    public LivingDropsEvent(LivingEntity canli, DamageSource kaynak, Collection<ItemEntity> dusenler, int yagma,
                            boolean yeniVuruldu) {
        super(canli);
        this.kaynak = kaynak;
        this.dusenler = dusenler;
        this.yagma = yagma;
        this.yeniVuruldu = yeniVuruldu;
    }

    public DamageSource getSource() { return kaynak; }
    public Collection<ItemEntity> getDrops() { return dusenler; }
    public int getLootingLevel() { return yagma; }
    public boolean isRecentlyHit() { return yeniVuruldu; }
}
