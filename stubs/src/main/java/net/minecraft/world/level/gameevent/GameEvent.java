// Stand-in for the host: a game event (heard by sculk; the stand-in only names it).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place");
    public static final GameEvent f_157811_ = new GameEvent("entity_interact");
    public static final GameEvent f_223706_ = new GameEvent("entity_action");

    private final String ad;

    public GameEvent(String ad) { this.ad = ad; }

    @Override public String toString() { return "GameEvent[" + ad + "]"; }
}
