// Stand-in for the host: the client's own player; it reads its input from the key mappings and walks by it.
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
    @Override public void m_8107_() { // aiStep: the input is read, then the sprint key, the jump key and the walk
        net.minecraft.client.Options o = net.minecraft.client.Minecraft.m_91087_().f_91066_;
        Input in = f_108618_; // KeyboardInput.tick: the movement keys give the impulses, a third of them while sneaking
        in.f_108568_ = o.f_92085_.m_90857_(); in.f_108569_ = o.f_92087_.m_90857_();
        in.f_108570_ = o.f_92086_.m_90857_(); in.f_108571_ = o.f_92088_.m_90857_();
        in.f_108567_ = in.f_108568_ == in.f_108569_ ? 0 : in.f_108568_ ? 1 : -1;
        in.f_108566_ = in.f_108570_ == in.f_108571_ ? 0 : in.f_108570_ ? 1 : -1;
        in.f_108573_ = m_6144_();
        in.f_108572_ = o.f_92089_.m_90857_();
        if (in.f_108573_) { in.f_108567_ *= 0.3F; in.f_108566_ *= 0.3F; }
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, in));
        boolean yemek = m_36324_().m_38702_() > 6 || m_150110_().f_35936_; // the sprint key starts a sprint forward; no forward ends it
        if (o.f_92091_.m_90857_() && in.f_108567_ >= 0.8F && yemek && !m_6117_() && !m_21023_(net.minecraft.world.effect.MobEffects.f_19610_)) m_6858_(true);
        if (m_20142_() && (in.f_108567_ <= 1.0E-5F || !yemek || f_19862_)) m_6858_(false);
        if (in.f_108572_ && m_20096_() && !m_150110_().f_35935_) m_6135_(); // jump key on the ground
        // travel's moveRelative: the impulses (x 0.98) turned by the yaw, at the movement speed on the ground (x 1.3
        // sprinting), 0.02 in the air (0.026), the flying speed in flight (x 2); the move and the friction are the server's
        double x = in.f_108566_ * 0.98, z = in.f_108567_ * 0.98, d = x * x + z * z;
        if (d < 1.0E-7) return;
        double hiz = m_150110_().f_35935_ ? m_150110_().m_35942_() * (m_20142_() ? 2 : 1)
                : m_20096_() ? m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_) * (m_20142_() ? 1.3 : 1) : m_20142_() ? 0.026 : 0.02;
        hiz /= Math.max(1, Math.sqrt(d));
        double sin = Math.sin(Math.toRadians(m_146908_())), cos = Math.cos(Math.toRadians(m_146908_()));
        m_20256_(m_20184_().m_82520_((x * cos - z * sin) * hiz, 0, (z * cos + x * sin) * hiz));
    }
}
