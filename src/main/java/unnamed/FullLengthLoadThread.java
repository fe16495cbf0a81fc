package unnamed;

/**
 * Loads the full length movies of a FullLengthScreen on its own thread.
 */
class FullLengthLoadThread extends Thread {

    private final FullLengthScreen menu;

    FullLengthLoadThread(FullLengthScreen menu) {
        this.menu = menu;
    }

    public void run() {
        try {
            // The start offset is the menu's selectedIndex, with six results per request.
            menu.loadResults(AppConstants.fullLengthUrl + "&n=6&st=" + FullLengthScreen.getSelectedIndex(menu));
        } catch (Exception ex) {
            // Exceptions are only logged here and end the thread.
            System.out.println(ex.getMessage());
        }
    }
}
