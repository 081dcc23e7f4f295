// Stand-in for the host: net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket: a block entity's update tag.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos konum;
    private final CompoundTag etiket;

    private ClientboundBlockEntityDataPacket(BlockPos konum, CompoundTag etiket) {
        this.konum = konum;
        this.etiket = etiket;
    }

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_5995_()); } // create

    public BlockPos m_131708_() { return konum; } // getPos
    public CompoundTag m_131711_() { return etiket; } // getTag

    public void m_5779_(FriendlyByteBuf buf) {
        // The game writes the position as one packed long, and the block entity type id before the
        // tag.
        buf.writeInt(konum.m_123341_()).writeInt(konum.m_123342_()).writeInt(konum.m_123343_());
        buf.m_130079_(etiket);
    }

    public void m_5797_(ClientGamePacketListener d) {}
}
