/*
 * Shows a menu of full-length movies that fills in from the network. show pushes and displays the
 * menu, then starts a FullLengthLoadThread with this screen. loadResults fetches JSON, parses it
 * through MovieListLoader, adds a placeholder row per item, downloads each image in turn and
 * inserts a scaled copy, and ends with an ad banner row. The items array is shared between that
 * loading path and onCommand, which opens the selected item's link through the platform.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Class which displays a list of movies to the user
 *
 */
public class FullLengthScreen implements CommandListener {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command exitCommand = new Command("Exit", Command.EXIT, 2);
    private ItemList menu;
    private Image image;
    private int selectedIndex = 0;
    private ListItem[] items;

    public FullLengthScreen() {
        try {
            initMenu();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    private void initMenu() {
        menu = AppHelper.createMenu(AppHelper.truncateForWidth("Full Length Movies        "));
        menu.addCommand(backCommand);
        menu.addCommand(exitCommand);
        menu.setCommandListener(this);
    }

    public void show() {

        // The menu is pushed and shown before loading starts, so it is on screen while rows
        // arrive.
        AppConstants.app.screens.push(menu);
        AppConstants.engine.show(menu);

        try {
            FullLengthLoadThread loader = new FullLengthLoadThread(this);
            loader.start();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public void onCommand(Command command, Displayable2 displayable) {

        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = menu;
            new AlertDialog().show(false, "Do you want to exit MovieApp?", false);
        }

        if (command.equals(ListScreen.selectCommand)) {
            try {
                int selected = menu.getSelectedIndex();
                String selectedItem = menu.getLabel(selected);
                // A row labelled "select to see more" shows a message; any other row opens
                // items[selected], so the row index is used directly as an index into items, and
                // any exception here is only printed.
                if (selectedItem.equals("select to see more")) {
                    AppConstants.currentScreen = menu;
                    new AlertDialog().showMtnOnlyMessage();
                } else {
                    AppConstants.midlet.platformRequest(items[selected].getLink());
                }
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }

    }

    /**
     * Blocks for the request and for each image download in turn. Data is switched off again at
     * the end, or by the no-connection screen an exception shows.
     */
    public void loadResults(String url) {
        try {

            AppHelper.setDataEnabled(true);
            HttpRequest http = new HttpRequest(url);
            http.execute();//that executes the network call . the response for this call ( result ) shall be in returnedValue
            String returnedValue = http.getResponse();
            MovieListLoader movieListLoader = new MovieListLoader();
            // The literal "Error" response and text MovieListLoader cannot parse are both treated
            // as no connection; data is still switched off after the if/else.
            if (returnedValue.equals("Error") || movieListLoader.isValidJson(returnedValue) == 0) {
                AppConstants.currentScreen = menu;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                System.out.println("Returned Json\n" + returnedValue);
                movieListLoader.loadPosterList(returnedValue);
                items = movieListLoader.getItems();//retrieve the parsed items
                // Placeholder rows go in first, so every title is listed before any image arrives.
                loadImage();
                //Now lets download the image
                //Create an index
                int i = 0;
                while (i < items.length) {

                    // Items with an empty image URL are skipped and keep their placeholder row.
                    if (items[i].getImageUrl().length() != 0) {
                        ImageDownloader imgDnLoader = new ImageDownloader(items[i].getImageUrl());
                        imgDnLoader.start();
                        try {
                            // join makes the downloads strictly one after another on the loading
                            // thread; an interrupt is printed and the result is checked anyway.
                            imgDnLoader.join();
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        // A failed download leaves getImage null and the placeholder stays; a
                        // success inserts a row at index i with the image scaled to 60 and keeps
                        // the unscaled image on the item.
                        if (imgDnLoader.getImage() != null) {
                            menu.insert(i, items[i].getTitle(), AppHelper.scaleImage(imgDnLoader.getImage(), 60), Styles.itemStyle);
                            items[i].setImage(imgDnLoader.getImage()); //save the downloaded image to our items
                        }
                    }
                    i++;//increase the counter
                }
                // Appended after every row, so the banner ends the list.
                menu.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            AppHelper.setDataEnabled(false);
        } catch (Exception e) {
            System.out.println(e.getMessage() + "- " + '-' + e.toString());
            AppConstants.currentScreen = menu;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    private void loadImage() {
        // A failed placeholder load is only printed; the rows below are still added with whatever
        // image holds.
        try {
            image = Image.createImage(AppConstants.placeholderImage);
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
        try {
            int i = 0;
            while (i < items.length) {
                menu.addImageItem(items[i].getTitle(), image);
                i++;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Reads the given screen's private selectedIndex, which starts at 0.
     */
    static int getSelectedIndex(FullLengthScreen menu) {
        return menu.selectedIndex;
    }

}
