// Stand-in for the host: a falling block; it lands as the block again (or drops as an item).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
    private BlockState blok = Blocks.f_50069_.m_49966_();
    public int f_31942_; // time
    public boolean f_31943_ = true; // dropItem
    private float hasarCarpani;
    private int enFazlaHasar = 40;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> tip, Level seviye) {
        super(tip, seviye);
    }

    public static FallingBlockEntity m_201971_(Level seviye, BlockPos yer, BlockState blok) { // fall
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, seviye);
        e.blok = blok;
        e.m_6034_(yer.m_123341_() + 0.5, yer.m_123342_(), yer.m_123343_() + 0.5);
        // Always leaves air behind; vanilla puts the block's fluid there instead, so a waterlogged
        // block leaves water.
        seviye.m_7731_(yer, Blocks.f_50016_.m_49966_(), 3);
        seviye.m_7967_(e);
        return e;
    }

    public BlockState m_31980_() { return blok; } // getBlockState

    public void m_149656_(float carpan, int enFazla) { hasarCarpani = carpan; enFazlaHasar = enFazla; } // setHurtsEntities

    @Override
    public void m_8119_() {
        if (blok.m_60795_()) { m_146870_(); return; }
        f_31942_++;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        float dusus = f_19789_;
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (m_20096_()) {
            if (hasarCarpani > 0 && dusus > 1) {
                float hasar = Math.min((float) Math.ceil(dusus - 1.0F) * hasarCarpani, enFazlaHasar);
                for (Entity e : m_9236_().m_6249_(this, m_20191_(), Entity::m_6084_)) e.m_6469_(m_269291_().m_269425_(), hasar);
            }
            BlockPos yer = m_20183_();
            // Places the block only where there is air; vanilla also accepts replaceable spots
            // where the block can survive.
            if (m_9236_().m_8055_(yer).m_60795_()) m_9236_().m_7731_(yer, blok, 3);
            else if (f_31943_) m_19998_(blok.m_60734_());
            m_146870_();
        } else if (f_31942_ > 600) {
            if (f_31943_) m_19998_(blok.m_60734_());
            m_146870_();
        }
        Vec3 v = m_20184_();
        m_20256_(v.m_82490_(0.98));
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {
        t.m_128365_("BlockState", NbtUtils.m_129202_(blok));
        t.m_128405_("Time", f_31942_);
        t.m_128379_("DropItem", f_31943_);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        blok = NbtUtils.m_247651_(m_9236_().m_246945_(Registries.f_256747_), t.m_128469_("BlockState"));
        f_31942_ = t.m_128451_("Time");
        f_31943_ = t.m_128471_("DropItem");
    }
}
