/*
 * Starts and drives the emulated phone for the tests. start launches the media server script as
 * the MIDlet's HTTP proxy, starts the MIDlet under MicroEmulator's Headless, and waits for the
 * main menu; the script's output collects in serverLog, and URLs the MIDlet asks the device to
 * open collect in urls. The remaining helpers act like a user, sending key presses and commands to
 * the shown screen, and read its title, rows, pictures and commands back. Each one polls the shown
 * screen, the log or urls through await until a Check passes or WAIT runs out.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.lorleren.afrinolly.app.App;

/**
 * The phone the tests drive: the media server stand-in of stubs/ as the HTTP proxy and the
 * MIDlet under MicroEmulator's Headless, both started once per test JVM (surefire forks one per
 * class) and the stand-in stopped with the JVM. The URLs the MIDlet hands to platformRequest are
 * collected from the emulator's messages.
 */
final class Phone {
    /**
     * Milliseconds each wait may take before it fails the test.
     */
    static final long WAIT = 15000;
    /**
     * Prefix of the emulator message for a platformRequest; the rest of the text is the URL.
     */
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    static int port;
    static boolean splashFirst;
    static final Vector urls = new Vector();
    static final StringBuffer serverLog = new StringBuffer();
    private static Process server;

    /**
     * Synchronized and a no-op once the server runs, so each test JVM starts the phone only once,
     * however many test classes call it.
     */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        port = freePort();
        ProcessBuilder pb = new ProcessBuilder("python3", "stubs/media_server.py", "--port", "" + port);
        // Runs from the project base directory when the basedir property is set, so the script
        // path resolves there.
        pb.directory(new File(System.getProperty("basedir", ".")));
        // Merges stderr into stdout so a single reader sees all of the script's output.
        pb.redirectErrorStream(true);
        server = pb.start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Stops the script when the test JVM ends.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.destroy();
            }
        });
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null;) {
                        serverLog.append(line).append('\n');
                    }
                } catch (Exception e) {
                }
            }
        };
        // Daemon, so the reader never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Waits for the script's ready line before any request can reach it.
        await("the stand-in", new Check() {
            public boolean ok() {
                return log().indexOf("stand-in on") >= 0;
            }
        });
        // Every HTTP connection the MIDlet makes goes to the local script; only the port changes
        // later, through useProxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        useProxy(port);
        // Registered before the MIDlet starts so no request is missed.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                if (text != null && text.startsWith(REQUEST)) {
                    urls.addElement(text.substring(REQUEST.length()));
                }
            }
        });
        // The tests read AppConstants and screens directly, so the MIDlet is loaded with the
        // system class loader; the device is 240 by 320 pixels.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                App.class.getName()});
        long end = System.currentTimeMillis() + WAIT;
        while (AppConstants.app == null || AppController.getMenu(AppConstants.app) == null
                || shown() != AppController.getMenu(AppConstants.app)) {
            // Stays false unless a SplashScreen is seen before the main menu; once true, it is not
            // read again.
            if (shown() != null && !splashFirst) {
                splashFirst = shown() instanceof SplashScreen;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the main menu did not show");
            }
            // Polls every 10 ms until the main menu is both created and shown, or WAIT runs out.
            Thread.sleep(10);
        }
    }

    static void useProxy(int p) {
        System.setProperty("http.proxyPort", "" + p);
    }

    static int freePort() throws Exception {
        // Port 0 makes the system pick a free port, which is read and released for the caller to
        // use.
        ServerSocket s = new ServerSocket(0);
        int p = s.getLocalPort();
        s.close();
        return p;
    }

    static String log() {
        return serverLog.toString();
    }

    interface Check {
        boolean ok();
    }

    static void await(String what, Check check) {
        long end = System.currentTimeMillis() + WAIT;
        // Polls every 20 ms; an interrupt only cuts one sleep short.
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    static BaseScreen shown() {
        GameEngine engine = AppConstants.engine;
        // Null until the engine exists, so early polls see no screen.
        return engine == null ? null : engine.screen;
    }

    static ItemList mainMenu() {
        return AppController.getMenu(AppConstants.app);
    }

    /**
     * Back to the main menu alone on the back stack, as after the start.
     */
    static void home() {
        AppConstants.app.screens.clear();
        AppConstants.app.screens.push(mainMenu());
        AppConstants.engine.show(mainMenu());
        awaitShown(mainMenu());
        // Drops the URLs of earlier tests, since awaitUrl wants exactly one.
        urls.removeAllElements();
    }

    static void awaitShown(final BaseScreen screen) {
        await("screen " + screen.getTitle(), new Check() {
            public boolean ok() {
                return shown() == screen;
            }
        });
    }

    /**
     * Waits for a screen other than before to show and returns it.
     */
    static BaseScreen awaitNext(final BaseScreen before) {
        await("a screen after " + before.getTitle(), new Check() {
            public boolean ok() {
                return shown() != null && shown() != before;
            }
        });
        return shown();
    }

    /**
     * Waits for the shown list to hold count rows and returns it.
     */
    static ItemList awaitRows(final int count) {
        await(count + " rows", new Check() {
            public boolean ok() {
                // Waits for at least count rows, then asserts exactly count, so extra rows fail
                // the test.
                return shown() instanceof ItemList && ((ItemList) shown()).getItemCount() >= count;
            }
        });
        ItemList list = (ItemList) shown();
        assertEquals("rows of " + list.getTitle(), count, list.getItemCount());
        return list;
    }

    /**
     * Moves the focus to the row with key presses on the engine, then sends Select.
     */
    static BaseScreen choose(int row) {
        GameEngine engine = AppConstants.engine;
        ListScreen list = (ListScreen) shown();
        // Presses Down while the focus is above the row and Up while below, at most 60 times, then
        // asserts it arrived.
        for (int i = 0; i < 60 && list.getSelectedIndex() != row; i++) {
            int key = engine.getKeyCode(list.getSelectedIndex() < row ? Canvas.DOWN : Canvas.UP);
            engine.keyPressed(key);
            engine.keyReleased(key);
        }
        assertEquals(row, list.getSelectedIndex());
        // Sends Select straight to the list's listener and returns the list itself, for awaitNext.
        return command(list, ListScreen.selectCommand);
    }

    /**
     * Sends the screen's command of that label, as its soft key does, and returns the screen.
     */
    static BaseScreen command(String label) {
        BaseScreen screen = shown();
        Object[] commands = screen.getCommands();
        for (int i = 0; i < commands.length; i++) {
            // Command slots may be null and are skipped.
            if (commands[i] != null && ((Command) commands[i]).getLabel().equals(label)) {
                return command(screen, (Command) commands[i]);
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    private static BaseScreen command(BaseScreen screen, Command command) {
        // Calls the listener on the test's thread, so the command's direct effects are done on
        // return.
        screen.getCommandListener().onCommand(command, screen);
        return screen;
    }

    static String[] labels(ListScreen list) {
        String[] labels = new String[list.getItemCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.getLabel(i);
        }
        return labels;
    }

    static String[] commandLabels(BaseScreen screen) {
        Object[] commands = screen.getCommands();
        Vector labels = new Vector();
        for (int i = 0; i < commands.length; i++) {
            // Empty slots are left out, so the array holds only real labels.
            if (commands[i] != null) {
                labels.addElement(((Command) commands[i]).getLabel());
            }
        }
        String[] result = new String[labels.size()];
        labels.copyInto(result);
        return result;
    }

    /**
     * True when the row shows a picture of its own, not the placeholder the rows share.
     */
    static boolean pictured(ListScreen list, int row) {
        // A row sharing its icon with any other row shows the placeholder: if rows 0 and 2 have
        // the same image, both return false. A null icon is also false.
        Image icon = list.getItem(row).icon;
        for (int i = 0; i < list.getItemCount(); i++) {
            if (i != row && list.getItem(i).icon == icon) {
                return false;
            }
        }
        return icon != null;
    }

    /**
     * The text of the alert or form shown: its first item.
     */
    static String message() {
        // The shown screen must be a Screen; its first child is the message element.
        Screen screen = (Screen) shown();
        return ((Element) screen.content.getChild(0)).getText();
    }

    static String awaitUrl() {
        await("a platformRequest", new Check() {
            public boolean ok() {
                return urls.size() > 0;
            }
        });
        // More than one URL fails the test, so tests clear urls between requests.
        assertEquals("one platformRequest", 1, urls.size());
        return (String) urls.elementAt(0);
    }

    static void awaitLog(final String line) {
        await("stand-in log: " + line, new Check() {
            public boolean ok() {
                // Matches anywhere in the script's output collected so far.
                return log().indexOf(line) >= 0;
            }
        });
    }

    static void assertRows(String[] expected, ListScreen list) {
        // Rows without text are expected as null entries.
        assertArrayEquals(expected, labels(list));
    }
}
