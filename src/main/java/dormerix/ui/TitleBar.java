/*
 * Draws the title string centred across the screen width and vertically in the header band, taking
 * the band's height from the header image when one is loaded and from one text line otherwise.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.engine.GameSession;
import dormerix.engine.TextRenderer;
import dormerix.system.ImageBank;

/**
 * The screen's title, centred in the header.
 */
public class TitleBar extends Widget {
    public String title;

    public TitleBar(String title) {
        this.title = title;
    }

    public void draw() {
        int headerHeight = ImageBank.headerImage != null ? ImageBank.headerImage.getHeight() : GameSession.textFormat.getLineHeight();
        TextRenderer.drawText(title, GameSession.screenWidth / 2, headerHeight / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
    }
}
