/*
 * Adds lock, title, footer and background flags to BackgroundScreen; update only calls the
 * parent's painting.
 */
package dormerix.menus;

public class FlaggedScreen extends BackgroundScreen {
  protected boolean locked = false;
  protected boolean hideTitle = false;
  protected boolean hideFooter = false;
  private boolean hideBackground = false;

  public final void update() {
    super.update();
  }
}
