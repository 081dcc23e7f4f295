/*
 * Implements three gun kinds whose state lives in the stack's tag under the key constants: loaded
 * rounds, reload deadline, last shot time, and for the revolver an expiry time and the replaced
 * item. Using the item on the server either starts a reload when crouching, clicks and
 * auto-reloads when empty, or fires through ates, which then redraws the ammo text with
 * sarjorGoster. The inventory tick, m_6883_, completes a reload through dolumBitir once the stored
 * deadline passes and cancels it when the gun leaves the hands. The revolver is handed out by
 * revolverVer and swapped back to the saved item by revolverBitir, by its own expiry check, or
 * when it lies on the ground.
 */
package com.evsaria.item;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.guc.Atis;
import com.evsaria.guc.InfazciGucu;
import com.evsaria.guc.Yikim;
import com.evsaria.guc.Zamanlayici;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Ateşli silahların ortak davranışı. Üç tür: tabanca (mermi ya da şarjörle
 * dolar), pompalı (fişekleri tek tek yükler, vurduklarını iter), revolver
 * (6 atış, süreli verilir).
 */
public class AtesliSilahItem extends SilahItem {

    /**
     * MERMI holds loaded rounds, DOLUM the level time at which a reload step completes, SON_ATES
     * the time of the last shot, ESKI the saved tag of the item the revolver replaced, and BITIS
     * the revolver's expiry time.
     */
    public static final String MERMI = "Mermi";
    public static final String DOLUM = "DolumBitis";
    public static final String SON_ATES = "SonAtes";
    public static final String ESKI = "EskiSilah";
    public static final String BITIS = "RevolverBitis";

    public enum Tur { TABANCA, POMPALI, REVOLVER }

    private final Tur tur;

    public AtesliSilahItem(String ad, Tur tur, double hasar, double hiz, Item.Properties p) {
        super(ad, hasar, hiz, p);
        this.tur = tur;
    }

    public Tur tur() { return tur; }

    /**
     * The revolver's 6 matches the 6 rounds revolverVer writes, so a fresh revolver shows a full
     * bar.
     */
    public int kapasite() {
        return switch (tur) {
            case TABANCA -> 12;
            case POMPALI -> 6;
            case REVOLVER -> 6;
        };
    }

    /**
     * A gun stack without a MERMI key counts as fully loaded, so a new gun starts at capacity; any
     * stack that is not one of these guns reports 0.
     */
    public static int mermi(ItemStack s) {
        if (!(s.m_41720_() instanceof AtesliSilahItem a)) return 0;
        return s.m_41782_() && s.m_41783_().m_128441_(MERMI)
                ? s.m_41783_().m_128451_(MERMI) : a.kapasite();
    }

    /** Çömelirken ya da son atıştan kısa süre sonra nişanda sayılır. */
    public static boolean nisanda(LivingEntity e, ItemStack s) {
        // With no tag, son is -1000, so the 50-unit window after a shot cannot match at
        // non-negative level time and only crouching counts.
        long son = s.m_41782_() ? s.m_41783_().m_128454_(SON_ATES) : -1000L;
        return e != null && (e.m_6047_()
                || e.m_9236_().m_46467_() - son < 50L);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity kullanan, InteractionHand el, ItemStack s) {
                // Aiming, meaning crouching or having just fired, switches the third-person arm
                // pose to the crossbow hold.
                return nisanda(kullanan, s)
                        ? HumanoidModel.ArmPose.CROSSBOW_HOLD
                        : HumanoidModel.ArmPose.ITEM;
            }
        });
    }

    @Override
    public boolean m_142522_(ItemStack s) { return true; } // sarjor cubugunu her zaman goster

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        return slotDegisti || !ItemStack.m_41656_(eski, yeni);
    }

    /**
     * Bar width scales ammo to 13 steps, e.g. a pistol with 5 of 12 gives round(5.42) = 5. The
     * color turns red at a quarter of capacity by integer division: a pistol goes red at 3 rounds,
     * a shotgun (6 / 4 = 1) only at 1 or 0.
     */
    @Override public int m_142158_(ItemStack s) { return Math.round(13f * mermi(s) / kapasite()); }
    @Override public int m_142159_(ItemStack s) { return mermi(s) > kapasite() / 4 ? 0xE8E8E8 : 0xFF4040; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level,
                                                      Player p, InteractionHand el) {
        ItemStack s = p.m_21120_(el);
        if (p.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(s);
        // The client only tilts the camera for recoil. It repeats the server's fire conditions so
        // an empty gun, or a reloading pistol, does not kick.
        if (level.f_46443_) {
            // Crouching is excluded because the server reloads instead of firing then. The shotgun
            // skips the reloading check because the server cancels its reload and fires.
            if (!p.m_6144_() && mermi(s) > 0 && (tur == Tur.POMPALI || !doluyor(level, s))) {
                float tep = switch (tur) {
                    case TABANCA -> 2.2f; case POMPALI -> 6.0f; case REVOLVER -> 8.0f;
                };
                p.m_146926_(p.m_146909_() - tep); // silahin teptigi hissi
            }
            return InteractionResultHolder.m_19096_(s);
        }
        ServerPlayer sp = (ServerPlayer) p;
        // Crouch plus use is the manual reload; the revolver never reloads, so crouching with it
        // does nothing.
        if (p.m_6144_()) {
            if (tur != Tur.REVOLVER) dolumBaslat(sp, s, true);
            return InteractionResultHolder.m_19096_(s);
        }
        // A reloading pistol refuses to fire, while the shotgun drops DOLUM so a shot interrupts
        // its shell-by-shell loading.
        if (doluyor(level, s) && tur != Tur.POMPALI) return InteractionResultHolder.m_19100_(s);
        if (tur == Tur.POMPALI) s.m_41784_().m_128473_(DOLUM); // pompali dolarken ates edilirse dolum kesilir
        if (mermi(s) <= 0) {
            // bos tetik sesi
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_12088_, SoundSource.PLAYERS, 0.8f, 1.8f);
            // An empty click also starts a reload, so the player need not crouch; an empty
            // revolver instead waits for the revolverBitir scheduled by its last shot.
            if (tur != Tur.REVOLVER) dolumBaslat(sp, s, false);
            return InteractionResultHolder.m_19100_(s);
        }
        ates(sp, s);
        return InteractionResultHolder.m_19096_(s);
    }

    /**
     * The round is removed and SON_ATES stamped before the shot, so nisanda treats the shooter as
     * aiming for 50 units afterwards. The three cooldowns differ by kind: 4 for the pistol, 16 for
     * the shotgun, 14 for the revolver.
     */
    private void ates(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        s.m_41784_().m_128405_(MERMI, mermi(s) - 1);
        s.m_41783_().m_128356_(SON_ATES, l.m_46467_());
        float carpan = InfazciGucu.hasarCarpani(p);
        Vec3 n = Atis.namlu(p);
        Vec3 b = p.m_20154_();
        switch (tur) {
            case TABANCA -> {
                // Crouching narrows the spread from 0.7 to 0.2.
                Atis.ates(p, n, Atis.sapma(l, b, p.m_6047_() ? 0.2 : 0.7),
                        48.0, 5.0f * carpan, 0, 1.6f, 0xFFE8A0);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        ModSounds.TABANCA_ATES.get(), SoundSource.PLAYERS, 1.4f, 0.95f + l.f_46441_.m_188501_() * 0.1f);
                p.m_36335_().m_41524_(this, 4);
                geriTep(p, 0.02);
            }
            case POMPALI -> {
                // Nine pellets each deal 2 × multiplier over 16 range with wide spread; the set
                // keeps each struck entity once, so the push below happens once per target however
                // many pellets hit.
                Set<LivingEntity> vurulan = new HashSet<>();
                for (int i = 0; i < 9; i++) {
                    Atis.Sonuc r = Atis.ates(p, n, Atis.sapma(l, b, 6.5), 16.0, 2.0f * carpan, 0, 1.2f, 0xFFD080);
                    if (r.hedef() != null) vurulan.add(r.hedef());
                }
                for (LivingEntity e : vurulan) { // en yakina daha guclu itis
                    // The push falls off with distance: at 3 blocks yakin = 0.7, giving 0.77 along
                    // the look direction and 0.21 upward; from 8 blocks on it stays at the 0.2
                    // floor.
                    double yakin = Math.max(0.2, 1.0 - e.m_20270_(p) / 10.0);
                    e.m_20256_(e.m_20184_().m_82520_(b.f_82479_ * 1.1 * yakin, 0.3 * yakin, b.f_82481_ * 1.1 * yakin));
                    e.f_19864_ = true;
                }
                l.m_8767_(ParticleTypes.f_123755_, n.f_82479_, n.f_82480_, n.f_82481_, 6, .1, .1, .1, .03);
                l.m_8767_(ParticleTypes.f_123744_, n.f_82479_ + b.f_82479_ * .4, n.f_82480_ + b.f_82480_ * .4,
                        n.f_82481_ + b.f_82481_ * .4, 8, .12, .12, .12, .05);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        ModSounds.POMPALI_ATES.get(), SoundSource.PLAYERS, 1.8f, 1f);
                p.m_36335_().m_41524_(this, 16);
                geriTep(p, 0.3);
                // mekanik kayit sesi
                Zamanlayici.sonra(6, () -> {
                    l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            SoundEvents.f_11842_, SoundSource.PLAYERS, 1.2f, 0.7f);
                    l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            SoundEvents.f_12311_, SoundSource.PLAYERS, 0.4f, 1.8f);
                    Vec3 k = Atis.namlu(p); // atilan kovan
                    l.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_,
                            new ItemStack(ModItems.FISEK.get())), k.f_82479_, k.f_82480_, k.f_82481_, 1, .05, .05, .05, .1);
                });
            }
            case REVOLVER -> {
                // Unlike the others the revolver fires along the exact look vector, with no
                // spread, at 100 range for 10 × multiplier.
                Atis.Sonuc r = Atis.ates(p, n, b, 100.0, 10.0f * carpan, 3, 1.5f, 0xFFFFFF);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        ModSounds.SON_MERMI.get(), SoundSource.PLAYERS, 2.2f, 1.1f);
                l.m_8767_(ParticleTypes.f_123747_, n.f_82479_, n.f_82480_, n.f_82481_, 1, 0, 0, 0, 0);
                l.m_8767_(ParticleTypes.f_123755_, n.f_82479_, n.f_82480_, n.f_82481_, 8, .15, .15, .15, .04);
                Gorsel.koni(l, n, b, 5, 8, 0xFFE0A0);
                if (r.hedef() != null) {
                    r.hedef().m_20256_(r.hedef().m_20184_().m_82520_(b.f_82479_ * .9, .2, b.f_82481_ * .9));
                    r.hedef().f_19864_ = true;
                    if (r.kafa())
                        p.m_5661_(Component.m_237115_("message.evsaria.kafadan")
                                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
                }
                p.m_36335_().m_41524_(this, 14);
                geriTep(p, 0.45);
                // atis cevreyi sarsar
                Yikim.sars(l, p.m_20182_(), 8.0, 0.3f);
                // After the sixth shot the revolver is taken away 16 units later, replacing every
                // revolver in the inventory.
                if (mermi(s) <= 0)
                    Zamanlayici.sonra(16, () -> revolverBitir(p));
            }
        }
        sarjorGoster(p, s);
    }

    /**
     * Pushes the shooter opposite the horizontal look direction, scaled by k; the vertical part is
     * always zero.
     */
    private static void geriTep(ServerPlayer p, double k) {
        Vec3 b = p.m_20154_();
        p.m_5997_(-b.f_82479_ * k, 0, -b.f_82481_ * k);
        p.f_19864_ = true;
    }

    /**
     * Builds the ammo line, e.g. a pistol with 5 loaded and 20 in reserve reads "▮▮▮▮▮▯▯▯▯▯▯▯
     * 5/12  |  20 " followed by the translated reserve label. The revolver shows no reserve and no
     * label, and the color follows the same quarter rule as the bar.
     */
    public void sarjorGoster(ServerPlayer p, ItemStack s) {
        int m = mermi(s), k = kapasite();
        StringBuilder b = new StringBuilder();
        char dolu = tur == Tur.POMPALI ? '■' : '▮', bos = tur == Tur.POMPALI ? '□' : '▯';
        for (int i = 0; i < k; i++) b.append(i < m ? dolu : bos);
        b.append("  ").append(m).append("/").append(k);
        if (tur != Tur.REVOLVER) b.append("  |  ").append(yedek(p)).append(" ");
        Component ek = tur == Tur.REVOLVER ? Component.m_237119_()
                : Component.m_237115_(tur == Tur.TABANCA ? "message.evsaria.yedek_mermi" : "message.evsaria.yedek_fisek");
        p.m_5661_(Component.m_237113_(b.toString()).m_7220_(ek)
                .m_130940_(m > k / 4 ? ChatFormatting.WHITE : ChatFormatting.RED), true);
    }

    /**
     * With the f_35937_ flag from m_150110_ set, the reserve is reported as 999. Otherwise the
     * pistol counts loose rounds plus the rounds inside every magazine, the shotgun counts shells,
     * and the revolver counts 0.
     */
    private int yedek(Player p) {
        if (p.m_150110_().f_35937_) return 999;
        int top = 0;
        for (ItemStack i : p.m_150109_().f_35974_) {
            if (tur == Tur.TABANCA && i.m_150930_(ModItems.MERMI.get())) top += i.m_41613_();
            if (tur == Tur.TABANCA && i.m_150930_(ModItems.TABANCA_SARJORU.get())) top += SarjorItem.dolu(i);
            if (tur == Tur.POMPALI && i.m_150930_(ModItems.FISEK.get())) top += i.m_41613_();
        }
        return top;
    }

    public static boolean doluyor(Level l, ItemStack s) {
        // DOLUM of 0, as written by aninda, never counts as reloading because the level time is
        // already past it.
        return s.m_41782_() && s.m_41783_().m_128441_(DOLUM) && l.m_46467_() < s.m_41783_().m_128454_(DOLUM);
    }

    public void dolumBaslat(ServerPlayer p, ItemStack s, boolean elle) {
        // A second reload request while one is running, or with a full gun, is ignored, so the
        // deadline is never pushed back.
        if (doluyor(p.m_9236_(), s) || mermi(s) >= kapasite()) return;
        if (yedek(p) <= 0) {
            p.m_5661_(Component.m_237115_(tur == Tur.TABANCA ? "message.evsaria.mermi_yok" : "message.evsaria.fisek_yok")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        // A pistol reloads in 22 units when a loaded magazine is available, otherwise 50 units for
        // loose rounds; the shotgun takes 10 per shell.
        int sure = tur == Tur.TABANCA ? (dolusarjorVar(p) ? 22 : 50) : 10;
        s.m_41784_().m_128356_(DOLUM, p.m_9236_().m_46467_() + sure);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                tur == Tur.TABANCA ? ModSounds.SARJOR_DOLUM.get() : SoundEvents.f_11843_,
                SoundSource.PLAYERS, 1f, tur == Tur.TABANCA ? 1f : 1.3f);
        p.m_5661_(Component.m_237115_("message.evsaria.sarjor_doluyor").m_130940_(ChatFormatting.GRAY), true);
    }

    private static boolean dolusarjorVar(Player p) {
        for (ItemStack i : p.m_150109_().f_35974_)
            if (i.m_150930_(ModItems.TABANCA_SARJORU.get()) && SarjorItem.dolu(i) > 0) return true;
        // With no loaded magazine, the same flag that makes yedek report 999 still selects the
        // faster pistol reload.
        return p.m_150110_().f_35937_;
    }

    /**
     * Called once the DOLUM deadline has passed; it clears DOLUM first, so the shotgun branch may
     * write a new one for the next shell.
     */
    private void dolumBitir(ServerPlayer p, ItemStack s) {
        s.m_41783_().m_128473_(DOLUM);
        ServerLevel l = p.m_284548_();
        boolean yaratici = p.m_150110_().f_35937_;
        if (tur == Tur.TABANCA) {
            int eski = mermi(s);
            ItemStack enIyi = ItemStack.f_41583_;
            for (ItemStack i : p.m_150109_().f_35974_)
                if (i.m_150930_(ModItems.TABANCA_SARJORU.get()) && SarjorItem.dolu(i) > SarjorItem.dolu(enIyi)) enIyi = i;
            if (yaratici) s.m_41783_().m_128405_(MERMI, kapasite());
            else if (enIyi.m_41619_()) {
                int gerek = kapasite() - eski, alinan = 0;
                for (ItemStack i : p.m_150109_().f_35974_) {
                    if (!i.m_150930_(ModItems.MERMI.get())) continue;
                    int a = Math.min(gerek - alinan, i.m_41613_()); i.m_41774_(a); alinan += a;
                    if (alinan >= gerek) break;
                }
                s.m_41783_().m_128405_(MERMI, eski + alinan);
            } else {
                // The magazine swap puts the fullest magazine's count into the gun and gives back
                // a new magazine holding the old count, dropping it at the player's feet when it
                // cannot be added to the inventory.
                int yeni = SarjorItem.dolu(enIyi);
                enIyi.m_41774_(1);
                ItemStack cikan = new ItemStack(ModItems.TABANCA_SARJORU.get());
                SarjorItem.ayarla(cikan, eski);
                if (!p.m_150109_().m_36054_(cikan)) p.m_36176_(cikan, false);
                s.m_41783_().m_128405_(MERMI, yeni);
            }
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_11677_, SoundSource.PLAYERS, 0.7f, 1.6f);
        } else if (tur == Tur.POMPALI) {
            // Each completion loads one shell. While the gun is not full and shells remain, it
            // sets a new deadline 10 units on, so the tick chains shells one at a time until full,
            // out of shells, or interrupted by a shot.
            boolean alindi = yaratici;
            if (!alindi) for (ItemStack i : p.m_150109_().f_35974_)
                if (i.m_150930_(ModItems.FISEK.get())) { i.m_41774_(1); alindi = true; break; }
            if (alindi) {
                s.m_41783_().m_128405_(MERMI, mermi(s) + 1);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_11841_, SoundSource.PLAYERS, 0.9f, 1.5f);
                if (mermi(s) < kapasite() && yedek(p) > 0)
                    s.m_41783_().m_128356_(DOLUM, l.m_46467_() + 10L);
            }
        }
        sarjorGoster(p, s);
    }

    /** Dolum süresini beklemeden doldurur. */
    public void aninda(ServerPlayer p, ItemStack s) {
        // A full gun or an empty reserve only redraws the ammo line.
        if (mermi(s) >= kapasite() || yedek(p) <= 0) { sarjorGoster(p, s); return; }
        s.m_41784_().m_128356_(DOLUM, 0L);
        if (tur == Tur.POMPALI) {
            // The shotgun loop resets DOLUM before each dolumBitir and is capped at capacity
            // iterations. Removing DOLUM afterwards stops the tick from loading one more shell on
            // the deadline the last step set.
            for (int i = 0; i < kapasite() && mermi(s) < kapasite() && yedek(p) > 0; i++) {
                s.m_41783_().m_128356_(DOLUM, 0L);
                dolumBitir(p, s);
            }
            s.m_41783_().m_128473_(DOLUM);
            sarjorGoster(p, s);
        } else dolumBitir(p, s);
    }

    @Override
    public void m_6883_(ItemStack s, Level level, Entity e,
                        int slot, boolean secili) {
        // Runs only on the server and only for a server player holding the stack. A revolver just
        // checks its expiry and never touches reload state.
        if (level.f_46443_ || !(e instanceof ServerPlayer p)) return;
        if (tur == Tur.REVOLVER) {
            if (s.m_41782_() && level.m_46467_() >= s.m_41783_().m_128454_(BITIS))
                revolverBitir(p);
            return;
        }
        // elde degilse dolum iptal olur
        if (s.m_41782_() && s.m_41783_().m_128441_(DOLUM)) {
            // Leaving the selected slot cancels a running reload unless this stack is the one
            // m_21206_ returns.
            if (!secili && p.m_21206_() != s) { s.m_41783_().m_128473_(DOLUM); return; }
            if (level.m_46467_() >= s.m_41783_().m_128454_(DOLUM)) dolumBitir(p, s);
        }
    }

    // ===== Revolver: süreli verilir, süresi bitince otomatik söner =====

    /** Ana ele geçici olarak verir; elde zaten revolver varsa false döner. */
    public static boolean revolverVer(ServerPlayer p, int sure) {
        // The current main-hand item is kept as a saved tag under ESKI. Asking again while already
        // holding a revolver returns false and leaves the first expiry time in place.
        ItemStack eldeki = p.m_21205_();
        if (eldeki.m_150930_(ModItems.INFAZ_REVOLVERI.get())) return false;
        ItemStack r = new ItemStack(ModItems.INFAZ_REVOLVERI.get());
        r.m_41784_().m_128405_(MERMI, 6);
        r.m_41783_().m_128356_(BITIS, p.m_9236_().m_46467_() + sure);
        if (!eldeki.m_41619_()) r.m_41783_().m_128365_(ESKI, eldeki.m_41739_(new CompoundTag()));
        p.m_21008_(InteractionHand.MAIN_HAND, r);
        return true;
    }

    /** Envanterdeki tüm revolverleri saklanan eski silahla değiştirir. */
    public static void revolverBitir(ServerPlayer p) {
        Inventory inv = p.m_150109_();
        // Every slot is scanned, so several revolvers are all restored, each with its own saved
        // item, or cleared when none was saved.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(ModItems.INFAZ_REVOLVERI.get())) {
                ItemStack eski = s.m_41782_() && s.m_41783_().m_128441_(ESKI)
                        ? ItemStack.m_41712_(s.m_41783_().m_128469_(ESKI)) : ItemStack.f_41583_;
                inv.m_6836_(i, eski);
                p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_11672_, SoundSource.PLAYERS, 1f, 0.8f);
            }
        }
    }

    // yere dusen revolver eski silaha doner ya da yok olur
    @Override
    public boolean onEntityItemUpdate(ItemStack s, ItemEntity ie) {
        // On the server a revolver lying on the ground at once turns back into its saved item, or
        // is removed when nothing was saved.
        if (tur != Tur.REVOLVER) return false;
        if (ie.m_9236_().f_46443_) return false;
        ItemStack eski = s.m_41782_() && s.m_41783_().m_128441_(ESKI)
                ? ItemStack.m_41712_(s.m_41783_().m_128469_(ESKI)) : ItemStack.f_41583_;
        if (eski.m_41619_()) ie.m_146870_();
        else ie.m_32045_(eski);
        return true;
    }

    /**
     * Returning false for the revolver refuses the player's drop, which Forge honors, so it cannot
     * be thrown away while active.
     */
    @Override public boolean onDroppedByPlayer(ItemStack s, Player p) { return tur != Tur.REVOLVER; }
}
