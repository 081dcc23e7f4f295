package com.evsaria.guc;

import com.evsaria.Ayarlar;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Guc {
    /**
     * F/H/C are 3–5. tus % 3 sends them to r/g/v, but ANAHTAR[tus] gives them their own cooldown
     * key.
     */
    public static final int R = 0, G = 1, V = 2, F = 3, H = 4, C = 5; // F/H/C = ikinci set
    private static final String[] ANAHTAR = {"SonR", "SonG", "SonV", "SonF", "SonH", "SonC"}; // tuş indeksiyle aynı

    /** İkinci seçeneği olan güçler ve bunun hangi tuşlarda (r/g/v) olduğu. */
    private static final Map<String, String> IKINCILER = Map.ofEntries(
            Map.entry("kurt", "r"),
            Map.entry("ejder", "r"),
            Map.entry("boyut", "rgv"),
            Map.entry("taklitci", "rgv"),
            Map.entry("ritim", "rg"),
            Map.entry("hiz", "rg"),
            Map.entry("kaos", "rg"),
            Map.entry("ahtapot", "rg"),
            Map.entry("alaz", "rgv"),
            Map.entry("obur", "rg"),
            Map.entry("bekci", "rg"),
            Map.entry("ruya", "r"),
            Map.entry("yemin", "rg"),
            Map.entry("runa", "r"),
            Map.entry("bazalt", "r")
    );
    /** İkinci set şu an çalıştırılıyor mu? kullan() içinde ikinciIle ile ayarlanır. */
    private static boolean ikinci;
    /**
     * Returns the flag set by ikinciIle. It is only meaningful inside that call.
     */
    public static boolean alt(Player p) { return ikinci; }

    /** Bu güçte verilen tuşun (0-2) ikinci seçeneği var mı? */
    public boolean ikinciVar(int tus) {
        String s = IKINCILER.get(ad);
        // tus must be 0–2 and is mapped to 'r', 'g' or 'v'. Powers missing from IKINCILER have no
        // second option.
        return s != null && tus >= 0 && tus < 3 && s.indexOf("rgv".charAt(tus)) >= 0;
    }

    /** Çalışma süresince ikinci bayrağını ayarlar, ardından eski değerine döndürür. */
    protected static void ikinciIle(boolean b, Runnable r) { boolean once = ikinci; ikinci = b; try { r.run(); } finally { ikinci = once; } }

    public final String ad;
    public final int renk;
    private final int[] bekleme; // r,g,v (tik)

    protected Guc(String ad, int renk, int rBekleme, int gBekleme, int vBekleme) {
        this.ad = ad;
        this.renk = renk;
        this.bekleme = new int[]{rBekleme, gBekleme, vBekleme};
    }

    protected abstract ItemStack kendiKaynak(Player p);

    /** Gücün kendi eşyası; yoksa taklitçinin kopya kaynağı. */
    public final ItemStack kaynak(Player p) {
        ItemStack s = kendiKaynak(p);
        // An empty own item falls back to the taklitci copy source.
        return s.m_41619_() ? TaklitciGucu.kopyaKaynagi(p, ad) : s;
    }

    /** Kendi eşyası yok ama kopya kaynağı var mı? */
    public boolean kopyaMi(Player p) { return kendiKaynak(p).m_41619_() && !kaynak(p).m_41619_(); }

    /** Güç açık ve kaynağı var mı? */
    public boolean aktifMi(Player p) { return acik() && !kaynak(p).m_41619_(); }

    /** Bu güç ayarlarda açık mı? */
    public boolean acik() { return Ayarlar.kahramanAcik(ad); }

    /** Genel yetenek panelinde gösterilsin mi? Varsayılan true. */
    public boolean genelPanel() { return true; }

    // --- Taklitçi köprüsü ve yaşam döngüsü (varsayılanlar boş) ---
    /** Taklitçi bu gücü kopyalarken hazırlık. */
    public void taklitHazirla(ServerPlayer p) {}
    /** Taklitçi bu gücü bıraktığında. */
    public void birak(ServerPlayer p) {}
    /** Gücün pasif etkisi. */
    public void pasif(ServerPlayer p, ItemStack kaynak) {}
    /** Sunucu tikinde çağrılır. */
    public void sunucuTick(MinecraftServer server) {}
    /** Güce ait tüm durumu siler. */
    public void sifirla() {}
    public void cikis(ServerPlayer p) {}
    /** G tuşu şarjlı mı? Varsayılan false. */
    public boolean gSarjli(net.minecraft.world.entity.player.Player p) { return false; }
    /** Şarjlı tuş bırakılınca çağrılır; varsayılan oranı yok sayıp normal kullanır. */
    public void sarjliKullan(ServerPlayer p, int tus, float oran) { kullan(p, tus); }

    // --- Ekran için değerler (varsayılanlar: gösterilecek bir şey yok) ---
    /** Ekranda gösterilecek değer; null ise yok. */
    public String hudDeger(Player p, ItemStack kaynak) { return null; }
    /** Dolum oranı; negatifse şerit çizilmez. */
    public float hudOran(Player p, ItemStack kaynak, float pt) { return -1f; }
    /** Dolum rengi; varsayılan güç rengi. */
    public int hudRenk(Player p, ItemStack kaynak, float pt) { return renk; }
    /** Düşme hasarına karşı koruma var mı? */
    public boolean dusmeKorumasi(Player p) { return false; }

    protected abstract boolean r(ServerPlayer p, ItemStack kaynak);

    protected abstract boolean g(ServerPlayer p, ItemStack kaynak);

    protected abstract boolean v(ServerPlayer p, ItemStack kaynak);

    /** Bekleme anahtarı; taklitçi maskesindeki kopya için "Kopya" önekli. */
    private String anahtar(ItemStack s, int tus) {
        // The "Kopya" prefix keeps a copied power's cooldowns apart from the mask's own taklitci
        // keys stored on the same stack.
        return !"taklitci".equals(ad) && TaklitciGucu.maskeMi(s)
                ? "Kopya" + ANAHTAR[tus] : ANAHTAR[tus];
    }

    public void kullan(ServerPlayer p, int tus) {
        ItemStack s = kaynak(p);
        if (s.m_41619_()) return;
        // Second-set keys without a second option are ignored silently, and no cooldown is set.
        if (tus >= 3 && !ikinciVar(tus - 3)) return; // ikinci seçeneği olmayan tuşu yok say
        int kalan = kalan(s, p.m_9236_(), tus);
        if (kalan > 0) {
            // Rounds remaining ticks up to seconds. For example, 21 ticks shows as 2 and 20 shows
            // as 1.
            p.m_5661_(Component.m_237110_("message.evsaria.yetenek_bekliyor", (kalan + 19) / 20).m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // A one-element array, because the lambda cannot assign a local variable.
        final boolean[] kullanildi = {false};
        ikinciIle(tus >= 3, () -> kullanildi[0] = switch (tus % 3) {
            case 0 -> r(p, s);
            case 1 -> g(p, s);
            default -> v(p, s);
        });
        // The time is stored only when the ability reports success and p.m_7500_() is false.
        if (kullanildi[0] && !p.m_7500_()) {
            s.m_41784_().m_128356_(anahtar(s, tus), p.m_9236_().m_46467_());
        }
    }

    /** Beklemeyi şimdiden başlatır. */
    public void beklet(ServerPlayer p, int tus) {
        ItemStack s = kaynak(p);
        if (s.m_41619_() || p.m_7500_()) return;
        s.m_41784_().m_128356_(anahtar(s, tus), p.m_9236_().m_46467_());
    }

    /**
     * Both sets use the same base duration (tus % 3), scaled and rounded. For example, 240 × 0.5 =
     * 120.
     */
    public int bekleme(int tus) { return (int) Math.round(bekleme[tus % 3] * Ayarlar.beklemeCarpani()); }

    public int kalan(ItemStack s, net.minecraft.world.level.Level level, int tus) {
        String k = anahtar(s, tus);
        // A missing tag or key means no cooldown.
        if (!s.m_41782_() || !s.m_41783_().m_128441_(k)) return 0;
        long gecen = level.m_46467_() - s.m_41783_().m_128454_(k);
        int b = bekleme(tus);
        // Clamped to 0..b, so a stored time later than now still waits at most b ticks.
        return (int) Math.max(0, Math.min(b, b - gecen));
    }

    /** Ek yetenekler için etikete göre ayrı bekleme (SonEk<ad>); true ise çalıştırılabilir. */
    protected static boolean ekBekleme(net.minecraft.server.level.ServerPlayer p, ItemStack s, String ad, int tick) {
        if (p.m_7500_()) return true;
        String k = "SonEk" + ad;
        long t = p.m_9236_().m_46467_();
        int b = (int) Math.round(tick * Ayarlar.beklemeCarpani()); // beklemelerle aynı çarpan
        // Checking and starting are one step: a passing call stores the current time at once.
        if (s.m_41782_() && s.m_41783_().m_128441_(k) && t - s.m_41783_().m_128454_(k) < b) {
            long kalan = b - (t - s.m_41783_().m_128454_(k));
            p.m_5661_(Component.m_237110_("message.evsaria.yetenek_bekliyor", (kalan + 19) / 20).m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        s.m_41784_().m_128356_(k, t);
        return true;
    }

    /** Varlığı, hangi boyutta olursa olsun arar (kurulan mayınlar gibi). */
    protected static net.minecraft.world.entity.Entity varlikBul(net.minecraft.server.level.ServerLevel l, int id) {
        for (net.minecraft.server.level.ServerLevel s : l.m_7654_().m_129785_()) {
            net.minecraft.world.entity.Entity e = s.m_6815_(id);
            if (e != null) return e;
        }
        return null;
    }

    /** Tutulan düşen bloğa, bulunursa, yerçekimini geri verir; blok havada asılı kalmaz. */
    protected static void yercekimiVer(MinecraftServer server, net.minecraft.resources.ResourceKey<Level> boyut, int id) {
        net.minecraft.server.level.ServerLevel l = server == null ? null : server.m_129880_(boyut);
        if (l != null && l.m_6815_(id) instanceof net.minecraft.world.entity.item.FallingBlockEntity fb) fb.m_20242_(false);
    }

    /** Eylem çubuğunda gri bir mesaj gösterir. */
    protected static void mesaj(Player p, String anahtar) {
        p.m_5661_(Component.m_237115_("message.evsaria." + anahtar).m_130940_(ChatFormatting.GRAY), true);
    }
}
