package dormerix.board;

import dormerix.engine.GameSession;
import dormerix.graphics.Sprite;
import dormerix.system.OptionsScreen;

/**
 * One playing piece. position is the index into player.path, with -1 meaning at home; destination
 * is the cell it is animating towards.
 */
public final class Piece {

	public Board player;
		
	public float homeX; 
	public float homeY;

	public int requestedPosition;

	public float offsetX;
	public float offsetY;
	
	public float targetX; 
	public float targetY;
	
	float animDistance = 0;
	
	int animTimer = 0; // 1 = start
	
	boolean extraTurn;
	boolean finalStretch;
	
	public float screenX;
	public float screenY;
	
	public Sprite[] frames;
	
	public int position;
	public int destination;
	
	
	public final boolean hasArrived() {

		return position == destination;
		
	}


	/**
	 * Moves at most one cell per call towards pos, so reaching a target takes repeated calls. A
	 * negative pos sends the piece home.
	 */
	public final void advance(int pos) {

		requestedPosition = pos;
		
		if (requestedPosition < 0) {
			
			setDestination(-1);
			return;
		}

		// Step one cell towards the requested spot.
		if (position + 1 <= requestedPosition) {
			
			finalStretch = false;
			
			// In mode 4 the last four path cells count as the final stretch.
			if (Level.mode == 4 && position >= player.path.length - 4) finalStretch = true;

			Piece who;
			
			// Captures are resolved only when the step lands on the requested cell, not on cells
			// passed over.
			if (position + 1 == requestedPosition && (who = RaceManager.findPiece(player.path[position + 1])) != null) {
				
				if (Level.mode == 3) {
					
					int count;
					// Mode 3 with one piece on the cell: a protected cell gets a message and no
					// capture; otherwise a foreign piece is sent home and an extra turn is
					// granted.
					if ((count = RaceManager.countPiecesOn(player.path[position + 1])) == 1) {
						
						if (Level.isSafe(player.path[position + 1])) {
							RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_19"), 700);
							
						} else if (who.player != player) { // Normal capture
							
							RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
							who.advance(-1);
							extraTurn = true;
							
						}
					} else if (count == 2 && position == -1) {
						
						// Capture one of the two pieces on the start cell
						Piece who1 = RaceManager.findRestingPiece(player.path[0], 0);
						Piece who2 = RaceManager.findRestingPiece(player.path[0], 1);
						
						if (who1.player != player) {
							RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
							who1.advance(-1);
							extraTurn = true;
						} else if (who2.player != player) {
							RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
							who2.advance(-1);
							extraTurn = true;
						}
					}
				}// 	else normal capture
				else if (who.player != player) {
					RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
					who.advance(-1);
					extraTurn = true;
				}
			}

			setDestination(position + 1);

			computeTarget();
			
		} 

	}
	
	public final void setDestination(int newDestination) {
		
		destination = newDestination;
		
		computeTarget();
	}
	
	
	/**
	 * Sets the target to the home spot or to the destination cell, then restarts the animation
	 * with a length of twice the straight distance.
	 */
	public final void computeTarget() {
		
		if (destination < 0) { // back to the home position
		
			targetX = homeX;
			targetY = homeY;
		} 
		else 
		{
			
			// In mode 3 a cell holds two pieces; if the piece already there stands on the main
			// spot, the alternate spot is used.
			if (Level.mode == 3) {
				
				if (RaceManager.countPiecesOn(player.path[destination]) == 1) {
					
					Piece who;
					
					if ((who = RaceManager.findPiece(player.path[destination])).player == player) {
					
						// Use the second spot if the piece there already stands on the first one
						if (who.offsetX == Level.cells[player.path[destination]].x && who.offsetY == Level.cells[player.path[destination]].y) {
							targetX = Level.cells[player.path[destination]].altX;
							targetY = Level.cells[player.path[destination]].altY;				
						} else {
							targetX = Level.cells[player.path[destination]].x;
							targetY = Level.cells[player.path[destination]].y;						
						}

					} else if (who.offsetX == Level.cells[player.path[destination]].x && who.offsetY == Level.cells[player.path[destination]].y) {

						// Use the second spot if the piece there already stands on the first one
						
						targetX = Level.cells[player.path[destination]].altX;
						targetY = Level.cells[player.path[destination]].altY;				
						
					} else {
						targetX = Level.cells[player.path[destination]].x;
						targetY = Level.cells[player.path[destination]].y;						
					}	
					
				} else {

					targetX = Level.cells[player.path[destination]].x;
					targetY = Level.cells[player.path[destination]].y;																	
				}	
				
				// Grid based boards
			} else {

				// Cells are numbered row by row; with width 15, cell 47 is column 2, row 3.
				int cellX = player.path[destination] % Level.gridWidth;
				int cellY = player.path[destination] / Level.gridWidth;

				targetX = cellX * Level.cellWidth + (Level.cellWidth / 2.0f);
				targetY = cellY * Level.cellHeight + (Level.cellHeight / 2.0f);
			}
		}

		float diffX = targetX - offsetX;
		float diffY = targetY - offsetY;
		
		// calculate animation distance
		animDistance = (float) Math.sqrt((diffX * diffX) + (diffY * diffY));
		
		animDistance = animDistance * 2;
		
		// Restart the animation
		animTimer = 1;
		
	} 

    /**
     * Whether the piece may move by amount. Leaving home needs startRoll or altStartRoll; landing
     * may not overshoot the end of the path.
     */
    public final boolean canMoveBy(int amount) { 
    	
    	if (Level.mode == 3) { 

	    	// Already finished
	    	if (position >= player.path.length - 1) return false;
	    	
	    	// Check home
	    	if (position < 0) { // from home:

	    		// starting points:
	    		if (amount != Level.startRoll && amount != Level.altStartRoll) return false;

	    		// Start cell taken by two pieces: only allowed when exactly one of them is our own
	    		
	    		if (RaceManager.findPiece(player.path[0]) != null) {

	    			if (RaceManager.countPiecesOn(player.path[0]) != 1) {

	    				Piece who_0 = RaceManager.findRestingPiece(player.path[0], 0);
		    			Piece who_1 = RaceManager.findRestingPiece(player.path[0], 1);

		    			if (!((who_0.player == player && who_1.player != player) || (who_1.player == player && who_0.player != player))) return false;
	    			}
	    		}
	    	} else {

	    		// Past the end of the path
	        	if (position + amount >= player.path.length) return false;
	        	
	        	Piece who;
	        	
	        	// Cannot pass a safe cell holding two pieces
	        	for (int e = 1; e <= amount; e++) {
	        		if (RaceManager.countPiecesOn(player.path[this.position + e]) == 2 && Level.isSafe(player.path[this.position + e])) return false;
	        	}
		    	
		    	if ((who = RaceManager.findPiece(player.path[this.position + amount])) != null) {
		    		
	    			// The last path cell allows overlaps
		    		if (this.position + amount != (player.path.length - 1)) {
			    			if (Level.isSafe(player.path[this.position + amount])) {
			    				if (RaceManager.countPiecesOn(player.path[this.position + amount]) != 1) return false;
			    			} else {
				    			if (who.player == player) return false;
			    			}	    			
		    		} 
	        	}
	    	} 
	    	
	    	return true;
    	} 
    	
	    if (position >= player.path.length - 1) { // Piece has arrived already:
	    	
	    	return false;
	    	
	    } else {
	
	    	if (position < 0) { // from home:
	
	    		// starting points:
	    		if (amount != Level.startRoll && amount != Level.altStartRoll) return false;
	
	    		// start cell taken by an own piece:
	    		Piece who;
	    		
	    		if ((who = RaceManager.findPiece(player.path[0])) != null) {
	    			if ((who.player == player)) return false;
	    		} 

	    	} else {
	    		
	        	if (position + amount >= player.path.length) return false;
	
		    	Piece who;
		    	
		    	if ((who = RaceManager.findPiece(player.path[this.position + amount])) != null) { // Another piece here:
		    		
		    		// Own pieces may only stack on the last path cell, and only in modes 1, 2 and 3
		    		if (who.player == player) {
		    			
		    			// In modes 1 to 3 own pieces may stack only on the final cell; in other
		    			// modes they never stack.
		    			if (Level.mode == 2 || Level.mode == 1 || Level.mode == 3) {
		    				if (this.position + amount != (player.path.length - 1)) return false;
		    			} else {
		    				return false;
		    			}
		    		} else if (Level.isSafe(player.path[this.position + amount])) {
		    			
		    			return false;
		    		}
		    	}
	    	}
	    	
	    	return true;
    	}
    } /* canMoveBy() */
    
	/**
	 * draw a piece
	 */
	public final void draw() {

		int frameToUse = 0;

		// If there is movement, animate it. (Default frame if not)
		if (animTimer > 0) {

			// The timer value 250 is the peak, so frames rise from 0 towards 5 and fall back to 0
			// at 500; at 125 progress is 0.5, giving frame 2.
			float progress = 1.0f - (Math.abs(animTimer - 250.0f) / 250.0f);

			frameToUse = (int) (progress * 5.0f);

		}

		BoardRenderer.drawPieceFrame(this, animTimer, frameToUse);
		
		
	} /* draw():Piece */
}
