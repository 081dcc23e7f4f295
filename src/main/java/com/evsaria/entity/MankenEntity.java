/*
 * Implements a posable, armor-stand-like living entity that holds two hand stacks, four armor
 * stacks, one necklace and a pose from 0 to 7. The necklace and pose live in synched entity data
 * so clients can read them, while hands and armor are plain lists that only the save and load
 * methods persist. On the server, m_7111_ routes a player's touch by its height and by sneaking
 * into a pose change, a rotation, a swap with the player (takas), taking an item out (al) or
 * placing the held item (koy). Damage handling turns explosions, creative hits and two player hits
 * within 5 ticks into kir, which drops the contents and removes the entity.
 */
package com.evsaria.entity;

import com.evsaria.ModItems;
import com.evsaria.kolye.Kolye;
import com.evsaria.kolye.KolyeEsyasi;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Zırh, el eşyaları ve kolye taşıyabilen, poz verilebilen manken.
 */
public class MankenEntity extends LivingEntity {

    /**
     * Height of the base above the entity's position; al subtracts it from the touched height
     * before it picks an armor slot.
     */
    public static final float KAIDE = 0.125F;
    /**
     * pozAyarla wraps every value modulo this, so the stored pose is always 0 to 7 and fits the
     * byte. Each value needs a matching "manken.evsaria.poz.N" translation key.
     */
    public static final int POZ_SAYISI = 8;

    /**
     * The necklace is kept in synched data rather than in a list; kolyeAyarla stores a copy, so
     * later changes to the caller's stack do not reach the entity.
     */
    private static final EntityDataAccessor<ItemStack> KOLYE = SynchedEntityData.m_135353_(MankenEntity.class, EntityDataSerializers.f_135033_);
    /**
     * poz() widens this byte to an int, and every write goes through pozAyarla, so reads are never
     * negative.
     */
    private static final EntityDataAccessor<Byte> POZ = SynchedEntityData.m_135353_(MankenEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Entity event byte that m_7605_ broadcasts on a single, non-breaking hit; m_7822_ matches it
     * on clients.
     */
    private static final byte SALLANMA = 32;

    /**
     * Indexed by m_20749_ of the hand slot; filled with empty stacks so that get never yields
     * null.
     */
    private final NonNullList<ItemStack> eller = NonNullList.m_122780_(2, ItemStack.f_41583_);
    /**
     * Indexed by m_20749_ of the armor slot, with the same empty-stack filling as the hand list.
     */
    private final NonNullList<ItemStack> zirh = NonNullList.m_122780_(4, ItemStack.f_41583_);

    /** Son vuruşun oyun zamanı; kısa sürede gelen ikinci vuruş mankeni kırar. */
    public long sonVurus;

    public MankenEntity(EntityType<? extends LivingEntity> tip, Level dunya) {
        super(tip, dunya);
        m_274367_(0.0F);
    }

    /**
     * Starts from the base LivingEntity attributes and sets f_22276_ to 20.0 and f_22278_ to 1.0.
     */
    public static AttributeSupplier.Builder ozellikler() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        // Both keys get defaults here, after the parent's, because kolye() and poz() read them: an
        // empty necklace and pose 0.
        super.m_8097_();
        this.f_19804_.m_135372_(KOLYE, ItemStack.f_41583_);
        this.f_19804_.m_135372_(POZ, (byte) 0);
    }

    public ItemStack kolye() {
        return this.f_19804_.m_135370_(KOLYE);
    }

    /**
     * Every necklace write passes through here, including clearing it with the empty stack in al
     * and restoring it in m_7378_.
     */
    public void kolyeAyarla(ItemStack esya) {
        this.f_19804_.m_135381_(KOLYE, esya.m_41777_());
    }

    public int poz() {
        return this.f_19804_.m_135370_(POZ);
    }

    /**
     * floorMod keeps negatives in range as well: -1 becomes 7 and 8 becomes 0, so pozAyarla(poz()
     * + 1) cycles from 7 back to 0.
     */
    public void pozAyarla(int poz) {
        this.f_19804_.m_135381_(POZ, (byte) Math.floorMod(poz, POZ_SAYISI));
    }

    @Override
    public Iterable<ItemStack> m_6167_() {
        return this.eller;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return this.zirh;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot yuva) {
        return switch (yuva.m_20743_()) {
            // The switch covers only HAND and ARMOR. The hand check in m_7111_ is what routes
            // other interaction away from this entity.
            case HAND -> this.eller.get(yuva.m_20749_());
            case ARMOR -> this.zirh.get(yuva.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot yuva, ItemStack esya) {
        m_181122_(esya);
        switch (yuva.m_20743_()) {
            // set returns the stack it replaced, and m_238392_ receives it together with the new
            // stack.
            case HAND -> m_238392_(yuva, this.eller.set(yuva.m_20749_(), esya), esya);
            case ARMOR -> m_238392_(yuva, this.zirh.set(yuva.m_20749_(), esya), esya);
        }
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /**
     * Picks the slot for a placed item: the stack's own getEquipmentSlot when it is non-null, else
     * the Equipable item's slot, else MAINHAND, which koy may turn into OFFHAND.
     */
    private static EquipmentSlot yuvasi(ItemStack esya) {
        EquipmentSlot yuva = esya.getEquipmentSlot();
        if (yuva != null) {
            return yuva;
        }
        if (esya.m_41720_() instanceof Equipable giyilebilir) {
            return giyilebilir.m_40402_();
        }
        return EquipmentSlot.MAINHAND;
    }

    @Override
    public InteractionResult m_7111_(Player oyuncu, Vec3 vurus, InteractionHand el) {
        ItemStack elde = oyuncu.m_21120_(el);
        // Only main-hand clicks continue, so a single click is handled once; holding the f_42656_
        // item also returns PASS.
        if (elde.m_150930_(Items.f_42656_) || el != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // Spectators and players whose abilities lack f_35938_ get PASS; the same flag gates
        // player damage in m_6469_.
        if (oyuncu.m_5833_() || !oyuncu.m_150110_().f_35938_) {
            return InteractionResult.PASS;
        }
        // Clients report SUCCESS without changing anything, so all of the state changes below run
        // only on the server.
        if (m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // vurus is measured from the entity's position, so a y below 0.155 counts as a touch on
        // the base.
        boolean kaide = vurus.f_82480_ < 0.155D;

        if (elde.m_41619_()) {
            // kaideye boş elle dokununca poz değişir; Shift ile manken 22.5 derece döner
            if (kaide) {
                // Each sneaking touch on the base adds 22.5 degrees to the yaw and sets head and
                // body yaw to match; sixteen touches make a full turn.
                if (oyuncu.m_6144_()) {
                    float aci = m_146908_() + 22.5F;
                    m_146922_(aci);
                    m_5616_(aci);
                    m_5618_(aci);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12444_, SoundSource.BLOCKS, 0.6F, 1.4F);
                } else {
                    pozAyarla(poz() + 1);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11683_, SoundSource.BLOCKS, 0.6F, 1.3F);
                    // The message key is built from the already wrapped value, so the step after
                    // pose 7 reports pose 0.
                    oyuncu.m_5661_(Component.m_237110_("message.evsaria.manken_poz", Component.m_237115_("manken.evsaria.poz." + poz())), true);
                }
                return InteractionResult.CONSUME;
            }
            // Shift ile dokununca oyuncuyla zırh ve kolye takası yapılır
            if (oyuncu.m_6144_()) {
                takas(oyuncu);
                return InteractionResult.CONSUME;
            }
            // Returns PASS when al finds nothing to hand over.
            return al(oyuncu, vurus.f_82480_) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }

        // Any non-empty held item is placed whether or not the player sneaks; sneaking only moves
        // a MAINHAND item to OFFHAND inside koy.
        koy(oyuncu, elde);
        return InteractionResult.CONSUME;
    }

    /** Eşyayı yuvasına koyar; o yuvada ne varsa oyuncuya verilir. */
    private void koy(Player oyuncu, ItemStack elde) {
        // For necklace items yuva stays null, and it is never read because each later branch
        // checks kolye first.
        boolean kolye = elde.m_41720_() instanceof KolyeEsyasi;
        EquipmentSlot yuva = kolye ? null : yuvasi(elde);
        if (yuva == EquipmentSlot.MAINHAND && oyuncu.m_6144_()) {
            yuva = EquipmentSlot.OFFHAND;
        }
        ItemStack eski = kolye ? kolye() : m_6844_(yuva);
        // Creative players keep their stack while a one-item copy is placed; otherwise one item is
        // split off the held stack, so a stack of 5 leaves 4 in hand.
        ItemStack yeni = oyuncu.m_150110_().f_35937_ ? elde.m_255036_(1) : elde.m_41620_(1);
        if (kolye) {
            kolyeAyarla(yeni);
        } else {
            m_8061_(yuva, yeni);
        }
        // The old occupant is handed out only after the new item is set; ver drops it when it does
        // not fit in the inventory.
        if (!eski.m_41619_()) {
            ver(oyuncu, eski);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), kolye ? SoundEvents.f_11672_ : SoundEvents.f_11675_, SoundSource.BLOCKS, 1.0F, 1.0F);
        m_146852_(GameEvent.f_157811_, oyuncu);
    }

    /**
     * Dokunulan yüksekliğe göre zırh yuvasını seçer ve içindekini oyuncunun eline verir.
     * Yuva boşsa sırayla göğüste kolye, sonra ana el, sonra ikinci el eşyası verilir.
     */
    private boolean al(Player oyuncu, double yukseklik) {
        // Example: a touch at y 1.2 gives 1.075 above the base, which is at least 0.9 but below
        // 1.55, so CHEST is chosen.
        double kaideUstu = yukseklik - KAIDE;
        EquipmentSlot sira = kaideUstu >= 1.55D ? EquipmentSlot.HEAD
                : kaideUstu >= 0.9D ? EquipmentSlot.CHEST
                : kaideUstu >= 0.45D ? EquipmentSlot.LEGS : EquipmentSlot.FEET;
        ItemStack verilecek;
        ItemStack s = m_6844_(sira);
        if (!s.m_41619_()) {
            m_8061_(sira, ItemStack.f_41583_);
            verilecek = s;
        } else if (sira == EquipmentSlot.CHEST && !kolye().m_41619_()) {
            verilecek = kolye();
            kolyeAyarla(ItemStack.f_41583_);
        } else if (!m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            verilecek = m_6844_(EquipmentSlot.MAINHAND);
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        } else if (!m_6844_(EquipmentSlot.OFFHAND).m_41619_()) {
            verilecek = m_6844_(EquipmentSlot.OFFHAND);
            m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        } else {
            return false;
        }
        // al is reached only when the player's hand is empty (checked in m_7111_), so this never
        // overwrites a held item.
        oyuncu.m_21008_(InteractionHand.MAIN_HAND, verilecek);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11675_, SoundSource.BLOCKS, 1.0F, 1.2F);
        return true;
    }

    /** Dört zırh yuvasını ve kolyeyi oyuncuyla takas eder; bağlanma lanetli zırh yaratıcı mod dışında takas edilmez. */
    private void takas(Player oyuncu) {
        boolean degisti = false;
        // Only these four armor slots take part; the hands are never swapped.
        for (EquipmentSlot yuva : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack oyuncuda = oyuncu.m_6844_(yuva);
            ItemStack mankende = m_6844_(yuva);
            if (oyuncuda.m_41619_() && mankende.m_41619_()) {
                continue;
            }
            // The binding-curse check looks only at the player's piece, and creative players skip
            // it.
            if (!oyuncu.m_7500_() && EnchantmentHelper.m_44920_(oyuncuda)) {
                continue;
            }
            // Both stacks are read before either slot is set, and both sides receive copies, so
            // the result does not depend on which set runs first.
            oyuncu.m_8061_(yuva, mankende.m_41777_());
            m_8061_(yuva, oyuncuda.m_41777_());
            degisti = true;
        }
        ItemStack oyuncuKolye = Kolye.kolye(oyuncu);
        ItemStack mankenKolye = kolye();
        // The necklace swaps when either side has one and Kolye.kilitli reports the player's
        // necklace as not locked.
        if ((!oyuncuKolye.m_41619_() || !mankenKolye.m_41619_()) && !Kolye.kilitli(oyuncu)) {
            Kolye.ayarla(oyuncu, mankenKolye.m_41777_());
            kolyeAyarla(oyuncuKolye.m_41777_());
            degisti = true;
        }
        // Particles, sounds and the message follow only an actual change; if every slot was
        // skipped nothing is shown.
        if (!degisti) {
            return;
        }
        if (m_9236_() instanceof ServerLevel sunucu) {
            sunucu.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_() + 1.0D, m_20189_(), 24, 0.3D, 0.6D, 0.3D, 0.04D);
            sunucu.m_8767_(ParticleTypes.f_123810_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0D, oyuncu.m_20189_(), 24, 0.3D, 0.6D, 0.3D, 0.04D);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 1.0F);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.2F);
        oyuncu.m_5661_(Component.m_237115_("message.evsaria.manken_takas"), true);
    }

    private static void ver(Player oyuncu, ItemStack esya) {
        // If the inventory does not accept the stack, it is dropped at the player instead.
        if (!oyuncu.m_150109_().m_36054_(esya)) {
            oyuncu.m_36176_(esya, false);
        }
    }

    @Override
    public boolean m_6469_(DamageSource kaynak, float hasar) {
        // Client calls and already removed entities report no damage, so a second break cannot run
        // after the first has removed the entity.
        if (m_9236_().f_46443_ || m_213877_()) {
            return false;
        }
        // Patlamalar mankeni kırar; üstündekiler düşer, manken eşyası düşmez
        if (kaynak.m_269533_(DamageTypeTags.f_268738_)) {
            kir(false);
            return true;
        }
        // Only direct player attacks of the f_268464_ type go on; every other source returns
        // false.
        if (!(kaynak.m_7640_() instanceof Player oyuncu) || !kaynak.m_276093_(DamageTypes.f_268464_)) {
            return false;
        }
        if (!oyuncu.m_150110_().f_35938_) {
            // Yapı izni olmayan oyuncu mankene zarar veremez
            return false;
        }
        // Creative hits break the mannequin at once without dropping its item.
        if (oyuncu.m_150110_().f_35937_) {
            kir(false);
            return true;
        }
        // İki hızlı vuruş = kır ve üstündekileri düşür
        long zaman = m_9236_().m_46467_();
        // Example: a hit at game time 100 stores sonVurus 100; a second hit at 104 gives 4, which
        // is at most 5, and breaks with the item dropped, while a hit at 106 only wobbles and
        // restarts the window.
        if (zaman - this.sonVurus <= 5L) {
            kir(true);
        } else {
            this.m_9236_().m_7605_(this, SALLANMA);
            this.m_146852_(GameEvent.f_223706_, oyuncu);
            this.sonVurus = zaman;
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11683_, SoundSource.BLOCKS, 0.4F, 1.0F);
        }
        return true;
    }

    /** Üstündekileri yere döker ve mankeni kaldırır; istenirse manken eşyası da düşer. */
    private void kir(boolean kendisiDussun) {
        // Only the two-hit path passes true; the dropped item keeps the entity's custom name when
        // it has one.
        if (kendisiDussun) {
            ItemStack manken = new ItemStack(ModItems.KAHRAMAN_MANKENI.get());
            if (m_8077_()) {
                manken.m_41714_(m_7770_());
            }
            m_19983_(manken);
        }
        // Copies are dropped, and the hand and armor lists are cleared afterwards.
        for (ItemStack esya : this.eller) {
            if (!esya.m_41619_()) {
                m_19983_(esya.m_41777_());
            }
        }
        for (ItemStack esya : this.zirh) {
            if (!esya.m_41619_()) {
                m_19983_(esya.m_41777_());
            }
        }
        if (!kolye().m_41619_()) {
            m_19983_(kolye().m_41777_());
        }
        this.eller.clear();
        this.zirh.clear();
        if (m_9236_() instanceof ServerLevel sunucu) {
            sunucu.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152555_.m_49966_()), m_20185_(), m_20227_(0.4D), m_20189_(), 20, m_20205_() / 4.0F, m_20206_() / 4.0F, m_20205_() / 4.0F, 0.05D);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11681_, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Removal comes last, after the drops, particles and sound have used the entity's
        // position.
        m_146870_();
    }

    @Override
    public void m_7822_(byte durum) {
        // On clients the wobble event plays a quieter sound and records sonVurus from the client's
        // clock; any other event byte goes to the parent.
        if (durum == SALLANMA) {
            if (m_9236_().f_46443_) {
                m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11683_, m_5720_(), 0.3F, 1.0F, false);
                this.sonVurus = m_9236_().m_46467_();
            }
        } else {
            super.m_7822_(durum);
        }
    }

    // ================= kinematik =================

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Body and head yaw are reset to the entity's yaw each tick, so the rotation set in
        // m_7111_ holds.
        m_5618_(m_146908_());
        m_5616_(m_146908_());
        this.f_20884_ = this.f_19859_;
        this.f_20886_ = this.f_19859_;
        // Ağır gövdeyi yerinde tut; sadece düşmesine izin ver
        Vec3 hiz = m_20184_();
        // Horizontal velocity is zeroed and vertical velocity kept, so (0.3, -0.1, 0.2) becomes
        // (0, -0.1, 0) and the entity can only fall.
        if (hiz.f_82479_ != 0.0D || hiz.f_82481_ != 0.0D) {
            m_20334_(0.0D, hiz.f_82480_, 0.0D);
        }
    }

    @Override
    protected float m_5632_(float poz, float boyut) {
        // Returns 0 and pins the body yaw to the entity's yaw.
        this.f_20884_ = this.f_19859_;
        this.f_20883_ = m_146908_();
        return 0.0F;
    }

    // ================= dokunulmazlıklar =================

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity varlik) {
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public void m_147240_(double guc, double x, double z) {
    }

    @Override
    public boolean m_7301_(MobEffectInstance etki) {
        return false;
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_5801_() {
        return false;
    }

    @Override
    public boolean m_5789_() {
        return false;
    }

    @Override
    public boolean m_6052_() {
        // The name is shown only when the entity has a custom name and m_20151_ is also true.
        return m_8077_() && m_20151_();
    }

    // ================= ses & eşya =================

    @Override
    public SoundEvent m_7975_(DamageSource kaynak) {
        return SoundEvents.f_11683_;
    }

    @Override
    public SoundEvent m_5592_() {
        return SoundEvents.f_11681_;
    }

    @Override
    public ItemStack m_142340_() {
        // Returns a fresh mannequin item, the same item kir drops.
        return new ItemStack(ModItems.KAHRAMAN_MANKENI.get());
    }

    // ================= nbt =================

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Hands and armor are not synched data, so they are written here as lists in slot order,
        // next to the necklace and pose.
        super.m_7380_(nbt);
        ListTag zirhListesi = new ListTag();
        for (ItemStack esya : this.zirh) {
            zirhListesi.add(esya.m_41739_(new CompoundTag()));
        }
        nbt.m_128365_("ArmorItems", zirhListesi);
        ListTag elListesi = new ListTag();
        for (ItemStack esya : this.eller) {
            elListesi.add(esya.m_41739_(new CompoundTag()));
        }
        nbt.m_128365_("HandItems", elListesi);
        nbt.m_128365_("Kolye", kolye().m_41739_(new CompoundTag()));
        nbt.m_128344_("Poz", (byte) poz());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Type 10 requests compound entries.
        ListTag zirhListesi = nbt.m_128437_("ArmorItems", 10);
        // Reads up to the smaller of the two sizes; slots with no entry keep their current stack,
        // and extra entries are ignored.
        for (int i = 0; i < this.zirh.size() && i < zirhListesi.size(); i++) {
            this.zirh.set(i, ItemStack.m_41712_(zirhListesi.m_128728_(i)));
        }
        ListTag elListesi = nbt.m_128437_("HandItems", 10);
        for (int i = 0; i < this.eller.size() && i < elListesi.size(); i++) {
            this.eller.set(i, ItemStack.m_41712_(elListesi.m_128728_(i)));
        }
        kolyeAyarla(ItemStack.m_41712_(nbt.m_128469_("Kolye")));
        // pozAyarla wraps the stored byte again; a missing Poz tag reads as 0.
        pozAyarla(nbt.m_128445_("Poz"));
    }
}
