/*
 * Makes shouldEntityAppearGlowing on the client Minecraft class return true for any entity that
 * KanKokusu.goster accepts, cancelling the normal check.
 */
package com.evsaria.mixin;

import com.evsaria.client.KanKokusu;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Kan Kokusu ile gösterilecek varlıkları istemcide parlıyor gösterir;
 * karar KanKokusu.goster üzerindendir.
 */
@Mixin(Minecraft.class)
public abstract class KanKokusuMixin {

    @Inject(method = "shouldEntityAppearGlowing", at = @At("HEAD"), cancellable = true)
    private void evsaria$kanKokusu(Entity e, CallbackInfoReturnable<Boolean> cir) {
        // When goster is false, the original method runs unchanged.
        if (KanKokusu.goster(e)) {
            cir.setReturnValue(true);
        }
    }
}
