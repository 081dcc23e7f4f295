/*
 * Keeps the client's copy of the VEGA suit state and runs its HUD logic on each client tick. The
 * server pushes settings, power mode, cooldowns and stats through durum, while komut sends a
 * change and applies it locally at once. Each end-of-tick pass counts cooldowns down, detects the
 * HUD switching on, smooths speed, scans the look target, radar contacts and incoming projectiles,
 * updates zoom and range, and releases delayed messages. Every fifth tick it also raises warnings.
 * Spoken lines go through soyle into a public list of at most four timestamped entries.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModSounds;
import com.evsaria.MucitZirhi;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.VegaKomutPaketi;
import com.evsaria.vega.Vega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** İstemci tarafındaki VEGA durumu, konuşma sırası ve mesafe ölçümü. */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class VegaIstemci {

    private VegaIstemci() {}

    // ---- sunucudan gelen durum ----
    public static int ayar = Vega.VARSAYILAN;
    public static int guc = 0;
    public static int hud = 0;
    /**
     * Cooldowns in ticks. The server sets them and tickIc lowers each by one per tick, stopping at
     * zero, so they stay current between server updates.
     */
    public static int kalanTarama, kalanTamir, kalanAcil, kalanKalkan, kalanKalkanBek;
    public static Vec3 isaret;
    public static boolean otopilot;

    /** Üzerine gelen mermilerin bakışa göre açıları (derece). */
    public static java.util.List<Float> gelenMermiler = new java.util.ArrayList<>();

    // ---- HUD konuşması ----
    public record Mesaj(Component metin, boolean uyari, long bas) {}
    /**
     * Newest entry is last. Each entry holds the wall-clock time it was added, which konusuyor
     * compares with the text length.
     */
    public static final List<Mesaj> mesajlar = new ArrayList<>();
    public static final long MESAJ_OMRU = 7000L;
    private record Bekleyen(Component metin, boolean uyari, int tick) {}
    /**
     * Delayed lines: the tick field is a countdown, and the line is spoken when it reaches 1 or
     * less.
     */
    private static final List<Bekleyen> sira = new ArrayList<>();
    /**
     * Maps a lock key to the player tick at which that warning last fired, so each warning has its
     * own cooldown.
     */
    private static final Map<String, Integer> sonUyari = new HashMap<>();
    /**
     * Wall-clock start of the boot sequence; -1 means none has run yet, and acilisIlerleme then
     * reports 1.
     */
    public static long acilis = -1L;
    private static boolean oncekiAktif = false;
    private static ResourceKey<Level> oncekiBoyut;
    private static Vec3 oncekiKonum;

    // ---- hız & nişan ----
    public static float hiz, dikey;
    public static LivingEntity hedef;
    /**
     * Each entry is {dx, dz, kind, isTarget}, taken relative to the player. Kind is 2 for players,
     * 1 for Enemy and 0 for other living entities.
     */
    public static java.util.List<float[]> radar = new ArrayList<>();
    public static final double RADAR_MENZIL = 32.0;
    /** İstatistikler. */
    public static int istOldurme, istUcus, istHasar;
    /**
     * zoom eases toward zoomHedef while zooming and back toward 1 otherwise; the FOV handler
     * divides by it.
     */
    public static float zoomHedef = 4f, zoom = 1f;
    public static boolean zoomda;
    /**
     * Distance in blocks to what is being measured; -1 means nothing was measured this tick.
     */
    public static double olcum = -1;

    /** Optik zoom açık mı: HUD açık, zoom tuşu basılı ve ekran kapalıyken. */
    public static boolean zoomAktif(Player p) {
        return hudAktif(p) && ClientSetup.ZOOM_TUSU.m_90857_() && Minecraft.m_91087_().f_91080_ == null;
    }

    @SubscribeEvent
    public static void fov(ComputeFovModifierEvent event) {
        // The 1.01 margin leaves FOV untouched once zoom has settled back to 1.
        if (zoom > 1.01f) event.setNewFovModifier(event.getFovModifier() / zoom);
    }

    /** Zoom açıkken tekerlek büyütmeyi ayarlar. */
    @SubscribeEvent
    public static void tekerlek(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !zoomda) return;
        // Each notch scales the target by 1.25 or 0.8 within the 2 and 12 bounds passed in, so 4
        // becomes 5 scrolling up or 3.2 scrolling down. The event is cancelled so the scroll does
        // not also reach the game.
        zoomHedef = Mth.m_14036_(zoomHedef * (event.getScrollDelta() > 0 ? 1.25f : .8f), 2f, 12f);
        ses(SoundEvents.f_144231_, .25f);
        event.setCanceled(true);
    }

    private static void optik(Minecraft mc, LocalPlayer p) {
        boolean zoomAcik = zoomAktif(p);
        // Sounds play only on the open and close edges, which zoomda tracks from the previous
        // tick.
        if (zoomAcik && !zoomda) ses(SoundEvents.f_144231_, .5f);
        if (!zoomAcik && zoomda) ses(SoundEvents.f_144232_, .5f);
        zoomda = zoomAcik;
        // Moves 35% of the remaining gap per tick: from 1 toward 4 it goes 1, 2.05, 2.73 and so
        // on. Close to 1 it snaps to exactly 1.
        zoom += ((zoomAcik ? zoomHedef : 1f) - zoom) * .35f;
        if (Math.abs(zoom - 1f) < .01f) zoom = 1f;
        olcum = -1;
        // Range is measured only while zooming or when the MESAFE setting bit is on. It casts a
        // ray up to 256 blocks against block outlines and ignores fluids.
        if (!zoomAcik && (ayar & Vega.MESAFE) == 0) return;
        Vec3 goz = p.m_146892_();
        Vec3 son = goz.m_82549_(p.m_20252_(1f).m_82490_(256));
        BlockHitResult sonuc = mc.f_91073_.m_45547_(
                new ClipContext(goz, son, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
        if (sonuc.m_6662_() != HitResult.Type.MISS) olcum = goz.m_82554_(sonuc.m_82450_());
        // A locked target wins when it is nearer than the block hit, or when no block was hit and
        // olcum is still -1.
        if (hedef != null) olcum = Math.min(olcum < 0 ? Double.MAX_VALUE : olcum, Math.sqrt(hedef.m_20280_(p)));
    }

    /** Sunucudan gelen VEGA durumunu uygular. */
    public static void durum(int ayarDeger, int gucDeger, int hudDeger, int tarama, int tamir,
                             int acil, int kalkan, int kalkanBek, Vec3 isr, boolean oto, int oldurme, int ucus, int hasar) {
        // Overwrites every mirrored field, including any local change komut made earlier.
        istOldurme = oldurme; istUcus = ucus; istHasar = hasar;
        kalanKalkan = kalkan; kalanKalkanBek = kalkanBek; isaret = isr; otopilot = oto;
        ayar = ayarDeger; guc = gucDeger; hud = hudDeger;
        kalanTarama = tarama; kalanTamir = tamir; kalanAcil = acil;
    }

    /** En eski mesajı atarak en fazla 4 satır tutar. */
    public static void soyle(Component metin, boolean uyari) {
        mesajlar.add(new Mesaj(metin, uyari, Util.m_137550_()));
        while (mesajlar.size() > 4) mesajlar.remove(0);
        if ((ayar & Vega.SES) != 0)
            ses(uyari ? ModSounds.VEGA_UYARI.get() : ModSounds.VEGA_BIP.get(), uyari ? .55f : .4f);
    }

    private static void ses(SoundEvent olay, float seviye) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(olay, 1f, seviye));
    }

    /** Son mesaj hâlâ yazılıyor mu. */
    public static boolean konusuyor() {
        if (mesajlar.isEmpty()) return false;
        Mesaj m = mesajlar.get(mesajlar.size() - 1);
        // Speaking time grows with text length: a 20-character line counts as speaking for
        // 20*22+250 = 690 ms after it was added.
        return Util.m_137550_() - m.bas() < m.metin().getString().length() * 22L + 250L;
    }

    public static void komut(int tip, int deger) {
        // Without a server connection nothing is sent and the local state stays unchanged.
        if (Minecraft.m_91087_().m_91403_() == null) return; // sunucu yoksa gönderecek yer yok
        ModNetwork.KANAL.sendToServer(new VegaKomutPaketi(tip, deger));
        // Applied locally at once. K_AYAR toggles the given bits with XOR, while power and HUD
        // take the value as is.
        if (tip == Vega.K_AYAR) {
            ayar ^= deger;
        } else if (tip == Vega.K_GUC) {
            guc = deger;
        } else if (tip == Vega.K_HUD) {
            hud = deger;
        }
    }

    // ---- HUD durumu ----

    /** HUD, tam set giyili ve maske tamamen kapalıyken açılır. */
    public static boolean hudAktif(Player p) {
        // The mask value must reach exactly 1, so the HUD stays off while the mask is only partly
        // closed.
        return p != null && MucitZirhi.tamSetMi(p)
                && MucitZirhi.maske(p.m_6844_(EquipmentSlot.CHEST), p.m_9236_().m_46467_(), 0) >= 1f;
    }

    /** Açılış ekranının ilerlemesi (1 = tamamlandı). */
    public static float acilisIlerleme() {
        if (acilis < 0) return 1f;
        // The boot sequence lasts 2200 ms, so 1100 ms after acilis gives 0.5.
        return Math.min(1f, (Util.m_137550_() - acilis) / 2200f);
    }

    public static float enerjiOrani(Player p) {
        // Energy over 2000, so a chestpiece holding 1000 gives 0.5.
        return MucitZirhi.enerji(p.m_6844_(EquipmentSlot.CHEST)) / 2000f;
    }

    private static Component yuzde(float oran) {
        return Component.m_237113_(String.valueOf(Math.round(oran * 100)));
    }

    private static Component k(String anahtar, Object... arg) {
        return Component.m_237110_("vega.evsaria." + anahtar, arg);
    }

    // ---- ana döngü: tarama, otomatik uyarılar, mesaj sırası, boyut değişimi ----

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Guvenli.calistir("VEGA istemci", Minecraft.m_91087_().f_91074_, VegaIstemci::tickIc);
    }

    private static void tickIc() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // With no player or world loaded, the session state is reset so the next load starts fresh
        // and the boot sequence plays again.
        if (p == null || mc.f_91073_ == null) {
            oncekiAktif = false;
            oncekiBoyut = null;
            mesajlar.clear();
            sira.clear();
            return;
        }
        if (kalanTarama > 0) kalanTarama--;
        if (kalanTamir > 0) kalanTamir--;
        if (kalanAcil > 0) kalanAcil--;
        if (kalanKalkan > 0) kalanKalkan--;
        if (kalanKalkanBek > 0) kalanKalkanBek--;

        boolean aktif = hudAktif(p);
        // baslat runs only on the tick where the HUD turns on, not while it stays on.
        if (aktif && !oncekiAktif) baslat(p);
        oncekiAktif = aktif;

        // Yatay ve dikey hız (blok/sn), yumuşatılarak
        Vec3 konum = p.m_20182_();
        // Jumps of 20 blocks or more in one tick, such as a teleport, are skipped so the speed
        // readout does not spike.
        if (oncekiKonum != null && konum.m_82557_(oncekiKonum) < 400) {
            Vec3 d = konum.m_82546_(oncekiKonum);
            // Per-tick movement times 20 gives blocks per second, then 25% of the gap is closed
            // each tick.
            hiz += ((float) d.m_165924_() * 20f - hiz) * 0.25f;
            dikey += ((float) d.f_82480_ * 20f - dikey) * 0.25f;
        }
        oncekiKonum = konum;

        if (aktif) tarayici(mc, p); else { hedef = null; radar = new ArrayList<>(); }
        optik(mc, p);
        // With the HUD off, pending lines are dropped. The dimension is still recorded, so a
        // change made while the HUD was off is not announced later.
        if (!aktif) { sira.clear(); oncekiBoyut = mc.f_91073_.m_46472_(); return; }

        // sıradaki mesajları akıt
        Iterator<Bekleyen> it = sira.iterator();
        // Entries are moved into a new list and added back after the loop, because soyle does not
        // touch sira.
        List<Bekleyen> yeni = new ArrayList<>();
        while (it.hasNext()) {
            Bekleyen b = it.next(); it.remove();
            if (b.tick() <= 1) soyle(b.metin(), b.uyari());
            else yeni.add(new Bekleyen(b.metin(), b.uyari(), b.tick() - 1));
        }
        sira.addAll(yeni);

        // boyut değişince kısa bir yorum
        ResourceKey<Level> boyut = mc.f_91073_.m_46472_();
        // The announcement is queued with a 30-tick delay. oncekiBoyut being null after a world
        // reset stops a first load from counting as a change.
        if (oncekiBoyut != null && !boyut.equals(oncekiBoyut)) {
            String alan = boyut == Level.f_46429_ ? "nether" : boyut == Level.f_46430_ ? "end"
                    : boyut == Level.f_46428_ ? "overworld" : "diger";
            sira.add(new Bekleyen(k("boyut." + alan), false, 30));
        }
        oncekiBoyut = boyut;

        // Warnings wait until the boot sequence has finished and are checked only on every fifth
        // player tick.
        if ((ayar & Vega.UYARI) != 0 && p.f_19797_ % 5 == 0 && acilisIlerleme() >= 1f) uyarilar(mc, p);
    }

    /** Bakılan hedefi ve etraftaki canlıları radara alır. */
    private static void tarayici(Minecraft mc, LocalPlayer p) {
        Vec3 goz = p.m_146892_();
        // Dürbün açıkken hedef taraması daha uzağa uzanır.
        Vec3 son = goz.m_82549_(p.m_20252_(1f).m_82490_(zoomda ? 192 : 64));
        // The look ray is first cut at the first block collider, so entities behind walls cannot
        // be picked as the target.
        BlockHitResult duvar = mc.f_91073_.m_45547_(
                new ClipContext(goz, son, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        son = duvar.m_82450_();
        EntityHitResult eh = ProjectileUtil.m_37287_(p, goz, son,
                new AABB(goz, son).m_82400_(1),
                varlik -> varlik instanceof LivingEntity && varlik != p && !varlik.m_5833_() && !varlik.m_20145_(),
                goz.m_82557_(son));
        // The nearest living entity along the cut ray becomes the target, excluding the player and
        // any entity the filter rejects.
        hedef = eh != null ? (LivingEntity) eh.m_82443_() : null;
        // Radar ve mermi listesi iki tikte bir yenilenir.
        if (p.f_19797_ % 2 != 0) return;
        java.util.List<float[]> r = new ArrayList<>();
        for (LivingEntity e : mc.f_91073_.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(RADAR_MENZIL),
                varlik -> varlik != p && varlik.m_6084_() && !varlik.m_5833_() && varlik.m_20280_(p) <= RADAR_MENZIL * RADAR_MENZIL)) {
            // Players are checked before Enemy, so a player is always kind 2.
            int tur = e instanceof Player ? 2 : e instanceof Enemy ? 1 : 0;
            r.add(new float[]{(float) (e.m_20185_() - p.m_20185_()),
                    (float) (e.m_20189_() - p.m_20189_()), tur, e == hedef ? 1f : 0f});
        }
        radar = r;

        // Bize doğru uçan mermilerin bakışa göre açıları
        java.util.List<Float> m = new ArrayList<>();
        Vec3 gozMerkezi = p.m_146892_();
        for (var pr : mc.f_91073_.m_45976_(Projectile.class, p.m_20191_().m_82400_(20))) {
            if (pr.m_19749_() == p) continue;
            Vec3 v = pr.m_20184_();
            if (v.m_82556_() < 0.09) continue; // yavaş mermiler sayılmaz
            Vec3 bize = gozMerkezi.m_82546_(pr.m_20182_());
            // Counts only projectiles moving within about 25.8 degrees of straight at the eye
            // (cosine 0.9). The near-zero check avoids normalizing a zero vector.
            if (bize.m_82556_() < 1e-3 || bize.m_82541_().m_82526_(v.m_82541_()) < 0.9) continue; // bize yönelmiyor
            // The angle of the eye seen from the projectile, plus 180, gives the direction the
            // projectile comes from. Subtracting the player's yaw makes it relative to the view.
            double aci = Math.toDegrees(Math.atan2(-bize.f_82479_, bize.f_82481_));
            float bagil = Mth.m_14177_((float) aci + 180f - p.m_146908_());
            m.add(bagil);
        }
        gelenMermiler = m;
    }

    private static void baslat(LocalPlayer p) {
        acilis = Util.m_137550_();
        sira.clear();
        if ((ayar & Vega.SES) != 0) ses(ModSounds.VEGA_ACILIS.get(), .6f);
        // Three boot lines are queued at delays of 12, 30 and 48 ticks. The first is released on
        // the same tick, because the flush runs right after baslat.
        sira.add(new Bekleyen(k("acilis.1", p.m_5446_()), false, 12));
        sira.add(new Bekleyen(k("acilis.2", yuzde(enerjiOrani(p)), yuzde(Vega.butunluk(p))), false, 30));
        sira.add(new Bekleyen(k("acilis.3", Component.m_237115_("vega.evsaria.mod." + guc)), false, 48));
    }

    private static void uyar(LocalPlayer p, String anahtar, int bekleme, boolean uyari, Object... arg) {
        uyarKilitli(p, anahtar, anahtar, bekleme, uyari, arg);
    }

    private static void uyarKilitli(LocalPlayer p, String kilit, String anahtar, int bekleme, boolean uyari, Object... arg) {
        Integer son = sonUyari.get(kilit);
        // Suppresses the warning while fewer than bekleme ticks have passed since the last one. If
        // the tick counter is now below the stored value, the warning fires anyway.
        if (son != null && p.f_19797_ - son < bekleme && p.f_19797_ >= son) return;
        sonUyari.put(kilit, p.f_19797_);
        soyle(k("uyari." + anahtar, arg), uyari);
    }

    private static void uyarilar(Minecraft mc, LocalPlayer p) {
        // The checks below are skipped for players that the two player-state checks exclude.
        if (p.m_7500_() || p.m_5833_()) return;
        float can = p.m_21223_() / p.m_21233_();
        // Health at 35% or less warns at most every 300 ticks, showing the rounded percentage.
        if (can <= 0.35f) uyar(p, "can", 300, true, yuzde(can));
        float en = enerjiOrani(p);
        if (en <= 0f) uyar(p, "enerji_bitti", 400, true);
        else if (en <= 0.2f) uyar(p, "enerji", 600, true, yuzde(en));
        if (Vega.butunluk(p) <= 0.25f) uyar(p, "zirh", 900, true, yuzde(Vega.butunluk(p)));
        if (p.m_6060_() && !p.m_5825_()) uyar(p, "ates", 200, true);
        if (p.m_5842_()) uyar(p, "su", 1200, false);
        if (p.m_20186_() > 250) uyar(p, "irtifa", 6000, false, Component.m_237113_(String.valueOf((int) p.m_20186_())));
        // Bize doğru uçan mermi uyarısı
        Vec3 goz = p.m_146892_();
        for (var m : mc.f_91073_.m_45976_(Projectile.class, p.m_20191_().m_82400_(16))) {
            if (m.m_19749_() == p) continue;
            Vec3 v = m.m_20184_();
            // Yavaş mermi uyarı yapmaz.
            if (v.m_82556_() < 0.09) continue;
            Vec3 bize = goz.m_82546_(m.m_20182_());
            // Uses a stricter cone than the radar, about 21.6 degrees (cosine 0.93). One matching
            // projectile is enough, and the loop then stops.
            if (bize.m_82556_() < 1e-3 || bize.m_82541_().m_82526_(v.m_82541_()) < 0.93) continue; // bize yönelmiyor
            uyar(p, "mermi", 60, true);
            break;
        }
        for (LivingEntity e : mc.f_91073_.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(40), varlik -> varlik != p && varlik.m_6084_())) {
            double d2 = e.m_20280_(p);
            // Squared distances: a creeper within 6 blocks, a non-player with 100 or more max
            // health within 40 blocks, a player within 24 blocks.
            if (e instanceof Creeper && d2 < 36) uyar(p, "creeper", 200, true);
            else if (!(e instanceof Player) && e.m_21233_() >= 100f && d2 < 1600)
                uyar(p, "tehdit", 1200, true, e.m_5446_(), Component.m_237113_(String.valueOf((int) Math.sqrt(d2))));
            else if (e instanceof Player o && d2 < 576) {
                Guc g = Gucler.aktif(o);
                // Her kahraman için uyarı ayrı kilitlenir.
                if (g != null) uyarKilitli(p, "kahraman." + o.m_20148_(), "kahraman", 2400, false, o.m_5446_(),
                        Component.m_237115_("hud.evsaria.guc." + g.ad));
            }
        }
        if (p.m_150110_().f_35935_) {
            // uçarken 14 blok aşağıya kadar lav ara
            BlockPos.MutableBlockPos bp = p.m_20183_().m_122032_();
            // Walks down block by block. It warns and stops at the first lava, and stops silently
            // at the first block that fails the emptiness check.
            for (int i = 0; i < 14; i++) {
                bp.m_122184_(0, -1, 0);
                if (mc.f_91073_.m_6425_(bp).m_205070_(FluidTags.f_13132_)) { uyar(p, "lav", 400, true); return; }
                if (!mc.f_91073_.m_8055_(bp).m_60795_()) return; // katı zemine varıldı, lav yok
            }
        }
    }
}
