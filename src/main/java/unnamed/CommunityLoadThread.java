/*
 * Calls CommunityScreen.loadItems on a separate thread once started.
 */
package unnamed;

class CommunityLoadThread extends Thread {

	private final CommunityScreen screen;
	
	CommunityLoadThread(CommunityScreen screen) {
		this.screen = screen;
	}
		
	public void run() {
		screen.loadItems();
	}	
}
