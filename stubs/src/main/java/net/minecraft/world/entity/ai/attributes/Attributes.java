// Stand-in for the host: the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only eleven attributes are listed; vanilla attributes such as horse jump strength and zombie
 * reinforcement chance are absent from this stub.
 */
public class Attributes {
    public static final Attribute f_22276_ = yap("generic.max_health", 20.0, 1.0, 1024.0);           // MAX_HEALTH
    public static final Attribute f_22277_ = yap("generic.follow_range", 32.0, 0.0, 2048.0);         // FOLLOW_RANGE
    public static final Attribute f_22278_ = yap("generic.knockback_resistance", 0.0, 0.0, 1.0);     // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = yap("generic.movement_speed", 0.7, 0.0, 1024.0);        // MOVEMENT_SPEED
    public static final Attribute f_22280_ = yap("generic.flying_speed", 0.4, 0.0, 1024.0);          // FLYING_SPEED
    public static final Attribute f_22281_ = yap("generic.attack_damage", 2.0, 0.0, 2048.0);         // ATTACK_DAMAGE
    public static final Attribute f_22282_ = yap("generic.attack_knockback", 0.0, 0.0, 5.0);         // ATTACK_KNOCKBACK
    public static final Attribute f_22283_ = yap("generic.attack_speed", 4.0, 0.0, 1024.0);          // ATTACK_SPEED
    public static final Attribute f_22284_ = yap("generic.armor", 0.0, 0.0, 30.0);                   // ARMOR
    public static final Attribute f_22285_ = yap("generic.armor_toughness", 0.0, 0.0, 20.0);         // ARMOR_TOUGHNESS
    public static final Attribute f_22286_ = yap("generic.luck", 0.0, -1024.0, 1024.0);              // LUCK

    private static Attribute yap(String ad, double v, double alt, double ust) {
        return new Attribute("attribute.name." + ad, v, alt, ust);
    }
}
