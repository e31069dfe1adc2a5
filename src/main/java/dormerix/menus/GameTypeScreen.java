/*
 * Lets the player choose one of four rule sets. The selected item sets RaceManager.gameMode to a
 * value from 1 to 4 and moves on to PlayerCountMenu; onDown goes back to MainMenu.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.board.RaceManager;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class GameTypeScreen extends BaseMenu {
	/**
	 * These indices follow the order of the add calls in the constructor, so reordering those
	 * calls also means changing these values.
	 */
	private int ITEM_CLASSIC = 0;
	private int ITEM_INDIAN = 1;
	private int ITEM_PARCHEESI = 2;
	private int ITEM_SORRY = 3;

	public GameTypeScreen() {
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LUDOCLASSIC"));
		addLinkItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LUDOINDIAN"));
		addTitleItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_PARCHEESISPANISH"));
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_SORRYGERMAN"));
		layoutButtons();
		// On touch devices the OK soft key is left out and only Back is shown.
		if (GameSession.touchDevice) {
			setSoftKeys(null, null, ImageBank.sbBack, ImageBank.sbBackSelected);
		} else {
			setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected, ImageBank.sbBack, ImageBank.sbBackSelected);
		}
		TitleBar titleBar = new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ID_MAIN_MENU"));
		addComponent(titleBar);
	}

	public final void selectItem(int index) {
		// Each mode number is the item index plus one. An index outside 0 to 3 leaves both the
		// mode and the current screen unchanged.
		if (index == ITEM_CLASSIC) {
			RaceManager.gameMode = 1;
			Screen.setCurrent(new PlayerCountMenu());
		} else if (index == ITEM_INDIAN) {
			RaceManager.gameMode = 2;
			Screen.setCurrent(new PlayerCountMenu());
		} else if (index == ITEM_PARCHEESI) {
			RaceManager.gameMode = 3;
			Screen.setCurrent(new PlayerCountMenu());
		} else if (index == ITEM_SORRY) {
			RaceManager.gameMode = 4;
			Screen.setCurrent(new PlayerCountMenu());
		}
	}

	@Override
	public final boolean onUp() {
		selectItem(selectedIndex);
		return true;
	}

	@Override
	public final boolean onDown() {
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
