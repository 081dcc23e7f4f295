/*
 * Supplies attribute sets for the four living entity types of ModEntities: the class is subscribed
 * to the mod event bus, and kaydet answers the attribute-creation event with one put per type. The
 * get() calls work here only because those types are registered before this event is posted.
 */
package com.evsaria;

import com.evsaria.entity.AynaKopyasiEntity;
import com.evsaria.entity.BedenEntity;
import com.evsaria.entity.MankenEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Canlı varlıklar için öznitelik (attribute) kayıt kancası. */
@Mod.EventBusSubscriber(modid = "evsaria", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityAttributes {

    private ModEntityAttributes() {}

    @SubscribeEvent
    public static void kaydet(EntityAttributeCreationEvent event) {
        // Ağaç Muhafızı, IronGolem'in hazır öznitelik setini kullanır.
        event.put(ModEntities.AGAC_MUHAFIZ.get(), IronGolem.m_28883_().m_22265_());
        // The other three read their sets from each entity class's static ozellikler(), and each
        // is finished with m_22265_ in the same way as the golem set.
        event.put(ModEntities.AYNA_KOPYASI.get(), AynaKopyasiEntity.ozellikler().m_22265_());
        event.put(ModEntities.MANKEN.get(), MankenEntity.ozellikler().m_22265_());
        event.put(ModEntities.BEDEN.get(), BedenEntity.ozellikler().m_22265_());
    }
}
