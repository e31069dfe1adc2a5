package dormerix.board;

/**
 * Per-game counters; extraTurns starts at 0 by its initializer, the rest in the constructor.
 */
final class MoveCounters {

	int rollCount;
	int captureCount;
	int turnCount;
	int extraTurns = 0;
  	int stepCount;

	public MoveCounters() {
		captureCount = 0;
		turnCount = 0;
		rollCount = 0;
		stepCount = 0;
	}
}
