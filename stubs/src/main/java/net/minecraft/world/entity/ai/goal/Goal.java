// Stand-in for the host: a mob goal (kept, not run: mob AI is not rebuilt).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
