/*
 * Stores the displayed item and whether it rotates. Every change goes through guncelle, which
 * marks the entity changed and notifies the level so the new data is sent on. The tag written by
 * m_183515_ is the one read back by m_142466_. The update tag and the update packet are both built
 * from this entity, so the client receives the same fields.
 */
package com.evsaria.block;

import com.evsaria.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sergilenen eşyayı saklayan blok varlığı. {@link SergiKaidesiBlock} tarafından
 * oluşturulur. Kaide boşken eşya {@code ItemStack} boş yığınıdır.
 */
public class SergiKaidesiBlockEntity extends BlockEntity {

    /**
     * An empty stack marks an empty pedestal. al resets to it instead of leaving the old
     * reference.
     */
    private ItemStack esya = ItemStack.f_41583_;
    /** Eşya dönerek mi gösterilsin. */
    private boolean donsun = true;

    public SergiKaidesiBlockEntity(BlockPos pos, BlockState durum) {
        super(ModBlockEntities.SERGI_KAIDESI.get(), pos, durum);
    }

    public ItemStack esya() { return esya; }

    public boolean donsun() { return donsun; }

    /** Yeni eşyayı koy. İçeride eşya varsa üzerine yazılır. */
    public void koy(ItemStack s) {
        // Any previous item is overwritten without being dropped. SergiKaidesiBlock calls koy only
        // when the pedestal is empty.
        this.esya = s;
        guncelle();
    }

    /** Kaideyi boşalt ve içindeki eşyayı döndür. */
    public ItemStack al() {
        ItemStack s = esya;
        this.esya = ItemStack.f_41583_;
        guncelle();
        return s;
    }

    public void donmeDegistir() {
        this.donsun = !donsun;
        guncelle();
    }

    private void guncelle() {
        m_6596_();
        // Before the entity has a level, only the change mark is set and no block update is sent.
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // No Esya key is written for an empty pedestal, so loading that tag gives back an empty
        // stack.
        if (!esya.m_41619_()) tag.m_128365_("Esya", esya.m_41739_(new CompoundTag()));
        tag.m_128379_("Donsun", donsun);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.esya = tag.m_128441_("Esya") ? ItemStack.m_41712_(tag.m_128469_("Esya")) : ItemStack.f_41583_;
        // A missing Donsun key reads as true, the same as the field's initial value.
        this.donsun = !tag.m_128441_("Donsun") || tag.m_128471_("Donsun");
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
