/*
 * Base for framed text dialogs built on ScrollList2, with a keepOpen flag that subclasses set and
 * a final update that paints the shared backdrop.
 */
package dormerix.menus;

public class FrameMenu extends dormerix.ui.ScrollList2 {
  protected boolean keepOpen = false;

  public FrameMenu(int x, int y, int width, int height, boolean scrollable) {
    super(x, y, width, height, scrollable);
  }

  /**
   * Unlike BaseMenu, no footer or header is drawn, only the fill and the centered background
   * image.
   */
  public final void update() {
    dormerix.graphics.Painter.setColor(3422808);
    dormerix.graphics.Painter.fillRect(0, 0, dormerix.engine.GameSession.screenWidth, dormerix.engine.GameSession.screenHeight);

    if (dormerix.system.ImageBank.menuBackground != null) {
      dormerix.graphics.Painter.drawSprite(dormerix.system.ImageBank.menuBackground,
          dormerix.engine.GameSession.screenWidth / 2,
          dormerix.engine.GameSession.screenHeight / 2,
          3);
    }
  }

  public final void onAfterDraw() {
  }
}
