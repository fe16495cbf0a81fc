package unnamed;

class ScreenLoader  extends Thread {
    private final ItemListScreen loader;


    ScreenLoader(ItemListScreen screen) {
        loader = screen;
    }

    /**
     * Loads results on this thread; any exception is printed and the thread ends.
     */
    public void run() {
        try {
            loader.loadResults(ItemListScreen.getUrl(loader));

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
