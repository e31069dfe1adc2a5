/*
 * Drives the menus with key presses and taps: the new-match setup chain, going back, selection
 * wrap-around, options, help pages and a scrolling text frame. Each test starts on the main menu
 * of a fresh session; choose moves down and fires, and field reads private ScrollList2 fields by
 * reflection.
 */
package dormerix.menus;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dormerix.board.RaceManager;
import dormerix.core.Phone;
import dormerix.engine.GameSession;
import dormerix.system.OptionsScreen;
import dormerix.ui.ImageButton;
import dormerix.ui.PagedMenu;
import dormerix.ui.Screen;
import dormerix.ui.ScrollList2;
import dormerix.ui.Widget;

public class MenusTest {
    @Before
    public void setUp() {
        Phone.start();
        // paused is static and would otherwise carry over from an earlier test.
        dormerix.core.Screen.paused = false;
        GameSession.openMainScreen();
    }

    private static void choose(int downs) {
        for (int i = 0; i < downs; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    private static Object field(Object screen, String name) throws Exception {
        // The field is looked up on ScrollList2 itself, so it is also found on screens that are
        // its subclasses.
        Field field = ScrollList2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    private static String text(String id) {
        return GameSession.texts.getText(OptionsScreen.languageId, id);
    }

    @Test
    public void newMatchSetupLeadsToLoading() {
        // Each choose acts on the newly shown screen: entry 0 of the main menu, then entry 1
        // giving mode 2, then entry 1 giving 3 seats.
        choose(0);
        assertTrue(Phone.screen() instanceof GameTypeScreen);
        choose(1);
        assertEquals(2, RaceManager.gameMode);
        assertTrue(Phone.screen() instanceof PlayerCountMenu);
        choose(1);
        assertEquals(3, RaceManager.playerCount);
        assertTrue(Phone.screen() instanceof PlayerSetupScreen);
        choose(1);
        assertTrue(RaceManager.playerHuman[0]);
        choose(1);
        assertFalse(RaceManager.playerHuman[1]);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof MainMenuScreen);
        // Component 1004 is present after this three-seat setup, while the next test finds none
        // with two seats.
        assertNotNull(Phone.screen().findComponent(1004));
        boolean finish = RaceManager.finishBonus, kill = RaceManager.captureBonus, shortGame = RaceManager.shortGame;
        // This screen keeps its selection, so each choose(1) fires the next entry; each toggle is
        // compared with its earlier value, so the test holds whichever way the toggles started.
        choose(1);
        assertEquals(2, RaceManager.diceCount);
        choose(1);
        assertEquals(!finish, RaceManager.finishBonus);
        choose(1);
        assertEquals(!kill, RaceManager.captureBonus);
        choose(1);
        assertEquals(!shortGame, RaceManager.shortGame);
        choose(1);
        assertTrue(Phone.screen() instanceof LoadingScreen);
    }

    @Test
    public void backGoesToTheScreenBefore() {
        RaceManager.playerCount = 2;
        Screen.setCurrent(new MainMenuScreen());
        assertNull(Phone.screen().findComponent(1004));
        Class[] before = { PlayerSetupScreen.class, PlayerCountMenu.class, GameTypeScreen.class, MainMenu.class };
        for (int i = 0; i < before.length; i++) {
            // Each SOFT_RIGHT goes one step back along the setup chain.
            Phone.press(Phone.SOFT_RIGHT);
            assertTrue(before[i].isInstance(Phone.screen()));
        }
    }

    @Test
    public void selectionWrapsAndItemButtonsAct() {
        PagedMenu menu = (PagedMenu) Phone.screen();
        Phone.press(Phone.UP);
        // The main menu has four entries: UP from the first wraps to 3, and DOWN goes back to 0.
        assertEquals(3, menu.selectedIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, menu.selectedIndex);
        // Item buttons have ids 1000 plus their index, and only the selected one is marked as
        // selected.
        assertTrue(menu.findComponent(1000).selected);
        assertFalse(menu.findComponent(1001).selected);

        GameSession.pointerEvents = true;
        Widget help = menu.findComponent(1002);
        Phone.tap(help.x + 1, help.y + 1);
        assertTrue(Phone.screen() instanceof GameVariantMenu);

        Screen.setCurrent(new LanguageScreen());
        for (int i = 0; i < 8; i++) {
            Widget item = Phone.screen().findComponent(1000 + i);
            // All eight language items must lie between the screen top and a line set above the
            // bottom by the ID_UP component's height.
            assertTrue(item.y >= 0 && item.y + item.height <= GameSession.screenHeight - Phone.screen().findComponent(Screen.ID_UP).height);
        }
    }

    @Test
    public void optionsToggleSoundAndGoBack() {
        OptionsScreen.soundOn = false;
        choose(1);
        assertTrue(Phone.screen() instanceof OptionsScreen);
        // FIRE on the first entry switches the sound, the music and the label together, and the
        // second FIRE switches them back.
        Phone.press(Phone.FIRE);
        assertTrue(OptionsScreen.soundOn);
        assertTrue(GameSession.soundPlayer.isPlaying());
        assertEquals(text("TID_OPTIONS_SOUND_ON"), ((ImageButton) Phone.screen().findComponent(1000)).label);
        Phone.press(Phone.FIRE);
        assertFalse(OptionsScreen.soundOn);
        assertFalse(GameSession.soundPlayer.isPlaying());
        assertEquals(text("TID_OPTIONS_SOUND_OFF"), ((ImageButton) Phone.screen().findComponent(1000)).label);

        choose(1);
        assertTrue(Phone.screen() instanceof CreditsMenu);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof OptionsScreen);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof MainMenu);

        // State 4, the value startMatch in MatchTest expects during a match, is set before the
        // pause menu is built; its fourth entry opens the options, whose back key returns to it.
        GameSession.state = 4;
        Screen.setCurrent(new PauseMenu());
        choose(3);
        assertTrue(Phone.screen() instanceof OptionsScreen);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof PauseMenu);
    }

    @Test
    public void howToPlayPagesAndControls() throws Exception {
        choose(2);
        assertTrue(Phone.screen() instanceof GameVariantMenu);
        choose(2);
        assertEquals(3, RaceManager.gameMode);
        Vector lines = (Vector) field(Phone.screen(), "items");
        assertEquals(text("TID_HELP_PARCHEESISPANISH_0_HEADER") + ":", lines.elementAt(0));
        // Each help page begins with its header plus a colon, followed by a blank line.
        assertEquals("", lines.elementAt(1));
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(text("TID_HELP_PARCHEESISPANISH_1_HEADER") + ":", ((Vector) field(Phone.screen(), "items")).elementAt(0));
        // SOFT_LEFT turns the page; after five turns in all, the first page is back.
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.SOFT_LEFT);
        }
        assertEquals(lines.elementAt(0), ((Vector) field(Phone.screen(), "items")).elementAt(0));
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof GameVariantMenu);

        // The variant list kept index 2 selected, so UP reaches the controls help entry.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof HelpControlsMenu);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof GameVariantMenu);

        // The pause menu is only built, never shown, yet back from the help pages returns to it;
        // the test relies on construction alone.
        new PauseMenu();
        Screen.setCurrent(new HelpPagesMenu());
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.screen() instanceof PauseMenu);
    }

    /**
     * A text taller than the frame scrolls while its arrow is held, until the key is let go.
     */
    @Test
    public void longTextScrollsWhileHeld() throws Exception {
        FrameMenu frame = new FrameMenu(16, 80, 208, 60, true);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            text.append("line ").append(i).append('+');
        }
        frame.loadItems(text.toString());
        Screen.setCurrent(frame);
        // hold presses DOWN without releasing it, so the text keeps scrolling through the 300 of
        // updates.
        Phone.hold(Phone.DOWN);
        Phone.run(300);
        int offset = ((Integer) field(frame, "scrollOffset")).intValue();
        assertTrue(offset < 0);
        assertTrue(frame.findComponent(100).enabled);
        // press releases DOWN, and after that further updates leave the offset unchanged.
        Phone.press(Phone.DOWN);
        Phone.run(200);
        assertEquals(offset, ((Integer) field(frame, "scrollOffset")).intValue());

        // A short text is not scrollable: holding DOWN keeps the offset at 0, and component 101
        // stays disabled.
        frame.loadItems("short");
        assertFalse(((Boolean) field(frame, "scrollable")).booleanValue());
        Phone.hold(Phone.DOWN);
        Phone.run(200);
        assertEquals(0, ((Integer) field(frame, "scrollOffset")).intValue());
        assertFalse(frame.findComponent(101).enabled);
    }
}
