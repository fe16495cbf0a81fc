package unnamed;

/**
 * A stack of displayables; the last element is the screen currently shown.
 */
public class TaskQueue {
    private final ArrayVector items;
    private final int limit;
    private final GameEngine dispatcher;

    public TaskQueue(GameEngine dispatcher) {
        this(-1, dispatcher);
    }

    public TaskQueue(int limit, GameEngine dispatcher) {
        this.limit = limit;
        this.dispatcher = dispatcher;
        items = new ArrayVector();
    }

    /**
     * True only when there is a screen below the top one to return to.
     */
    public synchronized boolean hasPending() {
        return items.size() > 1;
    }

    /**
     * Pops the current screen and shows the one beneath it; the bottom screen is never removed, so
     * the method returns false when at most one is left.
     */
    public synchronized boolean dispatchNext() {
        if (items.size() > 1) {
            items.removeElementAt(items.size() - 1);
            Displayable2 task = (Displayable2) items.elementAt(items.size() - 1);
            dispatcher.show(task);
            return true;
        } else {
            return false;
        }
    }

    public synchronized void clear() {
        items.removeAllElements();
    }

    /**
     * Not synchronized, unlike the other methods, and the limit field is never checked here.
     */
    public void enqueue(Displayable2 task) {
        items.addElement(task);
    }
}
