package dormerix.core;

/**
 * A key event; keyCode is the game action of the key where it has one, else the key code.
 */
public class Event {
    public int keyCode;
    public boolean released;
    public boolean repeat;
    /**
     * Starts false; the session sets it once the current screen has handled the key.
     */
    public boolean consumed = false;

    public Event(int keyCode, boolean released, boolean repeat) {
        this.keyCode = keyCode;
        this.released = released;
        this.repeat = repeat;
    }
}
