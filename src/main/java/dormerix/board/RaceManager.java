/*
 * Runs a turn-based board race as one static state machine over a `Board` per player. `startRound`
 * loads the board for `gameMode` and configures the players, then `update` splits elapsed time
 * into ticks of at most 20 ms. Each `tick` moves the current phase on, either by its timer or once
 * every board reports `allPiecesFinished`, and `setPhase` does the entry work for each phase.
 * Human turns wait in phases 3, 6, 9 and 22 until `endWait`, `resolveMove`, `handlePress` or
 * `handleRelease` pushes them on. When the race ends, places are assigned, phase 14 is entered and
 * a 2500 ms countdown then opens `CarSelectScreen`.
 */
package dormerix.board;

import dormerix.engine.GameSession;
import dormerix.ui.Screen;
import dormerix.menus.CarSelectScreen;
import dormerix.system.OptionsScreen;

public final class RaceManager
{
	/**
	 * Set true by `startRound`; `update` and `render` do nothing while it is false.
	 */
	private static boolean running;
	/**
	 * Current state number; written by `setPhase`, which also rewrites it to 5 or 8 when phases 6
	 * or 9 find nothing selectable.
	 */
	private static int phase;
	/**
	 * Milliseconds accumulated by `tick` in the current phase; every `setPhase` resets it to 0.
	 */
	private static int phaseTimer;
	/**
	 * Chooses the `Level` loader in `startRound`: 1, 2, 3 or 4 each load a board, and any other
	 * value loads none.
	 */
	public static int gameMode;
	public static int playerCount;
	public static int diceCount;
	public static boolean[] playerHuman;
	public static boolean shortGame;
	public static boolean finishBonus;
	public static boolean captureBonus;
	public static Board[] players;
	/**
	 * Index into `players`; phase 1 sets it to -1, so the first phase 2 increments it to 0 and
	 * player 0 moves first.
	 */
	public static int currentPlayer;
	public static Screen gameScreen;
	private static String message;
	/**
	 * Holds four times the duration passed to `showMessage`; `update` lowers it by elapsed
	 * milliseconds.
	 */
	public static int popupTimer;
	/**
	 * Next finishing place to hand out, counted from 0 and advanced as players are placed.
	 */
	private static int nextPlace;
	/**
	 * Set once the end of the round is reached, so the end countdown is armed only once.
	 */
	private static boolean finishing;
	private static int countdown;
	private static int countdownType;
	private static int deltaTime;
	private static int elapsedTime;

	/**
	 * Stores 4 × `duration`, so `showMessage(text, 1500)` keeps `popupTimer` positive for 6000 ms
	 * of updates. `gameScreen` is notified with `onIdle(204)` only while it is the current screen.
	 */
	public static void showMessage(String text, int duration)
	{
		popupTimer = duration << 2;
		message = text;
		if (Screen.getCurrent() == gameScreen) {
			Screen.getCurrent().onIdle(204);
		}
	}

	public static String getMessage()
	{
		return message;
	}

	public static void updateLayout()
	{
		// Each ratio compares the screen with the 480×800 layout; the smaller one would keep both
		// dimensions inside the screen.
		float scaleW = GameSession.screenWidth / 480.0F;
		float scaleH = GameSession.screenHeight / 800.0F;
		if (scaleW < scaleH) dormerix.core.Screen.zoom = scaleW; else {
			dormerix.core.Screen.zoom = scaleH;
		}
		// the scale is fixed at 0.5 regardless of the computed fit
		dormerix.core.Screen.zoom = 0.5F;
		// Centres the scaled 480×800 area; for example, a width of 1080 at zoom 0.5 gives (1080 −
		// 240) / 2 = 420.
		dormerix.core.Screen.offsetX = ((GameSession.screenWidth - 480.0F * dormerix.core.Screen.zoom) / 2.0F);
		dormerix.core.Screen.offsetY = ((GameSession.screenHeight - 800.0F * dormerix.core.Screen.zoom) / 2.0F);
	}

	public static void startRound()
	{
		// Clears the pause flag, timers and end-of-round state, so a new round starts fresh after
		// an earlier one.
		dormerix.core.Screen.paused = false;
		elapsedTime = 0;
		finishing = false;
		countdownType = countdown = 0;
		deltaTime = 0;
		running = true;
		if (gameMode == 1)
			Level.loadClassicBoard();
		else if (gameMode == 2)
			Level.loadIndianBoard();
		else if (gameMode == 4)
			Level.loadGermanBoard();
		else if (gameMode == 3)
			Level.loadSpanishBoard();
		// Board images are loaded after the `Level` board, so they match the mode just chosen.
		BoardRenderer.loadImages();
		players = new Board[playerCount];
		// With two players the boards are configured with indices 0 and 2 instead of 0 and 1.
		if (playerCount == 2)
		{
			players[0] = new Board();
			players[0].configure(0, diceCount);
			players[1] = new Board();
			players[1].configure(2, diceCount);
		}
		else
		{
			for (int j = 0; j < playerCount; j++)
			{
				players[j] = new Board();
				players[j].configure(j, diceCount);
			}
		}

		for (int j = 0; j < playerCount; j++) {
			// human is copied from playerHuman and means a human controls that player;
			// playerHuman has four entries, so playerCount must not exceed 4.
			players[j].human = playerHuman[j];
		}
		// Places restart at 0 for the new round; `setPhase(1)` then runs a 1000 ms lead-in before
		// phase 2 picks a player.
		nextPlace = 0;
		setPhase(1);
	}

	/**
	 * Recomputes the layout and always returns 1.
	 */
	public static int refreshLayout() {
		updateLayout();
		return 1;
	}

	/**
	 * Returns the first piece found at the tile, checking players in index order, or null if none
	 * is there.
	 */
	public static Piece findPiece(int tileIndex)
	{
		for (int j = 0; j < playerCount; j++)
		{
			Piece piece;
			if ((piece = players[j].getPieceAt(tileIndex)) != null) {
				return piece;
			}
		}
		return null;
	}

	private static boolean allReady()
	{
		for (int j = 0; j < playerCount; j++) {
			if (!players[j].allPiecesFinished()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums pieces on the tile across players, skipping any player whose pieces are all at the
	 * goal.
	 */
	public static int countPiecesOn(int tileIndex)
	{
		int count = 0;
		for (int j = 0; j < playerCount; j++)
			if (!players[j].allAtGoal()) {
				count += players[j].countPiecesAt(tileIndex);
			}
		return count;
	}

	/**
	 * Walks every player's four pieces in order and counts those on the board whose path tile
	 * equals `tileId` and that are not moving (`destination` equals `position`). `slotIndex` picks
	 * the nth such match from 0, so `slotIndex` 1 returns the second one; null means fewer matches
	 * exist.
	 */
	public static Piece findRestingPiece(int tileId, int slotIndex)
	{
		int matched = 0;
		for (int j = 0; j < playerCount; j++) {
			for (int k = 0; k < 4; k++) {
				Piece piece;
				if (players[j].pieces[k].position >= 0)
				{
					if ((players[j].path[(piece = players[j].pieces[k]).position] == tileId) &&
							(piece.destination == piece.position))
					{
						if (matched == slotIndex) {
							return piece;
						}
						matched++;
					}
				}
			}
		}
		return null;
	}

	public static int getPhase()
	{
		return phase;
	}

	/**
	 * True only in 6, 9 and 22, the phases where a move is being chosen.
	 */
	public static boolean isMovePhase()
	{
		if (phase != 6) if (phase != 9) if (phase != 22) return false;
		return true;
	}

	/**
	 * Enters a phase and runs its one-time setup; `tick` later decides when to leave it.
	 */
	private static void setPhase(int index)
	{
		phase = index;
		phaseTimer = 0;
		if (phase == 1)
		{
			currentPlayer = -1;
		}
		else if (phase == 2)
		{
			boolean betweenTurns = false;
			boolean rerolled = false;

			// Clears the die highlight of the player whose turn is ending.
			if (currentPlayer >= 0) {
				players[currentPlayer].setHighlightedDie(-1);
			}
			int remaining = 0;
			// Counts players still racing; a player whose pieces are all at the goal but whose
			// `getPlace` is still 1000 or more receives `nextPlace`. If players 1 and 3 both
			// finish between two checks, player 1 gets the lower place.
			for (int j = 0; j < playerCount; j++) {
				if (!players[j].allAtGoal()) {
					remaining++;
				}
				else if (players[j].getPlace() >= 1000) {
					players[j].setPlace(nextPlace);
					System.out.println("PLAYER " + j + "  FINISHED AT PLACE: " + nextPlace);
					nextPlace++;
				}
			}
			// The round ends when fewer than two players are still racing, or, under
			// shortGame, as soon as any one player has finished.
			if (((!shortGame) && (remaining < 2)) || ((shortGame) && (remaining < playerCount)))
			{
				if (!shortGame)
				{
					// Without shortGame only the first still-unplaced player gets the next
					// place, and nextPlace is not advanced after it.
					for (int j = 0; j < playerCount; j++) {
						if (players[j].getPlace() >= 1000) {
							players[j].setPlace(nextPlace);
							System.out.println("(LAST) PLAYER " + j + "  FINISHED AT PLACE: " + nextPlace);
							break;
						}
					}
				}
				else
				{
					// Under shortGame, unplaced players are ranked by progress: each pass
					// gives the next place to the highest getProgressPercent still at 1000 or
					// more, until none is left.
					while (true) {
						int farthest = -1;
						int bestIdx = -1;
						for (int j = 0; j < playerCount; j++) {
							if ((players[j].getPlace() >= 1000) && (players[j].getProgressPercent() > farthest))
							{
								farthest = players[j].getProgressPercent();
								bestIdx = j;
							}
						}
						if ((bestIdx < 0) || (bestIdx >= playerCount)) break;
						players[bestIdx].setPlace(nextPlace);

						nextPlace += 1;
					}

				}

				// Phase 14 only counts time, so the round leaves it through the countdown armed
				// here.
				setPhase(14);
				if (!finishing) {
					finishing = true;
					countdown = 2500;

					countdownType = 1;
				}
				return;
			}

			// A positive `streak` keeps the same player for another throw, but only if `canRoll`
			// allows it; `streak` is then zeroed so the bonus is used once.
			if ((currentPlayer >= 0) && (players[currentPlayer].streak > 0))
			{
				if (players[currentPlayer].canRoll())
				{
					players[currentPlayer].addThrow();
					betweenTurns = true;
				}

				players[currentPlayer].streak = 0;
			} else {
				// Moves cyclically to the next player, skipping any with all pieces at the goal.
				// With 4 players and current 3, (3 + 1) % 4 gives 0.
				do {
					currentPlayer = (++currentPlayer % playerCount);
				}
				while (players[currentPlayer].allAtGoal());
				players[currentPlayer].resetThrows();
				rerolled = true;
			}
			// At the first throw of a new turn, the popup joins the player's name text with a
			// shared suffix text.
			if ((rerolled) && (players[currentPlayer].getThrows() == 1))
			{
				if (players[currentPlayer].getPlayerIndex() == 0)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_0"));
				else if (players[currentPlayer].getPlayerIndex() == 1)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_1"));
				else if (players[currentPlayer].getPlayerIndex() == 2)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_2"));
				else if (players[currentPlayer].getPlayerIndex() == 3) {
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_PLAYER_3"));
				}
				message += GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_27");
				showMessage(message, 1500);
			}
			else if ((betweenTurns) && (players[currentPlayer].allRollsEqual(Level.bonusRoll)))
			{
				if ((players[currentPlayer].captured) && (captureBonus) && (players[currentPlayer].reachedGoal) && (finishBonus))
				{
					System.out.println("6 & KILL & FINISH INFO");
					if (players[currentPlayer].diceCount == 1)
						message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_33"));
					else
						message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_36"));
				}
				else if ((players[currentPlayer].captured) && (captureBonus))
				{
					System.out.println("6 & KILL INFO");
					if (players[currentPlayer].diceCount == 1)
						message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_31"));
					else
						message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_34"));
				}
				else if ((players[currentPlayer].reachedGoal) && (finishBonus))
				{
					System.out.println("6 & FINISH INFO");
					if (players[currentPlayer].diceCount == 1)
						message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_32"));
					else
						message = ((GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_35")));
				}
				else if (players[currentPlayer].diceCount == 1) {
					message = GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_12");
				} else {
					message = GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_13");
				}
				showMessage(message, 1500);
			} else if ((players[currentPlayer].captured) && (captureBonus))
			{
				if ((players[currentPlayer].reachedGoal) && (finishBonus)) {
					System.out.println("KILL & FINISH INFO");
					message = GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_30");
					showMessage(message, 1500);
				} else {
					System.out.println("KILL INFO");
					message = GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_28");
					showMessage(message, 1500);
				}
			} else if ((players[currentPlayer].reachedGoal) && (finishBonus)) {
				System.out.println("HOME INFO");

				message = GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_29");
				showMessage(message, 1500);
			}
		}
		else if (phase == 3)
		{
			// Phase 3 waits for the roll; a human with every piece in base gets a hint text chosen
			// by `Level.mode`.
			if ((players[currentPlayer].human) && (players[currentPlayer].allInBase()))
			{
				if (Level.mode == 2)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_2"));
				else if (Level.mode == 1)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_1"));
				else if (Level.mode == 3)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_3"));
				else if (Level.mode == 4)
					message = (GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_1"));
				showMessage(message, 2000);
			}
		}
		else if (phase == 4)
		{
			// Phase 4 starts the roll on the current board; `tick` waits 1500 ms before acting on
			// the result.
			players[currentPlayer].startRollTimer();
		}
		else if (phase == 5)
		{
			// Computer move with the first die: the movable set is computed and a piece is picked
			// automatically.
			players[currentPlayer].setHighlightedDie(0);
			players[currentPlayer].computeMovable(players[currentPlayer].getRoll(0));
			players[currentPlayer].autoSelect(players[currentPlayer].getRoll(0));
		}
		else if (phase == 6)
		{
			players[currentPlayer].setHighlightedDie(0);
			players[currentPlayer].computeMovable(players[currentPlayer].getRoll(0));
			players[currentPlayer].autoSelect(players[currentPlayer].getRoll(0));
			// If nothing can move, the phase drops to 5; after 500 ms with no selection, phase 5
			// goes on to the second die or to phase 2.
			if (players[currentPlayer].selectedIndex < 0)
			{
				phase = 5;
				showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_10"), 500);
				return;
			}

			// The hints below tell a human what a start roll (`Level.startRoll` or `altStartRoll`)
			// allows, with conditions and texts that differ by `Level.mode`.
			players[currentPlayer].selectFirst(0);
			if (Level.mode == 3)
			{
				if (((players[currentPlayer].getRoll(0) == Level.startRoll) || (players[currentPlayer].getRoll(0) == Level.altStartRoll)) && (!players[currentPlayer].allOnBoard()))
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_7"), 1000);
					return;
				}
			} else if (Level.mode == 2)
			{
				if (((players[currentPlayer].getRoll(0) == Level.startRoll) || (players[currentPlayer].getRoll(0) == Level.altStartRoll)) && (!players[currentPlayer].allOnBoard()))
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_5"), 1000);

					return;
				}
			}
			else if (Level.mode == 1)
			{
				if ((players[currentPlayer].getRoll(0) == Level.startRoll) || (players[currentPlayer].getRoll(0) == Level.altStartRoll))
				{
					if (players[currentPlayer].allInBase())
						showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_6"), 1000);
					else {
						showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_4"), 1000);
					}
					return;
				}
			} else if (Level.mode == 4) {
				if (((players[currentPlayer].getRoll(0) == Level.startRoll) || (players[currentPlayer].getRoll(0) == Level.altStartRoll)) && (!players[currentPlayer].allOnBoard()))
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_6"), 1000);
					return;
				}
			}
		}
		else if (phase == 7)
		{
			// Moves the selected piece by die 0; phase 7 then waits in `tick` until every board
			// reports finished before `advanceTurn`.
			players[currentPlayer].moveSelectedPiece(0);
		} else if (phase == 8)
		{
			// Phases 8 and 9 repeat the 5 and 6 setup for the second die, index 1.
			players[currentPlayer].setHighlightedDie(1);
			players[currentPlayer].computeMovable(players[currentPlayer].getRoll(1));
			players[currentPlayer].autoSelect(players[currentPlayer].getRoll(1));
		} else if (phase == 9)
		{
			players[currentPlayer].setHighlightedDie(1);
			players[currentPlayer].computeMovable(players[currentPlayer].getRoll(1));
			players[currentPlayer].autoSelect(players[currentPlayer].getRoll(1));
			if (players[currentPlayer].selectedIndex < 0)
			{
				phase = 8;

				showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_10"), 500);
				return;
			}
			players[currentPlayer].selectFirst(0);
		}
		else if (phase == 10)
		{
			players[currentPlayer].moveSelectedPiece(1);
		}
		else if (phase == 15)
		{
			// Phase 15 follows a third six in mode 3 and tells a human of the penalty, with a text
			// chosen by mode.
			if (players[currentPlayer].human)
			{
				if ((Level.mode == 1) || (Level.mode == 4))
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_14"), 500);
					return;
				}if (Level.mode == 3)
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_16"), 500);
					return;
				}if (Level.mode == 2)
				{
					showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_15"), 500);
					return;
				}
			}
		}
		else if (phase == 16)
		{
			players[currentPlayer].snapSelectedNearGoal();
		}
		else if (phase == 20)
		{
			if (players[currentPlayer].human) {
				showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_26"), 1000);
			}
		}
		else if (phase == 21)
		{
			// Phases 21 to 23 are the `Level.finishSteps` bonus move: 21 auto-selects for the
			// computer, 22 waits for a human choice, and 23 moves.
			players[currentPlayer].computeMovable(Level.finishSteps);
			players[currentPlayer].autoSelect(Level.finishSteps);
		}
		else if (phase == 22)
		{
			players[currentPlayer].computeMovable(Level.finishSteps);
			players[currentPlayer].selectFirst(0);
		}
		else if (phase == 23)
		{
			players[currentPlayer].movePieceBy(Level.finishSteps);
		}
		else if (phase == 18)
		{
			if (players[currentPlayer].human) {
				showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_18"), 1000);
			}
		} else if (phase == 19)
		{
			// `extraTurn` is cleared before the `Level.captureSteps` move, so `advanceTurn` after
			// that move does not grant the capture bonus again.
			Piece selected = players[currentPlayer].getSelectedPiece();
			selected.extraTurn = false;
			players[currentPlayer].movePieceBy(Level.captureSteps);
		}
	}

	/**
	 * Called once a move's animation has finished; it chooses the next phase from goal and capture
	 * results and from whether the second die is still unused.
	 */
	private static void advanceTurn()
	{
		// After a move: if a piece reached the goal and finishBonus is on, the same player may go
		// again. Mode 3 first offers a bonus move of Level.finishSteps.
		if ((players[currentPlayer].isSelectedAtGoal()) && (finishBonus))
		{
			// If this finish put all of the player's pieces at the goal, no bonus applies and
			// control falls through to phase 2.
			if (!players[currentPlayer].allAtGoal()) {
				if (Level.mode == 3)
				{
					players[currentPlayer].computeMovable(Level.finishSteps);
					if (players[currentPlayer].movableCount > 0)
					{
						setPhase(20);
						return;
					}

					// With no finishSteps move possible, the second die still comes first when it
					// has not been used.
					if ((players[currentPlayer].diceCount > 1) && (players[currentPlayer].getHighlightedDie() <= 0))
					{
						if (players[currentPlayer].human)
							setPhase(9);
						else {
							setPhase(8);
						}
						return;
					}
					setPhase(2);
				}
				else
				{
					boolean allCard = true;
					// In mode 4, a finished piece whose finalStretch is set does not earn the
					// extra-turn streak.
					if ((Level.mode == 4) && (players[currentPlayer].getSelectedPiece().finalStretch)) allCard = false;
					if (allCard)
					{
						players[currentPlayer].reachedGoal = true;
						players[currentPlayer].streak += 1;
					}
					// A second roll is still pending while diceCount exceeds one and highlight
					// index 0 or less was used, so phase 9 for humans or 8 for the computer comes
					// next.
					if ((players[currentPlayer].diceCount > 1) && (players[currentPlayer].getHighlightedDie() <= 0))
					{
						if (players[currentPlayer].human)
							setPhase(9);
						else {
							setPhase(8);
						}
						return;
					}
					setPhase(2);
				}
				return;
			}
		}
		else {
			// A move with extraTurn set, when captureBonus is on, grants more: in mode 3 a
			// Level.captureSteps bonus move if the piece can make it, otherwise an added streak with
			// the captured flag.
			if ((players[currentPlayer].getSelectedPiece().extraTurn) && (captureBonus))
			{
				if (Level.mode == 3)
				{
					if (players[currentPlayer].getSelectedPiece().canMoveBy(Level.captureSteps))
					{
						setPhase(18);
						return;
					}

					if ((players[currentPlayer].diceCount > 1) && (players[currentPlayer].getHighlightedDie() <= 0))
					{
						// In mode 3, when the capture move is impossible, the second die is still
						// played and a throw is added.
						players[currentPlayer].addThrow();
						if (players[currentPlayer].human)
							setPhase(9);
						else {
							setPhase(8);
						}
						return;
					}
					setPhase(2);
				}
				else
				{
					players[currentPlayer].streak += 1;
					players[currentPlayer].captured = true;
					if ((players[currentPlayer].diceCount > 1) && (players[currentPlayer].getHighlightedDie() <= 0))
					{
						if (players[currentPlayer].human)
							setPhase(9);
						else {
							setPhase(8);
						}
						return;
					}
					setPhase(2);
				}
				return;
			}if ((players[currentPlayer].diceCount > 1) && (players[currentPlayer].getHighlightedDie() <= 0))
			{
				if (players[currentPlayer].human)
					setPhase(9);
				else
					setPhase(8);
				return;
			}
		}
		setPhase(2);
	}

	/**
	 * Does nothing until a round is running or while paused; otherwise it advances the popup timer
	 * and runs the fixed-size ticks.
	 */
	public static void update(int elapsedMs)
	{
		if (!running) return;
		if (dormerix.core.Screen.paused) return;
		deltaTime = elapsedMs;
		elapsedTime += deltaTime;
		popupTimer -= deltaTime;
		// Fires `onIdle(205)` once, on the update where `popupTimer` crosses from positive to
		// below zero. For example, 10 minus 30 elapsed gives −20.
		if ((popupTimer < 0) && (popupTimer + deltaTime > 0) && 
				(Screen.getCurrent() == gameScreen)) {
			Screen.getCurrent().onIdle(205);
		}

		// simulate in steps of at most 20 ms
		for (int i = 20; i <= deltaTime; i += 20) {
			tick(20);
		}
		if (deltaTime % 20 > 0)
			tick(deltaTime % 20);
	}

	/**
	 * Each tick advances the phase timers first, then every board's animation, then the
	 * end-of-round countdown.
	 */
	private static void tick(int dt)
	{
		if (dormerix.core.Screen.paused) return;

		if (phase == 1)
		{
			// Phase 1 lasts 1000 ms and phase 2 lasts 2000 ms, so popups shown on entry stay
			// visible before play goes on.
			if ((phaseTimer += dt) >= 1000) {
				setPhase(2);
			}

		}
		else if (phase == 2)
		{
			if ((phaseTimer += dt) >= 2000)
				setPhase(3);
		}
		else if (phase == 3)
		{
			// Computers roll after 1000 ms; humans stay in phase 3 until `endWait`.
			if (((phaseTimer += dt) >= 1000) && 
					(!players[currentPlayer].human)) {
				setPhase(4);
			}

		}
		else if (phase == 4)
		{
			// After 1500 ms, three equal sixes on the third throw void the turn in modes 1 and 2;
			// in mode 3 they lead to the phase 15 penalty.
			if ((phaseTimer += dt) >= 1500)
				if (((Level.mode == 1) || (Level.mode == 2)) && (players[currentPlayer].allRollsEqual(6)) && (players[currentPlayer].throwCount == 3))
				{
					// The streak of the third six is dropped, so phase 2 passes the turn on.
					players[currentPlayer].streak = 0;
					setPhase(2);
				}
				else if ((Level.mode == 3) && (players[currentPlayer].allRollsEqual(6)) && (players[currentPlayer].throwCount == 3))
				{
					players[currentPlayer].streak = 0;
					setPhase(15);
				}
				else if (players[currentPlayer].human)
					setPhase(6);
				else {
					setPhase(5);
				}
		}
		else if (phase != 6)
		{
			if (phase == 5)
			{
				// The computer's choice is acted on after 500 ms; with no piece selected it goes
				// to the second die, or ends the turn if there is only one die.
				if ((phaseTimer += dt) >= 500) {
					if (players[currentPlayer].getSelectedIndex() < 0)
					{
						if (players[currentPlayer].diceCount > 1)
						{
							if (players[currentPlayer].human)
								setPhase(9);
							else
								setPhase(8);
						}
						else
							setPhase(2);
					}
					else {
						setPhase(7);
					}
				}

			}
			else if (phase == 7)
			{
				// Move phases have no timeout; they end only once every board reports
				// `allPiecesFinished`.
				phaseTimer += dt;
				if (allReady()) {
					advanceTurn();
				}
			}
			else if (phase != 9)
			{
				if (phase == 8)
				{
					if ((phaseTimer += dt) >= 500) {
						if (players[currentPlayer].getSelectedIndex() < 0) {
							setPhase(2);
						} else
							setPhase(10);
					}

				}
				else if (phase == 10)
				{
					phaseTimer += dt;
					if (allReady()) {
						advanceTurn();
					}
				}
				else if (phase == 15)
				{
					if ((phaseTimer += dt) >= 500) {
						if (Level.mode == 3) {
							setPhase(16);

						}
						else
							setPhase(2);
					}

				}
				else if (phase == 16)
				{
					phaseTimer += dt;
					if (allReady()) {
						setPhase(2);
					}
				}
				else if (phase == 20)
				{
					if ((phaseTimer += dt) >= 1000) {
						if (players[currentPlayer].human)
							setPhase(22);
						else
							setPhase(21);
					}
				}
				else if (phase == 21)
				{
					if ((phaseTimer += dt) >= 500) {
						if (players[currentPlayer].getSelectedIndex() < 0) {
							setPhase(2);
						} else
							setPhase(23);
					}

				}
				else if (phase == 23)
				{
					phaseTimer += dt;
					if (allReady()) {
						advanceTurn();
					}

				}
				else if (phase != 22)
				{
					if (phase == 18)
					{
						if ((phaseTimer += dt) >= 1000) {
							setPhase(19);
						}

					}
					else if (phase == 19)
					{
						phaseTimer += dt;
						if (allReady()) {
							advanceTurn();
						}

					}
					else if (phase == 14)
					{
						// Phase 14 only counts time; the countdown below ends it.
						phaseTimer += dt;
					}
				}
			}
		}

		// Every board animates each tick whatever the phase, so the `allReady` checks above can
		// become true.
		for (int i = 0; i < playerCount; i++) {
			players[i].advance(dt);
		}

		// Counts down only after the round ends; when it reaches zero with a non-negative
		// `countdownType`, the current screen is replaced by `CarSelectScreen`.
		if ((running) && (finishing) && (countdown > 0) && 
				((countdown -= dt) <= 0)) {
			countdown = 0;
			if (countdownType < 0)
			{
				return;
			}

			Screen.setCurrent(new CarSelectScreen());
		}
	}

	public static void render() {
		// Draws only while a round runs and the current screen's `focusIndex` is 1001.
		if ((!running) || (Screen.getCurrent().focusIndex != 1001)) {
			return;
		}

		BoardRenderer.drawBoard();
		int j;
		for (j = 0; j < playerCount; j++) {
			players[j].tickFinishedPieces();
		}
		// Dice and roll visuals are drawn only for the current player, after the board and before
		// the finished and moving pieces.
		for (j = 0; j < playerCount; j++) {
			if (currentPlayer == j) {
				players[j].drawPieceRolls();
			}
		}
		for (j = 0; j < playerCount; j++) {
			if (currentPlayer == j) {
				players[j].drawRolls();
			}
		}
		for (j = 0; j < playerCount; j++) {
			players[j].drawFinishedPieces();
		}
		for (j = 0; j < playerCount; j++) {
			players[j].tickMovingPieces();
		}
	}

	/**
	 * True only while a human player's turn waits in phase 3 for a roll.
	 */
	public static boolean isAwaitingInput()
	{
		if ((currentPlayer >= 0) && (players[currentPlayer].human) && (phase == 3)) {
			return true;
		}
		return false;
	}

	/**
	 * Starts the roll, but only from phase 3; calls at other times are ignored.
	 */
	public static void endWait() {
		if (phase == 3)
			setPhase(4);
	}

	public static boolean isMovePending()
	{
		if ((currentPlayer >= 0) && (players[currentPlayer].human) && ((phase == 6) || (phase == 9) || 
				(phase == 22))) return true;
		return false;
	}

	public static void selectNextPiece() {
		players[currentPlayer].selectNext();
	}

	public static void selectPreviousPiece() {
		players[currentPlayer].selectPrevious();
	}

	/**
	 * Confirms a human choice by stepping from 6, 9 or 22 into the matching move phase 7, 10 or
	 * 23; other phases are left unchanged.
	 */
	public static void resolveMove() {
		if (phase == 6)
			setPhase(7);
		else if (phase == 9)
			setPhase(10);
		else if (phase == 22)
			setPhase(23);
	}

	public static void handlePress(int x, int y)
	{
		// A press that selects a piece confirms the move at once.
		if (players[currentPlayer].selectAtPoint(x, y))
			resolveMove();
	}

	public static void handleRelease(int x, int y) {
		// A release inside the roll area starts the roll when one is awaited.
		if (players[currentPlayer].isInRollArea(x, y))
			endWait();
	}

	/**
	 * Defaults before any options change: two players, one die, all humans, and every bonus off.
	 */
	static
	{
		message = "";
		phase = 0;
		gameMode = 0;
		playerCount = 2;
		diceCount = 1;
		playerHuman = new boolean[] { true, true, true, true };
		shortGame = false;
		finishBonus = false;
		captureBonus = false;
		currentPlayer = 0;
		popupTimer = 0;
		nextPlace = 0;
	}
}
