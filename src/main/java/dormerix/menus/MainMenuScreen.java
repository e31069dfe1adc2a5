/*
 * Holds the match options chosen before play: dice count, finish bonus, capture bonus and, with
 * more than two players, long or short game. Each option is a label that reflects the current
 * static value in RaceManager. Selecting an option flips that value and rebuilds every label
 * through refreshLabels. Play opens a LoadingScreen, and onDown returns to PlayerSetupScreen.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.board.RaceManager;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class MainMenuScreen extends BaseMenu {
	private int ITEM_PLAY = 0;
	private int ITEM_DICE = 1;
	private int ITEM_FINISH_BONUS = 2;
	private int ITEM_CAPTURE_BONUS = 3;
	/**
	 * The game-length item exists only when playerCount is above 2, so with two players index 4
	 * matches no row.
	 */
	private int ITEM_GAME_LENGTH = 4;

	public MainMenuScreen() {
		refreshLabels();
		layoutButtons();
		setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected, ImageBank.sbBack, ImageBank.sbBackSelected);
		TitleBar titleBar = new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ID_MAIN_MENU"));
		addComponent(titleBar);
	}

	private void refreshLabels() {
		// Clearing first makes each call replace the list rather than append to it, which lets the
		// selection handlers rebuild labels after every change.
		clearItems();
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAY"));
		String tmp;
		// The dice option shows 1 or 2; any diceCount other than 1 is labelled as 2.
		if (RaceManager.diceCount == 1) {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_DICE_1");
		} else {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_DICE_2");
		}
		addLinkItem(tmp);
		if (RaceManager.finishBonus) {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_FINISHBONUS_ON");
		} else {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_FINISHBONUS_OFF");
		}
		addTitleItem(tmp);
		if (RaceManager.captureBonus) {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_CAPTUREBONUS_ON");
		} else {
			tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_CAPTUREBONUS_OFF");
		}
		addItem(tmp);
		if (RaceManager.playerCount > 2) {
			if (RaceManager.shortGame == false) {
				tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_LONGGAME");
			} else {
				tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_SHORTGAME");
			}
			addLinkItem(tmp);
		}
	}

	public final void selectItem(int index) {
		if (index == ITEM_PLAY) {
			Screen.setCurrent(new LoadingScreen());
		} else if (index == ITEM_DICE) {
			// Cycles diceCount between 1 and 2; any other value becomes 1.
			if (RaceManager.diceCount == 1) {
				RaceManager.diceCount = 2;
			} else {
				RaceManager.diceCount = 1;
			}
			// Rebuilding the labels makes the row text match the new value right away.
			refreshLabels();
		} else if (index == ITEM_FINISH_BONUS) {
			RaceManager.finishBonus = !RaceManager.finishBonus;
			refreshLabels();
		} else if (index == ITEM_CAPTURE_BONUS) {
			RaceManager.captureBonus = !RaceManager.captureBonus;
			refreshLabels();
		} else if (index == ITEM_GAME_LENGTH) {
			// The flag flips even though its row is only listed for three or four players.
			RaceManager.shortGame = !RaceManager.shortGame;
			refreshLabels();
		}
	}

	@Override
	public final boolean onUp() {
		selectItem(selectedIndex);
		return true;
	}

	@Override
	public final boolean onDown() {
		Screen.setCurrent(new PlayerSetupScreen());
		return true;
	}
}
