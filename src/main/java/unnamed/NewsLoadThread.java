package unnamed;

/**
 * Loads the news of the screen on its own thread.
 */
class NewsLoadThread extends Thread {

	private final NewsScreen screen;
	
	NewsLoadThread(NewsScreen screen) {
		this.screen = screen;
	}
		
	/**
	 * Runs loadNews off the UI thread; loadNews catches and reports its own failures.
	 */
	public void run() {
		screen.loadNews();
	}	
}
