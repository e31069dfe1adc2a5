package dormerix.graphics;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import dormerix.core.Phone;

public class PainterTest {
    /**
     * Scaling blends neighbouring pixels: between a black and a white pixel lies grey.
     */
    @Test
    public void scaledImageBlendsNeighbours() {
        Phone.boot();
        Image image = Image.createRGBImage(new int[] { 0xFF000000, 0xFFFFFFFF }, 2, 1, true);
        int[] pixels = new int[4];
        Painter.scaleImage(image, 4, 1).getRGB(pixels, 0, 4, 0, 0, 4, 1);
        // Stretching 2 pixels to 4 puts pixel 1 about halfway from black to white, 0x7F per
        // channel; pixel 3 is the white end.
        assertEquals(0xFF7F7F7F, pixels[1]);
        assertEquals(0xFFFFFFFF, pixels[3]);
    }
}
