package dormerix.ui;

/**
 * A part drawn on a screen over its own area; id tells the screen which part it is.
 */
public class Widget {
    public int id = -1;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean enabled = true;
    public boolean active = true;
    public boolean selected = false;
    protected Screen owner = null;

    public void setOwner(Screen owner) {
        this.owner = owner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Right and bottom edges are exclusive: with x 10 and width 5, px 10 to 14 hit and 15 misses.
     */
    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public void draw() {
    }
}
