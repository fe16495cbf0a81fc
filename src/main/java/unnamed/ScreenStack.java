/*
 * Keeps the pushed screens in order and shows the one below the top when going back; the bottom
 * screen is never popped.
 */
package unnamed;

public class ScreenStack {
    private final ArrayVector items;
    private final int limit;
    private final GameEngine engine;

    public ScreenStack(GameEngine engine) {
        this(-1, engine);
    }

    public ScreenStack(int limit, GameEngine engine) {
        this.limit = limit;
        this.engine = engine;
        items = new ArrayVector();
    }

    public synchronized boolean hasPrevious() {
        return items.size() > 1;
    }

    /**
     * Returns false and shows nothing when one screen or none is left.
     */
    public synchronized boolean back() {
        if (items.size() > 1) {
            items.removeElementAt(items.size() - 1);
            Displayable2 screen = (Displayable2) items.elementAt(items.size() - 1);
            engine.show(screen);
            return true;
        } else {
            return false;
        }
    }

    public synchronized void clear() {
        items.removeAllElements();
    }

    /**
     * Only records the screen; callers show it themselves, as each screen's show method does.
     */
    public void push(Displayable2 screen) {
        items.addElement(screen);
    }
}
