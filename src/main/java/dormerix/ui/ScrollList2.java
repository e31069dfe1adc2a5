/*
 * A text box that wraps a string into lines and, when the lines overflow its height, scrolls them
 * with an up button (id 100) and a down button (id 101). loadItems sets the text and decides
 * whether scrolling is needed. advanceTime moves scrollOffset while a button stays selected,
 * clamps it between a computed minimum and 0, and enables or disables each button at the limits.
 * draw renders the visible lines clipped to the box, using that offset. The press methods only
 * select a button, so the scrolling itself happens on the advanceTime calls that follow.
 */
package dormerix.ui;

import dormerix.engine.GameSession;
import dormerix.engine.TextRenderer;
import dormerix.graphics.Painter;
import dormerix.system.ImageBank;

import java.util.Vector;

public class ScrollList2 extends Screen {
    /**
     * The wrapped lines as Strings, one entry for each drawn line.
     */
    private Vector items = new Vector();
    private int contentHeight = 0;
    /**
     * Pixels added to each line's y: 0 shows the first line at the top, and negative values move
     * the text up.
     */
    private int scrollOffset = 0;
    private boolean scrollable = false;
    private int lastOffset = 0;
    private boolean wasPressed = false;

    /**
     * Selects the down button, so later advanceTime calls scroll toward the end. Returns false and
     * does nothing when the box is not scrollable.
     */
    public final boolean pressNextButton() {
        if (!this.scrollable) return false;
        Widget button;
        if ((button = this.findComponent(101)) != null) {
            button.setSelected(true);
        }

        return true;
    }

    public final boolean moveNext() {
        return this.scrollable;
    }

    /**
     * Selects the up button, so later ticks scroll back toward the first line.
     */
    public final boolean pressPrevButton() {
        if (!this.scrollable) return false;
        Widget button;
        if ((button = this.findComponent(100)) != null) {
            button.setSelected(true);
        }

        return true;
    }

    public final boolean movePrevious() {
        return this.scrollable;
    }

    public final void layout() {}

    public final void onStop() {
    }

    public final void onShow() {
        super.onShow();
    }

    /**
     * The box is placed at x, y with the given size.
     */
    public ScrollList2(int x, int y, int width, int height, boolean scrollable) {
        this.scrollable = scrollable;
        this.setNeedsLayout(this.scrollable);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        if(this.scrollable) {
            // scroll buttons sit centered above and below the text box
            int buttonX = GameSession.screenWidth / 2 - ImageBank.setUp.getWidth() / 2;
            // The button height is taken from the image width. With width 32 and y 200, the up
            // button goes at 200 - 32 - 8 = 160, and the down button goes 8 pixels below the box.
            int buttonY = this.y - ImageBank.setUp.getWidth() - ImageBank.setUp.getWidth() / 4;
            ImageButton upButton;
            (upButton = new ImageButton(buttonX, buttonY, ImageBank.setUp, ImageBank.setUpAlias, 100)).setOwner(this);
            upButton.setDirection(1.0F);
            this.addComponent(upButton);
            // Both buttons start disabled; advanceTime enables each one once the offset leaves
            // room to scroll that way.
            upButton.setEnabled(false);
            buttonY = this.y + this.height + ImageBank.setUp.getWidth() / 4;
            ImageButton downButton;
            (downButton = new ImageButton(buttonX, buttonY, ImageBank.setDown, ImageBank.scrollDown, 101)).setOwner(this);
            downButton.setDirection(-1.0F);
            this.addComponent(downButton);
            downButton.setEnabled(false);
        }

    }

    public final void advanceTime(int elapsed) {
        super.advanceTime(elapsed);
        if(this.scrollable) {
            Widget upButton;
            if((upButton = this.findComponent(100)) != null && !upButton.enabled && this.scrollOffset < 0) {
                upButton.setEnabled(true);
            }

            // Scrolls by elapsed / 10 pixels per call: elapsed 50 moves 5 pixels, and any elapsed
            // below 10 moves nothing.
            if(upButton != null && upButton.active && upButton.enabled && upButton.selected) {
                if(this.scrollOffset < 0) {
                    this.scrollOffset += elapsed / 10;
                    if(this.scrollOffset > 0) {
                        this.scrollOffset = 0;
                    }
                } else {
                    // At the top the button turns itself off until the offset goes negative again.
                    upButton.setEnabled(false);
                    upButton.setSelected(false);
                }
            }

            // The lowest offset puts the last line at the bottom of the box. With line height 20,
            // 12 lines and height 100, 5 lines fit, giving -20 * (12 - 5) = -140.
            int minOffset = -GameSession.textFormat.getLineHeight() * (this.items.size() - this.height / GameSession.textFormat.getLineHeight());
            Widget downButton;
            if((downButton = this.findComponent(101)) != null && !downButton.enabled && this.scrollOffset > minOffset) {
                downButton.setEnabled(true);
            }

            if(downButton != null && downButton.active && downButton.enabled && downButton.selected) {
                if(this.scrollOffset > minOffset) {
                    this.scrollOffset -= elapsed / 10;
                    if(this.scrollOffset < minOffset) {
                        this.scrollOffset = minOffset;
                    }
                } else {
                    downButton.setEnabled(false);
                    downButton.setSelected(false);
                }
            }

        }
    }

    /**
     * Resets the offset and disables both buttons before rewrapping, so scroll state from the old
     * text never carries over.
     */
    public final void loadItems(String text) {
        String separator = "+";
        this.scrollOffset = 0;
        if(this.findComponent(100) != null) {
            this.findComponent(100).setEnabled(false);
        }

        if(this.findComponent(101) != null) {
            this.findComponent(101).setEnabled(false);
        }

        // Breaks lines at "+" as well as wrapping them to the box width.
        this.items = TextRenderer.wrapText(text, separator, this.width, 0);
        // The overflow test leaves out the last line's spacing. Example: 6 lines of height 20 with
        // spacing 4 give 116, which overflows a 110-pixel box, so scrolling turns on and
        // contentHeight becomes the full 120.
        this.contentHeight = this.items.size() * GameSession.textFormat.getLineHeight() - GameSession.textFormat.getSpacing();
        boolean overflows = this.contentHeight > this.height;
        this.scrollable = overflows;
        this.needsLayout = this.scrollable;
        if(this.scrollable) {
            this.contentHeight = this.items.size() * GameSession.textFormat.getLineHeight();
        }

    }

    public void update() {
    }

    public void onAfterDraw() {
    }

    public final void draw() {
        int lineHeight = GameSession.textFormat.getLineHeight();
        int topPadding = 0;
        // Example: height 100, line height 20 and 3 lines give a padding of (100 - 60) / 2 = 20.
        if(!this.scrollable) {
            // text that fits is centered vertically
            topPadding = (this.height - lineHeight * this.items.size()) / 2;
        }

        // Clipping keeps scrolled lines from drawing outside the box.
        Painter.setClip(this.x, this.y, this.width, this.height);

        for(int index = 0; index < this.items.size(); ++index) {
            int lineY;
            // Skips lines whose y falls off the screen; each remaining line is drawn at the box's
            // horizontal centre.
            if((lineY = this.y + index * lineHeight + this.scrollOffset + topPadding) >= 0 && lineY <= GameSession.screenHeight) {
                TextRenderer.drawText((String)this.items.elementAt(index), this.x + this.width / 2, lineY, 17, 0);
            }
        }

        // Resets the clip to the full screen, so later drawing is not cut to this box.
        Painter.setClip(0, 0, GameSession.screenWidth, GameSession.screenHeight);
    }

    /**
     * Sets finished and reports the key as handled only when a child with Screen.ID_DOWN exists
     * and the box has a parent.
     */
    public boolean onDown() {
        if(this.findComponent(Screen.ID_DOWN) != null && this.parent != null) {
            this.finished = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean onUp() {
        if(this.findComponent(Screen.ID_UP) != null && this.parent != null) {
            this.finished = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selecting behaves exactly like pressing up.
     */
    public final boolean onSelect() {
        return this.onUp();
    }
}
