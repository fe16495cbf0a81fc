package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The one canvas every screen is drawn on. It shows one BaseScreen at a time and hands it the
 * key and pointer events and the commands, paints the ScreenRenderer sprite over it, and ticks the
 * registered sprites every 50 ms. Painting, events, ticks and screen changes hold Easing.LOCK.
 */
public class GameEngine extends Canvas implements javax.microedition.lcdui.CommandListener {
    private static GameEngine current;

    private DisplayHost host;

    /**
     * The screen shown.
     */
    BaseScreen screen;

    /**
     * The canvas height as last sized: the height of a screen with commands.
     */
    int height;

    /**
     * The full screen height.
     */
    private final int screenHeight;

    /**
     * The CommandListener of the screen shown.
     */
    private CommandListener listener;

    private final Vector animated = new Vector();

    private int progress;

    private boolean loading;

    private GameEngine() {
        // Full screen mode is set before reading the height, so screenHeight is the whole display.
        setFullScreenMode(true);
        screenHeight = getHeight();
        height = screenHeight;
        // Goes to super: this class's setCommandListener only stores the screen's listener.
        super.setCommandListener(this);
    }

    /**
     * Creates the engine and shows its canvas on the MIDlet's display.
     */
    public static GameEngine create(MIDlet midlet) {
        final GameEngine engine = new GameEngine();
        current = engine;
        // Sprites register with this engine for ticks.
        Sprite.animationRegistry = engine;
        engine.host = DisplayManager.create(midlet);
        engine.host.showScreen(engine);
        // Ticks run on the Timer thread, starting after 50 ms and repeating every 50 ms. They take
        // Easing.LOCK because they are off the event thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                engine.tick();
            }
        }, 50, 50);
        return engine;
    }

    public static GameEngine current() {
        return current;
    }

    public static void setFullScreen(boolean enable) {
        current.setFullScreenMode(enable);
    }

    /**
     * Before create sets current, these static calls throw.
     */
    public static int getScreenWidth() {
        return current.getWidth();
    }

    public static int getScreenHeight() {
        return current.screenHeight;
    }

    /**
     * Shows next in place of the screen shown, on the event thread, so any thread may call it.
     */
    public void show(final Displayable2 next) {
        schedule(new Runnable() {
            public void run() {
                synchronized (Easing.LOCK) {
                    BaseScreen old = screen;
                    // hideScreen reads the screen already set as the next one.
                    screen = (BaseScreen) next;
                    if (old != null) {
                        old.hideScreen();
                    }
                    screen.showScreen();
                }
                // Repaint is outside the lock. It only queues a paint.
                repaint();
            }
        });
    }

    /**
     * Shows next at once. transition, the one to run first, is always null: the only caller is a
     * SnapshotTransition that has ended.
     */
    public void switchTo(Displayable2 next, boolean forward, SnapshotTransition transition) {
        show(next);
    }

    /**
     * Runs the runnable on the event thread after the pending events.
     */
    public void schedule(Runnable runnable) {
        host.runLater(runnable);
    }

    /**
     * The display's colour for a colour specifier.
     */
    public int mapId(int id) {
        return host.getColor(id);
    }

    /**
     * Repaints now.
     */
    public void flush() {
        repaint();
        serviceRepaints();
    }

    /**
     * The work LoadThread runs before it clears the progress and the loading flag: none here.
     */
    protected void load() {
    }

    /**
     * Static setters give LoadThread access to these private fields.
     */
    static void setProgress(GameEngine engine, int progress) {
        engine.progress = progress;
    }

    static void setLoading(GameEngine engine, boolean loading) {
        engine.loading = loading;
    }

    /**
     * Sets the listener the canvas commands go to, with the screen shown.
     */
    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        CommandListener listener = this.listener;
        if (listener != null) {
            // The cast expects every canvas command to be a toolkit Command.
            listener.onCommand((Command) command, screen);
        }
    }

    /**
     * Takes no other lock than the registry's own, as its callers may hold other monitors.
     */
    void register(Sprite sprite) {
        synchronized (animated) {
            if (!animated.contains(sprite)) {
                animated.addElement(sprite);
            }
        }
    }

    void unregister(Sprite sprite) {
        // Vector's own methods lock the same monitor that register and tick take.
        animated.removeElement(sprite);
    }

    private void tick() {
        Object[] sprites;
        synchronized (animated) {
            // A copy is taken, so onTick may register or unregister freely. The registry lock is
            // released before Easing.LOCK is taken.
            sprites = new Object[animated.size()];
            animated.copyInto(sprites);
        }
        boolean changed = false;
        synchronized (Easing.LOCK) {
            for (int i = 0; i < sprites.length; i++) {
                // |= does not short-circuit, so every sprite ticks even after a change.
                changed |= ((Sprite) sprites[i]).onTick();
            }
        }
        if (changed) {
            repaint();
        }
    }

    /**
     * Paints the screen, then the ScreenRenderer sprite at the bottom.
     */
    protected void paint(Graphics g) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.paint(g);
            }
            // Drawn last, so the renderer sprite sits over the screen with its bottom on the
            // canvas bottom.
            ScreenRenderer.paint(g, 0, getHeight() - ScreenRenderer.current.frameHeight);
        }
    }

    protected void sizeChanged(int width, int height) {
        this.height = height;
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.onSizeChanged(width, height);
            }
        }
        repaint();
    }

    protected void keyPressed(int keyCode) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handleKeyPressed(keyCode);
            }
        }
        repaint();
    }

    protected void keyReleased(int keyCode) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handleKeyReleased(keyCode);
            }
        }
        repaint();
    }

    protected void keyRepeated(int keyCode) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handleKeyRepeated(keyCode);
            }
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handlePointerPressed(x, y);
            }
        }
        repaint();
    }

    /**
     * No repaint here: the container repaints its own dragged region.
     */
    protected void pointerDragged(int x, int y) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handlePointerDragged(x, y);
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        synchronized (Easing.LOCK) {
            if (screen != null) {
                screen.handlePointerReleased(x, y);
            }
        }
        repaint();
    }
}
