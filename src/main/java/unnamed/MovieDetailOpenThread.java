package unnamed;

/**
 * Builds the detail screen away from the UI thread, using the owner's items as they are when run
 * starts.
 */
class MovieDetailOpenThread extends Thread {

    private final String title;
    private final int index;
    private final ComingSoonScreen owner;

    /**
     * The title and index are kept as given, but the owner's items are fetched only later, when
     * run starts.
     */
    MovieDetailOpenThread(ComingSoonScreen comingSoonScreen, String title, int selectedIndex) {
        owner = comingSoonScreen;
        this.title = title;
        index = selectedIndex;
    }

    /**
     * Opens the detail screen for the selected item.
     */
    public void run() {
        // The selected index and title are fixed when the thread is built, even if the selection
        // changes later.
        new MovieDetailScreen(title, index, ComingSoonScreen.getItems(owner)).show();
    }
}
