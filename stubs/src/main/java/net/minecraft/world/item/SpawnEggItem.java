// Stand-in for the host: net.minecraft.world.item.SpawnEggItem, the egg of one entity type.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> YUMURTALAR = new IdentityHashMap<>();
    private final EntityType<?> tur;
    private final int arkaRenk, ustRenk;

    public SpawnEggItem(EntityType<? extends Mob> tur, int arkaRenk, int ustRenk, Properties p) {
        super(p);
        this.tur = tur;
        this.arkaRenk = arkaRenk;
        this.ustRenk = ustRenk;
        if (tur != null) YUMURTALAR.put(tur, this);
    }

    public static SpawnEggItem m_43213_(EntityType<?> t) { return YUMURTALAR.get(t); } // byId
    public int m_43211_(int katman) { return katman == 0 ? arkaRenk : ustRenk; } // getColor
    /**
     * The tag is ignored; the game prefers an entity id stored in it.
     */
    public EntityType<?> m_43228_(CompoundTag t) { return tur; } // getType
}
