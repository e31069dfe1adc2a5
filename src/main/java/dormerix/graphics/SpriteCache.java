/*
 * Caches loaded sprites in one static Vector and finds them by path. Each load call first scans
 * for a sprite whose name equals the path and returns it; otherwise it creates, loads and stores a
 * new sprite. A load that returns 0 or throws yields null and is not cached, so the next call for
 * that path tries again. The transparent variant differs only in marking the sprite transparent
 * before loading it.
 */
package dormerix.graphics;

import java.util.Vector;

public final class SpriteCache {
    private static Vector cache = new Vector(3, 2);

    private static Sprite getOrLoad(String path, int x, int y, int[] source, int[] target) {
        Sprite cached;
        if((cached = findCached(path)) != null) {
            return cached;
        } else {
            Sprite sprite = new Sprite();
            sprite.name = path;
            int result = 0;

            try {
                result = sprite.load(path, 0, 0, null, null);
            } catch (Exception e) {
            }

            if(result == 0) {
                return null;
            } else {
                cache.addElement(sprite);
                return sprite;
            }
        }
    }

    public static Sprite load(String path) {
        return getOrLoad(path, 0, 0, null, null);
    }

    public static Sprite loadSimple(String path) {
        return getOrLoad(path, 0, 0, null, null);
    }

    /**
     * A path that is already cached returns that sprite whether or not it was loaded as
     * transparent, so whichever loader first loads a path decides the flag.
     */
    private static Sprite loadTransparent(String path, int x, int y, int[] source, int[] target) {
        Sprite cached;
        if((cached = findCached(path)) != null) {
            return cached;
        } else {
            Sprite sprite = new Sprite();
            sprite.name = path;
            sprite.transparent = true;
            int result = 0;

            try {
                result = sprite.load(path, 0, 0, null, null);
            } catch (Exception e) {
            }

            if(result == 0) {
                return null;
            } else {
                cache.addElement(sprite);
                return sprite;
            }
        }
    }

    public static Sprite loadWithFlag(String path, boolean flag) {
        return loadTransparent(path, 0, 0, null, null);
    }

    /**
     * A linear scan by name equality; the first match wins.
     */
    private static Sprite findCached(String path) {
        int size = cache.size();

        for(int index = 0; index < size; ++index) {
            if(((Sprite)cache.elementAt(index)).name.equals(path)) {
                return (Sprite)cache.elementAt(index);
            }
        }

        return null;
    }

    /**
     * Removes the entry by identity, not by name, and only the first match. It does not call
     * release on the sprite.
     */
    public static void unload(Sprite sprite) {
        int size = cache.size();

        for(int index = 0; index < size; ++index) {
            if(cache.elementAt(index) == sprite) {
                cache.removeElementAt(index);
                return;
            }
        }

    }

    /**
     * Releases every cached sprite, from last to first, but leaves each one in the Vector, so
     * findCached still returns them by path.
     */
    public static void unloadAll() {
        for(int index = cache.size() - 1; index >= 0; --index) {
            ((Sprite)cache.elementAt(index)).release();
        }

    }
}
