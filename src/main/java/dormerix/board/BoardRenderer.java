package dormerix.board;

import dormerix.engine.GameSession;
import dormerix.core.Screen;
import dormerix.graphics.Painter;
import dormerix.graphics.Sprite;
import dormerix.graphics.SpriteCache;

/**
 * Static-only renderer for the board, pieces and dice; loadImages must run before any draw method,
 * since every sprite field starts null.
 */
public final class BoardRenderer {

	// ── Image sprites ──
	private static Sprite boardImage = null;
	
	// 4 players x 6 faces for the ready dice, 4 players x 16 frames for the moving animation
	private static Sprite[][] readyDiceFrames = null;
	private static Sprite[][] movingDiceFrames = null;
	
	// 0: diceCheck, 1: diceCheck2
	private static Sprite[] diceCheckFrames = null;
	
	// Checkmarks
	private static Sprite checkmark;
	private static Sprite checkmarkIcon;
	private static Sprite checkmarkDice;
	
	// Vertical shift applied to the drawn sprites
	private static int offsetY = 0;

	/**
	 * Fills every sprite table. Both board checks run, so a mode outside 1 to 4 keeps whatever
	 * boardImage held before.
	 */
	public static void loadImages() {
		// 1. Get specific board image for the mode
		if (Level.mode == 2) boardImage =  SpriteCache.loadSimple("/gameplay/LudoIndian.png"); else if (Level.mode == 1) boardImage = SpriteCache.loadSimple("/gameplay/LudoClassic.png");
		
		if (Level.mode == 3) boardImage = SpriteCache.loadSimple("/gameplay/ParcheesiSpanish.png"); else if (Level.mode == 4) boardImage = SpriteCache.loadSimple("/gameplay/SorryGerman.png");

		// 2. Load the Dice/Ready/... set. Initialize 4 players with 6 faces each
		readyDiceFrames = new Sprite[4][6];
		for (int i = 0; i < 6; i++) {
			readyDiceFrames[0][i] = SpriteCache.loadSimple("/gameplay/Dice/Ready/blue/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 6; i++) {
			readyDiceFrames[1][i] = SpriteCache.loadSimple("/gameplay/Dice/Ready/red/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 6; i++) {
			readyDiceFrames[2][i] = SpriteCache.loadSimple("/gameplay/Dice/Ready/green/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 6; i++) {
			readyDiceFrames[3][i] = SpriteCache.loadSimple("/gameplay/Dice/Ready/yellow/" + (i+1) + ".png"); 
		}

		// 3. Load the Checkmarks
		checkmark = SpriteCache.loadSimple("/gameplay/checkmark.png");
		// The selected-piece icon is the plain checkmark unless classicCheckmark is off.
		if (GameSession.classicCheckmark)
			checkmarkIcon = SpriteCache.loadSimple("/gameplay/checkmark.png");
		else
			checkmarkIcon = SpriteCache.loadSimple("/gameplay/checkmark2.png");
		checkmarkDice = SpriteCache.loadSimple("/gameplay/checkmark_dice.png");

		// 4. Load the Dice/Moving/... set.
		movingDiceFrames = new Sprite[4][16];
		for (int i = 0; i < 16; i++) {
			movingDiceFrames[0][i] = SpriteCache.loadSimple("/gameplay/Dice/Moving/blue/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 16; i++) {
			movingDiceFrames[1][i] = SpriteCache.loadSimple("/gameplay/Dice/Moving/red/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 16; i++) {
			movingDiceFrames[2][i] = SpriteCache.loadSimple("/gameplay/Dice/Moving/green/" + (i+1) + ".png"); 
		}
		for (int i = 0; i < 16; i++) {
			movingDiceFrames[3][i] = SpriteCache.loadSimple("/gameplay/Dice/Moving/yellow/" + (i+1) + ".png"); 
		}

		// 5. Load the dice check marks
		diceCheckFrames = new Sprite[2];
		diceCheckFrames[0] = SpriteCache.loadSimple("/gameplay/Dice/diceCheck.png");
		diceCheckFrames[1] = SpriteCache.loadSimple("/gameplay/Dice/diceCheck2.png");


		// Reset first so a reload without display variant 128 drops the previous shift.
		offsetY = 0;

		if (GameSession.displayVariant == 128) offsetY = 10;
	}

    public static void drawBoard() {

		float zoomLevel = 1.0f * Screen.zoom;

		// The board is drawn with align 3 at the point (240, 400) in board units, scaled by zoom;
		// at zoom 1.5 that is 360, 600 past the screen offset.
		int xPos = (int) (Screen.offsetX + 240.0f * zoomLevel);
		int yPos = (int) (Screen.offsetY + 400.0f * zoomLevel);
		
		//  Sprite, x, y, align
		Painter.drawSprite(boardImage, xPos, yPos, 3);

    }
    
	/**
	 * Draws one frame of a piece and caches its unshifted screen position; screenY leaves out
	 * offsetY even though the sprite is drawn shifted.
	 */
	public static void drawPieceFrame(Piece p, int motion, int frameToUse) {

		float level = 1.0f * Screen.zoom;

		// 1. Piece position on the board
		float basePieceX = Level.offsetX + p.offsetX;
		float basePieceY = Level.offsetY + p.offsetY;

		// Draw the piece
		Painter.drawSprite(p.frames[frameToUse], (int)(Screen.offsetX + basePieceX * level), (int)(Screen.offsetY + basePieceY * level) - offsetY, 3);

		// Remember the screen position
		p.screenX = (Screen.offsetX + basePieceX * level);
		p.screenY = (Screen.offsetY + basePieceY * level);
	}
    /**
     * Only updates the cached screen position and, for the current player's pieces during the move
     * phase, overlays the plain or the selected mark.
     */
    public static void drawSelectedPiece(Piece p, int motion) {

		float level = 1.0f * Screen.zoom;

		// Piece position on the board
		float basePieceX = Level.offsetX + p.offsetX;
		float basePieceY = Level.offsetY + p.offsetY;

		// Screen position
		p.screenX = (Screen.offsetX + basePieceX * level);
		p.screenY = (Screen.offsetY + basePieceY * level);

		// Checkmark rendering for the pieces of the current player:
		if (RaceManager.currentPlayer >= 0 && RaceManager.players[RaceManager.currentPlayer] == p.player) {

			if (RaceManager.isMovePhase() && p.player.containsPiece(p)){
				
				// Choose the right mark icon: default is "not selected"
				Sprite markToUse = checkmark; 
				if (p.player.isSelected(p)) markToUse = checkmarkIcon;

				Painter.drawSprite(markToUse, (int)(Screen.offsetX + basePieceX * level), (int)(Screen.offsetY + basePieceY * level) - offsetY, 3);
				
			}
		}
	}        
	
	/**
	 * value is a face index 0 to 5, not the pip count; state 0 marks a die that is not highlighted.
	 */
	public static void drawReadyDice(float x, float y, int value, int state, Board player) {

		float zoom = 1.0f * Screen.zoom;

		// Add offsets to base position
		float startX = Level.offsetX + x;
		float startY = Level.offsetY + y;

		// Draw the face, depending on the player and assigned value!
		Painter.drawSprite( readyDiceFrames[player.playerIndex][value], (int)(Screen.offsetX + startX * zoom), (int)(Screen.offsetY + startY * zoom) - offsetY, 3);

		// The checkmark shows on a die that is not highlighted, while a human is to roll
		if (state == 0 && RaceManager.getPhase() == 3 && player.human && RaceManager.currentPlayer >= 0 && RaceManager.players[RaceManager.currentPlayer] == player) {
			Painter.drawSprite(checkmarkDice, (int)(Screen.offsetX + startX * zoom), (int)(Screen.offsetY + startY * zoom) - offsetY, 3);
		}
	}
	
	 /**
	  * value 0 draws nothing; 1 and 2 pick diceCheck and diceCheck2.
	  */
	 public static void drawDiceFace(float x, float y, int value) {

		float zoom = 1.0f * Screen.zoom;

		// Base positions are relative, screen positions are absolute.
		float startX = Level.offsetX + x;
		float startY = Level.offsetY + y;

		//  Draw the face, but avoid empty dice face zero; we draw the offset from the index for the rest:
		if (value > 0) Painter.drawSprite(diceCheckFrames[value - 1], (int)(Screen.offsetX + startX * zoom), (int)(Screen.offsetY + startY * zoom) - offsetY, 3);

	}
		 

	 
	 
	 public static void drawMovingDice(int frame, float x, float y, Board player) {
			float zoom = 1.0f * Screen.zoom;

			// Add offsets to base position
			float startX = Level.offsetX + x;
			float startY = Level.offsetY + y;

			// Draw the moving dice frame
			Painter.drawSprite( movingDiceFrames[player.playerIndex][frame], (int)(Screen.offsetX + startX * zoom), (int)(Screen.offsetY + startY * zoom) - offsetY, 3);
	 }
	 
	 
    
} /* class BoardRenderer */
