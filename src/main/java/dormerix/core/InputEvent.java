package dormerix.core;

/**
 * A pointer event at x, y; type 1 is a release.
 */
public class InputEvent {
    /**
     * Screen.handlePointerEvent acts only on type 1.
     */
    public int type;
    public int x;
    public int y;

    public InputEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
