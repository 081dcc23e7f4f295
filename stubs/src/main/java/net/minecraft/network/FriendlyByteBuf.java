// Stand-in for the host: net.minecraft.network.FriendlyByteBuf, a netty buffer with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.IdMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

// Extends a derived buffer so that every ByteBuf call goes to the wrapped one (usually Unpooled.buffer()).
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf kaynak) { super(kaynak); }

    public FriendlyByteBuf m_130130_(int d) { // writeVarInt
        while ((d & ~0x7F) != 0) {
            writeByte(d & 0x7F | 0x80);
            d >>>= 7;
        }
        writeByte(d);
        return this;
    }

    public int m_130242_() { // readVarInt
        int d = 0, kayma = 0;
        byte b;
        do {
            b = readByte();
            d |= (b & 0x7F) << kayma;
            kayma += 7;
            if (kayma > 35) throw new RuntimeException("VarInt cok uzun");
        } while ((b & 0x80) != 0);
        return d;
    }

    public FriendlyByteBuf m_130072_(String s, int azami) { // writeUtf
        // Throws IllegalArgumentException and never checks the encoded byte count, unlike the
        // game, which throws an encoder exception for either limit.
        if (s.length() > azami) throw new IllegalArgumentException("Metin cok uzun: " + s.length() + " > " + azami);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        writeBytes(b);
        return this;
    }

    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); } // writeUtf

    public String m_130136_(int azami) { // readUtf
        int n = m_130242_();
        // Allows up to four bytes per character and never checks the decoded length, unlike the
        // game, which caps at three bytes per character and then rejects strings longer than the
        // limit.
        if (n > azami * 4 || n < 0) throw new IllegalArgumentException("Metin cok uzun: " + n);
        byte[] b = new byte[n];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }


    public FriendlyByteBuf m_130083_(Component c) { return m_130072_(Component.Serializer.m_130703_(c), 262144); } // writeComponent
    public Component m_130238_() { return Component.Serializer.m_130701_(m_130136_(262144)); } // readComponent

    public FriendlyByteBuf m_130089_(int[] a) { // writeVarIntArray
        m_130130_(a.length);
        for (int x : a) m_130130_(x);
        return this;
    }

    public int[] m_130116_(int azami) { // readVarIntArray
        int n = m_130242_();
        if (n > azami || n < 0) throw new IllegalArgumentException("Dizi cok uzun: " + n + " > " + azami);
        int[] a = new int[n];
        for (int i = 0; i < n; i++) a[i] = m_130242_();
        return a;
    }

    public int[] m_130100_() { return m_130116_(readableBytes()); } // readVarIntArray

    public FriendlyByteBuf m_130091_(long[] a) { // writeLongArray
        m_130130_(a.length);
        for (long x : a) writeLong(x);
        return this;
    }

    public long[] m_178381_() { // readLongArray
        int n = m_130242_();
        if (n > readableBytes() / 8 || n < 0) throw new IllegalArgumentException("Dizi cok uzun: " + n);
        long[] a = new long[n];
        for (int i = 0; i < n; i++) a[i] = readLong();
        return a;
    }

    public FriendlyByteBuf m_130079_(CompoundTag t) { // writeNbt (null allowed)
        if (t == null) {
            writeByte(0);
            return this;
        }
        try {
            NbtIo.m_128941_(t, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() { // readNbt
        if (getByte(readerIndex()) == 0) {
            readByte();
            return null;
        }
        // Reads with no size limit, unlike the game, which caps a network tag at 2097152 bytes.
        try {
            return NbtIo.m_128928_(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the whole saved stack compound; the game writes the item id as a VarInt, a count byte
     * and only the stack's own tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack s) { // writeItem
        writeBoolean(!s.m_41619_());
        if (!s.m_41619_()) m_130079_(s.m_41739_(new CompoundTag()));
        return this;
    }

    public ItemStack m_130267_() { return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_; } // readItem

    public <T> void m_236818_(IdMap<T> harita, T deger) { m_130130_(harita.m_7447_(deger)); } // writeId
    public <T> T m_236816_(IdMap<T> harita) { return harita.m_7942_(m_130242_()); } // readById
}
