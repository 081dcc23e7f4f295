// Stand-in for the host: the one client, holding its player, level, screen, options and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft ornek;

    public LocalPlayer f_91074_; // player
    public ClientLevel f_91073_; // level
    public Screen f_91080_; // screen
    public Entity f_91076_; // crosshairPickEntity
    public Entity f_91075_; // cameraEntity
    public final Font f_91062_ = new Font(); // font
    public final Options f_91066_ = new Options(); // options
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this); // gameMode
    public final GameRenderer f_91063_; // gameRenderer
    public ClientPacketListener baglanti;
    public float kareZamani;
    public boolean durakli;
    /** The mouse, in GUI coordinates; a screen that opens finds it in the middle of the window. */
    public double fareX, fareY;
    private final Window pencere = new Window();
    private final RenderTarget anaHedef = new RenderTarget();
    private final RenderBuffers tamponlar = new RenderBuffers();
    private final ModelManager modeller = new ModelManager();
    private final SoundManager sesler = new SoundManager();
    private final ItemRenderer esyaCizici = new ItemRenderer();
    private final BlockRenderDispatcher blokCizici = new BlockRenderDispatcher();
    private final EntityRenderDispatcher varlikCizici = new EntityRenderDispatcher();

    private Minecraft() { f_91063_ = new GameRenderer(this); }

    public static synchronized Minecraft m_91087_() { // getInstance
        if (ornek == null) ornek = new Minecraft();
        return ornek;
    }

    /**
     * Always false here, whereas the game returns true when Fabulous graphics are selected.
     */
    public static boolean m_91085_() { return false; } // useShaderTransparency

    public float m_91296_() { return kareZamani; } // getFrameTime

    public boolean m_91104_() { return durakli; } // isPaused

    public ClientPacketListener m_91403_() { return baglanti; } // getConnection

    public Entity m_91288_() { return f_91075_ != null ? f_91075_ : f_91074_; } // getCameraEntity

    public Window m_91268_() { return pencere; } // getWindow

    public RenderTarget m_91385_() { return anaHedef; } // getMainRenderTarget

    public RenderBuffers m_91269_() { return tamponlar; } // renderBuffers

    public ModelManager m_91304_() { return modeller; } // getModelManager

    public SoundManager m_91106_() { return sesler; } // getSoundManager

    public ItemRenderer m_91291_() { return esyaCizici; } // getItemRenderer

    public BlockRenderDispatcher m_91289_() { return blokCizici; } // getBlockRenderer

    public EntityRenderDispatcher m_91290_() { return varlikCizici; } // getEntityRenderDispatcher

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) { // getTextureAtlas
        // Builds a new sprite on every call, rather than looking the name up in the loaded atlas
        // as the game does.
        return TextureAtlasSprite::new;
    }

    public void m_91152_(Screen yeni) { // setScreen
        Screen eski = f_91080_;
        if (yeni != null) {
            ScreenEvent.Opening olay = new ScreenEvent.Opening(eski, yeni);
            if (MinecraftForge.EVENT_BUS.post(olay)) return;
            yeni = olay.getNewScreen();
        }
        // Unlike the game, a null screen stays null even with no level or a dead player, where the
        // game would open the title or death screen.
        if (eski != null && yeni != eski) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(eski));
        }
        f_91080_ = yeni;
        if (yeni != null && eski == null) {
            fareX = pencere.m_85445_() / 2.0;
            fareY = pencere.m_85446_() / 2.0;
        }
        if (yeni != null) yeni.m_6575_(this, pencere.m_85445_(), pencere.m_85446_());
    }

    /** One client tick of what the client itself keeps: the open screen and the playing sounds. */
    public void m_91398_() { // tick
        // Moves the Util clock on by 50 ms each tick; the game's millisecond clock follows only
        // the system timer.
        net.minecraft.Util.ileri += 50;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        // handleKeybinds: the inventory key opens the inventory (the creative one in creative mode)
        while (f_91066_.f_92092_.m_90859_())
            if (f_91080_ == null && f_91074_ != null) m_91152_(f_91074_.m_7500_() ? new CreativeModeInventoryScreen(f_91074_) : new InventoryScreen(f_91074_));
        // the swap-offhand key: the server swaps the hands (the client follows by the sync)
        while (f_91066_.f_92093_.m_90859_()) {
            var s = net.minecraftforge.network.simple.SimpleChannel.istemciOyuncusu.get();
            if (f_91080_ != null || s == null || s.m_5833_()) continue;
            var el = s.m_21206_();
            // Swaps the hands directly on the server-side player, where the game sends a player
            // action packet to the server instead.
            s.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, s.m_21205_());
            s.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, el);
        }
        if (f_91073_ != null && !durakli) for (Entity e : f_91073_.varliklar()) e.m_8119_(); // tickEntities
        sesler.m_120389_(durakli);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
