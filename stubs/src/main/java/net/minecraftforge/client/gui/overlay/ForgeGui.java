// Stand-in for the host: the in-game GUI that overlays draw into.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
