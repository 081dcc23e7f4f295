/*
 * Weapon built on GucEsyasi that passes its name, damage and speed through unchanged. Its only
 * addition is a client extension that sets the arm pose.
 */
package com.evsaria.item;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Silah: elde arbalet gibi (CROSSBOW_HOLD) tutulur.
 * Hasar ve hız GucEsyasi üzerinden verilir.
 */
public class SilahItem extends GucEsyasi {

    public SilahItem(String ad, double hasar, double hiz, Properties properties) {
        super(ad, hasar, hiz, properties);
    }

    @Override
    public void initializeClient(java.util.function.Consumer<IClientItemExtensions> consumer) {
        // Registers a new anonymous extension on each call, and its getArmPose ignores all three
        // arguments.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity kullanan, InteractionHand el, ItemStack s) {
                return HumanoidModel.ArmPose.CROSSBOW_HOLD;
            }
        });
    }
}
