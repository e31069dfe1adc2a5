package dormerix.engine;

import javax.microedition.lcdui.Font;

/**
 * Metrics of the game's text font, and the form that literal labels take on screen.
 */
public final class TextFormat {
    /**
     * TextRenderer draws and measures with this font directly.
     */
    public Font font;

    public TextFormat(Font font) {
        this.font = font;
    }

    public int getLineHeight() {
        return font.getHeight();
    }

    /**
     * Space under the glyphs of a line, left out below the last line of a block.
     */
    public int getSpacing() {
        // E.g. a 16 px font with its baseline at 13 gives 3 px.
        return font.getHeight() - font.getBaselinePosition();
    }

    /**
     * Pixels a scrolling text box starts below its top, one line.
     */
    public float getScrollStep() {
        return font.getHeight();
    }

    /**
     * Labels are drawn as they are written.
     */
    public String formatLabel(String label) {
        return label;
    }
}
