package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.Phone;
import dormerix.engine.GameSession;
import dormerix.menus.LanguageScreen;
import dormerix.menus.MainMenu;
import dormerix.menus.SoundOptionMenu;
import dormerix.menus.SplashScreen;
import dormerix.menus.SplashScreen2;

public class StartUpTest {
    /**
     * startApp starts the session and its update thread; keys then lead from the language list
     * to the main menu, the title screen loading the game on the way.
     */
    @Test
    public void startUpChainReachesTheMainMenu() {
        Phone.boot();
        Application application = new Application();
        application.startApp();
        assertTrue(GameSession.running);
        // The language list is the first screen startApp shows. Each wait is capped at 2000 ms for
        // the update thread.
        assertTrue(Phone.waitFor(LanguageScreen.class, 2000) instanceof LanguageScreen);
        Phone.key(Phone.FIRE);
        assertTrue(Phone.waitFor(SoundOptionMenu.class, 2000) instanceof SoundOptionMenu);
        // Sound is forced on first, so the check after the right soft key shows that key turned it
        // off.
        OptionsScreen.soundOn = true;
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(Phone.waitFor(SplashScreen2.class, 2000) instanceof SplashScreen2);
        assertFalse(OptionsScreen.soundOn);
        assertFalse(GameSession.soundPlayer.isPlaying());
        Phone.key(Phone.FIRE);
        assertTrue(Phone.waitFor(SplashScreen.class, 2000) instanceof SplashScreen);
        // The title screen loads the game before it moves on, so this wait is longer than the
        // others.
        assertTrue(Phone.waitFor(MainMenu.class, 6000) instanceof MainMenu);
        // the title screen's loadGame ran the loader's initialize, which lays the board out
        assertEquals(0.5F, dormerix.core.Screen.zoom, 0.0F);
        assertEquals(3, GameSession.state);
        GameSession.exitGame();
    }
}
