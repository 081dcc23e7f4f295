// Stand-in for the host: extra data kept at one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> tur;
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    private final BlockState ilkDurum;

    public BlockEntity(BlockEntityType<?> tur, BlockPos p, BlockState durum) {
        this.tur = tur;
        this.f_58858_ = p.m_7949_();
        this.ilkDurum = durum;
    }

    public BlockEntityType<?> m_58903_() { return tur; } // getType
    public Level m_58904_() { return f_58857_; } // getLevel
    public void m_142339_(Level l) { f_58857_ = l; } // setLevel
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    /**
     * Asks the level once one is set, whereas Minecraft returns the state stored in the block
     * entity.
     */
    public BlockState m_58900_() { return f_58857_ != null ? f_58857_.m_8055_(f_58858_) : ilkDurum; } // getBlockState
    /**
     * Empty here; Minecraft marks the chunk as needing a save.
     */
    public void m_6596_() { } // setChanged

    protected void m_183515_(CompoundTag etiket) { } // saveAdditional
    public void m_142466_(CompoundTag etiket) { } // load
    public CompoundTag m_187482_() { CompoundTag t = new CompoundTag(); m_183515_(t); return t; } // saveWithoutMetadata
    public CompoundTag m_5995_() { return new CompoundTag(); } // getUpdateTag
    public Packet<ClientGamePacketListener> m_58483_() { return null; } // getUpdatePacket
}
