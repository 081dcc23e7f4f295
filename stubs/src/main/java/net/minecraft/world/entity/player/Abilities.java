// Stand-in for the host: a player's abilities (flight, creative building, speeds).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;  // invulnerable
    public boolean f_35935_;  // flying
    public boolean f_35936_;  // mayfly
    public boolean f_35937_;  // instabuild
    public boolean f_35938_ = true; // mayBuild
    private float ucmaHizi = 0.05F;
    private float yurumeHizi = 0.1F;

    public float m_35942_() { return ucmaHizi; }              // getFlyingSpeed
    public void m_35943_(float f) { ucmaHizi = f; }           // setFlyingSpeed
}
