/*
 * Confirms quitting from the main menu in a non-scrollable frame with OK and Cancel; onUp ends the
 * application through GameSession.exitGame and onDown goes back to a new MainMenu.
 */
package dormerix.menus;

public final class ExitMenu extends FrameMenu {
  public ExitMenu() {
    // The frame is the screen width minus two margins wide; a 240 px screen with 10 px margins
    // gives 220 px.
    super(dormerix.system.Layout.menuMargin, dormerix.system.Layout.menuTop,
          dormerix.engine.GameSession.screenWidth - 2 * dormerix.system.Layout.menuMargin,
          dormerix.system.Layout.menuHeight, false);
    this.onStop();
    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ID_QUIT")));
    this.loadItems(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_EXIT_TEXT"));
    this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected,
                     dormerix.system.ImageBank.sbCancel, dormerix.system.ImageBank.sbCancelSelected);
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new MainMenu());
    return true;
  }

  public final boolean onUp() {
    dormerix.engine.GameSession.exitGame();
    return true;
  }
}
