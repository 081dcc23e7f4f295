// Stand-in for the host: a mob with goals, a target and a simple walk toward where it is sent.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected int f_21364_ = 5; // xpReward
    @Override protected int olumDeneyimi() { return f_21364_; }
    protected final PathNavigation navigasyon;
    private LivingEntity hedef;
    private boolean yapaySiz, kalici;
    private int saldiriBekleme;

    protected Mob(EntityType<? extends Mob> tip, Level seviye) {
        super(tip, seviye);
        navigasyon = new PathNavigation(this);
        if (seviye != null && !seviye.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22268_(Attributes.f_22282_, 0.0);
    }

    @Override
    protected AttributeSupplier varsayilanOzellikler() { return m_21552_().m_22265_(); }

    protected void m_8099_() {} // registerGoals

    public PathNavigation m_21573_() { return navigasyon; }

    public LivingEntity m_5448_() { return hedef; } // getTarget

    public void m_6710_(LivingEntity yeni) { // setTarget, through LivingChangeTargetEvent
        LivingChangeTargetEvent olay = new LivingChangeTargetEvent(this, yeni);
        if (!MinecraftForge.EVENT_BUS.post(olay)) hedef = olay.getNewTarget();
    }

    public boolean m_7327_(Entity kurban) { // doHurtTarget
        float hasar = m_21051_(Attributes.f_22281_) != null ? (float) m_21133_(Attributes.f_22281_) : 2.0F;
        // Deals only the attack damage value; vanilla also adds enchantment bonus damage,
        // knockback from attack_knockback, and fire aspect.
        boolean vurdu = kurban.m_6469_(m_269291_().m_269333_(this), hasar);
        if (vurdu) m_21335_(kurban);
        return vurdu;
    }

    public boolean m_6785_(double mesafe) { return true; } // removeWhenFarAway

    protected boolean m_6125_() { return false; } // shouldDespawnInPeaceful

    public void m_21530_() { kalici = true; } // setPersistenceRequired

    public void m_21557_(boolean yok) { yapaySiz = yok; } // setNoAi

    public boolean m_21525_() { return yapaySiz; } // isNoAi

    public SpawnGroupData m_6518_(ServerLevelAccessor seviye, DifficultyInstance zorluk, MobSpawnType neden, SpawnGroupData veri, CompoundTag etiket) {
        return veri; // finalizeSpawn
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || yapaySiz || !m_6084_()) return;
        if (hedef != null && !hedef.m_6084_()) hedef = null;
        // No real AI: walk straight where the navigation was sent, hit the target when in reach.
        if (hedef != null && navigasyon.bosta()) navigasyon.m_5624_(hedef, 1.0);
        navigasyon.ilerle();
        if (saldiriBekleme > 0) saldiriBekleme--;
        if (hedef != null && saldiriBekleme == 0 && m_20280_(hedef) <= Math.pow(m_20205_() * 2.0 + hedef.m_20205_(), 2)) {
            saldiriBekleme = 20;
            m_7327_(hedef);
        }
    }

    @Override
    public void m_7380_(CompoundTag etiket) {
        super.m_7380_(etiket);
        etiket.m_128379_("NoAI", yapaySiz);
        etiket.m_128379_("PersistenceRequired", kalici);
    }

    @Override
    public void m_7378_(CompoundTag etiket) {
        super.m_7378_(etiket);
        yapaySiz = etiket.m_128471_("NoAI");
        kalici = etiket.m_128471_("PersistenceRequired");
    }
}
