/*
 * Asks the player to confirm leaving the current game. onUp replaces this screen with a new
 * LoadingScreen, and onDown returns to a new PauseMenu; the first soft-key pair shown is OK and
 * the second is Cancel.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.system.ImageBank;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

/**
 * A confirmation dialog centred horizontally with Layout.menuMargin margins on both sides.
 */
public final class AbortGameScreen extends FrameMenu {
	public AbortGameScreen() {
		super(Layout.menuMargin, Layout.menuTop, GameSession.screenWidth - 2 * Layout.menuMargin, Layout.menuHeight, false);
		onStop();
		addComponent(new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ABORT_GAME_HEADER")));
		// The body text comes from the TID_RESTART_TEXT entry in the current language, so the
		// prompt follows OptionsScreen.languageId at construction time.
		loadItems(GameSession.texts.getText(OptionsScreen.languageId, "TID_RESTART_TEXT"));
		setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected, ImageBank.sbCancel, ImageBank.sbCancelSelected);
	}

	@Override
	public final boolean onDown() {
		Screen.setCurrent(new PauseMenu());
		return true;
	}

	@Override
	public final boolean onUp() {
		Screen.setCurrent(new LoadingScreen());
		return true;
	}
}
