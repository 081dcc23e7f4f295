/*
 * A chestplate armor item that keeps a poison reserve (Zehir) and an open/closed state in its
 * stack tag. harca spends from the reserve through zehir and zehirAyarla, and the bar methods draw
 * what remains. degistir runs on the server: it flips the open flag, writes the current game time
 * under PenceDegisim and plays a sound. ilerleme turns that stored time into a 0–1 animation value
 * spread over SURE ticks. getAttributeModifiers serves one of two cached modifier sets on the
 * chest slot, picked by acikMi.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ZehraPenceItem extends ArmorItem {

    /**
     * Length of the open/close animation, in the same time units as the stored PenceDegisim time;
     * ilerleme divides elapsed time by this value.
     */
    public static final int SURE = 5;
    private static final String ACIK = "PenceAcik";
    private static final String DEGISIM = "PenceDegisim";

    public static final int MAX_ZEHIR = 100;
    private static final String ZEHIR = "Zehir";

    public ZehraPenceItem(ArmorMaterial m, Item.Properties p) {
        super(m, Type.CHESTPLATE, p);
    }

    /* ----------------------------- zehir deposu ----------------------------- */

    public static boolean takili(LivingEntity e) {
        // True only when the entity's chest slot holds ZEHIR_PENCESI; the stack's tag is not
        // consulted.
        return e.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.ZEHIR_PENCESI.get());
    }

    public static int zehir(ItemStack s) {
        // A stack with no Zehir entry reads as a full reserve (MAX_ZEHIR), so a fresh item starts
        // full without any tag being written.
        return s.m_41782_() && s.m_41783_().m_128441_(ZEHIR) ? s.m_41783_().m_128451_(ZEHIR) : MAX_ZEHIR;
    }

    public static void zehirAyarla(ItemStack s, int z) {
        // Every write is bounded to 0..MAX_ZEHIR, so no caller can push the stored value below
        // empty or above full.
        s.m_41784_().m_128405_(ZEHIR, Mth.m_14045_(z, 0, MAX_ZEHIR));
    }

    /** Zehir harcar. Yaratıcıda bedava. Yeterli zehir varsa true döner. */
    public static boolean harca(Player p, ItemStack s, int miktar) {
        if (p.m_7500_()) return true;
        int z = zehir(s);
        // A request larger than the reserve fails and leaves the reserve untouched. With 10 left,
        // asking for 15 returns false; with 20 left, asking for 15 stores 5 and returns true.
        if (z < miktar) return false;
        zehirAyarla(s, z - miktar);
        return true;
    }

    /* ----------------------------- çubuk ----------------------------- */

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        // Compares the old stack only against the new stack's item, not its data, so rewriting
        // Zehir or the open flag does not replay the equip animation.
        return slotDegisti || !eski.m_150930_(yeni.m_41720_());
    }

    @Override
    public boolean m_142522_(ItemStack s) { return true; }

    @Override
    public int m_142158_(ItemStack s) {
        // Scales the reserve to a width of 0–13. For example 50 gives 6.5, which rounds to 7; 100
        // gives 13; 0 gives 0.
        return Math.round(13f * zehir(s) / MAX_ZEHIR);
    }

    @Override
    public int m_142159_(ItemStack s) { return 0x7AD650; }

    /* ----------------------------- aç/kapa ----------------------------- */

    /** Pence eşyası her zaman açık sayılır; diğerlerinde etiket okunur. */
    public static boolean acikMi(ItemStack s) {
        if (s.m_150930_(ModItems.ZEHIR_PENCESI.get())) return true;
        // For any other stack the ACIK flag is read only when a tag exists, so a stack without a
        // tag counts as closed.
        return s.m_41782_() && s.m_41783_().m_128471_(ACIK);
    }

    /**
     * Açılış/kapanış ilerlemesi, 0 (kapalı) – 1 (açık) aralığında.
     */
    public static float ilerleme(ItemStack s, long simdi, float pt) {
        // Any other item reports 0, its fully closed value.
        if (!s.m_150930_(ModItems.ZEHIR_PENCESI.get())) return 0f;
        long baslangic = s.m_41782_() ? s.m_41783_().m_128454_(DEGISIM) : 0L;
        // A stored start of 0 means no toggle has happened, so the animation counts as finished.
        // Otherwise pt adds the fraction of the current tick for smooth rendering. For example, 2
        // elapsed plus pt 0.5 gives 2.5 / 5 = 0.5, held to 0..1.
        float t = baslangic == 0L ? 1f : Mth.m_14036_((simdi - baslangic + pt) / SURE, 0f, 1f);
        // While closing, the value runs backwards, so 1 always means fully open and 0 fully
        // closed.
        return acikMi(s) ? t : 1f - t;
    }

    /** Sunucuda çağrılır; durumu çevirir. */
    public static void degistir(ServerPlayer p) {
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        if (!s.m_150930_(ModItems.ZEHIR_PENCESI.get())) return;
        boolean ac = !acikMi(s);
        s.m_41784_().m_128379_(ACIK, ac);
        // The start time written here is what ilerleme measures against, so it must be written
        // together with the new flag.
        s.m_41784_().m_128356_(DEGISIM, p.m_9236_().m_46467_());
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ac ? ModSounds.PENCE_AC.get() : ModSounds.PENCE_KAPA.get(),
                SoundSource.PLAYERS, 1f, 1f);
    }

    /* ----------------------------- zırh & saldırı ----------------------------- */

    private static final UUID ID = UUID.fromString("b7e2c4a1-55d3-4f0a-9c61-2a8e7f4d1c93");
    /**
     * Built once and shared by every stack; the closed set contains only the first modifier.
     */
    private static Multimap<Attribute, AttributeModifier> ACIK_OZ, KAPALI_OZ;

    private static Multimap<Attribute, AttributeModifier> oz(double hasar) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(ID, "Kolluk", 4.0, AttributeModifier.Operation.ADDITION));
        // A damage of 0 or less leaves the Pence modifier out entirely, rather than adding one
        // worth zero.
        if (hasar > 0) {
            b.put(Attributes.f_22281_, new AttributeModifier(ID, "Pence", hasar, AttributeModifier.Operation.ADDITION));
        }
        return b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != EquipmentSlot.CHEST) return super.getAttributeModifiers(slot, stack);
        // Filled lazily on the first chest-slot query: the open set carries 3.0 on the second
        // modifier and the closed set carries none.
        if (ACIK_OZ == null) { ACIK_OZ = oz(3.0); KAPALI_OZ = oz(0.0); }
        return acikMi(stack) ? ACIK_OZ : KAPALI_OZ;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity e, EquipmentSlot slot, String tur) {
        // Every entity, slot and layer gets the same texture path.
        return "evsaria:textures/models/armor/bos.png";
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The gray description line is added before super's lines, so it appears above them.
        tooltip.add(Component.m_237115_("tooltip.evsaria.zehir_pencesi").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
