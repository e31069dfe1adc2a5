package dormerix.app;

/**
 * Reports errors on the console.
 */
public final class ErrorLog {
    /**
     * Writes to standard output only; nothing is kept or shown on screen.
     */
    public static void log(int code, String text) {
        System.out.println("Error " + code + ": " + text);
    }
}
