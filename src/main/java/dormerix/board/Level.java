/*
 * Holds the one active board layout in static fields. Each load method rewrites the shared
 * geometry, mode and dice rules, and isSafe then answers from whichever layout was loaded last.
 * Modes 1, 2 and 4 use a square int grid of safe flags, while mode 3 uses a 100-entry cell array
 * that gives each cell two pixel positions and a safe flag. A load method must run before isSafe,
 * since grid and cells start as null. The loaders set only some fields: sevenRoll is set only by
 * the mode 3 loader, and captureSteps and finishSteps are never set by any of them.
 */
package dormerix.board;

/**
 * Static level state; each board's load call overwrites the shared fields, so only one level is
 * active at a time.
 */
public final class Level {
    public static int gridWidth = 15;
    public static int gridHeight = 15;
    public static float offsetX = 15.0F;
    public static float offsetY = 175.0F;
    public static float cellWidth = 30.0F;
    public static float cellHeight = 30.0F;
    public static int startRoll = 1;
    public static int altStartRoll = 6;
    public static int bonusRoll = 6;
    public static int sevenRoll = 6;
    public static int captureSteps = 20;
    public static int finishSteps = 10;
    /**
     * mode decides which structure isSafe reads: 3 reads cells, and any other value reads grid.
     */
    public static int mode = 2;
    private static int[][] grid;
    /**
     * Only loadSpanishBoard fills this array; the other loaders leave it as it was, and isSafe
     * ignores it outside mode 3.
     */
    static MoveCounters[] cells;

    /**
     * Mode 2 marks eight safe cells. isSafe maps a linear index back onto this grid: index 91
     * gives x = 91 % 15 = 1 and y = 91 / 15 = 6, which is one of the marked cells.
     */
    public static void loadIndianBoard() {
        mode = 2;
        gridWidth = 15;
        gridHeight = 15;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cellWidth = 30.0F;
        cellHeight = 30.0F;
        // Grid is indexed [x][y]; a value of 1 marks a safe cell.
        grid = new int[gridWidth][gridHeight];
        grid[1][6] = 1;
        grid[2][8] = 1;
        grid[8][1] = 1;
        grid[6][2] = 1;
        grid[12][6] = 1;
        grid[13][8] = 1;
        grid[6][13] = 1;
        grid[8][12] = 1;
        startRoll = 1;
        altStartRoll = 6;
        bonusRoll = 6;
    }

    /**
     * Mode 1 leaves the new grid filled with Java's default zeros, so isSafe reports no cell as
     * safe.
     */
    public static void loadClassicBoard() {
        mode = 1;
        gridWidth = 15;
        gridHeight = 15;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cellWidth = 30.0F;
        cellHeight = 30.0F;
        grid = new int[gridWidth][gridHeight];
        startRoll = 6;
        altStartRoll = 6;
        bonusRoll = 6;
    }

    /**
     * Mode 4 uses an 11 by 11 grid with larger cells and, like mode 1, marks no safe cells; isSafe
     * therefore divides the index by 11 in this mode.
     */
    public static void loadGermanBoard() {
        mode = 4;
        gridWidth = 11;
        gridHeight = 11;
        offsetX = 42.1875F;
        offsetY = 205.0F;
        cellWidth = 35.625F;
        cellHeight = 35.625F;
        grid = new int[gridWidth][gridHeight];
        startRoll = 6;
        altStartRoll = 6;
        bonusRoll = 6;
    }

    /**
     * Mode 3 leaves gridWidth, gridHeight and the cell size untouched and builds cells instead of
     * grid. Each cell gets a primary position (x, y) and an alternate position (altX, altY) in
     * pixels.
     */
    public static void loadSpanishBoard() {
        mode = 3;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cells = new MoveCounters[100];

        int index;
        for(index = 0; index < 100; ++index) {
            cells[index] = new MoveCounters();
        }

        // Three bands of eight cells (21 to 28, 41 to 48 and 60 to 67) share columns spaced 21
        // apart: index 21 gives x 11, and index 28 gives 11 + 7 * 21 = 158.
        for(index = 21; index <= 28; ++index) {
            cells[index].x = cells[index].altX = cells[index + 20].x = cells[index + 20].altX = cells[index + 39].x = cells[index + 39].altX = 11 + (index - 21) * 21;
        }

        // Sixteen cells share each of these two columns. Index 0 sets altX 164 and x 184; index 1
        // sets altX 216 and x 236.
        for(index = 0; index < 2; ++index) {
            cells[index + 0].altX = cells[index + 3].altX = cells[index + 6].altX = cells[index + 9].altX = cells[index + 12].altX = cells[index + 15].altX = cells[index + 18].altX = cells[index + 29].altX = cells[index + 68].altX = cells[index + 79].altX = cells[index + 82].altX = cells[index + 85].altX = cells[index + 88].altX = cells[index + 91].altX = cells[index + 94].altX = cells[index + 97].altX = 164 + index * 52;
            cells[index + 0].x = cells[index + 3].x = cells[index + 6].x = cells[index + 9].x = cells[index + 12].x = cells[index + 15].x = cells[index + 18].x = cells[index + 29].x = cells[index + 68].x = cells[index + 79].x = cells[index + 82].x = cells[index + 85].x = cells[index + 88].x = cells[index + 91].x = cells[index + 94].x = cells[index + 97].x = 184 + index * 52;
        }

        // The third column of the same sixteen cells, with x placed 20 pixels left of altX.
        cells[2].altX = cells[5].altX = cells[8].altX = cells[11].altX = cells[14].altX = cells[17].altX = cells[20].altX = cells[31].altX = cells[70].altX = cells[81].altX = cells[84].altX = cells[87].altX = cells[90].altX = cells[93].altX = cells[96].altX = cells[99].altX = 288;
        cells[2].x = cells[5].x = cells[8].x = cells[11].x = cells[14].x = cells[17].x = cells[20].x = cells[31].x = cells[70].x = cells[81].x = cells[84].x = cells[87].x = cells[90].x = cells[93].x = cells[96].x = cells[99].x = 268;

        // Mirrors the left bands: cells 32 to 39, 51 to 58 and 71 to 78 get x from 296 up to 296 +
        // 7 * 21 = 443.
        for(index = 32; index <= 39; ++index) {
            cells[index].x = cells[index].altX = cells[index + 19].x = cells[index + 19].altX = cells[index + 39].x = cells[index + 39].altX = 296 + (index - 32) * 21;
        }

        // Builds the top seven rows, three cells each, one row per step of 3: index 0 gives y 11,
        // and index 18 gives 11 + 6 * 21 = 137.
        for(index = 0; index <= 18; index += 3) {
            cells[index].y = cells[index].altY = cells[index + 1].y = cells[index + 1].altY = cells[index + 2].y = cells[index + 2].altY = 11 + index / 3 * 21;
        }

        cells[29].y = cells[29].altY = cells[30].y = cells[30].altY = cells[31].y = cells[31].altY = 158;

        // In the horizontal bands x equals altX, and only the y values differ, by 20 pixels.
        for(index = 21; index <= 28; ++index) {
            cells[index].y = 182;
            cells[index].altY = 162;
        }

        for(index = 32; index <= 39; ++index) {
            cells[index].y = 182;
            cells[index].altY = 162;
        }

        for(index = 41; index <= 48; ++index) {
            cells[index].y = 216;
            cells[index].altY = 236;
        }

        for(index = 51; index <= 58; ++index) {
            cells[index].y = 216;
            cells[index].altY = 236;
        }

        for(index = 60; index <= 67; ++index) {
            cells[index].y = 269;
            cells[index].altY = 289;
        }

        for(index = 71; index <= 78; ++index) {
            cells[index].y = 269;
            cells[index].altY = 289;
        }

        cells[68].y = cells[68].altY = cells[69].y = cells[69].altY = cells[70].y = cells[70].altY = 295;

        // Builds the bottom seven rows: index 79 gives y 316, and index 97 gives 316 + 6 * 21 =
        // 442.
        for(index = 79; index <= 97; index += 3) {
            cells[index].y = cells[index].altY = cells[index + 1].y = cells[index + 1].altY = cells[index + 2].y = cells[index + 2].altY = 316 + (index - 79) / 3 * 21;
        }

        // Cells 40, 49, 50 and 59 sit at fixed points around (225, 225), and their primary and
        // alternate positions are the same.
        cells[49].x = cells[49].altX = 185;
        cells[49].y = cells[49].altY = 225;
        cells[50].x = cells[50].altX = 268;
        cells[50].y = cells[50].altY = 225;
        cells[40].x = cells[40].altX = 225;
        cells[40].y = cells[40].altY = 184;
        cells[59].x = cells[59].altX = 225;
        cells[59].y = cells[59].altY = 266;
        // safe 1 marks the cells isSafe reports as safe in mode 3.
        cells[1].safe = cells[12].safe = cells[14].safe = cells[25].safe = cells[35].safe = cells[41].safe = cells[58].safe = cells[64].safe = cells[74].safe = cells[85].safe = cells[87].safe = cells[98].safe = 1;
        // This is the only loader that sets startRoll and altStartRoll to 5, and the only one that
        // sets sevenRoll.
        startRoll = 5;
        altStartRoll = 5;
        bonusRoll = 6;
        sevenRoll = 6;
    }

    /**
     * Returns true when the cell at the linear index is marked safe in the active layout. The
     * index must lie in 0 to 99 in mode 3 and inside the grid otherwise, or the array access
     * throws.
     */
    public static boolean isSafe(int cellIndex) {
        if(mode == 3) {
            if(cells[cellIndex].safe == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return grid[cellIndex % gridWidth][cellIndex / gridWidth] == 1;
        }
    }
}
