package com.evsaria;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Özellik başına çökme yalıtımı. Bir özelliğin hatası ana döngüyü
 * öldürmemelidir: hata veren özellik bildirilir ve kalıcı olarak devre dışı
 * bırakılır; diğerleri çalışmaya devam eder.
 */
public final class Guvenli {
    private Guvenli() {
    }

    // aynı özelliğin aynı hata türünü bir kez bildir
    private static final Set<String> bildirilenler = new HashSet<>();
    // hata vermiş, kapatılmış özellikler
    private static final Set<String> kapatilanlar = ConcurrentHashMap.newKeySet();

    /**
     * İşi çalıştırır; hata olursa özelliği kapatır ve hatayı bir kez bildirir
     * (oyuncu verilmişse ona da mesaj gönderilir).
     */
    public static void calistir(String ozellik, @Nullable Player bildir, Runnable is) {
        if (kapatilanlar.contains(ozellik)) {
            return; // bu özellik devre dışı
        }
        try {
            is.run();
        } catch (Throwable hata) {
            kapatilanlar.add(ozellik);
            bildir(ozellik, bildir, hata);
        }
    }

    /**
     * Bir kez bildir: konsola tam yığın, oyuncuya kendi kodumuzdaki ilk satır
     * ve yığının ilk birkaç satırı.
     */
    public static synchronized void bildir(String ozellik, @Nullable Player oyuncu, Throwable hata) {
        String anahtar = ozellik + ":" + hata.getClass().getName();
        if (!bildirilenler.add(anahtar)) {
            return; // zaten bildirilmiş
        }
        System.err.println("[Starshard] HATA (" + ozellik + "):");
        hata.printStackTrace();
        if (oyuncu != null) {
            StackTraceElement yer = bizimSatir(hata);
            StringBuilder iz = new StringBuilder();
            StackTraceElement[] satirlar = hata.getStackTrace();
            for (int i = 0; i < Math.min(3, satirlar.length); i++) {
                String sinif = satirlar[i].getClassName();
                iz.append("\n  ").append(sinif.substring(sinif.lastIndexOf('.') + 1))
                 .append('.').append(satirlar[i].getMethodName())
                 .append(':').append(satirlar[i].getLineNumber());
            }
            oyuncu.m_5661_(Component
                    .m_237113_("[Starshard] Error (feature disabled) - " + ozellik + ": " + hata +
                            (yer != null ? " @ " + yer.getFileName() + ":" + yer.getLineNumber() : "") + iz)
                    .m_130940_(ChatFormatting.RED), false);
        }
    }

    /**
     * Neden zincirinde {@code com.evsaria} paketine ait ilk yığın satırı.
     */
    @Nullable
    private static StackTraceElement bizimSatir(Throwable hata) {
        for (Throwable t = hata; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.evsaria")) {
                    return e;
                }
            }
        }
        return null;
    }
}
