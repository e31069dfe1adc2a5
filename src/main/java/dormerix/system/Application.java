/*
 * Runs the game as a MIDlet: the constructor creates the shared engine, startApp either resumes a
 * suspended session or sizes the screen, binds the painter, shows the canvas and starts a worker
 * thread, and run calls GameSession.update roughly every 20 ms while GameSession.running holds.
 * pauseApp and the canvas's hideNotify both set GameScreen.suspended, which sends the next
 * startApp down the resume path. The static instance and game fields are shared with the rest of
 * the program.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import dormerix.core.GameEngine;
import dormerix.engine.GameSession;
import dormerix.graphics.Painter;
import dormerix.ui.Screen;

public class Application extends MIDlet implements Runnable
{
    private static Application instance = null;
    public static GameEngine game = null;

    public Application()
    {
        instance = this;
        game = new GameEngine();
        this.getPropertyOrDefault("MIDlet-Version", "1.0.0");
    }

    public static Application getInstance()
    {
        return instance;
    }

    public void startApp()
    {
        // Already started before a pause: clear the quit flag, show the canvas again and restart
        // the session clock that pauseApp stopped.
        if (GameScreen.suspended)
        {
            GameSession.quit = false;
            game.visible = true;
            GameSession.resume();
            return;
        }

        try
        {
            GameSession.screenWidth = game.getScreenWidth();
            GameSession.screenHeight = game.getScreenHeight();

            // With swapped orientation the reported width and height are exchanged, so later
            // layout uses the rotated dimensions.
            if (GameSession.isSwapped())
            {
                GameSession.screenHeight = game.getScreenWidth();
                GameSession.screenWidth = game.getScreenHeight();
            }

            // Graphics are bound and the canvas made current before GameSession.start runs and
            // before the update thread exists.
            Painter.setGraphics(game.getCanvasGraphics());
            Display.getDisplay(this).setCurrent(game);
            GameSession.start();
            // Start the update loop on its own thread
            Thread thread = new Thread(this);
            thread.start();
        }
        catch (Exception e)
        {
        }
    }

    public void pauseApp()
    {
        System.out.println("Application.pauseApp() ");
        GameScreen.suspended = true;

        try
        {
            System.out.println("               !!!!!!11pauseApp() ");
            GameSession.pause();
        }
        catch (Exception e)
        {
        }

        game.visible = false;

        // Same check as the canvas's hideNotify: the current screen is told it is hidden unless
        // the session state is 3.
        if (GameSession.state != 3 && Screen.getCurrent() != null)
            Screen.getCurrent().onHide();

        // Held-key flags are cleared so a press held at pause time does not still count after
        // resuming.
        game.downKeyHeld = game.upKeyHeld = game.paused = game.active = false;

        if (GameSession.soundPlayer != null)
            GameSession.soundPlayer.stop();

        GameScreen.suspended = true;
    }

    public void destroyApp(boolean unconditional)
    {
        try
        {
            GameSession.stop();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns the application property, or defaultvalue when it is absent or reading it failed; a
     * missing MIDlet-Version gives "1.0.0".
     */
    public final String getPropertyOrDefault(String property, String defaultvalue)
    {
        String reported;

        if ((reported = readAppProperty(property)) == null)
        {
            reported = defaultvalue;
        }
        return reported;
    }

    /**
     * Any exception from getAppProperty becomes null, which getPropertyOrDefault treats as absent.
     */
    private String readAppProperty(String property)
    {
        try
        {
            return getAppProperty(property);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void run()
    {
        try
        {
            while (GameSession.running)
            {
                GameSession.update();
                // A 20 ms sleep caps the loop near 50 updates per second, less the time update
                // itself takes.
                Thread.sleep(20);
            }

            // Once running turns false the session stops and the MIDlet asks to be destroyed;
            // instance is nulled last, so getInstance returns null from then on.
            GameSession.stop();
            instance.notifyDestroyed();
            instance = null;
        }
        catch (Exception e)
        {
            System.out.println("Exception on update thread!" + e.getMessage());
            e.printStackTrace();
        }
    }
}
