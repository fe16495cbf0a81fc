/*
 * Drives the app's top level: it creates the display engine and screen stack, then shows a splash
 * whose image depends on screen size. refresh loads the stored configuration and, after a delay,
 * hands off to StartupTask, which shows the main menu. onCommand then handles the main menu's
 * commands and selections, opening other screens. The engine, the MIDlet and this controller are
 * published through static AppConstants fields, so other classes reach them without a reference.
 * Package helpers set and read the current menu through the static accessors at the end.
 */
package unnamed;

import com.lorleren.afrinolly.app.App;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

/**
 * Core functionalities of the application are done here.
 */
public class AppController implements CommandListener, Refreshable {

    private final App midlet;
    private GameEngine display;

    private Image image = null;
    public ScreenStack screens;
    private Config config;
    private RmsStore store;
    private AlertDialog dialog;

    private int maxRetries = 5;
    private int state = 0;

    // Exit Menu
    private Command exitCommand = new Command("Exit", Command.EXIT, 10);

    // Back
    private Command backCommand = new Command("Back", Command.BACK, 2);

    // Menu command
    private Command menuCommand = new Command("Menu", Command.SCREEN, 10);

    // About Menu
    private Command aboutCommand = new Command("About", Command.SCREEN, 10);

    // Privacy Menu
    private Command privacyCommand = new Command("Privacy", Command.SCREEN, 10);

    // Feedback Menu
    private Command feedbackCommand = new Command("Feedback", Command.SCREEN, 10);

    // Menu
    private ItemList currentMenu;

    private boolean initialized = false;

    /**
     * The engine and MIDlet go into AppConstants here, before any command runs, because onCommand
     * reaches platformRequest through AppConstants.midlet.
     */
    public AppController(App midlet) {
        this.midlet = midlet;
        display = GameEngine.create(midlet);
        AppConstants.engine = display;
        AppConstants.midlet = this.midlet;
        screens = new ScreenStack(display);
    }

    public void showSplash() {
        // Other classes, such as MovieRegionMenu, reach the screen stack through AppConstants.app,
        // so this must be set before any screen is shown.
        AppConstants.app = this;
        Image image = null;
        try {
        	// A 240-wide screen that is 400 high gets splashImage3, and other heights at width 240
        	// get splashImage. Any other width gets splashImage2. If loading fails, the splash is
        	// still shown with a null image.
        	if(display.getWidth() == 240){
        		if(display.getHeight() == 400){
        			image = Image.createImage(AppConstants.splashImage3);
        		} else {
        			image = Image.createImage(AppConstants.splashImage);
        		}
        	} else {
        		image = Image.createImage(AppConstants.splashImage2);
        	}
        } catch (Exception e) {
        }

        SplashScreen splash = new SplashScreen(image, 0xffffff, this);
        display.show(splash);

    }

    public void pause() {

    }

    public void resume() {

    }

    public void refresh() {

        showBusyIndicator();
        store = new RmsStore();
        config = loadConfig();
        // StartupTask runs 2.5 seconds later on the timer thread, not on this call's thread. It
        // builds and shows the main menu, so the splash stays until then.
        new Timer().schedule(new StartupTask(this), 2500L);
    }

    public synchronized void showBusyIndicator() {
        try {
            // Range -1 makes the gauge indefinite, and value 2 is the state that animates it once
            // it is shown.
            ScreenRenderer.setTicker(new Gauge(null, false, -1, 2,
                    Styles.busyStyle));
            // The indicator is 18 pixels narrower than the screen, so a 240-wide display gives
            // width 222.
            ScreenRenderer.setSize(display.getWidth() - 18, 0);
            ScreenRenderer.setVisible(false);
        } catch (Exception e) {
            System.out.println("busy indicator: " + e.toString());
        }
    }

    /**
     * Only commands and the listener are set here; menu rows are added by whoever calls
     * createMenu.
     */
    private ItemList buildMenu() {
        ItemList menu = AppHelper.createDefaultMenu("Menu");
        menu.addCommand(aboutCommand);
        menu.addCommand(feedbackCommand);
        menu.addCommand(exitCommand);
        menu.addCommand(privacyCommand);
        menu.setCommandListener(this);
        return menu;
    }

    /**
     * <p/>
     * Try to load a configuration <br/>
     * Returns a new configuration if the named configuration cannot be
     * recovered
     */
    private Config loadConfig() {
        // Any IOException yields a fresh Config, so a first run with no stored record still gets a
        // usable configuration. store must already exist, which refresh ensures.
        try {
            return (Config) store.load("_cfg");
        } catch (IOException ioEx) {
            return new Config();
        }
    }

    /**
     * <p/>
     * Save the current configuration to RMS
     */
    private boolean saveConfig() {
        // A failed save is reported only by the false return, which exit ignores.
        try {
            store.save(config, "_cfg");
            return true;
        } catch (IOException ioEx) {
        }
        return false;
    }

    /**
     * Each check is a separate if, not else-if, so one command is tested against every branch.
     */
    public void onCommand(Command command, Displayable2 s) {

        if (command == privacyCommand) {
            try {
                AppConstants.midlet.platformRequest(AppConstants.privacyUrl);
            } catch (ConnectionNotFoundException ee) {
                System.out.println(ee.getMessage());
            }
        }

        if (command == exitCommand) {
            AppConstants.currentScreen = currentMenu;
            dialog = new AlertDialog();
            // The exit command only asks for confirmation; the MIDlet is not ended here.
            dialog.show(false, "Do you want to exit Afrinolly?", false);

        }

        if (command == backCommand) {
            // Back returns to the screen beneath. When there is none, it clears the stack and
            // returns to the main menu.
            if (screens.hasPrevious()) {
                screens.back();
            } else {
                screens.clear();
                display.show(currentMenu);
            }
        }

        //feedback
        if (command.equals(feedbackCommand)) {
            try {
                // The query carries the engine's screen width.
                AppConstants.midlet.platformRequest("http://feedback.example/s40feedback/mail.php?screen=" + AppConstants.engine.getWidth());
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        if (command.equals(aboutCommand)) {
            AboutScreen aboutScreen = new AboutScreen();
            aboutScreen.show();
        }

        // Procced with main menu options
        if (command.equals(ListScreen.selectCommand)) {
            try {
                // Rows 0 to 2 open a CategoryMenuHandler for that index, 3 opens the ad URL on the
                // platform, 4 shows news and 5 the community screen. Any other index does nothing.
                // Exceptions, including a failed platformRequest, are only printed.
                int index = currentMenu.getSelectedIndex();
                switch (index) {

                    case 0:
                    case 1:
                    case 2:

                        CategoryMenuHandler menuHandler = new CategoryMenuHandler(index);
                        menuHandler.show();

                        break;
                    case 3:
                        AppConstants.midlet.platformRequest(AppHelper.buildAdUrl());

                        break;
                    case 4:
                        NewsScreen news = new NewsScreen();
                        news.show();
                        break;
                    case 5:
                        CommunityScreen communityScreen = new CommunityScreen();
                        communityScreen.show();
                        break;
                }

            } catch (Exception e) {
                System.out.println("Menu commands " + e.getMessage());
            }

        }

    }

    /**
     * config is assigned only in refresh, so this needs refresh to have run. The config is saved
     * only when it reports changes, and midlet.exit then destroys the app.
     */
    public void exit() {
        if (config.hasChanges()) {
            saveConfig();
        }
        midlet.exit();
    }

    // Static accessors for helper classes in this package.
    static ItemList setMenu(AppController app, ItemList menu) {
        // This menu is what Back shows when the screen stack is empty.
        app.currentMenu = menu;
        return menu;
    }

    static ItemList createMenu(AppController app) {
        return app.buildMenu();
    }

    static ItemList getMenu(AppController app) {
        return app.currentMenu;
    }

    static GameEngine getDisplay(AppController app) {
        return app.display;
    }
}
