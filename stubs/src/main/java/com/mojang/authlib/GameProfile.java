// Stand-in for the host: com.mojang.authlib.GameProfile, a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String ad;

    public GameProfile(UUID id, String ad) {
        this.id = id;
        this.ad = ad;
    }

    public UUID getId() { return id; }
    public String getName() { return ad; }

    @Override public String toString() { return "GameProfile[" + ad + ", " + id + "]"; }
}
