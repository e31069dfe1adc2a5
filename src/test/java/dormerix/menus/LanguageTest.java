/*
 * Starts a fresh session on the language list and checks the English texts, then picks the second
 * entry and expects German to be chosen, loaded and shown, with the sound option screen next.
 */
package dormerix.menus;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.Phone;
import dormerix.core.TextLoader;
import dormerix.engine.GameSession;
import dormerix.system.OptionsScreen;

public class LanguageTest {
    @Test
    public void choosingGermanLoadsTheGermanTexts() {
        Phone.start();
        assertEquals("Play", GameSession.texts.getText(0, "TID_PLAY"));
        assertEquals("Deutsch", GameSession.texts.getText(0, "TID_LANGUAGE_GERMAN"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(1, OptionsScreen.languageId);
        assertEquals(1, TextLoader.loadedId);
        assertEquals("Spielen", GameSession.texts.getText(1, "TID_PLAY"));
        // An unknown id comes back as the id itself.
        assertEquals("NO_SUCH_ID", GameSession.texts.getText(1, "NO_SUCH_ID"));
        assertTrue(Phone.screen() instanceof SoundOptionMenu);
    }
}
