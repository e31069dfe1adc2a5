package dormerix.core;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.menus.LanguageScreen;

public class SmokeTest {
    @Test
    public void starts() {
        Phone.start();
        assertTrue(Phone.screen() instanceof LanguageScreen);
        Phone.press(Phone.DOWN);
        assertEquals(1, ((LanguageScreen) Phone.screen()).selectedIndex);
        assertEquals(240, dormerix.engine.GameSession.screenWidth);
    }
}
