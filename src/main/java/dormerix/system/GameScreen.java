package dormerix.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import dormerix.engine.GameSession;
import dormerix.ui.Screen;

/**
 * Full-screen canvas of the game. Tracks show/hide notifications and
 * the up/down key state.
 */
public class GameScreen extends GameCanvas
{
    /**
     * Default constructor.
     */
    public GameScreen()
    {
        super(false);

        // Turning full-screen mode off and then on again forces the mode change to take effect.
        setFullScreenMode(false);
        setFullScreenMode(true);

        // The device value is read but then overwritten with false.
        GameSession.pointerEvents = hasPointerEvents();
        // Pointer input stays disabled whatever the device supports.
        GameSession.pointerEvents = false;
    }

    protected void hideNotify()
    {
        visible = false;

        if (GameSession.state != 3 && Screen.getCurrent() != null)
            Screen.getCurrent().onHide();

        // Pauses the session, releases held keys and stops sound, so nothing keeps playing or
        // moving while hidden.
        GameSession.pause();
        downKeyHeld = false;
        upKeyHeld = false;
        if (GameSession.soundPlayer != null)
            GameSession.soundPlayer.stop();
        suspended = true;
    }

    protected void showNotify()
    {
        visible = true;
        GameSession.resume();
        // Cleared on every show, not only the first.
        ready = false;
    }

    public final int getScreenHeight()
    {
        return getHeight();
    }

    public final int getScreenWidth()
    {
        return getWidth();
    }

    public final Graphics getCanvasGraphics()
    {
        return getGraphics();
    }

    public final void flush()
    {
        super.flushGraphics();
    }

    /**
     * Pressed when either the held flag is set or the canvas reports UP; both must be off to
     * return false.
     */
    public final boolean isUpPressed()
    {
        if (!upKeyHeld && (getKeyStates() & GameCanvas.UP_PRESSED) == 0)
            return false;
        else
            return true;
    }

    /**
     * Same rule as isUpPressed, for the down key.
     */
    public final boolean isDownPressed()
    {
        if (!downKeyHeld && (getKeyStates() & GameCanvas.DOWN_PRESSED) == 0)
            return false;
        else
            return true;
    }

    public int getGameAction(int keyCode)
    {
        return super.getGameAction(keyCode);
    }

    public boolean isShown()
    {
        return super.isShown();
    }

    /**
     * Set once the game has been suspended; checked when the application starts again.
     */
    public static boolean suspended = false;
    /**
     * ready is cleared on the first show; visible follows show/hide notifications.
     */
    public boolean ready = true, visible = true;
    /**
     * Key flags that count as pressed together with the canvas key states.
     */
    protected boolean upKeyHeld = false, downKeyHeld = false;
    /**
     * Cleared when the application is paused.
     */
    protected boolean paused, active;
}
