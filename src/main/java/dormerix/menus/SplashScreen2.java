/*
 * Shows one logo centred on a filled background. It moves on after more than 3000 ms, on any
 * unconsumed key event, or on a pointer event of type 1. Each of these paths advances
 * currentIndex. Once the index passes the last logo, the screen marks itself finished, unloads the
 * logo sprite, clears the current screen and calls GameSession.showMainScreen.
 */
package dormerix.menus;

import dormerix.core.Event;
import dormerix.engine.GameSession;
import dormerix.core.InputEvent;
import dormerix.graphics.Painter;
import dormerix.graphics.Sprite;
import dormerix.graphics.SpriteCache;
import dormerix.ui.Screen;

public final class SplashScreen2 extends Screen {
	private Sprite[] logoImages = new Sprite[1];
	/**
	 * One background colour per logo, indexed in parallel with logoImages.
	 */
	private int[] logoColors = { -1 };
	private int elapsedTime = 0;
	private int currentIndex;
	@Override
	public final void update() {
	}

	@Override
	public final void onAfterDraw() {
	}

	public SplashScreen2() {
		logoImages[0] = SpriteCache.load("/logo_baltoro.png");
		elapsedTime = 0;
		currentIndex = 0;
	}

	@Override
	public final void draw() {
		Painter.setColor(logoColors[currentIndex]);
		Painter.fillRect(0, 0, GameSession.screenWidth, GameSession.screenHeight);
		// If the logo failed to load, only the background fill is drawn.
		if (logoImages[currentIndex] != null) {
			Painter.drawSprite(logoImages[currentIndex], GameSession.screenWidth / 2, GameSession.screenHeight / 2, 3);
		}
	}

	@Override
	public final boolean handleKeyEvent(Event event) {
		if (event.consumed) {
			return true;
		}
		// The timer is reset so that the next logo, if any, gets its full display time.
		elapsedTime = 0;
		currentIndex++;
		if (currentIndex >= logoImages.length) {
			finished = true;
			if (logoImages[0] != null) {
				SpriteCache.unload(logoImages[0]);
			}
			Screen.setCurrent(null);
			GameSession.showMainScreen();
		}
		return true;
	}

	@Override
	public final boolean handlePointerEvent(InputEvent event) {
		if (event.type == 1) {
			elapsedTime = 0;
			currentIndex++;
			if (currentIndex >= logoImages.length) {
				finished = true;
				if (logoImages[0] != null) {
					SpriteCache.unload(logoImages[0]);
				}
				Screen.setCurrent(null);
				GameSession.showMainScreen();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void advanceTime(int elapsedTime) {
		this.elapsedTime += elapsedTime;
		// Frame times add up here; with 1000 ms frames the total is 4000 on the fourth call, which
		// passes the 3000 threshold and moves to the next logo.
		if (this.elapsedTime > 3000) {
			this.elapsedTime = 0;
			this.currentIndex += 1;
			if (this.currentIndex >= logoImages.length) {
				finished = true;
				if (logoImages[0] != null) {
					SpriteCache.unload(logoImages[0]);
				}
				Screen.setCurrent(null);
				GameSession.showMainScreen();
			}
		}
	}
}
