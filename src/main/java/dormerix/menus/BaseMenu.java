/*
 * Paged menu base that paints the shared backdrop and turns button releases into item selections
 * by index; subclasses override selectItem and usually call it from onUp with the highlighted
 * index.
 */
package dormerix.menus;

public class BaseMenu extends dormerix.ui.PagedMenu {
  protected boolean showHeader = true;
  private boolean closing = false;

  public final void update() {
    dormerix.graphics.Painter.setColor(3422808);
    dormerix.graphics.Painter.fillRect(0, 0, dormerix.engine.GameSession.screenWidth, dormerix.engine.GameSession.screenHeight);

    if (dormerix.system.ImageBank.menuBackground != null) {
      dormerix.graphics.Painter.drawSprite(dormerix.system.ImageBank.menuBackground,
                                               dormerix.engine.GameSession.screenWidth / 2,
                                               dormerix.engine.GameSession.screenHeight / 2,
                                               3);
    }

    dormerix.system.ImageBank.footerImage.loadImages();

    if (this.showHeader && dormerix.system.ImageBank.headerImage != null) {
      dormerix.graphics.Painter.drawSprite(dormerix.system.ImageBank.headerImage,
                                               dormerix.engine.GameSession.screenWidth / 2,
                                               0,
                                               17);
    }
  }

  public boolean handleButton(int buttonId, boolean pressed) {
    // Presses always go to the parent; only releases are examined here.
    if (pressed) {
      return super.handleButton(buttonId, pressed);
    }

    // button ids from 1000 on stand for menu items
    if (buttonId >= 1000) {
      // Example: releasing button 1002 calls selectItem(2), which in MainMenu opens the help menu.
      this.selectItem(buttonId - 1000);
      return true;
    }

    return super.handleButton(buttonId, pressed);
  }

  public final void onAfterDraw() {
  }

  /**
   * The default does nothing, so a menu that does not override it ignores item releases.
   */
  public void selectItem(int index) {
  }
}
