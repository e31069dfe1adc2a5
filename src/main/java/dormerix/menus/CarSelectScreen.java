/*
 * Shows the final standings after a race. The constructor reads RaceManager.players once and fills
 * two arrays indexed by finishing place; draw only reads them. Each row shows the player's
 * localized name on the left and, on the right, either that place's crown or the player's progress
 * percentage. onUp, also reached through onSelect, opens a LoadingScreen; onDown unloads every
 * cached sprite, resets the session and opens the main screen.
 */
package dormerix.menus;

import dormerix.engine.GameSession;
import dormerix.engine.TextRenderer;
import dormerix.board.RaceManager;
import dormerix.graphics.Painter;
import dormerix.graphics.Sprite;
import dormerix.graphics.SpriteCache;
import dormerix.system.ImageBank;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class CarSelectScreen extends FlaggedScreen {
	private Sprite[] crownImages;
	/**
	 * Indexed by finishing place (0 = first), not by player index, and sized to
	 * RaceManager.playerCount at construction.
	 */
	private String[] playerNames = new String[RaceManager.playerCount];
	private String[] playerScores = new String[RaceManager.playerCount];

	public CarSelectScreen() {
		GameSession.state = 3;
		setSoftKeys(ImageBank.sbRetry, ImageBank.sbRetrySelected, ImageBank.sbBack, ImageBank.sbBackSelected);
		addComponent(new TitleBar(GameSession.texts.getText(OptionsScreen.languageId, "ID_SELECT_CAR")));
		// Four crowns indexed by place; draw uses crownImages[i] for the row of place i.
		crownImages = new Sprite[4];
		crownImages[0] = SpriteCache.load("/crown_gold.png");
		crownImages[1] = SpriteCache.load("/crown_silver.png");
		crownImages[2] = SpriteCache.load("/crown_bronze.png");
		crownImages[3] = SpriteCache.load("/crown_graphite.png");
		for (int i = 0; i < RaceManager.playerCount; i++) {
			// Place 0 always gets an empty score, so the winner's row always shows the gold crown.
			// Places 1 to 3 get an empty score only when allAtGoal() holds; otherwise they get a
			// label such as "75%" built from getProgressPercent() and passed through formatLabel.
			if (RaceManager.players[i].getPlace() == 0) {
				playerNames[0] = GameSession.texts.getText(
						OptionsScreen.languageId,
						new StringBuffer("TID_PLAYER_").append(RaceManager.players[i].getPlayerIndex()).toString());
				playerScores[0] = "";
			} else {
				if (RaceManager.players[i].getPlace() == 1) {
					playerNames[1] = GameSession.texts.getText(
							OptionsScreen.languageId,
							new StringBuffer("TID_PLAYER_").append(RaceManager.players[i].getPlayerIndex()).toString());
					if (RaceManager.players[i].allAtGoal()) {
						playerScores[1] = "";
					} else {
						playerScores[1] = GameSession.textFormat.formatLabel(new StringBuffer()
								.append(RaceManager.players[i].getProgressPercent()).append("%").toString());
					}
				} else {
					if (RaceManager.players[i].getPlace() == 2) {
						playerNames[2] = GameSession.texts.getText(
								OptionsScreen.languageId,
								new StringBuffer("TID_PLAYER_").append(RaceManager.players[i].getPlayerIndex()).toString());
						if (RaceManager.players[i].allAtGoal()) {
							playerScores[2] = "";
						} else {
							playerScores[2] = GameSession.textFormat.formatLabel(new StringBuffer()
									.append(RaceManager.players[i].getProgressPercent()).append("%").toString());
						}
					} else {
						if (RaceManager.players[i].getPlace() == 3) {
							playerNames[3] = GameSession.texts.getText(
									OptionsScreen.languageId,
									new StringBuffer("TID_PLAYER_").append(RaceManager.players[i].getPlayerIndex()).toString());
							if (RaceManager.players[i].allAtGoal()) {
								playerScores[3] = "";
							} else {
								playerScores[3] = GameSession.textFormat.formatLabel(new StringBuffer()
										.append(RaceManager.players[i].getProgressPercent()).append("%").toString());
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void advanceTime(int elapsedTime) {
		elapsed += elapsedTime;
	}

	@Override
	public final void draw() {
		// Row spacing is 1.2 times the crown width; for example, a 30-pixel crown gives 36 pixels.
		int space = 12 * crownImages[0].getWidth() / 10;
		int yc;
		// Centres the rows vertically, but never starts above 1.2 times the header image width.
		// The division is integer: four rows with spacing 36 start 4/2*36 = 72 above the middle,
		// and three rows start only 3/2*36 = 36 above it.
		if ((yc = GameSession.screenHeight / 2 - playerNames.length / 2 * space) < (12 * ImageBank.headerImage
				.getWidth()) / 10) {
			yc = 12 * ImageBank.headerImage.getWidth() / 10;
		}
		int xc = GameSession.screenWidth / 30;
		// The right-hand column is anchored half a crown height further in from the right edge
		// than the names' left margin of screenWidth/30.
		int xi = GameSession.screenWidth / 30 + crownImages[0].getHeight() / 2;
		for (int i = 0; i < playerNames.length; i++) {
			int yt = yc + i * space;
			TextRenderer.drawText(playerNames[i], xc, yt, 6, 0);
			// An empty score marks a player who reached the goal, so the crown for that place is
			// drawn instead of a percentage.
			if (playerScores[i].length() == 0) {
				Painter.drawSprite(crownImages[i], GameSession.screenWidth - xi, yt, 3);
			} else {
				TextRenderer.drawText(playerScores[i], GameSession.screenWidth - xi, yt, 3, 0);
			}
		}
	}

	@Override
	public final boolean onUp() {
		Screen.setCurrent(new LoadingScreen());
		return true;
	}

	@Override
	public final boolean onDown() {
		// All cached sprites, including the crowns, are released before the session state is reset
		// and the main screen is opened.
		SpriteCache.unloadAll();
		Screen.setCurrent(null);
		GameSession.state = 3;
		GameSession.resetState();
		GameSession.openMainScreen();
		return true;
	}

	@Override
	public final boolean onSelect() {
		return onUp();
	}
}
