/*
 * Shows a one-row offer screen with Back, Exit and Select handled in onCommand; selecting the row
 * hands the URL from AppHelper.buildAdUrl to the MIDlet's platformRequest.
 */
package unnamed;

/**
 * The subscription offer: its row opens the Y'ello Center link that AppHelper.buildAdUrl builds.
 */
public class SubscriptionPrompt implements CommandListener {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command exitCommand = new Command("Exit", Command.EXIT, 2);
    private ItemList list;

    public SubscriptionPrompt() {
        list = AppHelper.createMenu(AppHelper.truncateForWidth("Subscribe"));
        list.addTextItem("Subscribe at the Y'ello Center to load more content");
        list.addCommand(backCommand);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
    }

    /**
     * The list goes onto the back stack before it is shown, so Back can later pop it off again.
     */
    public void show() {
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            // The dialog is told which screen it was opened from, so answering No can return here.
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Afrinolly?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            // A failure to open the URL is only printed; the offer screen stays shown.
            try {
                AppConstants.midlet.platformRequest(AppHelper.buildAdUrl());
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
