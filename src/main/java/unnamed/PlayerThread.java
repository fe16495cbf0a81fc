package unnamed;

class PlayerThread extends Thread {

    private final ComingSoonScreen owner;
    
    PlayerThread(ComingSoonScreen owner) {
        this.owner = owner;
    }
    
    /**
     * Runs the owner's loading off the UI thread; any exception ends this thread.
     */
    public void run() {
        owner.loadItems();

    }

}
