package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.engine.GameSession;
import dormerix.engine.TextRenderer;
import dormerix.graphics.Painter;

/**
 * A text box of fixed size; text taller than the box can scroll up through it at a set speed.
 */
public class ScrollList {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean scrolling;
    /**
     * Set when the text is taller than the box.
     */
    public boolean overflowing = false;
    private Vector lines = new Vector();
    private float scrollY = 0.0F;
    private float speed = 0.0F;

    public ScrollList(boolean scrolling, int left, int top, int width, int height) {
        this.scrolling = scrolling;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setContent(String text) {
        // '+' breaks lines in the texts; the font argument is not read.
        lines = TextRenderer.wrapText(text, "+", width, 0);
        // Measured once here; a later change of height takes effect only at the next setContent.
        overflowing = freeHeight() < 0;
        // Each new text starts unscrolled at the top, with no speed.
        scrollY = 0.0F;
        speed = 0.0F;
    }

    /**
     * The text starts offset pixels below the top of the box.
     */
    public void setScrollY(int offset) {
        scrollY = offset;
    }

    /**
     * Sets the speed that brings the last line into the box in the given time.
     */
    public void computeScrollSpeed(int time) {
        // From the current offset down to freeHeight over time ms, e.g. 0 to -120 in 6000 ms is
        // 0.02 px per ms.
        speed = time > 0 ? (scrollY - freeHeight()) / time : 0.0F;
    }

    public void updateScroll(int elapsed) {
        // A box made without scrolling never moves, whatever its speed.
        if (!scrolling) {
            return;
        }
        // Moves the text up, stopping where the last line rests at the box bottom.
        scrollY -= speed * elapsed;
        if (scrollY < freeHeight()) {
            scrollY = freeHeight();
        }
    }

    public void draw() {
        int lineHeight = GameSession.textFormat.getLineHeight();
        // Text that fits is centred and never scrolls, e.g. 3 lines of 16 px in a 100 px box start
        // 26 px down.
        int offset = overflowing ? (int) scrollY : freeHeight() / 2;
        // Clipped to the box so lines outside it are hidden; the clip is reset to the whole screen
        // after.
        Painter.setClip(left, top, width, height);
        for (int i = 0; i < lines.size(); i++) {
            TextRenderer.drawText((String) lines.elementAt(i), left + width / 2, top + offset + i * lineHeight, Graphics.HCENTER | Graphics.TOP, 0);
        }
        Painter.setClip(0, 0, GameSession.screenWidth, GameSession.screenHeight);
    }

    /**
     * Height of the box less that of the text: negative when the text overflows, and then the
     * offset at which the last line rests at the bottom.
     */
    private int freeHeight() {
        return height - lines.size() * GameSession.textFormat.getLineHeight();
    }
}
