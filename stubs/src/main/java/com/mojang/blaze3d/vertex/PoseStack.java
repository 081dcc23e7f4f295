// Stand-in for the host: a stack of pose (and normal) matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> yigin = new ArrayDeque<>();

    public PoseStack() { yigin.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public static final class Pose {
        final Matrix4f poz;
        final Matrix3f normal;
        Pose(Matrix4f poz, Matrix3f normal) { this.poz = poz; this.normal = normal; }
        public Matrix4f m_252922_() { return poz; } // pose
        public Matrix3f m_252943_() { return normal; } // normal
    }

    public void m_85836_() { // pushPose
        Pose p = yigin.peek();
        yigin.push(new Pose(new Matrix4f(p.poz), new Matrix3f(p.normal)));
    }

    public void m_85849_() { // popPose
        // Popping the last pose is ignored here, so one entry always stays. Minecraft's PoseStack
        // removes it regardless.
        if (yigin.size() > 1) yigin.pop();
    }

    public Pose m_85850_() { return yigin.peek(); } // last

    public void m_252880_(float x, float y, float z) { yigin.peek().poz.translate(x, y, z); } // translate

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) { // scale
        Pose p = yigin.peek();
        p.poz.scale(x, y, z);
        // The normal matrix takes plain 1/x, 1/y, 1/z and is left alone if any factor is zero.
        // Minecraft leaves it alone for a uniform positive scale, and otherwise scales the
        // reciprocals by their inverse cube root.
        if (x != 0 && y != 0 && z != 0) p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void m_252781_(Quaternionf q) { // mulPose
        Pose p = yigin.peek();
        p.poz.rotate(q);
        p.normal.rotate(q);
    }
}
