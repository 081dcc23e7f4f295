package com.evsaria.guc.obur;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * ÖBÜR — Mide.
 * <p>
 * Obür'ün yuttukları, güç kaynağı olan eşyanın NBT'sinde bir liste olarak
 * tutulur: yemek, blok ya da canlı. Tatları {@link Lezzet} çözer.
 */
public final class Mide {

    /** Midenin taşıyabileceği en çok şey. */
    public static final int KAPASITE = 3;

    private static final String ANAHTAR = "Mide";

    // Yutulan şeyin ne olduğu.
    public static final byte ESYA = 0;
    public static final byte BLOK = 1;

    /** Yutulan canlı. */
    public static final byte CANLI = 2;

    /** Midedeki bir şey: bir eşya, bir blok ya da bir canlı türü. Saf veri —
     *  tadını Lezzet çözer. */
    public record Lokma(ItemStack esya, byte kaynak, EntityType<?> canli) {
        /** Lokmanın tadı — canlıysa canlının, değilse eşyanın. */
        public EnumMap<Tat, Float> profil() {
            // An entry marked CANLI whose entity type did not resolve falls back to its item's
            // taste, so it still has a profile.
            return kaynak == CANLI && canli != null ? Lezzet.canli(canli) : Lezzet.esya(esya);
        }

        /** Gösterilecek simge — canlıysa canlının simgesi, değilse eşyanın kendisi. */
        public ItemStack simge() {
            return kaynak == CANLI && canli != null ? Lezzet.canliSimge(canli) : esya;
        }

        CompoundTag yaz() {
            CompoundTag t = new CompoundTag();
            // A missing or unregistered entity type leaves out the "C" key, so the entry reads
            // back with a null canli.
            t.m_128365_("E", esya.m_41739_(new CompoundTag()));
            t.m_128344_("K", kaynak);
            if (canli != null) {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(canli);
                if (id != null) t.m_128359_("C", id.toString());
            }
            return t;
        }

        static Lokma oku(CompoundTag t) {
            ItemStack s = ItemStack.m_41712_(t.m_128469_("E"));
            EntityType<?> c = null;
            if (t.m_128441_("C")) {
                ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("C"));
                if (id != null) c = ForgeRegistries.ENTITY_TYPES.getValue(id);
            }
            // The kaynak byte is stored apart from the entity, so an entry can stay CANLI after
            // its entity is lost.
            return new Lokma(s, t.m_128445_("K"), c);
        }
    }

    private Mide() {}

    /** Midedekileri okur (ne eşyası ne canlısı olan boş lokmalar atılır). */
    public static List<Lokma> oku(ItemStack yuva) {
        List<Lokma> l = new ArrayList<>();
        if (!yuva.m_41782_() || !yuva.m_41783_().m_128441_(ANAHTAR)) return l;
        // Type 10 is the NBT compound type, so the list is read only as compound entries.
        ListTag lt = yuva.m_41783_().m_128437_(ANAHTAR, 10);
        for (int i = 0; i < lt.size(); i++) {
            Lokma lk = Lokma.oku(lt.m_128728_(i));
            // Entries with an empty item and no entity are skipped, so a lost entity type quietly
            // drops out of the stomach.
            if (!lk.esya().m_41619_() || lk.canli() != null) l.add(lk);
        }
        return l;
    }

    /** Liste boşsa etiket silinir — boş yere NBT sürüklenmez. */
    public static void yaz(ItemStack yuva, List<Lokma> l) {
        // An empty list removes the key rather than storing an empty list, so oku later returns an
        // empty result.
        if (l.isEmpty()) {
            if (yuva.m_41782_()) yuva.m_41783_().m_128473_(ANAHTAR);
            return;
        }
        ListTag lt = new ListTag();
        for (Lokma lk : l) lt.add(lk.yaz());
        yuva.m_41784_().m_128365_(ANAHTAR, lt);
    }

    /** Tüm midenin toplam tadı — her tatta en yüksek değer kazanır. */
    public static EnumMap<Tat, Float> toplam(ItemStack yuva) {
        EnumMap<Tat, Float> m = new EnumMap<>(Tat.class);
        for (Lokma lk : oku(yuva)) {
            for (Map.Entry<Tat, Float> e : lk.profil().entrySet()) {
                // Tastes are not summed across entries: ATES 0.4 and ATES 0.7 give 0.7, not 1.1.
                m.merge(e.getKey(), e.getValue(), Math::max);
            }
        }
        return m;
    }
}
