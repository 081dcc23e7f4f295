package com.evsaria.mixin;

import com.evsaria.client.KolPozlari;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * İnsansı modellerin animasyon kurulumunun sonunda modun kol/bacak pozlarını uygular.
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    @Shadow @Final public ModelPart f_102808_; // baş
    @Shadow @Final public ModelPart f_102809_; // şapka
    @Shadow @Final public ModelPart f_102811_; // sağ kol
    @Shadow @Final public ModelPart f_102812_; // sol kol
    @Shadow @Final public ModelPart f_102813_; // sağ bacak
    @Shadow @Final public ModelPart f_102814_; // sol bacak

    /**
     * This is injected at TAIL so the mod's poses overwrite the pose vanilla just set.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void evsaria$pozUygula(LivingEntity varlik, float limbSwing, float limbSwingAmount,
                                       float ageInTicks, float netHeadYaw, float headPitch,
                                       CallbackInfo ci) {
        // Kol/bacak pozları KolPozlari üzerinden tek noktadan uygulanır.
        KolPozlari.uygula(varlik,
                this.f_102808_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_);
        // Şapka, başın güncel konum ve dönüşünü kopyalar.
        this.f_102809_.m_104315_(this.f_102808_);
    }
}
