package unnamed;

/**
 * Runs a single Job on its own thread.
 */
class WorkerThread extends Thread {
    private final Job task;

    WorkerThread(Job task) {
        this.task = task;
    }

    public void run() {
        task.loadRegions();
    }
}
