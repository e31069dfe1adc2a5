/*
 * Round-trips difficulty, last score and last time through the Configuration record, and checks
 * that a record cut short after two booleans makes loadConfig return false.
 */
package dormerix.system;

import static org.junit.Assert.*;

import java.io.DataOutputStream;

import org.junit.Test;

import dormerix.core.Phone;
import dormerix.engine.GameSession;

public class SettingsTest {
    @Test
    public void configurationIsSavedAndLoaded() throws Exception {
        Phone.start();
        // no record yet: nothing changes, and that is no error
        assertTrue(OptionsScreen.loadConfig());

        Preferences.difficulty = 2;
        GameSession.lastScore = 1234;
        GameSession.lastTime = 99;
        OptionsScreen.saveConfig();
        Preferences.difficulty = 0;
        GameSession.lastScore = 0;
        GameSession.lastTime = 0;
        // The fields are zeroed after saving, so the asserts below can only pass if loadConfig
        // read the values back.
        assertTrue(OptionsScreen.loadConfig());
        assertEquals(2, Preferences.difficulty);
        assertEquals(1234, GameSession.lastScore);
        assertEquals(99, GameSession.lastTime);

        RecordStore record = RecordStore.openWrite("Configuration");
        DataOutputStream output = record.openOutputStream();
        output.writeBoolean(true);
        output.writeBoolean(false);
        record.close();
        assertFalse(OptionsScreen.loadConfig());
    }
}
