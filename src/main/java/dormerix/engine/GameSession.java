/*
 * Holds the game's shared services and flags as static fields, and runs each frame. start builds
 * the texts, images, font metrics, sound player and board engine, then shows the language screen.
 * update first drains the queued input, then advances time, returns from a finished screen to its
 * parent, and finally draws. While state is 4, each of those steps also goes to mapLoader. pause
 * and resume stop and restart the clock, so time spent paused is never counted as elapsed.
 */
package dormerix.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import dormerix.board.SaveManager;
import dormerix.core.Event;
import dormerix.core.InputEvent;
import dormerix.core.TextLoader;
import dormerix.graphics.Painter;
import dormerix.menus.LanguageScreen;
import dormerix.menus.MainMenu;
import dormerix.menus.SoundOptionMenu;
import dormerix.menus.SplashScreen;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Static game session: the shared services, the start-up chain and the update loop that
 * Application runs every 20 ms.
 */
public final class GameSession
{
    public static int screenWidth = 240;
    public static int screenHeight = 400;
    /**
     * 3 while in the menus, 4 during a match.
     */
    public static int state = 0;
    public static boolean running = false;
    public static boolean quit = false;
    public static boolean pointerEvents = false;
    public static boolean touchDevice = false;
    public static int softLeftKey = -6;
    public static int softRightKey = -7;
    public static TextLoader texts = null;
    public static TextFormat textFormat = null;
    public static SoundPlayer soundPlayer = null;
    public static dormerix.core.Screen mapLoader = null;
    public static int lastScore = 0;
    public static int lastTime = 0;
    public static int displayVariant = 0;
    public static boolean classicCheckmark = false;

    /**
     * Key and pointer events queued by the canvas, handled at the start of the next update.
     */
    public static Vector events = new Vector();
    private static long lastUpdate = 0;
    private static boolean clockStopped = false;

    public static void start()
    {
        texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageId);
        ImageBank.loadImages();
        textFormat = new TextFormat(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        soundPlayer = new SoundPlayer();
        mapLoader = new dormerix.board.GameEngine();
        // touchDevice takes the value pointerEvents has when start runs; a later change to
        // pointerEvents does not reach it.
        touchDevice = pointerEvents;
        state = 3;
        running = true;
        // Runs after all the loads above, so the first update measures its elapsed time from this
        // point.
        resetState();
        Screen.setCurrent(new LanguageScreen());
    }

    public static void update()
    {
        long now = System.currentTimeMillis();
        // While paused, elapsed is 0 but lastUpdate still moves on; for example, updates at 1000
        // and 1020 ms give 20.
        int elapsed = clockStopped ? 0 : (int) (now - lastUpdate);
        lastUpdate = now;

        while (!events.isEmpty())
        {
            // Taken from the front, so events are handled in the order the canvas queued them; one
            // queued while this loop runs is handled in the same update.
            Object queued = events.elementAt(0);
            events.removeElementAt(0);
            // Read again for each event, because a handler may switch screens and the next event
            // must go to the new one.
            Screen current = Screen.getCurrent();

            if (queued instanceof Event)
            {
                Event event = (Event) queued;
                // A release only lets go of the pressed buttons; presses and repeats are handled.
                if (event.released)
                {
                    if (current != null)
                        current.deselectAll();
                }
                else if (current != null && current.handleKeyEvent(event))
                    event.consumed = true;

                // In a match, mapLoader gets every key event, releases and consumed ones included;
                // consumed tells it whether the screen already acted.
                if (state == 4)
                    mapLoader.onEvent(event);
            }
            else
            {
                // Pointer events are passed on whether or not the screen used them.
                if (current != null)
                    current.handlePointerEvent((InputEvent) queued);
                if (state == 4)
                    mapLoader.onMessage((InputEvent) queued);
            }
        }

        if (Screen.getCurrent() != null)
            Screen.getCurrent().advanceTime(elapsed);
        if (state == 4)
            mapLoader.onTick(elapsed);

        Screen current = Screen.getCurrent();
        // A finished screen gives way to its parent through setCurrent, which runs the parent's
        // onShow; only one level is popped per update, and a finished screen without a parent
        // stays current.
        if (current != null && current.finished && current.parent != null)
        {
            Screen.setCurrent(current.parent);
            current = current.parent;
        }
        // With no current screen nothing is drawn and nothing is flushed.
        if (current == null)
            return;

        // Background first, then the board in a match, then the screen, its widgets and its last
        // layer, so buttons sit over the board; flush then shows the frame.
        current.update();
        if (state == 4)
            mapLoader.render();
        current.draw();
        current.drawComponents();
        current.onAfterDraw();
        Painter.flush();
    }

    public static void pause()
    {
        clockStopped = true;
    }

    public static void resume()
    {
        clockStopped = false;
        // Restarting from now makes the first update after resume see almost no elapsed time
        // instead of the whole pause.
        lastUpdate = System.currentTimeMillis();
    }

    public static void stop()
    {
        saveSettings();
        if (soundPlayer != null)
            soundPlayer.stop();
    }

    public static boolean isSwapped()
    {
        return screenWidth > screenHeight;
    }

    public static boolean hasMusic()
    {
        InputStream music = GameSession.class.getResourceAsStream(SoundPlayer.MENU_MUSIC);
        if (music == null)
            return false;
        try
        {
            music.close();
        }
        catch (IOException e)
        {
        }
        // True only when the menu music resource exists and start has already created the sound
        // player.
        return soundPlayer != null;
    }

    /**
     * Shows what has been drawn so far.
     */
    public static void tick()
    {
        Painter.flush();
    }

    public static void loadGame()
    {
        OptionsScreen.loadConfig();
        mapLoader.initialize();
    }

    public static void openMainScreen()
    {
        Screen.setCurrent(new MainMenu());
    }

    public static void showMainScreen()
    {
        Screen.setCurrent(new SplashScreen());
    }

    /**
     * Drops pending input and restarts the clock, so a long load is not counted as elapsed time.
     */
    public static void resetState()
    {
        events.removeAllElements();
        lastUpdate = System.currentTimeMillis();
    }

    public static void refreshTexts()
    {
        // Texts are reloaded only when the chosen language differs from the one loaded last; the
        // sound option menu opens either way.
        if (TextLoader.loadedId != OptionsScreen.languageId)
            texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageId);
        Screen.setCurrent(new SoundOptionMenu());
    }

    public static void saveSettings()
    {
        OptionsScreen.saveConfig();
        SaveManager.saveCareer();
    }

    public static void exitGame()
    {
        quit = true;
        running = false;
    }
}
