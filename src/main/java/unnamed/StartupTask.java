package unnamed;

import java.util.TimerTask;

/**
 * Runs once on the timer thread after the splash: builds the main menu, puts it at the bottom of
 * the back stack and shows it.
 */
class StartupTask extends TimerTask {

    private final AppController app;

    StartupTask(AppController app) {
        this.app = app;
    }

    public void run() {
        // The menu is stored first, because the push and the show both read it back through
        // getMenu.
        AppController.setMenu(app, AppController.createMenu(app));
        // It sits at the bottom of the back stack, under every screen opened later.
        app.screens.push(AppController.getMenu(app));
        AppController.getDisplay(app).show(AppController.getMenu(app));
    }
}
