/*
 * Pause menu shown during a game: it sets core.Screen.paused on creation, restarts the music when
 * a sound player exists, and offers resume, restart, help, options and back-to-menu entries.
 * Resuming clears the pause flag, resets the session state and shows RaceManager.gameScreen again;
 * the restart entry opens AbortGameScreen.
 */
package dormerix.menus;

public final class PauseMenu extends BaseMenu {
  public PauseMenu() {
    dormerix.core.Screen.paused = true;
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_TOGAME"));
    this.addLinkItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_RESTART"));
    this.addTitleItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_HOWTOPLAY"));
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_OPTIONS"));
    this.addLinkItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_TOMENU"));
    this.layoutButtons();

    if (dormerix.engine.GameSession.touchDevice) {
      this.setSoftKeys(null, null, null, null);
    } else {
      this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected, null, null);
    }

    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ID_PAUSE_MENU")));

    if (dormerix.engine.GameSession.soundPlayer != null) {
      dormerix.engine.GameSession.soundPlayer.playMusic();
    }
  }

  /**
   * Entries are matched by literal positions 0 to 4 in the order added; help keeps paused set, so
   * HelpPagesMenu returns here.
   */
  public final void selectItem(int index) {
    switch (index) {
      case 0:
        dormerix.core.Screen.paused = false;
        dormerix.engine.GameSession.resetState();
        dormerix.ui.Screen.setCurrent(dormerix.board.RaceManager.gameScreen);
        break;
      case 1:
        dormerix.ui.Screen.setCurrent(new AbortGameScreen());
        break;
      case 2:
        dormerix.ui.Screen.setCurrent(new HelpPagesMenu());
        break;
      case 3:
        dormerix.ui.Screen.setCurrent(new dormerix.system.OptionsScreen());
        break;
      case 4:
        // The flag is cleared before the confirmation; cancelling there builds a new PauseMenu,
        // which sets it again.
        dormerix.core.Screen.paused = false;
        dormerix.ui.Screen.setCurrent(new AbortGameMenu());
        break;
    }
  }

  public final boolean onUp() {
    selectItem(this.selectedIndex);
    return true;
  }

  /**
   * Returns false; no right soft key is set on this menu.
   */
  public final boolean onDown() {
    return false;
  }
}
