// Stand-in for the host: an entity type (factory, category, size); the vanilla types used are made here.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistry;

public class EntityType<T extends Entity> {
    private static final ForgeRegistry<EntityType<?>> KAYIT = ForgeRegistry.adla("minecraft:entity_type");
    private static final Set<String> ATESE_DAYANIKLI = Set.of("blaze", "ghast", "magma_cube", "wither_skeleton", "wither",
            "ender_dragon", "strider", "zombified_piglin", "zoglin");

    public static final EntityType<Player> f_20532_ = kaydet("player", (t, l) -> null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> f_20461_ = kaydet("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<FallingBlockEntity> f_20450_ = kaydet("falling_block", FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F);
    public static final EntityType<ExperienceOrb> f_20570_ = kaydet("experience_orb", ExperienceOrb::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<AreaEffectCloud> f_20476_ = kaydet("area_effect_cloud", AreaEffectCloud::new, MobCategory.MISC, 6.0F, 0.5F);
    public static final EntityType<LightningBolt> f_20465_ = kaydet("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
    public static final EntityType<Marker> f_147036_ = kaydet("marker", Marker::new, MobCategory.MISC, 0.0F, 0.0F);
    public static final EntityType<ArmorStand> f_20529_ = kaydet("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F);
    public static final EntityType<Arrow> f_20548_ = kaydet("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ThrownTrident> f_20487_ = kaydet("trident", ThrownTrident::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<Snowball> f_20477_ = kaydet("snowball", Snowball::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<ThrownEgg> f_20483_ = kaydet("egg", ThrownEgg::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<ThrownEnderpearl> f_20484_ = kaydet("ender_pearl", ThrownEnderpearl::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<ThrownExperienceBottle> f_20485_ = kaydet("experience_bottle", ThrownExperienceBottle::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<ThrownPotion> f_20486_ = kaydet("potion", ThrownPotion::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<SmallFireball> f_20527_ = kaydet("small_fireball", SmallFireball::new, MobCategory.MISC, 0.3125F, 0.3125F);
    public static final EntityType<LargeFireball> f_20463_ = kaydet("fireball", LargeFireball::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final EntityType<DragonFireball> f_20561_ = kaydet("dragon_fireball", DragonFireball::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final EntityType<WitherSkull> f_20498_ = kaydet("wither_skull", WitherSkull::new, MobCategory.MISC, 0.3125F, 0.3125F);
    public static final EntityType<ShulkerBullet> f_20522_ = kaydet("shulker_bullet", ShulkerBullet::new, MobCategory.MISC, 0.3125F, 0.3125F);
    public static final EntityType<EvokerFangs> f_20569_ = kaydet("evoker_fangs", EvokerFangs::new, MobCategory.MISC, 0.5F, 0.8F);
    public static final EntityType<FireworkRocketEntity> f_20451_ = kaydet("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<IronGolem> f_20460_ = kaydet("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F);
    public static final EntityType<Creeper> f_20558_ = kaydet("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F);
    public static final EntityType<Phantom> f_20509_ = kaydet("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F);
    public static final EntityType<AbstractVillager> f_20492_ = kaydet("villager", (t, l) -> new AbstractVillager(t, l) {}, MobCategory.MISC, 0.6F, 1.95F);
    // Mobs the stand-in has no own class for: a plain mob of the right kind (Enemy for monsters, Animal for animals).
    public static final EntityType<Mob> f_20501_ = canavar("zombie", 0.6F, 1.95F), f_20458_ = canavar("husk", 0.6F, 1.95F),
            f_20562_ = canavar("drowned", 0.6F, 1.95F), f_20530_ = canavar("zombie_villager", 0.6F, 1.95F),
            f_20524_ = canavar("skeleton", 0.6F, 1.99F), f_20481_ = canavar("stray", 0.6F, 1.99F),
            f_20497_ = canavar("wither_skeleton", 0.7F, 2.4F), f_20531_ = canavar("zombified_piglin", 0.6F, 1.95F),
            f_20500_ = canavar("zoglin", 1.3965F, 1.4F), f_20456_ = canavar("hoglin", 1.3965F, 1.4F),
            f_20511_ = canavar("piglin", 0.6F, 1.95F), f_20512_ = canavar("piglin_brute", 0.6F, 1.95F),
            f_20513_ = canavar("pillager", 0.6F, 1.95F), f_20493_ = canavar("vindicator", 0.6F, 1.95F),
            f_20568_ = canavar("evoker", 0.6F, 1.95F), f_20459_ = canavar("illusioner", 0.6F, 1.95F),
            f_20495_ = canavar("witch", 0.6F, 1.95F), f_20518_ = canavar("ravager", 1.95F, 2.2F),
            f_20491_ = canavar("vex", 0.4F, 0.8F), f_20453_ = canavar("ghast", 4.0F, 4.0F),
            f_20551_ = canavar("blaze", 0.6F, 1.8F), f_20468_ = canavar("magma_cube", 2.04F, 2.04F),
            f_20526_ = canavar("slime", 2.04F, 2.04F), f_20479_ = canavar("spider", 1.4F, 0.9F),
            f_20554_ = canavar("cave_spider", 0.7F, 0.5F), f_20566_ = canavar("enderman", 0.6F, 2.9F),
            f_20567_ = canavar("endermite", 0.4F, 0.3F), f_20521_ = canavar("shulker", 1.0F, 1.0F),
            f_20455_ = canavar("guardian", 0.85F, 0.85F), f_20563_ = canavar("elder_guardian", 1.9975F, 1.9975F),
            f_217015_ = canavar("warden", 0.9F, 2.9F), f_20496_ = canavar("wither", 0.9F, 3.5F),
            f_20565_ = canavar("ender_dragon", 16.0F, 8.0F),
            f_20555_ = hayvan("chicken", 0.4F, 0.7F), f_20557_ = hayvan("cow", 0.9F, 1.4F),
            f_20510_ = hayvan("pig", 0.9F, 0.9F), f_20520_ = hayvan("sheep", 0.9F, 1.3F),
            f_147035_ = hayvan("goat", 0.9F, 1.3F), f_20452_ = hayvan("fox", 0.6F, 0.7F),
            f_20499_ = hayvan("wolf", 0.6F, 0.85F), f_20553_ = hayvan("cat", 0.6F, 0.7F),
            f_20505_ = hayvan("ocelot", 0.6F, 0.7F), f_20508_ = hayvan("parrot", 0.5F, 0.9F),
            f_20550_ = hayvan("bee", 0.7F, 0.6F), f_20514_ = hayvan("polar_bear", 1.4F, 1.4F),
            f_20482_ = hayvan("strider", 0.9F, 1.7F),
            f_217014_ = yaratik("allay", MobCategory.CREATURE, 0.35F, 0.6F), f_20549_ = yaratik("bat", MobCategory.AMBIENT, 0.5F, 0.9F),
            f_20528_ = yaratik("snow_golem", MobCategory.MISC, 0.7F, 1.9F),
            f_20480_ = yaratik("squid", MobCategory.WATER_CREATURE, 0.8F, 0.8F),
            f_147034_ = yaratik("glow_squid", MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F),
            f_20516_ = yaratik("pufferfish", MobCategory.WATER_AMBIENT, 0.7F, 0.7F);

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> tip, Level seviye); // create
    }

    private final EntityFactory<T> fabrika;
    private final MobCategory kategori;
    private final EntityDimensions boyut;
    private final boolean atesGecmez;
    private final String ad;

    private EntityType(EntityFactory<T> fabrika, MobCategory kategori, EntityDimensions boyut, boolean atesGecmez, String ad) {
        this.fabrika = fabrika;
        this.kategori = kategori;
        this.boyut = boyut;
        this.atesGecmez = atesGecmez;
        this.ad = ad;
    }

    private static <T extends Entity> EntityType<T> kaydet(String ad, EntityFactory<T> f, MobCategory k, float g, float y) {
        boolean ates = ATESE_DAYANIKLI.contains(ad);
        EntityType<T> tip = new EntityType<>(f, k, EntityDimensions.m_20395_(g, y), ates, ad);
        KAYIT.register("minecraft:" + ad, tip);
        return tip;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<Mob> canavar(String ad, float g, float y) {
        return kaydet(ad, (t, l) -> new Canavar((EntityType) t, l), MobCategory.MONSTER, g, y);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<Mob> hayvan(String ad, float g, float y) {
        double can = java.util.Map.of("chicken", 4.0, "sheep", 8.0, "wolf", 8.0, "parrot", 6.0, "polar_bear", 30.0, "strider", 20.0)
                .getOrDefault(ad, 10.0); // an animal's max health, as in the game
        return kaydet(ad, (t, l) -> new Animal((EntityType) t, l) {
            @Override protected AttributeSupplier varsayilanOzellikler() { return m_21552_().m_22268_(Attributes.f_22276_, can).m_22265_(); }
        }, MobCategory.CREATURE, g, y);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<Mob> yaratik(String ad, MobCategory k, float g, float y) {
        return kaydet(ad, (t, l) -> new PathfinderMob((EntityType) t, l) {}, k, g, y);
    }

    static class Canavar extends PathfinderMob implements Enemy {
        Canavar(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); }

        /**
         * Every monster type here shares this one attribute set with attack damage 3, unlike the
         * game, where each kind has its own attributes.
         */
        @Override
        protected AttributeSupplier varsayilanOzellikler() { return m_21552_().m_22268_(Attributes.f_22281_, 3.0).m_22265_(); }
    }

    public T m_20615_(Level seviye) { // create
        return fabrika.m_20721_(this, seviye);
    }

    // spawn: make, place at the block's bottom centre, add to the level
    public T m_20592_(ServerLevel seviye, ItemStack esya, Player oyuncu, BlockPos yer, MobSpawnType neden, boolean hizala, boolean yukari) {
        T e = m_20615_(seviye);
        if (e == null) return null;
        // Yaw is fixed at 0 and the last flag is ignored. The game instead picks a random yaw, may
        // raise the spawn height to clear collision boxes, applies the item's custom name and runs
        // finalizeSpawn for mobs.
        e.m_7678_(yer.m_123341_() + 0.5, yer.m_123342_() + (hizala ? 1 : 0), yer.m_123343_() + 0.5, 0.0F, 0.0F);
        seviye.m_7967_(e);
        return e;
    }

    public static Optional<EntityType<?>> m_20632_(String id) { // byString
        return Optional.ofNullable(KAYIT.getValue(ResourceLocation.m_135820_(id)));
    }

    public static Optional<Entity> m_20642_(CompoundTag etiket, Level seviye) { // create from saved data
        return m_20632_(etiket.m_128461_("id")).map(t -> t.m_20615_(seviye)).map(e -> {
            e.m_20258_(etiket);
            return e;
        });
    }

    public boolean m_204039_(TagKey<EntityType<?>> etiket) { return etiket.icerir(this); } // is

    public MobCategory m_20674_() { return kategori; }

    public EntityDimensions m_20680_() { return boyut; }

    public boolean m_20672_() { return atesGecmez; } // fireImmune

    public String m_20675_() { // description id, from the registered key
        ResourceLocation rl = KAYIT.getKey(this);
        return rl == null ? "entity.minecraft." + ad : "entity." + rl.m_135827_() + "." + rl.m_135815_();
    }

    public Component m_20676_() { return Component.m_237115_(m_20675_()); }

    @Override
    public String toString() { return ad; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> fabrika;
        private final MobCategory kategori;
        private EntityDimensions boyut = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean atesGecmez;

        private Builder(EntityFactory<T> fabrika, MobCategory kategori) {
            this.fabrika = fabrika;
            this.kategori = kategori;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> fabrika, MobCategory kategori) { return new Builder<>(fabrika, kategori); } // of

        public Builder<T> m_20699_(float en, float boy) { boyut = EntityDimensions.m_20395_(en, boy); return this; } // sized

        /**
         * The range is dropped rather than stored, unlike the game's builder, which keeps it on
         * the type.
         */
        public Builder<T> m_20702_(int menzil) { return this; } // clientTrackingRange

        /**
         * The interval is dropped rather than stored, unlike the game's builder, which keeps it on
         * the type.
         */
        public Builder<T> m_20717_(int aralik) { return this; } // updateInterval

        public Builder<T> m_20719_() { atesGecmez = true; return this; } // fireImmune

        public EntityType<T> m_20712_(String ad) { return new EntityType<>(fabrika, kategori, boyut, atesGecmez, ad); } // build
    }
}
