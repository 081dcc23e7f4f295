// Stand-in for the host: the console program. Loads the mod, prints what it registered, then reads one
// action per line from standard input until EOF or "quit".
package konsol;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;

public class Konsol {
    public static final String MOD_SINIFI = "com.evsaria.EvsaRia";

    public static void main(String[] args) throws Exception {
        Path dizin = Paths.get(args.length > 0 ? args[0] : "run");
        Yukleyici y = new Yukleyici(dizin);
        y.yukle(MOD_SINIFI);
        ozet(y);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String satir; (satir = in.readLine()) != null; ) {
            satir = satir.strip();
            if (satir.isEmpty() || satir.startsWith("#")) continue;
            System.out.println("> " + satir);
            if (satir.equals("quit")) break;
            System.out.println("unknown action: " + satir);
        }
    }

    static void ozet(Yukleyici y) {
        System.out.println("Mod " + y.modId + " loaded (" + y.aboneler.size() + " event bus subscribers, "
                + y.hatalar.size() + " errors)");
        String[][] kayitlar = {{"effects", "mob_effect"}, {"blocks", "block"}, {"block entities", "block_entity_type"},
                {"items", "item"}, {"entities", "entity_type"}, {"sounds", "sound_event"}, {"menus", "menu"},
                {"recipe types", "recipe_type"}, {"recipe serializers", "recipe_serializer"},
                {"creative tabs", "creative_mode_tab"}};
        for (String[] k : kayitlar) {
            ForgeRegistry<?> r = ForgeRegistry.adla(new ResourceLocation("minecraft", k[1]));
            System.out.println("  " + k[0] + ": " + r.sayi(y.modId) + " (registry " + r.size() + ")");
        }
        for (Path p : y.ayarDosyalari) System.out.println("config: " + p);
        SimpleChannel kanal = NetworkRegistry.KANALLAR.get(new ResourceLocation(y.modId, "ana"));
        if (kanal == null) {
            System.out.println("channel " + y.modId + ":ana: not registered");
        } else {
            System.out.println("channel " + kanal.ad() + " v" + kanal.surum() + ": " + kanal.mesajlar().size() + " messages");
            kanal.mesajlar().forEach((id, m) -> System.out.println("  " + id + " " + m.tur().getName()
                    + m.yon().map(d -> " " + d).orElse("")));
        }
    }
}
