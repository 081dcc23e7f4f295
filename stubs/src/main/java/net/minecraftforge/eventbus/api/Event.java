// Stand-in for the host: net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean iptal;
    private Result sonuc = Result.DEFAULT;

    public boolean isCanceled() { return iptal; }
    /**
     * Any event can be canceled in this stub; Forge throws for an event that is not cancelable.
     */
    public void setCanceled(boolean iptal) { this.iptal = iptal; }
    public Result getResult() { return sonuc; }
    public void setResult(Result sonuc) { this.sonuc = sonuc; }
}
