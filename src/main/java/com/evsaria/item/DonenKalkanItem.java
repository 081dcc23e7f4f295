/*
 * Blocks like the vanilla shield when used normally, and is thrown as a DonenKalkanEntity when
 * used while sneaking. Throwing needs the "asker" hero switch in Ayarlar. The entity carries a
 * copy of the stack that ElYardimci tags with the throwing hand, and the hand is emptied. When
 * dropped, the item is replaced by a YerdekiCekicEntity.
 */
package com.evsaria.item;

import com.evsaria.Ayarlar;
import com.evsaria.ModSounds;
import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.FirlatmaYardim;
import com.evsaria.entity.YerdekiCekicEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Dönen Kalkan: normal bir kalkan gibi bloklar; eğilerek kullanılınca
 * fırlatılır.
 */
public class DonenKalkanItem extends ShieldItem {

    public DonenKalkanItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                      InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Fırlatma yalnız eğilirken: eğilmeden kullanım normal bloklama olarak kalır.
        if (player.m_6144_() && !Ayarlar.kahramanAcik("asker")) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.evsaria.kahraman_kapali"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                // Kalkanın kopyası, fırlatıldığı el işaretlenerek varlığa verilir.
                DonenKalkanEntity kalkan = new DonenKalkanEntity(level, player);
                // The entity gets the copy, not the held stack; isaretle tags it only for the off
                // hand, so ElYardimci.geriVer can later return it to that hand.
                kalkan.m_37446_(ElYardimci.isaretle(stack.m_41777_(), hand));
                // Launched along the player's pitch and yaw at speed 2.2, with no extra roll and
                // zero spread.
                kalkan.m_37251_(player, player.m_146909_(),
                        player.m_146908_(), 0.0F, 2.2F, 0.0F);
                FirlatmaYardim.eldenCikar(kalkan, player, hand);
                level.m_7967_(kalkan);
                player.m_21011_(hand, true);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(),
                        player.m_20189_(), ModSounds.KALKAN_FIRLAT.get(), SoundSource.PLAYERS,
                        1.0F, 1.0F);
            }
            // The 10-tick cooldown is set outside the server check, so it applies on both sides
            // and the client also shows the item as cooling down.
            player.m_36335_().m_41524_(this, 10);
            // An empty stack is returned in place of the held one, since the shield now lives in
            // the entity.
            return InteractionResultHolder.m_19092_(ItemStack.f_41583_, level.f_46443_);
        }
        // Without sneaking, this is normal shield blocking.
        return super.m_7203_(level, player, hand);
    }

    // Yere düşen kalkan, YerdekiCekicEntity olarak ortaya çıkar.
    @Override
    public boolean hasCustomEntity(ItemStack stack) { return true; }

    @Override
    public Entity createEntity(Level level, Entity eski, ItemStack stack) {
        // Returns null when the entity is already a YerdekiCekicEntity, so an existing one is not
        // wrapped again.
        if (eski instanceof YerdekiCekicEntity) return null;
        return YerdekiCekicEntity.olustur(level, eski, stack);
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        // Only the single item checked here repairs the shield.
        return repair.m_150930_(Items.f_42416_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // Added before the shield's own lines, so it appears above them.
        tooltip.add(Component.m_237115_("tooltip.evsaria.donen_kalkan_cagir")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
