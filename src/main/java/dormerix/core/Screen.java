/*
 * Base screen with static view flags (offset, zoom, paused, muted, debug) and empty hooks for
 * subclasses to override; by default the loading hooks return 0.
 */
package dormerix.core;

public class Screen {
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;
    public static float zoom = 1.0F;
    public static boolean paused = false;
    public static boolean muted = false;
    public static boolean debug = false;

    public void onMessage(InputEvent event) {}
    public void onEvent(Event event) {}
    public int initialize() { return 0; }
    public int startLoading() { return 0; }
    public int loadNext(String fileName) { return 0; }
    public int finishLoading(String fileName) { return 0; }
    public void onTick(long deltaTime) {}
    public void render() {}
}
