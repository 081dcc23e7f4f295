// Stand-in for the host: net.minecraft.world.item.crafting.Ingredient, the items one recipe cell accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of()); // EMPTY
    private final List<Item> esyalar;
    private final List<TagKey<Item>> etiketler;

    private Ingredient(List<Item> esyalar, List<TagKey<Item>> etiketler) {
        this.esyalar = esyalar;
        this.etiketler = etiketler;
    }

    public static Ingredient m_43929_(ItemLike... l) { // of(items)
        List<Item> e = new ArrayList<>();
        // Air is kept here; Minecraft drops empty stacks, so of(air) gives EMPTY there.
        for (ItemLike i : l) e.add(i.m_5456_());
        return new Ingredient(e, List.of());
    }

    public static Ingredient m_43927_(ItemStack... l) { // of(stacks)
        List<Item> e = new ArrayList<>();
        for (ItemStack s : l) if (!s.m_41619_()) e.add(s.m_41720_());
        return e.isEmpty() ? f_43901_ : new Ingredient(e, List.of());
    }

    public boolean m_43947_() { return esyalar.isEmpty() && etiketler.isEmpty(); } // isEmpty

    @Override
    public boolean test(ItemStack s) {
        if (s == null) return false;
        if (m_43947_()) return s.m_41619_();
        if (esyalar.contains(s.m_41720_())) return true;
        for (TagKey<Item> t : etiketler) if (!s.m_41619_() && s.m_204117_(t)) return true;
        return false;
    }

    public ItemStack[] m_43908_() { // getItems
        Set<Item> hepsi = new LinkedHashSet<>(esyalar);
        for (TagKey<Item> t : etiketler) for (Item i : ForgeRegistries.ITEMS) if (t.icerir(i)) hepsi.add(i);
        return hepsi.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public void m_43923_(FriendlyByteBuf buf) { // toNetwork
        ItemStack[] l = m_43908_();
        buf.m_130130_(l.length);
        for (ItemStack s : l) buf.m_130055_(s);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) { // fromNetwork
        ItemStack[] l = new ItemStack[buf.m_130242_()];
        for (int i = 0; i < l.length; i++) l[i] = buf.m_130267_();
        return m_43927_(l);
    }

    public static Ingredient m_43917_(JsonElement j) { // fromJson: {"item": id}, {"tag": id} or a list of them
        if (j == null || j.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<Item> e = new ArrayList<>();
        List<TagKey<Item>> t = new ArrayList<>();
        for (JsonElement x : j.isJsonArray() ? j.getAsJsonArray().asList() : List.of(j)) {
            JsonObject o = x.getAsJsonObject();
            // An entry with both item and tag keeps the item here; Minecraft throws.
            if (o.has("item")) {
                String ad = o.get("item").getAsString();
                Item i = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(ad));
                if (i == null) throw new JsonSyntaxException("Unknown item '" + ad + "'");
                e.add(i);
            } else if (o.has("tag")) {
                t.add(TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("item")), new ResourceLocation(o.get("tag").getAsString())));
            } else {
                throw new JsonSyntaxException("Expected item or tag");
            }
        }
        if (j.isJsonArray() && e.isEmpty() && t.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        return new Ingredient(e, t);
    }
}
