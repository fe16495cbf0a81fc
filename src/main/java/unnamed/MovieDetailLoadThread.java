package unnamed;

/**
 * Fills a MovieDetailScreen on its own thread: the details, then the actors' pictures, then the
 * request that records the view.
 */
class MovieDetailLoadThread extends Thread {

    private final MovieDetailScreen screen;

    MovieDetailLoadThread(MovieDetailScreen screen) {
        this.screen = screen;
    }

    /**
     * Any exception is printed and the remaining steps are skipped.
     */
    public void run() {
        try {
            // Posters are loaded only after the details, and the view is recorded only when both
            // loads finished without an exception.
            MovieDetailScreen.loadDetails(screen);
            MovieDetailScreen.loadPosters(screen);
            MovieDetailScreen.sendTrailerRequest(screen);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
