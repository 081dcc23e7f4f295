/*
 * Client item extension that picks a custom humanoid armour model from the worn stack and
 * otherwise returns the model it was given. The checks run in order and the first match wins. An
 * invisible wearer of the desert veil gets a shared empty model that draws nothing. The empty
 * model is built once on first use and cached in a static field.
 */
package com.evsaria.client;

import com.evsaria.ModItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

/**
 * Giyilen esyaya göre özel zırh modelini seçer.
 */
public class ZirhIstemci implements IClientItemExtensions {

    private final String ad;

    public ZirhIstemci(String ad) {
        this.ad = ad;
    }

    @Override
    @NotNull
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                                                   EquipmentSlot slot, HumanoidModel<?> asil) {
        // Görünmez taşıyıcıda çöl tülbenti hiç çizilmez.
        if (entity != null && entity.m_20145_() && stack.m_150930_(ModItems.COL_TULBENTI.get()))
            return bos();
        if (stack.m_150930_(ModItems.YANKI_MASKESI.get())) return ZirhModelleri.yanki();
        if (stack.m_150930_(ModItems.GOLGE_PELERINI.get())) return ZirhModelleri.golge();
        if (stack.m_150930_(ModItems.KOK_CIZMELERI.get())) return ZirhModelleri.kok();
        if (stack.m_150930_(ModItems.GELGIT_ELDIVENLERI.get())) return ZirhModelleri.gelgit();
        if (stack.m_150930_(ModItems.GUNES_TACI.get())) return ZirhModelleri.alaz();
        if (stack.m_150930_(ModItems.YEL_KANATLARI.get())) return ZirhModelleri.yel();
        if (stack.m_150930_(ModItems.KUTUP_BILEZIKLERI.get())) return ZirhModelleri.demir();
        if (stack.m_150930_(ModItems.KRISTAL_KALP.get())) return ZirhModelleri.kristal();
        if (stack.m_150930_(ModItems.COL_TULBENTI.get())) return ZirhModelleri.serap();
        if (stack.m_150930_(ModItems.ZIHIN_TACI.get())) return ZirhModelleri.zihin();
        if (stack.m_150930_(ModItems.BARUT_KEMERI.get())) return ZirhModelleri.barut();
        if (stack.m_150930_(ModItems.INFAZCI_YELEGI.get())) return ZirhModelleri.infazci();
        if (stack.m_150930_(ModItems.SIBER_GOZLUGU.get())) return ZirhModelleri.siber();
        if (stack.m_150930_(ModItems.TAKLITCI_MASKESI.get())) return ZirhModelleri.taklitci();
        if (stack.m_150930_(ModItems.RITIM_KULAKLIGI.get())) return ZirhModelleri.ritim();
        if (stack.m_150930_(ModItems.HIZ_BOTLARI.get())) return ZirhModelleri.hiz();
        if (stack.m_150930_(ModItems.MEKANIK_KOLLAR.get())) return ZirhModelleri.ahtapot();
        if (stack.m_150930_(ModItems.OBUR_CENESI.get())) return ZirhModelleri.obur();
        if (stack.m_150930_(ModItems.KAVANOZ_KEMERI.get())) return ZirhModelleri.bekci();
        if (stack.m_150930_(ModItems.DUS_MASKESI.get())) return ZirhModelleri.ruya();
        // Items not listed keep the model passed in by the caller.
        return asil;
    }

    /**
     * One cached instance is shared by every ZirhIstemci and every call.
     */
    private static HumanoidModel<LivingEntity> bos;

    /** Bütün parçaları boş olan, hiçbir şey çizmeyen insansı model. */
    private static HumanoidModel<LivingEntity> bos() {
        // Each part HumanoidModel looks up is created with an empty cube list, so building the
        // model succeeds while rendering produces no geometry. Because there are no cubes, the
        // 64x32 texture size has no visible effect.
        if (bos == null) {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            for (String pay : new String[]{"head", "hat", "body",
                                            "right_arm", "left_arm", "right_leg", "left_leg"})
                root.m_171599_(pay, CubeListBuilder.m_171558_(), PartPose.f_171404_);
            bos = new HumanoidModel<>(LayerDefinition.m_171565_(mesh, 64, 32).m_171564_());
        }
        return bos;
    }
}
