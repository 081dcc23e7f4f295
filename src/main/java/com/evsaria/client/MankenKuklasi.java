/*
 * A RemotePlayer puppet built for one MankenEntity, so the mannequin can be drawn with the player
 * model. esitle copies the mannequin's position, facing, pose number, flags and equipment into it
 * each time it is called. The overrides fix the skin to DERI, hide only the cape, and give fixed
 * answers to the m_5833_ and m_7500_ queries.
 */
package com.evsaria.client;

import com.evsaria.entity.MankenEntity;
import com.evsaria.kolye.Kolye;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Manken için istemci tarafı oyuncu kuklası. Mankenin konumunu, dönüşünü,
 * pozunu ve eşyalarını kopyalar; böylece oyuncu modeliyle çizilir.
 */
public class MankenKuklasi extends RemotePlayer {
    /**
     * Skin texture returned by m_108560_.
     */
    public static final ResourceLocation DERI = new ResourceLocation("evsaria",
            "textures/entity/manken.png");

    /**
     * Pose number copied from manken.poz() on each esitle call.
     */
    public int poz;

    public MankenKuklasi(ClientLevel level, MankenEntity manken) {
        // The profile UUID keeps the mannequin's low bits and XORs its high bits with a fixed
        // constant. It always differs from the mannequin's own UUID, yet stays the same for the
        // same mannequin.
        super(level, new GameProfile(new UUID(
                manken.m_20148_().getMostSignificantBits() ^ 0x6D616E6B656EL,
                manken.m_20148_().getLeastSignificantBits()), "Manken"));
    }

    public void esitle(MankenEntity manken, double y) {
        m_6034_(manken.m_20185_(), y, manken.m_20189_());
        // Both stored previous-position fields are set to the new position, so interpolation
        // between frames has nothing to slide across.
        this.f_19854_ = this.f_19790_ = m_20185_();
        this.f_19855_ = this.f_19791_ = m_20186_();
        this.f_19856_ = this.f_19792_ = m_20189_();

        // Every yaw field (body, head, current and previous) takes the mannequin's yaw, and pitch
        // is zeroed, so the model faces one fixed way with no turning.
        float yaw = manken.m_146908_();
        m_146922_(yaw);
        this.f_19859_ = yaw;
        m_146926_(0.0F);
        this.f_19860_ = 0.0F;
        this.f_20884_ = this.f_20883_ = this.f_20886_ = this.f_20885_ = yaw;
        // The tick count is copied so tick-based animation matches the mannequin.
        this.f_19797_ = manken.f_19797_;
        m_6853_(true);

        this.poz = manken.poz();
        m_6593_(manken.m_7770_());
        // A slot is replaced only when the m_41728_ comparison finds a difference, and then with a
        // copy, so the puppet never holds the mannequin's own stack.
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack yeni = manken.m_6844_(s);
            if (!ItemStack.m_41728_(m_6844_(s), yeni)) {
                m_8061_(s, yeni.m_41777_());
            }
        }
        // The necklace is synced the same way, through Kolye's getter and setter.
        ItemStack k = manken.kolye();
        if (!ItemStack.m_41728_(Kolye.kolye(this), k)) {
            Kolye.ayarla(this, k.m_41777_());
        }
    }

    public ResourceLocation m_108560_() { return DERI; }
    public String m_108564_() { return "default"; }
    public boolean m_108559_() { return true; }
    public boolean m_108555_() { return false; }
    @Nullable public ResourceLocation m_108561_() { return null; }
    @Nullable public ResourceLocation m_108563_() { return null; }
    /**
     * Every model part is shown except the cape.
     */
    public boolean m_36170_(PlayerModelPart parca) { return parca != PlayerModelPart.CAPE; }
    @Override public boolean m_5833_() { return false; }
    @Override public boolean m_7500_() { return false; }
}
