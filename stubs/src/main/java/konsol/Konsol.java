// Stand-in for the host: the console program. Loads the mod, starts the server and the client of one player,
// then runs one action per line (from standard input, or calistir) and prints what came of it.
package konsol;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;

public class Konsol {
    public static final String MOD_SINIFI = "com.evsaria.EvsaRia";

    /** One action: gets the console and the words of the line (a[0] is the action's name). */
    public interface Eylem { void calis(Konsol k, String[] a) throws Exception; }

    public static final Map<String, Eylem> EYLEMLER = new LinkedHashMap<>();

    public final Yukleyici yukleyici;
    public final MinecraftServer sunucu = new MinecraftServer();
    public final ServerLevel dunya;
    public final Minecraft mc = Minecraft.m_91087_();
    public final Map<String, ServerPlayer> oyuncular = new LinkedHashMap<>();
    private final Map<String, LocalPlayer> istemciler = new LinkedHashMap<>();
    /** The player whose actions follow (as); the client is this player's. */
    public ServerPlayer oyuncu;
    private final StringBuilder cikti = new StringBuilder();
    /** Server messages waiting for each player's client (by name): taken in, as packets in order, while that client is
     *  current and after it has its level's news. */
    private final Map<String, java.util.ArrayDeque<Runnable>> gelen = new LinkedHashMap<>();

    public Konsol(Path dizin) {
        OlayKancasi.kur();
        yukleyici = new Yukleyici(dizin);
        yukleyici.yukle(MOD_SINIFI);
        dunya = new ServerLevel(sunucu, Level.f_46428_);
        Dunya.kur(this);
        SimpleChannel.istemciOyuncusu = () -> oyuncu;
        SimpleChannel.istemcilere = (h, r) -> oyuncular.forEach((ad, p) -> { if (ulasir(h, ad, p)) gelen.get(ad).add(r); });
        giris("Dev", 4);
        cikti.setLength(0);
    }

    // ---- players and their client ----
    public ServerPlayer giris(String ad, int yetki) {
        ServerPlayer p = new ServerPlayer(sunucu, dunya, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + ad).getBytes()), ad));
        yetkiler.put(ad, yetki);
        oyuncular.put(ad, p);
        gelen.put(ad, new java.util.ArrayDeque<>()); // the client connects first, so it gets the login's packets
        if (oyuncu == null) olarak(ad);
        sunucu.m_6846_().girisYap(p);
        return p;
    }

    private final Map<String, Integer> yetkiler = new LinkedHashMap<>();

    public int yetki(ServerPlayer p) { return yetkiler.getOrDefault(p.m_36316_().getName(), 0); }

    /** Makes the named player current: its client becomes the console's client. */
    public void olarak(String ad) {
        ServerPlayer p = oyuncular.get(ad);
        if (p == null) throw new IllegalArgumentException("no player " + ad);
        oyuncu = p;
        LocalPlayer c = istemciler.get(ad);
        if (c == null || c.m_9236_().m_46472_() != p.m_9236_().m_46472_()) {
            ClientLevel cl = new ClientLevel(p.m_9236_().m_46472_());
            c = new LocalPlayer(cl, p.m_36316_());
            c.kimlikVer(p.m_19879_());
            Esitleme.varlik(p, c);
            cl.m_7967_(c);
            istemciler.put(ad, c);
        }
        mc.f_91074_ = c;
        mc.f_91073_ = (ClientLevel) c.m_9236_();
        mc.baglanti = new ClientPacketListener();
    }

    public LocalPlayer istemci() { return mc.f_91074_; }

    /** Whether a server message reaches the named player's client: PLAYER its own; an entity's, those tracking it (here:
     *  every player in its level, the entity itself too); a dimension's, the players in it; ALL, everyone. */
    private static boolean ulasir(PacketDistributor.PacketTarget h, String ad, ServerPlayer p) {
        return h.tur() == PacketDistributor.PLAYER ? h.arguman() instanceof Player a && a.m_36316_().getName().equals(ad)
                : h.arguman() instanceof Entity e ? e.m_9236_() == p.m_9236_()
                : h.arguman() == null || h.arguman() == p.m_9236_().m_46472_();
    }

    /** The player logs out (its client goes with it); Dev becomes current if it was. */
    public void cikis(String ad) {
        ServerPlayer p = oyuncular.remove(ad);
        if (p == null) throw new IllegalArgumentException("no player " + ad);
        sunucu.m_6846_().cikisYap(p);
        gelen.remove(ad);
        LocalPlayer c = istemciler.remove(ad);
        if (c != null) c.m_146870_();
        if (p == oyuncu) {
            oyuncu = null;
            if (!oyuncular.isEmpty()) olarak(oyuncular.containsKey("Dev") ? "Dev" : oyuncular.keySet().iterator().next());
        }
    }

    // ---- running ----
    public String calistir(String satir) {
        satir = satir.strip();
        if (satir.isEmpty() || satir.startsWith("#")) return "";
        try {
            if (satir.startsWith("/") && oyuncu == null) yaz("no player is logged in (login <name>)");
            else if (satir.startsWith("/")) komut(satir);
            else {
                String[] a = satir.split("\\s+");
                Eylem e = EYLEMLER.get(a[0]);
                if (e == null) yaz("unknown action: " + a[0]);
                else if (oyuncu == null && !a[0].equals("login")) yaz("no player is logged in (login <name>)");
                else e.calis(this, a);
            }
        } catch (Exception e) {
            yaz("! " + (e.getMessage() != null ? e.getMessage() : e.toString()));
        }
        esitle();
        return bosalt();
    }

    /** Everything printed since the last action, with what the mod showed the players. */
    public String bosalt() {
        mesajlar();
        String s = cikti.toString();
        cikti.setLength(0);
        return s;
    }

    /** The game's sync of the current player to its client, at once; then the packets that waited for that client. */
    public void esitle() {
        if (oyuncu == null) return;
        if (istemci().m_9236_().m_46472_() != oyuncu.m_9236_().m_46472_()) olarak(oyuncu.m_36316_().getName()); // the client follows to the new dimension
        Esitleme.seviye(oyuncu.m_284548_(), mc.f_91073_, istemci());
        Esitleme.varlik(oyuncu, istemci());
        for (Runnable r; (r = gelen.get(oyuncu.m_36316_().getName()).poll()) != null; ) r.run();
    }

    /** The player (dead, or by the end's exit) comes back as a new player: the game's respawn. */
    public ServerPlayer yenidenDog(String ad) {
        ServerPlayer p = sunucu.m_6846_().yenidenDog(oyuncular.get(ad), oyuncular.get(ad).m_21224_());
        oyuncular.put(ad, p);
        LocalPlayer c = istemciler.remove(ad);
        if (c != null) c.m_146870_();
        if (oyuncu.m_36316_().getName().equals(ad)) { oyuncu = p; olarak(ad); }
        return p;
    }

    public void yaz(String s) { cikti.append(s).append('\n'); }

    public void komut(String satir) {
        new Commands(Yukleyici.KOMUTLAR).m_230957_(CommandSourceStack.oyuncu(oyuncu, yetki(oyuncu)), satir);
    }

    /** What the mod showed the players since the last action: chat lines, then "[bar]" for the action bar. */
    private void mesajlar() {
        List<Player> hepsi = new ArrayList<>(oyuncular.values());
        hepsi.addAll(istemciler.values());
        for (Player p : hepsi) {
            String on = p.m_36316_().getName().equals(oyuncu.m_36316_().getName()) ? "" : "[" + p.m_36316_().getName() + "] ";
            for (Player.Mesaj m : p.mesajlar) yaz(on + (m.eylemCubugu() ? "[bar] " : "") + m.yazi().getString());
            p.mesajlar.clear();
        }
    }

    /** One game tick: the server, then the client (the sync arriving first, the client's own movement going back). */
    public void tik() {
        // Server and client take turns on one thread, and the current client is synced in full at
        // once; in the game the integrated server runs on its own thread and reaches the client
        // only through packets.
        sunucu.m_5705_(() -> false);
        esitle();
        istemcidenSunucuya(mc::m_91398_);
    }

    /** Runs client code; what it changed of its player's position, motion and sprint goes to the server (movement and
     *  player command packets). */
    public void istemcidenSunucuya(Runnable r) {
        LocalPlayer c = istemci();
        Vec3 konum = c.m_20182_(), hareket = c.m_20184_();
        boolean kosu = c.m_20142_();
        r.run();
        if (c.m_20142_() != kosu) oyuncu.m_6858_(c.m_20142_());
        if (!c.m_20184_().equals(hareket)) oyuncu.m_20256_(c.m_20184_());
        if (!c.m_20182_().equals(konum)) oyuncu.m_6034_(c.m_20185_(), c.m_20186_(), c.m_20189_());
    }

    public void tik(int n) { for (int i = 0; i < n; i++) tik(); }

    // ---- lookups ----
    static <T> T kayittan(String kayit, String ad) {
        ForgeRegistry<T> r = ForgeRegistry.adla(new ResourceLocation("minecraft", kayit));
        ResourceLocation id = new ResourceLocation(ad);
        T t = r.getValue(id);
        // In the game a name with no namespace always means minecraft's; here a name not found
        // there is tried again under the mod's id.
        if (t == null && !ad.contains(":")) t = r.getValue(new ResourceLocation(Konsol.MOD_ID, ad));
        if (t == null) throw new IllegalArgumentException("unknown " + kayit + ": " + ad);
        return t;
    }

    static final String MOD_ID = "evsaria";

    static String ad(String kayit, Object o) {
        ForgeRegistry<Object> r = ForgeRegistry.adla(new ResourceLocation("minecraft", kayit));
        ResourceLocation id = r.getKey(o);
        return id == null ? String.valueOf(o) : id.toString();
    }

    static String esya(ItemStack s) {
        if (s.m_41619_()) return "-";
        return (s.m_41613_() > 1 ? s.m_41613_() + " " : "") + ad("item", s.m_41720_()) + (s.m_41782_() ? " " + s.m_41783_() : "");
    }

    static String sayi(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String konum(Vec3 v) { return sayi(v.f_82479_) + " " + sayi(v.f_82480_) + " " + sayi(v.f_82481_); }

    double koordinat(String s, double taban) {
        // Only plain numbers and ~ offsets are read; the commands' ^ local coordinates are not.
        return s.startsWith("~") ? taban + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
    }

    Vec3 nokta(String[] a, int i) {
        return new Vec3(koordinat(a[i], oyuncu.m_20185_()), koordinat(a[i + 1], oyuncu.m_20186_()), koordinat(a[i + 2], oyuncu.m_20189_()));
    }

    private static final Map<String, Integer> TUS_ADLARI = Map.of("SPACE", 32, "ESCAPE", 256, "ENTER", 257, "TAB", 258,
            "LEFT_SHIFT", 340, "LEFT_CONTROL", 341, "LEFT_ALT", 342);

    /** The key mappings bound to a key (a letter or digit, SPACE, LEFT_SHIFT ..., as GLFW names it) or of that name. */
    List<KeyMapping> tuslar(String ad) {
        String b = ad.toUpperCase(Locale.ROOT);
        int kod = b.length() == 1 ? b.charAt(0) : TUS_ADLARI.getOrDefault(b, -1);
        List<KeyMapping> l = new ArrayList<>();
        for (KeyMapping m : mc.f_91066_.tuslar) if (m.tus() == kod || m.toString().equals(ad)) l.add(m);
        return l;
    }

    static String varlik(Entity e) {
        String s = e.m_19879_() + " " + ad("entity_type", e.m_6095_()) + " at " + konum(e.m_20182_());
        if (e instanceof Player p) s += " " + p.m_36316_().getName();
        if (e instanceof net.minecraft.world.entity.item.ItemEntity i) s += " " + esya(i.m_32055_());
        if (e instanceof LivingEntity l) s += " health " + sayi(l.m_21223_()) + "/" + sayi(l.m_21233_());
        if (e.m_8077_()) s += " \"" + e.m_7770_().getString() + "\"";
        if (e instanceof LivingEntity l && !(e instanceof Player)) { // what a mob wears, and where it faces
            for (EquipmentSlot y : EquipmentSlot.values())
                if (!l.m_6844_(y).m_41619_()) s += " " + y.name().toLowerCase(Locale.ROOT) + ":" + esya(l.m_6844_(y));
            if (l.m_146908_() != 0) s += " yaw " + sayi(l.m_146908_());
            for (var x : l.m_21220_()) s += " effect " + ad("mob_effect", x.m_19544_()) + " " + (x.m_19564_() + 1);
        }
        return s;
    }

    // ---- the actions ----
    static {
        EYLEMLER.put("tick", (k, a) -> k.tik(a.length > 1 ? Integer.parseInt(a[1]) : 1));
        EYLEMLER.put("status", (k, a) -> k.durum());
        EYLEMLER.put("entities", (k, a) -> {
            for (Entity e : k.oyuncu.m_9236_().varliklar()) k.yaz(varlik(e));
        });
        EYLEMLER.put("give", (k, a) -> {
            Item i = kayittan("item", a[1]);
            ItemStack s = new ItemStack(i, a.length > 2 ? Integer.parseInt(a[2]) : 1);
            String ne = esya(s);
            if (!k.oyuncu.m_150109_().m_36054_(s)) k.oyuncu.m_36176_(s, false);
            k.yaz("gave " + ne);
        });
        EYLEMLER.put("spawn", (k, a) -> {
            EntityType<?> t = kayittan("entity_type", a[1]);
            Vec3 p = a.length > 4 ? k.nokta(a, 2) : k.oyuncu.m_20182_().m_82549_(k.oyuncu.m_20154_().m_82542_(3, 0, 3));
            Entity e = t.m_20615_(k.oyuncu.m_9236_());
            if (e == null) throw new IllegalArgumentException("cannot spawn " + a[1]);
            e.m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, 0, 0);
            if (e instanceof net.minecraft.world.entity.Mob m)
                m.m_6518_(k.oyuncu.m_284548_(), k.oyuncu.m_9236_().m_6436_(e.m_20183_()), net.minecraft.world.entity.MobSpawnType.COMMAND, null, null);
            k.yaz(k.oyuncu.m_9236_().m_7967_(e) ? "spawned " + varlik(e) : "spawn of " + a[1] + " cancelled");
        });
        EYLEMLER.put("tp", (k, a) -> {
            Vec3 p = k.nokta(a, 1);
            k.oyuncu.m_6021_(p.f_82479_, p.f_82480_, p.f_82481_);
            k.yaz("at " + konum(k.oyuncu.m_20182_()));
        });
        EYLEMLER.put("look", (k, a) -> {
            Vec3 d = k.nokta(a, 1).m_82546_(k.oyuncu.m_146892_());
            k.oyuncu.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
            k.oyuncu.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
            k.oyuncu.m_5616_(k.oyuncu.m_146908_());
            k.yaz("looking yaw " + sayi(k.oyuncu.m_146908_()) + " pitch " + sayi(k.oyuncu.m_146909_()));
        });
        EYLEMLER.put("key", (k, a) -> { // key W+LEFT_CONTROL: the keys held together
            List<KeyMapping> l = new ArrayList<>();
            for (String t : a[1].split("\\+")) {
                if (k.tuslar(t).isEmpty()) throw new IllegalArgumentException("no key mapping bound to " + t);
                l.addAll(k.tuslar(t));
            }
            int n = a.length > 2 ? Integer.parseInt(a[2]) : 1;
            for (KeyMapping m : l) m.m_7249_(true);
            k.tik(n);
            for (KeyMapping m : l) m.m_7249_(false);
            k.tik(); // the release is seen on the next client tick
        });
        EYLEMLER.put("login", (k, a) -> {
            if (k.oyuncular.containsKey(a[1])) throw new IllegalArgumentException(a[1] + " is already logged in");
            k.giris(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0);
            k.yaz(a[1] + " joined the game");
        });
        EYLEMLER.put("logout", (k, a) -> {
            k.cikis(a[1]);
            k.yaz(a[1] + " left the game");
        });
        EYLEMLER.put("as", (k, a) -> {
            k.olarak(a[1]);
            k.yaz("acting as " + a[1]);
        });
        EYLEMLER.put("respawn", (k, a) -> {
            k.yenidenDog(k.oyuncu.m_36316_().getName());
            k.yaz("respawned at " + konum(k.oyuncu.m_20182_()));
        });
        EYLEMLER.put("sneak", (k, a) -> {
            boolean b = a[1].equals("on");
            k.oyuncu.m_20260_(b);
            k.istemci().m_20260_(b);
            k.yaz(b ? "sneaking" : "not sneaking");
        });
        EYLEMLER.put("jump", (k, a) -> {
            LocalPlayer c = k.istemci();
            if (!c.m_20096_()) throw new IllegalStateException("not on the ground");
            k.istemcidenSunucuya(c::m_6135_);
            k.yaz("jumped, motion " + konum(k.oyuncu.m_20184_()));
        });
        EYLEMLER.put("fly", (k, a) -> {
            boolean b = a[1].equals("on");
            if (b && !k.oyuncu.m_150110_().f_35936_) throw new IllegalStateException("flight is not allowed");
            k.oyuncu.m_150110_().f_35935_ = k.istemci().m_150110_().f_35935_ = b;
            k.oyuncu.m_6885_();
            k.yaz(b ? "flying" : "not flying");
        });
        EYLEMLER.put("slot", (k, a) -> {
            int n = Integer.parseInt(a[1]);
            if (n < 0 || n > 8) throw new IllegalArgumentException("slot is 0-8");
            k.oyuncu.m_150109_().f_35977_ = k.istemci().m_150109_().f_35977_ = n;
            k.yaz("slot " + n + ": " + esya(k.oyuncu.m_21205_()));
        });
        EYLEMLER.put("scroll", (k, a) -> {
            int n = Integer.parseInt(a[1]);
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.MouseScrollingEvent(n))) {
                k.yaz("scroll taken by the mod");
                return;
            }
            // The hotbar moves by the whole amount n in one step; the game's own inventory scroll
            // moves one slot per scroll event, following only the sign of the amount.
            int s = Math.floorMod(k.oyuncu.m_150109_().f_35977_ - n, 9);
            k.oyuncu.m_150109_().f_35977_ = k.istemci().m_150109_().f_35977_ = s;
            k.yaz("slot " + s + ": " + esya(k.oyuncu.m_21205_()));
        });
        EYLEMLER.put("use", (k, a) -> k.kullan(null, a.length > 1 ? Integer.parseInt(a[1]) : 1));
        EYLEMLER.put("useon", (k, a) -> k.kullan(BlockPos.m_274446_(k.nokta(a, 1)), 1));
        EYLEMLER.put("attack", (k, a) -> {
            Entity e = k.oyuncu.m_9236_().m_6815_(Integer.parseInt(a[1]));
            if (e == null) throw new IllegalArgumentException("no entity " + a[1]);
            float once = e instanceof LivingEntity l ? l.m_21223_() : 0;
            k.oyuncu.m_5706_(e);
            k.oyuncu.m_6674_(InteractionHand.MAIN_HAND);
            k.istemci().m_6674_(InteractionHand.MAIN_HAND);
            k.yaz("attacked " + varlik(e) + (e instanceof LivingEntity l ? " (" + sayi(l.m_21223_() - once) + ")" : ""));
        });
        EYLEMLER.put("setblock", (k, a) -> {
            BlockPos p = BlockPos.m_274446_(k.nokta(a, 1));
            Block b = kayittan("block", a[4]);
            k.oyuncu.m_9236_().m_46597_(p, b.m_49966_());
            k.yaz("set " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + " to " + ad("block", b));
        });
        EYLEMLER.put("break", (k, a) -> {
            BlockPos p = BlockPos.m_274446_(k.nokta(a, 1));
            float hiz = k.oyuncu.getDigSpeed(k.oyuncu.m_9236_().m_8055_(p), p);
            boolean b = k.oyuncu.f_8941_.blokKir(k.oyuncu, p);
            k.oyuncu.m_6674_(InteractionHand.MAIN_HAND);
            k.yaz((b ? "broke " : "could not break ") + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + " (speed " + sayi(hiz) + ")");
        });
        EYLEMLER.put("block", (k, a) -> {
            BlockPos p = BlockPos.m_274446_(k.nokta(a, 1));
            BlockState s = k.oyuncu.m_9236_().m_8055_(p);
            var be = k.oyuncu.m_9236_().m_7702_(p);
            k.yaz(p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + ": " + ad("block", s.m_60734_())
                    + s.toString().replaceAll("^[^\\[]*", "") + (s.getLightEmission(k.oyuncu.m_9236_(), p) > 0 ? " light " + s.getLightEmission(k.oyuncu.m_9236_(), p) : "") + (be != null ? " " + be.m_187482_() : ""));
        });
        EYLEMLER.put("quit", (k, a) -> k.durdur());
        IstemciEylemleri.kaydet();
        JeiEylemi.kaydet();
    }

    /** Right-click: on a block (useItemOn, then the item's use if that passed) or at nothing; held for n ticks. */
    void kullan(BlockPos blok, int n) {
        LocalPlayer c = istemci();
        Entity hedef = null; // the entity under the crosshair (within reach), interacted with at the hit point
        // Entities are searched to 4.5 blocks along the look in every game mode, and only their
        // bounding boxes are tested, so a block in between does not stop the hit; the game's
        // crosshair pick stops at blocks, and its reach depends on the game mode.
        Vec3 goz = oyuncu.m_146892_(), uc = goz.m_82549_(oyuncu.m_20154_().m_82490_(4.5)), nokta = null;
        for (Entity e : blok == null ? oyuncu.m_9236_().varliklar() : List.<Entity>of()) {
            var v = e == oyuncu ? java.util.Optional.<Vec3>empty() : e.m_20191_().m_82371_(goz, uc);
            if (v.isPresent() && (nokta == null || v.get().m_82557_(goz) < nokta.m_82557_(goz))) { hedef = e; nokta = v.get(); }
        }
        for (InteractionHand el : InteractionHand.values()) {
            InteractionResult ir, sr;
            if (hedef != null && hedef.m_7111_(oyuncu, nokta.m_82546_(hedef.m_20182_()), el).m_19077_()) {
                oyuncu.m_6674_(el);
                break;
            }
            if (blok != null) {
                BlockHitResult v = vurus(blok);
                ir = mc.f_91072_.blokaKullan(c, el, v);
                sr = oyuncu.f_8941_.blokaKullan(oyuncu, oyuncu.m_9236_(), oyuncu.m_21120_(el), el, v);
                if (ir.m_19077_() || sr.m_19077_()) break;
            }
            ir = mc.f_91072_.esyaKullan(c, el);
            sr = oyuncu.f_8941_.esyaKullan(oyuncu, oyuncu.m_9236_(), oyuncu.m_21120_(el), el);
            if (ir.m_19077_() || sr.m_19077_()) {
                c.m_6674_(el);
                oyuncu.m_6674_(el);
                break;
            }
        }
        tik(n);
        if (oyuncu.m_6117_()) oyuncu.m_21253_();
        if (c.m_6117_()) c.m_21253_();
    }

    /** The hit on the face of the block that looks towards the player's eyes (of the faces not covered by a block). */
    private BlockHitResult vurus(BlockPos p) {
        // The face is picked by the direction from the block's centre to the eyes, not by a ray
        // along the player's look, so the player need not be facing the block.
        Vec3 d = oyuncu.m_146892_().m_82546_(Vec3.m_82512_(p));
        Direction yuz = Direction.UP;
        double en = -1;
        for (Direction y : Direction.values()) {
            double v = d.f_82479_ * y.m_122429_() + d.f_82480_ * y.m_122430_() + d.f_82481_ * y.m_122431_();
            if (!oyuncu.m_9236_().m_8055_(p.m_121945_(y)).m_60795_()) continue;
            if (v > en) { en = v; yuz = y; }
        }
        // The hit point is always the middle of the chosen face, where the game uses the point its
        // crosshair ray meets.
        return new BlockHitResult(Vec3.m_82512_(p).m_82520_(yuz.m_122429_() * 0.5, yuz.m_122430_() * 0.5, yuz.m_122431_() * 0.5), yuz, p, false);
    }

    public void durdur() {
        sunucu.durdur();
        mesajlar();
        for (LocalPlayer c : istemciler.values()) c.m_146870_();
        oyuncular.clear();
        istemciler.clear();
        gelen.clear();
        oyuncu = null;
        yaz("server stopped");
    }

    void durum() {
        ServerPlayer p = oyuncu;
        yaz(p.m_36316_().getName() + " in " + p.m_9236_().m_46472_().m_135782_() + " mode " + p.f_8941_.m_9290_().name().toLowerCase(Locale.ROOT));
        yaz("health " + sayi(p.m_21223_()) + "/" + sayi(p.m_21233_()) + (p.m_6103_() > 0 ? " absorption " + sayi(p.m_6103_()) : "")
                + " food " + p.m_36324_().m_38702_() + " saturation " + sayi(p.m_36324_().m_38722_()) + (p.m_6084_() ? "" : " DEAD"));
        yaz("pos " + konum(p.m_20182_()) + " motion " + konum(p.m_20184_()) + " yaw " + sayi(p.m_146908_()) + " pitch " + sayi(p.m_146909_())
                + (p.m_20096_() ? " on ground" : ""));
        yaz("flight " + (p.m_150110_().f_35935_ ? "flying" : p.m_150110_().f_35936_ ? "may fly" : "no") + (p.m_6144_() ? ", sneaking" : ""));
        for (MobEffectInstance i : p.m_21220_())
            yaz("effect " + ad("mob_effect", i.m_19544_()) + " " + (i.m_19564_() + 1) + " " + i.m_19557_() + "t");
        for (EquipmentSlot y : EquipmentSlot.values())
            if (!p.m_6844_(y).m_41619_()) yaz(y.name().toLowerCase(Locale.ROOT) + ": " + esya(p.m_6844_(y)));
        var env = p.m_150109_();
        for (int i = 0; i < env.f_35974_.size(); i++)
            if (!env.f_35974_.get(i).m_41619_()) yaz("slot " + i + (i == env.f_35977_ ? "*" : "") + ": " + esya(env.f_35974_.get(i)));
        if (!p.m_8960_().tamamlanan().isEmpty()) yaz("advancements " + String.join(" ", p.m_8960_().tamamlanan()));
        var t = p.m_20240_(new net.minecraft.nbt.CompoundTag());
        if (t.m_128441_("ForgeCaps")) yaz("caps " + t.m_128469_("ForgeCaps"));
        if (!p.getPersistentData().m_128456_()) yaz("data " + p.getPersistentData());
        guc(p);
    }

    /** The mod's view of the player, when the mod has it: its active power and the ticks left of each key's cooldown. */
    private void guc(ServerPlayer p) {
        try {
            Object g = Class.forName("com.evsaria.guc.Gucler").getMethod("aktif", Player.class).invoke(null, p);
            if (g == null) return;
            Class<?> c = Class.forName("com.evsaria.guc.Guc");
            Object kaynak = c.getMethod("kaynak", Player.class).invoke(g, p);
            StringBuilder b = new StringBuilder("power " + c.getField("ad").get(g) + ", cooldowns");
            for (int t = 0; t < 6; t++) {
                if (t >= 3 && !(Boolean) c.getMethod("ikinciVar", int.class).invoke(g, t - 3)) continue;
                b.append(' ').append("RGVFHC".charAt(t)).append(' ')
                        .append(c.getMethod("kalan", ItemStack.class, Level.class, int.class).invoke(g, kaynak, p.m_9236_(), t)).append('t');
            }
            yaz(b.toString());
        } catch (ReflectiveOperationException e) {
            // no such mod class: nothing to show
        }
    }

    public static void main(String[] args) throws Exception {
        Konsol k = new Konsol(Paths.get(args.length > 0 ? args[0] : "run"));
        ozet(k);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String satir; (satir = in.readLine()) != null; ) {
            if (satir.isBlank() || satir.strip().startsWith("#")) continue;
            System.out.println("> " + satir.strip());
            System.out.print(k.calistir(satir));
            if (satir.strip().equals("quit")) return;
        }
        System.out.print(k.calistir("quit"));
    }

    static void ozet(Konsol k) {
        Yukleyici y = k.yukleyici;
        System.out.println("Mod " + y.modId + " loaded (" + y.aboneler.size() + " event bus subscribers, "
                + y.hatalar.size() + " errors)");
        String[][] kayitlar = {{"effects", "mob_effect"}, {"blocks", "block"}, {"block entities", "block_entity_type"},
                {"items", "item"}, {"entities", "entity_type"}, {"sounds", "sound_event"}, {"menus", "menu"},
                {"recipe types", "recipe_type"}, {"recipe serializers", "recipe_serializer"},
                {"creative tabs", "creative_mode_tab"}};
        for (String[] t : kayitlar) {
            ForgeRegistry<?> r = ForgeRegistry.adla(new ResourceLocation("minecraft", t[1]));
            System.out.println("  " + t[0] + ": " + r.sayi(y.modId) + " (registry " + r.size() + ")");
        }
        for (Path p : y.ayarDosyalari) System.out.println("config: " + p);
        System.out.println("world: " + Dunya.seviyeler(k.sunucu).size() + " levels, " + k.dunya.m_7465_().m_44051_().size() + " recipes, "
                + k.sunucu.m_129889_().sayi() + " advancements");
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
