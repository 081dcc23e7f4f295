/*
 * Implements a throwable spear. Using it starts a held use, and a release after enough ticks
 * spawns a GelgitMizragiEntity that carries a copy of the stack, with power scaled by draw time,
 * then takes the stack out of the inventory. In melee, each hit costs one durability and sends
 * particles. When GelgitZirhi.tamMi holds for the attacker, a second hit for Ayarlar.hasar(2.0f)
 * lands at once. The main-hand attribute map is built once in the constructor and shared by every
 * call.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.evsaria.Ayarlar;
import com.evsaria.GelgitZirhi;
import com.evsaria.ModSounds;
import com.evsaria.entity.FirlatmaYardim;
import com.evsaria.entity.GelgitMizragiEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Gelgit Mızrağı — germe sonrası fırlatılır; tam kostümle vuruşta ek hasar verir.
 */
public class GelgitMizragiItem extends Item {

    /**
     * Fewest ticks of drawing before a release throws; shorter releases do nothing.
     */
    private static final int MIN_GERME = 6;
    private final Multimap<Attribute, AttributeModifier> ozellikler;

    public GelgitMizragiItem(Item.Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // Adds 8 attack damage and -2.6 attack speed in the main hand; with a player's base speed
        // of 4 that leaves 1.4 swings a second.
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Silah", 8.0,
                AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Silah", -2.6,
                AttributeModifier.Operation.ADDITION));
        ozellikler = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? ozellikler : super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu, InteractionHand el) {
        // Only starts the held use; the throw happens on release, in m_5551_.
        oyuncu.m_6672_(el);
        return InteractionResultHolder.m_19096_(oyuncu.m_21120_(el));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Long enough that the use never ends by itself, so draw time can be derived from the
        // ticks left.
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity kullanan, int kalanSure) {
        if (!(kullanan instanceof Player oyuncu)) return;
        // Ticks held, e.g. kalanSure 71990 gives germe 10.
        int germe = m_8105_(stack) - kalanSure;
        // Short draws and the client side stop here, so only the server spawns the entity.
        if (germe < MIN_GERME || level.f_46443_) return;

        // Power ramps linearly to full at 14 ticks: germe 10 gives about 0.71 and a launch speed
        // of 2.0 + 0.71 * 1.6 ≈ 3.14, while 14 or more gives 3.6.
        float guc = Math.min(1.0f, germe / 14.0f);
        boolean kostum = GelgitZirhi.tamMi(oyuncu);
        GelgitMizragiEntity m = new GelgitMizragiEntity(level, oyuncu,
                ElYardimci.isaretle(stack.m_41777_(), oyuncu.m_7655_()), guc, kostum);
        m.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0.0f, 2.0f + guc * 1.6f, 0.4f);
        FirlatmaYardim.eldenCikar(m, oyuncu, oyuncu.m_7655_());
        level.m_7967_(m);

        oyuncu.m_21011_(oyuncu.m_7655_(), true);
        // The entity got a copy of the stack, so the held stack itself is removed here rather than
        // shrunk.
        oyuncu.m_150109_().m_36057_(stack);
        level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.MIZRAK_FIRLAT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity hedef, LivingEntity vuran) {
        stack.m_41622_(1, vuran, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        if (vuran.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123769_, hedef.m_20185_(), hedef.m_20227_(0.6), hedef.m_20189_(),
                    14, 0.3, 0.3, 0.3, 0.2);
            if (GelgitZirhi.tamMi(vuran)) {
                // Clearing the hurt cooldown left by the normal hit lets the extra damage apply in
                // the same tick instead of being ignored.
                hedef.f_19802_ = 0;
                hedef.m_6469_(vuran.m_269291_().m_269104_(vuran, vuran), Ayarlar.hasar(2.0f));
            }
        }
        return true;
    }

    @Override
    public boolean m_6832_(ItemStack m, ItemStack malzeme) {
        // Anvil repair accepts only Items.f_42696_ as material.
        return malzeme.m_150930_(Items.f_42696_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.evsaria.gelgit_mizragi")
                .m_130940_(ChatFormatting.GRAY));
    }
}
