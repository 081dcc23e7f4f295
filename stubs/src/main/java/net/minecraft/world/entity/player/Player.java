// Stand-in for the host: a player (inventory, abilities, food, cooldowns, game mode, messages).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    /** A message shown to the player: chat, or the action bar when eylemCubugu is true. */
    public record Mesaj(Component yazi, boolean eylemCubugu) { }

    private final Inventory envanter = new Inventory(this);
    private final Abilities yetenekler = new Abilities();
    private final FoodData yemek = new FoodData();
    private final ItemCooldowns beklemeler = new ItemCooldowns();
    private final GameProfile profil;
    protected GameType oyunModu = GameType.SURVIVAL;
    /** What the mod showed this player (m_5661_), oldest first; the host prints and clears it. */
    public final List<Mesaj> mesajlar = new ArrayList<>();
    public final InventoryMenu f_36095_;          // inventoryMenu
    public AbstractContainerMenu f_36096_;        // containerMenu
    private int menuSayaci;
    public int f_36078_;                          // experienceLevel
    public float f_36099_, f_36100_;              // oBob, bob
    public double f_36102_, f_36103_, f_36104_;   // xCloakO, yCloakO, zCloakO
    public double f_36105_, f_36106_, f_36075_;   // xCloak, yCloak, zCloak

    public Player(Level seviye, BlockPos konum, float aci, GameProfile profil) {
        super(EntityType.f_20532_, seviye);
        this.profil = profil;
        m_20084_(profil.getId());
        m_7678_(konum.m_123341_() + 0.5, konum.m_123342_(), konum.m_123343_() + 0.5, aci, 0.0F);
        this.f_36095_ = new InventoryMenu(envanter, !seviye.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    @Override protected AttributeSupplier varsayilanOzellikler() { return m_36340_().m_22265_(); }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_)
                .m_22266_(ForgeMod.BLOCK_REACH.get()).m_22266_(ForgeMod.ENTITY_REACH.get()).m_22266_(ForgeMod.SWIM_SPEED.get());
    }

    public GameProfile m_36316_() { return profil; }      // getGameProfile
    public Inventory m_150109_() { return envanter; }     // getInventory
    public Abilities m_150110_() { return yetenekler; }   // getAbilities
    public FoodData m_36324_() { return yemek; }          // getFoodData
    public ItemCooldowns m_36335_() { return beklemeler; } // getCooldowns
    public void m_36399_(float f) { if (!yetenekler.f_35934_ && !m_9236_().f_46443_) yemek.m_38703_(f); } // causeFoodExhaustion
    public void m_6885_() { }                             // onUpdateAbilities
    public boolean m_7500_() { return oyunModu == GameType.CREATIVE; }  // isCreative
    @Override public boolean m_5833_() { return oyunModu == GameType.SPECTATOR; } // isSpectator
    public boolean m_36326_() { return yetenekler.f_35938_; }           // mayBuild
    /**
     * Always false here, while the public Player reports scoping whenever it is using a spyglass.
     */
    public boolean m_150108_() { return false; }                        // isScoping
    public boolean m_36341_() { return m_6144_(); }                     // isSecondaryUseActive
    /**
     * Every part counts as shown here; the public class reads the player's skin-customisation
     * flags.
     */
    public boolean m_36170_(PlayerModelPart parca) { return true; }     // isModelPartShown
    public void m_6756_(int seviye) { f_36078_ = Math.max(0, f_36078_ + seviye); } // giveExperienceLevels
    public void m_7166_(net.minecraft.stats.Stat<?> istatistik) { }     // resetStat
    @Override public net.minecraft.network.chat.Component m_7755_() { return Component.m_237113_(profil.getName()); }
    @Override protected boolean ucuyor() { return yetenekler.f_35935_; }

    public void m_5661_(Component yazi, boolean eylemCubugu) { mesajlar.add(new Mesaj(yazi, eylemCubugu)); } // displayClientMessage

    /**
     * The public Player's openMenu opens nothing and returns empty; this stub asks the provider
     * for a menu, with ids running 1 to 100 and then wrapping.
     */
    public OptionalInt m_5893_(MenuProvider saglayici) { // openMenu
        if (saglayici == null) return OptionalInt.empty();
        menuSayaci = menuSayaci % 100 + 1;
        AbstractContainerMenu m = saglayici.m_7208_(menuSayaci, envanter, this);
        if (m == null) return OptionalInt.empty();
        f_36096_ = m;
        return OptionalInt.of(menuSayaci);
    }
    public void m_6915_() { if (f_36096_ != f_36095_) f_36096_.m_6877_(this); f_36096_ = f_36095_; } // closeContainer

    // ---- equipment lives in the inventory ----
    @Override
    public ItemStack m_6844_(EquipmentSlot y) {
        return switch (y) {
            case MAINHAND -> envanter.m_36056_();
            case OFFHAND -> envanter.f_35976_.get(0);
            default -> envanter.f_35975_.get(y.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot y, ItemStack s) {
        m_181122_(s);
        switch (y) {
            case MAINHAND -> envanter.f_35974_.set(envanter.f_35977_, s);
            case OFFHAND -> envanter.f_35976_.set(0, s);
            default -> envanter.f_35975_.set(y.m_20749_(), s);
        }
    }

    @Override
    public ItemStack m_5584_(Level l, ItemStack s) { // eat
        FoodProperties y = s.getFoodProperties(this);
        if (y != null) yemek.m_38707_(y.m_38744_(), y.m_38745_());
        return super.m_5584_(l, s);
    }

    /**
     * The weapon is ignored and only ArrowItem stacks qualify, so unlike the public class a
     * crossbow is never handed a firework rocket.
     */
    public ItemStack m_6298_(ItemStack silah) { // getProjectile
        for (ItemStack s : List.of(m_21206_(), m_21205_())) if (s.m_41720_() instanceof ArrowItem) return s;
        for (ItemStack s : envanter.f_35974_) if (s.m_41720_() instanceof ArrowItem) return s;
        return yetenekler.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    // ---- dropping ----
    public ItemEntity m_36176_(ItemStack s, boolean izli) { return m_7197_(s, false, izli); } // drop
    public ItemEntity m_7197_(ItemStack s, boolean dagit, boolean izli) { // drop
        if (s.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), s);
        e.m_32010_(40);
        if (dagit) {
            float h = m_217043_().m_188501_() * 0.5F, a = m_217043_().m_188501_() * (float) (Math.PI * 2);
            e.m_20334_(-Math.sin(a) * h, 0.2, Math.cos(a) * h);
        } else {
            e.m_20256_(m_20154_().m_82490_(0.3).m_82520_(0, 0.1, 0));
        }
        if (!m_9236_().f_46443_) m_9236_().m_7967_(e);
        return e;
    }

    @Override
    protected void olumDusurmeleri(DamageSource k, List<ItemEntity> dusen) {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        // Unlike the public class, items with Curse of Vanishing drop as well.
        for (var b : List.of(envanter.f_35974_, envanter.f_35975_, envanter.f_35976_))
            for (int i = 0; i < b.size(); i++) {
                if (b.get(i).m_41619_()) continue;
                ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), b.get(i));
                e.m_32010_(40);
                dusen.add(e);
                b.set(i, ItemStack.f_41583_);
            }
    }

    /** Forge's getDigSpeed: the hand's speed as PlayerEvent.BreakSpeed leaves it (-1 when cancelled). */
    public float getDigSpeed(net.minecraft.world.level.block.state.BlockState durum, BlockPos konum) {
        // Starts from 1 and ignores the block state and position, whereas Forge's getDigSpeed
        // first applies the held tool, efficiency, haste, water and ground modifiers.
        net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed o = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed(this, 1.0F);
        return MinecraftForge.EVENT_BUS.post(o) ? -1.0F : o.getNewSpeed();
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag t) { // addAdditionalSaveData: inventory, selected slot, food, level, abilities
        super.m_7380_(t);
        net.minecraft.nbt.ListTag l = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < envanter.m_6643_(); i++) {
            if (envanter.m_8020_(i).m_41619_()) continue;
            net.minecraft.nbt.CompoundTag e = envanter.m_8020_(i).m_41739_(new net.minecraft.nbt.CompoundTag());
            e.m_128405_("Slot", i);
            l.add(e);
        }
        t.m_128365_("Inventory", l);
        t.m_128405_("SelectedItemSlot", envanter.f_35977_);
        t.m_128405_("foodLevel", yemek.m_38702_());
        t.m_128350_("foodSaturationLevel", yemek.m_38722_());
        t.m_128405_("XpLevel", f_36078_);
        // Written at the top level, while the public class nests these flags in an abilities
        // compound.
        t.m_128379_("flying", yetenekler.f_35935_);
        t.m_128379_("mayfly", yetenekler.f_35936_);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag t) { // readAdditionalSaveData
        super.m_7378_(t);
        net.minecraft.nbt.ListTag l = t.m_128437_("Inventory", 10);
        for (int i = 0; i < l.size(); i++) envanter.m_6836_(l.m_128728_(i).m_128451_("Slot"), ItemStack.m_41712_(l.m_128728_(i)));
        envanter.f_35977_ = t.m_128451_("SelectedItemSlot");
        if (t.m_128441_("foodLevel")) { yemek.m_38705_(t.m_128451_("foodLevel")); yemek.m_38717_(t.m_128457_("foodSaturationLevel")); }
        f_36078_ = t.m_128451_("XpLevel");
        yetenekler.f_35935_ = t.m_128471_("flying");
        yetenekler.f_35936_ = t.m_128471_("mayfly") || yetenekler.f_35936_;
    }

    /**
     * Ignores keepInventory and spectator mode, which make the public class give no experience.
     */
    @Override protected int olumDeneyimi() { return Math.min(f_36078_ * 7, 100); }

    // ---- combat ----
    @Override
    public boolean m_6673_(DamageSource k) { // isInvulnerableTo
        // Lacks the public class's game-rule checks that can cancel drowning, fall, fire or freeze
        // damage.
        return super.m_6673_(k) || yetenekler.f_35934_ && !k.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    public void m_5706_(Entity hedef) { // attack
        // Only the attack-damage attribute counts, with no crits, sweeps, knockback, enchantment
        // bonus or cooldown scaling as in the public Player.
        float hasar = (float) m_21133_(Attributes.f_22281_);
        if (hasar > 0 && hedef.m_6469_(m_269291_().m_269075_(this), hasar)) m_21335_(hedef);
        m_36399_(0.1F);
    }

    // ---- tick ----
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        envanter.m_36068_();
        if (!m_9236_().f_46443_) yemek.m_38710_(this);
        beklemeler.m_41518_();
        if (f_36096_ != null && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
        f_36099_ = f_36100_;
        f_36100_ += ((m_20096_() ? (float) Math.min(0.1, m_20184_().m_165924_()) : 0.0F) - f_36100_) * 0.4F;
        f_36102_ = f_36105_; f_36103_ = f_36106_; f_36104_ = f_36075_;
        f_36105_ += (m_20185_() - f_36105_) * 0.25;
        f_36106_ += (m_20186_() - f_36106_) * 0.25;
        f_36075_ += (m_20189_() - f_36075_) * 0.25;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
