/*
 * Draws glow overlays for particular worn armor items on a player, each item through its own model
 * picked from ZirhModelleri, at full brightness with an RGB tint. The render method checks slot
 * items in turn and passes texture, slot and tint to parca. parca returns at once unless the slot
 * holds that exact item, so several glows can appear in one frame when different slots match.
 * Tints that change over time use the player's tick counter plus the partial tick. besinci handles
 * the later armor set the same way, and parca shows only the model parts of the matching body
 * region.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.guc.BekciGucu;
import com.evsaria.guc.TaklitciGucu;
import com.evsaria.guc.obur.Lezzet;
import com.evsaria.guc.obur.Mide;
import com.evsaria.guc.obur.Tat;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.common.ForgeSpawnEggItem;

// ═══════════════════════════════════════════════════════
// ZIRH PARILTILARI — her zirhin KENDİ oyuncu modeli (ZirhModelleri)
// üzerinden çizilir.
// ═══════════════════════════════════════════════════════
public class KahramanParlamaLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * The two layer_2 textures, BARUT and BEKCI, both go to belts drawn in the LEGS slot; the rest
     * are used by head, chest or feet items.
     */
    private static final ResourceLocation YANKI = new ResourceLocation("evsaria", "textures/models/armor/yanki_layer_1_parlama.png");
    private static final ResourceLocation KOK = new ResourceLocation("evsaria", "textures/models/armor/kok_layer_1_parlama.png");
    private static final ResourceLocation ALAZ = new ResourceLocation("evsaria", "textures/models/armor/alaz_layer_1_parlama.png");
    private static final ResourceLocation GOLGE = new ResourceLocation("evsaria", "textures/models/armor/golge_layer_1_parlama.png");
    private static final ResourceLocation KRISTAL = new ResourceLocation("evsaria", "textures/models/armor/kristal_layer_1_parlama.png");
    private static final ResourceLocation SERAP = new ResourceLocation("evsaria", "textures/models/armor/serap_layer_1_parlama.png");
    private static final ResourceLocation ZIHIN = new ResourceLocation("evsaria", "textures/models/armor/zihin_layer_1_parlama.png");
    private static final ResourceLocation SIBER = new ResourceLocation("evsaria", "textures/models/armor/siber_layer_1_parlama.png");
    private static final ResourceLocation TAKLITCI = new ResourceLocation("evsaria", "textures/models/armor/taklitci_layer_1_parlama.png");
    private static final ResourceLocation BARUT = new ResourceLocation("evsaria", "textures/models/armor/barut_layer_2_parlama.png");
    // BESİNCİ SET parlama dokuları
    private static final ResourceLocation RITIM = new ResourceLocation("evsaria", "textures/models/armor/ritim_layer_1_parlama.png");
    private static final ResourceLocation HIZ = new ResourceLocation("evsaria", "textures/models/armor/hiz_layer_1_parlama.png");
    private static final ResourceLocation AHTAPOT = new ResourceLocation("evsaria", "textures/models/armor/ahtapot_layer_1_parlama.png");
    private static final ResourceLocation BEKCI = new ResourceLocation("evsaria", "textures/models/armor/bekci_layer_2_parlama.png");
    private static final ResourceLocation RUYA = new ResourceLocation("evsaria", "textures/models/armor/ruya_layer_1_parlama.png");
    private static final ResourceLocation OBUR = new ResourceLocation("evsaria", "textures/models/armor/obur_layer_1_parlama.png");

    public KahramanParlamaLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet modeller) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float ageInTicks, float netHeadYaw, float headPitch) {
        // When p.m_20145_() is true nothing below runs, so no glow of any kind is drawn for this
        // player.
        if (p.m_20145_()) return;

        // Sade, nötr renk; tam ışıkla çizilir.
        parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.YANKI_MASKESI.get(), YANKI);
        parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.GUNES_TACI.get(), ALAZ);
        parca(ps, buf, p, EquipmentSlot.CHEST, ModItems.GOLGE_PELERINI.get(), GOLGE);
        parca(ps, buf, p, EquipmentSlot.FEET, ModItems.KOK_CIZMELERI.get(), KOK);
        parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.COL_TULBENTI.get(), SERAP);
        // Zihin Tacı — hale aktifken nabız atan, değilse sönük parıltı
        if (p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.ZIHIN_TACI.get())) {
            // If the wave runs from -1 to 1, the halo-active glow swings between 0.6 and 1.0 with
            // a period of about 12.6 ticks (2π/0.5); without the halo it stays at a dim 0.35 grey.
            float zn = ZihinHaleLayer.aktif(p) ? 0.8f + 0.2f * Mth.m_14031_((p.f_19797_ + pt) * 0.5f) : 0.35f;
            parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.ZIHIN_TACI.get(), ZIHIN, zn, zn, zn);
        }
        // Barut Kemeri
        parca(ps, buf, p, EquipmentSlot.LEGS, ModItems.BARUT_KEMERI.get(), BARUT);
        parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.SIBER_GOZLUGU.get(), SIBER);
        // BESİNCİ SET zırhlarının parıltıları
        besinci(ps, buf, p, pt);
        // Kavanoz Kemeri — seçili kavanozdaki türün yumurta rengiyle, nabız atan parıltı
        if (p.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.KAVANOZ_KEMERI.get())) {
            ItemStack bk = p.m_6844_(EquipmentSlot.LEGS);
            List<BekciGucu.Kavanoz> bkl = BekciGucu.kavanozlar(bk);
            // Fallback tint, kept when the jar list is empty or no spawn egg is found for the
            // selected type.
            int brgb = 0x6FF0E0;
            if (!bkl.isEmpty()) {
                // The selected index is capped at the last jar, so with 3 jars and a selection of
                // 5, index 2 is used.
                EntityType<?> bt = bkl.get(Math.min(BekciGucu.secili(bk), bkl.size() - 1)).tur();
                // A null type skips the egg lookup and leaves the fallback colour in place.
                SpawnEggItem bse = bt == null ? null : ForgeSpawnEggItem.fromEntityType(bt);
                if (bse != null) brgb = bse.m_43211_(1);
            }
            // Pulse between 0.6 and 1.0 with a period of about 42 ticks (2π/0.15).
            float bn = 0.8f + 0.2f * Mth.m_14031_((p.f_19797_ + pt) * 0.15f);
            // Each channel is taken out of the 0xRRGGBB int, scaled to 0..1 and multiplied by the
            // pulse; the fallback 0x6FF0E0 at bn = 1 gives about 0.44, 0.94 and 0.88.
            parca(ps, buf, p, EquipmentSlot.LEGS, ModItems.KAVANOZ_KEMERI.get(), BEKCI,
                    ((brgb >> 16) & 0xFF) / 255f * bn, ((brgb >> 8) & 0xFF) / 255f * bn, (brgb & 0xFF) / 255f * bn);
        }
        // Düş Maskesi — yavaş nabız atan parıltı
        if (p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.DUS_MASKESI.get())) {
            // The inner term maps the wave onto 0..1, so brightness runs from 0.55 to 1.0 over
            // about 105 ticks (2π/0.06).
            float rn = 0.55f + 0.45f * (0.5f + 0.5f * Mth.m_14031_((p.f_19797_ + pt) * 0.06f));
            parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.DUS_MASKESI.get(), RUYA, rn, rn, rn);
        }
        // Taklitçi Maskesi — maske rengiyle; kopyalarken nabız atar
        if (p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.TAKLITCI_MASKESI.get())) {
            // The mask colour is a packed 0xRRGGBB int, split into channels the same way as for
            // the jar belt.
            int prgb = TaklitciGucu.maskeRengi(p);
            // While copying, the glow dips between 0.5 and 1.0 about every 25 ticks; otherwise the
            // mask colour is drawn at full strength.
            float pn = TaklitciGucu.kopyaliyor(p)
                    ? 0.75f + 0.25f * Mth.m_14031_((p.f_19797_ + pt) * 0.25f) : 1f;
            parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.TAKLITCI_MASKESI.get(), TAKLITCI,
                    ((prgb >> 16) & 0xFF) / 255f * pn, ((prgb >> 8) & 0xFF) / 255f * pn, (prgb & 0xFF) / 255f * pn);
        }
    }

    // Besinci Set zırhlarının zamana bağlı parıltıları
    private void besinci(PoseStack ps, MultiBufferSource buf, AbstractClientPlayer p, float pt) {
        // Shared time base for every pulse in this method, so the animations stay smooth between
        // ticks.
        float z = p.f_19797_ + pt;
        // RİTİM kulaklığı — renk döngüsü + vuruşta bir darbe
        if (p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.RITIM_KULAKLIGI.get())) {
            // The hue argument wraps back to 0 every 1/0.012 ≈ 83 units of z, with saturation 0.65
            // and value 1.0, giving a packed RGB int that cycles through colours.
            int c = Mth.m_14169_((z * 0.012f) % 1f, 0.65f, 1.0f);
            // Phase restarts every 10 game-time ticks: ticks since the last multiple of 10, plus
            // the partial tick, divided by 10, so roughly 0 to 1.
            float phase = ((p.m_9236_().m_46467_() % 10) + pt) / 10f;
            // The squared falloff gives a sharp beat: phase 0 gives 1.0, phase 0.5 gives 0.775 and
            // phase 1 gives 0.7.
            float pulse = 0.7f + 0.3f * (1f - phase) * (1f - phase);
            parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.RITIM_KULAKLIGI.get(), RITIM,
                    ((c >> 16) & 0xFF) / 255f * pulse, ((c >> 8) & 0xFF) / 255f * pulse, (c & 0xFF) / 255f * pulse);
        }
        // HIZ botları — koşarken titreyen enerji
        if (p.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.HIZ_BOTLARI.get())) {
            // When p.m_20142_() is true the brightness flickers between 0.7 and 1.0 about every 7
            // ticks; otherwise it is a fixed 0.45. Green is then scaled by 0.9 and blue by 0.5,
            // for a warm tint.
            float en = p.m_20142_() ? 0.85f + 0.15f * Mth.m_14031_(z * 0.9f) : 0.45f;
            parca(ps, buf, p, EquipmentSlot.FEET, ModItems.HIZ_BOTLARI.get(), HIZ, en, en * 0.9f, en * 0.5f);
        }
        // MEKANİK KOLLAR — sabit teknolojik parıltı
        parca(ps, buf, p, EquipmentSlot.CHEST, ModItems.MEKANIK_KOLLAR.get(), AHTAPOT, 0.65f, 1.0f, 0.95f);
        // Obur Çenesi — midedeki baskın tadın rengiyle
        ItemStack os = p.m_6844_(EquipmentSlot.HEAD);
        if (os.m_150930_(ModItems.OBUR_CENESI.get())) {
            // The per-taste stomach totals go to Lezzet.baskin; a null result selects the fixed
            // fallback tint below.
            EnumMap<Tat, Float> ot = Mide.toplam(os);
            Tat orenk = Lezzet.baskin(ot);
            // Pulse between 0.6 and 1.0 over about 42 ticks, applied to both the fallback and the
            // taste colour.
            float on = 0.8f + 0.2f * Mth.m_14031_(z * 0.15f);
            if (orenk == null) parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.OBUR_CENESI.get(), OBUR, 0.55f * on, 0.30f * on, 0.18f * on);
            else parca(ps, buf, p, EquipmentSlot.HEAD, ModItems.OBUR_CENESI.get(), OBUR, orenk.r() * on, orenk.g() * on, orenk.b() * on);
        }
    }

    /**
     * Overload with a white tint, so the texture is drawn in its own colours.
     */
    private void parca(PoseStack ps, MultiBufferSource buf, AbstractClientPlayer p, EquipmentSlot slot,
                       Item esya, ResourceLocation doku) {
        parca(ps, buf, p, slot, esya, doku, 1f, 1f, 1f);
    }

    /**
     * The double cast through the raw HumanoidModel type lets each ZirhModelleri model be used as
     * a HumanoidModel of AbstractClientPlayer; the suppression covers the resulting warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void parca(PoseStack ps, MultiBufferSource buf, AbstractClientPlayer p, EquipmentSlot slot,
                       Item esya, ResourceLocation doku, float r, float g, float b) {
        // Repeating the item check here lets callers pass any item without checking first; a slot
        // holding a different item draws nothing.
        if (!p.m_6844_(slot).m_150930_(esya)) return;
        HumanoidModel<AbstractClientPlayer> model;
        // The item's identity is checked first; only unlisted items fall through to the slot
        // defaults (yanki for HEAD, kok for FEET, golge for anything else). A new glowing LEGS
        // item without its own branch would therefore get the golge model.
        if (esya == ModItems.GUNES_TACI.get())            model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.alaz();
        else if (esya == ModItems.KRISTAL_KALP.get())     model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.kristal();
        else if (esya == ModItems.COL_TULBENTI.get())     model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.serap();
        else if (esya == ModItems.ZIHIN_TACI.get())       model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.zihin();
        else if (esya == ModItems.BARUT_KEMERI.get())     model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.barut();
        else if (esya == ModItems.SIBER_GOZLUGU.get())    model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.siber();
        else if (esya == ModItems.TAKLITCI_MASKESI.get()) model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.taklitci();
        // Besinci Set — her zırhın kendi parıltı modeli
        else if (esya == ModItems.RITIM_KULAKLIGI.get())  model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.ritim();
        else if (esya == ModItems.HIZ_BOTLARI.get())      model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.hiz();
        else if (esya == ModItems.MEKANIK_KOLLAR.get())   model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.ahtapot();
        else if (esya == ModItems.OBUR_CENESI.get())      model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.obur();
        else if (esya == ModItems.KAVANOZ_KEMERI.get())   model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.bekci();
        else if (esya == ModItems.DUS_MASKESI.get())      model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.ruya();
        else if (slot == EquipmentSlot.HEAD)              model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.yanki();
        else if (slot == EquipmentSlot.FEET)              model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.kok();
        else                                              model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.golge();
        // Syncs the chosen glow model with the parent player model before any part visibility is
        // changed, so the glow is drawn in the player's current pose.
        m_117386_().m_102872_(model);
        // önce tüm parçaları gizle
        model.m_8009_(false);
        // sadece aynı bölgenin parıltısı görünsün
        if (slot == EquipmentSlot.HEAD) { model.f_102808_.f_104207_ = true; }
        else if (slot == EquipmentSlot.FEET) { model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
        else if (slot == EquipmentSlot.LEGS) { model.f_102810_.f_104207_ = true; model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
        else { model.f_102810_.f_104207_ = true; model.f_102811_.f_104207_ = true; model.f_102812_.f_104207_ = true; }
        // Only the parts turned on above are drawn: one part for HEAD, two leg parts for FEET,
        // body plus both legs for LEGS, and body plus both arms for any other slot. Each call
        // resets visibility itself, so nothing depends on what an earlier call left on the model.
        // Light is the fixed value rather than isik, alpha is 1, and r, g, b multiply the texture
        // colour.
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(doku)), 15728880,
                OverlayTexture.f_118083_, r, g, b, 1f);
    }
}
