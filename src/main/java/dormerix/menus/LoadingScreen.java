/*
 * Shows a loading bar while the game map is loaded in stages. Each advanceTime call adds one to
 * progress, and each draw paints the bar and, at set progress values, runs the next loading step,
 * so the map work is spread over frames. At progress 12 or more loading is finished, the session
 * state is set and the screen marks itself finished.
 */
package dormerix.menus;

public final class LoadingScreen extends FlaggedScreen {
  private int backgroundColor = -16777216;
  private int rowHeight = 30;
  private int barColor = 3422808;
  private int barHeight = 22;
  private int progress = 0;
  private int unused = 0;

  public LoadingScreen() {
    this.showHeader = false;
    this.hideTitle = false;
    this.locked = false;
    this.active = false;
    dormerix.engine.GameSession.soundPlayer.playMusic();
    this.progress = 0;
  }

  public final void layout() {
  }

  public final void onAfterDraw() {
  }

  public final void draw() {
    String mapFile = "/map1.lrs";
    // The row sits half a soft-key height plus one row above the screen bottom.
    int loadingY = dormerix.engine.GameSession.screenHeight - dormerix.system.ImageBank.sbOk.getHeight() / 2 - this.rowHeight;

    dormerix.graphics.Painter.setColor(this.backgroundColor);
    // With rowHeight 30 and barHeight 22, strips of (30 - 22) / 2 = 4 px are filled above and
    // below the bar.
    dormerix.graphics.Painter.fillRect(0, loadingY, dormerix.engine.GameSession.screenWidth, (this.rowHeight - this.barHeight) / 2);
    dormerix.graphics.Painter.fillRect(0, loadingY + this.rowHeight - (this.rowHeight - this.barHeight) / 2,
        dormerix.engine.GameSession.screenWidth, (this.rowHeight - this.barHeight) / 2);

    dormerix.graphics.Painter.setColor(this.barColor);
    loadingY += (this.rowHeight - this.barHeight) / 2;
    // Bar width grows with progress as a percentage of the screen; on a 240 px screen progress 12
    // gives 12 * 240 / 100 = 28 px.
    dormerix.graphics.Painter.fillRect(0, loadingY, this.progress * dormerix.engine.GameSession.screenWidth / 100, this.barHeight);
    dormerix.engine.TextRenderer.drawText(
        dormerix.engine.GameSession.texts.getText(dormerix.system.OptionsScreen.languageId, "TID_LOADING"),
        dormerix.engine.GameSession.screenWidth / 2,
        loadingY + this.barHeight / 2,
        3,
        0);

    // the map is loaded in steps spread over several frames
    if (this.progress == 3) {
      // Cached sprites are released before the map loader starts.
      dormerix.graphics.SpriteCache.unloadAll();
      dormerix.engine.GameSession.mapLoader.startLoading();
    }

    // loadNext is called on the even steps 4, 6, 8 and 10, with one draw between each.
    if (this.progress == 4) {
      dormerix.engine.GameSession.mapLoader.loadNext(mapFile);
    }
    if (this.progress == 6) {
      dormerix.engine.GameSession.mapLoader.loadNext(mapFile);
    }
    if (this.progress == 8) {
      dormerix.engine.GameSession.mapLoader.loadNext(mapFile);
    }
    if (this.progress == 10) {
      dormerix.engine.GameSession.mapLoader.loadNext(mapFile);
    }
    if (this.progress >= 12) {
      dormerix.engine.GameSession.mapLoader.finishLoading(mapFile);
      dormerix.engine.GameSession.state = 4;
      this.finished = true;
    }
  }

  public final void advanceTime(int delta) {
    this.progress++;
  }
}
