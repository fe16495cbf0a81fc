package unnamed;

/**
 * Loads one page of the TrailerMeter list on its own thread; the page is the "&st=" start offset
 * of the request.
 */
class PageLoadThread extends Thread {

    private final MovieListScreen screen;
    private final String page;

    PageLoadThread(MovieListScreen screen, String page) {
        this.screen = screen;
        this.page = page;
    }

    public void run() {
        // The page is appended unchanged, so it must carry its own "&st=" part, for example
        // "&st=20".
        screen.loadMovies(AppConstants.trailerMeterUrl + page);
    }
}
