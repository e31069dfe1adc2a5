package dormerix.ui;

import java.util.Vector;

import dormerix.engine.GameSession;
import dormerix.graphics.Sprite;
import dormerix.system.ImageBank;

/**
 * A list of items, each a button 1000 + index with its text, stacked in the middle of the screen.
 * UP and DOWN move the selection and wrap around; the selected item shows its selected image.
 */
public class PagedMenu extends Screen {
    public int selectedIndex = 0;
    /**
     * The list area starts topOffset below y and is availableHeight tall.
     */
    public int topOffset = 0;
    public int availableHeight;
    protected Vector items = new Vector();

    public PagedMenu() {
        // An eighth down the screen, e.g. 50 on a 400 px screen.
        y = GameSession.screenHeight / 8;
        // Room for two soft-key heights below, e.g. 400 - 50 - 2 * 30 = 290 with 30 px keys.
        height = GameSession.screenHeight - y - 2 * ImageBank.sbOk.getHeight();
        availableHeight = height;
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set.
        reset();
    }

    /**
     * Lets a menu change its list area before the items are placed.
     */
    public void reset() {
    }

    public void addItem(String text) {
        addButton(text, ImageBank.buttonGrey1, ImageBank.buttonSelected1);
    }

    public void addLinkItem(String text) {
        addButton(text, ImageBank.buttonGrey2, ImageBank.buttonSelected2);
    }

    public void addTitleItem(String text) {
        addButton(text, ImageBank.buttonGrey3, ImageBank.buttonSelected3);
    }

    private void addButton(String text, Sprite image, Sprite selectedImage) {
        // Ids follow the position; clearItems empties the list, so ids start again at 1000.
        ImageButton button = new ImageButton(0, 0, image, selectedImage, 1000 + items.size());
        button.label = text;
        items.addElement(button);
        addComponent(button);
        // Every add lays out all items again, so spacing shrinks as the list grows.
        layoutButtons();
    }

    public void clearItems() {
        for (int i = 0; i < items.size(); i++) {
            // Removes only the item buttons; soft keys and other parts stay.
            components.removeElement(items.elementAt(i));
        }
        items.removeAllElements();
    }

    /**
     * Centres the items in the list area, closer together when they would not fit.
     */
    public void layoutButtons() {
        if (items.size() == 0) {
            return;
        }
        // All items are spaced by the first one's height.
        int buttonHeight = ((ImageButton) items.elementAt(0)).height;
        // A fifth of a button as gap, e.g. 40 px buttons are 48 px apart.
        int spacing = buttonHeight + buttonHeight / 5;
        if (spacing * items.size() > availableHeight) {
            // E.g. 7 items of 48 in 290 px become 41 px apart, so buttons may overlap.
            spacing = availableHeight / items.size();
        }
        // Centres the block, e.g. 5 items of 48 in 290 px start 25 px below the area's top.
        int top = y + topOffset + (availableHeight - spacing * items.size()) / 2;
        for (int i = 0; i < items.size(); i++) {
            ImageButton button = (ImageButton) items.elementAt(i);
            button.x = (GameSession.screenWidth - button.width) / 2;
            button.y = top + i * spacing;
        }
    }

    public boolean movePrevious() {
        if (items.size() == 0) {
            return false;
        }
        // Adds size before subtracting so index 0 wraps to the last item rather than going
        // negative.
        selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        return true;
    }

    public boolean moveNext() {
        if (items.size() == 0) {
            return false;
        }
        selectedIndex = (selectedIndex + 1) % items.size();
        return true;
    }

    /**
     * Marks the selected item; the buttons are drawn with the screen's other parts.
     */
    public void draw() {
        // Runs each frame just before the widgets are drawn, so any selection set elsewhere on an
        // item is overwritten.
        for (int i = 0; i < items.size(); i++) {
            ((ImageButton) items.elementAt(i)).setSelected(i == selectedIndex);
        }
    }
}
