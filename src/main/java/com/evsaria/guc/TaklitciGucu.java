/*
 * Lets the wearer of the mask borrow another player's power for a limited time by writing the
 * borrowed power's name and an end tick into the helmet's tag. Every query (kopya, kopyaKaynagi,
 * kalanOran, hafiza) compares that tag against the current game tick, so an expired copy already
 * reads as inactive; pasif then calls bitir to clear the tag and make the borrowed power run birak
 * and cikis. The abilities r, g and v each have a primary mode and an alt mode; the alt modes keep
 * their own last-use ticks, checked by hazir and written by beklet. The LivingHurtEvent handlers
 * scale damage and fill the memory slot during player fights, memory feeds r and v when no
 * copyable player is looked at, and olum ends a copy on death.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModEffects;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.AynaKopyasiEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * TAKLİTÇİ GÜCÜ — maske, başka bir kahramanın gücünü süreli kopyalar.
 *   • R: Bakılan oyuncunun gücünü 30 sn kopyalar; bakılan yoksa hafızadaki
 *        güç kullanılır. Alt kipte Yüz Hırsızı.
 *   • G: Bakılan canlıyla yer değiştirir. Alt kipte Sahte Yüzler.
 *   • V: Büyük kopya — 10 sn tam güçle kopya. Alt kipte Bin Yüz.
 *   • Pasif: Oyuncularla dövüşte karşı tarafın gücü 1 dk hafızada kalır.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class TaklitciGucu extends Guc {

    /**
     * Power id: passed to the Guc constructor, used by kopyalanabilir to stop the mask copying
     * itself, and checked with Ayarlar.kahramanAcik.
     */
    public static final String AD = "taklitci";

    // ── Maske etiket anahtarları ─────────────────────────────────────────
    public static final String KOPYA      = "Kopya";
    /**
     * Absolute game tick at which the copy ends; a copy counts as active only while the current
     * tick is strictly below it.
     */
    public static final String KOPYA_SON  = "KopyaSon";
    /**
     * Full length of the current copy in ticks, kept only as the denominator for kalanOran.
     */
    public static final String KOPYA_SURE = "KopyaSure";
    /**
     * Set to true only by v's big copy; hasar skips its damage cut when this flag is set.
     */
    public static final String TAM        = "KopyaTam";
    /**
     * HAFIZA holds a remembered power's name and HAFIZA_SON its expiry tick; every recorded hit
     * pushes the expiry to now plus HAFIZA_SURESI.
     */
    public static final String HAFIZA     = "Hafiza";
    public static final String HAFIZA_SON = "HafizaSon";
    /**
     * bitir does not remove this key, so v can copy the last copied power again after the copy has
     * ended.
     */
    public static final String SON_KOPYA  = "SonKopya";
    public static final String KOPYA_BEKLEME = "Kopya";

    // ── Süreler ──────────────────────────────────────────────────────────
    public static final int SURE        = 600;   // normal kopya: 30 sn
    public static final int BUYUK_SURE  = 200;   // büyük kopya: 10 sn
    public static final int HAFIZA_SURESI = 1200;// hasarla hafızaya alınan güç: 60 sn
    public static final float ODUNC_GUC = 0.8F;

    // ── Yetenek bekleme alanları ─────────────────────────────────────────
    private static final String S_R      = "YuzsuzSR";
    /**
     * These keys store the tick at which each alt ability last fired, while BIN_YUZ stores an end
     * tick instead.
     */
    private static final String S_G      = "YuzsuzSG";
    private static final String S_V      = "YuzsuzSV";
    private static final String BIN_YUZ  = "BinYuzSon"; // Bin Yüz bitiş zamanı

    /**
     * Cooldowns in ticks, compared by hazir with the ticks elapsed since the stored use tick.
     */
    public static final int S_R_BEK      = 240;   // 12 sn
    public static final int S_G_BEK      = 400;   // 20 sn
    public static final int S_V_BEK      = 900;   // 45 sn
    /**
     * Added to the current tick in binYuz to get the end tick that binYuzde tests.
     */
    public static final int BIN_YUZ_SURE = 200;   // 10 sn

    // ── Taklitçinin açık beyaz rengi ─────────────────────────────────────
    public static final int RENK = 0xFFE8E4F4;

    /** Kopyalanamayan güçler. */
    private static final Set<String> KOPYALANAMAZ = Set.of("hayalet", "ruya");

    /** Kopya değişiminde silinen form anahtarları. */
    private static final String[] FORM_ANAHTARLARI = {
        "KurtFormu", "KurtDegisim", "EjderFormu", "EjderDegisim"
    };

    /**
     * Package-private, so the instance can only be created from within com.evsaria.guc.
     */
    TaklitciGucu() {
        super(AD, RENK, 700, 160, 1100);
    }

    /** Enerji kaynağı: başta takılı maske. */
    @Override protected ItemStack kendiKaynak(Player p) {
        // When the head slot holds anything other than the mask, the empty stack is returned, so
        // there is no energy source.
        ItemStack maske = p.m_6844_(EquipmentSlot.HEAD);
        return maskeMi(maske) ? maske : ItemStack.f_41583_;
    }

    /**
     * The emptiness test runs first, so an empty head slot is never compared against the mask
     * item.
     */
    public static boolean maskeMi(ItemStack kask) {
        return !kask.m_41619_() && kask.m_150930_(ModItems.TAKLITCI_MASKESI.get());
    }

    /** Verilen güç şu an kopyalanıyorsa kaynak olarak maskeyi döndürür. */
    static ItemStack kopyaKaynagi(Player p, String ad) {
        // Lets a copied power use the mask as its source: the mask is returned only when KOPYA
        // names exactly that power, the end tick has not been reached and the feature is enabled.
        // Example: KOPYA_SON 1600 returns the mask at tick 1599 and the empty stack at tick 1600.
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // Checking for a tag first keeps the m_41783_ call below from being reached on a tagless
        // mask.
        if (!maskeMi(kask) || !kask.m_41782_()) return ItemStack.f_41583_;
        CompoundTag t = kask.m_41783_();
        if (!ad.equals(t.m_128461_(KOPYA))
                || p.m_9236_().m_46467_() >= t.m_128454_(KOPYA_SON)) {
            return ItemStack.f_41583_;
        }
        return Ayarlar.kahramanAcik(AD) ? kask : ItemStack.f_41583_;
    }

    /**
     * Central activity test used by kopya, kalanOran, kalanTick, baslat and hasar: mask worn,
     * non-empty name and current tick strictly below KOPYA_SON. Unlike kopyaKaynagi, it does not
     * consult Ayarlar.
     */
    private static boolean kopyaAktif(ItemStack kask, long gt) {
        return maskeMi(kask) && kask.m_41782_()
                && !kask.m_41783_().m_128461_(KOPYA).isEmpty()
                && gt < kask.m_41783_().m_128454_(KOPYA_SON);
    }

    /** Şu an etkin olan kopya gücü; yoksa null. */
    public static Guc kopya(Player p) {
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // bul can still return null for a name that is not in Gucler.LISTE, so such a tag also
        // counts as no copy.
        return kopyaAktif(kask, p.m_9236_().m_46467_())
                ? bul(kask.m_41783_().m_128461_(KOPYA)) : null;
    }

    /** Maske şu anda başka bir güç taşıyor mu? */
    public static boolean kopyaliyor(Player p) {
        return kopya(p) != null;
    }

    /** Kopya yoksa ya da kopya eski bir taklitse kendi seviyesi geçerlidir. */
    public static boolean kendiSeviyesi(Player p) {
        // A copy whose class is TaklitEski.Kopya is treated like having no copy at all.
        Guc kopya = kopya(p);
        return kopya == null || kopya instanceof TaklitEski.Kopya;
    }

    /** HUD için kopyanın kalan süre oranı; kopya yoksa 0. */
    public static float kalanOran(Player p) {
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // Ratio of ticks left to total copy length. Example: a 600-tick copy with 150 ticks left
        // gives 0.25. Math.max(1, …) keeps the divisor from being zero, and Math.min caps the
        // result at 1.
        if (!kopyaAktif(kask, p.m_9236_().m_46467_())) return 0F;
        long kalan = kask.m_41783_().m_128454_(KOPYA_SON) - p.m_9236_().m_46467_();
        return Math.min(1F, kalan / (float)
                Math.max(1, kask.m_41783_().m_128451_(KOPYA_SURE)));
    }

    /** Kopyanın kalan süresi (tick); kopya yoksa 0. */
    public static int kalanTick(Player p) {
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // While the copy is active, the remaining ticks are above zero and at most the length
        // written by baslat.
        return kopyaAktif(kask, p.m_9236_().m_46467_())
                ? (int) (kask.m_41783_().m_128454_(KOPYA_SON) - p.m_9236_().m_46467_()) : 0;
    }

    /** Hafızadaki güç; süresi dolmuşsa null. */
    public static Guc hafiza(Player p) {
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // Only expiry is checked here, not kopyalanabilir, so callers that start a copy from
        // memory test copyability themselves.
        return maskeMi(kask) && kask.m_41782_()
                && p.m_9236_().m_46467_() < kask.m_41783_().m_128454_(HAFIZA_SON)
                ? bul(kask.m_41783_().m_128461_(HAFIZA)) : null;
    }

    /** Maskenin rengi: kopyanın rengi, hafızadaki güçle karışık renk ya da taklitçi rengi. */
    public static int maskeRengi(Player p) {
        // Priority: the active copy's colour, then a blend with the remembered power, then the
        // default mask colour.
        Guc kopya = kopya(p);
        if (kopya != null) return kopya.renk & 0xFFFFFF;
        Guc hafiza = hafiza(p);
        if (hafiza != null) {
            // Each channel is averaged with the default 232, 228, 244. Example: red 255 gives (255
            // + 232) / 2 = 243, and green 0 gives 228 / 2 = 114. The result never carries alpha
            // bits, matching the masked branch above.
            int r = hafiza.renk;
            return (((((r >> 16) & 255) + 232) / 2) << 16)
                    | (((((r >> 8) & 255) + 228) / 2) << 8)
                    | ((((r & 255) + 244) / 2));
        }
        return 0xE8E4F4;
    }

    /** Güç listesinde ada göre arama. */
    public static Guc bul(String ad) {
        // A null or empty name gives null, so a removed name tag resolves to no power; otherwise
        // this is a linear scan by name that returns the first match.
        if (ad == null || ad.isEmpty()) return null;
        for (Guc g : Gucler.LISTE) if (g.ad.equals(ad)) return g;
        return null;
    }

    /** Gücün taklitçi tarafından kopyalanıp kopyalanamayacağı. */
    public static boolean kopyalanabilir(Guc g) {
        // Rejects null, the mask's own power, powers outside Gucler.LISTE, powers in KOPYALANAMAZ
        // and any power whose acik() is false.
        return g != null && !AD.equals(g.ad) && Gucler.LISTE.contains(g)
                && !KOPYALANAMAZ.contains(g.ad)
                && g.acik(); // kapalı güç kopyalanamaz
    }

    /**
     * Turns a player's active power into a copyable list entry, or null.
     */
    private static Guc hedefGuc(Player hedef) {
        Guc g = Gucler.aktif(hedef);
        // An EskiKahramanlar.Adaptor is replaced by the list entry with the same name, so the copy
        // and memory tags store that entry's name.
        if (g instanceof EskiKahramanlar.Adaptor) g = bul(g.ad);
        // A player with no active power but with the KAHRAMAN_GUCU effect is copied as
        // Gucler.TAKLIT_SIPER.
        if (g == null && hedef.m_21023_(ModEffects.KAHRAMAN_GUCU.get())) {
            g = Gucler.TAKLIT_SIPER;
        }
        return kopyalanabilir(g) ? g : null;
    }

    /**
     * The translation key is built from the power id and coloured with the power colour, with its
     * alpha bits stripped.
     */
    public static MutableComponent kahramanAdi(Guc g) {
        return Component.m_237115_("rehber2.evsaria.bolum." + g.ad)
                .m_130938_(s -> s.m_131148_(TextColor.m_131266_(g.renk & 0xFFFFFF)));
    }

    /**
     * Unpacks 0xRRGGBB into 0–1 floats. Example: 0xE8E4F4 gives about 0.910, 0.894 and 0.957.
     */
    private static DustParticleOptions toz(int rgb, float boyut) {
        return new DustParticleOptions(new Vector3f(
                ((rgb >> 16) & 255) / 255F, ((rgb >> 8) & 255) / 255F,
                (rgb & 255) / 255F), boyut);
    }

    /**
     * Writes a new copy into the mask tag, clears state left over from the previous copy, then
     * plays effects and sends an action-bar message.
     */
    private void baslat(ServerPlayer sp, ItemStack kask, Guc hedef, int sure, boolean tam) {
        // Any running copy is ended silently first, while its name is still in the tag, so the old
        // power's birak and cikis run before the name is overwritten.
        if (kopyaAktif(kask, sp.m_9236_().m_46467_())) bitir(sp, kask, false);

        // Example: at tick 1000 with SURE, KOPYA_SON becomes 1600 and KOPYA_SURE becomes 600.
        CompoundTag t = kask.m_41784_();
        t.m_128359_(KOPYA, hedef.ad);
        t.m_128356_(KOPYA_SON, sp.m_9236_().m_46467_() + sure);
        t.m_128405_(KOPYA_SURE, sure);
        t.m_128379_(TAM, tam);
        // Recorded for v's last fallback.
        t.m_128359_(SON_KOPYA, hedef.ad);
        // Removes the per-ability keys prefixed with KOPYA (KopyaSonR, KopyaSonG, KopyaSonV), so
        // the new copy starts without the previous copy's stored values.
        for (String anahtar : new String[]{"SonR", "SonG", "SonV"})
            t.m_128473_(KOPYA + anahtar);
        for (String anahtar : FORM_ANAHTARLARI) t.m_128473_(anahtar); // eski form kalmasın

        ServerLevel sl = sp.m_284548_();
        int r = hedef.renk & 0xFFFFFF;
        Gorsel.kabuk(sp, 14, r);
        Gorsel.halka(sl, sp.m_20182_().m_82520_(0, 0.1, 0), 2.6F, 16, r);
        sl.m_8767_(toz(r, 1.4F), sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(),
                40, 0.5, 0.9, 0.5, 0);
        sl.m_8767_(ParticleTypes.f_123789_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(),
                30, 0.4, 0.8, 0.4, 0.05);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                ModSounds.TAKLIT_KOPYA.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
        // The message key depends on tam, so big copies and normal copies are announced
        // differently.
        sp.m_5661_(Component.m_237110_(
                tam ? "message.evsaria.taklit_buyuk_kopya"
                    : "message.evsaria.taklit_kopyalandi",
                kahramanAdi(hedef)), true);
    }

    /**
     * Kopyayı sonlandırır: kopya etiketlerini siler, havadaysa yavaş düşüş
     * verir ve kopyalanan gücü bıraktırır.
     */
    private static void bitir(ServerPlayer sp, ItemStack kask, boolean bildir) {
        // A mask without a tag has no copy to end.
        CompoundTag t = kask.m_41783_();
        if (t == null) return;
        // The name is read before the keys are removed, because after removal it can no longer be
        // recovered.
        Guc g = bul(t.m_128461_(KOPYA));
        for (String anahtar : new String[]{KOPYA, KOPYA_SON, KOPYA_SURE, TAM}) t.m_128473_(anahtar);
        for (String anahtar : new String[]{"SonR", "SonG", "SonV"}) t.m_128473_(KOPYA + anahtar);
        for (String anahtar : FORM_ANAHTARLARI) t.m_128473_(anahtar);

        // The 100-tick effect is applied only when a power was actually held and both player
        // checks pass.
        if (g != null && !sp.m_20096_() && !sp.m_7500_()) {
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, true));
        }
        // The released power first runs birak and then cikis, wrapped by Guvenli.calistir under a
        // label that names the power.
        if (g != null) Guvenli.calistir("Taklit bitişi " + g.ad, sp, () -> {
            g.birak(sp);
            g.cikis(sp);
        });

        // olum and baslat pass false, so only expiry from pasif produces particles, sound and a
        // message.
        if (bildir) {
            ServerLevel sl = sp.m_284548_();
            sl.m_8767_(ParticleTypes.f_123790_, sp.m_20185_(), sp.m_20186_() + 1.2, sp.m_20189_(),
                    30, 0.4, 0.7, 0.4, 0.02);
            sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                    ModSounds.TAKLIT_BITIS.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
            sp.m_5661_(Component.m_237115_("message.evsaria.taklit_bitti")
                    .m_130940_(ChatFormatting.GRAY), true);
        }
    }

    @Override
    public void pasif(ServerPlayer sp, ItemStack kask) {
        ServerLevel sl = sp.m_284548_();
        long gt = sl.m_46467_();

        // Written out instead of calling kopyaAktif, because that method is false for exactly the
        // expired case that has to be caught here.
        if (kask.m_41782_() && !kask.m_41783_().m_128461_(KOPYA).isEmpty()
                && gt >= kask.m_41783_().m_128454_(KOPYA_SON)) {
            bitir(sp, kask, true);
        }

        // ── Bin Yüz: yakındaki mobların hedefini bırakır ─────────────────
        if (sp.f_19797_ % 10 == 0 && binYuzde(sp)) {
            for (Mob m : sl.m_6443_(Mob.class, sp.m_20191_().m_82400_(32),
                    mob -> mob.m_5448_() == sp)) {
                m.m_6710_(null);
            }
            sl.m_8767_(toz(0xE8E4F4, 0.9F), sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(),
                    3, 0.3, 0.6, 0.3, 0);
        }

        // ── Kopya ya da hafızadaki gücün renginde iz
        if (sp.f_19797_ % 6 != 0 || sp.m_20145_()) return;
        // The trail point circles the player: the angle grows by 0.35 rad per tick, so 2.1 rad
        // between samples. Since tick % 24 is 0, 6, 12 or 18 here, the height cycles through 0.3,
        // 0.8, 1.3 and 1.8.
        Guc kopya = kopya(sp);
        if (kopya != null) {
            double a = sp.f_19797_ * 0.35;
            sl.m_8767_(toz(kopya.renk & 0xFFFFFF, 0.8F),
                    sp.m_20185_() + Math.cos(a) * 0.6, sp.m_20186_() + 0.3 + ((sp.f_19797_ % 24) / 12.0),
                    sp.m_20189_() + Math.sin(a) * 0.6, 1, 0, 0, 0, 0);
        } else if (sp.f_19797_ % 24 == 0 && hafiza(sp) != null) {
            // Runs only when there is no copy and only on ticks divisible by 24; the puff appears
            // just above the eye position in the blended mask colour.
            Vec3 h = sp.m_146892_();
            sl.m_8767_(toz(maskeRengi(sp), 0.5F), h.f_82479_, h.f_82480_ + 0.35, h.f_82481_,
                    2, 0.15, 0.05, 0.15, 0);
        }
    }

    // ── R: kopya; alt kipte Yüz Hırsızı ──────────────────────────────────
    @Override protected boolean r(ServerPlayer sp, ItemStack kask) {
        // In alt mode the cooldown is written only when yuzHirsizi succeeds, and false is returned
        // whether or not it worked.
        if (alt(sp)) {
            if (hazir(sp, kask, S_R, S_R_BEK) && yuzHirsizi(sp, kask)) beklet(sp, kask, S_R);
            return false;
        }
        ServerLevel sl = sp.m_284548_();
        Guc hedef;

        // Looks up to 24 blocks for a Player other than sp that fails the m_5833_ check.
        LivingEntity bakilan = Zamanlayici.bakilan(sp, 24,
                e -> e instanceof Player p && p != sp && !p.m_5833_());
        // A looked-at player takes precedence; memory is used only when no player matched.
        if (bakilan instanceof Player dd) {
            hedef = hedefGuc(dd);
            if (hedef == null) {
                // Kopyalanamaz güçler için ayrı mesaj verilir.
                Guc son = Gucler.aktif(dd);
                // Gives a different message when the target's power is in KOPYALANAMAZ rather than
                // merely uncopyable.
                mesaj(sp, son != null && KOPYALANAMAZ.contains(son.ad)
                        ? "taklit_donusum" : "taklit_kopyalanamaz");
                return false;
            }
            Gorsel.iz(sl, dd.m_146892_(), sp.m_146892_(), 10, hedef.renk & 0xFFFFFF);
            sl.m_8767_(toz(hedef.renk & 0xFFFFFF, 1.2F), dd.m_20185_(), dd.m_20186_() + 1,
                    dd.m_20189_(), 24, 0.4, 0.8, 0.4, 0);
        } else {
            // kopyalanabilir is applied again because hafiza does not filter, and a remembered
            // power may have been disabled since it was recorded.
            hedef = hafiza(sp);
            if (!kopyalanabilir(hedef)) {
                mesaj(sp, "taklit_hedef_yok");
                return false;
            }
        }

        // Both paths reach here with a copyable hedef and start a normal copy, which tam = false
        // makes subject to the damage cut in hasar.
        baslat(sp, kask, hedef, SURE, false);
        return true;
    }

    // ── G: yer değiştirme; alt kipte Sahte Yüzler ────────────────────────
    @Override protected boolean g(ServerPlayer sp, ItemStack kask) {
        // As with r, the alt cooldown is written only if sahteYuzler reports success.
        if (alt(sp)) {
            if (hazir(sp, kask, S_G, S_G_BEK) && sahteYuzler(sp)) beklet(sp, kask, S_G);
            return false;
        }
        ServerLevel sl = sp.m_284548_();
        // Swapping is refused entirely where Boyutlar.korunan holds for the level.
        if (Boyutlar.korunan(sl)) { mesaj(sp, "taklit_korunan"); return false; }

        LivingEntity hedef = Zamanlayici.bakilan(sp, 32, e -> Gucler.etkilenir(e, sp));
        if (hedef == null) { mesaj(sp, "buyu_hedef_yok"); return false; }
        // Any failing check aborts with a message before anything has moved.
        if (!hedef.m_6072_() || hedef.m_20159_() || hedef.m_20160_()) {
            mesaj(sp, "taklit_degisemez");
            return false;
        }

        // Both positions are captured before either teleport, so the target is sent to the
        // player's original spot.
        Vec3 spP = sp.m_20182_(), hP = hedef.m_20182_();
        Gorsel.iz(sl, spP.m_82520_(0, 1, 0), hP.m_82520_(0, 1, 0), 8, 0xE8E4F4);
        // Binekten iner, iki taraf yer değiştirir.
        sp.m_8127_();
        // Player targets are moved through their own connection, as sp is; other entities are
        // moved with m_6021_.
        sp.f_8906_.m_9774_(hP.f_82479_, hP.f_82480_, hP.f_82481_, sp.m_146908_(), sp.m_146909_());
        if (hedef instanceof ServerPlayer hp) {
            hp.f_8906_.m_9774_(spP.f_82479_, spP.f_82480_, spP.f_82481_, hp.m_146908_(), hp.m_146909_());
        } else {
            hedef.m_6021_(spP.f_82479_, spP.f_82480_, spP.f_82481_);
        }
        // The same reset call is made on both sides after the swap.
        sp.m_183634_();
        hedef.m_183634_();
        // Hedef kısa süre şaşkın kalır.
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 70, 0, false, false));
        // A swapped Mob drops its target as well as receiving the two effects.
        if (hedef instanceof Mob hm) hm.m_6710_(null);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false));

        // Particles and the swap sound play at both the old and the new position.
        for (Vec3 pos : new Vec3[]{spP, hP}) {
            sl.m_8767_(ParticleTypes.f_123789_, pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_, 30, 0.3, 0.7, 0.3, 0.05);
            sl.m_8767_(toz(0xE8E4F4, 1.2F), pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_,
                    16, 0.3, 0.7, 0.3, 0);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, ModSounds.TAKLIT_DEGIS.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return true;
    }

    // ── V: büyük kopya; alt kipte Bin Yüz ────────────────────────────────
    @Override protected boolean v(ServerPlayer sp, ItemStack kask) {
        // binYuz cannot fail, so a ready alt v always starts Bin Yüz and writes its cooldown.
        if (alt(sp)) {
            if (hazir(sp, kask, S_V, S_V_BEK)) { binYuz(sp, kask); beklet(sp, kask, S_V); }
            return false;
        }
        ServerLevel sl = sp.m_284548_();
        // Fallback chain: a looked-at player's power, then memory, then SON_KOPYA. Example: nobody
        // in view and memory expired with SON_KOPYA "x" copies x, if kopyalanabilir still allows
        // it.
        Guc hedef = null;
        LivingEntity bakilan = Zamanlayici.bakilan(sp, 24,
                e -> e instanceof Player p && p != sp && !p.m_5833_());
        if (bakilan instanceof Player dd) hedef = hedefGuc(dd);
        if (hedef == null) hedef = hafiza(sp);
        if (hedef == null && kask.m_41782_()) hedef = bul(kask.m_41783_().m_128461_(SON_KOPYA));
        if (!kopyalanabilir(hedef)) { mesaj(sp, "taklit_hedef_yok"); return false; }

        // Big copy: BUYUK_SURE ticks with tam set. baslat runs before taklitHazirla and kullan, so
        // the tag already names the power and kopyaKaynagi returns the mask while kullan(sp, 2)
        // runs.
        baslat(sp, kask, hedef, BUYUK_SURE, true);
        Gorsel.halka(sl, sp.m_20182_().m_82520_(0, 0.1, 0), 5, 24, hedef.renk & 0xFFFFFF);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                ModSounds.TAKLIT_BUYUK.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        hedef.taklitHazirla(sp);
        hedef.kullan(sp, 2);
        return true;
    }

    /**
     * Returns ready when the m_7500_ check holds, the mask has no tag or the key was never
     * written. The wait shown rounds up to whole seconds: bekleme 240 and gecen 200 give (40 + 19)
     * / 20 = 2, and gecen 221 gives 38 / 20 = 1.
     */
    private static boolean hazir(ServerPlayer sp, ItemStack kask, String anahtar, int bekleme) {
        if (sp.m_7500_() || !kask.m_41782_() || !kask.m_41783_().m_128441_(anahtar)) return true;
        long gecen = sp.m_9236_().m_46467_() - kask.m_41783_().m_128454_(anahtar);
        if (gecen >= bekleme) return true;
        sp.m_5661_(Component.m_237110_(
                "message.evsaria.yetenek_bekliyor", (bekleme - gecen + 19) / 20)
                .m_130940_(ChatFormatting.GRAY), true);
        return false;
    }

    /**
     * Uses the same m_7500_ check as hazir, so a player passing it never gets a stored use tick.
     */
    private static void beklet(ServerPlayer sp, ItemStack kask, String anahtar) {
        if (!sp.m_7500_()) kask.m_41784_().m_128356_(anahtar, sp.m_9236_().m_46467_());
    }

    /** Hedefin arkasına ışınlanır, vurur ve olumlu etkilerini çalar. */
    private static boolean yuzHirsizi(ServerPlayer sp, ItemStack kask) {
        // Picks a target within 14 blocks that Gucler.etkilenir accepts.
        ServerLevel sl = sp.m_284548_();
        LivingEntity hedef = Zamanlayici.bakilan(sp, 14,
                e -> Gucler.etkilenir(e, sp));
        if (hedef == null) {
            mesaj(sp, "buyu_hedef_yok");
            return false;
        }

        Vec3 kaynak = sp.m_20182_();
        // bak is the target's horizontal facing from its yaw. The first spot lies behind it, half
        // its width plus 0.9 away; example: width 0.6 gives 1.2 blocks.
        Vec3 bak = Vec3.m_82498_(0, hedef.m_146908_());
        Vec3 adim = hedef.m_20182_()
                .m_82546_(bak.m_82490_(hedef.m_20205_() * 0.5 + 0.9));
        // Each candidate is tested by moving the player's box by the offset. If the spot behind is
        // blocked, the spot in front is tried, and if that is blocked too, the player goes 80% of
        // the way toward the target without another check.
        if (!sl.m_45756_(sp, sp.m_20191_().m_82383_(adim.m_82546_(kaynak)))) {
            adim = hedef.m_20182_()
                    .m_82549_(bak.m_82490_(hedef.m_20205_() * 0.5 + 0.9));
        }
        if (!sl.m_45756_(sp, sp.m_20191_().m_82383_(adim.m_82546_(kaynak)))) {
            adim = kaynak.m_82549_(hedef.m_20182_().m_82546_(kaynak).m_82490_(0.8));
        }

        // Aims from the new eye position at the target's eyes. Yaw is atan2(dz, dx) in degrees
        // minus 90 and pitch is negated, so a target straight along +z gives yaw 90 − 90 = 0 and
        // pitch 0.
        Vec3 bakis = hedef.m_146892_().m_82546_(adim.m_82520_(0, sp.m_20192_(), 0));
        float yaw = (float) (Math.atan2(bakis.f_82481_, bakis.f_82479_) * 180 / Math.PI) - 90;
        float pitch = (float) -(Math.atan2(bakis.f_82480_, Math.sqrt(bakis.f_82479_ * bakis.f_82479_
                + bakis.f_82481_ * bakis.f_82481_)) * 180 / Math.PI);
        sl.m_8767_(ParticleTypes.f_123789_, kaynak.f_82479_, kaynak.f_82480_ + 1, kaynak.f_82481_,
                30, 0.3, 0.7, 0.3, 0.05);
        sp.m_8127_();
        sp.f_8906_.m_9774_(adim.f_82479_, adim.f_82480_, adim.f_82481_, yaw, pitch);
        sp.m_183634_();
        Gorsel.iz(sl, kaynak.m_82520_(0, 1, 0), adim.m_82520_(0, 1, 0), 8, 0xE8E4F4);

        // Zamanlayici.vur is called with 7 before any effects are stolen.
        Zamanlayici.vur(hedef, sp, 7);
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
        sp.m_21011_(InteractionHand.MAIN_HAND, true);
        int calinan = 0;
        // Iterates over a copy because removing effects from the live collection during the loop
        // would change it. Effects failing m_19486_ and KAHRAMAN_GUCU are skipped; stolen ones
        // keep their amplifier but last at most 200 ticks.
        for (MobEffectInstance etki : new ArrayList<>(hedef.m_21220_())) {
            if (!etki.m_19544_().m_19486_()
                    || etki.m_19544_() == ModEffects.KAHRAMAN_GUCU.get()) continue;
            hedef.m_21195_(etki.m_19544_());
            sp.m_7292_(new MobEffectInstance(etki.m_19544_(),
                    Math.min(200, etki.m_19557_()), etki.m_19564_()));
            calinan++;
        }
        // Adds 4 to the value read by m_6103_, capped at 8; example: 6 becomes 8.
        sp.m_7911_(Math.min(8F, sp.m_6103_() + 4));
        // Robbing a player also records that player's copyable power in memory.
        if (hedef instanceof Player dd) {
            Guc guc = hedefGuc(dd);
            if (guc != null) hafizayaAl(sp, kask, guc);
        }

        sl.m_8767_(toz(0xE8E4F4, 1.3F), hedef.m_20185_(), hedef.m_20186_() + 1,
                hedef.m_20189_(), 30, 0.35, 0.7, 0.35, 0);
        sl.m_8767_(ParticleTypes.f_123766_, hedef.m_20185_(), hedef.m_20186_() + 1,
                hedef.m_20189_(), 1, 0, 0, 0, 0);
        sl.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                ModSounds.TAKLIT_DEGIS.get(), SoundSource.PLAYERS, 1F, 1.4F);
        sl.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS, 1F, 0.8F);
        // The action-bar count appears only when at least one effect was taken.
        if (calinan > 0) {
            sp.m_5661_(Component.m_237110_(
                    "message.evsaria.taklit_calindi", calinan)
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
        return true;
    }

    /** Üç sahte kopya çıkarır; seni hedefleyen moblar onlara yönelir. */
    private static boolean sahteYuzler(ServerPlayer sp) {
        // Up to three copies are placed 120° apart at 2.2 blocks, starting 90° from the player's
        // yaw; each faces −25°, 0° or +25° from the player and gets a lifetime of 160.
        ServerLevel sl = sp.m_284548_();
        List<AynaKopyasiEntity> sahteler = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AynaKopyasiEntity k = ModEntities.AYNA_KOPYASI.get().m_20615_(sl);
            // A copy the entity type fails to create is skipped, so fewer than three may appear.
            if (k == null) continue;
            Vec3 y = Vec3.m_82498_(0, sp.m_146908_() + 90 + i * 120)
                    .m_82490_(2.2);
            Vec3 konum = sp.m_20182_().m_82549_(y);
            // A spot without room for the copy's box falls back to the player's own position.
            if (!sl.m_45756_(k, k.m_6095_().m_20680_().m_20393_(konum))) {
                konum = sp.m_20182_();
            }
            k.m_7678_(konum.f_82479_, konum.f_82480_, konum.f_82481_, sp.m_146908_() + (i - 1) * 25, sp.m_146909_());
            k.m_5616_(sp.m_6080_() + (i - 1) * 25);
            k.sahipAyarla(sp);
            k.omurAyarla(160);
            sl.m_7967_(k);
            sahteler.add(k);
            sl.m_8767_(toz(0xE8E4F4, 1.2F), konum.f_82479_, konum.f_82480_ + 1, konum.f_82481_,
                    20, 0.3, 0.7, 0.3, 0);
            Gorsel.iz(sl, sp.m_20182_().m_82520_(0, 1, 0), konum.m_82520_(0, 1, 0), 8, 0xE8E4F4);
        }
        // With no copy spawned, false is returned and the caller writes no cooldown.
        if (sahteler.isEmpty()) return false;

        // Every Mob within 24 blocks that targets the player is redirected to one of the copies
        // chosen at random.
        for (Mob m : sl.m_6443_(Mob.class, sp.m_20191_().m_82400_(24),
                mob -> mob.m_5448_() == sp)) {
            m.m_6710_(sahteler.get(sl.f_46441_.m_188503_(sahteler.size())));
        }
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, false, false));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, false, false));
        Gorsel.halka(sl, sp.m_20182_().m_82520_(0, 0.1, 0), 3, 14, 0xE8E4F4);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                ModSounds.TAKLIT_KOPYA.get(), SoundSource.PLAYERS, 1.2F, 1.4F);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                ModSounds.AYNA_KOPYA.get(), SoundSource.PLAYERS, 1F, 0.8F);
        return true;
    }

    // ── Bin Yüz: süreli perde ─────────────────────────────────────────────
    private static void binYuz(ServerPlayer sp, ItemStack kask) {
        // Writes the end tick (now + 200) that binYuzde and pasif read, then clears targets within
        // 32 blocks once right away.
        ServerLevel sl = sp.m_284548_();
        kask.m_41784_().m_128356_(BIN_YUZ, sl.m_46467_() + BIN_YUZ_SURE);
        for (Mob m : sl.m_6443_(Mob.class, sp.m_20191_().m_82400_(32),
                mob -> mob.m_5448_() == sp)) {
            m.m_6710_(null);
        }
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, false, false));
        Gorsel.kabuk(sp, 24, 0xE8E4F4);
        Gorsel.halka(sl, sp.m_20182_().m_82520_(0, 0.1, 0), 4, 20, 0xE8E4F4);
        sl.m_8767_(ParticleTypes.f_123789_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(),
                60, 0.4, 0.9, 0.4, 0.08);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), ModSounds.TAKLIT_BUYUK.get(),
                SoundSource.PLAYERS, 1.4F, 1.3F);
        sp.m_5661_(Component.m_237115_("message.evsaria.taklit_bin_yuz")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), true);
    }

    /** Bin Yüz şu an etkin mi? */
    public static boolean binYuzde(Player p) {
        // A missing BIN_YUZ key reads as not active here, as the cooldown checks also assume for
        // missing keys.
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        return maskeMi(kask) && kask.m_41782_() && p.m_9236_().m_46467_()
                < kask.m_41783_().m_128454_(BIN_YUZ);
    }

    /** Gücü 60 sn hafızaya alır; yeni bir güçse bildirir. */
    private static void hafizayaAl(ServerPlayer sp, ItemStack kask, Guc guc) {
        // ilk is true when the name differs or the old memory has expired, and only then is the
        // player notified. Example: a hit at tick 1000 sets 2200; a second hit by the same power
        // at 1500 moves it to 2700 silently.
        CompoundTag tag = kask.m_41784_();
        boolean ilk = !guc.ad.equals(tag.m_128461_(HAFIZA))
                || sp.m_9236_().m_46467_() >= tag.m_128454_(HAFIZA_SON);
        tag.m_128359_(HAFIZA, guc.ad);
        tag.m_128356_(HAFIZA_SON, sp.m_9236_().m_46467_() + HAFIZA_SURESI);
        if (ilk) {
            sp.m_5661_(Component.m_237110_(
                    "message.evsaria.taklit_hafiza", kahramanAdi(guc)), true);
            sp.m_284548_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1F, 0.7F);
        }
    }

    @SubscribeEvent
    public static void binYuzHasar(LivingHurtEvent e) {
        // A Bin Yüz wearer who takes damage receives 60% of it; the attacker part below is
        // separate and uses m_7640_ rather than m_7639_.
        if (e.getEntity() instanceof ServerPlayer p && binYuzde(p)) e.setAmount(e.getAmount() * 0.6F);
        if (!(e.getSource().m_7640_() instanceof ServerPlayer sp) || sp == e.getEntity()
                || !binYuzde(sp)) return;
        LivingEntity hedef = e.getEntity();
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0));
        MobEffectInstance kuvvet = sp.m_21124_(MobEffects.f_19600_);
        // Strength level: none gives 0, an existing level 0 gives 1, and any higher level gives 1;
        // the effect is reapplied for 80 ticks on every hit.
        int seviye = kuvvet == null ? 0 : Math.min(1, kuvvet.m_19564_() + 1);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 80, seviye, false, true));
        sp.m_284548_().m_8767_(toz(0xE8E4F4, 1F), hedef.m_20185_(), hedef.m_20186_() + 1,
                hedef.m_20189_(), 10, 0.3, 0.5, 0.3, 0);
        // A Bin Yüz hit on a player records that player's copyable power, even while a copy is
        // active.
        if (hedef instanceof Player dd) {
            Guc guc = hedefGuc(dd);
            if (guc != null) hafizayaAl(sp, sp.m_6844_(EquipmentSlot.HEAD), guc);
        }
    }

    // ── Kopyayla verilen hasar ───────────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hasar(LivingHurtEvent e) {
        // HIGH priority makes Forge run this before binYuzHasar and hisset. Self-inflicted damage
        // is ignored; example: 10 damage under a normal copy becomes 8.
        Entity kaynak = e.getSource().m_7639_();
        // Normal kopyayla verilen hasar %80'e iner; büyük kopyada inmez.
        if (kaynak instanceof ServerPlayer p) {
            if (kaynak == e.getEntity()) return;
            ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
            if (kopyaAktif(kask, p.m_9236_().m_46467_())
                    && !kask.m_41783_().m_128471_(TAM)) {
                e.setAmount(e.getAmount() * 0.8F);
            }
            return;
        }
    }

    // ── Dövüşte güç hafızası ─────────────────────────────────────────────
    @SubscribeEvent
    public static void hisset(LivingHurtEvent e) {
        // Kopyalamayan maskeli oyuncu, vurduğu kahramanın gücünü hafızaya alır.
        if (e.getSource().m_7639_() instanceof ServerPlayer v && e.getEntity() instanceof Player hedef
                && hedef != v && maskeMi(v.m_6844_(EquipmentSlot.HEAD)) && Ayarlar.kahramanAcik(AD)
                && !kopyaliyor(v)) {
            // Attacker side: a masked player who is not copying remembers the power of the player
            // they hit.
            Guc hg = hedefGuc(hedef);
            if (hg != null) hafizayaAl(v, v.m_6844_(EquipmentSlot.HEAD), hg);
        }
        // Kahraman bir oyuncudan hasar yiyince onun gücü bir dakika hafızada kalır.
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getSource().m_7639_() instanceof Player d)
                || d == p) return;
        // Defender side: the mask wearer remembers the power of the player who hit them, with the
        // same refresh and notify rules as hafizayaAl.
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        if (!maskeMi(kask) || !Ayarlar.kahramanAcik(AD)) return;
        Guc g = hedefGuc(d);
        if (g == null) return;
        CompoundTag t = kask.m_41784_();
        // Example: a first hit at tick 500 sets expiry 1700 and notifies; further hits by that
        // power before 1700 only extend it.
        boolean yeni = !g.ad.equals(t.m_128461_(HAFIZA))
                || p.m_9236_().m_46467_() >= t.m_128454_(HAFIZA_SON);
        t.m_128359_(HAFIZA, g.ad);
        t.m_128356_(HAFIZA_SON, p.m_9236_().m_46467_() + HAFIZA_SURESI);
        if (yeni) {
            p.m_5661_(Component.m_237110_(
                    "message.evsaria.taklit_hafiza", kahramanAdi(g)), true);
            p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1F, 0.7F);
        }
    }

    // ── Ölünce kopya iptal ───────────────────────────────────────────────
    @SubscribeEvent
    public static void olum(LivingDeathEvent e) {
        // Only ServerPlayer deaths are handled.
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        // Any stored name triggers bitir, even an expired one that pasif has not cleared yet, so
        // the power's birak and cikis run without a message.
        if (maskeMi(kask) && kask.m_41782_() && !kask.m_41783_().m_128461_(KOPYA).isEmpty()) {
            bitir(p, kask, false);
        }
    }
}
