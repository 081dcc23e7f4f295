// Stand-in for the host: the vanilla damage type keys; unknown SRG ones are registered under their lowercased name.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

public class DamageTypes {
    private static final Map<ResourceKey<DamageType>, DamageType> TURLER = new ConcurrentHashMap<>();

    public static final ResourceKey<DamageType> f_268464_ = anahtar("player_attack");
    public static final ResourceKey<DamageType> f_268441_ = anahtar("f_268441_");
    public static final ResourceKey<DamageType> f_268530_ = anahtar("f_268530_");
    public static final ResourceKey<DamageType> f_268612_ = anahtar("f_268612_");
    public static final ResourceKey<DamageType> f_268671_ = anahtar("f_268671_");
    public static final ResourceKey<DamageType> f_268722_ = anahtar("f_268722_");
    public static final ResourceKey<DamageType> f_268724_ = anahtar("f_268724_");

    static {
        // Tag members are fixed here in code, while Minecraft loads them from data-pack tag files,
        // so a data pack cannot change them.
        DamageTypeTags.f_268415_.ekle(tur("explosion"), tur("player_explosion"));
        DamageTypeTags.f_268524_.ekle(tur("arrow"), tur("trident"), tur("thrown"), tur("mob_projectile"), tur("fireball"));
        DamageTypeTags.f_268725_.ekle(tur("lightning_bolt"));
        DamageTypeTags.f_268738_.ekle(tur("fell_out_of_world"), tur("generic_kill"));
        DamageTypeTags.f_268745_.ekle(tur("in_fire"), tur("on_fire"), tur("lava"), tur("fireball"));
        DamageTypeTags.f_268490_.ekle(tur("on_fire"), tur("in_wall"), tur("cramming"), tur("drown"), tur("fly_into_wall"), // bypasses_armor
                tur("generic"), tur("wither"), tur("dragon_breath"), tur("starve"), tur("fall"), tur("freeze"), tur("stalagmite"),
                tur("magic"), tur("indirect_magic"), tur("fell_out_of_world"), tur("generic_kill"), tur("sonic_boom"), tur("outside_border"));
    }

    /** The key minecraft:<ad> of the damage type registry, with its type made on first ask. */
    public static ResourceKey<DamageType> anahtar(String ad) {
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", ad));
        // Every new type gets exhaustion 0.1 from the one-argument DamageType constructor, while
        // Minecraft sets it per type.
        TURLER.computeIfAbsent(k, x -> new DamageType(ad));
        return k;
    }

    public static DamageType tur(ResourceKey<DamageType> k) { return TURLER.computeIfAbsent(k, x -> new DamageType(k.m_135782_().m_135815_())); }
    private static DamageType tur(String ad) { return tur(anahtar(ad)); }
}
