// Stand-in for the host: where the game calls Forge's event hooks for entities (ForgeHooks/ForgeEventFactory's part).
package konsol;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;

public class OlayKancasi implements LivingEntity.Kanca {
    private static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }

    static void kur() {
        LivingEntity.KANCA = new OlayKancasi();
        Entity.boyutKancasi = (e, b) -> {
            // Unlike Forge, which passes the entity's current pose and its own eye height for that
            // pose, this stub always uses the standing pose and starts the eye height at 0.85 of
            // the new height.
            EntityEvent.Size o = new EntityEvent.Size(e, Pose.STANDING, b, b.f_20378_ * 0.85F);
            post(o);
            e.gozYuksekligi(o.getNewEyeHeight());
            return o.getNewSize();
        };
        var tasima = Entity.boyutDegistirKancasi;
        Entity.boyutDegistirKancasi = (e, l) -> {
            ServerLevel eski = e.m_9236_() instanceof ServerLevel s ? s : null;
            Entity yeni = tasima.apply(e, l);
            if (e instanceof ServerPlayer p && eski != l) post(new PlayerEvent.PlayerChangedDimensionEvent(p));
            return yeni;
        };
    }

    @Override public boolean saldiri(LivingEntity e, DamageSource k, float m) { return !post(new LivingAttackEvent(e, k, m)); }

    @Override public float hasar(LivingEntity e, DamageSource k, float m) {
        LivingHurtEvent o = new LivingHurtEvent(e, k, m);
        return post(o) ? -1 : o.getAmount();
    }

    @Override public float zarar(LivingEntity e, DamageSource k, float m) {
        LivingDamageEvent o = new LivingDamageEvent(e, k, m);
        return post(o) ? 0 : o.getAmount();
    }

    @Override public boolean olum(LivingEntity e, DamageSource k) { return !post(new LivingDeathEvent(e, k)); }

    /**
     * The damage source k is not passed on, unlike Forge, whose drops event also carries the
     * source.
     */
    @Override public boolean dusenler(LivingEntity e, DamageSource k, List<ItemEntity> d) { return !post(new LivingDropsEvent(e, d)); }

    @Override public int deneyim(LivingEntity e, int m) {
        LivingExperienceDropEvent o = new LivingExperienceDropEvent(e, m);
        return post(o) ? 0 : o.getDroppedExperience();
    }

    @Override public boolean tik(LivingEntity e) { return !post(new LivingEvent.LivingTickEvent(e)); }

    @Override public void zipla(LivingEntity e) { post(new LivingEvent.LivingJumpEvent(e)); }

    @Override public float dusus(LivingEntity e, float mesafe) {
        // The damage multiplier here always starts at 1, while Forge's hook takes the multiplier
        // the caller supplies.
        LivingFallEvent o = new LivingFallEvent(e, mesafe, 1.0F);
        return post(o) ? 0 : o.getDistance() * o.getDamageMultiplier();
    }

    /**
     * The direction ratios are given as 0, and a strength a listener changes is never read back;
     * Forge uses the event's new strength and ratios.
     */
    @Override public float geriTepme(LivingEntity e, float guc) { return post(new LivingKnockBackEvent(e, guc, 0, 0)) ? 0 : guc; }

    @Override public boolean etkiUygun(LivingEntity e, MobEffectInstance i) {
        MobEffectEvent.Applicable o = new MobEffectEvent.Applicable(e, i);
        post(o);
        return o.getResult() != Event.Result.DENY;
    }

    @Override public ItemStack kullanimBitti(LivingEntity e, ItemStack eski, ItemStack sonuc) {
        LivingEntityUseItemEvent.Finish o = new LivingEntityUseItemEvent.Finish(e, eski, sonuc);
        post(o);
        return o.getResultStack();
    }
}
