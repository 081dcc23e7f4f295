// Stand-in for the host: the console's `jei` action, running the mod's JEI plugins as JEI would and printing
// what they registered.
package konsol;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiKaydi;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class JeiEylemi {
    private static final String ISARET = "Lmezz/jei/api/JeiPlugin;";

    public static void kaydet() {
        Konsol.EYLEMLER.put("jei", (k, a) -> k.yaz(calistir(Class.forName(Konsol.MOD_SINIFI)).stripTrailing()));
    }

    /** Runs every @JeiPlugin class found beside the given class, in JEI's order, and returns the report. */
    public static String calistir(Class<?> modSinifi) {
        StringBuilder sb = new StringBuilder();
        List<String> adlar;
        try {
            adlar = eklentiler(modSinifi);
        } catch (Exception e) {
            return "jei: cannot scan for plugins: " + e + "\n";
        }
        if (adlar.isEmpty()) sb.append("jei: no @JeiPlugin class\n");
        for (String ad : adlar) {
            try {
                Class<?> c = Class.forName(ad, true, modSinifi.getClassLoader());
                if (c.getAnnotation(JeiPlugin.class) == null) continue;
                IModPlugin p = (IModPlugin) c.getDeclaredConstructor().newInstance();
                JeiKaydi k = new JeiKaydi();
                // JEI also calls a plugin's other register methods, such as those for item
                // subtypes, GUI handlers and recipe transfer handlers; none of those run here, so
                // anything a plugin registers there is missing from the report.
                p.registerCategories(k);
                p.registerRecipes(k);
                p.registerRecipeCatalysts(k);
                p.onRuntimeAvailable(k);
                sb.append("plugin ").append(p.getPluginUid()).append(" (").append(ad).append(")\n");
                yaz(k, sb);
            } catch (Throwable e) {
                Throwable t = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
                sb.append("! plugin ").append(ad).append(": ").append(t).append('\n');
            }
        }
        return sb.toString();
    }

    private static void yaz(JeiKaydi k, StringBuilder sb) {
        List<RecipeType<?>> turler = new ArrayList<>();
        for (IRecipeCategory<?> kat : k.kategoriler) {
            RecipeType<?> tur = kat.getRecipeType();
            turler.add(tur);
            List<Object> l = k.tarifler.getOrDefault(tur, List.of());
            sb.append("category ").append(tur.getUid()).append(" \"").append(kat.getTitle().getString()).append("\", background ")
              .append(kat.getBackground()).append(", icon ").append(kat.getIcon()).append(": ").append(l.size()).append(" recipes\n");
            for (Object r : l) sb.append("  ").append(tarif(kat, r)).append('\n');
        }
        k.tarifler.forEach((t, l) -> { if (!turler.contains(t)) sb.append("! ").append(l.size()).append(" recipes of ")
                .append(t.getUid()).append(" have no category\n"); });
        k.katalizorler.forEach((t, l) -> sb.append(turler.contains(t) ? "" : "! ").append("catalyst ").append(t.getUid())
                .append(": ").append(l.stream().map(JeiEylemi::esya).collect(Collectors.joining(", "))).append('\n'));
        for (JeiKaydi.Bilgi b : k.bilgiler)
            sb.append("info ").append(b.malzeme() instanceof ItemStack s ? esya(s) : b.malzeme()).append(": ")
              .append(b.satirlar().stream().map(Component::getString).collect(Collectors.joining(" / "))).append('\n');
        sb.append("hidden ").append(k.gizli.size()).append(": ").append(k.gizli.stream()
                .map(o -> o instanceof ItemStack s ? esya(s) : String.valueOf(o)).collect(Collectors.joining(", "))).append('\n');
    }

    /** One recipe laid out by its category: id = outputs <- x,y inputs | ... */
    @SuppressWarnings("unchecked")
    private static String tarif(IRecipeCategory<?> kat, Object r) {
        JeiKaydi.Duzen d = new JeiKaydi.Duzen();
        ((IRecipeCategory<Object>) kat).setRecipe(d, r, new IFocusGroup() {});
        List<String> cikti = new ArrayList<>(), girdi = new ArrayList<>();
        for (JeiKaydi.Yuva y : d.yuvalar) {
            String e = y.esyalar.stream().map(JeiEylemi::esya).collect(Collectors.joining("/"));
            if (y.rol == mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT) cikti.add(e);
            else girdi.add(y.x + "," + y.y + " " + e);
        }
        String id = r instanceof net.minecraft.world.item.crafting.Recipe<?> t ? t.m_6423_().toString() : r.toString();
        return id + " = " + String.join(", ", cikti) + " <- " + String.join(" | ", girdi);
    }

    private static String esya(ItemStack s) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return (s.m_41613_() > 1 ? s.m_41613_() + " " : "") + (id == null ? s.m_41720_().toString() : id.toString());
    }

    /** Class names that carry @JeiPlugin, found in the class folder or jar of the given class. */
    private static List<String> eklentiler(Class<?> sinif) throws Exception {
        // JEI on Forge finds its plugins through the mod loader's annotation scan data; here the
        // raw class bytes are searched for the annotation's descriptor text instead, and each
        // class that matches is checked again once it is loaded.
        String kaynak = sinif.getName().replace('.', '/') + ".class";
        URL url = sinif.getClassLoader().getResource(kaynak);
        TreeSet<String> adlar = new TreeSet<>();
        if (url == null) return List.of();
        if (url.getProtocol().equals("jar")) {
            try (JarFile jar = ((java.net.JarURLConnection) url.openConnection()).getJarFile()) {
                for (JarEntry g : Collections.list(jar.entries()))
                    if (g.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(g)) {
                        if (isaretli(in.readAllBytes())) adlar.add(ad(g.getName()));
                    }
            }
        } else {
            Path kok = Paths.get(url.toURI());
            for (int i = 0; i < kaynak.split("/").length; i++) kok = kok.getParent();
            final Path k = kok;
            try (Stream<Path> s = Files.walk(k)) {
                for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator)
                    if (isaretli(Files.readAllBytes(p))) adlar.add(ad(k.relativize(p).toString()));
            }
        }
        return new ArrayList<>(adlar);
    }

    private static boolean isaretli(byte[] b) { return new String(b, StandardCharsets.ISO_8859_1).contains(ISARET); }

    private static String ad(String yol) { return yol.replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.'); }
}
