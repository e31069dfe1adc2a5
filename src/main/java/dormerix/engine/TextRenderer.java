package dormerix.engine;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import dormerix.graphics.Painter;

/**
 * Draws and wraps the game's texts with the session font.
 */
public final class TextRenderer {
    /**
     * White; every text is drawn in this one colour.
     */
    public static final int TEXT_COLOR = 0xFFFFFF;

    /**
     * The anchor may hold VCENTER, which MIDP text drawing does not take: the line is moved up by
     * half its height instead.
     */
    public static void drawText(String text, int x, int y, int anchor, int font) {
        // A null text draws nothing, where drawString would throw.
        if (text == null) {
            return;
        }
        // The font argument is not read; all text uses the session font.
        Font face = GameSession.textFormat.font;
        if ((anchor & Graphics.VCENTER) != 0) {
            // E.g. a 16 px line centred on y 100 is drawn with its top at 92.
            y -= face.getHeight() / 2;
            // drawString rejects VCENTER with IllegalArgumentException, so TOP takes its place.
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        Graphics graphics = Painter.getGraphics();
        graphics.setFont(face);
        graphics.setColor(TEXT_COLOR);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Splits the text into lines: at the separator and at 'ÿ', and between words where a line
     * would be wider than width.
     */
    public static Vector wrapText(String text, String separator, int width, int font) {
        Vector lines = new Vector();
        Font face = GameSession.textFormat.font;
        int start = 0;
        // Runs to i == length so the text after the last break is wrapped too.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.startsWith(separator, i) || text.charAt(i) == 'ÿ') {
                wrapLine(text.substring(start, i), width, face, lines);
                // Skips the rest of a multi-character separator; 'ÿ' is one char, so nothing is
                // skipped.
                if (i < text.length() && text.charAt(i) != 'ÿ') {
                    i += separator.length() - 1;
                }
                // Two breaks in a row give an empty line.
                start = i + 1;
            }
        }
        return lines;
    }

    private static void wrapLine(String line, int width, Font face, Vector lines) {
        // Each pass takes one line off the front until the rest fits.
        while (face.stringWidth(line) > width) {
            int cut = line.length();
            while (cut > 0 && face.stringWidth(line.substring(0, cut)) > width) {
                // Steps back to the previous space; -1 when there is none, which ends the search.
                cut = line.lastIndexOf(' ', cut - 1);
            }
            if (cut <= 0) {
                // A single word wider than the line is broken where it fills the width.
                cut = 1;
                // At least one char is taken, so even a width narrower than one glyph ends the
                // loop.
                while (cut < line.length() && face.stringWidth(line.substring(0, cut + 1)) <= width) {
                    cut++;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut);
            } else {
                lines.addElement(line.substring(0, cut));
                // The space at the cut is dropped, not carried to the next line.
                line = line.substring(cut + 1);
            }
        }
        lines.addElement(line);
    }
}
