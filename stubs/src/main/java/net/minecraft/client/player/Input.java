// Stand-in for the host: the movement input of the client player (read from the keys by LocalPlayer).
package net.minecraft.client.player;

public class Input {
    public float f_108566_; // leftImpulse
    public float f_108567_; // forwardImpulse
    public boolean f_108568_, f_108569_, f_108570_, f_108571_; // up, down, left, right
    public boolean f_108572_; // jumping
    public boolean f_108573_; // shiftKeyDown
}
