// Stand-in for the host: who is asking for a shape (the stand-in's shapes do not depend on it).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext BOS = new CollisionContext() { };

    static CollisionContext m_82749_() { return BOS; } // empty
}
