// Stand-in for the host: another player seen by this client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel seviye, GameProfile profil) { super(seviye, profil); }

    @Override public boolean m_5833_() { return false; } // isSpectator

    @Override public boolean m_7500_() { return false; } // isCreative
}
