// Stand-in for the host: the key of one synched entity data slot.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> tur;

    public EntityDataAccessor(int id, EntityDataSerializer<T> tur) {
        this.id = id;
        this.tur = tur;
    }

    public int m_135015_() { return id; }                      // getId

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
