/*
 * Base for full-screen screens that paint the shared menu backdrop in update and leave draw and
 * onAfterDraw empty for subclasses to fill.
 */
package dormerix.menus;

public class BackgroundScreen extends dormerix.ui.Screen {
  protected boolean showHeader = true;
  protected boolean active = false;

  public void update() {
    dormerix.graphics.Painter.setColor(3422808);
    dormerix.graphics.Painter.fillRect(0, 0, dormerix.engine.GameSession.screenWidth, dormerix.engine.GameSession.screenHeight);

    if (dormerix.system.ImageBank.menuBackground != null) {
      dormerix.graphics.Painter.drawSprite(dormerix.system.ImageBank.menuBackground,
          dormerix.engine.GameSession.screenWidth / 2,
          dormerix.engine.GameSession.screenHeight / 2,
          3);
    }

    // Called on every update, not once, and runs even when the header is hidden.
    dormerix.system.ImageBank.footerImage.loadImages();

    // The header is painted after the background image so it lies over it; LoadingScreen and
    // SoundOptionMenu turn showHeader off.
    if (this.showHeader && dormerix.system.ImageBank.headerImage != null) {
      dormerix.graphics.Painter.drawSprite(dormerix.system.ImageBank.headerImage,
          dormerix.engine.GameSession.screenWidth / 2,
          0,
          17);
    }
  }

  public void onAfterDraw() {
  }

  public void draw() {
  }
}
