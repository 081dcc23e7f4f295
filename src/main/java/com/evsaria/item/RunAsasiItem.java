/*
 * Staff item that keeps mana on its own stack, read and written through BuyuAsasi, and spends it
 * to fire a BuyuOkuEntity. On right-click it checks the hand and the mana. Then, where
 * level.f_46443_ is false, it spends OK_MALIYETI, spawns the projectile along the player's view,
 * optionally aims it at a target from MucitYetenekleri, and plays two sounds. While carried,
 * m_6883_ refills mana at a rate scaled by Ayarlar.manaDolum. The re-equip and block-break checks
 * compare items rather than whole stacks, so stored mana does not count as a change.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.evsaria.BuyuAsasi;
import com.evsaria.entity.BuyuOkuEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Rün Asası: mana harcayarak büyü oku atar; ana elde yakın dövüş
 * silahı olarak da kullanılabilir.
 */
public class RunAsasiItem extends Item {

    public RunAsasiItem(Properties properties) {
        super(properties);
    }

    // SADECE ana elde: 4 hasar, -2.6 hız.
    private final Multimap<Attribute, AttributeModifier> ozellikler;
    {
        // The instance initializer runs right after super(properties), so each staff instance
        // builds its own immutable map once, keyed by the inherited f_41374_ and f_41375_ UUIDs.
        var b = ImmutableMultimap.<Attribute, AttributeModifier>builder();
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Silah", 4.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Silah", -2.6, AttributeModifier.Operation.ADDITION));
        ozellikler = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Any slot other than MAINHAND falls back to the Item result.
        return slot == EquipmentSlot.MAINHAND ? ozellikler : super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu, InteractionHand el) {
        ItemStack asa = oyuncu.m_21120_(el);

        // Ana elde de asa varsa yan eldeki asa kullanılmaz.
        if (el == InteractionHand.OFF_HAND && BuyuAsasi.asaMi(oyuncu.m_21205_()))
            return InteractionResultHolder.m_19098_(asa);

        // The check runs on both sides, so both return the same failure result.
        if (BuyuAsasi.mana(asa) < BuyuAsasi.OK_MALIYETI && !oyuncu.m_7500_()) {
            // Only the side where level.f_46443_ is false sends the message, so it appears once,
            // while both sides return m_19100_. A player for whom m_7500_ is true skips the whole
            // check even with too little mana.
            if (!level.f_46443_) oyuncu.m_5661_(Component.m_237115_("message.evsaria.mana_az")
                    .m_130940_(ChatFormatting.DARK_AQUA), true);
            return InteractionResultHolder.m_19100_(asa);
        }

        if (!level.f_46443_) {
            // Mana is spent before the projectile exists, and only on the side where f_46443_ is
            // false. The other side skips this block and just sets the cooldown and returns.
            BuyuAsasi.manaHarca(oyuncu, asa, BuyuAsasi.OK_MALIYETI);
            // Büyü oku; kilitli bir hedef varsa ona güdülerek uçar.
            BuyuOkuEntity ok = new BuyuOkuEntity(level, oyuncu);
            Vec3 bakis = oyuncu.m_20154_();
            // The spawn point is m_146892_ moved 0.8 along the view vector bakis and then 0.15
            // downward.
            ok.m_146884_(oyuncu.m_146892_().m_82549_(bakis.m_82490_(0.8)).m_82520_(0, -0.15, 0));
            ok.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0f, 1.6f, 0f);
            // Passes 1 as the count and uses only the first entry. With an empty list hedefAyarla
            // is never called, and the projectile keeps the aim given by m_37251_.
            var hedef = com.evsaria.MucitYetenekleri.kilitliHedefler(oyuncu, level, 1);
            if (!hedef.isEmpty()) ok.hedefAyarla(hedef.get(0));
            level.m_7967_(ok);
            level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    com.evsaria.ModSounds.BUYU_OKU.get(), SoundSource.PLAYERS, 1f, 1f);
            level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11862_, SoundSource.PLAYERS, 0.35f, 1.8f);
        }
        // This is reached on both sides only after the mana check passes, so a failed check or a
        // blocked off-hand use sets no cooldown.
        oyuncu.m_36335_().m_41524_(this, BuyuAsasi.OK_BEKLEME); // kısa bekleme
        return InteractionResultHolder.m_19092_(asa, level.f_46443_);
    }

    // Envanterde mana yavaşça dolsun (ayar 0 ise dolmaz).
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity sahip, int slot, boolean secili) {
        if (level.f_46443_) return;
        int m = BuyuAsasi.mana(stack);
        if (m >= BuyuAsasi.MAX_MANA) return;
        double carpan = com.evsaria.Ayarlar.manaDolum();
        if (carpan <= 0) return; // ayar 0 → mana hiç dolmasın
        // Below MAX_MANA, each call adds MANA_DOLUMU times carpan, rounded but never less than 1.
        // A positive product that rounds to 0, such as 0.3, still adds 1 per call.
        BuyuAsasi.manaAyarla(stack, m + Math.max(1, (int) Math.round(BuyuAsasi.MANA_DOLUMU * carpan)));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity hedef, LivingEntity vuran) {
        // Every hit calls m_41622_ with 1 and a callback that runs m_21166_ for MAINHAND on the
        // attacker, then returns true.
        stack.m_41622_(1, vuran, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    // Aynı asa elde kalınca kuşanma animasyonu baştan oynamasın.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        // m_150930_ receives yeni's m_41720_, so only the item is compared. Mana written by
        // m_6883_ therefore counts as no change, and only a slot change or a different item
        // returns true.
        return slotDegisti || !eski.m_150930_(yeni.m_41720_());
    }

    @Override
    public boolean shouldCauseBlockBreakReset(ItemStack eski, ItemStack yeni) {
        // The same item-only comparison, without the slot flag.
        return !eski.m_150930_(yeni.m_41720_());
    }

    // Mana çubuğu.
    @Override
    public boolean m_142522_(ItemStack stack) { return true; }
    @Override
    public int m_142158_(ItemStack stack) {
        // For example, 500 mana gives round(6.5) = 7 of 13 steps.
        return Math.round(13f * BuyuAsasi.mana(stack) / BuyuAsasi.MAX_MANA);
    }
    @Override
    public int m_142159_(ItemStack stack) { return 0x3FE8D0; }

    // Tamir malzemesi.
    @Override
    public boolean m_6832_(ItemStack asa, ItemStack malzeme) {
        // Only Items.f_151049_ is accepted, and the staff stack itself is not inspected.
        return malzeme.m_150930_(Items.f_151049_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Item's tooltip is not called, so these two lines are the only ones added.
        tooltip.add(Component.m_237110_("tooltip.evsaria.mana", BuyuAsasi.mana(stack), BuyuAsasi.MAX_MANA)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.evsaria.asa_yetenekler").m_130940_(ChatFormatting.GRAY));
    }
}
