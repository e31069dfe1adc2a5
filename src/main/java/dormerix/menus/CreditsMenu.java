/*
 * Shows the credits text in a scrollable frame with only a Back soft key; onDown returns to a new
 * options screen and onUp returns false, so the other key is not handled here.
 */
package dormerix.menus;

public final class CreditsMenu extends FrameMenu {
  public CreditsMenu() {
    super(dormerix.system.Layout.menuMargin, dormerix.system.Layout.menuTop,
          dormerix.engine.GameSession.screenWidth - 2 * dormerix.system.Layout.menuMargin,
          dormerix.system.Layout.menuHeight, true);
    this.keepOpen = false;
    this.onStop();
    this.addComponent(new dormerix.ui.TitleBar(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "ID_CREDITS")));
    this.loadItems(dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_CREDITS_TEXT"));
    // The left soft key has no image, matching the unhandled onUp.
    this.setSoftKeys(null, null, dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
  }

  public final boolean onDown() {
    dormerix.ui.Screen.setCurrent(new dormerix.system.OptionsScreen());
    return true;
  }

  public final boolean onUp() {
    return false;
  }
}
