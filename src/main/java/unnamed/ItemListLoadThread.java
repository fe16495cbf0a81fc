/*
 * Loads an ItemListScreen's results on a separate thread, using the URL that screen reports;
 * failures only print their message.
 */
package unnamed;

class ItemListLoadThread  extends Thread {
    private final ItemListScreen screen;


    ItemListLoadThread(ItemListScreen screen) {
        this.screen = screen;
    }

    public void run() {
        try {
            screen.loadResults(ItemListScreen.getUrl(screen));

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
