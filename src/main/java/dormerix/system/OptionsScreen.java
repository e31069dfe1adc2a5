/*
 * Builds the options menu with a sound toggle at index 0 and a credits link at index 1, rebuilding
 * it through refreshMenu after each change and reloading the texts when languageId no longer
 * matches what TextLoader has loaded. Choosing an item, pressing up or releasing a button all end
 * in selectItem, while the down key opens PauseMenu unless the session state is 3, in which case
 * it opens MainMenu. loadConfig and saveConfig keep settings in the "Configuration" record as two
 * booleans, an int, a UTF string and two ints, read back by position alone, so both methods must
 * keep the same order.
 */
package dormerix.system;

import dormerix.engine.GameSession;
import dormerix.core.TextLoader;
import dormerix.menus.BaseMenu;
import dormerix.menus.CreditsMenu;
import dormerix.menus.MainMenu;
import dormerix.menus.PauseMenu;
import dormerix.ui.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Options screen
 */
public final class OptionsScreen extends BaseMenu
{
    /**
     * Language texts
     */
    private static String[] languageTexts =
    {
            "TID_LANGUAGE_ENGLISH", "TID_LANGUAGE_GERMAN",
            "TID_LANGUAGE_SPANISH", "TID_LANGUAGE_ITALIAN", "TID_LANGUAGE_FRENCH",
            "TID_LANGUAGE_PORTUGUESE", "TID_LANGUAGE_BRASIL",
    };

    /**
     * OptionsScreen constructor.
     */
    public OptionsScreen()
    {
        GameSession.texts.getText(languageId, "TID_MAIN_MENU_OPTIONS");
        refreshMenu();
        setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected,
                ImageBank.sbBack, ImageBank.sbBackSelected);
    }

    public static void reset2()
    {

    }

    /**
     * Load configuration.
     *
     * @return true when the configuration was read without error
     */
    public static boolean loadConfig()
    {
        RecordStore configuration = RecordStore.open("Configuration");

        try
        {
            DataInputStream dataInput = configuration.openInputStream();

            // An empty record, as on a first run, leaves every field at its default and still
            // returns true.
            if (dataInput != null)
                if (dataInput.available() > 0)
                {
                    // The first stored boolean, written from soundOn, is read only to advance the
                    // stream, so soundOn keeps its in-memory value.
                    dataInput.readBoolean();
                    hintsOn = dataInput.readBoolean();
                    Preferences.difficulty = dataInput.readInt();
                    profileName = dataInput.readUTF();
                    GameSession.lastScore = dataInput.readInt();
                    GameSession.lastTime = dataInput.readInt();
                }

            configuration.close();
            return true;
        }
        catch (Exception e)
        {
            // Any read failure, including a record shorter than the six fields, makes loadConfig
            // return false.
            return false;
        }
    }

    /**
     * Save configuration.
     */
    public static void saveConfig()
    {
        RecordStore configuration = RecordStore.openWrite("Configuration");

        try
        {
            DataOutputStream dataOutput = configuration.openOutputStream();
            // Written in exactly the order loadConfig reads back.
            dataOutput.writeBoolean(soundOn);
            dataOutput.writeBoolean(hintsOn);
            dataOutput.writeInt(Preferences.difficulty);
            dataOutput.writeUTF(profileName);
            dataOutput.writeInt(GameSession.lastScore);
            dataOutput.writeInt(GameSession.lastTime);
            configuration.close();
        }
        catch (IOException e)
        {
        }
    }

    private void refreshMenu()
    {
        clearItems();

        // Reload the texts when the selected language differs from the loaded one.
        if (languageId != TextLoader.loadedId)
        {
            GameSession.texts = TextLoader.load("/gameTexts.EEE", languageId);
            GameSession.texts.getText(languageId, "TID_SETTINGS");

            // After a language switch the soft keys are set again, once the new texts are loaded.
            setSoftKeys(ImageBank.sbOk, ImageBank.sbOkSelected,
                    ImageBank.sbBack, ImageBank.sbBackSelected);
        }

        // The sound label follows whether the player is playing right now, not the soundOn flag.
        if (GameSession.soundPlayer.isPlaying())
            addItem(GameSession.texts.getText(languageId, "TID_OPTIONS_SOUND_ON"));
        else
            addItem(GameSession.texts.getText(languageId, "TID_OPTIONS_SOUND_OFF"));

        addLinkItem(GameSession.texts.getText(languageId, "TID_CREDITS"));
    }

    public final void selectItem(int itemId)
    {
        // Toggling from on to off stops and then pauses the player; from off to on it resumes and,
        // when hasMusic() is true, plays /mainmenu.mid.
        if (itemId == 0)
        {
            if (soundOn)
                GameSession.soundPlayer.stop();

            soundOn = !soundOn;

            if (soundOn)
                GameSession.soundPlayer.resume();
            else
                GameSession.soundPlayer.pause();

            if (soundOn)
            {
                if (GameSession.hasMusic())
                {
                    if (GameSession.hasMusic())
                        GameSession.soundPlayer.play("/mainmenu.mid");
                    else
                        GameSession.soundPlayer.play("/galaxy_3.mid");
                }
            }
        }
        else
        {
            // creditsIndex is 1, the credits link added after the sound item; it opens the
            // credits menu instead of refreshing.
            if (itemId == creditsIndex)
            {
                Screen.setCurrent(new CreditsMenu());
                return;
            }
        }

        // Every path except credits rebuilds the menu so the sound label reflects the new state.
        refreshMenu();
    }

    public final boolean onDown()
    {
        if (GameSession.state != 3)
        {
            Screen.setCurrent(new PauseMenu());
        }
        else
        {
            Screen.setCurrent(new MainMenu());
        }
        return true;
    }

    public final boolean onUp()
    {
        // Up acts on the highlighted item, the same as choosing it.
        selectItem(selectedIndex);
        return true;
    }

    public final boolean handleButton(int buttonId, boolean pressed)
    {
        // Presses go to the base menu; on release, id 1000 toggles sound and 1001 opens credits.
        if (pressed)
            return super.handleButton(buttonId, pressed);
        else
        {
            // Released buttons are mapped to items by subtracting 1000; other ids give indices
            // that select nothing.
            selectItem(buttonId - 1000);
            return true;
        }
    }

    /**
     * Menu index of the credits entry
     */
    private static int creditsIndex = 1;
    /**
     * Flipped by item 0 and written first by saveConfig.
     */
    public static boolean soundOn = false;
    private static boolean hintsOn = false;
    /**
     * Compared with TextLoader.loadedId in refreshMenu to decide whether the texts must be
     * reloaded.
     */
    public static int languageId = 0;
    private static int languageCode = 0;
    /**
     * Starts as an empty string so saveConfig has a non-null value for writeUTF before any load.
     */
    private static String profileName = new String();
}
