/*
 * Registers the mod's client-side pieces on the mod event bus: key mappings, extra models, entity
 * and block-entity renderers, player render layers, a menu screen, item model properties and three
 * GUI overlays. Each handler answers one Forge registration event. The key mappings are static
 * fields, so ClientEvents reads the same instances that tuslariKaydet registers. Screen binding
 * and item properties are deferred through enqueueWork instead of running inside the setup event
 * handler.
 */
package com.evsaria.client;

import com.evsaria.ModBlockEntities;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModMenus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "evsaria", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    /**
     * Each mapping sets its default key and the shared "key.categories.evsaria" category; players
     * can rebind them.
     */
    public static final KeyMapping HUD_TUSU = new KeyMapping("key.evsaria.hud",
            GLFW.GLFW_KEY_U, "key.categories.evsaria");
    /**
     * Defaults to F; ClientEvents.solEleAlmaEngel checks whether this mapping shares its key with
     * the swap-hand mapping.
     */
    public static final KeyMapping F_TUSU = new KeyMapping("key.evsaria.f",
            GLFW.GLFW_KEY_F, "key.categories.evsaria");
    public static final KeyMapping H_TUSU = new KeyMapping("key.evsaria.h",
            GLFW.GLFW_KEY_H, "key.categories.evsaria");
    public static final KeyMapping C_TUSU = new KeyMapping("key.evsaria.c",
            GLFW.GLFW_KEY_C, "key.categories.evsaria");
    public static final KeyMapping ISIN_TUSU = new KeyMapping("key.evsaria.isin",
            GLFW.GLFW_KEY_R, "key.categories.evsaria");
    public static final KeyMapping FUZE_TUSU = new KeyMapping("key.evsaria.fuze",
            GLFW.GLFW_KEY_G, "key.categories.evsaria");
    public static final KeyMapping SOK_TUSU = new KeyMapping("key.evsaria.sok",
            GLFW.GLFW_KEY_V, "key.categories.evsaria");
    public static final KeyMapping KOSTUM_TUSU = new KeyMapping("key.evsaria.kostum",
            GLFW.GLFW_KEY_K, "key.categories.evsaria");
    public static final KeyMapping VEGA_TUSU = new KeyMapping("key.evsaria.vega",
            GLFW.GLFW_KEY_J, "key.categories.evsaria");
    public static final KeyMapping ZOOM_TUSU = new KeyMapping("key.evsaria.zoom",
            GLFW.GLFW_KEY_B, "key.categories.evsaria");
    public static final KeyMapping KALKAN_TUSU = new KeyMapping("key.evsaria.kalkan",
            GLFW.GLFW_KEY_Z, "key.categories.evsaria");

    @SubscribeEvent
    public static void ekModeller(ModelEvent.RegisterAdditional event) {
        // Models not bound to any block or item are registered here so layers and renderers can
        // fetch them by these static keys; a key missing here would have no baked model to fetch.
        event.register(KolyeLayer.SARKAC);
        event.register(KolyeLayer.BUZ_SARKAC);
        event.register(KolyeLayer.AY_SARKAC);
        event.register(KolyeLayer.EJDER_SARKAC);
        event.register(KolyeLayer.AYNA_SARKAC);
        event.register(KolyeLayer.BOYUT_SARKAC);
        event.register(KolyeLayer.KRISTAL_SARKAC);
        event.register(KolyeLayer.KAOS_SARKAC);
        event.register(KolyeLayer.RUH_SARKAC);
        event.register(YeniEfektCizici.HOPARLOR_MODEL);
        event.register(YeniEfektCizici.DISKO_MODEL);
        event.register(GucMermisiRenderer.SAHIN_GOVDE);
        event.register(GucMermisiRenderer.SAHIN_KANAT_SOL);
        event.register(GucMermisiRenderer.SAHIN_KANAT_SAG);
        event.register(ZihinHaleLayer.HALE);
        event.register(SahinLayer.TUNEK);
    }

    @SubscribeEvent
    public static void cizicileriKaydet(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type is paired with its renderer constructor, which the event calls with the
        // renderer context.
        event.registerEntityRenderer(ModEntities.DONEN_KALKAN.get(), DonenKalkanRenderer::new);
        event.registerEntityRenderer(ModEntities.MINI_FUZE.get(), MiniFuzeRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRTINA_CEKICI.get(), FirtinaCekiciRenderer::new);
        event.registerEntityRenderer(ModEntities.GELGIT_MIZRAGI.get(), GelgitMizragiRenderer::new);
        event.registerEntityRenderer(ModEntities.GUC_MERMISI.get(), GucMermisiRenderer::new);
        event.registerEntityRenderer(ModEntities.TUKURUK.get(), TukurukRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRLATILAN_BLOK.get(), FirlatilanBlokRenderer::new);
        // YERDEKI_CEKIC is registered through the helper at the end of the class.
        yerdekiCekicKaydet(event);
        event.registerEntityRenderer(ModEntities.BUYU_OKU.get(), BuyuOkuRenderer::new);
        event.registerEntityRenderer(ModEntities.AGAC_MUHAFIZ.get(), AgacMuhafizRenderer::new);
        event.registerEntityRenderer(ModEntities.AYNA_KOPYASI.get(), AynaKopyasiRenderer::new);
        event.registerEntityRenderer(ModEntities.BEDEN.get(), BedenRenderer::new);
        event.registerEntityRenderer(ModEntities.MANKEN.get(), MankenRenderer::new);
        // SERGI_KAIDESI is the only block entity given a renderer here.
        event.registerBlockEntityRenderer(ModBlockEntities.SERGI_KAIDESI.get(),
                SergiKaidesiRenderer::new);
    }

    @SubscribeEvent
    public static void katmanEkle(EntityRenderersEvent.AddLayers event) {
        // Every player skin variant gets its own renderer, so the same twenty layers are appended
        // to each one in this order.
        for (String skin : event.getSkins()) {
            if (event.getSkin(skin) instanceof PlayerRenderer cizici) {
                // MucitParlamaLayer and KahramanParlamaLayer also receive the entity model set;
                // the other layers take only the renderer.
                cizici.m_115326_(new MucitParlamaLayer(cizici, event.getEntityModels()));
                cizici.m_115326_(new VolkanParlamaLayer(cizici));
                cizici.m_115326_(new GelgitLayer(cizici));
                cizici.m_115326_(new AlazGozLayer(cizici));
                cizici.m_115326_(new KurtLayer(cizici));
                cizici.m_115326_(new EjderLayer(cizici));
                cizici.m_115326_(new ZihinHaleLayer(cizici));
                cizici.m_115326_(new SahinLayer(cizici));
                cizici.m_115326_(new ZehraPenceLayer(cizici));
                cizici.m_115326_(new YelKanatLayer(cizici));
                cizici.m_115326_(new GolgePelerinLayer(cizici));
                cizici.m_115326_(new GunesPelerinLayer(cizici));
                cizici.m_115326_(new GunesKalkanLayer(cizici));
                cizici.m_115326_(new AyazElLayer(cizici));
                cizici.m_115326_(new KristalKolyeLayer(cizici));
                cizici.m_115326_(new KolyeLayer(cizici));
                cizici.m_115326_(new YeminLayer(cizici));
                cizici.m_115326_(new SirtEsyaLayer(cizici));
                cizici.m_115326_(new KaosLayer(cizici));
                cizici.m_115326_(new KahramanParlamaLayer(cizici, event.getEntityModels()));
            }
        }
    }

    /**
     * The "blocking" and "throwing" properties return 1 only while the entity is using an item and
     * the item in use is this exact stack (reference ==). "parla" returns 1 when
     * GorselCizici.poz(entity) is at least 0; all three return 0 for a null entity.
     */
    @SubscribeEvent
    public static void istemciKurulumu(FMLClientSetupEvent event) {
        // Binds the TEZGAH menu type to TezgahEkrani so that opening that menu shows this screen.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.TEZGAH.get(), TezgahEkrani::new));
        // Donen Kalkan: kullanılıyorken "blocking" = 1
        event.enqueueWork(() -> net.minecraft.client.renderer.item.ItemProperties.register(
                ModItems.DONEN_KALKAN.get(), new net.minecraft.resources.ResourceLocation("evsaria", "blocking"),
                (stack, level, entity, seed) -> entity != null && entity.m_6117_()
                        && entity.m_21211_() == stack ? 1.0F : 0.0F));
        // Gelgit Mızrağı: kullanılıyorken "throwing" = 1
        event.enqueueWork(() -> net.minecraft.client.renderer.item.ItemProperties.register(
                ModItems.GELGIT_MIZRAGI.get(), new net.minecraft.resources.ResourceLocation("evsaria", "throwing"),
                (stack, level, entity, seed) -> entity != null && entity.m_6117_()
                        && entity.m_21211_() == stack ? 1.0F : 0.0F));
        // Çekim Eldiveni: taşıyanın pozu varsa "parla" = 1
        event.enqueueWork(() -> net.minecraft.client.renderer.item.ItemProperties.register(
                ModItems.CEKIM_ELDIVENI.get(), new net.minecraft.resources.ResourceLocation("evsaria", "parla"),
                (stack, level, entity, seed) -> entity != null && GorselCizici.poz(entity) >= 0 ? 1.0F : 0.0F));
        // Şahin Yayı: yay gibi "pull" (20 tick'te 1) ve "pulling"
        event.enqueueWork(() -> {
            // Pull equals ticks spent drawing divided by 20: with m_41779_ at 100 and m_21212_ at
            // 90, pull is 10/20 = 0.5. The formula has no clamp, so holding past 20 ticks gives
            // values above 1.
            net.minecraft.client.renderer.item.ItemProperties.register(ModItems.SAHIN_YAYI.get(),
                    new net.minecraft.resources.ResourceLocation("pull"),
                    (stack, level, entity, seed) -> entity != null && entity.m_21211_() == stack
                            ? (stack.m_41779_() - entity.m_21212_()) / 20.0F : 0.0F);
            // Unlike "pull", this also requires m_6117_, so it drops to 0 as soon as use stops.
            net.minecraft.client.renderer.item.ItemProperties.register(ModItems.SAHIN_YAYI.get(),
                    new net.minecraft.resources.ResourceLocation("pulling"),
                    (stack, level, entity, seed) -> entity != null && entity.m_6117_()
                            && entity.m_21211_() == stack ? 1.0F : 0.0F);
        });
    }

    @SubscribeEvent
    public static void tuslariKaydet(RegisterKeyMappingsEvent event) {
        // All eleven mapping fields are registered; ClientEvents reads all of them except
        // ZOOM_TUSU.
        event.register(HUD_TUSU);
        event.register(ISIN_TUSU);
        event.register(FUZE_TUSU);
        event.register(SOK_TUSU);
        event.register(F_TUSU);
        event.register(H_TUSU);
        event.register(C_TUSU);
        event.register(KALKAN_TUSU);
        event.register(KOSTUM_TUSU);
        event.register(VEGA_TUSU);
        event.register(ZOOM_TUSU);
    }

    @SubscribeEvent
    public static void hudKaydet(RegisterGuiOverlaysEvent event) {
        // Each overlay is added above all others; VizorHud, InsanHud and GucHud supply the drawing
        // objects.
        event.registerAboveAll("mucit_vizor", VizorHud.VIZOR);
        event.registerAboveAll("insan_hud", InsanHud.HUD);
        event.registerAboveAll("kahraman_hud", GucHud.HUD);
    }

    private static void yerdekiCekicKaydet(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.YERDEKI_CEKIC.get(), YerdekiCekicRenderer::new);
    }
}
