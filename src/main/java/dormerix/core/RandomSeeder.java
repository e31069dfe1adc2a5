package dormerix.core;

import java.util.Random;

/**
 * The game's one random generator.
 */
public final class RandomSeeder {
    private static Random random = new Random();

    public static void init() {
        // A fresh generator drops any seed set before.
        random = new Random();
    }

    public static void setSeed(int seed) {
        // The same seed gives the same sequence from here on.
        random.setSeed(seed);
    }

    /**
     * Returns a value from 0 to bound - 1.
     */
    public static int nextInt(int bound) {
        // bound must be positive, or Random throws IllegalArgumentException.
        return random.nextInt(bound);
    }
}
