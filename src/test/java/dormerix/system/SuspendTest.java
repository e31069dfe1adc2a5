package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.board.MatchTest;
import dormerix.core.Phone;
import dormerix.engine.GameSession;
import dormerix.ui.Screen;

public class SuspendTest {
    @Test
    public void suspendStopsTheClockAndSavesAndStartAppRestartsIt() throws Exception {
        Application application = Phone.start();
        GameSession.mapLoader.getFlags();
        MatchTest.startMatch(1, 2, true);
        Screen match = Screen.getCurrent();
        GameSession.update();

        application.pauseApp();
        assertTrue(RecordStore.open("Configuration").openInputStream().available() > 0);
        int elapsed = match.elapsed;
        Phone.sleep(100);
        GameSession.update();
        assertEquals(elapsed, match.elapsed);

        GameSession.quit = true;
        application.startApp();
        assertFalse(GameSession.quit);
        assertSame(match, Screen.getCurrent());

        Phone.sleep(100);
        GameSession.update();
        assertTrue(match.elapsed >= elapsed + 100);
    }
}
