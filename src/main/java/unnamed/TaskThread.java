package unnamed;

/**
 * Runs one refresh of the task on its own thread.
 */
class TaskThread extends Thread {

	private final Refreshable2 task;
	
	TaskThread(Refreshable2 object) {
		this.task = object;
	}
		
	public void run() {
		task.loadNews();
	}	
}
