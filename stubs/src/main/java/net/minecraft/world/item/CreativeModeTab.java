// Stand-in for the host: net.minecraft.world.item.CreativeModeTab, a titled list of items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component baslik;
    private final Supplier<ItemStack> simge;
    private final DisplayItemsGenerator uretici;
    private final List<ResourceLocation> oncekiler;
    private List<ItemStack> icerik;

    private CreativeModeTab(Builder b) {
        this.baslik = b.baslik;
        this.simge = b.simge;
        this.uretici = b.uretici;
        this.oncekiler = b.oncekiler;
    }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return baslik; } // getDisplayName
    /**
     * The supplier runs on every call, while the game calls it once and keeps the stack.
     */
    public ItemStack m_40787_() { return simge.get(); } // getIconItem
    public List<ResourceLocation> oncekiSekmeler() { return oncekiler; }

    /**
     * The list is built once and never rebuilt. The game rebuilds it when display parameters
     * change and rejects duplicate stacks and counts other than one.
     */
    public List<ItemStack> m_261235_() { // getDisplayItems, filled on first ask
        if (icerik == null) {
            List<ItemStack> l = new ArrayList<>();
            uretici.m_257865_(new ItemDisplayParameters(), s -> l.add(s));
            icerik = l;
        }
        return icerik;
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters p, Output o); // accept
    }

    public interface Output {
        void m_246342_(ItemStack s); // accept

        default void m_246326_(ItemLike i) { m_246342_(new ItemStack(i)); } // accept
    }

    public static class ItemDisplayParameters {
    }

    public static class Builder {
        private Component baslik = Component.m_237119_();
        private Supplier<ItemStack> simge = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator uretici = (p, o) -> {};
        private final List<ResourceLocation> oncekiler = new ArrayList<>();

        public Builder m_257941_(Component c) { baslik = c; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> s) { simge = s; return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator g) { uretici = g; return this; } // displayItems
        public Builder withTabsBefore(ResourceLocation... r) { oncekiler.addAll(List.of(r)); return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }
}
