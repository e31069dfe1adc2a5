/*
 * Runs the real start-up with its update thread, so keys are sent with key and the test waits for
 * screens instead of running updates itself. It answers the language and sound screens with sound
 * on, cancels one exit request, then confirms a second and checks that the session stopped, the
 * MIDlet instance was cleared, the music stopped and the configuration record was written.
 */
package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.Phone;
import dormerix.engine.GameSession;
import dormerix.menus.ExitMenu;
import dormerix.menus.MainMenu;
import dormerix.menus.SplashScreen;
import dormerix.ui.Screen;

public class QuitTest {
    @Test
    public void quitSavesStopsAndDestroys() throws Exception {
        Phone.boot();
        new Application().startApp();
        Phone.key(Phone.FIRE);
        Phone.sleep(200);
        Phone.key(Phone.SOFT_LEFT);
        Phone.sleep(200);
        assertTrue(GameSession.soundPlayer.isPlaying());
        Phone.key(Phone.FIRE);
        Phone.waitFor(SplashScreen.class, 2000);
        Screen menu = Phone.waitFor(MainMenu.class, 6000);
        assertTrue(menu instanceof MainMenu);

        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        assertTrue(Phone.waitFor(ExitMenu.class, 2000) instanceof ExitMenu);
        Phone.key(Phone.SOFT_RIGHT);
        Screen cancelled = Phone.waitFor(MainMenu.class, 2000);
        assertTrue(cancelled instanceof MainMenu);
        // Cancelling builds a new main menu rather than returning to the earlier instance.
        assertNotSame(menu, cancelled);

        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitFor(ExitMenu.class, 2000);
        Phone.key(Phone.SOFT_LEFT);
        for (int i = 0; i < 100 && Application.getInstance() != null; i++) {
            Phone.sleep(20);
        }
        assertFalse(GameSession.running);
        assertNull(Application.getInstance());
        assertFalse(GameSession.soundPlayer.isPlaying());
        assertTrue(RecordStore.open("Configuration").openInputStream().available() > 0);
    }
}
