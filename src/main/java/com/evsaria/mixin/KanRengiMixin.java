/*
 * Overrides getTeamColor at its start for entities that KanKokusu.goster accepts, returning a
 * fixed color value instead of the normal one.
 */
package com.evsaria.mixin;

import com.evsaria.client.KanKokusu;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Kan Kokusu ile gösterilen varlıkların parıltı rengini istemcide kırmızıya çevirir.
 */
@Mixin(Entity.class)
public abstract class KanRengiMixin {

    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void evsaria$kanRengi(CallbackInfoReturnable<Integer> cir) {
        Entity e = (Entity) (Object) this;
        // The null check on the level comes first, so entities without a level keep their normal
        // color. Only levels with f_46443_ set are affected.
        if (e.m_9236_() != null && e.m_9236_().f_46443_ && KanKokusu.goster(e)) {
            cir.setReturnValue(13639198);
        }
    }
}
