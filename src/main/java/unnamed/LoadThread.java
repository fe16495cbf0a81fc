/*
 * Runs GameEngine.load on its own thread, then resets the engine's progress to 0 and clears its
 * loading flag.
 */
package unnamed;

class LoadThread extends Thread {

	private final GameEngine gameEngine;

	LoadThread(GameEngine gameEngine) {
		this.gameEngine = gameEngine;
	}

	public void run() {
		gameEngine.load();
		GameEngine.setProgress(gameEngine, 0);
		GameEngine.setLoading(gameEngine, false);
	}

}
