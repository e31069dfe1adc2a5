/*
 * Loads the menu and UI sprites through SpriteCache and stores them in static fields that other
 * screens read. Where a selected or alternative variant comes back null, its field falls back to
 * the base sprite, so a selected field is null only when its base is too; if /sb_ok_s.png is
 * missing, sbOkSelected and sbOk hold the same sprite. Every field starts null, so loadImages must
 * run before any screen draws with them, and it returns true whenever it completes.
 */
package dormerix.system;

import dormerix.graphics.Sprite;
import dormerix.graphics.SpriteCache;

public final class ImageBank
{
    public static boolean loadImages()
    {
        sbBack = SpriteCache.load("/sb_back.png");

        sbBackSelected = SpriteCache.load("/sb_back_s.png");
        if (sbBackSelected == null)
            sbBackSelected = sbBack;

        sbOk = SpriteCache.load("/sb_ok.png");

        sbOkSelected = SpriteCache.load("/sb_ok_s.png");
        if (sbOkSelected == null)
            sbOkSelected = sbOk;

        sbCancel = SpriteCache.load("/sb_cancel.png");

        sbCancelSelected = SpriteCache.load("/sb_cancel_s.png");
        if (sbCancelSelected == null)
            sbCancelSelected = sbCancel;

        sbPause = SpriteCache.load("/sb_pause.png");

        sbPauseSelected = SpriteCache.load("/sb_pause_s.png");
        if (sbPauseSelected == null)
            sbPauseSelected = sbPause;

        // The numbered button images have no fallback, so a missing file leaves its field null.
        buttonSelected1 = SpriteCache.load("/button_s_1.png");
        buttonGrey1 = SpriteCache.load("/button_grey_1.png");

        buttonSelected2 = SpriteCache.load("/button_s_2.png");
        buttonGrey2 = SpriteCache.load("/button_grey_2.png");

        buttonSelected3 = SpriteCache.load("/button_s_3.png");
        buttonGrey3 = SpriteCache.load("/button_grey_3.png");

        // The alias shares the sprite of the first button set; it is not a separate image.
        buttonGreyAlias = buttonGrey1;

        // scrollDown is first loaded from the white scroll arrow and then overwritten, so it ends
        // up the same sprite as setDown.
        setUp = SpriteCache.load("/set_up.png");
        setDown = SpriteCache.load("/set_down.png");
        scrollDown = SpriteCache.load("/scrollDownW.png");
        scrollDown = setDown;

        menuStrip1 = SpriteCache.load("/menu_strip_1.png");
        menuStrip2 = SpriteCache.load("/menu_strip_2.png");
        menuStrip3 = SpriteCache.load("/menu_strip_3.png");

        menuBackground = SpriteCache.load("/menu_background.png");

        footerImage = SpriteCache.load("/footerImage.png");
        headerImage = SpriteCache.load("/header.png");
        SpriteCache.load("/ico_fp.png");
        SpriteCache.load("/ico_cash.png");

        // Index 0 holds the grey image and index 1 the select image.
        carSettingsVertical = new Sprite[2];
        carSettingsVertical[0] = SpriteCache.load("/car_settings_grey_vertical.png");
        carSettingsVertical[1] = SpriteCache.load("/car_settings_select_vertical.png");

        carSettingsRectangle = new Sprite[2];
        carSettingsRectangle[0] = SpriteCache.load("/car_settings_white_rectangle.png");
        carSettingsRectangle[1] = SpriteCache.load("/car_settings_purple_rectangle.png");

        // setUpPlain loads the same path as setUp and is the fallback when the white up arrow is
        // absent.
        setUpPlain = SpriteCache.load("/set_up.png");
        setUpWhite = SpriteCache.load("/set_upW.png");
        if (setUpWhite == null)
            setUpWhite = setUpPlain;

        // Same object as setUp, not a separate load.
        setUpAlias = setUp;

        setDownPlain = SpriteCache.load("/set_down.png");
        scrollDownWhite = SpriteCache.load("/scrollDownW.png");
        if (scrollDownWhite == null)
            scrollDownWhite = setDownPlain;

        // The small left and right arrows fall back to the big ones when their own files are
        // missing.
        setLeftBig = SpriteCache.load("/set_left_big.png");

        setLeft = SpriteCache.load("/set_left.png");
        if (setLeft == null)
            setLeft = setLeftBig;

        setRightBig = SpriteCache.load("/set_right_big.png");

        setRight = SpriteCache.load("/set_right.png");
        if (setRight == null)
            setRight = setRightBig;

        SpriteCache.load("/set_left.png");
        SpriteCache.load("/set_right.png");
        SpriteCache.load("/set_left_big.png");
        SpriteCache.load("/set_right_big.png");
        SpriteCache.load("/set_up.png");
        SpriteCache.load("/set_down.png");

        sbNext = SpriteCache.load("/sb_next.png");
        sbNextSelected = SpriteCache.load("/sb_next_s.png");

        sbRetry = SpriteCache.load("/sb_retry.png");
        sbRetrySelected = SpriteCache.load("/sb_retry_s.png");
        SpriteCache.load("/flag_double.png");

        // medals already has three slots from its declaration, so it is filled in place without a
        // new array.
        medals[0] = SpriteCache.load("/gold_medal.png");
        medals[1] = SpriteCache.load("/silver_medal.png");
        medals[2] = SpriteCache.load("/bronze_medal.png");
        return true;
    }

    public static Sprite footerImage = null;
    public static Sprite headerImage = null;
    public static Sprite menuBackground = null;
    public static Sprite menuStrip1 = null;
    public static Sprite menuStrip2 = null;
    public static Sprite menuStrip3 = null;
    public static Sprite buttonGreyAlias = null;
    public static Sprite buttonGrey1 = null;
    public static Sprite buttonSelected1 = null;
    public static Sprite buttonGrey2 = null;
    public static Sprite buttonSelected2 = null;
    public static Sprite buttonGrey3 = null;
    public static Sprite buttonSelected3 = null;
    public static Sprite sbBack = null;
    public static Sprite sbBackSelected = null;
    public static Sprite sbOk = null;
    public static Sprite sbOkSelected = null;
    public static Sprite sbCancel = null;
    public static Sprite sbCancelSelected = null;
    public static Sprite sbPause = null;
    public static Sprite sbPauseSelected = null;
    /**
     * Two-element arrays created inside loadImages; null until it runs.
     */
    private static Sprite[] carSettingsVertical = null;
    private static Sprite[] carSettingsRectangle = null;
    private static Sprite scrollDownWhite = null;
    public static Sprite scrollDown = null;
    private static Sprite setUpPlain = null;
    private static Sprite setUpWhite = null;
    public static Sprite setUp = null;
    public static Sprite setUpAlias = null;
    private static Sprite setDownPlain = null;
    public static Sprite setDown = null;
    private static Sprite setLeftBig = null;
    private static Sprite setRightBig = null;
    private static Sprite setLeft = null;
    private static Sprite setRight = null;
    public static Sprite sbNext = null;
    public static Sprite sbNextSelected = null;
    public static Sprite sbRetry = null;
    public static Sprite sbRetrySelected = null;
    /**
     * Allocated with three slots when the class loads; loadImages fills indexes 0 to 2.
     */
    private static Sprite[] medals = new Sprite[3];
}
