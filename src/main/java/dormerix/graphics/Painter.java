/*
 * Static drawing helper over one shared MIDP Graphics. setGraphics must be called before any
 * drawing method, because those methods all write through that field. A sprite draw first reloads
 * the sprite's image if the sprite reports it needs one. scaleImage resamples an Image with
 * bilinear filtering in 12-bit fixed point and returns a new RGB image.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
    private static Graphics graphics = null;

    public static void setGraphics(Graphics graphics) {
        Painter.graphics = graphics;
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    /**
     * Delegates to the application's game object, not to the stored Graphics.
     */
    public static void flush() {
        Application.game.flush();
    }

    public static void setColor(int color) {
        graphics.setColor(color);
    }

    public static void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(0, y, width, height);
    }

    public static void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    /**
     * needsReload is checked on every draw, so callers need not reload a sprite themselves before
     * drawing it.
     */
    public static void drawSprite(Sprite sprite, int x, int y, int anchor) {
        if (sprite.needsReload()) {
            sprite.reload();
        }
        graphics.drawImage(sprite.image, x, y, anchor);
    }

    public static void drawSpriteRegion(Sprite sprite, int x, int y, int width, int height, 
                                       int anchor, int dstX, int dstY, int dstAnchor) {
        if (sprite.needsReload()) {
            sprite.reload();
        }
        graphics.drawRegion(sprite.image, x, y, width, height, 0, dstX, dstY, 0);
    }

    /**
     * Always takes the smoothing path. Returns the same Image when the size already matches, and
     * null when its pixels cannot be read.
     */
    public static Image scaleImage(Image image, int width, int height) {
        return scaleImageBilinear(image, width, height, true);
    }

    /**
     * Maps each target pixel back to a fixed-point source position and blends its four neighbours,
     * first along x on the upper and lower rows, then along y. Example: scaling 60 wide to 40
     * gives scaleX 6144 (1.5), so target x 3 lands on 18432, which is source column 4 with deltaX
     * 2048, an even blend of columns 4 and 5.
     */
    private static Image scaleImageBilinear(Image image, int targetWidth, int targetHeight, boolean smooth) {
        int[] targetPixels = new int[targetWidth * targetHeight];
        int[] sourcePixels = new int[image.getWidth() * image.getHeight()];

        if (image.getWidth() == targetWidth && image.getHeight() == targetHeight) {
            return image;
        }

        try {
            image.getRGB(sourcePixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        } catch (Exception e) {
            return null;
        }

        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        // 20.12 fixed-point step through the source image
        long scaleX = (srcWidth * 4096) / targetWidth;
        long scaleY = (srcHeight * 4096) / targetHeight;

        for (int x = 0; x < targetWidth; x++) {
            for (int y = 0; y < targetHeight; y++) {
                long srcX = x * scaleX;
                long srcY = y * scaleY;
                
                // Dividing and then shifting back drops the fraction, leaving the top-left source
                // pixel in the same fixed-point units. The remainder becomes the blend weight out
                // of 4096.
                long x0 = (srcX / 4096) << 12;
                long y0 = (srcY / 4096) << 12;
                long deltaX = srcX - x0;
                long deltaY = srcY - y0;
                long deltaXInv = 4096 - deltaX;
                long deltaYInv = 4096 - deltaY;

                // At the last column or row the neighbour is clamped to the same pixel, so the
                // lookups never pass the image edge.
                long x1 = (x0 + 4096 >= srcWidth * 4096) ? x0 : x0 + 4096;
                long y1 = (y0 + 4096 >= srcHeight * 4096) ? y0 : y0 + 4096;

                // Because x0 and y0 are multiples of 4096, the quotient is column + row *
                // srcWidth, the index into the packed ARGB array.
                long blue00 = sourcePixels[(int)((x0 + y0 * srcWidth) / 4096)] & 0xFF;
                long green00 = (sourcePixels[(int)((x0 + y0 * srcWidth) / 4096)] >> 8) & 0xFF;
                long red00 = (sourcePixels[(int)((x0 + y0 * srcWidth) / 4096)] >> 16) & 0xFF;
                // Alpha comes from this top-left sample alone and is not blended.
                long alpha00 = sourcePixels[(int)((x0 + y0 * srcWidth) / 4096)] >> 24;

                long blue10 = sourcePixels[(int)(x1 + y0 * srcWidth) / 4096] & 0xFF;
                long green10 = (sourcePixels[(int)(x1 + y0 * srcWidth) / 4096] >> 8) & 0xFF;
                long red10 = (sourcePixels[(int)(x1 + y0 * srcWidth) / 4096] >> 16) & 0xFF;

                long blue11 = sourcePixels[(int)(x1 + y1 * srcWidth) / 4096] & 0xFF;
                long green11 = (sourcePixels[(int)(x1 + y1 * srcWidth) / 4096] >> 8) & 0xFF;
                long red11 = (sourcePixels[(int)(x1 + y1 * srcWidth) / 4096] >> 16) & 0xFF;

                long blue01 = sourcePixels[(int)(x0 + y1 * srcWidth) / 4096] & 0xFF;
                long green01 = (sourcePixels[(int)(x0 + y1 * srcWidth) / 4096] >> 8) & 0xFF;
                long red01 = (sourcePixels[(int)(x0 + y1 * srcWidth) / 4096] >> 16) & 0xFF;

                // Blends the upper row horizontally, storing the results back into the 00
                // variables.
                blue00 = (blue00 * deltaXInv + blue10 * deltaX) / 4096;
                green00 = (green00 * deltaXInv + green10 * deltaX) / 4096;
                red00 = (red00 * deltaXInv + red10 * deltaX) / 4096;

                // Blends the lower row horizontally, storing the results in the 11 variables.
                blue11 = (blue01 * deltaXInv + blue11 * deltaX) / 4096;
                green11 = (green01 * deltaXInv + green11 * deltaX) / 4096;
                red11 = (red01 * deltaXInv + red11 * deltaX) / 4096;

                // Blends the two row results vertically, then shifts each channel back into its
                // ARGB position.
                int blue = (int)((blue00 * deltaYInv + blue11 * deltaY) / 4096);
                int green = (int)((green00 * deltaYInv + green11 * deltaY) / 4096) << 8;
                int red = (int)((red00 * deltaYInv + red11 * deltaY) / 4096) << 16;
                int alpha = (int)alpha00 << 24;

                targetPixels[x + y * targetWidth] = blue + green + red + alpha;
            }
        }

        // processAlpha is true, so the alpha copied from the source sample is kept.
        return Image.createRGBImage(targetPixels, targetWidth, targetHeight, true);
    }
}
