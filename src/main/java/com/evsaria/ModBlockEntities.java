/*
 * Registers one block entity type in the evsaria namespace through a DeferredRegister, tying
 * SergiKaidesiBlockEntity to the SERGI_KAIDESI block.
 */
package com.evsaria;

import com.evsaria.block.SergiKaidesiBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

  private ModBlockEntities() {
  }

  public static final DeferredRegister<BlockEntityType<?>> BLOK_VARLIKLARI =
    DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "evsaria");

  /**
   * ModBlocks.SERGI_KAIDESI.get() sits inside the supplier, so it resolves only when this register
   * fires, after blocks are registered.
   */
  public static final RegistryObject<BlockEntityType<SergiKaidesiBlockEntity>> SERGI_KAIDESI =
    BLOK_VARLIKLARI.register("sergi_kaidesi",
      () -> BlockEntityType.Builder.m_155273_(SergiKaidesiBlockEntity::new,
        ModBlocks.SERGI_KAIDESI.get()).m_58966_(null));
}
