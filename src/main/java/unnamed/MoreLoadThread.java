package unnamed;

/**
 * Loads the next TrailerMeter page, at the screen's current offset, on its own thread.
 */
class MoreLoadThread extends Thread {

    private final MovieListScreen screen;

    MoreLoadThread(MovieListScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // The offset is read when the thread runs, not when it is made.
        screen.loadMovies(AppConstants.trailerMeterUrl + "&st=" + MovieListScreen.getOffset(screen));
    }
}
