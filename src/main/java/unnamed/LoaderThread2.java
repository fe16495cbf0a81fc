package unnamed;

class LoaderThread2 extends Thread {

    private final VideoListScreen handle;

    LoaderThread2(VideoListScreen handle) {
        this.handle = handle;
    }

    public void run() {
        try {
            // The start offset is the handle's selectedIndex, with six results per request.
            handle.loadVideos(AppConstants.bollywoodUrl + "&n=6&st=" + VideoListScreen.getSelectedIndex(handle));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
