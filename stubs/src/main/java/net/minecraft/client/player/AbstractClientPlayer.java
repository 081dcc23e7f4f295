// Stand-in for the host: a player as the client sees it (default skin, no cape).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel seviye, GameProfile profil) {
        super(seviye, BlockPos.f_121853_, 0, profil);
    }

    public boolean m_108555_() { return false; } // isSkinLoaded

    public ResourceLocation m_108560_() { return DefaultPlayerSkin.m_118627_(m_20148_()); } // getSkinTextureLocation

    public String m_108564_() { return "default"; } // getModelName

    public boolean m_108559_() { return false; } // isCapeLoaded

    public ResourceLocation m_108561_() { return null; } // getCloakTextureLocation

    public ResourceLocation m_108563_() { return null; } // getElytraTextureLocation
}
