/*
 * Builds a one-row menu with the About icon and the app's name and description, and adds Back and
 * Exit commands that come back to this object. show() pushes the menu on the app's screen stack,
 * then displays it. Back returns through that stack, and Exit opens a confirmation dialog.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The About screen of the main menu: the application's icon, name and what it offers.
 */
public class AboutScreen implements CommandListener {
    private ItemList list;
    private Command backCommand;
    private Command exitCommand;

    public AboutScreen() {
        backCommand = new Command("Back", Command.BACK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        list = AppHelper.createMenu("About");
        Image icon = null;
        try {
            // If the icon fails to load, the message is printed and icon stays null, so the row is
            // added without a loaded image.
            icon = Image.createImage(AppConstants.aboutIcon);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        list.addIconItem("Afrinolly\nMovies, celebrities, music videos, news and community", icon);
        list.addCommand(backCommand);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
    }

    public void show() {
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Afrinolly?", false);
        }
    }
}
