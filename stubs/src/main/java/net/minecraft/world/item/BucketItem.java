// Stand-in for the host: net.minecraft.world.item.BucketItem, a bucket holding a fluid.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    private final Fluid sivi;

    public BucketItem(Fluid sivi, Properties p) {
        super(p);
        this.sivi = sivi;
    }

    public Fluid getFluid() { return sivi; }
}
