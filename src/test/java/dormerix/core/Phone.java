package dormerix.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;


import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import dormerix.engine.GameSession;
import dormerix.graphics.Painter;
import dormerix.system.Application;
import dormerix.system.GameScreen;
import dormerix.ui.Screen;

/**
 * Test helper: a headless MicroEmulator phone with a 240x400 screen and an in-memory record
 * store, the game's MIDlet on it, and keys pressed through the game's canvas.
 */
public final class Phone {
    /**
     * Negative key codes as handed to the canvas's keyPressed and keyReleased.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static boolean booted = false;

    public static void boot() {
        // The emulator is set up once per JVM; every later call, one per test setup, returns at
        // once.
        if (booted) {
            return;
        }
        booted = true;
        EmulatorContext context = new EmulatorContext() {
            private DisplayComponent displayComponent = new NoUiDisplayComponent();
            private InputMethod inputMethod = new J2SEInputMethod();
            private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // Resources are read from the test class path.
            public InputStream getResourceAsStream(String name) { return Phone.class.getResourceAsStream(name); }
            // Platform requests are refused, so nothing outside the test is opened.
            public boolean platformRequest(String url) { return false; }
        };
        // The in-memory record store keeps saved settings off disk; the display is 240 by 400.
        new Common(context).initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--resizableDevice", "240", "400" })),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    }

    /**
     * The MIDlet set up as startApp sets it up, without its update thread: the test runs the
     * updates.
     */
    public static Application start() {
        boot();
        Application application = new Application();
        // Application.game is read right after the MIDlet is constructed.
        GameScreen canvas = Application.game;
        GameSession.screenWidth = canvas.getScreenWidth();
        GameSession.screenHeight = canvas.getScreenHeight();
        // Painter needs the canvas graphics before the session starts drawing.
        Painter.setGraphics(canvas.getCanvasGraphics());
        GameSession.start();
        return application;
    }

    /**
     * Presses and releases a key on the canvas, then runs one update.
     */
    public static void press(int keyCode) {
        key(keyCode);
        GameSession.update();
    }

    /**
     * Press and release with no update, for use while the MIDlet's own update thread runs, as
     * QuitTest does.
     */
    public static void key(int keyCode) {
        hold(keyCode);
        ((GameEngine) Application.game).keyReleased(keyCode);
    }

    public static void hold(int keyCode) {
        ((GameEngine) Application.game).keyPressed(keyCode);
    }

    /**
     * Only the pointer release is sent, then one update.
     */
    public static void tap(int x, int y) {
        ((GameEngine) Application.game).pointerReleased(x, y);
        GameSession.update();
    }

    /**
     * Waits up to the given time for the update thread to show a screen of the given class.
     */
    public static Screen waitFor(Class screenClass, int millis) {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms; on timeout the current screen is returned anyway, so callers must
        // check its class.
        while (!screenClass.isInstance(Screen.getCurrent()) && System.currentTimeMillis() < end) {
            sleep(20);
        }
        return Screen.getCurrent();
    }

    /**
     * Runs updates until the given time has passed.
     */
    public static void run(int millis) {
        long end = System.currentTimeMillis() + millis;
        // One update about every 20 ms of real time until the time is up.
        while (System.currentTimeMillis() < end) {
            GameSession.update();
            sleep(20);
        }
    }

    public static Screen screen() {
        return Screen.getCurrent();
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

}
