/*
 * Shows rules help for the variant in RaceManager.gameMode, one page at a time in a scrollable
 * frame. showPage builds text keys from the variant name and the page number, joins the page
 * header, a formatted colon, two separator characters and the page body, and loads the result as
 * the frame's items. The Next key cycles pages, and Back returns either to the pause menu or to
 * the variant list, depending on whether a game is paused.
 */
package dormerix.menus;

public final class HelpPagesMenu extends FrameMenu {
  /**
   * Page number, kept between 0 and 4 by onUp.
   */
  private int page = 0;

  public HelpPagesMenu() {
    super(dormerix.system.Layout.menuMargin, dormerix.system.Layout.menuTop,
          dormerix.engine.GameSession.screenWidth - 2 * dormerix.system.Layout.menuMargin,
          dormerix.system.Layout.menuHeight, true);

    this.page = 0;
    this.keepOpen = false;
    this.onStop();
    this.showPage();
    this.setSoftKeys(dormerix.system.ImageBank.sbNext, dormerix.system.ImageBank.sbNextSelected,
                     dormerix.system.ImageBank.sbBack, dormerix.system.ImageBank.sbBackSelected);
  }

  /**
   * Example: gameMode 2 on page 3 reads TID_HELP_LUDOINDIAN_3_HEADER and
   * TID_HELP_LUDOINDIAN_3_TEXT. For a gameMode outside 1 to 4 no branch matches and loadItems is
   * not called.
   */
  private void showPage() {
    StringBuffer header;
    String content;

    if (dormerix.board.RaceManager.gameMode == 1) {
      header = new StringBuffer()
        .append(dormerix.engine.GameSession.texts.getText(
            dormerix.system.OptionsScreen.languageId,
            new StringBuffer().append("TID_HELP_LUDOCLASSIC_").append(this.page).append("_HEADER").toString()))
        .append(dormerix.engine.GameSession.textFormat.formatLabel(":"));
      // Two separator characters go between header and body; the same pair is used in every
      // variant branch.
      header.append('ÿ').append('ÿ');
      header.append(dormerix.engine.GameSession.texts.getText(
          dormerix.system.OptionsScreen.languageId,
          new StringBuffer().append("TID_HELP_LUDOCLASSIC_").append(this.page).append("_TEXT").toString()));
      this.loadItems(header.toString());
    } else if (dormerix.board.RaceManager.gameMode == 2) {
      header = new StringBuffer()
        .append(dormerix.engine.GameSession.texts.getText(
            dormerix.system.OptionsScreen.languageId,
            new StringBuffer().append("TID_HELP_LUDOINDIAN_").append(this.page).append("_HEADER").toString()))
        .append(dormerix.engine.GameSession.textFormat.formatLabel(":"));
      header.append('ÿ').append('ÿ');
      header.append(dormerix.engine.GameSession.texts.getText(
          dormerix.system.OptionsScreen.languageId,
          new StringBuffer().append("TID_HELP_LUDOINDIAN_").append(this.page).append("_TEXT").toString()));
      this.loadItems(header.toString());
    } else if (dormerix.board.RaceManager.gameMode == 3) {
      header = new StringBuffer()
        .append(dormerix.engine.GameSession.texts.getText(
            dormerix.system.OptionsScreen.languageId,
            new StringBuffer().append("TID_HELP_PARCHEESISPANISH_").append(this.page).append("_HEADER").toString()))
        .append(dormerix.engine.GameSession.textFormat.formatLabel(":"));
      header.append('ÿ').append('ÿ');
      header.append(dormerix.engine.GameSession.texts.getText(
          dormerix.system.OptionsScreen.languageId,
          new StringBuffer().append("TID_HELP_PARCHEESISPANISH_").append(this.page).append("_TEXT").toString()));
      this.loadItems(header.toString());
    } else if (dormerix.board.RaceManager.gameMode == 4) {
      header = new StringBuffer()
        .append(dormerix.engine.GameSession.texts.getText(
            dormerix.system.OptionsScreen.languageId,
            new StringBuffer().append("TID_HELP_SORRYGERMAN_").append(this.page).append("_HEADER").toString()))
        .append(dormerix.engine.GameSession.textFormat.formatLabel(":"));
      header.append('ÿ').append('ÿ');
      header.append(dormerix.engine.GameSession.texts.getText(
          dormerix.system.OptionsScreen.languageId,
          new StringBuffer().append("TID_HELP_SORRYGERMAN_").append(this.page).append("_TEXT").toString()));
      this.loadItems(header.toString());
    }
  }

  public final boolean onDown() {
    // PauseMenu sets paused when it opens and clears it when resuming or leaving the game, so help
    // opened from the pause menu returns there.
    if (!dormerix.core.Screen.paused) {
      dormerix.ui.Screen.setCurrent(new GameVariantMenu());
    } else {
      dormerix.ui.Screen.setCurrent(new PauseMenu());
    }
    return true;
  }

  public final boolean onUp() {
    // The five pages wrap around: from page 4 the next page is (4 + 1) % 5 = 0.
    this.page = (this.page + 1) % 5;
    this.showPage();
    return true;
  }
}
