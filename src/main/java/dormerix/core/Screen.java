package dormerix.core;

/**
 * Base controller with shared static view and flag state; every hook is a no-op by default.
 */
public class Screen {
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;
    public static float zoom = 1.0F;
    public static boolean paused = false;
    public static boolean muted = false;
    public static boolean debug = false;

    public void onMessage(InputEvent event) {}
    public void onEvent(Event event) {}
    public int getFlags() { return 0; }
    public int getCount() { return 0; }
    public int indexOf(String text) { return 0; }
    public int countOf(String text) { return 0; }
    public void onTick(long deltaTime) {}
    public void reset() {}
}
