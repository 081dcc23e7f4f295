package com.evsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Büyü efektlerinin voksel çizimleri: Su Dalgası, Girdap, Asit Bataklığı, Duvar, Kum Fırtınası,
 * Yırtık ve Ağaç. Su türü efektler blok sütunlarından oluşan bir yükseklik haritası olarak çizilir;
 * her sütunun yüksekliği sekizde bir blok adımıyla nicelenir, üst yüzeyi akış açısına göre dönen
 * dokuyu taşır. Renk ve ışık vertex başına yazılır.
 */
final class GelgitCizici {

    private GelgitCizici() {}

    /** Su efektlerinin çizildiği render tipi. */
    static final RenderType SU = OzelRenderTipleri.GELGIT_SU;

    /** Blok atlasından ada göre doku. */
    private static TextureAtlasSprite doku(String ad) {
        // The sprite is looked up in the block atlas on every call by its minecraft-namespace
        // name.
        return Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_)
                .apply(new ResourceLocation("minecraft", ad));
    }

    /**
     * Yükseklik haritasındaki tek bir sütun: tabanın üstünde {@code h} blok yükseklikte su.
     * {@code kopuk}: üst yüzeye köpük dokusu çizilir. {@code akis}: üst dokunun akış açısı (radyan);
     * {@code NaN} ise yüzey durgun çizilir. {@code parlak}: renk çarpanı.
     */
    private record Sutun(float h, boolean kopuk, float akis, float parlak) {}

    /** Verilen konumdaki biyomun su rengi (dünya yoksa varsayılan su rengi). */
    private static float[] suRengi(BlockPos p) {
        Minecraft mc = Minecraft.m_91087_();
        int c = mc.f_91073_ != null ? BiomeColors.m_108811_(mc.f_91073_, p) : 0x3F76E4;
        // Unpacks 0xRRGGBB into 0..1 floats. The default 0x3F76E4 gives about 0.247, 0.463 and
        // 0.894.
        return new float[]{(c >> 16 & 0xFF) / 255f, (c >> 8 & 0xFF) / 255f, (c & 0xFF) / 255f};
    }

    /** Konumdaki paketlenmiş gökyüzü+blok ışığı; dünya yoksa tam parlaklık. */
    private static int isik(BlockPos p) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0xF000F0;
        int l = LevelRenderer.m_109541_(mc.f_91073_, p);
        // Block light sits in bits 4..7 and sky light in bits 20..23. Raising block light to at
        // least 4 keeps effects from going black at night. Example: packed 0x00F00020 has block 2
        // and sky 15, so it becomes 0xF00040.
        int blok = Math.max((l & 0xFFFF) >> 4, 4); // blok ışığı en az 4
        int gok = (l >> 20) & 0xF;
        return (gok << 20) | (blok << 4);
    }

    /** Yüksekliği sekizde bir blok adımına nicele (kademeli silüet). */
    private static float seviye(float h) {
        // Rounds to the nearest eighth: 1.3 → 10.4 → 10 → 1.25. Small inputs round to 0; for
        // example 0.06 gives 0, which is why callers drop very low columns afterwards.
        return Math.round(h * 8f) / 8f;
    }

    /** Tek vertex: konum, renk (1'e kırpılmış), alfa (0..1), UV ve ışık. */
    private static void nokta(VertexConsumer vc, Matrix4f m, float x, float y, float z,
                              float u, float v, float[] c, float a, int lt) {
        // Colours are capped at 1 because brightness factors can go past it, e.g. 0.75 + 0.3 =
        // 1.05 for a wave front. Alpha is clamped to 0..1 for the same reason.
        vc.m_252986_(m, x, y, z)
                .m_85950_(Math.min(1f, c[0]), Math.min(1f, c[1]), Math.min(1f, c[2]), Mth.m_14036_(a, 0f, 1f))
                .m_7421_(u, v)
                .m_85969_(lt)
                .m_5752_();
    }

    /**
     * Yükseklik haritasını çiz: her sütunun üst yüzeyi (köpük, durgun ya da akan) ve komşusundan
     * yüksekte kalan yan yüzleri.
     */
    private static void sutunlariCiz(VertexConsumer vc, Matrix4f m, Map<Long, Sutun> sutunlar,
                                     int tabanY, float al) {
        TextureAtlasSprite duran = doku("block/water_still");
        TextureAtlasSprite akan = doku("block/water_flow");
        TextureAtlasSprite kar = doku("block/snow");
        Minecraft mc = Minecraft.m_91087_();

        for (Map.Entry<Long, Sutun> e : sutunlar.entrySet()) {
            int x = BlockPos.m_121983_(e.getKey()), z = BlockPos.m_122015_(e.getKey());
            Sutun s = e.getValue();
            // Columns of 0.01 or less are treated as empty.
            if (s.h() <= 0.01f) continue;

            // Light and colour are sampled at the block holding the column's top, e.g. base 64
            // with h=1.25 samples y=66.
            BlockPos bp = new BlockPos(x, tabanY + Mth.m_14167_(s.h()), z);
            int lt = isik(bp);
            float[] su = renkZorla != null ? renkZorla : suRengi(bp);
            // The brightness factor scales only the water colour. Foam keeps its own fixed colour.
            float[] c = {su[0] * s.parlak(), su[1] * s.parlak(), su[2] * s.parlak()};
            float y1 = tabanY + s.h();

            if (s.kopuk()) {
                float[] k = {0.86f, 0.94f, 1f};
                dortgenDuz(vc, m, kar, x, y1, z, k, 0.9f * al, lt); // köpük
            } else if (Float.isNaN(s.akis())) {
                dortgenDuz(vc, m, duran, x, y1, z, c, 0.85f * al, lt);      // durgun yüzey
            } else {
                ustAkan(vc, m, akan, x, y1, z, s.akis(), c, 0.85f * al, lt); // açıyla akan üst doku
            }

            // Yan yüzler: komşudan yüksekte kalan kısım çizilir (komşu yoksa tabana kadar).
            int[][] yonler = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            for (int[] d : yonler) {
                // Neighbour lookup only works because every producer packs keys with y=0. A key
                // packed with any other y would never match here.
                Sutun n = sutunlar.get(BlockPos.m_121882_(x + d[0], 0, z + d[1]));
                // A side is drawn only where this column stands above its neighbour. With no
                // neighbour it runs down to the base. If the neighbour is as tall or taller, the
                // face is hidden and is skipped.
                float alt = n == null ? 0f : Math.min(n.h(), s.h());
                if (alt >= s.h() - 0.01f) continue;
                // Sides are drawn at 82% of the top colour.
                float[] yc = {c[0] * 0.82f, c[1] * 0.82f, c[2] * 0.82f};
                yanYuz(vc, m, akan, x, z, d, tabanY + alt, y1, yc, 0.85f * al, lt);
            }
        }
    }

    /** Bloğun üstüne dokusu döndürülmemiş düz bir dörtgen. */
    private static void dortgenDuz(VertexConsumer vc, Matrix4f m, TextureAtlasSprite sp,
                                   int x, float y, int z, float[] c, float a, int lt) {
        float u0 = sp.m_118409_(), u1 = sp.m_118410_(), v0 = sp.m_118411_(), v1 = sp.m_118412_();
        nokta(vc, m, x, y, z, u0, v0, c, a, lt);
        nokta(vc, m, x, y, z + 1, u0, v1, c, a, lt);
        nokta(vc, m, x + 1, y, z + 1, u1, v1, c, a, lt);
        nokta(vc, m, x + 1, y, z, u1, v0, c, a, lt);
    }

    /**
     * Akan üst yüzey: dokunun UV köşeleri {@code angle} açısına göre döndürülür, böylece akış dokusu
     * verilen yöne akar.
     */
    private static void ustAkan(VertexConsumer vc, Matrix4f m, TextureAtlasSprite sp,
                                int x, float y, int z, float angle, float[] c, float a, int lt) {
        float ta = Mth.m_14031_(angle) * 0.25f, tc = Mth.m_14089_(angle) * 0.25f;
        // The flowing sprite is sampled on a 0..16 scale around its centre (8). The corner offsets
        // are the sine and cosine of the angle times 0.25·16 = 4, which gives a rotated 8×8
        // window, half the sprite. At angle 0 the corners are (4,4), (4,12), (12,12), (12,4), in
        // the same order as the vertices below.
        float ua = sp.m_118367_(8f + (-tc - ta) * 16f), va = sp.m_118393_(8f + (-tc + ta) * 16f);
        float ub = sp.m_118367_(8f + (-tc + ta) * 16f), vb = sp.m_118393_(8f + ( tc + ta) * 16f);
        float uc = sp.m_118367_(8f + ( tc + ta) * 16f), vcc = sp.m_118393_(8f + ( tc - ta) * 16f);
        float ud = sp.m_118367_(8f + ( tc - ta) * 16f), vd = sp.m_118393_(8f + (-tc - ta) * 16f);
        nokta(vc, m, x, y, z, ua, va, c, a, lt);
        nokta(vc, m, x, y, z + 1, ub, vb, c, a, lt);
        nokta(vc, m, x + 1, y, z + 1, uc, vcc, c, a, lt);
        nokta(vc, m, x + 1, y, z, ud, vd, c, a, lt);
    }

    /** {@code d} yönündeki dikey yan yüz, {@code ya}..{@code yb} arasında blok blok dilimlenerek. */
    private static void yanYuz(VertexConsumer vc, Matrix4f m, TextureAtlasSprite sp,
                               int x, int z, int[] d, float ya, float yb, float[] c, float a, int lt) {
        float x0, z0, x1, z1;
        if (d[0] == 1) { x0 = x + 1; z0 = z;     x1 = x + 1; z1 = z + 1; }
        else if (d[0] == -1) { x0 = x; z0 = z + 1; x1 = x; z1 = z; }
        else if (d[1] == 1) { x0 = x + 1; z0 = z + 1; x1 = x; z1 = z + 1; }
        else { x0 = x; z0 = z; x1 = x + 1; z1 = z; }
        float u0 = sp.m_118367_(0f), u1 = sp.m_118367_(8f);
        // A side face is cut at every whole block so each slice maps to no more than the top half
        // (V 0..8) of the sprite. With ya=0.5 and yb=2.25 the slices are 0.5–1, 1–2 and 2–2.25,
        // and the first one gets V 0..4. The 1e-3 margin stops float error from emitting a
        // zero-height sliver.
        for (float y = ya; y < yb - 1e-3f; ) { // her dilim en fazla bir blok yüksekliğinde
            float ust = Math.min(yb, (float) Math.floor(y) + 1f);
            float v0 = sp.m_118393_(8f * (1f - (ust - (float) Math.floor(y))));
            float v1 = sp.m_118393_(8f * (1f - (y - (float) Math.floor(y))));
            nokta(vc, m, x0, ust, z0, u0, v0, c, a, lt);
            nokta(vc, m, x1, ust, z1, u1, v0, c, a, lt);
            nokta(vc, m, x1, y, z1, u1, v1, c, a, lt);
            nokta(vc, m, x0, y, z0, u0, v1, c, a, lt);
            y = ust;
        }
    }

    // ===================================================================== SU DALGASI

    /**
     * {@code a}'dan {@code b}'ye ilerleyen su dalgası; cephe {@code t} oranında yol almıştır.
     *  - varyant 0: alçak, ince dalga
     *  - varyant 1: yüksek, kalın dalga
     * Cephenin çevresindeki her sütunun yüksekliği; yanal uzaklık, cepheye olan mesafe, yükselme
     * ve yıkılma fazlarından hesaplanır. Cephenin hemen arkasındaki yüksek sütunlar köpüklüdür.
     */
    static void dalga(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 a, Vec3 b,
                      float gen, int varyant, float t, float zaman) {
        Vec3 fark = b.m_82546_(a);
        double menzil = fark.m_82553_();
        // A start and end closer than 1e-3 have no usable direction, so nothing is drawn.
        if (menzil < 1e-3) return;
        Vec3 yon = fark.m_82490_(1.0 / menzil);
        Vec3 yan = new Vec3(-yon.f_82481_, 0, yon.f_82479_);

        boolean dev = varyant == 1;
        float H = dev ? 5.0f : 2.0f;       // en yüksek sütun (blok)
        float kalinlik = dev ? 4.5f : 2.5f;
        // Rise phase. The large wave reaches full height at t=0.25 and the small one at t=0.125.
        // The floors of 0.15 and 0.35 keep the first frames from being flat.
        float yuksel = dev ? Mth.m_14036_(t * 4f, 0.15f, 1f) : Mth.m_14036_(t * 8f, 0.35f, 1f);
        // From t=0.78 the height falls linearly and reaches 0 at t=1.
        float yikil = t > 0.78f ? 1f - (t - 0.78f) / 0.22f : 1f;

        Vec3 cephe = a.m_82549_(yon.m_82490_(menzil * t));
        // The 0.01 nudge puts a start height just under a whole number (63.995) onto that block
        // (64) instead of the one below.
        int tabanY = Mth.m_14107_(a.f_82480_ + 0.01);
        // The flow angle is the travel direction's angle minus π/2, to line up with the rotated
        // texture window in the top-surface drawing.
        float akisAci = (float) Mth.m_14136_(yon.f_82481_, yon.f_82479_) - 1.5707964f;
        Map<Long, Sutun> sutunlar = new HashMap<>();
        // The search square spans the half-width, the thickness and a 2-block margin around the
        // front cell.
        int r = Mth.m_14167_(gen + kalinlik + 2f);
        int cx = Mth.m_14107_(cephe.f_82479_), cz = Mth.m_14107_(cephe.f_82481_);
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            double px = cx + dx + 0.5, pz = cz + dz + 0.5;
            double fx = px - cephe.f_82479_, fz = pz - cephe.f_82481_;
            double ileri = fx * yon.f_82479_ + fz * yon.f_82481_;
            double yanal = fx * yan.f_82479_ + fz * yan.f_82481_;
            float s = (float) (yanal / gen);
            // Cells more than 5% past the half-width on either side are outside the wave.
            if (Math.abs(s) > 1.05f) continue;
            // Curvature pulls the crest back at the flanks. At s=±1 a cell 0.3·gen behind the
            // front line already has g=0, so the front forms a crescent.
            double kavis = s * s * gen * 0.3;
            double g = ileri + kavis;
            // Only cells from `kalinlik` behind the crest to 0.6 ahead of it are kept.
            if (g > 0.6 || g < -kalinlik) continue;
            // The profile is 1 at and ahead of the crest and falls linearly to 0 at `kalinlik`
            // behind it. The 0.8 power then fattens it: with g=-1.25 and kalinlik 2.5, 0.5 becomes
            // about 0.57.
            float prof = g >= 0 ? 1f : (float) (1 + g / kalinlik);
            prof = (float) Math.pow(Math.max(0f, prof), 0.8);
            float dalgalan = 1f + 0.08f * Mth.m_14031_(zaman * 0.6f + s * 5f);
            // Example: H=2 on the centre line with every factor at 1 gives 2.0. At s=0.5 it gives
            // 2·0.9 = 1.8, which is drawn as 1.75.
            float h = seviye(H * (1f - 0.4f * s * s) * prof * yuksel * yikil * dalgalan);
            if (h <= 0.05f) continue;
            // Foam covers only cells within one block behind the crest that are taller than 0.6.
            boolean kopuk = g > -1.0 && h > 0.6f;
            float parlak = 0.75f + 0.3f * prof;  // cephede parlak, arkada soluk
            sutunlar.put(BlockPos.m_121882_(cx + dx, 0, cz + dz), new Sutun(h, kopuk, akisAci, parlak));
        }

        // Alpha fades linearly over the last 15% of the lifetime: t=0.925 gives 0.5.
        float al = t > 0.85f ? (1f - t) / 0.15f : 1f;
        ps.m_85836_();
        // Geometry is built in world coordinates, so the pose is shifted by the camera position
        // for this draw only and restored after.
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        sutunlariCiz(vc, ps.m_85850_().m_252922_(), sutunlar, tabanY, al);
        ps.m_85849_();
    }

    // ===================================================================== GİRDAP PUSU

    /**
     * Girdap: merkezde alçak bir çukur, kıyıya doğru yükselen sütunlar ve dönen spiral kollar.
     * Yarıçap 0.5 sn içinde {@code R0}'a büyür; {@code g} saydamlık çarpanıdır.
     */
    static void girdap(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk,
                       float R0, float gecenSn, float g, float zaman) {
        // The radius grows linearly over 0.5 s. Below 0.6 blocks nothing is drawn, so the first
        // frames are empty.
        float R = R0 * Math.min(1f, gecenSn / 0.5f);
        if (R < 0.6f) return;

        int tabanY = Mth.m_14107_(mrk.f_82480_ + 0.01);
        Map<Long, Sutun> sutunlar = new HashMap<>();
        int r = Mth.m_14167_(R);
        int cx = Mth.m_14107_(mrk.f_82479_), cz = Mth.m_14107_(mrk.f_82481_);
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            double fx = cx + dx + 0.5 - mrk.f_82479_;
            double fz = cz + dz + 0.5 - mrk.f_82481_;
            float d = (float) Math.sqrt(fx * fx + fz * fz);
            if (d > R) continue;
            float u = d / R;
            float aci = (float) Mth.m_14136_(fz, fx);
            // Three arms come from angle·3. The u·7 term twists them with distance, and time turns
            // them.
            float spiral = Mth.m_14031_(aci * 3f + u * 7f - zaman * 0.35f); // dönen spiral kollar
            // Height climbs with u^1.5 from 0.125 at the centre to 1.0 at the rim. Spiral arms add
            // one more eighth. At u=0.5 this is about 0.43, drawn as 0.375.
            float h = 0.125f + 0.875f * (float) Math.pow(u, 1.5) + (spiral > 0.55f ? 0.125f : 0f);
            if (u < 0.2f) h = 0.0625f; // merkezdeki çukur
            h = Math.max(0.0625f, seviye(h));
            boolean kopuk = spiral > 0.8f && u > 0.25f && u < 0.95f;
            float akis = aci + 0.35f;
            float parlak = 0.55f + 0.5f * u; // merkez koyu, kıyı parlak
            sutunlar.put(BlockPos.m_121882_(cx + dx, 0, cz + dz), new Sutun(h, kopuk, akis, parlak));
        }

        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        sutunlariCiz(vc, ps.m_85850_().m_252922_(), sutunlar, tabanY, g);
        ps.m_85849_();
    }

    // ===================================================================== ASİT BATAKLIĞI

    /**
     * Asit bataklığı: alçak sütunlar, hücre başına faz kaydırılmış kabarcıklarla yer yer yükselir;
     * sabit yeşil renkle çizilir. Yarıçap 0.6 sn içinde {@code R0}'a büyür.
     */
    static void asit(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk,
                     float R0, float gecenSn, float g, float zaman) {
        float R = R0 * Math.min(1f, gecenSn / 0.6f);
        if (R < 0.6f) return;

        int tabanY = Mth.m_14107_(mrk.f_82480_ + 0.01);
        Map<Long, Sutun> sutunlar = new HashMap<>();
        int r = Mth.m_14167_(R);
        int cx = Mth.m_14107_(mrk.f_82479_), cz = Mth.m_14107_(mrk.f_82481_);
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            double fx = cx + dx + 0.5 - mrk.f_82479_;
            double fz = cz + dz + 0.5 - mrk.f_82481_;
            float d = (float) Math.sqrt(fx * fx + fz * fz);
            if (d > R) continue;
            // Hücre başına hash'ten kabarcık fazı.
            int hsh = ((cx + dx) * 73856093) ^ ((cz + dz) * 19349663);
            // The low 8 bits of the cell hash become a phase in 0..2π, so neighbouring cells
            // bubble out of step.
            float faz = ((hsh & 0xFF) / 255f) * 6.2831855f;
            float kabarcik = Mth.m_14031_(zaman * 0.25f + faz);
            // Kabarcık tepesinde sütun bir ya da iki kademe yükselir.
            float h = 0.125f + (kabarcik > 0.75f ? 0.125f : 0f) + (kabarcik > 0.95f ? 0.125f : 0f);
            // The outer one-block ring is set to the lowest step whatever its bubble state.
            if (d > R - 1f) h = 0.0625f; // kıyı şeridi en alçak seviyede
            // The flow angle is perpendicular to the line from the centre, so surface texture
            // circles the centre.
            float akis = (float) Mth.m_14136_(fz, fx) - 3.1415927f; // merkez çevresinde teğet akış
            sutunlar.put(BlockPos.m_121882_(cx + dx, 0, cz + dz), new Sutun(seviye(h),
                    kabarcik > 0.97f, akis, 0.8f + 0.25f * kabarcik));
        }

        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        renkZorla = new float[]{0.42f, 0.95f, 0.22f};
        // The forced colour lives in a static field, so it is cleared in finally. That way a
        // failure while drawing cannot leave later water effects tinted green.
        try {
            sutunlariCiz(vc, ps.m_85850_().m_252922_(), sutunlar, tabanY, g);
        } finally {
            renkZorla = null;
        }
        ps.m_85849_();
    }

    /** Doluysa {@link #sutunlariCiz} biyom su rengi yerine bu rengi kullanır ({@link #asit} ayarlar). */
    private static float[] renkZorla;

    /** Küp: yanlarda {@code yan}, üst ve altta {@code ust} dokusu; yüzlere göre koyulaştırılmış renk. */
    private static void kup(VertexConsumer vc, Matrix4f m, TextureAtlasSprite yan, TextureAtlasSprite ust,
                            float x, float y, float z, float b, float[] c, float a, int lt) {
        float x1 = x + b, y1 = y + b, z1 = z + b;
        float u0 = yan.m_118409_(), u1 = yan.m_118410_(), v0 = yan.m_118411_(), v1 = yan.m_118412_();
        // Here the z faces and the bottom use 80% colour, and the top is brightened by 10% (capped
        // at 1).
        float[] koyu = {c[0] * 0.8f, c[1] * 0.8f, c[2] * 0.8f};
        nokta(vc, m, x, y1, z, u0, v0, koyu, a, lt);
        nokta(vc, m, x1, y1, z, u1, v0, koyu, a, lt);
        nokta(vc, m, x1, y, z, u1, v1, koyu, a, lt);
        nokta(vc, m, x, y, z, u0, v1, koyu, a, lt);
        nokta(vc, m, x1, y1, z1, u0, v0, koyu, a, lt);
        nokta(vc, m, x, y1, z1, u1, v0, koyu, a, lt);
        nokta(vc, m, x, y, z1, u1, v1, koyu, a, lt);
        nokta(vc, m, x1, y, z1, u0, v1, koyu, a, lt);
        nokta(vc, m, x, y1, z1, u0, v0, c, a, lt);
        nokta(vc, m, x, y1, z, u1, v0, c, a, lt);
        nokta(vc, m, x, y, z, u1, v1, c, a, lt);
        nokta(vc, m, x, y, z1, u0, v1, c, a, lt);
        nokta(vc, m, x1, y1, z, u0, v0, c, a, lt);
        nokta(vc, m, x1, y1, z1, u1, v0, c, a, lt);
        nokta(vc, m, x1, y, z1, u1, v1, c, a, lt);
        nokta(vc, m, x1, y, z, u0, v1, c, a, lt);
        float tu0 = ust.m_118409_(), tu1 = ust.m_118410_(), tv0 = ust.m_118411_(), tv1 = ust.m_118412_();
        float[] acik = {Math.min(1f, c[0] * 1.1f), Math.min(1f, c[1] * 1.1f), Math.min(1f, c[2] * 1.1f)};
        nokta(vc, m, x, y1, z, tu0, tv0, acik, a, lt);
        nokta(vc, m, x, y1, z1, tu0, tv1, acik, a, lt);
        nokta(vc, m, x1, y1, z1, tu1, tv1, acik, a, lt);
        nokta(vc, m, x1, y1, z, tu1, tv0, acik, a, lt);
        nokta(vc, m, x, y, z, tu0, tv0, koyu, a, lt);
        nokta(vc, m, x1, y, z, tu1, tv0, koyu, a, lt);
        nokta(vc, m, x1, y, z1, tu1, tv1, koyu, a, lt);
        nokta(vc, m, x, y, z1, tu0, tv1, koyu, a, lt);
    }

    // ===================================================================== YAŞAM AĞACI

    /** Yumuşak çıkış (1 - (1-t)³). */
    private static float yumusak(float t) { return 1f - (1f - t) * (1f - t) * (1f - t); }

    // ===================================================================== DUVAR

    /**
     * Mor cam parçalardan oluşan duvar; kenar parçaları ametist bloğudur. Parçalar alttan yukarı ve
     * merkezden kenarlara doğru gecikerek belirir, iç camlar nabız gibi saydamlaşıp hafifçe salınır.
     * Duvar {@code n} yönüne döndürülür.
     *
     * @param t ömür oranı; 0.85'ten sonra duvar söner ve alt satırlar önce kaybolur
     */
    static void duvar(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk, Vec3 n,
                      float genislik, float gecenSn, float t, float zaman) {
        float g = t > 0.85f ? (1f - t) / 0.15f : 1f; // kapanış oranı
        TextureAtlasSprite cam = doku("block/purple_stained_glass");
        TextureAtlasSprite kenar = doku("block/amethyst_block");
        float T = 0.5f;          // parça boyu
        float kal = 0.12f;       // duvar kalınlığı
        // At least 2 columns. A width of 3 gives 6 columns starting at x=-1.5.
        int sut = Math.max(2, Math.round(genislik / T));
        int sat = 7;             // satır sayısı

        // Duvarı merkeze taşı ve n yönüne döndür.
        ps.m_85836_();
        ps.m_85837_(mrk.f_82479_ - kam.f_82479_, mrk.f_82480_ - kam.f_82480_, mrk.f_82481_ - kam.f_82481_);
        // The wall is turned by atan2(n.x, n.z). The wall lies along local x, with local z as its
        // thickness.
        ps.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(n.f_82479_, n.f_82481_)));
        Matrix4f m = ps.m_85850_().m_252922_();

        float[] beyaz = {1f, 1f, 1f};
        float x0 = -sut * T / 2f;
        for (int i = 0; i < sut; i++) {
            for (int j = 0; j < sat; j++) {
                // Appearance order is the row index plus 0.35 per column away from the centre. A
                // piece shows once gecenSn·16 reaches it, i.e. one row per 1/16 s. With 6 columns,
                // the bottom-left piece shows at about 0.055 s.
                float sira = j + Math.abs(i - (sut - 1) / 2.0f) * 0.35f;
                if (gecenSn * 16f < sira) continue;                       // henüz belirmemiş parça
                // Rows are counted from the top. With g=0.5 the limit is 0.5·7·1.2 = 4.2, so rows
                // 0 and 1 are hidden and row 2 onwards stays.
                if (g < 1f && sat - 1 - j > g * sat * 1.2f) continue;    // kapanışta alt satırlar önce kaybolur

                boolean kenarMi = i == 0 || i == sut - 1 || j == sat - 1;
                float dalga = Mth.m_14031_(zaman * 0.25f + i * 0.7f + j * 0.5f);
                float a = kenarMi ? 0.95f : 0.55f + 0.15f * dalga;            // cam parçalar nabız atar
                float ileri = kenarMi ? 0f : dalga * 0.03f;                    // cam parçalar hafifçe salınır
                float x = x0 + i * T;
                float y = j * T;
                // Each box is inset by 0.01 on every side, so neighbouring pieces have a small gap
                // and their faces never coincide.
                kutuCiz(vc, m, kenarMi ? kenar : cam,
                        x + 0.01f, y + 0.01f, -kal / 2f + ileri,
                        x + T - 0.01f, y + T - 0.01f, kal / 2f + ileri, beyaz, a, 0xF000F0);
            }
        }
        ps.m_85849_();
    }

    // ===================================================================== KUM FIRTINASI

    /**
     * Merkez çevresinde dönen 140 küçük kum kutusu; yarıçapları 1.6 ile {@code r} arasında dağılır,
     * içtekiler daha hızlı döner ve daha opaktır.
     */
    static void kumFirtinasi(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk, float r, float g, float zaman) {
        // Grains are indexed with i&3, so plain sand is used for half of them.
        TextureAtlasSprite[] kum = {doku("block/sand"), doku("block/red_sand"), doku("block/sandstone"), doku("block/sand")};

        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        // The whole storm shares one light sample taken one block above the centre.
        int lt = isik(BlockPos.m_274446_(mrk.m_82520_(0, 1, 0)));
        float[] c = {1f, 1f, 1f}; // renk dokudan gelir

        int adet = 140;
        for (int i = 0; i < adet; i++) {
            // The fractional parts of i times fixed constants spread each grain's radius, height
            // and size over [0,1) without an obvious pattern. For example, h1 is 0, 0.618 and
            // 0.236 for i = 0, 1, 2.
            float h1 = (i * 0.6180339f) % 1f;
            float h2 = (i * 0.7548776f) % 1f;
            float h3 = (i * 0.5698403f) % 1f;
            float rr = 1.6f + h1 * (r - 1.6f);                 // yarıçap 1.6'dan r'ye
            // Angular speed runs from 0.308 for the innermost grains (h1=0) to 0.132 for the
            // outermost.
            float hiz = 0.22f * (1.4f - h1 * 0.8f);            // içtekiler daha hızlı döner
            float a = zaman * hiz + i * 2.399963f;
            float y = h2 * 4.5f + Mth.m_14031_(zaman * 0.1f + i) * 0.4f;
            float b = 0.12f + h3 * 0.22f;
            float x = (float) mrk.f_82479_ + Mth.m_14089_(a) * rr;
            float z = (float) mrk.f_82481_ + Mth.m_14031_(a) * rr;
            float al = g * (0.95f - h1 * 0.4f);                 // dıştakiler daha saydam
            kutuCiz(vc, m, kum[i & 3], x - b / 2f, (float) mrk.f_82480_ + y, z - b / 2f,
                    x + b / 2f, (float) mrk.f_82480_ + y + b, z + b / 2f, c, al, lt);
        }
        ps.m_85849_();
    }

    // ===================================================================== YIRTIK

    /**
     * Oval portal yırtığı: iki katmanlı portal yüzeyi, çevresinde ağlayan obsidyen halkası ve dönen
     * ametist kırıntıları. 0.3 sn içinde açılır, ömrünün sonunda kapanır; {@code yon} yönüne döndürülür.
     */
    static void yirtik(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk, Vec3 yon,
                       float boy, float gecenSn, float t, int sureTick, float zaman) {
        float ac = Mth.m_14036_(gecenSn / 0.3f, 0f, 1f);
        ac = ac * ac * (3f - 2f * ac);                       // smoothstep açılış
        // Kapanış: 30 tick'ten uzun ömürde son 8 tick, kısada ömrün son %30'u.
        float kapan = sureTick > 30 ? Mth.m_14036_((1f - t) * sureTick / 8f, 0f, 1f) : Mth.m_14036_((1f - t) / 0.3f, 0f, 1f);
        // Closing: with sureTick=80 and t=0.95, the close factor is 0.05·80/8 = 0.5. Height starts
        // at a quarter of `boy` and only width is multiplied by the close factor.
        float H = boy * (0.25f + 0.75f * ac);
        float W = boy * 0.46f * ac * kapan;
        // Width is near zero both before opening and at the end of closing, so those frames draw
        // nothing.
        if (W < 0.01f) return;

        TextureAtlasSprite portal = doku("block/nether_portal");
        TextureAtlasSprite kenar = doku("block/crying_obsidian");
        TextureAtlasSprite kiymik = doku("block/amethyst_block");
        ps.m_85836_();
        ps.m_85837_(mrk.f_82479_ - kam.f_82479_, mrk.f_82480_ - kam.f_82480_, mrk.f_82481_ - kam.f_82481_);
        ps.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(yon.f_82479_, yon.f_82481_)));
        Matrix4f m = ps.m_85850_().m_252922_();
        // The rift ignores world light and always draws at full brightness.
        int lt = 0xF000F0;

        int N = 16; // portal yüzeyinin dilim sayısı
        float[] nane = {0.55f, 1f, 0.85f};
        float[] beyaz = {1f, 1f, 1f};
        // İki katman: dışta nane tonlu tam boy, önde daha küçük beyaz yüzey.
        for (int katman = 0; katman < 2; katman++) {
            float o = katman == 0 ? 1f : 0.62f;
            // The outer layer sits 0.015 behind the inner one so the two surfaces do not fight for
            // depth.
            float z = katman == 0 ? -0.015f : 0f;              // dış katman biraz arkada
            float[] c = katman == 0 ? nane : beyaz;
            float a = katman == 0 ? 0.8f : 0.95f;
            float u0 = portal.m_118409_(), u1 = portal.m_118410_(), v0 = portal.m_118411_(), v1 = portal.m_118412_();
            for (int j = 0; j < N; j++) {
                float y0 = -H + 2f * H * j / N;
                float y1 = -H + 2f * H * (j + 1) / N;
                float w0 = genislik(y0, H, W * o, zaman);
                float w1 = genislik(y1, H, W * o, zaman);
                float va = v0 + (v1 - v0) * j / N, vb = v0 + (v1 - v0) * (j + 1) / N;
                // U is measured against the outer W, not W·o. The inner layer therefore uses only
                // the middle part of the texture across instead of stretching the whole sprite.
                float ua0 = u0 + (u1 - u0) * (0.5f - w0 / (2f * W)), ub0 = u0 + (u1 - u0) * (0.5f + w0 / (2f * W));
                float ua1 = u0 + (u1 - u0) * (0.5f - w1 / (2f * W)), ub1 = u0 + (u1 - u0) * (0.5f + w1 / (2f * W));
                nokta(vc, m, -w0, y0 * o, z, ua0, vb, c, a, lt);
                nokta(vc, m, w0, y0 * o, z, ub0, vb, c, a, lt);
                nokta(vc, m, w1, y1 * o, z, ub1, va, c, a, lt);
                nokta(vc, m, -w1, y1 * o, z, ua1, va, c, a, lt);
            }
        }
        // kenar halkası
        int K = 26;
        for (int i = 0; i < K; i++) {
            float th = (float) (i * Math.PI * 2.0 / K);
            float tit = 0.04f * Mth.m_14031_(zaman * 0.6f + i * 1.7f);
            float x = Mth.m_14089_(th) * (W + 0.05f + tit);
            float y = Mth.m_14031_(th) * (H + 0.05f + tit);
            // The ring box size keeps at least 20% of full size until the early return above
            // removes the rift.
            float b = boy * (0.07f + 0.03f * Mth.m_14031_(i * 2.3f + zaman * 0.2f)) * Math.min(1f, ac * kapan + 0.2f);
            kutuCiz(vc, m, kenar, x - b, y - b, -b, x + b, y + b, b, beyaz, 0.95f, lt);
        }
        // kırıntılar
        for (int i = 0; i < 8; i++) {
            // Eight shards orbit at about 1.25 times the oval's radii and bob in depth.
            float th = zaman * 0.05f + i * 6.2831855f / 8f;
            float r = 1.25f + 0.1f * Mth.m_14031_(zaman * 0.1f + i);
            float x = Mth.m_14089_(th) * W * r, y = Mth.m_14031_(th) * H * r;
            float z = 0.25f * Mth.m_14031_(th * 2f + i);
            float b = boy * 0.05f * kapan * ac;
            kutuCiz(vc, m, kiymik, x - b, y - b, z - b, x + b, y + b, z + b, beyaz, 0.9f, lt);
        }
        ps.m_85849_();
    }

    /** Oval yüzeyin {@code y} yüksekliğindeki yarı-genişliği; {@code y=±H}'de sıfır, hafif dalgalı. */
    private static float genislik(float y, float H, float W, float zaman) {
        // Half-width follows an ellipse, sqrt(1-(y/H)²), so it is 0 at y=±H. The k ≤ 0 check
        // covers the tips and float overshoot before sqrt. The sine adds up to ±6% ripple.
        float k = 1f - y / H * (y / H);
        if (k <= 0f) return 0f;
        return W * (float) Math.sqrt(k) * (1f + 0.06f * Mth.m_14031_(y * 9f + zaman * 0.35f));
    }

    // ===================================================================== AĞAÇ (faz bazlı kökten dallanma)

    /**
     * Büyüyen ağaç: önce 7 kök dışa yayılır, ardından dört sarmal koldan örülen gövde yükselir,
     * sonra 5 dal eğri boyunca uzar ve son olarak dal uçlarında açelya yaprak kümeleri geri tepmeyle
     * açılır. Ömrün son 1.2 sn'sinde her şey geri küçülür.
     */
    static void agac(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk,
                     float sureSn, float gecenSn, float zaman) {
        TextureAtlasSprite kutukYan = doku("block/oak_log");
        TextureAtlasSprite kutukUst = doku("block/oak_log_top");
        TextureAtlasSprite yaprak = doku("block/flowering_azalea_leaves");
        TextureAtlasSprite yaprak2 = doku("block/azalea_leaves");
        // Shrink factor over the last 1.2 s of the lifetime. With sureSn=6 and gecenSn=5.4
        // everything is drawn at half size. At 0 the tree is not drawn.
        float sol = Mth.m_14036_((sureSn - gecenSn) / 1.2f, 0f, 1f);
        if (sol <= 0f) return;

        int lt = isik(BlockPos.m_274446_(mrk.m_82520_(0, 2, 0))); // tüm ağaç için tek ışık örneği
        float[] beyaz = {1f, 1f, 1f};
        float[] kok = {0.85f, 0.75f, 0.65f}; // kökler biraz koyu
        ps.m_85836_();
        ps.m_85837_(mrk.f_82479_ - kam.f_82479_, mrk.f_82480_ - kam.f_82480_, mrk.f_82481_ - kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();

        // --- Faz 1 (0-0.7 sn): 7 kök dışa doğru uzar
        float kokB = yumusak(Mth.m_14036_(gecenSn / 0.7f, 0f, 1f)) * sol;
        for (int i = 0; i < 7; i++) {
            float a = i * 6.2831855f / 7f + 0.3f;
            int adim = 8;
            for (int j = 0; j < adim; j++) {
                float u0 = j / (float) adim, u1 = (j + 1) / (float) adim;
                // Each root has 8 segments over 2.6 blocks. Segments past the grown fraction are
                // skipped, and the last one is cut at that fraction.
                if (u0 > kokB) break;
                u1 = Math.min(u1, kokB);
                float r0 = 2.6f * u0, r1 = 2.6f * u1;
                float k0 = Mth.m_14031_(u0 * 9f + i) * 0.25f, k1 = Mth.m_14031_(u1 * 9f + i) * 0.25f;
                // Roots start at y=0.04 and sag to -0.04 halfway, dipping slightly into the
                // ground.
                Vec3 p0 = new Vec3(Mth.m_14089_(a + k0 * 0.3f) * r0, 0.04 - 0.08 * Mth.m_14031_(u0 * 3.1415927f), Mth.m_14031_(a + k0 * 0.3f) * r0);
                Vec3 p1 = new Vec3(Mth.m_14089_(a + k1 * 0.3f) * r1, 0.04 - 0.08 * Mth.m_14031_(u1 * 3.1415927f), Mth.m_14031_(a + k1 * 0.3f) * r1);
                kol(vc, m, kutukYan, kutukUst, p0, p1, 0.2f - 0.13f * u0, kok, lt);
            }
        }

        // --- Faz 2 (0.2-1.5 sn): dört sarmal koldan örülen gövde 3.6 bloğa yükselir
        float boy = 3.6f * yumusak(Mth.m_14036_((gecenSn - 0.2f) / 1.3f, 0f, 1f)) * sol;
        for (int s = 0; s < 4; s++) {
            Vec3 once = null;
            // Steps of 0.2 blocks, with the last point clamped to `boy`. When boy is 0 only one
            // point exists and no segment is drawn.
            for (float h = 0; h <= boy + 1e-3f; h += 0.2f) {
                float hh = Math.min(h, boy);
                float bir = Mth.m_14036_(hh / 2.7f, 0f, 1f);                 // sarmal yarıçapı 0.78'den 0.16'ya daralır
                // The strand radius shrinks from 0.78 to 0.16 by height 2.7 along bir². Strand
                // thickness grows from 0.17 to 0.24.
                float r = Mth.m_14179_(bir * bir, 0.78f, 0.16f);
                float aci = s * 1.5707964f + hh * 1.9f + Mth.m_14031_(zaman * 0.05f + s) * 0.03f;
                Vec3 p = new Vec3(Mth.m_14089_(aci) * r, hh, Mth.m_14031_(aci) * r);
                if (once != null) kol(vc, m, kutukYan, kutukUst, once, p, Mth.m_14179_(bir, 0.17f, 0.24f), beyaz, lt);
                once = p;
            }
        }
        // Above 2.7 the strands are too close together, so a solid 0.5-wide core continues the
        // trunk to 0.3 past its top.
        if (boy > 2.7f) kol(vc, m, kutukYan, kutukUst, new Vec3(0, 2.7, 0), new Vec3(0, boy + 0.3, 0), 0.5f, beyaz, lt);

        // --- Faz 3 (1.0-1.8 sn): dallar eğri boyunca dışa ve yukarı uzar
        float dalB = yumusak(Mth.m_14036_((gecenSn - 1.0f) / 0.8f, 0f, 1f)) * sol;
        // Branches always start from the full trunk height 3.6, not from the current height.
        Vec3 tepe = new Vec3(0, 3.6, 0);
        List<Vec3> uclar = new ArrayList<>();
        // Index 0 is the crown top. It rises 1.3 blocks with branch growth and later gets the
        // larger leaf cluster.
        uclar.add(new Vec3(0, 3.6 + 1.3 * dalB, 0));
        if (dalB > 0) {
            for (int i = 0; i < 5; i++) {
                float a = i * 6.2831855f / 5f + 0.6f;
                float uz = 2.3f + 0.4f * (i % 2);
                Vec3 k1 = new Vec3(Mth.m_14089_(a) * 0.8, 3.9 + 0.2 * (i % 2), Mth.m_14031_(a) * 0.8);
                Vec3 son = new Vec3(Mth.m_14089_(a + 0.35f) * uz, 4.4 + 0.6 * (i % 3) * 0.5, Mth.m_14031_(a + 0.35f) * uz);
                Vec3 once = tepe;
                int adim = 8;
                for (int j = 1; j <= adim; j++) {
                    // Curve parameters are scaled by dalB, so a half-grown branch is the first
                    // half of the same curve split into 8 segments.
                    float u = (j / (float) adim) * dalB;
                    Vec3 p = egri(tepe, k1, son, u);
                    kol(vc, m, kutukYan, kutukUst, once, p, Mth.m_14179_(u, 0.26f, 0.09f), beyaz, lt);
                    once = p;
                }
                uclar.add(once);
            }
        }

        // --- Faz 4 (1.3-2.1 sn): dal uçlarında yaprak kümeleri geri tepmeyle açılır
        float acil = Mth.m_14036_((gecenSn - 1.3f) / 0.8f, 0f, 1f);
        // Leaf growth overshoots before settling: geriTepme(0.8) ≈ 1.046.
        float tac = geriTepme(acil) * sol;
        if (tac > 0.02f) {
            float B = 0.42f;                 // yaprak küpü boyu
            for (int c = 0; c < uclar.size(); c++) {
                Vec3 u = uclar.get(c);
                float R = (c == 0 ? 1.5f : 1.05f) * tac;
                // ri is the grid half-extent in cubes. R=1.5 with B=0.42 gives 4, i.e. a 9×9×9
                // search.
                int ri = Mth.m_14167_(R / B);
                for (int x = -ri; x <= ri; x++) for (int y = -ri; y <= ri; y++) for (int z = -ri; z <= ri; z++) {
                    // The y distance is weighted by 1.5, so clusters are flattened ellipsoids.
                    float d = Mth.m_14116_(x * x + y * y * 1.5f + z * z) * B;
                    if (d > R) continue;
                    int hsh = (x * 73856093) ^ (y * 19349663) ^ (z * 83492791) ^ (c * 2654435);
                    // Cubes within 1.6·B of the surface are always kept. Deeper cubes are kept
                    // only when hash&3 is 0, about one in four.
                    if (d < R - B * 1.6f && (hsh & 3) != 0) continue; // iç kısımda yalnız dörtte bir küp
                    float sal = Mth.m_14031_(zaman * 0.07f + c + x * 0.4f) * 0.04f;  // hafif salınım
                    // Cubes shrink toward the cluster edge and early in growth, never below 20% of
                    // B.
                    float boyut = B * Mth.m_14036_(tac * 1.4f - (d / Math.max(R, 0.01f)) * 0.4f, 0.2f, 1f);
                    float ox = (float) u.f_82479_ + x * B + sal, oy = (float) u.f_82480_ + y * B * 0.85f, oz = (float) u.f_82481_ + z * B + sal * 0.5f;
                    // About 3 in 8 cubes use the flowering leaves.
                    TextureAtlasSprite sp = (hsh & 7) < 3 ? yaprak : yaprak2;
                    kup(vc, m, sp, sp, ox - boyut / 2, oy - boyut / 2, oz - boyut / 2, boyut, beyaz, 1f, lt);
                }
            }
        }
        ps.m_85849_();
    }

    // ===================================================================== ÇİZGİ GEOMETRİSİ

    /** Geri tepmeli yumuşak çıkış: 1'i kısa süre aşıp t=1'de 1'e oturur. */
    private static float geriTepme(float t) {
        if (t <= 0) return 0f;
        float c = 1.7f, x = t - 1f;
        // With c=1.7, t=0 gives 0 and t=1 gives 1. In between the curve goes above 1, e.g. 1.046
        // at t=0.8.
        return 1f + (c + 1f) * x * x * x + c * x * x;
    }

    /** İkinci derece Bezier eğrisi. */
    private static Vec3 egri(Vec3 a, Vec3 b, Vec3 c, float t) {
        // t=0 returns a and t=1 returns c. b only pulls the curve toward itself.
        float u = 1f - t;
        return a.m_82490_(u * u).m_82549_(b.m_82490_(2f * u * t)).m_82549_(c.m_82490_(t * t));
    }

    /** {@code a}'dan {@code b}'ye kare kesitli, {@code w} kalınlığında prizma; dört yan ve {@code b} ucunda kapak. */
    private static void kol(VertexConsumer vc, Matrix4f m, TextureAtlasSprite yan, TextureAtlasSprite ust,
                            Vec3 a, Vec3 b, float w, float[] c, int lt) {
        Vec3 d = b.m_82546_(a);
        double boy = d.m_82553_();
        // Segments shorter than 1e-4 are skipped so normalising does not divide by almost nothing.
        if (boy < 1e-4) return;
        d = d.m_82490_(1.0 / boy);
        // The side axis comes from crossing with up. For a nearly vertical direction (|y| ≥ 0.95)
        // that cross product would collapse, so the X axis is used instead.
        Vec3 u = Math.abs(d.f_82480_) < 0.95 ? d.m_82537_(new Vec3(0, 1, 0)).m_82541_() : d.m_82537_(new Vec3(1, 0, 0)).m_82541_();
        Vec3 v = d.m_82537_(u).m_82541_();
        u = u.m_82490_(w / 2f);
        v = v.m_82490_(w / 2f);
        Vec3[] k = {u.m_82549_(v), u.m_82490_(-1).m_82549_(v), u.m_82490_(-1).m_82546_(v), u.m_82546_(v)};
        // With the V end computed below, a 0.2-block segment uses 40% of the sprite height. Short
        // segments repeat the texture scale instead of squeezing the whole sprite.
        float u0 = yan.m_118409_(), u1 = yan.m_118410_(), v0 = yan.m_118411_();
        // Doku yüksekliği parça boyuyla orantılı (0.5 blokta tam doku).
        float v1 = yan.m_118411_() + (yan.m_118412_() - yan.m_118411_()) * (float) Math.min(1.0, boy / 0.5);
        float[] koyu = {c[0] * 0.78f, c[1] * 0.78f, c[2] * 0.78f};
        for (int i = 0; i < 4; i++) {
            Vec3 p = k[i], q = k[(i + 1) % 4];
            // Even and odd sides alternate between full and 78% colour, so neighbouring sides
            // always differ in tone.
            float[] r = (i % 2 == 0) ? c : koyu;           // karşılıklı yanlar aynı tonda
            Vec3 a1 = a.m_82549_(p), a2 = a.m_82549_(q), b1 = b.m_82549_(p), b2 = b.m_82549_(q);
            nokta(vc, m, (float) a1.f_82479_, (float) a1.f_82480_, (float) a1.f_82481_, u0, v1, r, 1f, lt);
            nokta(vc, m, (float) a2.f_82479_, (float) a2.f_82480_, (float) a2.f_82481_, u1, v1, r, 1f, lt);
            nokta(vc, m, (float) b2.f_82479_, (float) b2.f_82480_, (float) b2.f_82481_, u1, v0, r, 1f, lt);
            nokta(vc, m, (float) b1.f_82479_, (float) b1.f_82480_, (float) b1.f_82481_, u0, v0, r, 1f, lt);
        }
        // b ucundaki kapak
        float tu0 = ust.m_118409_(), tu1 = ust.m_118410_(), tv0 = ust.m_118411_(), tv1 = ust.m_118412_();
        Vec3 b0 = b.m_82549_(k[0]), bb1 = b.m_82549_(k[1]), bb2 = b.m_82549_(k[2]), bb3 = b.m_82549_(k[3]);
        nokta(vc, m, (float) b0.f_82479_, (float) b0.f_82480_, (float) b0.f_82481_, tu0, tv0, c, 1f, lt);
        nokta(vc, m, (float) bb1.f_82479_, (float) bb1.f_82480_, (float) bb1.f_82481_, tu1, tv0, c, 1f, lt);
        nokta(vc, m, (float) bb2.f_82479_, (float) bb2.f_82480_, (float) bb2.f_82481_, tu1, tv1, c, 1f, lt);
        nokta(vc, m, (float) bb3.f_82479_, (float) bb3.f_82480_, (float) bb3.f_82481_, tu0, tv1, c, 1f, lt);
    }

    /** Tek dokulu eksen hizalı kutu; x yüzleri ve alt yüz koyulaştırılır. */
    private static void kutuCiz(VertexConsumer vc, Matrix4f m, TextureAtlasSprite sp,
                                float x, float y, float z, float x1, float y1, float z1, float[] c, float a, int lt) {
        float u0 = sp.m_118409_(), u1 = sp.m_118410_(), v0 = sp.m_118411_(), v1 = sp.m_118412_();
        // Order of quads: the two z faces, the two x faces (darkened), then top, then bottom
        // (darkened).
        float[] k = {c[0] * 0.8f, c[1] * 0.8f, c[2] * 0.8f};
        nokta(vc, m, x, y1, z, u0, v0, c, a, lt); nokta(vc, m, x1, y1, z, u1, v0, c, a, lt); nokta(vc, m, x1, y, z, u1, v1, c, a, lt); nokta(vc, m, x, y, z, u0, v1, c, a, lt);
        nokta(vc, m, x1, y1, z1, u0, v0, c, a, lt); nokta(vc, m, x, y1, z1, u1, v0, c, a, lt); nokta(vc, m, x, y, z1, u1, v1, c, a, lt); nokta(vc, m, x1, y, z1, u0, v1, c, a, lt);
        nokta(vc, m, x, y1, z1, u0, v0, k, a, lt); nokta(vc, m, x, y1, z, u1, v0, k, a, lt); nokta(vc, m, x, y, z, u1, v1, k, a, lt); nokta(vc, m, x, y, z1, u0, v1, k, a, lt);
        nokta(vc, m, x1, y1, z, u0, v0, k, a, lt); nokta(vc, m, x1, y1, z1, u1, v0, k, a, lt); nokta(vc, m, x1, y, z1, u1, v1, k, a, lt); nokta(vc, m, x1, y, z, u0, v1, k, a, lt);
        nokta(vc, m, x, y1, z, u0, v0, c, a, lt); nokta(vc, m, x, y1, z1, u0, v1, c, a, lt); nokta(vc, m, x1, y1, z1, u1, v1, c, a, lt); nokta(vc, m, x1, y1, z, u1, v0, c, a, lt);
        nokta(vc, m, x, y, z, u0, v0, k, a, lt); nokta(vc, m, x1, y, z, u1, v0, k, a, lt); nokta(vc, m, x1, y, z1, u1, v1, k, a, lt); nokta(vc, m, x, y, z1, u0, v1, k, a, lt);
    }
}
