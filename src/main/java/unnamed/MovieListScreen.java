/*
 * Shows a list of movies fetched over HTTP and opens a detail screen for the chosen row. show
 * displays and pushes the list, then loadPage starts a PageLoadThread for the first page.
 * loadMovies requests a URL, parses the body with MovieListLoader into items and appends one row
 * per item, each with a shared placeholder image. Selection branches on the row label: two special
 * labels show a message or advance offset and start MoreLoadThread, and any other row opens
 * MovieDetailScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class MovieListScreen implements CommandListener {

    private Command exitCommand = new Command("Exit", Command.EXIT, 10);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private ItemList list;
    private ListItem[] items;
    private Image image = null;
    private int pageSize = 5;
    /**
     * Advanced by 6 on each "load more movies" selection and read through getOffset. For example,
     * two selections give 12.
     */
    private int offset = 0;
    /**
     * Set true once a loaded row is titled "select to see more". No code here sets it back to
     * false.
     */
    private boolean hasMore = false;

    public MovieListScreen() {
        // A failure while building the list is only printed.
        try {
            initUi();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    private void initUi() {
        list = createList();
    }

    public void show() {
        AppConstants.engine.show(list);
        // The list is pushed onto the back stack before the first page starts loading.
        AppConstants.app.screens.push(list);

        try {

            // Only the first page uses this fixed suffix. Later pages go through MoreLoadThread
            // after offset is advanced.
            loadPage("&st=0");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    private ItemList createList() {
        ItemList item = new ItemList();
        item.addCommand(exitCommand);
        item.addCommand(backCommand);
        item.setCommandListener(this);
        return item;
    }

    /**
     * The request runs on a new PageLoadThread, so this returns before any rows are added.
     */
    public void loadPage(String page) {
        try {
            new PageLoadThread(this, page).start();
        } catch (Exception ex) {
            System.out.println(ex.getMessage() + "- " + "-" + ex.toString());
        }
    }

    private void addItemsToList() {
        try {
            // The placeholder is created again on each call. If that fails, image keeps its
            // earlier value, which is null before the first success.
            image = Image.createImage(AppConstants.placeholderImage);
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }

        // Rows are appended, so rows from earlier pages stay, while items holds only the latest
        // page.
        for (int i = 0; i < items.length; i++) {
            if (items[i].getTitle().equals("select to see more")) {
                hasMore = true;
            }
            list.addImageItem(items[i].getTitle(), image);
        }
    }

    /**
     * Fetches one page of the detailed movie list and adds a row per movie. A failed request or a
     * body that is not JSON shows the no-connection screen.
     */
    public void loadMovies(String url) {
        try {
            AppHelper.setDataEnabled(true);
            HttpRequest request = new HttpRequest(url);
            request.execute();
            String response = request.getResponse();
            MovieListLoader loader = new MovieListLoader();
            // The literal "Error" marks a failed request, and a zero from isValidJson marks a body
            // that is not JSON.
            if (response.equals("Error") || loader.isValidJson(response) == 0) {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                loader.loadDetailedList(response);
                items = loader.getItems();
                addItemsToList();
            }
            AppHelper.setDataEnabled(false);
        } catch (Exception ex) {
            System.out.println(ex.getMessage() + "- " + "-" + ex.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    /**
     * Reads the offset of the given screen.
     */
    static int getOffset(MovieListScreen screen) {
        return screen.offset;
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
            String selectedMovie = list.getLabel(list.getSelectedIndex());
            // The row label picks the action, so a movie titled like one of the special labels
            // would take that branch.
            if (selectedMovie.equals("select to see more")) {
                AppConstants.currentScreen = list;
                new AlertDialog().showMtnOnlyMessage();
            } else if (selectedMovie.equals("load more movies")) {
                try {
                    offset += 6;
                    list.show();
                    // offset is advanced before the thread starts.
                    new MoreLoadThread(this).start();
                } catch (Exception ex) {
                    System.out.println("Loading more " + ex.getMessage());
                }
            } else {
                openItem(selectedMovie, index);
            }
        }
    }

    /**
     * Passes the selected label, its row index and the current items array.
     */
    private void openItem(String selectedMovie, int index) {
        MovieDetailScreen mov = new MovieDetailScreen(selectedMovie, index, items);
        mov.show();
    }
}
