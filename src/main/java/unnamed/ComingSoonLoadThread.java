/*
 * Background thread that calls the owning screen's loadItems once, so the loading runs off the
 * thread that starts it.
 */
package unnamed;

class ComingSoonLoadThread extends Thread {

    private final ComingSoonScreen owner;
    
    ComingSoonLoadThread(ComingSoonScreen owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.loadItems();

    }

}
