/*
 * Offers eight languages. Choosing one loads the matching text table, stores the index in
 * OptionsScreen.languageId and asks GameSession to refresh its texts. A choice arrives either
 * through onUp with the highlighted item or as a button id of 1000 plus the item index. onDown
 * returns false, so this menu gives no way back.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.core.TextLoader;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;

public final class LanguageScreen extends BaseMenu {
	// moves the list up and extends its height
	public final void reset() {
		topOffset = -45;
		height += 40;
		availableHeight = height;
	}

	public LanguageScreen() {
		// The menu shows no header and no Back soft key; on touch devices it shows no soft keys at
		// all.
		showHeader = false;
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_ENGLISH"));
		addLinkItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_GERMAN"));
		addTitleItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_FRENCH"));
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_ITALIAN"));
		addLinkItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_SPANISH"));
		addTitleItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_PORTUGUESE"));
		addItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_BRASIL"));
		addLinkItem(GameSession.texts.getText(OptionsScreen.languageId, "TID_LANGUAGE_TURKISH"));
		layoutButtons();
		if (GameSession.touchDevice) {
			setSoftKeys(null, null, null, null);
		} else {
			setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected, null, null);
		}
	}

	public final void selectItem(int index) {
		// Index 0 keeps the texts object already in GameSession, while any other index loads that
		// table from /gameTexts.EEE. languageId is set only after the load.
		if (index != 0) {
			GameSession.texts = TextLoader.load("/gameTexts.EEE", index);
		}
		OptionsScreen.languageId = index;
		GameSession.refreshTexts();
	}

	@Override
	public final boolean handleButton(int buttonId, boolean pressed) {
		// Ids from 1000 upward stand for list items, so 1003 selects index 3 (Italian); lower ids
		// go to BaseMenu.
		if (buttonId >= 1000) {
			selectItem(buttonId - 1000);
			return true;
		}
		return super.handleButton(buttonId, pressed);
	}

	@Override
	public final boolean onDown() {
		return false;
	}

	@Override
	public final boolean onUp() {
		selectItem(selectedIndex);
		return true;
	}
}
