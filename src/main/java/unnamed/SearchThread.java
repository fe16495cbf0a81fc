package unnamed;

/**
 * Builds the detail screen away from the UI thread, using the owner's items as they are when run
 * starts.
 */
class SearchThread extends Thread {

    private final String query;
    private final int index;
    private final ComingSoonScreen owner;

    SearchThread(ComingSoonScreen comingSoonScreen, String title, int selectedIndex) {
        owner = comingSoonScreen;
        query = title;
        index = selectedIndex;
    }

    /**
     * Opens the detail screen for the selected item.
     */
    public void run() {
        // The selected index and query are fixed when the thread is built, even if the selection
        // changes later.
        new MovieDetailScreen(query, index, ComingSoonScreen.getItems(owner)).show();
    }
}
