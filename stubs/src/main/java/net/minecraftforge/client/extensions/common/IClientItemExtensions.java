// Stand-in for the host: an item's client-side hooks (arm pose, armour model).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    default HumanoidModel.ArmPose getArmPose(LivingEntity v, InteractionHand el, ItemStack s) { return null; }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity v, ItemStack s, EquipmentSlot yuva, HumanoidModel<?> asil) {
        return asil;
    }
}
