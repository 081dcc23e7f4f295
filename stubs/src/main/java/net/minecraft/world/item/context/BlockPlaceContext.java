// Stand-in for the host: net.minecraft.world.item.context.BlockPlaceContext: where a block would go.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean yerinde; // the clicked block itself is replaced (it is air)

    public BlockPlaceContext(UseOnContext c) {
        super(c.m_43725_(), c.m_43723_(), c.m_43724_(), c.m_43722_(), c.m_43718_());
        this.yerinde = c.m_43725_().m_8055_(c.m_8083_()).m_60795_();
    }

    @Override
    public BlockPos m_8083_() { return yerinde ? super.m_8083_() : super.m_8083_().m_121945_(m_43719_()); } // getClickedPos
}
