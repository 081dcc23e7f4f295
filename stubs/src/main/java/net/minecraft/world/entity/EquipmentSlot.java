// Stand-in for the host: hand and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);

    public enum Type { HAND, ARMOR }

    private final Type tur;
    private final int sira;

    EquipmentSlot(Type tur, int sira) {
        this.tur = tur;
        this.sira = sira;
    }

    public Type m_20743_() { return tur; }        // getType
    public int m_20749_() { return sira; }        // getIndex
}
