/*
 * Marks each seat as human or CPU for games of 2, 3 or 4 players, reading and toggling
 * RaceManager.playerHuman. The constructor forces seat 0 to be human and sets the ITEM_ indices of
 * seats that do not exist to -1. It then builds labels for the current playerCount, and each
 * toggle rebuilds the whole list. Play moves on to MainMenuScreen, and onDown goes back to
 * PlayerCountMenu. A playerCount other than 2, 3 or 4 adds no items.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.board.RaceManager;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class PlayerSetupScreen extends BaseMenu {
	private int ITEM_PLAY = 0;
	private int ITEM_PLAYER_1 = 1;
	private int ITEM_PLAYER_2 = 2;
	private int ITEM_PLAYER_3 = 3;
	private int ITEM_PLAYER_4 = 4;

	public PlayerSetupScreen() {
		// Seat 0 is made human every time this screen is built, whatever its earlier value.
		RaceManager.playerHuman[0] = true;
		if (RaceManager.playerCount == 2) {
			// -1 never equals a list index, so with two players selectItem can never toggle seats
			// 3 and 4.
			ITEM_PLAYER_3 = -1;
			ITEM_PLAYER_4 = -1;
			buildTwoPlayerLabels();
		} else if (RaceManager.playerCount == 3) {
			ITEM_PLAYER_4 = -1;
			buildThreePlayerLabels();
		} else if (RaceManager.playerCount == 4) {
			buildFourPlayerLabels();
		}
		layoutButtons();
		setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected, ImageBank.sbBack, ImageBank.sbBackSelected);
		TitleBar titleBar = new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ID_MAIN_MENU"));
		addComponent(titleBar);
	}

	/**
	 * Chooses the label builder for the current playerCount. Each builder clears the list first,
	 * so calling it again replaces the rows.
	 */
	private void refreshPlayerLabels() {
		if (RaceManager.playerCount == 2) {
			buildTwoPlayerLabels();
		} else if (RaceManager.playerCount == 3) {
			buildThreePlayerLabels();
		} else if (RaceManager.playerCount == 4) {
			buildFourPlayerLabels();
		}
	}

	/**
	 * Builds Play plus two seat rows. Each row is the seat name, a ": " separator passed through
	 * formatLabel, and then the Player or CPU text. The second row takes its name from the
	 * TID_PLAYER_2 key and its flag from playerHuman[1].
	 */
	private void buildTwoPlayerLabels() {
		clearItems();
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAY"));
		String tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_0");
		// For example, a human seat 0 reads as the TID_PLAYER_0 text, then the separator, then the
		// TID_PLAYER text.
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[0] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addLinkItem(tmp);
		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_2");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[1] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addTitleItem(tmp);
	}

	/**
	 * Follows the same pattern for three seats, using keys TID_PLAYER_0 to TID_PLAYER_2 with flags
	 * playerHuman[0] to [2], in rows 1 to 3.
	 */
	private void buildThreePlayerLabels() {
		clearItems();
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAY"));
		String tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_0");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[0] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addLinkItem(tmp);

		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_1");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[1] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addTitleItem(tmp);
		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_2");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[2] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addItem(tmp);
	}

	/**
	 * Follows the same pattern for four seats, using keys TID_PLAYER_0 to TID_PLAYER_3 with flags
	 * playerHuman[0] to [3], in rows 1 to 4.
	 */
	private void buildFourPlayerLabels() {
		clearItems();
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAY"));
		String tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_0");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[0] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addLinkItem(tmp);

		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_1");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[1] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addTitleItem(tmp);
		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_2");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[2] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addItem(tmp);

		tmp = GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_3");
		tmp = tmp + GameSession.textFormat.formatLabel(": ");
		if (RaceManager.playerHuman[3] == true) {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER");
		} else {
			tmp = tmp + GameSession.texts.getText(OptionsScreen.languageId, "TID_CPU");
		}
		addLinkItem(tmp);
	}

	public final void selectItem(int index) {
		// Row indices are 0 for Play and 1 to 4 for the seats in order; seats missing for the
		// current playerCount are held at -1 and never match.
		if (index == ITEM_PLAY) {
			// Play leads to the options menu, not straight into the game.
			Screen.setCurrent(new MainMenuScreen());
		} else if (index == ITEM_PLAYER_1) {
			// the first player always stays human
			RaceManager.playerHuman[0] = true;
			refreshPlayerLabels();
		} else if (index == ITEM_PLAYER_2) {
			// Each toggle flips the flag, so a CPU seat becomes human; the rebuilt row then shows
			// the Player text instead of CPU.
			RaceManager.playerHuman[1] = !RaceManager.playerHuman[1];
			refreshPlayerLabels();
		} else if (index == ITEM_PLAYER_3) {
			RaceManager.playerHuman[2] = !RaceManager.playerHuman[2];
			refreshPlayerLabels();
		} else if (index == ITEM_PLAYER_4) {
			RaceManager.playerHuman[3] = !RaceManager.playerHuman[3];
			refreshPlayerLabels();
		}
	}

	@Override
	public final boolean onUp() {
		selectItem(selectedIndex);
		return true;
	}

	@Override
	public final boolean onDown() {
		Screen.setCurrent(new PlayerCountMenu());
		return true;
	}
}
