// Stand-in for the host: the mod loader (FML's part): builds the @Mod class, registers its subscribers,
// fills the registries, fires the MOD bus setup events, loads the configs and registers the commands.
package konsol;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.OlayYolu;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Yukleyici {
    /** Registries in the order their RegisterEvent fires (vanilla's order; blocks before items). */
    private static final List<String> KAYIT_SIRASI = List.of("sound_event", "fluid", "mob_effect", "block",
            "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type", "menu",
            "recipe_type", "recipe_serializer", "attribute", "creative_mode_tab");
    private static final String ABONE = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** The command tree the mod's RegisterCommandsEvent filled. */
    public static final CommandDispatcher<CommandSourceStack> KOMUTLAR = new CommandDispatcher<>();

    public final Path dizin;
    public String modId;
    public Object mod;
    public IEventBus modYolu;
    public final List<String> aboneler = new ArrayList<>();
    public final List<Path> ayarDosyalari = new ArrayList<>();
    public final List<String> hatalar = new ArrayList<>();
    private String adim = "";

    public Yukleyici(Path dizin) { this.dizin = dizin.toAbsolutePath().normalize(); }

    /** Loads the mod whose @Mod class is given, every step in Forge's order. */
    public void yukle(String modSinifi) {
        FMLPaths.oyunDizini = dizin;
        Class<?> sinif;
        try {
            // The class is found without running its static initialisers, so they first run at
            // construction.
            sinif = Class.forName(modSinifi, false, Yukleyici.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Mod class not found: " + modSinifi, e);
        }
        Mod m = sinif.getAnnotation(Mod.class);
        // A class without @Mod still loads here under the id "minecraft", where FML only builds
        // classes that carry @Mod.
        modId = m != null ? m.value() : "minecraft";
        OlayYolu yol = new OlayYolu(modId);
        yol.hataIsleyici = this::dinleyiciHatasi;
        modYolu = yol;
        FMLJavaModLoadingContext.get().modYolu = yol;
        ModLoadingContext.get().modId = modId;
        OlayYolu forge = (OlayYolu) MinecraftForge.EVENT_BUS;
        var oncekiIsleyici = forge.hataIsleyici;
        forge.hataIsleyici = this::dinleyiciHatasi;

        // Each step records its error and loading continues with the next step, where FML stops
        // and reports the failures.
        adim("construct " + sinif.getSimpleName(), () -> mod = sinif.getDeclaredConstructor().newInstance());
        adim("event bus subscribers", () -> abonele(sinif));
        List<ForgeRegistry<?>> kayitlar = new ArrayList<>();
        for (String k : KAYIT_SIRASI) kayitlar.add(ForgeRegistry.adla(new ResourceLocation("minecraft", k)));
        ForgeRegistry.hepsi().stream().filter(k -> !kayitlar.contains(k))
                .sorted((a, b) -> a.getRegistryName().toString().compareTo(b.getRegistryName().toString()))
                .forEach(kayitlar::add);
        for (ForgeRegistry<?> k : kayitlar) adim("RegisterEvent " + k.getRegistryName(), () -> yol.post(new RegisterEvent(k)));
        adim("EntityAttributeCreationEvent", () -> yol.post(new EntityAttributeCreationEvent()));
        adim("RegisterCapabilitiesEvent", () -> yol.post(new RegisterCapabilitiesEvent()));
        adim("FMLCommonSetupEvent", () -> yol.post(new FMLCommonSetupEvent()));
        if (FMLEnvironment.dist.isClient())
            IstemciOlaylari.kurulum().forEach((ad, olay) -> adim(ad, () -> yol.post(olay.get())));
        // Configs are loaded only after common setup and any client setup events have been posted.
        for (ModConfig c : ModLoadingContext.get().ayarlar) adim("config " + c.getFileName(), () -> ayarYukle(c));
        // Unlike the game, which fires this event when the server builds its commands and has
        // registered all vanilla commands by then, this stub fires it during loading with only the
        // gamemode and gamerule commands in the tree.
        adim("RegisterCommandsEvent", () -> { // the game's own commands are in the tree before the mods' are added
            net.minecraft.server.commands.GameModeCommand.kaydet(KOMUTLAR);
            net.minecraft.server.commands.GameRuleCommand.kaydet(KOMUTLAR);
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(KOMUTLAR));
        });
        adim = "";
        forge.hataIsleyici = oncekiIsleyici;
    }

    private interface Is { void calis() throws Exception; }

    private void adim(String ad, Is is) {
        adim = ad;
        try {
            is.calis();
        } catch (Throwable e) {
            Throwable t = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            hatalar.add(ad + ": " + t);
            System.out.println("! [" + ad + "] " + t);
            t.printStackTrace();
        }
    }

    private void dinleyiciHatasi(String dinleyici, Throwable e) {
        hatalar.add(adim + " / " + dinleyici + ": " + e);
        System.out.println("! [" + adim + "] " + dinleyici + ": " + e);
        e.printStackTrace();
    }

    /** The config step again, as the next start reads the files (edited values are taken, missing ones written). */
    public void ayarlariYukle() throws IOException {
        ayarDosyalari.clear();
        for (ModConfig c : ModLoadingContext.get().ayarlar) ayarYukle(c);
    }

    /** SERVER configs go to serverconfig/, the others to config/; defaults are written when absent. */
    private void ayarYukle(ModConfig c) throws IOException {
        // SERVER configs go to a serverconfig folder under the game directory, while Forge keeps
        // them inside each world's save folder.
        Path p = dizin.resolve(c.getType() == ModConfig.Type.SERVER ? "serverconfig" : "config").resolve(c.getFileName());
        c.getSpec().yukle(p);
        ayarDosyalari.add(p);
    }

    /** Finds the classes next to the mod class that carry @Mod.EventBusSubscriber and registers them. */
    private void abonele(Class<?> modSinifi) throws IOException, URISyntaxException {
        String kaynak = modSinifi.getName().replace('.', '/') + ".class";
        URL url = modSinifi.getClassLoader().getResource(kaynak);
        if (url == null) throw new IOException("cannot find " + kaynak);
        TreeSet<String> adaylar = new TreeSet<>();
        if (url.getProtocol().equals("jar")) {
            JarURLConnection baglanti = (JarURLConnection) url.openConnection();
            baglanti.setUseCaches(false);
            try (JarFile jar = baglanti.getJarFile()) {
                for (JarEntry g : java.util.Collections.list(jar.entries()))
                    if (g.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(g)) {
                        if (aboneMi(in.readAllBytes())) adaylar.add(sinifAdi(g.getName()));
                    }
            }
        } else {
            Path dosya = Paths.get(url.toURI());
            Path kok = dosya;
            // Walking up one parent per path part of the class's resource name leads from the
            // class file to the root of the class folder.
            for (int i = 0; i < kaynak.split("/").length; i++) kok = kok.getParent();
            final Path k = kok;
            try (Stream<Path> s = Files.walk(k)) {
                for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator)
                    if (aboneMi(Files.readAllBytes(p))) adaylar.add(sinifAdi(k.relativize(p).toString()));
            }
        }
        for (String ad : adaylar) {
            try {
                Class<?> c = Class.forName(ad, false, modSinifi.getClassLoader());
                Mod.EventBusSubscriber a = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Classes picked up only because their bytes contain the annotation name are
                // dropped here when the annotation itself is missing.
                if (a == null || !(a.modid().isEmpty() || a.modid().equals(modId))) continue;
                if (!Arrays.asList(a.value()).contains(FMLEnvironment.dist)) continue;
                (a.bus() == Mod.EventBusSubscriber.Bus.MOD ? modYolu : MinecraftForge.EVENT_BUS).register(c);
                aboneler.add(a.bus() + " " + ad);
            } catch (Throwable e) {
                hatalar.add("subscriber " + ad + ": " + e);
                System.out.println("! [subscriber " + ad + "] " + e);
            }
        }
    }

    private static boolean aboneMi(byte[] b) {
        // A byte search for the annotation's descriptor string finds the candidate classes without
        // parsing any class files.
        return new String(b, StandardCharsets.ISO_8859_1).contains(ABONE);
    }

    private static String sinifAdi(String yol) {
        return yol.replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.');
    }
}
