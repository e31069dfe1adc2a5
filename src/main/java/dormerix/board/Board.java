/*
 * Holds one player's side of a race board game: four pieces, up to two dice, and that player's
 * route as an array of board tile indices. configure must run before anything else. It picks the
 * layout numbers for Level.mode, places the four home slots in the corner chosen by playerIndex,
 * fills path and builds fresh pieces. After that, startRollTimer and a per-frame advance finish a
 * roll after a fixed delay and walk moving pieces tile by tile, with captures handled through
 * RaceManager. computeMovable builds the list of pieces that may move, one of the select methods,
 * autoSelect or selectAtPoint picks from it, and moveSelectedPiece starts the move; the layout
 * values are static, so every Board shares whatever the last configure call set.
 */
package dormerix.board;

import dormerix.engine.GameSession;
import dormerix.core.RandomSeeder;
import dormerix.core.Screen;
import dormerix.graphics.Sprite;
import dormerix.graphics.SpriteCache;
import dormerix.system.OptionsScreen;

public final class Board {
    /**
     * Margin subtracted from raw pixel coordinates to give board coordinates; static, so it is
     * shared by all boards and overwritten by every configure call.
     */
    private static int marginX;
    private static int marginY;
    /**
     * Spacing between home slots, in board units; it changes per mode, from 39 to 84.
     */
    private static int cellSize;
    /**
     * Home-corner origins: start and end share the smaller y, corner and far the larger, and start
     * and corner share the smaller x. Players 0, 1, 2 and 3 use start, end, far and corner.
     */
    private static int startX;
    private static int startY;
    private static int endX;
    private static int endY;
    private static int cornerX;
    private static int cornerY;
    private static int farX;
    private static int farY;
    /**
     * Read in the shown code only by computeMovable, which shows the seven-step popup just when
     * this is true.
     */
    public boolean human = false;
    /**
     * Finishing place; the constructor and configure set it to 1000 until setPlace stores another
     * value.
     */
    private int place;
    /**
     * Value from 0 to 3 that chooses the home corner, the route and the piece colour in configure;
     * it is -1 until configure runs.
     */
    int playerIndex;
    /**
     * Number of dice in use, 1 or 2; every dice loop stops at it, though rolls and anchors have
     * room for three.
     */
    int diceCount;
    /**
     * Home slot coordinates of the four pieces, margin already subtracted; each piece copies its
     * slot into homeX/homeY.
     */
    private int[] slotX;
    private int[] slotY;
    /**
     * Board position at which each die is drawn.
     */
    private int[] anchorX;
    private int[] anchorY;
    /**
     * Raw die faces from 0 to 5; getRoll adds 1 to give 1 to 6, while the drawing methods pass the
     * raw value on.
     */
    private int[] rolls;
    /**
     * Route as board tile indices; a piece's position is an index into this array, and -1 means
     * the piece is still in base.
     */
    int[] path;
    Piece[] pieces;
    /**
     * Indices into pieces that computeMovable found able to move; only the first movableCount
     * entries are valid.
     */
    private int[] movableIndices;
    int movableCount;
    /**
     * Index into movableIndices used by the select methods; selectedIndex holds the piece index it
     * maps to.
     */
    private int selectedSlot;
    /**
     * Milliseconds since startRollTimer, or -1 when no roll is running.
     */
    private int rollTimer;
    private int highlightedDie;
    /**
     * Index into pieces of the chosen piece; methods that use it index pieces directly, so a piece
     * must be selected before they are called.
     */
    int selectedIndex;
    /**
     * Throws taken this turn: resetThrows sets it to 1, addThrow increments it, and outside mode 4
     * canRoll compares it with 3.
     */
    int throwCount;
    /**
     * Number of rolls this turn on which every die showed Level.bonusRoll; resetThrows sets it
     * back to 0.
     */
    int streak;
    /**
     * Screen-pixel centre of the dice area, used by isInRollArea; it is computed from the zoom and
     * offsets in effect when configure ran.
     */
    private float centerX;
    private float centerY;
    /**
     * advance clears this and reachedGoal each time a roll finishes.
     */
    public boolean captured;
    public boolean reachedGoal;
    /**
     * Milliseconds per dice animation frame; drawRolls divides rollTimer by it to index
     * frameOrder.
     */
    private static final int DICE_INTERVAL_MS = 75;
    /**
     * Length of the rolling animation; advance draws the result once rollTimer reaches it.
     */
    private static final int ROLL_DURATION_MS = 1200;

    /**
     * Frame to show at each 75 ms step, one row per die slot; 16 entries cover 16 × 75 = 1200 ms,
     * the whole roll.
     */
    private static final int[][] frameOrder =
            new int[][]{{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
                    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
                    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}};

    /**
     * Scratch buffer for computeMovable's filtering; it is static, so all boards share it and each
     * call refills it before reading.
     */
    private static int[] tempIndices;

    static {
        // Default layout used until configure sets the values for the current Level.mode; a mode
        // other than 1 to 4 keeps whatever the last call left.
        marginX = 15;
        marginY = 255;
        cellSize = 40;

        // Origins are raw pixel positions minus the margin, e.g. startX = 76 - 15 = 61 and cornerY
        // = 604 - 255 = 349.
        startX = 76 - marginX;
        startY = 318 - marginY;
        endX = 360 - marginX;
        endY = 318 - marginY;
        cornerX = 76 - marginX;
        cornerY = 604 - marginY;
        farX = 360 - marginX;
        farY = 604 - marginY;

        tempIndices = new int[4];
    }

    /**
     * Sets defaults only; pieces and path stay null until configure runs, so the other methods
     * need configure first.
     */
    public Board() {
        this.place = 1000;
        this.playerIndex = -1;
        this.diceCount = 1;
        this.slotX = new int[4];
        this.slotY = new int[4];
        this.anchorX = new int[3];
        this.anchorY = new int[3];
        this.rolls = new int[3];
        this.movableCount = 0;
        this.selectedSlot = 0;
        this.rollTimer = -1;
        this.highlightedDie = 0;
        this.selectedIndex = 0;
        this.throwCount = 0;
        this.streak = 0;
    }

    /**
     * Rebuilds the board for one player and dice count under the current Level.mode. It sets the
     * shared layout, then home slots, dice anchors, screen centre and route, and last creates four
     * new pieces, so a second call discards the old pieces and their progress.
     */
    public final void configure(int playerIndex, int diceCount) {
        this.place = 1000;

        // Layout per mode. Mode 4 uses a wider margin (42, 285) than the others, and mode 1 has
        // the largest cells, so its diamond-shaped home slots have room.
        if (Level.mode == 1) {
            marginX = 15;
            marginY = 255;
            // Mode 1 example: startX = 62 - 15 = 47 and endX = 333 - 15 = 318, which puts the left
            // and right home corners 271 units apart.
            cellSize = 84;
            startX = 62 - marginX;
            startY = 346 - marginY;
            endX = 333 - marginX;
            endY = 346 - marginY;
            cornerX = 62 - marginX;
            cornerY = 616 - marginY;
            farX = 333 - marginX;
            farY = 616 - marginY;
        } else if (Level.mode == 2) {
            marginX = 15;
            marginY = 255;
            cellSize = 60;
            startX = 74 - marginX;
            startY = 316 - marginY;
            endX = 345 - marginX;
            endY = 316 - marginY;
            cornerX = 74 - marginX;
            cornerY = 586 - marginY;
            farX = 345 - marginX;
            farY = 586 - marginY;
        } else if (Level.mode == 4) {
            marginX = 42;
            marginY = 285;
            cellSize = 39;
            startX = 77 - marginX;
            startY = 318 - marginY;
            endX = 361 - marginX;
            endY = 318 - marginY;
            cornerX = 77 - marginX;
            cornerY = 604 - marginY;
            farX = 361 - marginX;
            farY = 604 - marginY;
        } else if (Level.mode == 3) {
            cellSize = 48;
            marginX = 15;
            marginY = 255;
            startX = 64 - marginX;
            startY = 307 - marginY;
            endX = 370 - marginX;
            endY = 307 - marginY;
            cornerX = 64 - marginX;
            cornerY = 610 - marginY;
            farX = 370 - marginX;
            farY = 610 - marginY;
        }

        this.playerIndex = playerIndex;
        this.diceCount = diceCount;

        // Player 0 homes at the start corner. The four player branches differ only in the corner
        // origin and the route arrays.
        if (this.playerIndex == 0) {
            // Mode 1 lays the slots out as a diamond: two side by side, one half a cell above
            // their midpoint and one half a cell below. Other modes use a 2 × 2 square. With start
            // (47, 91) and cellSize 84 the diamond is (47, 91), (131, 91), (89, 49) and (89, 133).
            if (Level.mode == 1) {
                this.slotX[0] = startX;
                this.slotY[0] = startY;
                this.slotX[1] = startX + cellSize;
                this.slotY[1] = startY;
                this.slotX[2] = startX + cellSize / 2;
                this.slotY[2] = startY - cellSize / 2;
                this.slotX[3] = startX + cellSize / 2;
                this.slotY[3] = startY + cellSize / 2;
            } else {
                this.slotX[0] = startX;
                this.slotY[0] = startY;
                this.slotX[1] = startX + cellSize;
                this.slotY[1] = startY;
                this.slotX[2] = startX;
                this.slotY[2] = startY + cellSize;
                this.slotX[3] = startX + cellSize;
                this.slotY[3] = startY + cellSize;
            }

            // One die sits at (240 - marginX, 480 - marginY), and two dice sit 15 units to either
            // side of that point. Any other diceCount sets no anchors.
            if (this.diceCount == 1) {
                this.anchorX[0] = 240 - marginX;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
            } else if (this.diceCount == 2) {
                this.anchorX[0] = 240 - marginX - 15;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
                this.anchorX[1] = 240 - marginX + 15;
                this.anchorY[1] = 480 - marginY;
                this.rolls[1] = 0;
            }

            // Turns the dice centre into screen pixels: add the Level offset, scale by
            // Screen.zoom, then add the Screen offset. With zoom 2, all offsets 0 and marginX 15,
            // centerX = (240 - 15) × 2 = 450.
            this.centerX = Screen.offsetX + (Level.offsetX + 240.0F - marginX) * Screen.zoom;
            this.centerY = Screen.offsetY + (Level.offsetY + 480.0F - marginY) * Screen.zoom;

            // Modes 1 and 2 share one set of routes; modes 3 and 4 each have their own. Route
            // values are board tile indices, and where a piece lies along its route is given only
            // by its position index.
            if (Level.mode != 2 && Level.mode != 1) {
                if (Level.mode == 4) {
                    // Player 0's mode-4 route has 44 tiles, so isSelectedAtGoal and allAtGoal
                    // treat positions 40 to 43, the last four tiles, as goal.
                    this.path =
                            new int[]{44, 45, 46, 47, 48, 37, 26, 15, 4, 5, 6, 17, 28, 39, 50, 51, 52, 53, 54, 65, 76,
                                    75, 74, 73, 72, 83, 94, 105, 116, 115, 114, 103, 92, 81, 70, 69, 68, 67, 66, 55, 56,
                                    57, 58, 59};
                } else if (Level.mode == 3) {
                    // Player 0's mode-3 route has 72 tiles: the goal is position 71, and
                    // snapSelectedNearGoal pulls pieces back to position 64.
                    this.path =
                            new int[]{12, 15, 18, 29, 28, 27, 26, 25, 24, 23, 22, 21, 41, 60, 61, 62, 63, 64, 65, 66, 67,
                                    68, 79, 82, 85, 88, 91, 94, 97, 98, 99, 96, 93, 90, 87, 84, 81, 70, 71, 72, 73, 74,
                                    75, 76, 77, 78, 58, 39, 38, 37, 36, 35, 34, 33, 32, 31, 20, 17, 14, 11, 8, 5, 2, 1,
                                    4, 7, 10, 13, 16, 19, 30, 40};
                }
            } else {
                // Player 0's route for modes 1 and 2 has 57 tiles, so the goal is position 56.
                this.path =
                        new int[]{91, 92, 93, 94, 95, 81, 66, 51, 36, 21, 6, 7, 8, 23, 38, 53, 68, 83, 99, 100, 101,
                                102, 103, 104, 119, 134, 133, 132, 131, 130, 129, 143, 158, 173, 188, 203, 218, 217,
                                216, 201, 186, 171, 156, 141, 125, 124, 123, 122, 121, 120, 105, 106, 107, 108, 109, 110,
                                111};
            }
        } else if (this.playerIndex == 2) {
            // Player 2 repeats player 0's setup from the far corner, with routes that start at
            // another tile.
            if (Level.mode == 1) {
                this.slotX[0] = farX;
                this.slotY[0] = farY;
                this.slotX[1] = farX + cellSize;
                this.slotY[1] = farY;
                this.slotX[2] = farX + cellSize / 2;
                this.slotY[2] = farY - cellSize / 2;
                this.slotX[3] = farX + cellSize / 2;
                this.slotY[3] = farY + cellSize / 2;
            } else {
                this.slotX[0] = farX;
                this.slotY[0] = farY;
                this.slotX[1] = farX + cellSize;
                this.slotY[1] = farY;
                this.slotX[2] = farX;
                this.slotY[2] = farY + cellSize;
                this.slotX[3] = farX + cellSize;
                this.slotY[3] = farY + cellSize;
            }

            if (this.diceCount == 1) {
                this.anchorX[0] = 240 - marginX;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
            } else if (this.diceCount == 2) {
                this.anchorX[0] = 240 - marginX - 15;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
                this.anchorX[1] = 240 - marginX + 15;
                this.anchorY[1] = 480 - marginY;
                this.rolls[1] = 0;
            }

            this.centerX = Screen.offsetX + (Level.offsetX + 240.0F - marginX) * Screen.zoom;
            this.centerY = Screen.offsetY + (Level.offsetY + 480.0F - marginY) * Screen.zoom;

            if (Level.mode != 2 && Level.mode != 1) {
                if (Level.mode == 4) {
                    this.path =
                            new int[]{76, 75, 74, 73, 72, 83, 94, 105, 116, 115, 114, 103, 92, 81, 70, 69, 68, 67, 66,
                                    55, 44, 45, 46, 47, 48, 37, 26, 15, 4, 5, 6, 17, 28, 39, 50, 51, 52, 53, 54, 65, 64,
                                    63, 62, 61};
                } else if (Level.mode == 3) {
                    this.path =
                            new int[]{87, 84, 81, 70, 71, 72, 73, 74, 75, 76, 77, 78, 58, 39, 38, 37, 36, 35, 34, 33,
                                    32, 31, 20, 17, 14, 11, 8, 5, 2, 1, 0, 3, 6, 9, 12, 15, 18, 29, 28, 27, 26, 25, 24,
                                    23, 22, 21, 41, 60, 61, 62, 63, 64, 65, 66, 67, 68, 79, 82, 85, 88, 91, 94, 97, 98,
                                    95, 92, 89, 86, 83, 80, 69, 59};
                }
            } else {
                this.path = new int[]{133, 132, 131, 130, 129, 143, 158, 173, 188, 203, 218, 217, 216, 201, 186, 171,
                        156, 141, 125, 124, 123, 122, 121, 120, 105, 90, 91, 92, 93, 94, 95, 81, 66, 51, 36, 21, 6, 7,
                        8, 23, 38, 53, 68, 83, 99, 100, 101, 102, 103, 104, 119, 118, 117, 116, 115, 114, 113};
            }
        } else if (this.playerIndex == 1) {
            // Player 1 repeats the setup from the end corner.
            if (Level.mode == 1) {
                this.slotX[0] = endX;
                this.slotY[0] = endY;
                this.slotX[1] = endX + cellSize;
                this.slotY[1] = endY;
                this.slotX[2] = endX + cellSize / 2;
                this.slotY[2] = endY - cellSize / 2;
                this.slotX[3] = endX + cellSize / 2;
                this.slotY[3] = endY + cellSize / 2;
            } else {
                this.slotX[0] = endX;
                this.slotY[0] = endY;
                this.slotX[1] = endX + cellSize;
                this.slotY[1] = endY;
                this.slotX[2] = endX;
                this.slotY[2] = endY + cellSize;
                this.slotX[3] = endX + cellSize;
                this.slotY[3] = endY + cellSize;
            }

            if (this.diceCount == 1) {
                this.anchorX[0] = 240 - marginX;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
            } else if (this.diceCount == 2) {
                this.anchorX[0] = 240 - marginX - 15;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
                this.anchorX[1] = 240 - marginX + 15;
                this.anchorY[1] = 480 - marginY;
                this.rolls[1] = 0;
            }

            this.centerX = Screen.offsetX + (Level.offsetX + 240.0F - marginX) * Screen.zoom;
            this.centerY = Screen.offsetY + (Level.offsetY + 480.0F - marginY) * Screen.zoom;

            if (Level.mode != 2 && Level.mode != 1) {
                if (Level.mode == 4) {
                    this.path =
                            new int[]{6, 17, 28, 39, 50, 51, 52, 53, 54, 65, 76, 75, 74, 73, 72, 83, 94, 105, 116, 115,
                                    114, 103, 92, 81, 70, 69, 68, 67, 66, 55, 44, 45, 46, 47, 48, 37, 26, 15, 4, 5, 16,
                                    27, 38, 49};
                } else if (Level.mode == 3) {
                    this.path =
                            new int[]{35, 34, 33, 32, 31, 20, 17, 14, 11, 8, 5, 2, 1, 0, 3, 6, 9, 12, 15, 18, 29, 28,
                                    27, 26, 25, 24, 23, 22, 21, 41, 60, 61, 62, 63, 64, 65, 66, 67, 68, 79, 82, 85, 88,
                                    91, 94, 97, 98, 99, 96, 93, 90, 87, 84, 81, 70, 71, 72, 73, 74, 75, 76, 77, 78, 58,
                                    57, 56, 55, 54, 53, 52, 51, 50};
                }
            } else {
                this.path = new int[]{23, 38, 53, 68, 83, 99, 100, 101, 102, 103, 104, 119, 134, 133, 132, 131, 130, 129,
                        143, 158, 173, 188, 203, 218, 217, 216, 201, 186, 171, 156, 141, 125, 124, 123, 122, 121, 120,
                        105, 90, 91, 92, 93, 94, 95, 81, 66, 51, 36, 21, 6, 7, 22, 37, 52, 67, 82, 97};
            }
        } else if (this.playerIndex == 3) {
            // Player 3 repeats the setup from the lower corner that shares start's x.
            if (Level.mode == 1) {
                this.slotX[0] = cornerX;
                this.slotY[0] = cornerY;
                this.slotX[1] = cornerX + cellSize;
                this.slotY[1] = cornerY;
                this.slotX[2] = cornerX + cellSize / 2;
                this.slotY[2] = cornerY - cellSize / 2;
                this.slotX[3] = cornerX + cellSize / 2;
                this.slotY[3] = cornerY + cellSize / 2;
            } else {
                this.slotX[0] = cornerX;
                this.slotY[0] = cornerY;
                this.slotX[1] = cornerX + cellSize;
                this.slotY[1] = cornerY;
                this.slotX[2] = cornerX;
                this.slotY[2] = cornerY + cellSize;
                this.slotX[3] = cornerX + cellSize;
                this.slotY[3] = cornerY + cellSize;
            }

            if (this.diceCount == 1) {
                this.anchorX[0] = 240 - marginX;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
            } else if (this.diceCount == 2) {
                this.anchorX[0] = 240 - marginX - 15;
                this.anchorY[0] = 480 - marginY;
                this.rolls[0] = 0;
                this.anchorX[1] = 240 - marginX + 15;
                this.anchorY[1] = 480 - marginY;
                this.rolls[1] = 0;
            }

            this.centerX = Screen.offsetX + (Level.offsetX + 240.0F - marginX) * Screen.zoom;
            this.centerY = Screen.offsetY + (Level.offsetY + 480.0F - marginY) * Screen.zoom;

            if (Level.mode != 2 && Level.mode != 1) {
                if (Level.mode == 4) {
                    this.path =
                            new int[]{114, 103, 92, 81, 70, 69, 68, 67, 66, 55, 44, 45, 46, 47, 48, 37, 26, 15, 4, 5, 6,
                                    17, 28, 39, 50, 51, 52, 53, 54, 65, 76, 75, 74, 73, 72, 83, 94, 105, 116, 115, 104,
                                    93, 82, 71};
                } else if (Level.mode == 3) {
                    this.path =
                            new int[]{64, 65, 66, 67, 68, 79, 82, 85, 88, 91, 94, 97, 98, 99, 96, 93, 90, 87, 84, 81, 70,
                                    71, 72, 73, 74, 75, 76, 77, 78, 58, 39, 38, 37, 36, 35, 34, 33, 32, 31, 20, 17, 14,
                                    11, 8, 5, 2, 1, 0, 3, 6, 9, 12, 15, 18, 29, 28, 27, 26, 25, 24, 23, 22, 21, 41, 42,
                                    43, 44, 45, 46, 47, 48, 49};
                }
            } else {
                this.path =
                        new int[]{201, 186, 171, 156, 141, 125, 124, 123, 122, 121, 120, 105, 90, 91, 92, 93, 94, 95,
                                81, 66, 51, 36, 21, 6, 7, 8, 23, 38, 53, 68, 83, 99, 100, 101, 102, 103, 104, 119, 134,
                                133, 132, 131, 130, 129, 143, 158, 173, 188, 203, 218, 217, 202, 187, 172, 157, 142, 127};
            }
        }

        // Each piece starts in base, with position, destination and requestedPosition all -1.
        // Since destination equals position, advance leaves it still until a move is requested.
        this.pieces = new Piece[4];

        for (int i = 0; i < 4; ++i) {
            this.pieces[i] = new Piece();
            this.pieces[i].player = this;
            this.pieces[i].position = -1;
            this.pieces[i].destination = -1;
            this.pieces[i].requestedPosition = -1;
            this.pieces[i].animTimer = 0;
            // offsetX/offsetY is the drawn board position and starts on the home slot; homeX/homeY
            // keep that slot.
            this.pieces[i].offsetX = this.pieces[i].homeX = this.slotX[i];
            this.pieces[i].offsetY = this.pieces[i].homeY = this.slotY[i];
            // Five frames per piece, loaded through SpriteCache in the colour for playerIndex; a
            // playerIndex outside 0 to 3 leaves every frame null.
            this.pieces[i].frames = new Sprite[5];

            if (this.pieces[i].player.playerIndex == 0) {
                this.pieces[i].frames[0] = SpriteCache.load("/gameplay/pieceBlue.png");
                this.pieces[i].frames[1] = SpriteCache.load("/gameplay/pieceBlue2.png");
                this.pieces[i].frames[2] = SpriteCache.load("/gameplay/pieceBlue3.png");
                this.pieces[i].frames[3] = SpriteCache.load("/gameplay/pieceBlue4.png");
                this.pieces[i].frames[4] = SpriteCache.load("/gameplay/pieceBlue5.png");
            } else if (this.pieces[i].player.playerIndex == 1) {
                this.pieces[i].frames[0] = SpriteCache.load("/gameplay/pieceRed.png");
                this.pieces[i].frames[1] = SpriteCache.load("/gameplay/pieceRed2.png");
                this.pieces[i].frames[2] = SpriteCache.load("/gameplay/pieceRed3.png");
                this.pieces[i].frames[3] = SpriteCache.load("/gameplay/pieceRed4.png");
                this.pieces[i].frames[4] = SpriteCache.load("/gameplay/pieceRed5.png");
            } else if (this.pieces[i].player.playerIndex == 2) {
                this.pieces[i].frames[0] = SpriteCache.load("/gameplay/pieceGreen.png");
                this.pieces[i].frames[1] = SpriteCache.load("/gameplay/pieceGreen2.png");
                this.pieces[i].frames[2] = SpriteCache.load("/gameplay/pieceGreen3.png");
                this.pieces[i].frames[3] = SpriteCache.load("/gameplay/pieceGreen4.png");
                this.pieces[i].frames[4] = SpriteCache.load("/gameplay/pieceGreen5.png");
            } else if (this.pieces[i].player.playerIndex == 3) {
                this.pieces[i].frames[0] = SpriteCache.load("/gameplay/pieceYellow.png");
                this.pieces[i].frames[1] = SpriteCache.load("/gameplay/pieceYellow2.png");
                this.pieces[i].frames[2] = SpriteCache.load("/gameplay/pieceYellow3.png");
                this.pieces[i].frames[3] = SpriteCache.load("/gameplay/pieceYellow4.png");
                this.pieces[i].frames[4] = SpriteCache.load("/gameplay/pieceYellow5.png");
            }
        }

        // highlightedDie and selectedIndex of -1 mean nothing is chosen yet.
        this.movableIndices = new int[4];
        this.highlightedDie = -1;
        this.selectedIndex = -1;
    }

    /**
     * The count starts at 1, not 0. If addThrow runs once per extra throw, canRoll's test
     * throwCount < 3 then allows at most two bonus rethrows, three throws in all.
     */
    public final void resetThrows() {
        this.throwCount = 1;
        this.streak = 0;
    }

    /**
     * In mode 4 a roll of bonusRoll always allows another throw; other modes also require
     * throwCount below 3.
     */
    public final boolean canRoll() {
        // Outside mode 4, throwCount 2 with every die on bonusRoll gives true, but throwCount 3
        // gives false even on a bonusRoll.
        if (Level.mode == 4) {
            return this.allRollsEqual(Level.bonusRoll);
        } else if (this.throwCount < 3 && this.allRollsEqual(Level.bonusRoll)) {
            return true;
        }

        return false;
    }

    public final void addThrow() {
        ++this.throwCount;
    }

    public final int getThrows() {
        return this.throwCount;
    }

    public final int getPlayerIndex() {
        return this.playerIndex;
    }

    /**
     * Die that drawRolls and drawPieceRolls mark; -1 marks none.
     */
    public final void setHighlightedDie(int index) {
        this.highlightedDie = index;
    }

    public final int getHighlightedDie() {
        return this.highlightedDie;
    }

    /**
     * Turns the stored face from 0 to 5 into 1 to 6.
     */
    public final int getRoll(int index) {
        return this.rolls[index] + 1;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Setting the timer to 0 starts a roll; advance counts it up, and drawRolls shows the spinning
     * dice until the result is drawn.
     */
    public final void startRollTimer() {
        this.rollTimer = 0;
    }

    /**
     * Per-frame update with the elapsed milliseconds. It first finishes a running roll once 1200
     * ms have passed. It then moves each piece whose destination differs from its position toward
     * its target at animDistance units per second, hopping one route tile at a time until
     * requestedPosition.
     */
    public final void advance(int elapsed) {
        int i;

        if (this.rollTimer >= 0) {
            this.rollTimer += elapsed;
            // The result is drawn only when the animation ends, so rolls keeps the previous values
            // while the dice spin.
            if (this.rollTimer >= ROLL_DURATION_MS) {
                this.captured = false;
                this.reachedGoal = false;

                for (i = 0; i < this.diceCount; ++i) {
                    // RandomSeeder.nextInt(6) gives the raw face from 0 to 5.
                    this.rolls[i] = RandomSeeder.nextInt(6);
                }

                // With two dice the larger value is kept first: raw rolls 1 and 4 (faces 2 and 5)
                // become 4 and 1.
                if (this.diceCount == 2 && this.rolls[0] < this.rolls[1]) {
                    i = this.rolls[0];
                    this.rolls[0] = this.rolls[1];
                    this.rolls[1] = i;
                }

                // The streak grows only when every die shows the bonusRoll value.
                if (this.allRollsEqual(Level.bonusRoll)) {
                    ++this.streak;
                }

                // Setting -1 ends the roll, so the next frame skips this block and drawRolls shows
                // the still faces.
                this.rollTimer = -1;
            }
        }

        for (i = 0; i < 4; ++i) {
            // A piece moves while destination differs from position; position is the last tile it
            // fully reached.
            if (this.pieces[i].destination != this.pieces[i].position) {
                this.pieces[i].animTimer += elapsed;
                float deltaX = this.pieces[i].targetX - this.pieces[i].offsetX;
                float deltaY = this.pieces[i].targetY - this.pieces[i].offsetY;
                // Compares the squared distance with the squared step to test arrival without a
                // square root. With animDistance 200 and elapsed 16 the step is 3.2 units, so the
                // piece snaps to the target once it is within 3.2 units.
                float distance = deltaX * deltaX + deltaY * deltaY;
                float moveDistance = this.pieces[i].animDistance * elapsed / 1000.0F;

                // Arrival snaps exactly to the target, so rounding never leaves the piece short of
                // the tile.
                if (distance <= moveDistance * moveDistance) {
                    this.pieces[i].offsetX = this.pieces[i].targetX;
                    this.pieces[i].offsetY = this.pieces[i].targetY;
                    this.pieces[i].position = this.pieces[i].destination;
                    this.pieces[i].animTimer = 0;

                    // Sets up another hop while tiles remain. A piece sent from position 3 to 6
                    // walks 4, 5 and 6, and stops once position equals requestedPosition.
                    if (this.pieces[i].position + 1 <= this.pieces[i].requestedPosition) {
                        Piece occupant;

                        // Entering the last tile of the move: check for a piece already standing there
                        if (this.pieces[i].position + 1 == this.pieces[i].requestedPosition
                                && (occupant = RaceManager.findPiece(this.pieces[i].player.path[this.pieces[i].position + 1])) != null) {
                            // In mode 3 a capture happens only where countPiecesOn is 1; a safe
                            // tile shows a popup instead and nothing is sent back.
                            if (Level.mode == 3) {
                                if (RaceManager.countPiecesOn(this.pieces[i].player.path[this.pieces[i].position + 1]) == 1) {
                                    if (Level.isSafe(this.pieces[i].player.path[this.pieces[i].position + 1])) {
                                        RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_19"), 700);
                                    } else if (occupant.player != this.pieces[i].player) {
                                        RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
                                        // advance(-1) asks the occupant to go to position -1, the
                                        // base value, and the mover earns extraTurn;
                                        // computeMovable clears that flag again.
                                        occupant.advance(-1);
                                        this.pieces[i].extraTurn = true;
                                    }
                                }
                            } else if (occupant.player != this.pieces[i].player) {
                                RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_17"), 700);
                                occupant.advance(-1);
                                this.pieces[i].extraTurn = true;
                            }
                        }

                        // The capture check above runs before the final hop starts, while the
                        // occupant still stands on the tile being entered.
                        this.pieces[i].setDestination(this.pieces[i].position + 1);
                        this.pieces[i].computeTarget();
                    }
                } else {
                    // Otherwise moves moveDistance units along the unit vector toward the target.
                    float distanceRoot = (float) Math.sqrt(distance);
                    this.pieces[i].offsetX += moveDistance * deltaX / distanceRoot;
                    this.pieces[i].offsetY += moveDistance * deltaY / distanceRoot;
                }
            }
        }
    }

    /**
     * True when no piece is in base; a piece that has reached the goal still counts as on the
     * board.
     */
    public final boolean allOnBoard() {
        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].position < 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when all four positions are negative, as after configure or when every piece has
     * been sent back.
     */
    public final boolean allInBase() {
        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].position >= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Needs a selected piece. A piece in base is sent to position 0, the route's first tile,
     * whatever the roll; any other piece is sent the roll's number of steps ahead.
     */
    public final void moveSelectedPiece(int rollIndex) {
        Piece piece = this.pieces[this.selectedIndex];

        if (piece.position < 0) {
            this.pieces[this.selectedIndex].advance(0);
        } else {
            int steps = this.getRoll(rollIndex);

            // In mode 3, with all pieces out and a matching roll, the piece moves seven steps
            if (Level.mode == 3 && this.allOnBoard() && this.allRollsEqual(Level.sevenRoll)) {
                // The check reads all dice rather than only the die at rollIndex, so with two dice
                // both must show sevenRoll.
                steps = 7;
            }

            this.pieces[this.selectedIndex].advance(piece.position + steps);
        }
    }

    /**
     * Moves the selected piece by a fixed number of steps, with no base or seven-step handling.
     */
    public final void movePieceBy(int steps) {
        this.pieces[this.selectedIndex].advance(this.pieces[this.selectedIndex].position + steps);
    }

    public final Piece getSelectedPiece() {
        return this.pieces[this.selectedIndex];
    }

    /**
     * Mode 4 counts the last four route tiles as goal, other modes only the last. With the 44-tile
     * mode-4 route, any position of 40 or more counts as goal.
     */
    public final boolean isSelectedAtGoal() {
        if (Level.mode == 4) {
            if (this.pieces[this.selectedIndex].position >= this.path.length - 4) {
                return true;
            }
        } else if (this.pieces[this.selectedIndex].position == this.path.length - 1) {
            return true;
        }

        return false;
    }

    /**
     * Relies on each piece's hasArrived rather than route positions, unlike allAtGoal.
     */
    public final boolean allPiecesFinished() {
        for (int i = 0; i < 4; ++i) {
            if (!this.pieces[i].hasArrived()) {
                return false;
            }
        }

        return true;
    }

    /**
     * A selected piece eight or fewer tiles from the route's end is set to exactly path.length -
     * 8. On a 57-tile route, positions 49 to 56 all become 49. With no piece selected (-1) it does
     * nothing.
     */
    public final void snapSelectedNearGoal() {
        if (this.selectedIndex >= 0 && this.pieces[this.selectedIndex].position >= this.path.length - 8) {
            this.pieces[this.selectedIndex].advance(this.path.length - 8);
        }
    }

    /**
     * Calls draw on arrived pieces; tickMovingPieces calls it on the rest, so running both covers
     * all four.
     */
    public final void tickFinishedPieces() {
        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].hasArrived()) {
                this.pieces[i].draw();
            }
        }
    }

    /**
     * Draws arrived pieces through BoardRenderer, passing each piece's animTimer.
     */
    public final void drawFinishedPieces() {
        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].hasArrived()) {
                Piece piece = this.pieces[i];

                BoardRenderer.drawSelectedPiece(piece, piece.animTimer);
            }
        }
    }

    public final void tickMovingPieces() {
        for (int i = 0; i < 4; ++i) {
            if (!this.pieces[i].hasArrived()) {
                this.pieces[i].draw();
            }
        }
    }

    /**
     * True only if every die in use shows the value; the loop covers only diceCount dice.
     */
    public final boolean allRollsEqual(int value) {
        for (int i = 0; i < this.diceCount; ++i) {
            if (this.getRoll(i) != value) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same goal rule as isSelectedAtGoal, applied to all four pieces; a piece in base (-1) fails
     * in every mode.
     */
    public final boolean allAtGoal() {
        if (Level.mode == 4) {
            for (int i = 0; i < 4; ++i) {
                if (this.pieces[i].position < this.path.length - 4) {
                    return false;
                }
            }

            return true;
        } else {
            for (int i = 0; i < 4; ++i) {
                if (this.pieces[i].position != this.path.length - 1) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * While a roll runs, draws each die's animation frame chosen by elapsed time: rollTimer 400
     * gives step 400 / 75 = 5. Otherwise draws the final faces with state 1 for the highlighted
     * die when a move exists, 2 when none exists, and 0 for the other dice.
     */
    public final void drawRolls() {
        int i;
        int frame;

        if (this.rollTimer >= 0 && this.rollTimer <= ROLL_DURATION_MS) {
            for (i = 0; i < this.diceCount; ++i) {
                if ((frame = frameOrder[i][this.rollTimer / DICE_INTERVAL_MS]) < 0) {
                    frame = RandomSeeder.nextInt(8);
                }

                BoardRenderer.drawMovingDice(frame, this.anchorX[i], this.anchorY[i], this);
            }
        } else {
            for (i = 0; i < this.diceCount; ++i) {
                if (this.highlightedDie == i) {
                    if (this.movableCount > 0) {
                        BoardRenderer.drawReadyDice(this.anchorX[i], this.anchorY[i], this.rolls[i], 1, this);
                    } else {
                        BoardRenderer.drawReadyDice(this.anchorX[i], this.anchorY[i], this.rolls[i], 2, this);
                    }
                } else {
                    BoardRenderer.drawReadyDice(this.anchorX[i], this.anchorY[i], this.rolls[i], 0, this);
                }
            }
        }
    }

    /**
     * Draws only when no roll is animating, with the same 0, 1 or 2 state rule as drawRolls but
     * through drawDiceFace and with no face value.
     */
    public final void drawPieceRolls() {
        if (this.rollTimer < 0 || this.rollTimer > ROLL_DURATION_MS) {
            for (int i = 0; i < this.diceCount; ++i) {
                if (this.highlightedDie == i) {
                    if (this.movableCount > 0) {
                        BoardRenderer.drawDiceFace(this.anchorX[i], this.anchorY[i], 1);
                    } else {
                        BoardRenderer.drawDiceFace(this.anchorX[i], this.anchorY[i], 2);
                    }
                } else {
                    BoardRenderer.drawDiceFace(this.anchorX[i], this.anchorY[i], 0);
                }
            }
        }
    }

    /**
     * Maps each on-board piece's position through path to a tile and returns the first of this
     * board's pieces on boardIndex, or null. A moving piece counts on the tile it last reached.
     */
    public final Piece getPieceAt(int boardIndex) {
        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].position >= 0 && this.path[this.pieces[i].position] == boardIndex) {
                return this.pieces[i];
            }
        }

        return null;
    }

    /**
     * Unlike getPieceAt, counts only pieces at rest (destination equals position), so a piece
     * passing through the tile is left out.
     */
    public final int countPiecesAt(int boardIndex) {
        int count = 0;

        for (int i = 0; i < 4; ++i) {
            if (this.pieces[i].position >= 0 && this.path[this.pieces[i].position] == boardIndex
                    && this.pieces[i].destination == this.pieces[i].position) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Fills movableIndices with the pieces that canMoveBy the roll. In modes 3 and 4 it then
     * narrows the list: base pieces come first, and failing those, on a six, pieces on tiles
     * holding two pieces. Every piece's extraTurn is cleared on the way.
     */
    public final void computeMovable(int roll) {
        this.movableCount = 0;

        for (int i = 0; i < 4; ++i) {
            this.pieces[i].extraTurn = false;

            int steps = roll;
            // In mode 3, with all pieces out and a roll equal to sevenRoll, each piece moves seven
            // steps instead.
            if (Level.mode == 3 && this.allOnBoard() && roll == Level.sevenRoll) {
                steps = 7;
            }

            if (this.pieces[i].canMoveBy(steps)) {
                this.movableIndices[this.movableCount] = i;
                ++this.movableCount;
            }

            // steps is 7 only in the seven-step case, so this popup shows only then, only for a
            // board marked human, and only after some piece is found movable.
            if (steps == 7 && this.human && this.movableCount > 0) {
                RaceManager.showMessage(GameSession.texts.getText(OptionsScreen.languageId, "TID_POPUP_11"), 1000);
            }
        }

        if ((Level.mode == 4 || Level.mode == 3) && this.movableCount > 0) {
            int count = 0;

            // Pieces still waiting in the base take priority
            for (int i = 0; i < this.movableCount; ++i) {
                if (this.pieces[this.movableIndices[i]].position < 0) {
                    tempIndices[count] = this.movableIndices[i];
                    ++count;
                }
            }

            // Example: movable pieces 0, 2 and 3 with only piece 2 in base leave the list as just
            // [2].
            if (count > 0) {
                for (int j = 0; j < count; ++j) {
                    this.movableIndices[j] = tempIndices[j];
                }

                this.movableCount = count;
                return;
            } else {
                // The six rule runs only when no base piece can move; if no movable piece stands
                // on a tile with two pieces, the full list stays.
                if (roll == 6) {
                    int eligible = 0;

                    // On a six, prefer pieces standing on tiles that hold two pieces
                    for (int i = 0; i < this.movableCount; ++i) {
                        Piece piece = this.pieces[this.movableIndices[i]];
                        int tileIndex;
                        boolean isEligible = false;

                        // A piece on its path short of the goal, on a tile that holds two pieces.
                        if ((tileIndex = piece.player.path[piece.position]) >= 0
                                && piece.position < piece.player.path.length - 1) {
                            if (RaceManager.countPiecesOn(tileIndex) == 2) {
                                isEligible = true;
                            }
                        }

                        if (isEligible) {
                            tempIndices[eligible] = this.movableIndices[i];
                            ++eligible;
                        }
                    }

                    if (eligible > 0) {
                        for (int j = 0; j < eligible; ++j) {
                            this.movableIndices[j] = tempIndices[j];
                        }

                        this.movableCount = eligible;
                    }
                }
            }
        }
    }

    /**
     * Selects the first movable piece; with none movable, selectedIndex keeps its old value.
     */
    public final void selectFirst(int roll) {
        if (this.movableCount > 0) {
            this.selectedSlot = 0;
            this.selectedIndex = this.movableIndices[this.selectedSlot];
        }
    }

    /**
     * Cycles forward through the movable list; with movableCount 3, slot 2 wraps to 0.
     * movableCount must be above zero, because the modulo divides by it.
     */
    public final void selectNext() {
        ++this.selectedSlot;
        this.selectedSlot %= this.movableCount;
        this.selectedIndex = this.movableIndices[this.selectedSlot];
    }

    /**
     * Adding movableCount before the modulo keeps the slot non-negative: from slot 0 with 3
     * movable, -1 + 3 = 2.
     */
    public final void selectPrevious() {
        --this.selectedSlot;
        this.selectedSlot += this.movableCount;
        this.selectedSlot %= this.movableCount;
        this.selectedIndex = this.movableIndices[this.selectedSlot];
    }

    /**
     * Checks by reference whether the piece is in the current movable list.
     */
    public final boolean containsPiece(Piece piece) {
        for (int i = 0; i < this.movableCount; ++i) {
            if (this.pieces[this.movableIndices[i]] == piece) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares by reference with the piece at the current slot, which indexes the list from the
     * last computeMovable call.
     */
    public final boolean isSelected(Piece piece) {
        return this.selectedSlot >= 0 && this.pieces[this.movableIndices[this.selectedSlot]] == piece;
    }

    /**
     * Picks a move in this order: one reaching the last tile exactly, leaving the base on a 1 or
     * 6, landing on an occupied tile held by another player, landing on a safe tile;
     * otherwise a random movable piece.
     */
    public final void autoSelect(int roll) {
        // Clears the selection first, so with no movable piece selectedIndex stays -1.
        this.selectedIndex = -1;

        if (this.movableCount == 0) {
            return;
        }

        // Each candidate is checked against every rule before the next candidate is looked at. An
        // earlier piece matching a later rule therefore beats a later piece matching an earlier
        // rule.
        for (int i = 0; i < this.movableCount; ++i) {
            // Exact landing on the last route tile: position 50 with roll 6 on a 57-tile route,
            // since 50 + 6 = 56.
            if (this.pieces[this.movableIndices[i]].position + roll == this.path.length - 1) {
                this.selectedIndex = this.movableIndices[i];
                return;
            }

            if ((roll == 1 || roll == 6) && this.pieces[this.movableIndices[i]].position < 0) {
                this.selectedIndex = this.movableIndices[i];
                return;
            }

            // For an occupied target tile, the piece is taken when findRestingPiece returns a
            // piece that belongs to another board.
            Piece occupant;
            if (RaceManager.countPiecesOn(
                    this.path[this.pieces[this.movableIndices[i]].position + roll]) > 0) {
                if ((occupant = RaceManager.findRestingPiece(
                        this.path[this.pieces[this.movableIndices[i]].position + roll], 0)) != null
                        && occupant.player != this) {
                    this.selectedIndex = this.movableIndices[i];
                    return;
                }
            }

            if (Level.isSafe(this.path[this.pieces[this.movableIndices[i]].position + roll])) {
                this.selectedIndex = this.movableIndices[i];
                return;
            }
        }

        // With no rule matched, picks uniformly at random among the movable pieces.
        this.selectedIndex = this.movableIndices[RandomSeeder.nextInt(this.movableCount)];
    }

    /**
     * Hit-tests a 24 × 24 board-unit square around each movable piece's screen position, scaled by
     * Screen.zoom, so zoom 2 gives a 48-pixel square. The first hit in list order becomes the
     * selection.
     */
    public final boolean selectAtPoint(int px, int py) {
        for (int i = 0; i < this.movableCount; ++i) {
            Piece piece = this.pieces[this.movableIndices[i]];

            if (px >= piece.screenX - 12.0F * Screen.zoom && px <= piece.screenX + 12.0F * Screen.zoom
                    && py >= piece.screenY - 12.0F * Screen.zoom && py <= piece.screenY + 12.0F * Screen.zoom) {
                this.selectedIndex = this.movableIndices[i];
                return true;
            }
        }

        return false;
    }

    /**
     * Hit box of 60 × 40 board units around the dice centre, scaled by the current zoom; the
     * centre itself is updated only when configure runs again.
     */
    public final boolean isInRollArea(int px, int py) {
        if (px >= this.centerX - 30.0F * Screen.zoom && px <= this.centerX + 30.0F * Screen.zoom
                && py >= this.centerY - 20.0F * Screen.zoom && py <= this.centerY + 20.0F * Screen.zoom) {
            return true;
        }

        return false;
    }

    /**
     * Averages per-piece progress: 100 for a finished piece, otherwise position / (path.length -
     * 1) × 100, with base and the first tile giving 0. On a 57-tile route with one piece at 28 and
     * the rest at 0: 100 × 28 / 56 = 50, then 50 / 4 = 12.5, returned as 12.
     */
    public final int getProgressPercent() {
        float progress = 0.0F;

        for (int i = 0; i < 4; ++i) {
            boolean finished;

            if (Level.mode == 4) {
                finished = this.pieces[i].position >= this.path.length - 4;
            } else {
                finished = this.pieces[i].position == this.path.length - 1;
            }

            if (finished) {
                progress += 100.0F;
            } else if (this.pieces[i].position > 0) {
                progress += 100.0F * ((float) this.pieces[i].position / (this.path.length - 1));
            }
        }

        float average = progress / 4.0F;
        // Small nonzero progress is raised to 1, so it never reads as 0 after a piece has moved.
        // One piece at position 1 of 57 gives 1.79 / 4 = 0.45, shown as 1.
        if (average > 0.0F && average < 1.0F) {
            average = 1.0F;
        }

        return (int) average;
    }

    /**
     * Stores the finishing place that RaceManager gives; it is reset to 1000 on configure.
     */
    public final void setPlace(int place) {
        this.place = place;
    }

    /**
     * Returns 1000 until setPlace stores another place.
     */
    public final int getPlace() {
        return this.place;
    }
}
