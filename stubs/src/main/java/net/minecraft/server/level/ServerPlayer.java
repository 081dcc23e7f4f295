// Stand-in for the host: the server side of a player (connection, game mode, advancements).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;                  // server
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(); // gameMode
    public ServerGamePacketListenerImpl f_8906_;           // connection
    private final PlayerAdvancements basarimlar = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer sunucu, ServerLevel seviye, GameProfile profil) {
        super(seviye, seviye.m_220360_(), 0.0F, profil);
        this.f_8924_ = sunucu;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    @Override public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider s) { // openMenu
        java.util.OptionalInt r = super.m_5893_(s);
        // Here the client's own player shares the server's menu object; the game sends a packet
        // and the client builds its own menu.
        if (r.isPresent() && net.minecraftforge.network.simple.SimpleChannel.istemciOyuncusu.get() == this) {
            // the open-screen packet: the client shows this same menu (both sides share it here) in its screen
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            mc.f_91074_.f_36096_ = f_36096_;
            net.minecraft.client.gui.screens.MenuScreens.ac(f_36096_, mc, s.m_5446_());
        }
        return r;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }   // serverLevel
    public PlayerAdvancements m_8960_() { return basarimlar; }          // getAdvancements

    /**
     * No Forge game mode change event is posted, so nothing can cancel the change, unlike Forge.
     */
    public boolean m_143403_(GameType mod) { // setGameMode
        if (!f_8941_.degistir(mod)) return false;
        oyunModu = mod;
        Abilities a = m_150110_();
        a.f_35936_ = a.f_35934_ = mod == GameType.CREATIVE || mod == GameType.SPECTATOR;
        a.f_35937_ = mod == GameType.CREATIVE;
        a.f_35938_ = mod == GameType.SURVIVAL || mod == GameType.CREATIVE;
        a.f_35935_ = mod == GameType.SPECTATOR || a.f_35935_ && a.f_35936_;
        m_6885_();
        return true;
    }

    public void m_8999_(ServerLevel hedef, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (hedef != m_9236_()) boyutDegistirKancasi.apply(this, hedef);
        m_7678_(x, y, z, yRot, xRot);
    }
}
