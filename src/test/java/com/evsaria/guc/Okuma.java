package com.evsaria.guc;

import static com.evsaria.Konsoldan.yap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Güç testleri için konsolun yazdıklarını okur: varlıkların yeri ve canı. */
final class Okuma {
    private Okuma() { }

    /** "entities" satırından okunan bir varlık; can canlı değilse -1. */
    record Varlik(int id, String tur, double x, double y, double z, float can) { }

    private static final Pattern SATIR = Pattern.compile(
            "(?m)^(\\d+) (\\S+) at (\\S+) (\\S+) (\\S+)(?: (?!health)\\w+)?(?: health (\\S+)/)?");

    /** Konumu verilen varlığı doğurur ve bir tik yere oturtur; kimliğini döndürür. */
    static int dogur(String tur, double x, double y, double z) {
        Matcher m = Pattern.compile("spawned (\\d+)").matcher(yap("spawn " + tur + " " + x + " " + y + " " + z, "tick"));
        if (!m.find()) throw new AssertionError("doğmadı: " + tur);
        return Integer.parseInt(m.group(1));
    }

    /** Kimliği verilen varlık; yoksa null. */
    static Varlik varlik(int id) {
        Matcher m = SATIR.matcher(yap("entities"));
        while (m.find()) if (Integer.parseInt(m.group(1)) == id) return oku(m);
        return null;
    }

    /** Türü verilen ilk varlık; yoksa null. */
    static Varlik ilk(String tur) {
        Matcher m = SATIR.matcher(yap("entities"));
        while (m.find()) if (m.group(2).equals(tur)) return oku(m);
        return null;
    }

    /** Adı verilen oyuncunun varlık kimliği. */
    static int oyuncu(String ad) {
        Matcher m = Pattern.compile("(?m)^(\\d+) minecraft:player at \\S+ \\S+ \\S+ " + ad + " ").matcher(yap("entities"));
        if (!m.find()) throw new AssertionError("oyuncu yok: " + ad);
        return Integer.parseInt(m.group(1));
    }

    /** Türü verilen varlıkların sayısı. */
    static long sayi(String tur) {
        return SATIR.matcher(yap("entities")).results().filter(m -> m.group(2).equals(tur)).count();
    }

    private static Varlik oku(Matcher m) {
        return new Varlik(Integer.parseInt(m.group(1)), m.group(2), Double.parseDouble(m.group(3)),
                Double.parseDouble(m.group(4)), Double.parseDouble(m.group(5)),
                m.group(6) == null ? -1 : Float.parseFloat(m.group(6)));
    }

    static float can(int id) { return varlik(id).can(); }

    /** Durum satırındaki oyuncu konumu (x, y, z). */
    static double[] konum() {
        Matcher m = Pattern.compile("pos (\\S+) (\\S+) (\\S+)").matcher(yap("status"));
        if (!m.find()) throw new AssertionError("konum yok");
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }
}
