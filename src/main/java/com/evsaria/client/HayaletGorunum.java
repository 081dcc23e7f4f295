package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.guc.ruh.HayaletVeri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** İstemci tarafı "Haunt" görünümü: etkin oyuncunun kendi çizimi gizlenir, yerine seçilen yaratık
 *  tipinin oyuncunun konumu, açıları ve yürüyüş animasyonuyla senkron bir kopyası çizilir.
 *  Yerel oyuncunun eli de gizlenir; tırmanabilen tiplerde duvara tırmanma sağlanır. */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class HayaletGorunum {
    private HayaletGorunum() {}

    /** Oyuncu kimliği → onun yerine çizilen kopya. Animasyon durumu korunsun diye tip
     *  değişmedikçe yeniden üretilmiyor. */
    private static final Map<Integer, Entity> sahteler = new HashMap<>();

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Both maps are emptied while there is no world, so old ids never match entities in the
        // next one.
        if (mc.f_91073_ == null) { HayaletVeri.SIZANLAR.clear(); sahteler.clear(); return; }
        Guvenli.calistir("Haunt g\u00f6r\u00fcn\u00fcm\u00fc", mc.f_91074_, () -> {
    Set<Integer> aktif = new HashSet<>();
    // Yalnız varyantı sıfırdan farklı olan görseller etkin sayılır.
    for (GorselCizici.Aktif a : GorselCizici.aktifler(Gorsel.HAYALET)) {
        // A visual with varyant 0 counts as off even though it is listed.
        if (a.p().varyant == 0) {
            continue;
        }
        aktif.add(a.p().id);
        HayaletVeri.SIZANLAR.put(a.p().id, new HayaletVeri.Bilgi(a.p().renk, a.p().r));
    }
    // Pruning after the loop leaves both maps holding only ids active this tick.
    HayaletVeri.SIZANLAR.keySet().removeIf(id -> !aktif.contains(id)); // artık etkin olmayanları bırak
    sahteler.keySet().removeIf(id -> !aktif.contains(id));

    // Her etkin oyuncu için kopyayı güncel tut ve animasyonunu oyuncuyla eşitle.
    for (int id : aktif) {
        Entity e = mc.f_91073_.m_6815_(id);
        if (!(e instanceof Player p)) continue;
        // The entry was just put above, so the lookup is never null. sahte may still return null,
        // which skips the sync.
        Entity s = sahte(p, HayaletVeri.SIZANLAR.get(id).tip());
        if (s instanceof LivingEntity le) {
            // Yürüyüş animasyonu oyuncununkini izlesin.
            le.f_267362_.m_267566_(Math.min(1f, p.f_267362_.m_267731_()), 1f);
            le.f_19797_ = p.f_19797_; // kopyanın tick sayacı oyuncununkiyle aynı
        }
        // Particles spawn every 4th tick, up to ±0.4 to the side and 0..1.5 upward.
        if (p.f_19797_ % 4 == 0) mc.f_91073_.m_7106_(ParticleTypes.f_123746_,
                p.m_20185_() + (p.m_217043_().m_188500_() - 0.5) * 0.8,
                p.m_20186_() + p.m_217043_().m_188500_() * 1.5,
                p.m_20189_() + (p.m_217043_().m_188500_() - 0.5) * 0.8, 0, 0.02, 0);
    }
    // Yerel oyuncu tırmanabilen bir tipteyse duvara değerken tırmanır, eğilince tutunur.
    if (mc.f_91074_ != null && HayaletVeri.SIZANLAR.containsKey(mc.f_91074_.m_19879_())) {
        EntityType<?> t = BuiltInRegistries.f_256780_.m_7942_(HayaletVeri.SIZANLAR.get(mc.f_91074_.m_19879_()).tip());
        // Only these two types get wall climbing.
        if ((t == EntityType.f_20479_ || t == EntityType.f_20554_) && mc.f_91074_.f_19862_) {
            Vec3 h = mc.f_91074_.m_20184_();
            if (mc.f_91074_.m_6144_())
                mc.f_91074_.m_20334_(h.f_82479_ * 0.5, Math.max(h.f_82480_, 0.0), h.f_82481_ * 0.5);
            else mc.f_91074_.m_20334_(h.f_82479_, Math.max(h.f_82480_, 0.2), h.f_82481_);
            mc.f_91074_.m_183634_(); }
    }
        });
    }

    /** Oyuncunun kopyasını döndürür; tip değiştiyse yenisini üretir. Tip üretilemezse null döner. */
    private static Entity sahte(Player p, int tip) {
        Entity s = sahteler.get(p.m_19879_());
        EntityType<?> t = BuiltInRegistries.f_256780_.m_7942_(tip);
        // A new copy is made only on a type change, so animation state survives between ticks.
        if (s == null || s.m_6095_() != t) {
            s = t.m_20615_(p.m_9236_());
            // Nothing is stored on failure, so creation is retried on the next tick.
            if (s == null) return null;
            if (s instanceof Mob m) m.m_21557_(true); // yapay zekâsı kapalı
            sahteler.put(p.m_19879_(), s);
        }
        return s;
    }

    /** Oyuncunun kendi çizimini bastır, yerine kopyayı koy. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void ciz(RenderPlayerEvent.Pre e) {
        Player p = e.getEntity();
        if (!HayaletVeri.SIZANLAR.containsKey(p.m_19879_())) return;
        Entity s = sahteler.get(p.m_19879_());
        // The event is cancelled only once a copy exists, so the player is never drawn as nothing.
        if (s == null) return; // kopya henüz hazır değil — oyuncu kendi görünüşüyle kalsın
        e.setCanceled(true);
        Guvenli.calistir("Haunt \u00e7izimi", Minecraft.m_91087_().f_91074_, () -> {
    float pt = e.getPartialTick();
    // Kopyayı oyuncunun konumuna ve açılarına taşı.
    s.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
    // Previous positions are copied too, so the copy interpolates between ticks exactly like the
    // player.
    s.f_19854_ = p.f_19854_; s.f_19855_ = p.f_19855_; s.f_19856_ = p.f_19856_;
    s.f_19790_ = p.f_19790_; s.f_19791_ = p.f_19791_; s.f_19792_ = p.f_19792_;
    s.m_146922_(p.m_146908_()); s.f_19859_ = p.f_19859_;
    s.m_146926_(p.m_146909_()); s.f_19860_ = p.f_19860_;
    s.m_6853_(p.m_20096_());
    if (s instanceof LivingEntity le) { // gövde, baş ve kol sallama durumu
        le.f_20883_ = p.f_20883_; le.f_20884_ = p.f_20884_;
        le.f_20885_ = p.f_20885_; le.f_20886_ = p.f_20886_;
        le.f_20916_ = p.f_20916_; le.f_20921_ = p.f_20921_;
        le.f_20920_ = p.f_20920_; le.f_20911_ = p.f_20911_;
    }
    EntityRenderer<Entity> r = Minecraft.m_91087_().m_91290_().m_114382_(s);
    // The yaw is interpolated from the previous to the current value by the partial tick.
    r.m_7392_(s, Mth.m_14179_(pt, p.f_19859_, p.m_146908_()), pt,
            e.getPoseStack(), e.getMultiBufferSource(), e.getPackedLight());
        });
    }

    /** Yerel oyuncu "Haunt" içindeyse birinci şahıs el çizimi gizlenir. */
    @SubscribeEvent
    public static void el(RenderHandEvent e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && HayaletVeri.SIZANLAR.containsKey(mc.f_91074_.m_19879_())) e.setCanceled(true);
    }
}
