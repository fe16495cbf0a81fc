package unnamed;

/**
 * Row 6 of the movie menu, "Comedy Online": one row per title of the comedy list; a row opens its
 * link. The list is loaded on a thread of its own once shown.
 */
public class ComedyScreen implements CommandListener, Runnable {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command exitCommand = new Command("Exit", Command.EXIT, 2);
    private ItemList list;
    private ListItem[] items;

    public ComedyScreen() {
        list = AppHelper.createMenu(AppHelper.truncateForWidth("Comedy Online"));
        list.addCommand(backCommand);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
    }

    public void show() {
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
        // Loading runs on its own thread so the request does not block the event thread. Each show
        // starts a new load.
        new Thread(this).start();
    }

    /**
     * A failed request or a body that is not JSON shows the no-connection screen.
     */
    public void run() {
        try {
            AppHelper.setDataEnabled(true);
            HttpRequest request = new HttpRequest(AppConstants.comedyUrl);
            request.execute();
            String response = request.getResponse();
            MovieListLoader loader = new MovieListLoader();
            // The literal "Error" response and a body that isValidJson scores 0 both count as no
            // connection, and no rows are added.
            if (response.equals("Error") || loader.isValidJson(response) == 0) {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                loader.loadTitleList(response);
                items = loader.getItems();
                // One text row per item, in order, so row position i matches items[i].
                for (int i = 0; i < items.length; i++) {
                    list.addTextItem(items[i].getTitle());
                }
            }
            AppHelper.setDataEnabled(false);
        } catch (Exception e) {
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Afrinolly?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            try {
                int index = list.getSelectedIndex();
                // The row position indexes items; the restricted row shows the message instead.
                if (list.getLabel(index).equals("select to see more")) {
                    AppConstants.currentScreen = list;
                    new AlertDialog().showMtnOnlyMessage();
                } else {
                    // Any exception here is only logged. This includes items still being null
                    // before loading ends, and a row past its end.
                    AppConstants.midlet.platformRequest(items[index].getLink());
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
