package com.evsaria;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import konsol.Dunya;
import konsol.Konsol;
import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Testlerin konsolu: JVM başına bir kez açılır; satırları çalıştırır, dünyayı temiz başlangıca döndürür. */
public final class Konsoldan {
    private static Konsol konsol;
    private static Path dizin;
    private static boolean ayarDegisti;

    private Konsoldan() { }

    public static synchronized Konsol konsol() {
        if (konsol == null) {
            try {
                dizin = Files.createTempDirectory("evsaria_konsol");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            konsol = new Konsol(dizin);
        }
        return konsol;
    }

    /** Konsolun çalışma dizini (serverconfig/ burada). */
    public static Path dizin() {
        konsol();
        return dizin;
    }

    /** Satırları sırayla çalıştırır, yazdıklarını döndürür. */
    public static String yap(String... satirlar) {
        StringBuilder s = new StringBuilder();
        for (String satir : satirlar) s.append(konsol().calistir(satir));
        return s.toString();
    }

    /** status çıktısının envanter satırlarında bir eşyanın toplam adedi. */
    public static int adet(String durum, String esya) {
        int n = 0;
        for (String satir : durum.split("\n")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^slot \\d+\\*?: (?:(\\d+) )?" + java.util.regex.Pattern.quote(esya) + "\\b").matcher(satir);
            if (m.find()) n += m.group(1) == null ? 1 : Integer.parseInt(m.group(1));
        }
        return n;
    }

    /** Sunucu ayarında bir anahtarı değiştirir ve ayarları yeniden yükler (sonraki açılışın okuyacağı gibi). */
    public static void ayar(String anahtar, String deger) {
        Path p = dizin().resolve("serverconfig/evsaria-server.toml");
        try {
            String s = Files.readString(p);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^(\\s*" + java.util.regex.Pattern.quote(anahtar) + " = ).*$").matcher(s);
            if (!m.find()) throw new IllegalArgumentException("ayar yok: " + anahtar);
            Files.writeString(p, m.replaceFirst("$1" + java.util.regex.Matcher.quoteReplacement(deger)));
            ayarDegisti = true;
            konsol().yukleyici.ayarlariYukle();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Temiz başlangıç: diğer oyuncular çıkar, Dev yeniden girer (modun çıkış temizliği çalışır), yaratıklar
     * ve konan bloklar kalkar; Dev doğma noktasında, tam can ve açlıkla, hayatta kalma kipinde, envanteri ve
     * etkileri boş.
     */
    public static void temizle() {
        Konsol k = konsol();
        if (ayarDegisti) { // değiştirilen ayar dosyası silinir, varsayılanlar yeniden yazılır
            try {
                Files.delete(dizin.resolve("serverconfig/evsaria-server.toml"));
                k.yukleyici.ayarlariYukle();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ayarDegisti = false;
        }
        for (KeyMapping m : k.mc.f_91066_.tuslar) {
            m.m_7249_(false);
            while (m.m_90859_()) { }
        }
        k.mc.m_91152_(null);
        // Sunucu kapanışı gibi: modun durağan kuyrukları (gecikmeli yetenekler, kuyular, çarpmalar) boşalır
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppingEvent(k.sunucu));
        for (String ad : new ArrayList<>(k.oyuncular.keySet())) k.cikis(ad);
        k.sunucu.m_6846_().kayitlar.clear(); // her test yeni bir dünyada yeni oyuncularla başlar
        for (ServerLevel l : k.sunucu.m_129785_()) for (Entity e : l.varliklar()) if (!(e instanceof Player)) e.m_146870_();
        Dunya.sifirla(k);
        k.dunya.m_8606_(0, 0, false, false);
        var p = k.giris("Dev", 4);
        var env = p.m_150109_();
        for (var b : java.util.List.of(env.f_35974_, env.f_35975_, env.f_35976_)) b.replaceAll(s -> net.minecraft.world.item.ItemStack.f_41583_);
        env.f_35977_ = 0;
        p.m_21219_();
        p.m_21153_(p.m_21233_());
        p.m_36324_().m_38705_(20);
        p.m_36324_().m_38717_(5.0F);
        k.esitle();
        k.bosalt();
    }
}
