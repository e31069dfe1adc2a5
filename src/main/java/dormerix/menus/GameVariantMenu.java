/*
 * Lists the four board variants plus a controls entry as the help menu reached from the main menu.
 * Picking a variant stores its number in RaceManager.gameMode, which HelpPagesMenu reads to choose
 * its text keys, and then opens those help pages; the controls entry opens HelpControlsMenu. Back
 * returns to a new MainMenu.
 */
package dormerix.menus;

public final class GameVariantMenu extends BaseMenu {
  /**
   * Item positions follow the order of the add calls in the constructor; changing one without the
   * other selects the wrong entry.
   */
  private int ludoClassicIndex = 0;
  private int ludoIndianIndex = 1;
  private int parcheesIndex = 2;
  private int sorryGermanIndex = 3;
  private int controlsIndex = 4;

  public GameVariantMenu() {
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_LUDOCLASSIC"));
    this.addLinkItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_LUDOINDIAN"));
    this.addTitleItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_PARCHEESISPANISH"));
    this.addItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_SORRYGERMAN"));
    this.addLinkItem(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_CONTROLS"));
    this.layoutButtons();

    // Touch devices show only Back; other devices also show OK on the left, which onUp handles by
    // selecting the highlighted item.
    if (dormerix.engine.GameSession.touchDevice) {
      this.setSoftKeys(null, null, dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
    } else {
      this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected,
                       dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
    }
  }

  public final void selectItem(int index) {
    if (index == this.ludoClassicIndex) {
      dormerix.board.RaceManager.gameMode = 1;
      dormerix.ui.Screen.setCurrent(new HelpPagesMenu());
    } else if (index == this.ludoIndianIndex) {
      dormerix.board.RaceManager.gameMode = 2;
      dormerix.ui.Screen.setCurrent(new HelpPagesMenu());
    } else if (index == this.parcheesIndex) {
      // Example: selecting index 2 stores mode 3, so HelpPagesMenu reads the
      // TID_HELP_PARCHEESISPANISH_ keys.
      dormerix.board.RaceManager.gameMode = 3;
      dormerix.ui.Screen.setCurrent(new HelpPagesMenu());
    } else if (index == this.sorryGermanIndex) {
      dormerix.board.RaceManager.gameMode = 4;
      dormerix.ui.Screen.setCurrent(new HelpPagesMenu());
    } else if (index == this.controlsIndex) {
      dormerix.ui.Screen.setCurrent(new HelpControlsMenu());
    }
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new MainMenu());
    return true;
  }

  public final boolean onUp() {
    selectItem(this.selectedIndex);
    return true;
  }
}
