// Stand-in for the host: what every block can be asked (shape, use, ticks), with the plain defaults.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties ozellik) { f_60439_ = ozellik; }

    public Properties ozellikler() { return f_60439_; }

    public void m_213897_(BlockState durum, ServerLevel l, BlockPos p, RandomSource r) { } // tick
    public void m_214162_(BlockState durum, Level l, BlockPos p, RandomSource r) { } // animateTick
    public boolean m_6104_(BlockState durum, BlockState yan, Direction yon) { return false; } // skipRendering
    public float m_7749_(BlockState durum, BlockGetter l, BlockPos p) { return durum.m_60838_(l, p) ? 0.2F : 1.0F; } // getShadeBrightness
    /**
     * Relies on occlusion alone; Minecraft lets skylight through when the shape is not a full
     * block and the fluid state is empty.
     */
    public boolean m_7420_(BlockState durum, BlockGetter l, BlockPos p) { return !durum.m_60815_(); } // propagatesSkylightDown
    public VoxelShape m_5940_(BlockState durum, BlockGetter l, BlockPos p, CollisionContext c) { // getShape
        return durum.m_60795_() ? Shapes.m_83040_() : Shapes.m_83144_();
    }
    public VoxelShape m_5939_(BlockState durum, BlockGetter l, BlockPos p, CollisionContext c) { // getCollisionShape
        return f_60439_.carpisir ? m_5940_(durum, l, p, c) : Shapes.m_83040_();
    }
    public RenderShape m_7514_(BlockState durum) { return RenderShape.MODEL; } // getRenderShape
    public FluidState m_5888_(BlockState durum) { return Fluids.f_76191_.m_76145_(); } // getFluidState
    public InteractionResult m_6227_(BlockState durum, Level l, BlockPos p, Player o, InteractionHand el, BlockHitResult vurus) { // use
        return InteractionResult.PASS;
    }
    public void m_6810_(BlockState durum, Level l, BlockPos p, BlockState yeni, boolean tasindi) { } // onRemove
    public MenuProvider m_7246_(BlockState durum, Level l, BlockPos p) { return null; } // getMenuProvider

    @FunctionalInterface public interface StatePredicate { boolean m_61035_(BlockState durum, BlockGetter l, BlockPos p); }
    @FunctionalInterface public interface StateArgumentPredicate<A> { boolean m_61030_(BlockState durum, BlockGetter l, BlockPos p, A a); }

    public static class Properties {
        public float sertlik, direnc;
        public SoundType ses = SoundType.f_56742_;
        public ToIntFunction<BlockState> isik = d -> 0;
        public boolean hava, degistirilebilir, carpisir = true, kapatir = true;

        public static Properties m_284310_() { return new Properties(); } // of
        /**
         * Ignored here, as are the emissive, loot-table, spawn, conductor, suffocation and view
         * setters below; Minecraft records them.
         */
        public Properties m_284180_(MapColor renk) { return this; } // mapColor
        public Properties m_60913_(float sert, float dir) { sertlik = sert; direnc = Math.max(0, dir); return this; } // strength
        /**
         * Ignored here; in Minecraft such a block drops nothing unless mined with the correct
         * tool.
         */
        public Properties m_60999_() { return this; } // requiresCorrectToolForDrops
        public Properties m_60918_(SoundType s) { ses = s; return this; } // sound
        public Properties m_60953_(ToIntFunction<BlockState> f) { isik = f; return this; } // lightLevel
        public Properties m_60991_(StatePredicate p) { return this; } // emissiveRendering
        public Properties m_60955_() { kapatir = false; return this; } // noOcclusion
        public Properties m_60910_() { carpisir = false; kapatir = false; return this; } // noCollission
        public Properties m_222994_() { return this; } // noLootTable
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> p) { return this; } // isValidSpawn
        public Properties m_60924_(StatePredicate p) { return this; } // isRedstoneConductor
        public Properties m_60960_(StatePredicate p) { return this; } // isSuffocating
        public Properties m_60971_(StatePredicate p) { return this; } // isViewBlocking
        public Properties hava() { hava = degistirilebilir = true; return m_60910_(); }
        public Properties degistirilebilir() { degistirilebilir = true; return this; }
    }
}
