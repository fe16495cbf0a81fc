package unnamed;

/**
 * Loads the full length movies of a MovieMenu on its own thread.
 */
class MovieLoader extends Thread {

    private final MovieMenu menu;

    MovieLoader(MovieMenu menu) {
        this.menu = menu;
    }

    public void run() {
        try {
            // The start offset is the menu's selectedIndex, with six results per request.
            menu.loadResults(AppConstants.fullLengthUrl + "&n=6&st=" + MovieMenu.getSelectedIndex(menu));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
