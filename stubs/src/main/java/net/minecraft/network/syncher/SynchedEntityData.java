// Stand-in for the host: an entity's synched values (one process, so both sides read the same store).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger SAYAC = new AtomicInteger();
    private final Entity sahip;
    private final Map<Integer, Object> degerler = new HashMap<>();

    public SynchedEntityData(Entity sahip) { this.sahip = sahip; }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> sinif, EntityDataSerializer<T> tur) { // defineId
        return new EntityDataAccessor<>(SAYAC.getAndIncrement(), tur);
    }

    public <T> void m_135372_(EntityDataAccessor<T> a, T deger) { // define
        if (degerler.containsKey(a.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + a.m_135015_() + "!");
        degerler.put(a.m_135015_(), deger);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> a) { // get
        if (!degerler.containsKey(a.m_135015_())) throw new IllegalArgumentException("Unknown data " + a + " for " + sahip);
        return (T) degerler.get(a.m_135015_());
    }

    /** Host (sync): takes the values the other side holds. */
    public void kopyala(SynchedEntityData o) { degerler.putAll(o.degerler); }

    public <T> void m_135381_(EntityDataAccessor<T> a, T deger) { // set
        m_135370_(a);
        degerler.put(a.m_135015_(), deger);
    }
}
