package dormerix.engine;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import dormerix.system.OptionsScreen;

/**
 * Plays the game's MIDI music in a loop through the phone's media player.
 */
public final class SoundPlayer {
    public static final String MENU_MUSIC = "/mainmenu.mid";
    private Player player = null;
    private boolean playing = false;

    /**
     * Replaces the current track; a player that cannot be had is reported and leaves no track.
     */
    public void play(String path) {
        // The old player is closed first, so at most one track is open.
        close();
        // Set even when the player cannot be made, so playMusic does not try again until stop or
        // pause.
        playing = true;
        try {
            // A missing resource gives a null stream, which createPlayer rejects; the catch
            // reports it.
            InputStream input = getClass().getResourceAsStream(path);
            player = Manager.createPlayer(input, "audio/midi");
            // -1 loops the track without end.
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            System.out.println("Music " + path + " not played: " + e);
        }
    }

    public void stop() {
        close();
        playing = false;
    }

    public void pause() {
        // Keeps the player, so resume continues the same track; errors from the player are
        // ignored.
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
        playing = false;
    }

    public void resume() {
        // With no player nothing happens and playing stays false.
        try {
            if (player != null) {
                player.start();
                playing = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Whether music was started and not paused or stopped since.
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Starts the menu music while sound is on, unless it is already playing.
     */
    public void playMusic() {
        if (OptionsScreen.soundOn && !playing) {
            play(MENU_MUSIC);
        }
    }

    public void enable() {
        // Starts the menu music whatever the sound option, restarting the track if it is already
        // playing.
        play(MENU_MUSIC);
    }

    public void disable() {
        stop();
    }

    /**
     * Leaves playing as it is; the callers set it.
     */
    private void close() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
