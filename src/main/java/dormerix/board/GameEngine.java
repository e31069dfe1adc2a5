/*
 * Runs the game screen by handing its work to RaceManager. initialize loads the saved career,
 * seeds the random generator and refreshes the layout. startLoading reloads the board sprites and
 * resets the step counter. Repeated loadNext calls advance that counter and update the layout on
 * the third call. finishLoading installs an InfoBoxScreen and starts the round, after which
 * onTick, render and onMessage pass each frame and input along.
 */
package dormerix.board;

import dormerix.app.ErrorLog;
import dormerix.engine.GameSession;
import dormerix.core.InputEvent;
import dormerix.core.RandomSeeder;
import dormerix.core.Screen;
import dormerix.graphics.SpriteCache;
import dormerix.menus.InfoBoxScreen;

import java.io.DataInputStream;

/**
 * Game screen that loads in steps; startLoading resets the step counter and loadNext moves it
 * forward by one per call.
 */
public final class GameEngine extends Screen {

	private DataInputStream inputStream = null;

	// Current step of the stepwise loading
	private int loadStep = 0;
	
	public final int initialize()
	{
		SaveManager.init();
	
		SaveManager.loadCareer();

		// Seed the random generator
		RandomSeeder.init();
		// The cast binds before %, so the time is cut to an int first and the seed falls between
		// -999 and 999.
		RandomSeeder.setSeed((int) System.currentTimeMillis() % 1000);

		return RaceManager.refreshLayout();
	}
	
	public final int startLoading()
	{
		SpriteCache.unloadAll();
		BoardRenderer.loadImages();

		inputStream = null;
		loadStep = 0;

		return 1;
	}
	
	/**
	 * Returns 0 only if a step throws, otherwise 1. Once loadStep reaches 4, further calls change
	 * nothing.
	 */
	public final int loadNext(String fileName)
	{
		try {
			if(loadStep == 0)
			{
				loadStep = 1;
			}

			else if(loadStep == 1)
			{
				loadStep = 2;
			}

			// Finish up the loading
			else if(loadStep == 2)
			{
				RaceManager.updateLayout();
				
				loadStep = 3;

				System.out.println("Load1 " + fileName + " ok...");

			}
			else if(loadStep == 3)
			{
				loadStep = 4;

			}

		} catch(Exception e) {
			ErrorLog.log(16, "Engine loading error!!!");
			System.out.println("stepLoading ERROR !!!!!!!");
			return 0;
		}

		return 1;
	}
	
	// Show the game screen and start the round
public final int finishLoading(String fileName)
{

	dormerix.ui.Screen.setCurrent(RaceManager.gameScreen = new InfoBoxScreen());
	GameSession.state = 4;                

	GameSession.resetState();

	RaceManager.startRound();

	System.out.println("EndLoading " + fileName + " ok...");

	return 1;
}

	public final void onTick(long elapsed) {

		RaceManager.update((int) elapsed);

	}

	 public final void render() {

		 try {
				RaceManager.render();

			} catch(Exception e) {
				System.out.println("run: Exception on drawGamePlay ! " + e.getMessage());
			}
	}

	public final void onMessage(InputEvent msg) {

		try {
			if (msg.type == 1) 
			{
				// A pending move takes the press and returns, so the release handler runs only
				// when no move is pending.
				if (RaceManager.isMovePending())  {

					RaceManager.handlePress(msg.x, msg.y);
					return;
				} 
				else if (RaceManager.isAwaitingInput())	
				{
					RaceManager.handleRelease(msg.x, msg.y);
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	
	
	
} /* class Engine */
