package dormerix.board;

/**
 * Static level state; each loadLevel call overwrites the shared fields, so only one level is
 * active at a time.
 */
public final class Level {
    public static int gridWidth = 15;
    public static int gridHeight = 15;
    public static float offsetX = 15.0F;
    public static float offsetY = 175.0F;
    public static float cellWidth = 30.0F;
    public static float cellHeight = 30.0F;
    public static int tileA = 1;
    public static int tileB = 6;
    public static int tileC = 6;
    public static int tileD = 6;
    public static int maxLevels = 20;
    public static int maxLevelsMoves = 10;
    public static int mode = 2;
    private static int[][] grid;
    static MoveCounters[] cells;

    public static void loadLevel1() {
        mode = 2;
        gridWidth = 15;
        gridHeight = 15;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cellWidth = 30.0F;
        cellHeight = 30.0F;
        // Grid is indexed [x][y]; a value of 1 marks an occupied cell.
        grid = new int[gridWidth][gridHeight];
        grid[1][6] = 1;
        grid[2][8] = 1;
        grid[8][1] = 1;
        grid[6][2] = 1;
        grid[12][6] = 1;
        grid[13][8] = 1;
        grid[6][13] = 1;
        grid[8][12] = 1;
        tileA = 1;
        tileB = 6;
        tileC = 6;
    }

    public static void loadLevel2() {
        mode = 1;
        gridWidth = 15;
        gridHeight = 15;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cellWidth = 30.0F;
        cellHeight = 30.0F;
        grid = new int[gridWidth][gridHeight];
        tileA = 6;
        tileB = 6;
        tileC = 6;
    }

    public static void loadLevel3() {
        mode = 4;
        gridWidth = 11;
        gridHeight = 11;
        offsetX = 42.1875F;
        offsetY = 205.0F;
        cellWidth = 35.625F;
        cellHeight = 35.625F;
        grid = new int[gridWidth][gridHeight];
        tileA = 6;
        tileB = 6;
        tileC = 6;
    }

    /**
     * Mode 3 uses the 100-entry cells array instead of grid, and leaves grid size and cell size
     * from the previous level.
     */
    public static void loadLevel4() {
        mode = 3;
        offsetX = 15.0F;
        offsetY = 175.0F;
        cells = new MoveCounters[100];

        int index;
        for(index = 0; index < 100; ++index) {
            cells[index] = new MoveCounters();
        }

        for(index = 21; index <= 28; ++index) {
            // Example: index 21 gives 11 and index 28 gives 11 + 7 * 21 = 158, shared by cells 20
            // and 39 cells apart.
            cells[index].rollCount = cells[index].turnCount = cells[index + 20].rollCount = cells[index + 20].turnCount = cells[index + 39].rollCount = cells[index + 39].turnCount = 11 + (index - 21) * 21;
        }

        for(index = 0; index < 2; ++index) {
            cells[index + 0].turnCount = cells[index + 3].turnCount = cells[index + 6].turnCount = cells[index + 9].turnCount = cells[index + 12].turnCount = cells[index + 15].turnCount = cells[index + 18].turnCount = cells[index + 29].turnCount = cells[index + 68].turnCount = cells[index + 79].turnCount = cells[index + 82].turnCount = cells[index + 85].turnCount = cells[index + 88].turnCount = cells[index + 91].turnCount = cells[index + 94].turnCount = cells[index + 97].turnCount = 164 + index * 52;
            cells[index + 0].rollCount = cells[index + 3].rollCount = cells[index + 6].rollCount = cells[index + 9].rollCount = cells[index + 12].rollCount = cells[index + 15].rollCount = cells[index + 18].rollCount = cells[index + 29].rollCount = cells[index + 68].rollCount = cells[index + 79].rollCount = cells[index + 82].rollCount = cells[index + 85].rollCount = cells[index + 88].rollCount = cells[index + 91].rollCount = cells[index + 94].rollCount = cells[index + 97].rollCount = 184 + index * 52;
        }

        cells[2].turnCount = cells[5].turnCount = cells[8].turnCount = cells[11].turnCount = cells[14].turnCount = cells[17].turnCount = cells[20].turnCount = cells[31].turnCount = cells[70].turnCount = cells[81].turnCount = cells[84].turnCount = cells[87].turnCount = cells[90].turnCount = cells[93].turnCount = cells[96].turnCount = cells[99].turnCount = 288;
        cells[2].rollCount = cells[5].rollCount = cells[8].rollCount = cells[11].rollCount = cells[14].rollCount = cells[17].rollCount = cells[20].rollCount = cells[31].rollCount = cells[70].rollCount = cells[81].rollCount = cells[84].rollCount = cells[87].rollCount = cells[90].rollCount = cells[93].rollCount = cells[96].rollCount = cells[99].rollCount = 268;

        for(index = 32; index <= 39; ++index) {
            cells[index].rollCount = cells[index].turnCount = cells[index + 19].rollCount = cells[index + 19].turnCount = cells[index + 39].rollCount = cells[index + 39].turnCount = 296 + (index - 32) * 21;
        }

        for(index = 0; index <= 18; index += 3) {
            // Groups of three cells share a value: cells 0 to 2 get 11, cells 18 to 20 get 11 + 6
            // * 21 = 137.
            cells[index].captureCount = cells[index].extraTurns = cells[index + 1].captureCount = cells[index + 1].extraTurns = cells[index + 2].captureCount = cells[index + 2].extraTurns = 11 + index / 3 * 21;
        }

        cells[29].captureCount = cells[29].extraTurns = cells[30].captureCount = cells[30].extraTurns = cells[31].captureCount = cells[31].extraTurns = 158;

        for(index = 21; index <= 28; ++index) {
            cells[index].captureCount = 182;
            cells[index].extraTurns = 162;
        }

        for(index = 32; index <= 39; ++index) {
            cells[index].captureCount = 182;
            cells[index].extraTurns = 162;
        }

        for(index = 41; index <= 48; ++index) {
            cells[index].captureCount = 216;
            cells[index].extraTurns = 236;
        }

        for(index = 51; index <= 58; ++index) {
            cells[index].captureCount = 216;
            cells[index].extraTurns = 236;
        }

        for(index = 60; index <= 67; ++index) {
            cells[index].captureCount = 269;
            cells[index].extraTurns = 289;
        }

        for(index = 71; index <= 78; ++index) {
            cells[index].captureCount = 269;
            cells[index].extraTurns = 289;
        }

        cells[68].captureCount = cells[68].extraTurns = cells[69].captureCount = cells[69].extraTurns = cells[70].captureCount = cells[70].extraTurns = 295;

        for(index = 79; index <= 97; index += 3) {
            cells[index].captureCount = cells[index].extraTurns = cells[index + 1].captureCount = cells[index + 1].extraTurns = cells[index + 2].captureCount = cells[index + 2].extraTurns = 316 + (index - 79) / 3 * 21;
        }

        cells[49].rollCount = cells[49].turnCount = 185;
        cells[49].captureCount = cells[49].extraTurns = 225;
        cells[50].rollCount = cells[50].turnCount = 268;
        cells[50].captureCount = cells[50].extraTurns = 225;
        cells[40].rollCount = cells[40].turnCount = 225;
        cells[40].captureCount = cells[40].extraTurns = 184;
        cells[59].rollCount = cells[59].turnCount = 225;
        cells[59].captureCount = cells[59].extraTurns = 266;
        // stepCount 1 marks the cells isOccupied reports as occupied in mode 3.
        cells[1].stepCount = cells[12].stepCount = cells[14].stepCount = cells[25].stepCount = cells[35].stepCount = cells[41].stepCount = cells[58].stepCount = cells[64].stepCount = cells[74].stepCount = cells[85].stepCount = cells[87].stepCount = cells[98].stepCount = 1;
        tileA = 5;
        tileB = 5;
        tileC = 6;
        tileD = 6;
    }

    /**
     * In mode 3 the index goes into cells; otherwise it is split row-major, x = index % gridWidth
     * and y = index / gridWidth.
     */
    public static boolean isOccupied(int cellIndex) {
        if(mode == 3) {
            if(cells[cellIndex].stepCount == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return grid[cellIndex % gridWidth][cellIndex / gridWidth] == 1;
        }
    }
}
