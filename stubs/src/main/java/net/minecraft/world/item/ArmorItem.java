// Stand-in for the host: net.minecraft.world.item.ArmorItem, worn armour with defence modifiers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item implements Equipable {
    private static final UUID[] KIMLIKLER = {
        UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
        UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};
    protected final Type f_265916_; // type
    protected final ArmorMaterial f_40384_; // material
    private final int savunma;
    private final float dayaniklilik, geriTepme;

    /**
     * Unlike the game, no dispenser behaviour is registered, so dispensers won't equip this
     * armour.
     */
    public ArmorItem(ArmorMaterial malzeme, Type tip, Properties p) {
        super(p.m_41499_(malzeme.m_266425_(tip)));
        this.f_40384_ = malzeme;
        this.f_265916_ = tip;
        this.savunma = malzeme.m_7366_(tip);
        this.dayaniklilik = malzeme.m_6651_();
        this.geriTepme = malzeme.m_6649_();
    }

    public Type m_266204_() { return f_265916_; } // getType
    public int m_40404_() { return savunma; } // getDefense
    public float m_40405_() { return dayaniklilik; } // getToughness
    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); } // getEquipmentSlot
    @Override public boolean m_6832_(ItemStack s, ItemStack malzeme) { return f_40384_.m_6230_().test(malzeme); }

    /**
     * Unlike the game's equipment swap, no item-used statistic is awarded.
     */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level l,
            net.minecraft.world.entity.player.Player p, net.minecraft.world.InteractionHand el) { // use: swaps with the worn piece
        ItemStack elde = p.m_21120_(el), giyili = p.m_6844_(m_40402_());
        if (net.minecraft.world.item.enchantment.EnchantmentHelper.m_44920_(giyili) || ItemStack.m_41728_(elde, giyili))
            return net.minecraft.world.InteractionResultHolder.m_19100_(elde);
        p.m_8061_(m_40402_(), elde.m_41777_());
        return net.minecraft.world.InteractionResultHolder.m_19092_(giyili.m_41777_(), l.f_46443_);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot yuva) {
        if (yuva != m_40402_()) return ImmutableMultimap.of();
        UUID id = KIMLIKLER[f_265916_.ordinal()];
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", savunma, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", dayaniklilik, AttributeModifier.Operation.ADDITION));
        if (geriTepme > 0) {
            b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", geriTepme, AttributeModifier.Operation.ADDITION));
        }
        return b.build();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot yuva;

        Type(EquipmentSlot yuva) { this.yuva = yuva; }

        public EquipmentSlot m_266308_() { return yuva; } // getSlot
    }
}
