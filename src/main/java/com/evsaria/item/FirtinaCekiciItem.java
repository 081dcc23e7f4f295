/*
 * A melee hammer with fixed main-hand attack modifiers that can also be charged and thrown.
 * Right-click starts a use that lasts until release. On release, the time held sets a power from
 * 0.4 to 1, which is passed to the FirtinaCekiciEntity and also sets its launch speed, and the
 * original stack leaves the inventory. The durability bar shows energy read from FirtinaCekici, so
 * the re-equip animation and block-breaking progress reset only when the item type changes. A
 * dropped hammer becomes a YerdekiCekicEntity.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.evsaria.FirtinaCekici;
import com.evsaria.ModSounds;
import com.evsaria.entity.FirlatmaYardim;
import com.evsaria.entity.FirtinaCekiciEntity;
import com.evsaria.entity.YerdekiCekicEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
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
 * Firtina Cekici: ana elde 11 saldırı hasarı, -3 saldırı hızı. Sağ tık
 * basılı tutulup bırakılınca, germe süresine göre güçlenerek fırlatılır.
 * Enerjisi dayanıklılık çubuğunda gösterilir.
 */
public class FirtinaCekiciItem extends Item {

    /** Fırlatma için gereken en az germe süresi (tick). */
    private static final int MIN_GERME = 8;

    public FirtinaCekiciItem(Item.Properties properties) {
        super(properties);

        // Both modifiers use the base ids that Item provides for weapon attack damage and speed.
        // They are built once into an immutable map shared by every stack.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(
            f_41374_, "Silah", 11D, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(
            f_41375_, "Silah", -3D, AttributeModifier.Operation.ADDITION));
        // Assigned here because the final field is declared at the end of the class.
        ozellikler = builder.build();
    }

    /** Yere düşen çekiç, YerdekiCekicEntity olarak ortaya çıkar. */
    @Override
    public boolean hasCustomEntity(ItemStack stack) { return true; }

    @Override
    public Entity createEntity(Level level, Entity eski, ItemStack stack) {
        if (eski instanceof YerdekiCekicEntity) return null;
        return YerdekiCekicEntity.olustur(level, eski, stack);
    }

    /** @return ana elde silah özellikleri, diğer slotlarda varsayılan. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // The off hand and armor slots get the default modifiers, so the extra damage applies only
        // in the main hand.
        return slot == EquipmentSlot.MAINHAND ? ozellikler : super.m_7167_(slot);
    }

    /** Germeye başlar. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu, InteractionHand el) {
        // This only starts the use; nothing is thrown until release, which is handled in m_5551_.
        oyuncu.m_6672_(el);
        return InteractionResultHolder.m_19096_(oyuncu.m_21120_(el));
    }

    /** @return spear animation. */
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    /** @return force draw duration. */
    @Override
    public int m_8105_(ItemStack stack) {
        // The use time is long enough that release always comes first, so the time held can be
        // worked out as this value minus the remaining time.
        return 72_000;
    }

    /** Bırakınca, germe süresine göre güçlenen bir fırlatış yapar. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity kullanan, int kalanSure) {
        if (!(kullanan instanceof Player oyuncu)) return;
        // Example: releasing with 71985 ticks left gives germe 15.
        int germe = m_8105_(stack) - kalanSure;
        // Holds shorter than MIN_GERME cancel the throw, and only the server creates the entity.
        if (germe < MIN_GERME || level.f_46443_) return;
        // Power rises linearly and is full at 20 ticks: germe 8 gives 0.4, germe 15 gives 0.75,
        // and anything from 20 up gives 1.
        float guc = Math.min(1.0F, germe / 20.0F);
        FirtinaCekiciEntity cekic = new FirtinaCekiciEntity(level, oyuncu,
                ElYardimci.isaretle(stack.m_41777_(), oyuncu.m_7655_()), guc);
        // Speed is 1.6 plus 1.4 times power, so 0.4 gives 2.16 and full power gives 3.0, with zero
        // spread.
        cekic.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(),
                0.0F, 1.6F + guc * 1.4F, 0.0F);
        FirlatmaYardim.eldenCikar(cekic, oyuncu, oyuncu.m_7655_());
        level.m_7967_(cekic);
        oyuncu.m_21011_(oyuncu.m_7655_(), true);
        // The original stack is removed from the inventory after the copy is made, so while it
        // flies the hammer exists only in the entity.
        oyuncu.m_150109_().m_36057_(stack);
        level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.CEKIC_FIRLAT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // A second, quieter, high-pitched sound is layered over the throw sound.
        level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS, 0.3F, 1.8F);
    }

    /** Vuruşta dayanıklılık azalır ve hedefte kıvılcım çıkar. */
    public boolean m_7579_(ItemStack stack, LivingEntity hedef, LivingEntity vuran) {
        // Each hit costs one durability; the callback broadcasts the main-hand break when the
        // hammer breaks.
        stack.m_41622_(1, vuran, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        // Particles are spawned only by the server: 15 sparks at the middle of the target's
        // height.
        if (vuran.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_,
                hedef.m_20185_(), hedef.m_20227_(0.5D), hedef.m_20189_(),
                15, 0.3D, 0.4D, 0.3D, 0.3D);
        }
        return true;
    }

    // Enerji değişince yığın değişir; yeniden kuşanma animasyonu yalnız
    // slot ya da eşya türü değişince oynar.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        return slotDegisti || !eski.m_150930_(yeni.m_41720_());
    }

    /** Blok kırma da yalnız eşya türü değişince sıfırlanır (aynı sebep). */
    @Override
    public boolean shouldCauseBlockBreakReset(ItemStack eski, ItemStack yeni) {
        return !eski.m_150930_(yeni.m_41720_());
    }

    /** Enerji çubuğu her zaman görünür. */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    /** Enerjinin yüzdesiyle dolu çubuk. */
    @Override
    public int m_142158_(ItemStack stack) {
        // Scales energy onto the 13-step bar; half of MAX_ENERJI gives 6.5, which rounds to 7.
        return Math.round(13.0F * FirtinaCekici.enerji(stack) / FirtinaCekici.MAX_ENERJI);
    }

    /** Çubuğun mor rengi. */
    @Override
    public int m_142159_(ItemStack stack) {
        // RGB colour of the bar.
        return 0xA070FF;
    }

    /** Onarım malzemesi. */
    @Override
    public boolean m_6832_(ItemStack cekic, ItemStack malzeme) {
        // Only the single item checked here repairs the hammer.
        return malzeme.m_150930_(Items.f_41913_);
    }

    /** @return help tooltip */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // Shows current energy out of MAX_ENERJI.
        tooltip.add(Component.m_237110_("tooltip.evsaria.firtina_enerji",
                FirtinaCekici.enerji(stack), FirtinaCekici.MAX_ENERJI)
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.evsaria.firtina_yetenekler")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Built in the constructor and shared by all stacks.
     */
    private final Multimap<Attribute, AttributeModifier> ozellikler;
}
