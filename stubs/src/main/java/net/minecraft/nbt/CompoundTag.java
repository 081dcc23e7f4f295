// Stand-in for the host: net.minecraft.nbt.CompoundTag, a typed key/value store.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so keys iterate and serialize in the order they were put; the game
     * backs this with a hash map, whose key order is not insertion order.
     */
    private final Map<String, Object> veri = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }

    Map<String, Object> veri() { return veri; }

    // Type id of a stored value as NBT numbers it.
    static byte tur(Object o) {
        if (o instanceof Byte) return 1;
        if (o instanceof Short) return 2;
        if (o instanceof Integer) return 3;
        if (o instanceof Long) return 4;
        if (o instanceof Float) return 5;
        if (o instanceof Double) return 6;
        if (o instanceof byte[]) return 7;
        if (o instanceof String) return 8;
        if (o instanceof int[]) return 11;
        if (o instanceof long[]) return 12;
        if (o instanceof Tag t) return t.m_7060_();
        return 0;
    }

    static Object kopya(Object o) {
        if (o instanceof Tag t) return t.m_6426_();
        if (o instanceof byte[] a) return a.clone();
        if (o instanceof int[] a) return a.clone();
        if (o instanceof long[] a) return a.clone();
        return o;
    }

    public CompoundTag m_6426_() {
        CompoundTag k = new CompoundTag();
        veri.forEach((a, d) -> k.veri.put(a, kopya(d)));
        return k;
    }

    public Set<String> m_128431_() { return veri.keySet(); } // getAllKeys
    public boolean m_128456_() { return veri.isEmpty(); } // isEmpty
    public boolean m_128441_(String a) { return veri.containsKey(a); } // contains
    public byte m_128435_(String a) { return tur(veri.get(a)); } // getTagType

    public boolean m_128425_(String a, int t) { // contains with type (99 = any number)
        byte v = m_128435_(a);
        return v == t || (t == 99 && v >= 1 && v <= 6);
    }

    public void m_128473_(String a) { veri.remove(a); } // remove

    /**
     * Only compounds and lists come back here; a plain number, string or array gives null in this
     * stub, unlike the game, which returns its wrapper tag.
     */
    public Tag m_128423_(String a) { return veri.get(a) instanceof Tag t ? t : null; } // get

    /**
     * Returns the tag just stored, whereas the game returns the value the key held before, or
     * null.
     */
    public Tag m_128365_(String a, Tag t) { veri.put(a, t); return t; } // put
    public void m_128344_(String a, byte d) { veri.put(a, d); } // putByte
    public void m_128405_(String a, int d) { veri.put(a, d); } // putInt
    public void m_128356_(String a, long d) { veri.put(a, d); } // putLong
    public void m_128350_(String a, float d) { veri.put(a, d); } // putFloat
    public void m_128347_(String a, double d) { veri.put(a, d); } // putDouble
    public void m_128359_(String a, String d) { veri.put(a, d); } // putString
    public void m_128379_(String a, boolean d) { veri.put(a, (byte) (d ? 1 : 0)); } // putBoolean

    public void m_128362_(String a, UUID u) { // putUUID: four ints, as NBT keeps it
        long e = u.getMostSignificantBits(), k = u.getLeastSignificantBits();
        veri.put(a, new int[] {(int) (e >> 32), (int) e, (int) (k >> 32), (int) k});
    }

    public boolean m_128403_(String a) { return veri.get(a) instanceof int[] d && d.length == 4; } // hasUUID

    public UUID m_128342_(String a) { // getUUID
        if (!m_128403_(a)) throw new IllegalArgumentException("UUID yok: " + a);
        int[] d = (int[]) veri.get(a);
        return new UUID((long) d[0] << 32 | (d[1] & 0xFFFFFFFFL), (long) d[2] << 32 | (d[3] & 0xFFFFFFFFL));
    }

    private Number sayi(String a) { return veri.get(a) instanceof Number n ? n : 0; }

    public byte m_128445_(String a) { return sayi(a).byteValue(); } // getByte
    public int m_128451_(String a) { return sayi(a).intValue(); } // getInt
    public long m_128454_(String a) { return sayi(a).longValue(); } // getLong
    public float m_128457_(String a) { return sayi(a).floatValue(); } // getFloat
    public double m_128459_(String a) { return sayi(a).doubleValue(); } // getDouble
    public boolean m_128471_(String a) { return m_128445_(a) != 0; } // getBoolean
    public String m_128461_(String a) { return veri.get(a) instanceof String s ? s : ""; } // getString

    public CompoundTag m_128469_(String a) { // getCompound: an empty one when absent
        return veri.get(a) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String a, int t) { // getList of elements with type t
        if (veri.get(a) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == t)) return l;
        return new ListTag();
    }

    public CompoundTag m_128391_(CompoundTag diger) { // merge
        diger.veri.forEach((a, d) -> {
            if (d instanceof CompoundTag c && veri.get(a) instanceof CompoundTag bu) bu.m_128391_(c);
            else veri.put(a, kopya(d));
        });
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || c.veri.size() != veri.size()) return false;
        for (Map.Entry<String, Object> g : veri.entrySet()) {
            if (!java.util.Objects.deepEquals(g.getValue(), c.veri.get(g.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() { return veri.keySet().hashCode(); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        veri.forEach((a, d) -> {
            if (s.length() > 1) s.append(',');
            s.append(a).append(':').append(d instanceof int[] i ? java.util.Arrays.toString(i)
                    : d instanceof long[] l ? java.util.Arrays.toString(l)
                    : d instanceof byte[] b ? java.util.Arrays.toString(b)
                    : d instanceof String t ? '"' + t + '"' : d);
        });
        return s.append('}').toString();
    }
}
