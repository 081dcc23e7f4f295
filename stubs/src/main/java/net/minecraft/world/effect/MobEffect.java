// Stand-in for the host: a status effect kind (category, colour, attribute modifiers, per-tick action).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory kategori;
    private final int renk;
    private final Map<Attribute, AttributeModifier> degistiriciler = new LinkedHashMap<>();
    private String ad;

    protected MobEffect(MobEffectCategory kategori, int renk) {
        this.kategori = kategori;
        this.renk = renk;
    }

    public MobEffect m_19472_(Attribute a, String uuid, double miktar, AttributeModifier.Operation islem) { // addAttributeModifier
        degistiriciler.put(a, new AttributeModifier(UUID.fromString(uuid), "effect", miktar, islem));
        return this;
    }

    public MobEffectCategory m_19483_() { return kategori; }                     // getCategory
    public boolean m_19486_() { return kategori == MobEffectCategory.BENEFICIAL; } // isBeneficial
    public String m_19481_() { // getDescriptionId
        if (ad == null) {
            ResourceLocation k = ForgeRegistries.MOB_EFFECTS.getKey(this);
            // Gives effect.unregistered without caching it, while Minecraft's description id for
            // an unregistered effect ends in unregistered_sadface.
            if (k == null) return "effect.unregistered";
            ad = "effect." + k.m_135827_() + "." + k.m_135815_();
        }
        return ad;
    }
    public boolean m_8093_() { return false; }                                   // isInstantenous

    /**
     * Does nothing here, while Minecraft's base MobEffect holds the per-tick actions of the
     * vanilla effects, which this stub puts into Etki in MobEffects instead.
     */
    public void m_6742_(LivingEntity varlik, int seviye) { }                     // applyEffectTick
    public boolean m_6584_(int kalanSure, int seviye) { return false; }          // isDurationEffectTick

    public void m_6385_(LivingEntity varlik, int seviye) { // addAttributeModifiers
        degistiriciler.forEach((a, m) -> {
            AttributeInstance i = varlik.m_21051_(a);
            if (i == null) return;
            i.m_22130_(m);
            i.m_22118_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (seviye + 1), m.m_22217_()));
        });
    }

    public void m_6386_(LivingEntity varlik, int seviye) { // removeAttributeModifiers
        degistiriciler.forEach((a, m) -> {
            AttributeInstance i = varlik.m_21051_(a);
            if (i != null) i.m_22130_(m);
        });
    }

    @Override
    public String toString() { return m_19481_(); }
}
