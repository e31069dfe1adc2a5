/*
 * Base class for screens: one static current screen, a list of widgets, and overridable hooks that
 * default to doing nothing. handleKeyEvent maps the soft keys, UP, DOWN and FIRE to hooks, and a
 * pointer release on a widget goes through handleButton. With the defaults, FIRE and the left soft
 * key both end in onUp, and the right soft key ends in onDown. Each frame the session calls
 * advanceTime, update, draw, drawComponents and onAfterDraw, in that order.
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import dormerix.core.Event;
import dormerix.core.InputEvent;
import dormerix.engine.GameSession;
import dormerix.graphics.Sprite;

/**
 * Base of every screen: its parts (buttons, title), the soft keys and the key dispatch. Only one
 * screen is current; the session draws it and hands it the keys.
 */
public class Screen {
    /**
     * Ids of the left and the right soft-key buttons.
     */
    public static final int ID_UP = 1;
    public static final int ID_DOWN = 2;
    /**
     * Shared by all screens; replacing it gives the previous screen no call.
     */
    private static Screen current = null;

    public Vector components = new Vector();
    public Screen parent = null;
    public boolean finished = false;
    public int focusIndex = 0;
    public int elapsed = 0;
    public int x = 0;
    public int y = 0;
    public int width;
    public int height;
    public boolean needsLayout = false;

    /**
     * Size is copied from the session when the screen is built, so later changes to the session
     * size do not reach existing screens.
     */
    public Screen() {
        width = GameSession.screenWidth;
        height = GameSession.screenHeight;
    }

    public static Screen getCurrent() {
        return current;
    }

    public static void setCurrent(Screen screen) {
        // Set before onShow runs, so getCurrent inside onShow already returns this screen; the
        // default onShow clears highlights left by an earlier soft-key press.
        current = screen;
        if (screen != null) {
            screen.onShow();
        }
    }

    public void setParent(Screen parent) {
        this.parent = parent;
    }

    public void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }

    public void addComponent(Widget component) {
        components.addElement(component);
        component.setOwner(this);
    }

    public Widget findComponent(int id) {
        for (int i = 0; i < components.size(); i++) {
            if (((Widget) components.elementAt(i)).id == id) {
                return (Widget) components.elementAt(i);
            }
        }
        return null;
    }

    private void removeComponent(int id) {
        Widget component;
        // Removes every widget with this id, not just the first one, scanning again from the start
        // after each removal.
        while ((component = findComponent(id)) != null) {
            components.removeElement(component);
        }
    }

    /**
     * Puts the soft-key buttons in the bottom corners; a null image leaves that key without one.
     */
    public void setSoftKeys(Sprite left, Sprite leftSelected, Sprite right, Sprite rightSelected) {
        // Removing first lets a second call replace the soft-key buttons instead of stacking new
        // ones.
        removeComponent(ID_UP);
        removeComponent(ID_DOWN);
        if (left != null) {
            // Flush with the bottom-left corner; for example, a 40 px high image on a 400 px
            // screen sits at y 360.
            addComponent(new ImageButton(0, GameSession.screenHeight - left.getHeight(), left, leftSelected, ID_UP));
        }
        if (right != null) {
            addComponent(new ImageButton(GameSession.screenWidth - right.getWidth(),
                    GameSession.screenHeight - right.getHeight(), right, rightSelected, ID_DOWN));
        }
    }

    public void deselectAll() {
        for (int i = 0; i < components.size(); i++) {
            ((Widget) components.elementAt(i)).setSelected(false);
        }
    }

    public boolean handleKeyEvent(Event event) {
        int key = event.keyCode;
        // Soft keys are compared first, so a key equal to a soft key never reaches the UP, DOWN or
        // FIRE checks.
        if (key == GameSession.softLeftKey) {
            return pressLeftKey();
        }
        if (key == GameSession.softRightKey) {
            return pressRightKey();
        }
        if (key == Canvas.UP) {
            // movePrevious runs only when pressPrevButton returns false; the result tells the
            // session whether the event was consumed.
            return pressPrevButton() || movePrevious();
        }
        if (key == Canvas.DOWN) {
            return pressNextButton() || moveNext();
        }
        if (key == Canvas.FIRE) {
            return onFire();
        }
        return onOtherKey(key);
    }

    /**
     * A release on a button acts on that button.
     */
    public boolean handlePointerEvent(InputEvent event) {
        if (event.type == 1) {
            // Scans from the last widget added, which is drawn on top, so the topmost hit wins;
            // only that one is handled, and widgets with negative ids are skipped.
            for (int i = components.size() - 1; i >= 0; i--) {
                Widget component = (Widget) components.elementAt(i);
                if (component.id >= 0 && component.enabled && component.active && component.contains(event.x, event.y)) {
                    return handleButton(component.id, false);
                }
            }
        }
        return false;
    }

    /**
     * pressed is false when the button is let go, which acts on the soft keys.
     */
    public boolean handleButton(int buttonId, boolean pressed) {
        // Pointer releases arrive here with pressed false, while soft-key presses reach onUp and
        // onDown through pressLeftKey and pressRightKey.
        if (!pressed) {
            if (buttonId == ID_UP) {
                return onUp();
            }
            if (buttonId == ID_DOWN) {
                return onDown();
            }
        }
        return false;
    }

    public boolean pressLeftKey() {
        Widget button = findComponent(ID_UP);
        if (button != null) {
            // The button shows its selected image until a key release makes the session call
            // deselectAll.
            button.setSelected(true);
        }
        return onUp();
    }

    public boolean pressRightKey() {
        Widget button = findComponent(ID_DOWN);
        if (button != null) {
            button.setSelected(true);
        }
        return onDown();
    }

    public boolean pressPrevButton() {
        return false;
    }

    public boolean pressNextButton() {
        return false;
    }

    public boolean movePrevious() {
        return false;
    }

    public boolean moveNext() {
        return false;
    }

    public boolean onFire() {
        // By default FIRE goes through onSelect to onUp, so it acts like the left soft key unless
        // a screen overrides either hook.
        return onSelect();
    }

    public boolean onSelect() {
        return onUp();
    }

    /**
     * The left soft key.
     */
    public boolean onUp() {
        return false;
    }

    /**
     * The right soft key.
     */
    public boolean onDown() {
        return false;
    }

    public boolean onOtherKey(int keyCode) {
        return false;
    }

    public void onIdle(int eventCode) {
    }

    public void onShow() {
        deselectAll();
    }

    public void onHide() {
    }

    public void onStop() {
    }

    public void layout() {
    }

    public void advanceTime(int elapsed) {
        // Accumulates milliseconds since the screen was built; nothing here resets it.
        this.elapsed += elapsed;
    }

    /**
     * Draws the background.
     */
    public void update() {
    }

    public void draw() {
    }

    public void drawComponents() {
        // Drawn in the order they were added, so later widgets cover earlier ones, the same order
        // the pointer scan treats as topmost.
        for (int i = 0; i < components.size(); i++) {
            ((Widget) components.elementAt(i)).draw();
        }
    }

    public void onAfterDraw() {
    }
}
