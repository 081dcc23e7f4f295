/*
 * Draws an animated costume over a player who wears the Gel-Git gloves in the chest slot. It does
 * this both as a third-person render layer and, through birinciSahis, over the first-person arm.
 * kare turns the armour's progress from GelgitZirhi.ilerleme into one of KARE frames, and each
 * frame has its own costume texture and glow texture. Both paths take the model from model() and
 * wrap their drawing in Guvenli.calistir. Each path draws the costume with the incoming light,
 * then draws the glow as a second pass at full light, dimmed by the pulse from nabiz.
 */
package com.evsaria.client;

import com.evsaria.GelgitZirhi;
import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class GelgitLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** Animasyon kare sayısı. */
    public static final int KARE = 20;

    /** Kare başına kostüm ve parlama dokuları. */
    private static final ResourceLocation[] KOSTUM = new ResourceLocation[KARE];
    /**
     * Index k of both arrays is the frame number, so every frame that gets drawn must fall within
     * 0..KARE-1.
     */
    private static final ResourceLocation[] PARLAMA = new ResourceLocation[KARE];

    static {
        for (int k = 0; k < KARE; k++) {
            // The textures are looked up as kostum_0.png through kostum_19.png and parlama_0.png
            // through parlama_19.png, one pair per frame.
            KOSTUM[k] = new ResourceLocation("evsaria", "textures/models/armor/gelgit/kostum_" + k + ".png");
            PARLAMA[k] = new ResourceLocation("evsaria", "textures/models/armor/gelgit/parlama_" + k + ".png");
        }
    }

    public GelgitLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * Göğüs yuvasındaki Gel-Git eldivenlerinin animasyon karesi; takılı değilse -1.
     * Üçüncü ve birinci şahıs çizimi aynı kareyi kullanır.
     */
    public static int kare(AbstractClientPlayer o, float pt) {
        ItemStack s = o.m_6844_(EquipmentSlot.CHEST);
        if (!s.m_150930_(ModItems.GELGIT_ELDIVENLERI.get())) return -1;
        float il = GelgitZirhi.ilerleme(s, o.m_9236_().m_46467_(), pt);
        // Progress is rounded onto the frame range: il = 0.5 gives round(9.5) = 10, and il = 1
        // gives 19. The result stays inside the texture arrays only while ilerleme returns values
        // in 0..1.
        return Math.round(il * (KARE - 1));
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                        float limbSwing, float limbSwingAmount, float pt,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        if (oyuncu.m_20145_()) return;
        // Only -1, meaning no gloves, stops the layer. Frame 0 still runs the visibility setup
        // below even though nothing is drawn for it.
        int k = kare(oyuncu, pt);
        if (k < 0) return;

        Guvenli.calistir("Gelgit kostümü", Minecraft.m_91087_().f_91074_, () -> {
            HumanoidModel<AbstractClientPlayer> model = model();
            // Oyuncu modelinin pozunu kopyala; şapka katmanı dışında her parçayı göster.
            this.m_117386_().m_102872_(model);
            // All parts are made visible first because the model is shared. Without this reset,
            // parts hidden on an earlier frame-0 call would stay hidden on later frames.
            model.m_8009_(true);
            model.f_102809_.f_104207_ = false;
            // Kare 0'da yalnızca kollar görünür kalır.
            if (k == 0) {
                model.f_102808_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
            }
            // Kare 0'da üçüncü şahısta hiçbir şey çizilmez.
            if (k != 0) ciz(ps, buf, isik, model, k, ageInTicks);
        });
    }

    /** Üçüncü ve birinci şahıs çiziminin ortak zırh modeli. */
    static HumanoidModel<AbstractClientPlayer> model() {
        // The cast goes through the raw HumanoidModel type to reach the AbstractClientPlayer
        // parameterisation. It is unchecked, so the model must actually accept this player type.
        return (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.gelgit();
    }

    static float nabiz(float yas) {
        // Two unrelated sines give a pulse of 0.78 ± 0.22, which keeps the colour multiplier
        // between 0.56 and 1.0. For example, at yas = 0 the pulse is 0.78 + 0 + 0.08 × sin(1.3) ≈
        // 0.857.
        return 0.78F + 0.14F * Mth.m_14031_(yas * 0.11F) + 0.08F * Mth.m_14031_(yas * 0.27F + 1.3F);
    }

    /** 3. şahıs kostüm ve parlama çizimi. */
    static void ciz(PoseStack ps, MultiBufferSource buf, int isik, HumanoidModel<AbstractClientPlayer> model, int k, float yas) {
        // The costume pass uses the world light isik, so it darkens with its surroundings.
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110458_(KOSTUM[k])),
                isik, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // Parlama tam ışıkla, nabızla değişen parlaklıkta ayrı katman olarak çizilir.
        float n = nabiz(yas);
        // 15728880 is Minecraft's packed full-brightness light value. The glow therefore ignores
        // world light, and only the pulse n, applied equally to red, green and blue, changes its
        // brightness.
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA[k])),
                15728880, OverlayTexture.f_118083_, n, n, n, 1f);
    }

    /** Birinci şahısta eldiveni oyuncunun kolunun üstüne çizer. */
    public static void birinciSahis(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                                    ModelPart deriKolu,
                                    PlayerRenderer cizici) {
        // The partial tick comes from the client, the same value the third-person layer receives,
        // so both views pick the same frame.
        int k = kare(oyuncu, Minecraft.m_91087_().m_91296_());
        if (k < 0) return;

        Guvenli.calistir("Gelgit eldiveni (1. şahıs)", Minecraft.m_91087_().f_91074_, () -> {
            HumanoidModel<AbstractClientPlayer> gm = model();
            // The arm is chosen by reference comparison with the player renderer's f_102811_ part.
            // Any other arm is treated as the f_102812_ side.
            boolean sag = deriKolu == cizici.m_7200_().f_102811_;
            ModelPart kol = sag ? gm.f_102811_ : gm.f_102812_;
            // Taking state from deriKolu keeps the glove lined up with the skin arm that is being
            // drawn.
            kol.m_104315_(deriKolu);
            // Visibility is set explicitly because the shared model keeps whatever part flags its
            // last user left.
            kol.f_104207_ = true;
            // Age is tick count plus partial tick, the same kind of value the third-person layer
            // passes as ageInTicks, so the pulse matches in both views.
            kolCiz(ps, buf, isik, kol, k, oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_());
        });
    }

    /** Kolu kostüm ve nabız parlamasıyla çizer. */
    static void kolCiz(PoseStack ps, MultiBufferSource buf, int isik,
                       ModelPart kol, int k, float yas) {
        RenderType govde = RenderType.m_110458_(KOSTUM[k]);
        RenderType parlama = RenderType.m_110488_(PARLAMA[k]);
        float n = nabiz(yas);
        if (k == 0) {
            // Kare 0'da yalnızca eldiven ve bilek parçaları çizilir.
            ps.m_85836_();
            // Children drawn on their own do not inherit kol's transform, so it is applied to the
            // stack first and then removed again after the loop.
            kol.m_104299_(ps);
            // Both named children must exist in the arm model, because each one is looked up and
            // drawn without a check.
            for (String ad : new String[]{"eldiven1", "bilek2"}) {
                ModelPart p = kol.m_171324_(ad);
                p.m_104301_(ps, buf.m_6299_(govde), isik, OverlayTexture.f_118083_);
                p.m_104306_(ps, buf.m_6299_(parlama), 15728880, OverlayTexture.f_118083_, n, n, n, 1f);
            }
            ps.m_85849_();
        } else {
            // From frame 1 on, the whole arm is drawn with all its children, costume first and
            // glow second.
            kol.m_104301_(ps, buf.m_6299_(govde), isik, OverlayTexture.f_118083_);
            kol.m_104306_(ps, buf.m_6299_(parlama), 15728880, OverlayTexture.f_118083_, n, n, n, 1f);
        }
    }
}
