/*
 * Chooses two, three or four players, stores the count in RaceManager.playerCount and opens a new
 * PlayerSetupScreen. Labels come from formatLabel, with the localized word for players on the
 * three- and four-player entries. Back returns to a new GameTypeScreen.
 */
package dormerix.menus;

public final class PlayerCountMenu extends BaseMenu {
  /**
   * The indices must match the order of the add calls.
   */
  private int twoPlayersIndex = 0;
  private int threePlayersIndex = 1;
  private int fourPlayersIndex = 2;

  public PlayerCountMenu() {
    // The first label is passed through formatLabel as is, without the players text.
    this.addItem(dormerix.engine.GameSession.textFormat.formatLabel("1vs1"));
    this.addLinkItem(new StringBuffer()
        .append(dormerix.engine.GameSession.textFormat.formatLabel("3 "))
        .append(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_PLAYERS"))
        .toString());
    this.addTitleItem(new StringBuffer()
        .append(dormerix.engine.GameSession.textFormat.formatLabel("4 "))
        .append(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_PLAYERS"))
        .toString());
    this.layoutButtons();

    // Touch devices show only Back; key devices add OK on the left for onUp.
    if (dormerix.engine.GameSession.touchDevice) {
      this.setSoftKeys(null, null, dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
    } else {
      this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected,
                       dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
    }

    // The title bar reuses the main menu heading key.
    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ID_MAIN_MENU")));
  }

  public final void selectItem(int index) {
    // Example: index 1 stores 3; an index past 2 matches nothing, so the count and the screen stay
    // as they were.
    if (index == this.twoPlayersIndex) {
      dormerix.board.RaceManager.playerCount = 2;
      dormerix.ui.Screen.setCurrent(new PlayerSetupScreen());
    } else if (index == this.threePlayersIndex) {
      dormerix.board.RaceManager.playerCount = 3;
      dormerix.ui.Screen.setCurrent(new PlayerSetupScreen());
    } else if (index == this.fourPlayersIndex) {
      dormerix.board.RaceManager.playerCount = 4;
      dormerix.ui.Screen.setCurrent(new PlayerSetupScreen());
    }
  }

  public final boolean onUp() {
    selectItem(this.selectedIndex);
    return true;
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new GameTypeScreen());
    return true;
  }
}
