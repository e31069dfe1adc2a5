/*
 * Checks single rules of the four game modes on a round of two CPU seats, setting positions
 * directly and then asking canMoveBy, or forcing a dice face and running the round through its
 * phases. Positions are indexes into a seat's own path; -1 is home and the last index is the goal.
 */
package dormerix.board;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import dormerix.core.Phone;

public class RulesTest {
    private Board blue;
    private Board green;

    @Before
    public void setUp() {
        Phone.start();
        // These settings are static, so each test starts from the same rules whatever ran before.
        RaceManager.shortGame = false;
        RaceManager.finishBonus = true;
        RaceManager.captureBonus = true;
        RaceManager.diceCount = 1;
    }

    /**
     * A round of two CPU seats, blue (seat 0) and green (seat 2).
     */
    private void startRound(int mode) {
        RaceManager.gameMode = mode;
        RaceManager.playerCount = 2;
        RaceManager.playerHuman[0] = RaceManager.playerHuman[1] = false;
        RaceManager.startRound();
        blue = RaceManager.players[0];
        green = RaceManager.players[1];
    }

    private static void place(Piece piece, int position) {
        // All three position fields are set together, so the piece stands still with no move
        // pending.
        piece.position = piece.destination = piece.requestedPosition = position;
    }

    /**
     * Puts the piece on the given board tile of its own path.
     */
    private static void placeOnTile(Piece piece, int tile) {
        // position is an index into the piece's own path, not a board tile, so the tile is
        // searched for in that path.
        for (int i = 0; i < piece.player.path.length; i++) {
            if (piece.player.path[i] == tile) {
                place(piece, i);
                return;
            }
        }
        fail("tile " + tile + " is not on the path");
    }

    private static void walk() {
        for (int i = 0; i < 400; i++) {
            RaceManager.players[0].advance(20);
            RaceManager.players[1].advance(20);
        }
    }

    private static void setRoll(Board board, int face) throws Exception {
        // Reaches the private rolls field through reflection; it holds the face minus one, so a
        // six is stored as 5.
        Field rolls = Board.class.getDeclaredField("rolls");
        rolls.setAccessible(true);
        ((int[]) rolls.get(board))[0] = face - 1;
    }

    /**
     * Runs the round until the blue seat's dice have fallen, then turns them to the given face
     * (a six counts in the seat's streak, as a rolled one does).
     */
    private static void rollForBlue(int face) throws Exception {
        while (RaceManager.getPhase() != 4 || RaceManager.currentPlayer != 0) {
            RaceManager.update(20);
        }
        RaceManager.update(1300);
        setRoll(RaceManager.players[0], face);
        RaceManager.players[0].streak = face == 6 ? 1 : 0;
    }

    private static void runUntilPhase(int phase) {
        for (int i = 0; i < 1000 && RaceManager.getPhase() != phase; i++) {
            RaceManager.update(20);
        }
        assertEquals(phase, RaceManager.getPhase());
    }

    @Test
    public void piecesLeaveHomeOnlyOnTheStartRolls() {
        // One row per mode 1 to 4 lists the faces that let a piece leave home: in mode 2, faces 1
        // and 6 give true and 5 gives false.
        int[][] startRolls = { { 6 }, { 1, 6 }, { 5 }, { 6 } };
        for (int mode = 1; mode <= 4; mode++) {
            startRound(mode);
            for (int face = 1; face <= 6; face++) {
                boolean start = false;
                for (int i = 0; i < startRolls[mode - 1].length; i++) {
                    start |= startRolls[mode - 1][i] == face;
                }
                assertEquals("mode " + mode + " roll " + face, start, blue.pieces[0].canMoveBy(face));
            }
        }
    }

    @Test
    public void landingOnAnOpponentSendsItHome() {
        startRound(1);
        place(blue.pieces[0], 10);
        // Green is put on the tile blue reaches at index 13, three cells past blue's piece at 10.
        placeOnTile(green.pieces[0], blue.path[13]);
        blue.selectedIndex = 0;
        blue.movePieceBy(3);
        walk();
        assertEquals(13, blue.pieces[0].position);
        assertEquals(-1, green.pieces[0].position);
        assertTrue(blue.pieces[0].extraTurn);
    }

    @Test
    public void ownPiecesShareOnlyTheGoal() {
        startRound(1);
        int goal = blue.path.length - 1;
        place(blue.pieces[0], 10);
        place(blue.pieces[1], 12);
        // From 10, a 2 would land on blue's own piece at 12; the goal holds both pieces, so goal -
        // 2 plus 2 is allowed.
        assertFalse(blue.pieces[0].canMoveBy(2));
        place(blue.pieces[0], goal - 2);
        place(blue.pieces[1], goal);
        assertTrue(blue.pieces[0].canMoveBy(2));
        // the German goal is the last four cells, and even there no two pieces stand together
        startRound(4);
        // From length - 3, a 2 hits the piece at length - 1 and is refused, while a 1 to length -
        // 2 is allowed.
        place(blue.pieces[0], blue.path.length - 3);
        place(blue.pieces[1], blue.path.length - 1);
        assertFalse(blue.pieces[0].canMoveBy(2));
        assertTrue(blue.pieces[0].canMoveBy(1));
    }

    @Test
    public void theGoalIsReachedExactly() {
        startRound(1);
        place(blue.pieces[0], blue.path.length - 3);
        // A 3 from length - 3 would end past the last index; a 2 lands exactly on the goal.
        assertFalse(blue.pieces[0].canMoveBy(3));
        assertTrue(blue.pieces[0].canMoveBy(2));
    }

    @Test
    public void noLandingOnAnOpponentOnASafeCell() {
        startRound(2);
        int safe = 1;
        while (!Level.isSafe(blue.path[safe])) {
            safe++;
        }
        place(blue.pieces[0], safe - 2);
        placeOnTile(green.pieces[0], blue.path[safe]);
        assertFalse(blue.pieces[0].canMoveBy(2));
        assertTrue(blue.pieces[0].canMoveBy(1));
    }

    @Test
    public void threeSixesPassTheTurnOn() throws Exception {
        startRound(1);
        place(blue.pieces[0], 5);
        while (RaceManager.getPhase() != 3) {
            RaceManager.update(20);
        }
        // With throwCount at 3 and another six forced, the asserts expect the turn to pass to seat
        // 1 and the piece to stay at 5.
        blue.throwCount = 3;
        rollForBlue(6);
        RaceManager.update(300);
        assertEquals(2, RaceManager.getPhase());
        RaceManager.update(2000);
        assertEquals(1, RaceManager.currentPlayer);
        assertEquals(5, blue.pieces[0].position);
    }

    @Test
    public void spanishCaptureBonusIsTwentySteps() throws Exception {
        startRound(3);
        // With pieces 1 to 3 at the goal, piece 0 is blue's only movable piece.
        for (int i = 1; i < 4; i++) {
            place(blue.pieces[i], blue.path.length - 1);
        }
        place(blue.pieces[0], 15);
        placeOnTile(green.pieces[0], blue.path[18]);
        rollForBlue(3);
        runUntilPhase(19);
        assertEquals(-1, green.pieces[0].position);
        runUntilPhase(2);
        // 15 plus the roll of 3 is 18, where green is taken, and the capture bonus of 20 gives 38.
        assertEquals(38, blue.pieces[0].position);
    }

    @Test
    public void spanishFinishBonusIsTenSteps() throws Exception {
        startRound(3);
        // A 3 from length - 4 reaches the goal; the finish bonus then moves piece 3 from 15 by 10
        // to 25.
        place(blue.pieces[0], blue.path.length - 4);
        place(blue.pieces[1], blue.path.length - 1);
        place(blue.pieces[2], blue.path.length - 1);
        place(blue.pieces[3], 15);
        rollForBlue(3);
        runUntilPhase(20);
        assertEquals(blue.path.length - 1, blue.pieces[0].position);
        runUntilPhase(2);
        assertEquals(25, blue.pieces[3].position);
    }

    @Test
    public void spanishBlockadeAndSevenSteps() throws Exception {
        startRound(3);
        int safe = 1;
        while (!Level.isSafe(blue.path[safe])) {
            safe++;
        }
        place(blue.pieces[0], safe - 2);
        placeOnTile(green.pieces[0], blue.path[safe]);
        placeOnTile(green.pieces[1], blue.path[safe]);
        // Two green pieces on the safe cell form a blockade: a 3 from two cells before it would
        // pass the blockade and is refused, while a 1 is allowed.
        assertFalse(blue.pieces[0].canMoveBy(3));
        assertTrue(blue.pieces[0].canMoveBy(1));

        // with every piece out, a six walks seven cells
        startRound(3);
        for (int i = 0; i < 4; i++) {
            place(blue.pieces[i], 20 + 2 * i);
        }
        setRoll(blue, 6);
        blue.selectedIndex = 0;
        // All four pieces are out, so the six walks seven cells: 20 + 7 gives 27.
        blue.moveSelectedPiece(0);
        assertEquals(27, blue.pieces[0].requestedPosition);

        // a six must open the seat's own blockade, wherever on the board it stands
        startRound(3);
        int high = 1;
        // Finds the first path index whose tile number is not below the path length, and the
        // blockade is built there.
        while (blue.path[high] < blue.path.length) {
            high++;
        }
        place(blue.pieces[0], high);
        place(blue.pieces[1], high);
        place(blue.pieces[2], 2);
        place(blue.pieces[3], 4);
        blue.computeMovable(6);
        // Pieces 0 and 1 share that index, and with a six the asserts expect exactly two movable
        // pieces.
        assertEquals(2, blue.movableCount);
    }
}
