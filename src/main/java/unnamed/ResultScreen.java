/*
 * Shows the movies of one region. show pushes and displays the list, then runs loadItems on a new
 * thread with the region movies URL plus regionId. loadItems treats an "Error" response or
 * unparsable JSON as no connection; otherwise it parses a detailed list, adds a placeholder row
 * per item, downloads each image in turn, inserts a scaled row and appends an ad banner. Selecting
 * a row opens MovieDetailScreen with the row label, its index and the shared items array.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen that loads a list of items from the network and shows each
 * item with its downloaded image.
 *
 */
public class ResultScreen implements CommandListener, Runnable {
    private ItemList list;
    private Command backCommand = new Command("Back", Command.BACK, 10);
    private String title;
    private String regionId;
    private Image image;
    private ListItem[] items;

    public ResultScreen(String title, String regionId) {
        this.title = title;
        this.regionId = regionId;
        initList();
    }

    private void initList() {
        list = AppHelper.createMenu(AppHelper.truncateForWidth(title));
        list.addCommand(backCommand);
        list.setCommandListener(this);
    }

    public void show() {
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
        // Loading runs on its own thread because loadItems blocks on the request and on every
        // image download.
        new Thread(this).start();
    }

    /**
     * Loads the movies of the region whose id MovieRegionMenu passes with its name.
     */
    public void run() {
        loadItems(AppConstants.regionMoviesUrl + regionId);
    }

    public void loadItems(String url) {
        try {
            // Data is switched off again at the end, or by the no-connection screen an exception
            // shows.
            AppHelper.setDataEnabled(true);
            HttpRequest http = new HttpRequest(url);
            http.execute();//that executes the network call . the response for this call ( result ) shall be in returnedValue
            String returnedValue = http.getResponse();

            MovieListLoader movieListLoader = new MovieListLoader();
            if (returnedValue.equals("Error") || movieListLoader.isValidJson(returnedValue) == 0) {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                // This screen parses with loadDetailedList, and the resulting items are what
                // MovieDetailScreen later receives.
                movieListLoader.loadDetailedList(returnedValue);
                items = movieListLoader.getItems();//retrieve the parsed items
                // Placeholder rows make every title visible before its image loads.
                loadImages();
                //Now lets download the image
                //Create an index
                int i = 0;
                while (i < items.length) {

                    // An empty image URL skips the download, and the placeholder row stays.
                    if (items[i].getImageUrl().length() != 0) {
                        ImageDownloader imgDnLoader = new ImageDownloader(items[i].getImageUrl());
                        imgDnLoader.start();
                        try {
                            // Waiting for each download before starting the next means they never
                            // overlap.
                            imgDnLoader.join();
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        if (imgDnLoader.getImage() != null) {
                            // The row gets a copy scaled to 60, while the item keeps the unscaled
                            // image.
                            list.insert(i, items[i].getTitle(), AppHelper.scaleImage(imgDnLoader.getImage(), 60), Styles.itemStyle);
                            items[i].setImage(imgDnLoader.getImage()); //save the downloaded image to our items
                        }
                    }
                    i++;//increase the counter
                }
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            AppHelper.setDataEnabled(false);
        } catch (Exception e) {
            System.out.println(e.getMessage() + "- " + '-' + e.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    private void loadImages() {
        try {
            // A failed placeholder load jumps past every placeholder row, unlike FullLengthScreen,
            // which adds them anyway.
            image = Image.createImage(AppConstants.placeholderImage);
            int i = 0;
            while (i < items.length) {
                list.addImageItem(items[i].getTitle(), image);
                i++;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }

        if (command.equals(ListScreen.selectCommand)) {
            int selected = list.getSelectedIndex();
            String selectedItem = list.getLabel(list.getSelectedIndex());
            // Putting the literal first avoids a NullPointerException for a row with no label;
            // such rows open nothing.
            if ("select to see more".equals(selectedItem)) {
                AppConstants.currentScreen = list;
                new AlertDialog().showMtnOnlyMessage();
            } else if (selectedItem != null) {
                openDetail(selectedItem, selected);
            }
        }
    }

    private void openDetail(String label, int menuItemIndex) {
        new MovieDetailScreen(label, menuItemIndex, items).show();
    }

    /**
     * Reads the given screen's private regionId.
     */
    static String getRegionId(ResultScreen screen) {
        return screen.regionId;
    }

}
