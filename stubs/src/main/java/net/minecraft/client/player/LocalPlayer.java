// Stand-in for the host: the client's own player; its input is set by the host.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input(); // input

    public LocalPlayer(ClientLevel seviye, GameProfile profil) { super(seviye, profil); }

    @Override public void m_6915_() { // closeContainer: the close packet runs on the server; the client is back in its inventory
        var p = net.minecraftforge.network.simple.SimpleChannel.istemciOyuncusu.get();
        if (p != null && p.f_36096_ == f_36096_) p.m_6915_();
        f_36096_ = f_36095_;
    }

    @Override public boolean m_5833_() { return false; } // isSpectator

    @Override public boolean m_7500_() { return m_150110_().f_35937_; } // isCreative (instabuild)

    // The server moves the player; the host mirrors it here and sends back what the client's own code changed.
    @Override protected void hareketEt() { }
    @Override public void m_8107_() { // aiStep: only the input is read here
        f_108618_.f_108573_ = m_6144_();
        f_108618_.f_108572_ = net.minecraft.client.Minecraft.m_91087_().f_91066_.f_92089_.m_90857_();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, f_108618_));
        if (f_108618_.f_108572_ && m_20096_() && !m_150110_().f_35935_) m_6135_(); // jump key on the ground
    }
}
