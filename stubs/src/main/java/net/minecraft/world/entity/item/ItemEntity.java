// Stand-in for the host: an item lying in the world; it falls, slides to rest and vanishes after 5 minutes.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack esya = ItemStack.f_41583_;
    private int bekleme; // pickup delay
    private int yas;
    private UUID atan;

    public ItemEntity(EntityType<? extends ItemEntity> tip, Level seviye) {
        super(tip, seviye);
    }

    public ItemEntity(Level seviye, double x, double y, double z, ItemStack esya) {
        this(seviye, x, y, z, esya, Math.random() * 0.2 - 0.1, 0.2, Math.random() * 0.2 - 0.1);
    }

    public ItemEntity(Level seviye, double x, double y, double z, ItemStack esya, double dx, double dy, double dz) {
        this(EntityType.f_20461_, seviye);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        this.esya = esya;
    }

    public ItemStack m_32055_() { return esya; } // getItem

    public void m_32045_(ItemStack s) { esya = s; } // setItem

    public void m_32010_(int t) { bekleme = t; } // setPickUpDelay

    public void m_32060_() { bekleme = 10; } // setDefaultPickUpDelay

    public boolean m_32063_() { return bekleme > 0; } // hasPickUpDelay

    public void m_32052_(UUID id) { atan = id; } // setThrower

    public Entity m_19749_() { // getOwner: the thrower
        return atan != null && m_9236_() instanceof ServerLevel sl ? sl.m_8791_(atan) : null;
    }

    @Override
    public void m_8119_() {
        if (esya.m_41619_()) { m_146870_(); return; }
        if (esya.m_41720_().onEntityItemUpdate(esya, this)) return;
        if (bekleme > 0 && bekleme != 32767) bekleme--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        super.m_8119_();
        // Ground friction is fixed at 0.6; vanilla reads the friction of the block below, so items
        // slide further on ice.
        double surtunme = m_20096_() ? 0.6 * 0.98 : 0.98;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * surtunme, v.f_82480_ * 0.98, v.f_82481_ * surtunme);
        if (m_9236_().f_46443_) return;
        // Despawns at a fixed 6000 ticks; Forge uses a lifespan taken from the item, and vanilla
        // also merges nearby matching item entities, which this stub never does.
        if (++yas >= 6000) { m_146870_(); return; }
        if (bekleme == 0) {
            for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0))) m_6123_(p);
        }
    }

    public void m_6123_(Player p) { // playerTouch: the player takes what fits in the inventory
        if (bekleme != 0 || !p.m_6084_() || p.m_5833_() || m_213877_()) return;
        p.m_150109_().m_36054_(esya);
        if (esya.m_41619_()) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag t) {
        t.m_128405_("Age", yas);
        t.m_128405_("PickupDelay", bekleme);
        if (atan != null) t.m_128362_("Thrower", atan);
        if (!esya.m_41619_()) t.m_128365_("Item", esya.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag t) {
        yas = t.m_128451_("Age");
        bekleme = t.m_128451_("PickupDelay");
        if (t.m_128403_("Thrower")) atan = t.m_128342_("Thrower");
        esya = ItemStack.m_41712_(t.m_128469_("Item"));
        if (esya.m_41619_()) m_146870_();
    }
}
