package dormerix.system;

/**
 * Place of the text frames of the menus on a 240x400 screen: menuMargin from each side, from
 * menuTop down for menuHeight, leaving room for the scroll buttons and the soft keys.
 */
public final class Layout
{
    /**
     * E.g. the frames span x 16 to 224 and y 80 to 330.
     */
    public static int menuMargin = 16;
    public static int menuTop = 80;
    public static int menuHeight = 250;
}
