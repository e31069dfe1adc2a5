/*
 * Plays whole rounds of each game mode to the results screen and checks that every seat gets its
 * own place, then drives the pause and abort menus in a round with a human seat. startMatch brings
 * the loading screen into a running match and playToResults ticks it until CarSelectScreen
 * appears; RaceManager's settings are static, so setUp resets them first.
 */
package dormerix.board;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import dormerix.core.Phone;
import dormerix.core.RandomSeeder;
import dormerix.engine.GameSession;
import dormerix.menus.AbortGameMenu;
import dormerix.menus.CarSelectScreen;
import dormerix.menus.InfoBoxScreen;
import dormerix.menus.LoadingScreen;
import dormerix.menus.MainMenu;
import dormerix.menus.PauseMenu;
import dormerix.ui.Screen;

public class MatchTest {
    @Before
    public void setUp() {
        Phone.start();
        // A fixed seed keeps the random sequence, and with it each round, the same from run to
        // run.
        RandomSeeder.setSeed(7);
        RaceManager.shortGame = false;
        RaceManager.finishBonus = true;
        RaceManager.captureBonus = true;
    }

    /**
     * LoadingScreen runs the loader steps on its frames; then the round runs through the loader's
     * onTick, drawn now and then, until the results screen replaces the match.
     */
    public static void startMatch(int mode, int seats, boolean firstHuman) {
        RaceManager.gameMode = mode;
        RaceManager.playerCount = seats;
        // All four flags are written, not only the seats in play, so a human seat set by an
        // earlier test cannot carry over.
        for (int i = 0; i < 4; i++) {
            RaceManager.playerHuman[i] = firstHuman && i == 0;
        }
        Screen.setCurrent(new LoadingScreen());
        // The fixed count of updates has to carry the loading screen into the match, which the two
        // asserts below check.
        for (int i = 0; i < 13; i++) {
            GameSession.update();
        }
        assertEquals(4, GameSession.state);
        assertTrue(Screen.getCurrent() instanceof InfoBoxScreen);
    }

    static void playToResults() {
        // The 200000 bound turns a round that never finishes into a failed assert; each pass ticks
        // the round by 200, and every 25th pass also runs an update.
        for (int t = 0; t < 200000 && !(Screen.getCurrent() instanceof CarSelectScreen); t++) {
            GameSession.mapLoader.onTick(200);
            if (t % 25 == 0) {
                GameSession.update();
            }
        }
        assertTrue(Screen.getCurrent() instanceof CarSelectScreen);
        GameSession.update();
    }

    /**
     * Every seat has its own place from 0 on; the seats that finished got theirs first.
     */
    private static void assertPlaces(int seats) {
        // A repeated place trips assertFalse: with three seats, places 0, 2, 1 pass, while 0, 0, 1
        // fail on the second 0.
        boolean[] taken = new boolean[seats];
        for (int i = 0; i < seats; i++) {
            int place = RaceManager.players[i].getPlace();
            assertTrue(place >= 0 && place < seats);
            assertFalse(taken[place]);
            taken[place] = true;
        }
    }

    @Test
    public void classicTwoSeats() {
        startMatch(1, 2, false);
        assertEquals(1, Level.mode);
        playToResults();
        assertPlaces(2);
    }

    @Test
    public void indianThreeSeats() {
        startMatch(2, 3, false);
        assertEquals(2, Level.mode);
        playToResults();
        assertPlaces(3);
        int atGoal = 0;
        for (int i = 0; i < 3; i++) {
            if (RaceManager.players[i].allAtGoal()) {
                atGoal++;
            }
        }
        assertEquals(2, atGoal);
    }

    @Test
    public void spanishFourSeats() {
        // diceCount is static and outlives the test, so it is set before the match and put back to
        // 1 afterwards.
        RaceManager.diceCount = 2;
        startMatch(3, 4, false);
        assertEquals(3, Level.mode);
        playToResults();
        assertPlaces(4);
        RaceManager.diceCount = 1;
    }

    @Test
    public void germanFourSeats() {
        startMatch(4, 4, false);
        assertEquals(4, Level.mode);
        playToResults();
        assertPlaces(4);
    }

    /**
     * Short game: it ends when one seat is home, and the others are placed by progress.
     */
    @Test
    public void shortGameRanksByProgress() {
        RaceManager.shortGame = true;
        startMatch(1, 3, false);
        playToResults();
        assertPlaces(3);
        // ranked is indexed by place; since assertPlaces showed the places are distinct, each slot
        // is filled once.
        Board[] ranked = new Board[3];
        for (int i = 0; i < 3; i++) {
            ranked[RaceManager.players[i].getPlace()] = RaceManager.players[i];
        }
        assertTrue(ranked[0].allAtGoal());
        assertFalse(ranked[1].allAtGoal());
        assertTrue(ranked[1].getProgressPercent() >= ranked[2].getProgressPercent());
    }

    @Test
    public void pauseMenuResumesAndLeaves() {
        startMatch(1, 2, true);
        Screen match = Screen.getCurrent();
        // paused lives on dormerix.core.Screen, a different class from the imported
        // dormerix.ui.Screen that holds the current screen.
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof PauseMenu);
        assertTrue(dormerix.core.Screen.paused);
        int phase = RaceManager.getPhase();
        // While paused, a long tick leaves the phase where it was.
        GameSession.mapLoader.onTick(5000);
        assertEquals(phase, RaceManager.getPhase());

        // FIRE resumes the very same match screen, and the same tick now moves the phase on.
        Phone.press(Phone.FIRE);
        assertSame(match, Screen.getCurrent());
        assertFalse(dormerix.core.Screen.paused);
        GameSession.mapLoader.onTick(5000);
        assertTrue(RaceManager.getPhase() != phase);

        // UP then FIRE in the pause menu opens AbortGameMenu, and SOFT_LEFT there ends at the main
        // menu with state 3.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(Screen.getCurrent() instanceof AbortGameMenu);
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        assertEquals(3, GameSession.state);
    }
}
