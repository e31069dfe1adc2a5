package dormerix.board;

/**
 * One cell of the mode 3 board: the main spot for a piece (x, y), the second spot (altX, altY),
 * and safe 1 for a safe cell.
 */
final class MoveCounters {

	int x;
	int y;
	int altX;
	int altY = 0;
  	int safe;

	public MoveCounters() {
		y = 0;
		altX = 0;
		x = 0;
		safe = 0;
	}
}
