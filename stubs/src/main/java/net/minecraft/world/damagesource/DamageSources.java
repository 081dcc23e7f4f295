// Stand-in for the host: makes the damage sources the game and the mod use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Any name gets a type here, vanilla or not, while Minecraft looks each key up in the registry and
 * throws for an unregistered one.
 */
public class DamageSources {
    /** A source of the type minecraft:<ad> with no entity. */
    public DamageSource kaynak(String ad) { return new DamageSource(DamageTypes.anahtar(ad), null, null); }
    private DamageSource kaynak(String ad, Entity dogrudan, Entity neden) { return new DamageSource(DamageTypes.anahtar(ad), dogrudan, neden); }

    public DamageSource m_269075_(Player p) { return new DamageSource(DamageTypes.f_268464_, p, p); }           // playerAttack
    public DamageSource m_269333_(LivingEntity m) { return kaynak("mob_attack", m, m); }                        // mobAttack
    public DamageSource m_269036_(Entity dogrudan, Entity neden) {                                               // explosion
        return kaynak(neden instanceof Player ? "player_explosion" : "explosion", dogrudan, neden);
    }
    public DamageSource m_269390_(Entity dogrudan, Entity neden) { return kaynak("thrown", dogrudan, neden); }           // thrown
    public DamageSource m_269104_(Entity dogrudan, Entity neden) { return kaynak("indirect_magic", dogrudan, neden); }   // indirectMagic
    public DamageSource m_269299_(Entity dogrudan, LivingEntity neden) { return kaynak("mob_projectile", dogrudan, neden); } // mobProjectile
    public DamageSource m_269374_(Entity neden) { return kaynak("thorns", neden, neden); }                               // thorns
    public DamageSource m_269425_() { return kaynak("magic"); }                                                          // magic
    public DamageSource m_269548_() { return kaynak("lightning_bolt"); }                                                 // lightningBolt
}
