// Stand-in for the host: one instance of damage (type, direct and causing entity, position).
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> anahtar;
    private final DamageType tur;
    private final Entity dogrudan, neden;
    private final Vec3 konum;

    public DamageSource(ResourceKey<DamageType> anahtar, Entity dogrudan, Entity neden, Vec3 konum) {
        this.anahtar = anahtar;
        // Takes a key and makes its type on first use, while Minecraft's constructor takes a
        // Holder of a registered type.
        this.tur = DamageTypes.tur(anahtar);
        this.dogrudan = dogrudan;
        this.neden = neden;
        this.konum = konum;
    }

    public DamageSource(ResourceKey<DamageType> anahtar, Entity dogrudan, Entity neden) { this(anahtar, dogrudan, neden, null); }

    public String m_19385_() { return tur.f_268677_(); }            // getMsgId
    public Entity m_7639_() { return neden; }                       // getEntity
    public Entity m_7640_() { return dogrudan; }                    // getDirectEntity
    public boolean m_269533_(TagKey<DamageType> etiket) { return etiket.icerir(tur); }   // is(tag)
    public boolean m_276093_(ResourceKey<DamageType> k) { return anahtar == k; }         // is(key)
    public Vec3 m_7270_() { return konum != null ? konum : dogrudan != null ? dogrudan.m_20182_() : null; } // getSourcePosition

    @Override
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
