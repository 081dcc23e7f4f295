// Stand-in for the host: net.minecraftforge.common.ForgeConfigSpec (values read from a TOML file).
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> degerler;
    private final Map<List<String>, String> bolumYorumlari;

    private ForgeConfigSpec(List<ConfigValue<?>> degerler, Map<List<String>, String> bolumYorumlari) {
        this.degerler = degerler;
        this.bolumYorumlari = bolumYorumlari;
    }

    /**
     * Reads every value from the TOML file; a missing, mistyped or out-of-range value takes its default
     * and the file is written back (with the comments) when anything was missing. Returns true when written.
     */
    public boolean yukle(Path yol) throws java.io.IOException {
        Files.createDirectories(yol.toAbsolutePath().getParent());
        boolean yazilacak = !Files.exists(yol);
        CommentedConfig okunan = TomlFormat.newConfig();
        if (!yazilacak) TomlFormat.instance().createParser().parse(yol, okunan, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        // Written again in the spec's order, with its comments; keys not in the spec are dropped.
        CommentedConfig yeni = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> d : degerler) {
            Object o = okunan.get(d.yol);
            Object uygun = o == null ? null : d.uyarla(o);
            if (uygun == null) {
                uygun = d.varsayilan;
                yazilacak = true;
            }
            d.ata(uygun);
            yeni.set(d.yol, uygun);
            if (d.yorum != null) yeni.setComment(d.yol, d.yorum);
        }
        bolumYorumlari.forEach(yeni::setComment);
        if (yazilacak) TomlFormat.instance().createWriter().write(yeni, yol, WritingMode.REPLACE);
        return yazilacak;
    }

    public static class Builder {
        private final List<String> yol = new ArrayList<>();
        private final List<ConfigValue<?>> degerler = new ArrayList<>();
        private final Map<List<String>, String> bolumYorumlari = new LinkedHashMap<>();
        private String yorum;

        public Builder comment(String... satirlar) {
            this.yorum = String.join("\n", satirlar);
            return this;
        }

        /**
         * A dotted name stays a single section here, whereas Forge splits the path on dots into
         * nested sections.
         */
        public Builder push(String ad) {
            yol.add(ad);
            if (yorum != null) bolumYorumlari.put(List.copyOf(yol), yorum);
            yorum = null;
            return this;
        }

        public Builder pop() {
            if (yol.isEmpty()) throw new IllegalArgumentException("Attempted to pop a section that was not pushed");
            yol.remove(yol.size() - 1);
            return this;
        }

        /**
         * The name becomes one key even if it contains dots, unlike Forge's define, which splits
         * it on dots into a nested path.
         */
        private <V extends ConfigValue<?>> V ekle(V d, String ad, String aralik) {
            d.yol = new ArrayList<>(yol);
            d.yol.add(ad);
            d.yorum = aralik == null ? yorum : (yorum == null ? aralik : yorum + "\n" + aralik);
            yorum = null;
            degerler.add(d);
            return d;
        }

        public BooleanValue define(String ad, boolean varsayilan) {
            return ekle(new BooleanValue(varsayilan), ad, null);
        }

        public IntValue defineInRange(String ad, int varsayilan, int en, int enCok) {
            return ekle(new IntValue(varsayilan, en, enCok), ad, "Range: " + en + " ~ " + enCok);
        }

        public DoubleValue defineInRange(String ad, double varsayilan, double en, double enCok) {
            return ekle(new DoubleValue(varsayilan, en, enCok), ad, "Range: " + en + " ~ " + enCok);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(degerler), new LinkedHashMap<>(bolumYorumlari));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> yol;
        String yorum;
        final T varsayilan;
        private final Predicate<Object> gecerli;
        private T deger;
        private boolean yuklu;

        ConfigValue(T varsayilan, Predicate<Object> gecerli) {
            this.varsayilan = varsayilan;
            this.gecerli = gecerli;
        }

        /** The read value in this value's type, or null when it does not fit. */
        Object uyarla(Object okunan) { return gecerli.test(okunan) ? okunan : null; }

        @SuppressWarnings("unchecked")
        void ata(Object v) {
            deger = (T) v;
            yuklu = true;
        }

        @Override
        public T get() {
            if (!yuklu) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return deger;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean varsayilan) { super(varsayilan, v -> v instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int varsayilan, int en, int enCok) {
            super(varsayilan, v -> (v instanceof Integer || v instanceof Long)
                    && ((Number) v).longValue() >= en && ((Number) v).longValue() <= enCok);
        }

        @Override
        Object uyarla(Object okunan) { return super.uyarla(okunan) == null ? null : ((Number) okunan).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double varsayilan, double en, double enCok) {
            super(varsayilan, v -> v instanceof Number n && n.doubleValue() >= en && n.doubleValue() <= enCok);
        }

        @Override
        Object uyarla(Object okunan) { return super.uyarla(okunan) == null ? null : ((Number) okunan).doubleValue(); }
    }
}
