// Stand-in for the host: the limb-swing state of a living entity.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float hizO, hiz, konum;

    public void m_267566_(float yeni, float oran) { hiz += (yeni - hiz) * oran; konum += hiz; } // update
    public void m_267771_(float h) { hiz = h; }                   // setSpeed
    public float m_267731_() { return hiz; }                      // speed
    public float m_267711_(float pt) { return hizO + (hiz - hizO) * pt; } // speed(partialTick)
    public float m_267756_() { return konum; }                    // position
    public float m_267590_(float pt) { return konum - hiz * (1.0F - pt); } // position(partialTick)
    void tik() { hizO = hiz; }
}
