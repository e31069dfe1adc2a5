/*
 * Asks whether to abandon the running game, showing a title and message in a fixed frame with OK
 * and Cancel soft keys. onDown returns to a new PauseMenu; onUp unloads all sprites, clears the
 * current screen, sets the session state and opens the main screen.
 */
package dormerix.menus;

public final class AbortGameMenu extends FrameMenu {
  public AbortGameMenu() {
    // Width is the screen width less a margin on each side.
    super(dormerix.system.Layout.menuMargin, dormerix.system.Layout.menuTop,
          dormerix.engine.GameSession.screenWidth - 2 * dormerix.system.Layout.menuMargin,
          dormerix.system.Layout.menuHeight, false);
    this.onStop();
    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ABORT_GAME_HEADER")));
    this.loadItems(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_TOMENU_TEXT"));
    this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected,
                     dormerix.system.ImageBank.sbCancel, dormerix.system.ImageBank.sbCancelSelected);
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new PauseMenu());
    return true;
  }

  public final boolean onUp() {
    dormerix.graphics.SpriteCache.unloadAll();
    dormerix.ui.Screen.setCurrent(null);
    dormerix.engine.GameSession.state = 3;
    dormerix.engine.GameSession.resetState();
    dormerix.engine.GameSession.openMainScreen();
    return true;
  }
}
