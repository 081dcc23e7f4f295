// Stand-in for the host: the local difficulty handed to a spawning mob.
package net.minecraft.world;

public class DifficultyInstance {
}
