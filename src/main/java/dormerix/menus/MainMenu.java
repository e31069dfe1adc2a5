/*
 * Top-level menu with Play, Options, How to play and Quit entries; selecting one replaces the
 * current screen with a new GameTypeScreen, OptionsScreen, GameVariantMenu or ExitMenu. Items are
 * chosen by releasing their buttons through BaseMenu, or by onUp with the highlighted index.
 */
package dormerix.menus;

public final class MainMenu extends BaseMenu {
  /**
   * Indices must follow the order of the add calls in the constructor.
   */
  private int playIndex = 0;
  private int optionsIndex = 1;
  private int helpIndex = 2;
  private int quitIndex = 3;

  public MainMenu() {
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_PLAY"));
    this.addLinkItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_OPTIONS"));
    this.addTitleItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_HOWTOPLAY"));
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_QUIT"));
    this.layoutButtons();

    // No Back key on either device type; key devices get only OK, which calls onUp.
    if (dormerix.engine.GameSession.touchDevice) {
      this.setSoftKeys(null, null, null, null);
    } else {
      this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected, null, null);
    }

    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ID_MAIN_MENU")));
  }

  public final void selectItem(int index) {
    if (index == this.playIndex) {
      dormerix.ui.Screen.setCurrent(new GameTypeScreen());
    } else if (index == this.optionsIndex) {
      dormerix.ui.Screen.setCurrent(new dormerix.system.OptionsScreen());
    } else if (index == this.helpIndex) {
      dormerix.ui.Screen.setCurrent(new GameVariantMenu());
    } else if (index == this.quitIndex) {
      dormerix.ui.Screen.setCurrent(new ExitMenu());
    }
  }

  public final boolean onUp() {
    selectItem(this.selectedIndex);
    return true;
  }
}
