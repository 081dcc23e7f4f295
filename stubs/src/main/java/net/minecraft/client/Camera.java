// Stand-in for the host: the view point, placed at an entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Entity varlik;
    private Vec3 konum = new Vec3(0, 0, 0);
    private final Quaternionf donus = new Quaternionf();
    private final Vector3f ileri = new Vector3f(0, 0, 1), yukari = new Vector3f(0, 1, 0), sol = new Vector3f(1, 0, 0);

    /**
     * Ignores the third-person, mirrored and partial-tick arguments and keeps the view at the
     * eyes, while the game pulls it back in third person.
     */
    public void m_90575_(BlockGetter seviye, Entity v, boolean ucuncuSahis, boolean ters, float pt) { // setup
        varlik = v;
        konum = new Vec3(v.m_20185_(), v.m_20188_(), v.m_20189_());
        donus.rotationYXZ((float) Math.toRadians(-v.m_146908_()), (float) Math.toRadians(v.m_146909_()), 0);
        ileri.set(0, 0, 1).rotate(donus);
        yukari.set(0, 1, 0).rotate(donus);
        sol.set(1, 0, 0).rotate(donus);
    }

    public Entity m_90592_() { return varlik; } // getEntity

    public Vec3 m_90583_() { return konum; } // getPosition

    public Quaternionf m_253121_() { return donus; } // rotation

    public Vector3f m_252775_() { return ileri; } // getLookVector

    public Vector3f m_253028_() { return yukari; } // getUpVector

    public Vector3f m_253058_() { return sol; } // getLeftVector
}
