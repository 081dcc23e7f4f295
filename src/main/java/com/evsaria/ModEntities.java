/*
 * Declares the mod's entity types through one DeferredRegister: each of the thirteen fields
 * registers a supplier that runs an EntityType.Builder chain, all under MobCategory.MISC. Because
 * the chain sits inside the lambda, no type is built when this class loads. DeferredRegister calls
 * each supplier once its registry event fires, and until then a field is only a RegistryObject
 * handle whose get() has no value. ModEntityAttributes reads four of these handles, so it depends
 * on that registration having run first.
 */
package com.evsaria;

import com.evsaria.entity.AgacMuhafizEntity;
import com.evsaria.entity.AynaKopyasiEntity;
import com.evsaria.entity.BedenEntity;
import com.evsaria.entity.BuyuOkuEntity;
import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.FirlatilanBlokEntity;
import com.evsaria.entity.FirtinaCekiciEntity;
import com.evsaria.entity.GelgitMizragiEntity;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.entity.MankenEntity;
import com.evsaria.entity.MiniFuzeEntity;
import com.evsaria.entity.TukurukEntity;
import com.evsaria.entity.YerdekiCekicEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Mod'un varlık tiplerinin kaydı.
 */
public class ModEntities {

    /**
     * Every type below is registered under the "evsaria" namespace. The same id is written out
     * in the ModEntityAttributes and ModEvents annotations and must stay equal. Each register name
     * also matches the string passed to m_20712_.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "evsaria");

    /**
     * The entries from here down to BUYU_OKU form one group: each calls m_20717_ and passes the
     * same value twice to m_20699_ (0.6 and 0.6 here). All of them except YERDEKI_CEKIC pass 8 to
     * m_20702_ and 1 to m_20717_. Changing a value in one chain touches only that type, since
     * every supplier builds its own Builder.
     */
    public static final RegistryObject<EntityType<DonenKalkanEntity>> DONEN_KALKAN =
            ENTITIES.register("donen_kalkan",
                    () -> EntityType.Builder.<DonenKalkanEntity>m_20704_(DonenKalkanEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.6F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("donen_kalkan"));

    public static final RegistryObject<EntityType<MiniFuzeEntity>> MINI_FUZE =
            ENTITIES.register("mini_fuze",
                    () -> EntityType.Builder.<MiniFuzeEntity>m_20704_(MiniFuzeEntity::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("mini_fuze"));

    public static final RegistryObject<EntityType<FirtinaCekiciEntity>> FIRTINA_CEKICI =
            ENTITIES.register("firtina_cekici",
                    () -> EntityType.Builder.<FirtinaCekiciEntity>m_20704_(FirtinaCekiciEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.6F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("firtina_cekici"));

    public static final RegistryObject<EntityType<GelgitMizragiEntity>> GELGIT_MIZRAGI =
            ENTITIES.register("gelgit_mizragi",
                    () -> EntityType.Builder.<GelgitMizragiEntity>m_20704_(GelgitMizragiEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("gelgit_mizragi"));

    public static final RegistryObject<EntityType<GucMermisiEntity>> GUC_MERMISI =
            ENTITIES.register("guc_mermisi",
                    () -> EntityType.Builder.<GucMermisiEntity>m_20704_(GucMermisiEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("guc_mermisi"));

    public static final RegistryObject<EntityType<TukurukEntity>> TUKURUK =
            ENTITIES.register("tukuruk",
                    () -> EntityType.Builder.<TukurukEntity>m_20704_(TukurukEntity::new, MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("tukuruk"));

    /**
     * YERDEKI_CEKIC is the only entry in the group to pass 6 to m_20702_ and 4 to m_20717_,
     * instead of 8 and 1.
     */
    public static final RegistryObject<EntityType<YerdekiCekicEntity>> YERDEKI_CEKIC =
            ENTITIES.register("yerdeki_cekic",
                    () -> EntityType.Builder.<YerdekiCekicEntity>m_20704_(YerdekiCekicEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(6)
                            .m_20717_(4)
                            .m_20712_("yerdeki_cekic"));

    /**
     * FIRLATILAN_BLOK passes 0.9 twice to m_20699_, the largest pair in the group; MINI_FUZE and
     * BUYU_OKU share the smallest, 0.3.
     */
    public static final RegistryObject<EntityType<FirlatilanBlokEntity>> FIRLATILAN_BLOK =
            ENTITIES.register("firlatilan_blok",
                    () -> EntityType.Builder.<FirlatilanBlokEntity>m_20704_(FirlatilanBlokEntity::new, MobCategory.MISC)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("firlatilan_blok"));

    public static final RegistryObject<EntityType<BuyuOkuEntity>> BUYU_OKU =
            ENTITIES.register("buyu_oku",
                    () -> EntityType.Builder.<BuyuOkuEntity>m_20704_(BuyuOkuEntity::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("buyu_oku"));

    /**
     * The last four entries leave out m_20717_, pass 10 to m_20702_ and give m_20699_ two
     * different values, 1.4 then 2.7 here. They are exactly the four types that
     * ModEntityAttributes.kaydet puts attribute sets for, so a new entry of this kind gets no
     * attributes unless a matching event.put is added there.
     */
    public static final RegistryObject<EntityType<AgacMuhafizEntity>> AGAC_MUHAFIZ =
            ENTITIES.register("agac_muhafiz",
                    () -> EntityType.Builder.<AgacMuhafizEntity>m_20704_(AgacMuhafizEntity::new, MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)
                            .m_20702_(10)
                            .m_20712_("agac_muhafiz"));

    /**
     * AYNA_KOPYASI takes its attribute set from AynaKopyasiEntity.ozellikler() in
     * ModEntityAttributes, rather than from the IronGolem set used for AGAC_MUHAFIZ.
     */
    public static final RegistryObject<EntityType<AynaKopyasiEntity>> AYNA_KOPYASI =
            ENTITIES.register("ayna_kopyasi",
                    () -> EntityType.Builder.<AynaKopyasiEntity>m_20704_(AynaKopyasiEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20712_("ayna_kopyasi"));

    /**
     * The field is named MANKEN, but both the register name and the m_20712_ string are
     * kahraman_mankeni, so its registry id is evsaria:kahraman_mankeni and not one built from the
     * field name. It is also the only chain that calls m_20719_.
     */
    public static final RegistryObject<EntityType<MankenEntity>> MANKEN =
            ENTITIES.register("kahraman_mankeni",
                    () -> EntityType.Builder.<MankenEntity>m_20704_(MankenEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 2.0F)
                            .m_20719_()
                            .m_20702_(10)
                            .m_20712_("kahraman_mankeni"));

    /**
     * BEDEN is the only entry whose first value to m_20699_ is larger than its second, 1.2 against
     * 0.5.
     */
    public static final RegistryObject<EntityType<BedenEntity>> BEDEN =
            ENTITIES.register("beden",
                    () -> EntityType.Builder.<BedenEntity>m_20704_(BedenEntity::new, MobCategory.MISC)
                            .m_20699_(1.2F, 0.5F)
                            .m_20702_(10)
                            .m_20712_("beden"));
}
