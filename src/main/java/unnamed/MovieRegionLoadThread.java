package unnamed;

/**
 * Loads the regions of a MovieRegionMenu on its own thread.
 */
class MovieRegionLoadThread extends Thread {
    private final MovieRegionMenu menu;

    MovieRegionLoadThread(MovieRegionMenu menu) {
        this.menu = menu;
    }

    /**
     * Runs loadRegions off the UI thread; loadRegions reports its own failures.
     */
    public void run() {
        menu.loadRegions();
    }
}
