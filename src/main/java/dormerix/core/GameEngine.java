package dormerix.core;

import dormerix.engine.GameSession;
import dormerix.system.GameScreen;

/**
 * The canvas the application shows; it turns keys and pointer releases into queued events.
 */
public class GameEngine extends GameScreen {

    /**
     * Only queues the key; the session handles it at the start of its next update.
     */
    protected void keyPressed(int keyCode) {
        GameSession.events.addElement(new Event(toEventCode(keyCode), false, false));
    }

    protected void keyRepeated(int keyCode) {
        GameSession.events.addElement(new Event(toEventCode(keyCode), false, true));
    }

    protected void keyReleased(int keyCode) {
        GameSession.events.addElement(new Event(toEventCode(keyCode), true, false));
    }

    /**
     * Presses and drags are not queued, only releases, and only while the session takes pointer
     * events.
     */
    protected void pointerReleased(int x, int y) {
        if (GameSession.pointerEvents) {
            GameSession.events.addElement(new InputEvent(1, x, y));
        }
    }

    /**
     * The game action of the key where it has one, so arrows and fire read the same on every
     * phone; other keys keep their code.
     */
    private int toEventCode(int keyCode) {
        // 0 is what getGameAction gives for a key with no action, so it also stands for a failed
        // lookup.
        int action = 0;
        // getGameAction throws IllegalArgumentException for an invalid key code; such a code
        // passes through unchanged.
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        return action != 0 ? action : keyCode;
    }
}
