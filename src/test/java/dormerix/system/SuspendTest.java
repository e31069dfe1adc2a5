/*
 * Exercises suspend and resume through the simulated phone: pausing must save a non-empty
 * configuration record and freeze the match clock, and resuming must clear the quit flag, keep the
 * same screen and let the clock run again. The second test checks that music stopped by hiding or
 * pausing stays off until the splash screen gives way to the main menu.
 */
package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.board.MatchTest;
import dormerix.core.Phone;
import dormerix.engine.GameSession;
import dormerix.menus.MainMenu;
import dormerix.menus.SplashScreen;
import dormerix.ui.Screen;

public class SuspendTest {
    @Test
    public void suspendStopsTheClockAndSavesAndStartAppRestartsIt() throws Exception {
        Application application = Phone.start();
        GameSession.mapLoader.initialize();
        MatchTest.startMatch(1, 2, true);
        Screen match = Screen.getCurrent();
        GameSession.update();

        // The saved record is checked right after pausing, before any further update.
        application.pauseApp();
        assertTrue(RecordStore.open("Configuration").openInputStream().available() > 0);
        int elapsed = match.elapsed;
        Phone.sleep(100);
        GameSession.update();
        assertEquals(elapsed, match.elapsed);

        // Setting quit first shows that startApp resets it.
        GameSession.quit = true;
        application.startApp();
        assertFalse(GameSession.quit);
        assertSame(match, Screen.getCurrent());

        Phone.sleep(100);
        GameSession.update();
        // Once resumed, the 100 ms sleep must show up in elapsed again.
        assertTrue(match.elapsed >= elapsed + 100);
    }

    /**
     * The title screen starts the menu music again when hiding the canvas or suspending the
     * MIDlet stopped it.
     */
    @Test
    public void titleScreenRestartsTheMusicStoppedWhileHidden() {
        Application application = Phone.start();
        Phone.press(Phone.FIRE);
        Phone.press(Phone.SOFT_LEFT);
        Phone.press(Phone.FIRE);
        assertTrue(Screen.getCurrent() instanceof SplashScreen);
        GameScreen canvas = Application.game;
        canvas.hideNotify();
        canvas.showNotify();
        // Showing the canvas again does not restart the music by itself.
        assertFalse(GameSession.soundPlayer.isPlaying());
        Phone.run(3500);
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        assertTrue(GameSession.soundPlayer.isPlaying());

        // A fresh splash screen repeats the check for the pause and resume path.
        Screen.setCurrent(new SplashScreen());
        application.pauseApp();
        application.startApp();
        assertFalse(GameSession.soundPlayer.isPlaying());
        Phone.run(3500);
        assertTrue(GameSession.soundPlayer.isPlaying());
    }
}
