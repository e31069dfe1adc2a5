package dormerix.system;

/**
 * Player preferences kept with the configuration.
 */
public final class Preferences
{
    /**
     * 0 until the configuration sets it.
     */
    public static int difficulty = 0;
}
