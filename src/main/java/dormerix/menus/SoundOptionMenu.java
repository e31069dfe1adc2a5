/*
 * Asks whether to turn sound on. The localized prompt is wrapped to screen width once in the
 * constructor and drawn line by line; either answer records soundOn, enables or disables the sound
 * player, and moves on to a new SplashScreen2.
 */
package dormerix.menus;

import java.util.Vector;

public final class SoundOptionMenu extends FlaggedScreen {
  private Vector messages = new Vector<>();

  public SoundOptionMenu() {
    this.showHeader = false;
    this.locked = false;
    this.hideTitle = false;
    this.hideFooter = false;
    this.setSoftKeys(dormerix.system.ImageBank.sbOk, dormerix.system.ImageBank.sbOkSelected,
                     dormerix.system.ImageBank.sbCancel, dormerix.system.ImageBank.sbCancelSelected);
    this.messages = dormerix.engine.TextRenderer.wrapText(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "SPLASH_ENABLESOUND"),
        "+",
        dormerix.engine.GameSession.screenWidth,
        0);
  }

  public final void draw() {
    int lineHeight = dormerix.engine.GameSession.textFormat.getLineHeight();
    // The first line is centered at mid-screen and each next line one line height lower; three
    // lines of 16 px sit at offsets 0, 16 and 32.
    for (int i = 0; i < this.messages.size(); i++) {
      dormerix.engine.TextRenderer.drawText(
          (String) this.messages.elementAt(i),
          this.width >> 1,
          dormerix.engine.GameSession.screenHeight / 2 + i * lineHeight,
          3,
          0);
    }
  }

  public final boolean onUp() {
    dormerix.system.OptionsScreen.soundOn = true;
    dormerix.engine.GameSession.soundPlayer.enable();
    openMenu();
    return true;
  }

  public final boolean onDown() {
    dormerix.system.OptionsScreen.soundOn = false;
    dormerix.engine.GameSession.soundPlayer.disable();
    openMenu();
    return true;
  }

  /**
   * Fire is routed to pressLeftKey, and onSelect to onUp, which turns sound on.
   */
  public final boolean onFire() {
    return pressLeftKey();
  }

  public final boolean onSelect() {
    return onUp();
  }

  private static void openMenu() {
    dormerix.ui.Screen.setCurrent(new SplashScreen2());
  }
}
