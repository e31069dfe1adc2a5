package dormerix.graphics;

import javax.microedition.lcdui.Image;

/**
 * An image loaded from the resources by name; a released sprite keeps its name and loads again
 * when it is needed.
 */
public class Sprite {
    public String name;
    public boolean transparent = false;
    public Image image = null;

    /**
     * Returns 1 once the image is loaded, 0 when it cannot be.
     */
    public int load(String path, int x, int y, int[] source, int[] target) {
        // The name is kept even when loading fails, so reload can try again.
        name = path;
        try {
            // x, y, source and target are not read; a missing resource makes createImage throw and
            // leaves no image.
            image = Image.createImage(path);
        } catch (Exception e) {
            image = null;
            return 0;
        }
        return 1;
    }

    public boolean needsReload() {
        return image == null;
    }

    public void reload() {
        load(name, 0, 0, null, null);
    }

    public void release() {
        // The next size query or loadImages loads the image again.
        image = null;
    }

    /**
     * Makes sure the image is loaded.
     */
    public void loadImages() {
        if (needsReload()) {
            reload();
        }
    }

    public int getWidth() {
        // Loads the image first if it was released.
        loadImages();
        return image.getWidth();
    }

    public int getHeight() {
        loadImages();
        return image.getHeight();
    }
}
