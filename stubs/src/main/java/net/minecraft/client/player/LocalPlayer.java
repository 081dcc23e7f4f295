// Stand-in for the host: the client's own player; its input is set by the host.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input(); // input

    public LocalPlayer(ClientLevel seviye, GameProfile profil) { super(seviye, profil); }

    @Override public boolean m_5833_() { return false; } // isSpectator

    @Override public boolean m_7500_() { return m_150110_().f_35937_; } // isCreative (instabuild)
}
