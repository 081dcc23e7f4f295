package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Yel Kanatları görünümü — <b>oyuncunun sırtına bağlı</b>, ayrı bir model taşıyan
 * katman. Çırpma duruma göre değişir:
 *
 *  <ul>
 *    <li><b>Uçuyor</b> — açıklık ve çırpma hıza göredir: hızlı süzülüşte uzun, sakin
 *        bir süzüş; hız yaparken diri çırpışlar; yavaşken geniş, sık çırpışlar.</li>
 *    <li><b>Kalkış</b> — kanatlar tamamen açılır, hızlı ve güçlü çırpar.</li>
 *    <li><b>Havada</b> — kanatlar açık kalır, hafifçe çırpar.</li>
 *    <li><b>Yerde</b> — kanatlar kapanır, yavaşça nefes alır gibi kıpırdar.</li>
 *  </ul>
 *
 * Çırpışların bir sesi vardır; durum oyuncu başına tutulur. Kanat darbesi
 * {@link GorselCizici#kanatDarbesi}'nden alınır.
 */
public class YelKanatLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/yel_kanat.png");

    /**
     * Built once and shared by every player. Each render rewrites the pose fields it animates
     * before drawing, so one player's wing pose does not carry over to the next.
     */
    private static ModelPart kok;

    /** Oyuncu başına çırpma durumu. */
    private static final class Durum {
        float aciklik;      // 0..1 — ne kadar açık
        float faz;
        float genlik;       // çırpışın büyüklüğü
        float sure = -1f;
        float hiz;          // yumuşatılmış hız oranı, 0..1
        /**
         * Starts at creation time, so the first frame's dt is near zero and the wings begin closed
         * instead of jumping.
         */
        long son = Util.m_137550_();
        boolean sesCaldi;
    }
    /**
     * Keyed by entity id. A player's state is created the first time the wings are drawn for them.
     */
    private static final Map<Integer, Durum> durumlar = new HashMap<>();

    public YelKanatLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    private static ModelPart model() {
        if (kok == null) {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            // Her kanat iki parçadır: kök ve ona bağlı "uc"; sol kanat sağın aynasıdır.
            PartDefinition sag = root.m_171599_("sag", CubeListBuilder.m_171558_()
                            .m_171514_(0, 0).m_171481_(-10f, -3f, 0f, 10f, 13f, 0f)
                            .m_171514_(24, 0).m_171481_(-9f, -2.6f, -0.35f, 9f, 6f, 0f)
                            .m_171514_(0, 40).m_171481_(-10f, -3.6f, -0.5f, 10f, 1f, 1f),
                    PartPose.m_171419_(-1f, 2f, 2.4f));
            // The tip hinges at x -9.5, near the outer edge of the 10-wide root panel, so it folds
            // from the wing's end.
            sag.m_171599_("uc", CubeListBuilder.m_171558_()
                            .m_171514_(0, 13).m_171481_(-12f, -4f, 0f, 12f, 19f, 0f)
                            .m_171514_(24, 13).m_171481_(-11f, -3.6f, -0.3f, 11f, 7f, 0f)
                            .m_171514_(0, 44).m_171481_(-12f, -4.6f, -0.45f, 12f, 1f, 1f),
                    PartPose.m_171419_(-9.5f, 0f, 0f));

            // The mirror of the right wing: boxes grow toward +x from the hinge, and the pose sits
            // at +1 instead of -1.
            PartDefinition sol = root.m_171599_("sol", CubeListBuilder.m_171558_().m_171480_()
                            .m_171514_(0, 0).m_171481_(0f, -3f, 0f, 10f, 13f, 0f)
                            .m_171514_(24, 0).m_171481_(0f, -2.6f, -0.35f, 9f, 6f, 0f)
                            .m_171514_(0, 40).m_171481_(0f, -3.6f, -0.5f, 10f, 1f, 1f),
                    PartPose.m_171419_(1f, 2f, 2.4f));
            sol.m_171599_("uc", CubeListBuilder.m_171558_().m_171480_()
                            .m_171514_(0, 13).m_171481_(0f, -4f, 0f, 12f, 19f, 0f)
                            .m_171514_(24, 13).m_171481_(0f, -3.6f, -0.3f, 11f, 7f, 0f)
                            .m_171514_(0, 44).m_171481_(0f, -4.6f, -0.45f, 12f, 1f, 1f),
                    PartPose.m_171419_(9.5f, 0f, 0f));
            kok = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        }
        return kok;
    }

    /** Kanat dalgası — temel salınımın üzerine binen ikinci harmonik. */
    private static float dalga(float faz) {
        // The harmonic adds up to 0.28, so the result can reach about ±1.28 rather than ±1.
        float s = Mth.m_14031_(faz);
        return s + 0.28f * Mth.m_14031_(2f * faz - 0.6f);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik,
                        AbstractClientPlayer p, float limbSwing, float limbSwingAmount,
                        float pt, float yas, float netHeadYaw, float headPitch) {
        if (p.m_20145_()
                || !p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.YEL_KANATLARI.get())) return;
        Guvenli.calistir("Yel kanatları", Minecraft.m_91087_().f_91074_,
                () -> ciz(ps, buf, isik, p, yas));
    }

    private void ciz(PoseStack ps, MultiBufferSource buf, int isik,
                     AbstractClientPlayer p, float yas) {
        Durum d = durumlar.computeIfAbsent(p.m_19879_(), k -> new Durum());
        long simdi = Util.m_137550_();
        // dt is capped at 0.1 s, so after a pause (off screen, a first frame, a hitch) the
        // smoothing and phase do not leap. For example, a 2 s gap counts as 0.1.
        float dt = Math.min(0.1f, (simdi - d.son) / 1000f);
        d.son = simdi;

        boolean ucuyor = MucitGorunum.ucuyorMu(p);
        boolean havada = !p.m_20096_() && !p.m_20069_();
        // hız oranı: 60'ta doyar
        float hiz = Math.min(1f, MucitGorunum.egim(p) / 60f);
        float hizli = MucitGorunum.hizliOran(p);
        // Moves a fraction dt·4 of the way each frame. At 60 fps (dt ≈ 0.0167) that is about 6.7%
        // toward the target.
        d.hiz = Mth.m_14179_(Math.min(1f, dt * 4f), d.hiz, hiz);

        float hedefAc;
        float frekans;
        float hedefGenlik;
        if (ucuyor) {
            hedefAc = 1f;
            if (hizli > 0.5f) {
                // hızlı süzülüş — uzun, sakin, küçük çırpışlar
                frekans = 0.45f;
                hedefGenlik = 0.12f;
            } else if (d.hiz > 0.35f) {
                // hız yapıyor — diri çırpışlar
                frekans = 1f;
                hedefGenlik = 0.42f;
            } else {
                // yavaş uçuş — sık ve geniş çırpışlar
                frekans = 1.35f;
                hedefGenlik = 0.6f;
            }
        } else if (havada) {
            // serbest düşüş — kanatlar açık, hafif çırpma
            hedefAc = 0.9f;
            frekans = 0.6f;
            hedefGenlik = 0.05f;
        } else {
            hedefAc = 0f;
            frekans = 0.25f;
            hedefGenlik = 0.03f;
        }
        // A negative value means no takeoff. Any value ≥ 0 overrides the state chosen above, so
        // takeoff always wins.
        float kalkis = MucitGorunum.kalkisOrani(p, 0f);
        if (kalkis >= 0f) {
            // kalkış: tamamen açık, hızlı ve güçlü çırpışlar
            frekans = 2f;
            hedefGenlik = 0.85f;
            hedefAc = 1f;
        }

        float darbe = GorselCizici.kanatDarbesi(p.m_19879_());
        // Opening eases twice as fast (dt·6) as amplitude (dt·3), so the wings spread before the
        // strokes grow.
        d.aciklik = Mth.m_14179_(Math.min(1f, dt * 6f), d.aciklik, hedefAc);
        d.genlik = Mth.m_14179_(Math.min(1f, dt * 3f), d.genlik, hedefGenlik);
        float onceki = d.faz;
        // The phase wraps at 1000·2π ≈ 6283.19, so sin stays continuous across the wrap while the
        // float keeps enough precision.
        d.faz = (d.faz + dt * frekans * 2f * (float) Math.PI) % 6283.1855f;
        // dalganın tepesine her varışta, yeterince güçlü uçuşta bir kanat sesi
        if (ucuyor && d.genlik > 0.3f
                && Mth.m_14031_(onceki) < 0.95f && Mth.m_14031_(d.faz) >= 0.95f) {
            // Fires once per upward crossing of sin = 0.95. Volume is 0.15 + 0.25·genlik, e.g.
            // genlik 0.6 gives 0.30. Pitch varies between 1.5 and 1.7.
            p.m_9236_().m_7785_(p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                    SoundEvents.f_11893_, SoundSource.PLAYERS,
                    0.15f + 0.25f * d.genlik, 1.5f + p.m_217043_().m_188501_() * 0.2f, false);
        }

        // açıklığa göre kapalı ve açık duruş arasında geçiş; kökler ve uçlar
        // karşılıklı işaretle dönerek simetrik kalır
        float ac = d.aciklik;
        float cirp = dalga(d.faz) * d.genlik;
        // uçlar kendi gecikmeli fazıyla vurur — kökten uca doğru bir kırbaç
        float ucCirp = dalga(d.faz - 0.7f) * d.genlik * 1.25f;
        // hız, açılış açısını büyütür
        float sup = Math.max(d.hiz * 0.55f, hizli * 0.9f);
        // Sweep goes from 0.12 closed to 0.22 + sup open. sup is at most 0.9, so the sweep can
        // reach 1.12.
        float y = Mth.m_14179_(ac, 0.12f, 0.22f + sup);
        float z = Mth.m_14179_(ac, -1.25f, -0.05f) + cirp;
        float x = Mth.m_14179_(ac, 0.12f, 0.05f) + Math.abs(cirp) * 0.1f;
        // uçlar köklerden ayrı açılır
        float ucY = Mth.m_14179_(ac, 0.3f, 0.08f + 0.35f * sup);
        float ucZ = ucCirp * 0.6f;
        // kanat darbesi: önce bir yöne savrulur, sonra ters yöne geri döner
        if (darbe >= 0f) {
            // darbe below 0 means no blow. Over 0..0.35 the mix rises 0→1 toward one side, then
            // falls back over the remaining 0.65. For example, 0.675 gives 0.5.
            float karisim = darbe < 0.35f ? darbe / 0.35f : 1f - (darbe - 0.35f) / 0.65f;
            float kur = darbe < 0.35f ? -1f : 1f;
            y = Mth.m_14179_(karisim, y, (kur < 0 ? 0.9f : -0.9f));
            z = Mth.m_14179_(karisim, z, -0.2f);
            ucY = Mth.m_14179_(karisim, ucY, (kur < 0 ? 0.5f : -0.5f));
        }
        // yerde dururken yavaş, küçük bir nefes kıpırtısı
        if (!havada && !ucuyor) {
            // yas·0.08 gives one breath about every 78.5 ticks, with a swing of ±0.02.
            z += Mth.m_14031_(yas * 0.08f) * 0.02f;
        }

        ModelPart mdl = model();
        ModelPart sag = mdl.m_171324_("sag");
        ModelPart sol = mdl.m_171324_("sol");
        ModelPart sagUc = sag.m_171324_("uc");
        ModelPart solUc = sol.m_171324_("uc");
        sag.f_104204_ = y;
        sag.f_104205_ = z;
        sag.f_104203_ = x;
        // The left wing negates yaw and roll to stay symmetric, but shares the pitch.
        sol.f_104204_ = -y;
        sol.f_104205_ = -z;
        sol.f_104203_ = x;
        sagUc.f_104204_ = ucY;
        solUc.f_104204_ = -ucY;
        sagUc.f_104205_ = ucZ;
        solUc.f_104205_ = -ucZ;

        // Push and pop keep the body transform from leaking into layers drawn after this one.
        ps.m_85836_();
        // gövdenin dönüşümüne bağlanır
        m_117386_().f_102810_.m_104299_(ps);
        mdl.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik,
                OverlayTexture.f_118083_);
        ps.m_85849_();
    }
}
