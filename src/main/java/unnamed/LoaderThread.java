package unnamed;

/**
 * Calls loadItems on the community screen from its own thread.
 */
class LoaderThread extends Thread {

	private final CommunityScreen loader;
	
	LoaderThread(CommunityScreen object) {
		this.loader = object;
	}
		
	public void run() {
		loader.loadItems();
	}	
}
