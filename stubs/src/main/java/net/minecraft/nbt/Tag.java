// Stand-in for the host: an NBT value (compound or list; plain values live inside CompoundTag).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_(); // getId

    Tag m_6426_(); // copy
}
