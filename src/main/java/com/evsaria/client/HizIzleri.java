/*
 * Draws speed trails behind fast players. Each client tick, tick stores a snapshot of pose and
 * position for each fast player who is visible and leaning, and drops snapshots older than OMUR
 * ticks. After each player is rendered, ciz draws the stored snapshots as fading ghosts and can
 * add two ghosts with shifted step phases and several lightning bolts. The ghosts reuse the
 * renderer's own player model, so ciz poses it again with the real values afterwards. The public
 * adimZorla field is set only while hayalet poses the model, and it is NaN at all other times.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Hızlı oyuncular için görsel izler: son birkaç tick'in kaydedilen
 * pozlarından solan hayaletler, yüksek kademede adım fazı kaydırılmış
 * çift hayalet ve arkaya doğru uzanan şimşekler.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class HizIzleri {
    private HizIzleri() {}

    /**
     * One recorded frame: position, body, head and view angles, step value, lean, and the world
     * time used to measure its age.
     */
    private record Kare(Vec3 konum, float govde, float kafa, float bakis,
                        float adim, float egim, long zaman) {}

    /**
     * Each deque holds the newest frame first, so old frames are pruned from the tail.
     */
    private static final Map<Integer, Deque<Kare>> gecmis = new HashMap<>();
    private static final int OMUR = 7; // tick

    /**
     * Hayalet pozlanırken kullanılacak adım değeri; NaN iken zorlanmaz.
     */
    public static float adimZorla = Float.NaN;

    // ---- Geçmiş kaydı --------------------------------------------------------------

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) { gecmis.clear(); return; }
        long t = mc.f_91073_.m_46467_();
        for (Player p : mc.f_91073_.m_6907_()) {
            float egim = HizGorunum.egim(p, 1.0F);
            // yalnızca görünür ve öne eğilerek koşarken kaydedilir
            boolean kaydet = HizGorunum.hizli(p) && !p.m_20145_()
                    && !(egim < 3.0F);
            if (kaydet) {
                Deque<Kare> d = gecmis.computeIfAbsent(p.m_19879_(), x -> new ArrayDeque<>());
                // The lean is read at partial tick 1.0, which gives the value from the current
                // tick.
                d.addFirst(new Kare(p.m_20182_(), p.f_20883_, p.f_20885_,
                        p.m_146909_(), p.f_267362_.m_267756_(), egim, t));
                while (!d.isEmpty() && t - d.peekLast().zaman() > OMUR) d.removeLast();
            } else {
                // When recording stops, old frames are still pruned so the trail fades, and the
                // entry is removed once it is empty.
                Deque<Kare> d = gecmis.get(p.m_19879_());
                if (d != null) {
                    while (!d.isEmpty() && t - d.peekLast().zaman() > OMUR) d.removeLast();
                    if (d.isEmpty()) gecmis.remove(p.m_19879_());
                }
            }
        }
        // The same 64-entry cap as in HizGorunum keeps entries for players who left from building
        // up.
        if (gecmis.size() > 64) gecmis.clear();
    }

    // ---- Çizim -------------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void ciz(RenderPlayerEvent.Post event) {
        Player p = event.getEntity();
        // The pattern check binds cp, which is needed for the model's skin texture and for posing
        // the model.
        if (!(p instanceof AbstractClientPlayer cp)) return;
        if (!HizGorunum.hizli(p) || p.m_20145_()) return;
        float pt = event.getPartialTick();
        float egim = HizGorunum.egim(p, pt);
        Deque<Kare> d = gecmis.get(p.m_19879_());
        // eğilmiyorsa ve kayıtlı kare de yoksa çizilecek bir şey yok
        if (!(egim < 3.0F) || d != null && !d.isEmpty()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return;
            Guvenli.calistir("Ardıl görüntü", mc.f_91074_, () -> {
                var model = event.getRenderer().m_7200_();
                Vec3 simdi = p.m_20318_(pt);
                long zaman = mc.f_91073_.m_46467_();
                int kademe = HizGorunum.kademe(p);
                PoseStack ps = event.getPoseStack();
                VertexConsumer vc = event.getMultiBufferSource()
                        .m_6299_(RenderType.m_110473_(cp.m_108560_()));
                // şimdiki gövde/kafa açıları ve adım değeri
                float govde = Mth.m_14189_(pt, p.f_20884_, p.f_20883_);
                float kafa = Mth.m_14189_(pt, p.f_20886_, p.f_20885_);
                float adim = p.f_267362_.m_267590_(pt);

                // kayıtlı karelerden yaşlandıkça solan hayaletler
                if (d != null) {
                    // At level 4 and above every frame becomes a ghost; below that only every
                    // second frame does.
                    int atla = kademe >= 4 ? 1 : 2;
                    int sira = 0;
                    for (Kare k : d) {
                        if (sira++ % atla != 0) continue;
                        // Age is a fraction of OMUR: a frame 3 ticks old at pt 0.5 gives 0.5, so
                        // its alpha is 0.5 * 0.38 = 0.19.
                        float yasK = (zaman - k.zaman() + pt) / (float) OMUR;
                        // Frames younger than 0.08 are skipped because they would lie almost on
                        // top of the player.
                        if (yasK >= 1.0F || yasK < 0.08F) continue;
                        hayalet(ps, vc, model, cp, k.konum().m_82546_(simdi),
                                k.govde(), k.kafa(), k.bakis(), k.adim(), k.egim(),
                                0.0F, (1.0F - yasK) * 0.38F, 1.0F, 0.85F, 0.3F);
                    }
                }
                // çift hayalet: adım fazı ileri ve geri kaydırılmış
                if (kademe >= 3 && egim > 8.0F) {
                    // These two ghosts sit at the player's current position with the step phase
                    // moved by plus and minus 0.55, which gives a doubled look.
                    for (float f : new float[]{-0.55F, 0.55F}) {
                        hayalet(ps, vc, model, cp, Vec3.f_82478_, govde, kafa,
                                p.m_5686_(pt), adim, egim, f, 0.28F, 1.0F, 0.95F, 0.7F);
                    }
                }
                // The model is shared with the normal player render, and the ghosts have changed
                // its pose, so it is reset below.
                adimZorla = Float.NaN;
                // modeli oyuncunun gerçek pozuna geri döndür
                model.m_6973_(cp, adim, p.f_267362_.m_267711_(pt),
                        p.f_19797_ + pt, kafa - govde, p.m_5686_(pt));

                // şimşekler
                if (egim > 6.0F && kademe >= 2) {
                    // The bolts use a different render type from the ghosts, so they get their own
                    // buffer.
                    simsekler(ps, event.getMultiBufferSource().m_6299_(RenderType.m_110502_()),
                            p, egim, govde, kademe);
                }
            });
        }
    }

    /**
     * Bir kareyi aynı modelle pozlayıp verilen renk ve saydamlıkta hayalet
     * olarak çizer: kaymaya taşı, eğim kadar öne eğ, gövde yönüne döndür,
     * model birimine ölçekle.
     */
    private static void hayalet(PoseStack ps, VertexConsumer vc,
                                PlayerModel<AbstractClientPlayer> model, AbstractClientPlayer p,
                                Vec3 kayma, float govde, float kafa, float bakis,
                                float adim, float egim, float faz,
                                float alfa, float r, float g, float b) {
        ps.m_85836_();
        ps.m_85837_(kayma.f_82479_, kayma.f_82480_, kayma.f_82481_);
        // fx and fz are the forward direction for this body yaw. The lean axis (fz, 0, -fx) is
        // horizontal and at right angles to it, so the lean tips the ghost forward.
        float rad = govde * ((float) Math.PI / 180.0F);
        float fx = -Mth.m_14031_(rad), fz = Mth.m_14089_(rad);
        // 0.9 yükseklik etrafında öne eğ, sonra gövde yönüne döndür
        ps.m_85837_(0.0, 0.9, 0.0);
        // The translations before and after the rotation put the pivot 0.9 above the feet.
        ps.m_252781_(new Quaternionf().rotationAxis(egim * (float) (Math.PI / 180.0), fz, 0.0F, -fx));
        ps.m_85837_(0.0, -0.9, 0.0);
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - govde));
        // oyuncu çizimindeki ölçek ve -1.501 kaydırması
        ps.m_85841_(-1.0F, -1.0F, 1.0F);
        ps.m_85841_(0.9375F, 0.9375F, 0.9375F);
        ps.m_252880_(0.0F, -1.501F, 0.0F);
        // kol savurma ve eğilme sıfırlanır; adım fazı {@link #adimZorla} ile iletilir
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        // The phase shift is stored just before posing, and the finally block sets it back to NaN
        // even if posing throws.
        adimZorla = adim + faz;
        try {
            model.m_6973_(p, adim, 1.0F, p.f_19797_, Mth.m_14177_(kafa - govde), bakis);
        } finally {
            adimZorla = Float.NaN;
        }
        // The ghost's colour and alpha are passed into the model's render call.
        model.m_7695_(ps, vc, 15728880, OverlayTexture.f_118083_, r, g, b, alfa);
        ps.m_85849_();
    }

    /** Oyuncunun arkasına doğru uzanan titrek şimşek çizgileri. */
    private static void simsekler(PoseStack ps, VertexConsumer vc, Player p,
                                  float egim, float govde, int kademe) {
        // The seed changes only every second tick because of integer division, so the bolts hold
        // still across the frames in between.
        RandomSource r = RandomSource.m_216335_(p.m_19879_() * 31L + p.f_19797_ / 2);
        float rad = govde * ((float) Math.PI / 180.0F);
        Vec3 ileri = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        Matrix4f m = ps.m_85850_().m_252922_();
        // The camera position is made relative to the player, the same frame of reference as the
        // bolt points.
        Vec3 kam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()
                .m_82546_(p.m_20182_());
        // There is one bolt more than the level, so level 2 gives 3 bolts.
        int adet = 1 + kademe;
        for (int i = 0; i < adet; i++) {
            // Each bolt starts within 0.35 of the player's axis and between 0.3 and 1.7 above the
            // feet.
            Vec3 a = new Vec3((r.m_188500_() - 0.5) * 0.7, 0.3 + r.m_188500_() * 1.4,
                    (r.m_188500_() - 0.5) * 0.7);
            Vec3 onceki = a;
            int parca = 4;
            for (int j = 1; j <= parca; j++) {
                // Each of the 4 segments moves 0.35 further back against the body's forward
                // direction and adds a jitter of up to 0.175 on each axis.
                Vec3 v = a.m_82549_(ileri.m_82490_(-0.35 * j))
                        .m_82520_((r.m_188500_() - 0.5) * 0.35,
                        (r.m_188500_() - 0.5) * 0.35, (r.m_188500_() - 0.5) * 0.35);
                // A wide yellowish strip is drawn first and a thin white one over it along the
                // same segment.
                RunCizim.serit(vc, m, onceki, v, kam, 0.025F, 1.0F, 0.9F, 0.4F, 0.9F);
                RunCizim.serit(vc, m, onceki, v, kam, 0.008F, 1.0F, 1.0F, 1.0F, 1.0F);
                onceki = v;
            }
        }
    }
}
