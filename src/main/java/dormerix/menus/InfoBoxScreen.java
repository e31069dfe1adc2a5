/*
 * In-game overlay that passes keys to the race and shows RaceManager messages in a two-line box.
 * onIdle fills and shows or clears the box, advanceTime scrolls it while shown, and onAfterDraw
 * draws a panel image and the text. The right soft key opens a PauseMenu with this screen as
 * parent.
 */
package dormerix.menus;

import javax.microedition.lcdui.Canvas;

public final class InfoBoxScreen extends dormerix.ui.Screen {
  private dormerix.ui.ScrollList textBox;
  private boolean visible = false;
  private dormerix.graphics.Sprite infoImage;

  public InfoBoxScreen() {
    this.focusIndex = 1001;
    this.infoImage = dormerix.graphics.SpriteCache.load("/info_box.png");

    // Example: a 240 by 320 px screen with 16 px lines gives padding 6 - 3 = 3 and panelY 288, so
    // the box starts at y 280, is 238 px wide and 32 px high, two lines.
    int padding = dormerix.engine.GameSession.screenWidth / 40;
    int panelY = dormerix.engine.GameSession.screenHeight - 2 * dormerix.engine.GameSession.textFormat.getLineHeight();
    padding -= 3;
    this.textBox = new dormerix.ui.ScrollList(
        false,
        padding,
        panelY - dormerix.engine.GameSession.textFormat.getLineHeight() / 2,
        dormerix.engine.GameSession.screenWidth - 2 * padding + 4,
        2 * dormerix.engine.GameSession.textFormat.getLineHeight());
    this.visible = false;
    this.setSoftKeys(null, null, dormerix.system.ImageBank.sbPause, dormerix.system.ImageBank.sbPauseSelected);
  }

  public final void update() {
  }

  public final void onAfterDraw() {
    if (this.visible) {
      // Padding here is not reduced by 3: on a 240 px screen with 16 px lines it is 6, so panelY
      // is the box top minus 14 and the image is drawn at the box top minus 8.
      int padding = dormerix.engine.GameSession.screenWidth / 40;
      int panelY = this.textBox.top - padding - dormerix.engine.GameSession.textFormat.getLineHeight() / 2;

      dormerix.graphics.Painter.drawSprite(
          this.infoImage,
          dormerix.engine.GameSession.screenWidth / 2,
          panelY + 6,
          17);

      this.textBox.draw();
    }
  }

  public final void advanceTime(int delta) {
    this.elapsed += delta;
    if (this.visible) {
      this.textBox.updateScroll(delta);
    }
  }

  public final void draw() {
  }

  public final boolean onUp() {
    return false;
  }

  public final boolean onDown() {
    PauseMenu menu = new PauseMenu();
    menu.setParent(this);
    dormerix.ui.Screen.setCurrent(menu);
    return true;
  }

  public final boolean handleKeyEvent(dormerix.core.Event input) {
    // First presses clear any highlight and go to the soft-key actions or onOtherKey; repeats
    // reach only the two soft keys, through pressLeftKey and pressRightKey.
    if (!input.repeat) {
      this.deselectAll();
      if (input.keyCode == dormerix.engine.GameSession.softLeftKey) {
        return this.onUp();
      }
      if (input.keyCode == dormerix.engine.GameSession.softRightKey) {
        return this.onDown();
      }
      return this.onOtherKey(input.keyCode);
    }

    if (input.keyCode == dormerix.engine.GameSession.softLeftKey) {
      return this.pressLeftKey();
    }
    if (input.keyCode == dormerix.engine.GameSession.softRightKey) {
      return this.pressRightKey();
    }
    return false;
  }

  public final boolean onOtherKey(int keyCode) {
    // Piece selection moves only while a move is pending; fire first ends a wait, otherwise
    // resolves a pending move. The method returns false in every case.
    if (keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.LEFT) {
      if (dormerix.board.RaceManager.isMovePending()) {
        dormerix.board.RaceManager.selectPreviousPiece();
      }
    } else if ((keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.RIGHT) && dormerix.board.RaceManager.isMovePending()) {
      dormerix.board.RaceManager.selectNextPiece();
    }

    if (keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.FIRE) {
      if (dormerix.board.RaceManager.isAwaitingInput()) {
        dormerix.board.RaceManager.endWait();
      } else if (dormerix.board.RaceManager.isMovePending()) {
        dormerix.board.RaceManager.resolveMove();
      }
    }

    return false;
  }

  public final boolean handleButton(int buttonId, boolean pressed) {
    super.handleButton(buttonId, pressed);
    return false;
  }

  public final void onIdle(int eventCode) {
    if (eventCode == 204) {
      this.textBox.setContent(dormerix.board.RaceManager.getMessage());
      this.visible = true;
      // Scrolling is turned on only when the message overflows the box; its speed is derived from
      // RaceManager.popupTimer.
      this.textBox.scrolling = this.textBox.overflowing;
      if (this.textBox.scrolling) {
        this.textBox.setScrollY((int) dormerix.engine.GameSession.textFormat.getScrollStep());
        this.textBox.computeScrollSpeed(dormerix.board.RaceManager.popupTimer);
      }
    } else if (eventCode == 205) {
      this.textBox.setContent("");
      this.visible = false;
    }
  }

  public final void onHide() {
    dormerix.engine.GameSession.saveSettings();
  }
}
