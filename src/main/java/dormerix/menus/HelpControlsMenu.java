/*
 * Shows the controls help text in a scrollable frame with only a Back key; onDown always returns
 * to a new GameVariantMenu, and onUp does nothing and returns false.
 */
package dormerix.menus;

public final class HelpControlsMenu extends FrameMenu {
  public HelpControlsMenu() {
    super(dormerix.system.Layout.menuMargin, dormerix.system.Layout.menuTop,
          dormerix.engine.GameSession.screenWidth - 2 * dormerix.system.Layout.menuMargin,
          dormerix.system.Layout.menuHeight, true);
    this.keepOpen = false;
    this.onStop();
    // No title bar is added, unlike the credits and exit dialogs.
    this.loadItems(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_HELP_CONTROLS"));
    this.setSoftKeys(null, null, dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new GameVariantMenu());
    return true;
  }

  public final boolean onUp() {
    return false;
  }
}
