/*
 * Builds the main menu with a banner image row and Back and Exit commands, and sends a selected
 * row to a sub-screen or to an ad link. The constructor builds the menu once. show pushes it onto
 * the back stack and displays it, and onCommand handles Back, Exit and the shared select command.
 */
package unnamed;

public class HomeScreen implements CommandListener {

    private ItemList menu;
    private Command backCommand;
    private Command exitCommand;

    public HomeScreen() {
        buildMenu();

    }

    private void buildMenu() {
        backCommand = new Command("Back",
                Command.BACK, 1);
        exitCommand = new Command("Exit",
                Command.EXIT, 2);
        this.menu = AppHelper.createDefaultMenu("Menu");
        this.menu.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
        this.menu.addCommand(backCommand);
        this.menu.addCommand(exitCommand);
        this.menu.setCommandListener(this);
        AppHelper.setDataEnabled(false);
    }

    public void show() {
        AppHelper.setDataEnabled(false);
        // The menu is pushed onto the back stack before it is shown, matching the pop done by
        // Back.
        AppConstants.app.screens.push(this.menu);
        AppConstants.engine.show(this.menu);

    }

    /**
     * Each command is tested by its own if, so each one is matched independently.
     */
    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }

        if (command.equals(exitCommand)) {
            // currentScreen is set to this menu before the exit dialog is shown.
            AppConstants.currentScreen = menu;
            new AlertDialog().show(false, "Do you want to exit Cinemora?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            try {
                int i = this.menu.getSelectedIndex();

                // Rows 0 to 2 share one handler that is given the row index, and indexes above 5
                // do nothing. For example, row 1 opens CategoryMenuHandler(1).
                if (i == 0 || i == 1 || i == 2) {
                    new CategoryMenuHandler(i).show();
                } else if (i == 3) {
                    AppConstants.midlet.platformRequest(AppHelper.buildAdUrl());
                } else if (i == 4) {
                    new NewsScreen().show();
                } else if (i == 5) {
                    new CommunityScreen().show();
                }


            } catch (Exception ex) {
                System.out.println("Menu commands " + ex.getMessage());
            }

        }
    }
}
