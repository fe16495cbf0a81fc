/*
 * Shows a news feed fetched over HTTP as a list of titled rows and opens the chosen entry's link
 * through the platform. show pushes and displays the list, then starts a NewsLoadThread. loadNews
 * parses the feed with EntryParser into the shared AppConstants.items and adds a default-icon row
 * per item. It then downloads each item's image in turn, inserts a scaled row for each one it
 * gets, and appends a banner last. Selection maps the row index back into AppConstants.items.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public class NewsScreen implements CommandListener {

    private Command backCommand;
    private Command exitCommand;
    private ItemList list;

    public NewsScreen() {
        // The "News" title is shortened to fit the screen width before the menu is created.
        list = AppHelper.createMenu(AppHelper.truncateForWidth("News"));
        initCommands();
    }

    private void initCommands() {
        backCommand = new Command("Back", Command.BACK, 1);
        this.exitCommand = new Command("Exit", Command.EXIT, 2);
        list.addCommand(backCommand);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
    }

    public void show() {
        AppHelper.setDataEnabled(false);
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
        // Loading is started only after the list is on screen and pushed onto the back stack.
        new NewsLoadThread(this).start();
    }

    public void loadNews() {
        try {
            // Data use is enabled for the request and disabled again after either outcome. On an
            // exception the no-connection screen disables it.
            AppHelper.setDataEnabled(true);

            HttpRequest req = new HttpRequest(AppConstants.newsFeedsUrl);
            req.execute();
            String json = req.getResponse();
            EntryParser parser = new EntryParser();
            // A response of "Error" marks a failed request, and a zero from isValid marks a feed
            // that cannot be parsed. Either case shows the no-connection dialog.
            boolean hasConnection = !json.equals("Error");
            if (hasConnection && parser.isValid(json) != 0) {
                parser.parse(json);
                ContentItem[] items = parser.getItems();
                // Stored globally because addNewsImages and onCommand both read the items from
                // AppConstants.items.
                AppConstants.items = items;
                // Title rows with the default icon are added first. A downloaded image's row then
                // takes the place of that item's row.
                addNewsImages();
                for (int i = 0; i < items.length; i++) {
                    // Items with an empty image URL keep only their default-icon row.
                    if (items[i].getImageUrl().length() != 0) {
                        ImageDownloader download = new ImageDownloader(items[i].getImageUrl());
                        download.start();
                        try {
                            // join waits for each download before the next one starts, so images
                            // load one at a time and loadNews blocks until all are done.
                            download.join();
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        // A download that yields no image leaves the default-icon row in place.
                        if (download.getImage() != null) {
                            // The list row gets a copy scaled with 60, while the item keeps the
                            // unscaled image.
                            list.insert(i, items[i].getTitle(), AppHelper.scaleImage(download.getImage(), 60), Styles.itemStyle);
                            items[i].setImage(download.getImage());
                        }
                    }
                }
                // The banner is appended after every item row, so its index is never below the
                // item count.
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            } else {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            }
            AppHelper.setDataEnabled(false);

        } catch (Exception ex) {
            System.out.println(ex.getMessage() + "- " + "-" + ex.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }

    }

    /**
     * Reads AppConstants.items, so it must run after the parsed items are stored there.
     */
    private void addNewsImages(){

        try {
            // One icon image is shared by all rows. If anything fails, the error is printed and no
            // further rows are added.
            Image img = Image.createImage(AppConstants.nw2Icon);
            for (int i = 0; i < AppConstants.items.length; i++) {
                list.addImageItem(AppConstants.items[i].getTitle(), img);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Cinemora?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            int index = list.getSelectedIndex();
            // The constant is compared first, so a null label does not throw.
            if ("select to see more".equals(list.getLabel(list.getSelectedIndex()))) {
                AppConstants.currentScreen = list;
                new AlertDialog().showMtnOnlyMessage();
            } else if (index < AppConstants.items.length) {
                // The banner row, after the items, opens nothing.
                try {
                    // If the platform cannot open the link, the no-connection dialog is shown over
                    // this list.
                    AppConstants.midlet.platformRequest(AppConstants.items[index].getLink());
                } catch (ConnectionNotFoundException ex) {
                    AppConstants.currentScreen = list;
                    new AlertDialog().show(true, "There is no internet connection!", false);
                }
            }
        }
    }
}
