// Stand-in for the host: net.minecraft.world.item.ProjectileWeaponItem, a weapon that shoots ammunition.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties p) { super(p); }
}
