package unnamed;

/**
 * Loads one page of videos off the UI thread. Any failure is only printed.
 */
class VideoListLoadThread extends Thread {

    private final VideoListScreen screen;

    VideoListLoadThread(VideoListScreen screen) {
        this.screen = screen;
    }

    public void run() {
        try {
            // The start offset is the screen's selectedIndex, with six results per request.
            screen.loadVideos(AppConstants.bollywoodUrl + "&n=6&st=" + VideoListScreen.getSelectedIndex(screen));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
