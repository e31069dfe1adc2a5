/*
 * Shows a splash image over a cleared screen with a loading caption, triggers the game load on its
 * second draw, and after more than 3000 units of accumulated time clears the current screen,
 * resets the session and opens the main screen.
 */
package dormerix.menus;

import dormerix.system.Application;

public final class SplashScreen extends dormerix.ui.Screen {
  private dormerix.graphics.Sprite splashImage = null;
  private int shownTime = 0;
  private int frameCount = 0;

  public SplashScreen() {
    this.splashImage = dormerix.graphics.SpriteCache.load("/splash.png");
    this.shownTime = 0;
  }

  public final void update() {
  }

  public final void onAfterDraw() {
  }

  public final void draw() {
    dormerix.graphics.Painter.setColor(0);
    dormerix.graphics.Painter.fillRect(0, 0, dormerix.engine.GameSession.screenWidth, dormerix.engine.GameSession.screenHeight);

    if (this.splashImage != null) {
      dormerix.graphics.Painter.drawSprite(this.splashImage,
          dormerix.engine.GameSession.screenWidth / 2,
          dormerix.engine.GameSession.screenHeight / 2,
          3);
    }

    int lineHeight = dormerix.engine.GameSession.textFormat.getLineHeight();
    dormerix.engine.TextRenderer.drawText(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_LOADING"),
        dormerix.engine.GameSession.screenWidth / 2,
        dormerix.engine.GameSession.screenHeight - lineHeight / 2,
        33,
        0);

    dormerix.engine.GameSession.tick();
    // Counting draws lets the splash appear once before loadGame runs; loadGame is called only
    // when the count is exactly 2.
    this.frameCount++;

    if (this.frameCount == 2) {
      dormerix.engine.GameSession.loadGame();
    }
  }

  public final void advanceTime(int delta) {
    this.shownTime += delta;
    // Time only accumulates here, so the switch happens on the first tick past 3000; with ticks of
    // 100 it happens on the 31st.
    if (this.shownTime > 3000) {
      dormerix.ui.Screen.setCurrent(null);
      dormerix.engine.GameSession.resetState();
      dormerix.engine.GameSession.openMainScreen();
      // Music starts only when the game screen is visible.
      if (Application.game.visible) {
        dormerix.engine.GameSession.soundPlayer.playMusic();
      }
    }
  }
}
