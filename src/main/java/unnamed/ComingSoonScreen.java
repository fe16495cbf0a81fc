/*
 * Shows a list of upcoming movies grouped under date header rows. show pushes and displays the
 * list and starts a ComingSoonLoadThread. loadItems fetches and parses the coming-soon JSON, and
 * buildList adds a header row for each change of day plus a placeholder row per movie. Each
 * movie's image is then downloaded in turn and inserted as a styled row. headerIndexes and
 * indexMap, both filled by buildList, let onCommand skip header rows and turn a selected row into
 * the movie's position, which openItem hands to a detail thread.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ComingSoonScreen implements CommandListener {
    private ItemList list;
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private Image image;

    /**
     * Row numbers of date header rows, stored as strings so that isHeader can find them with
     * Vector.indexOf.
     */
    private Vector headerIndexes = new Vector();
    /**
     * Maps a row position string to the position in items of the movie shown at that row.
     */
    private Hashtable indexMap = new Hashtable();

    /**
     * Parsed movies in response order; they are null until loadItems parses a response.
     */
    private ListItem[] items;

    /**
     * Initializes the screen.
     */
    public ComingSoonScreen() {
        initUi();
    }

    /**
     * Only Back is added here; onCommand also reacts to ListScreen.selectCommand.
     */
    private void initUi() {
        list = AppHelper.createMenu(AppHelper.truncateForWidth("Coming Soon"));

        list.addCommand(backCommand);
        list.setCommandListener(this);
    }

    /**
     * The list is pushed and shown before loading starts, so the titled screen is visible while
     * the network work runs on the new thread.
     */
    public void show() {
        AppConstants.app.screens.push(list);
        AppConstants.engine.show(list);
        new ComingSoonLoadThread(this).start();
    }

    /**
     * Blocks until the request and every image download finish, one image at a time. Any exception
     * records the list as currentScreen and shows the no-connection alert.
     */
    public void loadItems() {
        try {
            // The matching setDataEnabled(false) after the if/else runs on both the parsed branch
            // and the rejected-response branch.
            AppHelper.setDataEnabled(true);
        
            HttpRequest request = new HttpRequest(AppConstants.comingSoonUrl);
            request.execute();
            String j = request.getResponse();
            MovieListLoader loader = new MovieListLoader();
            // Either the literal response "Error" or text for which isValidJson returns 0 is
            // treated as no connection.
            if (j.equals("Error") || loader.isValidJson(j) == 0) {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                // buildList must run before the image loop, because the loop's isHeader checks
                // read the headerIndexes it fills.
                loader.loadDetailedList(j);

                items = loader.getItems();
                buildList();
                // Row cursor for inserted images; it moves past header rows and advances once per
                // item, so each image takes its own item's row.
                int idx = 0;

                for (int i = 0; i < items.length; i++) {
                    //if the item is a header item, then increment the
                    //index until we reach the item's row
                    while (isHeader(idx)) {
                        idx++;
                    }
                    // Items with an empty image URL keep only their placeholder row.
                    if (items[i].getImageUrl().length() != 0) {
                        ImageDownloader imgDownloader = new ImageDownloader(items[i].getImageUrl());
                        imgDownloader.start();
                        try {
                            // join makes each download finish before the next starts. An
                            // interrupted join is logged, and the result is read anyway.
                            imgDownloader.join();
                        } catch (Exception ee) {
                            System.out.println(ee.getMessage());
                        }

                        if (imgDownloader.getImage() != null) {
                            System.out.println(idx + " does not belong to vector");
                            // Example: items 0 and 1 fall on one day and item 2 on the next.
                            // buildList puts headers at rows 0 and 3 and the items at rows 1, 2
                            // and 4. Here idx skips row 0, uses 1 and 2, skips 3, and gives item 2
                            // row 4.
                            list.insert(idx, items[i].getTitle(),
                                AppHelper.scaleImage(imgDownloader.getImage(), 60), Styles.itemStyle);
                        }
                        // The downloaded image, or null, is stored on the item even when no row
                        // was inserted.
                        items[i].setImage(imgDownloader.getImage());
                    }
                    idx++;
                }
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            AppHelper.setDataEnabled(false);
        } catch (Exception ex) {
            System.out.println(ex.getMessage() + "- " + "-" + ex.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    // Appends a date header whenever the day changes, followed by the item itself
    private void buildList() {        
        // A missing placeholder is logged, and buildList goes on with image unset.
        try {
            image = Image.createImage(AppConstants.placeholderImage);
        } catch (IOException ioException) {
            System.out.println(ioException.getMessage());
        }
        try {
            // Each header reads "day, date" from splitName's first two parts of the release date.
            // items[0] is read directly, so an empty array throws here; the catch below logs it,
            // and nothing is added.
            String today = AppHelper.splitName(items[0].getReleaseDate())[0];
            list.addHighlightedItem(today.trim() + ", " + AppHelper.splitName(items[0].getReleaseDate())[1], null);
            headerIndexes.addElement("0");
            int headerRow = 0;
            boolean nextDay = false;

            for (int i = 0; i < items.length; i++) {
                // headerRow tracks the row number of the next header; it counts each item, plus one
                // extra after each new header.
                headerRow++;
                String itemDay = AppHelper.splitName(items[i].getReleaseDate())[0];
                // Days are compared as strings against the previous item only, so each day gets
                // one header only if items arrive grouped by date.
                if (!itemDay.equals(today)) {
                    String day = AppHelper.splitName(items[i].getReleaseDate())[0];
                    String date = AppHelper.splitName(items[i].getReleaseDate())[1];

                    list.addHighlightedItem(day.trim() + ", " + date, null);
                    headerIndexes.addElement(String.valueOf(headerRow));
                    today = AppHelper.splitName(items[i].getReleaseDate())[0];
                    nextDay = true;
                }

                // The item's position is recorded so a later selection at this row can open that
                // movie.
                indexMap.put(String.valueOf(list.getItemCount()), String.valueOf(i));
                list.addImageItem(items[i].getTitle(), image);
                if (nextDay == true) {
                    ++headerRow;
                    nextDay = false;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Back pops the screen stack. A row labelled "select to see more" shows the restricted-content
     * message, and any other non-header row with an indexMap entry opens its movie.
     */
    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(ListScreen.selectCommand)) {
            if ("select to see more".equals(list.getLabel(list.getSelectedIndex()))) {
                AppConstants.currentScreen = list;
                new AlertDialog().showMtnOnlyMessage();
            } else if (!isHeader(list.getSelectedIndex())
                    && indexMap.containsKey(String.valueOf(list.getSelectedIndex()))) {
                // Only movie rows have a position entry; the banner row opens nothing.
                openItem(list.getLabel(list.getSelectedIndex()), Integer.parseInt(indexMap.get(String.valueOf(list.getSelectedIndex())).toString()));
            }
        }
    }

    private void openItem(String title, int position) {
        // Opening runs on its own thread, which receives this screen, the row's label and the
        // movie's position in items.
        MovieDetailOpenThread thread = new MovieDetailOpenThread(this, title, position);
        thread.start();
    }

    /**
     * Returns the screen's own array, not a copy; it is null until loadItems parses a response.
     */
    static ListItem[] getItems(ComingSoonScreen screen) {
        return screen.items;
    }

    /**
     * Any exception during the lookup is logged and reported as not a header.
     */
    private boolean isHeader(int index) {
        boolean header = false;
        try {
            if (headerIndexes.indexOf(String.valueOf(index)) >= 0) {
                header = true;
            } else {
                header = false;
            }
        } catch (Exception exp){
            System.out.println("checkindex " + exp.getMessage());
        }

        return header;
    }
}
