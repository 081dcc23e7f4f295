// Stand-in for the host: a mob's goals by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public record Kayit(int oncelik, Goal hedef) {}

    public final List<Kayit> hedefler = new ArrayList<>();

    public void m_25352_(int oncelik, Goal hedef) { hedefler.add(new Kayit(oncelik, hedef)); } // addGoal
}
