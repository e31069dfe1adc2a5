package dormerix.menus;

import dormerix.core.GameSession;
import dormerix.system.ImageBank;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

/**
 * A confirmation dialog centred horizontally with Layout.dialogX margins on both sides.
 */
public final class AbortGameScreen extends FrameMenu {
	public AbortGameScreen() {
		super(Layout.dialogX, Layout.dialogY, GameSession.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, false);
		reset();
		addComponent(new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ABORT_GAME_HEADER")));
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_RESTART_TEXT"));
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
