package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.engine.TextRenderer;
import dormerix.graphics.Painter;
import dormerix.graphics.Sprite;

/**
 * A button drawn with its image, or its selected image while selected, and an optional label on
 * it; x, y is its top left corner. A disabled button is not drawn.
 */
public class ImageButton extends Widget {
    public Sprite image;
    public Sprite selectedImage;
    public String label = null;
    /**
     * 1 for a button that scrolls up, -1 for one that scrolls down.
     */
    public float direction = 0.0F;

    public ImageButton(int x, int y, Sprite image, Sprite selectedImage, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.selectedImage = selectedImage;
        this.id = id;
        // Size comes from the image, which is loaded here if needed.
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void draw() {
        // An inactive button is hidden as well.
        if (!active || !enabled) {
            return;
        }
        // Falls back to the normal image when there is no selected image.
        Painter.drawSprite(selected && selectedImage != null ? selectedImage : image, x, y, Graphics.TOP | Graphics.LEFT);
        if (label != null) {
            // drawText turns VCENTER into a top anchor half a line up, centring the label on the
            // button.
            TextRenderer.drawText(label, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
        }
    }
}
