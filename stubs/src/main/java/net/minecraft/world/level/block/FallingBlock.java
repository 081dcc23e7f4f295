// Stand-in for the host: a block that would fall (sand); the stand-in does not make it fall.
package net.minecraft.world.level.block;

public class FallingBlock extends Block {
    public FallingBlock(Properties ozellik) { super(ozellik); }
}
