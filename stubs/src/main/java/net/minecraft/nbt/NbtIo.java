// Stand-in for the host: net.minecraft.nbt.NbtIo, the binary NBT form (for packets and saves).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

public class NbtIo {
    public static void m_128941_(CompoundTag t, DataOutput o) throws IOException { // write
        o.writeByte(10);
        o.writeUTF("");
        yaz(t, o);
    }

    public static CompoundTag m_128928_(DataInput i) throws IOException { // read
        if (i.readByte() != 10) throw new IOException("Kok bir CompoundTag degil");
        i.readUTF();
        return (CompoundTag) oku((byte) 10, i);
    }

    private static void yaz(Object d, DataOutput o) throws IOException {
        if (d instanceof Byte v) o.writeByte(v);
        else if (d instanceof Short v) o.writeShort(v);
        else if (d instanceof Integer v) o.writeInt(v);
        else if (d instanceof Long v) o.writeLong(v);
        else if (d instanceof Float v) o.writeFloat(v);
        else if (d instanceof Double v) o.writeDouble(v);
        else if (d instanceof String v) o.writeUTF(v);
        else if (d instanceof byte[] v) { o.writeInt(v.length); o.write(v); }
        else if (d instanceof int[] v) { o.writeInt(v.length); for (int x : v) o.writeInt(x); }
        else if (d instanceof long[] v) { o.writeInt(v.length); for (long x : v) o.writeLong(x); }
        else if (d instanceof ListTag l) {
            o.writeByte(l.m_7264_());
            o.writeInt(l.size());
            for (Tag t : l) yaz(t, o);
        } else if (d instanceof CompoundTag c) {
            for (Map.Entry<String, Object> g : c.veri().entrySet()) {
                o.writeByte(CompoundTag.tur(g.getValue()));
                o.writeUTF(g.getKey());
                yaz(g.getValue(), o);
            }
            o.writeByte(0);
        }
    }

    /**
     * Nests compounds and lists with no depth limit, unlike the game, which refuses NBT deeper
     * than 512 levels.
     */
    private static Object oku(byte tur, DataInput i) throws IOException {
        switch (tur) {
            case 1: return i.readByte();
            case 2: return i.readShort();
            case 3: return i.readInt();
            case 4: return i.readLong();
            case 5: return i.readFloat();
            case 6: return i.readDouble();
            case 7: { byte[] a = new byte[i.readInt()]; i.readFully(a); return a; }
            case 8: return i.readUTF();
            case 9: {
                byte et = i.readByte();
                int n = i.readInt();
                ListTag l = new ListTag();
                for (int k = 0; k < n; k++) l.add((Tag) oku(et, i));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t = i.readByte(); t != 0; t = i.readByte()) {
                    String ad = i.readUTF();
                    c.veri().put(ad, oku(t, i));
                }
                return c;
            }
            case 11: { int[] a = new int[i.readInt()]; for (int k = 0; k < a.length; k++) a[k] = i.readInt(); return a; }
            case 12: { long[] a = new long[i.readInt()]; for (int k = 0; k < a.length; k++) a[k] = i.readLong(); return a; }
            default: throw new IOException("Bilinmeyen NBT turu " + tur);
        }
    }
}
