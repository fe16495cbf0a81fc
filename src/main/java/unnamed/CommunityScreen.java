/*
 * Shows a list of community members fetched as JSON, and opens a member's link through the
 * platform when that member is selected. show calls setDataEnabled(false), pushes and displays the
 * list and starts a CommunityLoadThread. loadItems fetches the members feed and parses it with
 * CommunityParser, then appends one placeholder row per member. Each member's image is then
 * downloaded in turn and inserted as a styled row with title and description. onCommand handles
 * Back, an Exit confirmation alert and selection.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public class CommunityScreen implements CommandListener {
    private Command backCommand;
    private Command exitCommand;

    private ItemList list;
    /**
     * Null until loadItems parses a response; onCommand compares the selected row index against
     * its length.
     */
    private ContentItem[] items;

    public CommunityScreen() {
        list = AppHelper.createMenu(AppHelper.truncateForWidth("Community"));
        initCommands();
    }

    private void initCommands() {
        backCommand = new Command("Back", Command.BACK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);
        list.addCommand(backCommand);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
    }

    public void show() {
        AppHelper.setDataEnabled(false);
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
        new CommunityLoadThread(this).start();
    }

    /**
     * Blocks until the request and each image download finish, one at a time. The literal "Error"
     * response, or text for which isValidJson returns 0, shows the no-connection alert over this
     * list.
     */
    public void loadItems() {
        try {
            AppHelper.setDataEnabled(true);
            System.out.println(AppConstants.membersUrl);
                HttpRequest request = new HttpRequest(AppConstants.membersUrl);
                request.execute();
                String j = request.getResponse();

                CommunityParser loader = new CommunityParser();

                if (j.equals("Error") || loader.isValidJson(j) == 0) {
                    AppConstants.currentScreen = list;
                    new AlertDialog().show(true, "There is no internet connection!", false);
                } else {
                    loader.load(j);
                    ContentItem[] loadedItems = loader.getEntries();
                    items = loadedItems;
                    // loadImages reads the items field, so items must be assigned first; it
                    // appends one placeholder row per member.
                    loadImages();

                    for (int i = 0; i < loadedItems.length; i++) {
                        if (loadedItems[i].getImageUrl().length() != 0) {
                           System.out.println(loadedItems[i].getImageUrl());
                           ImageDownloader imgDownloader = new ImageDownloader(loadedItems[i].getImageUrl());
                           imgDownloader.start();
                           try {
                                // join keeps the downloads sequential. Members with an empty image
                                // URL keep only their placeholder row.
                                imgDownloader.join();
                            }
                           catch (Exception ee) {
                               System.out.println(ee.getMessage());
                           }

                           if (imgDownloader.getImage() != null) {
                               // The image row takes the place of the placeholder row at index i.
                               list.insert(i, loadedItems[i].getTitle() + "\n" + loadedItems[i].getDescription(), AppHelper.scaleImage(imgDownloader.getImage(), 60), Styles.itemStyle);
                           }
                        }
                    }

                    // Add banner at the end of the list
                        list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
                }
                // On an exception the no-connection screen switches data off instead.
                AppHelper.setDataEnabled(false);
        } catch (Exception ex) {
            System.out.println(ex.getMessage() + "- " + "-" + ex.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    /**
     * The placeholder load and the loop share one try, so a failed resource load is logged and no
     * placeholder rows are added.
     */
    private void loadImages() {
        try {
            Image placeholderImage = Image.createImage(AppConstants.placeholderImage);
            for (int i = 0; i < items.length; i++) {
                list.addImageItem(items[i].getTitle(), placeholderImage);
            }
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }

        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = list;
            // Exit only asks for confirmation through the alert, with this list recorded as
            // currentScreen.
            new AlertDialog().show(false, "Do you want to exit Cinevault?", false);
        }

        if (command.equals(ListScreen.selectCommand)) {
           int index = list.getSelectedIndex();
           // The banner row, after the items, opens nothing.
           if (index < items.length) {
              try {
                 // A failed platform request shows the no-connection screen.
                 AppConstants.midlet.platformRequest(items[index].getLink());
              } catch (ConnectionNotFoundException cnf) {
                 AppConstants.currentScreen = list;
                 new AlertDialog().show(true, "There is no internet connection!", false);
              }
           }
        }
    }
}
