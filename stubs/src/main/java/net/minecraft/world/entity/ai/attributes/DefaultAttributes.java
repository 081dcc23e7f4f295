// Stand-in for the host: the attribute set of each living entity type (EntityAttributeCreationEvent fills it).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> KAYIT = new HashMap<>();

    public static void ekle(EntityType<?> tip, AttributeSupplier s) { KAYIT.put(tip, s); }
    public static AttributeSupplier m_22297_(EntityType<?> tip) { return KAYIT.get(tip); } // getSupplier
    public static boolean m_22301_(EntityType<?> tip) { return KAYIT.containsKey(tip); }   // hasSupplier
}
