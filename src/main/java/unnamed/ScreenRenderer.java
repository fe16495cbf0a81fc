package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the sprite that is painted on top of the screen and controls its
 * visibility and size.
 */
public class ScreenRenderer {

    // Screen Width
    private static int width;
    // Screen height
    private static int height;
    // Instance of Sprite
    public static Sprite current;
    // Sets visible to true
    private static boolean visible;
    // Whether a size has been set
    private static boolean hasSize;

    static {
        // Starts visible, so the first sprite set through setTicker is shown at once.
        visible = true;
    }

    // --- Lifecycle ----------------------------------------------------------
    static {
        // A default sprite exists before any setter runs, so current is never null unless null is
        // passed to setTicker.
        current = new IconItem(null, null, Styles.plainStyle);
    }

    private ScreenRenderer() {
    }

    // --- Operations --------------------------------------------------------

    /**
     * Shows or hides the current sprite and repaints the screen.
     * 
     * @param visible
     *            <p>
     *            Type: boolean
     *            </p>
     *            <p>
     *            Parameter show true if the item will be visible, and false for
     *            otherwise
     *            </p>
     */
    public static void setVisible(boolean visible) {

        if (visible) {
            current.show();
        } else {
            current.hide();
        }
        // The flag is stored after show or hide, and paint checks it to skip drawing entirely.
        ScreenRenderer.visible = visible;
        refreshDisplay();
    }

    /**
     * Returns a boolean value of visibility of true or false.
     * 
     * @return ScreenRenderer.visible
     *         <p>
     *         Type: boolean
     *         </p>
     *         <p>
     *         Returns true if variable on the screen is visible, and false for
     *         otherwise.
     *         </p>
     */
    public static boolean isVisible() {
        return visible;
    }

    private static void refreshDisplay() {
        GameEngine screen = GameEngine.current();
        if (screen != null) {
            screen.repaint();
        }
    }

    /**
     * Initializes the ticker to the specified sprite.
     * 
     * @param current
     *            <p>
     *            Parameter current is the sprite which will control the ticker
     *            during the game.
     *            </p>
     */
    public static void setTicker(Sprite current) {
        // The new sprite does not get the stored size; setSize must be called again for it to
        // carry width and height.
        ScreenRenderer.current = current;
        if (visible) {
            ScreenRenderer.current.show();
        }
        refreshDisplay();
    }

    /**
     * Initialized the width and the height of the current sprite.
     * 
     * @param width
     *            <p>
     *            Type: int
     *            </p>
     *            <p>
     *            Parameter that will initialize the width of the current
     *            sprite.
     *            </p>
     * @param height
     *            <p>
     *            Type: int
     *            </p>
     *            <p>
     *            Parameter that will initialize the height of the sprite;
     *            </p>
     */
    public static void setSize(int width, int height) {
        ScreenRenderer.width = width;
        ScreenRenderer.height = height;
        current.width = width;
        current.height = height;
        // Once set, the size stays in use for every later paint, even after the sprite changes.
        hasSize = true;
        refreshDisplay();
    }

    /**
     * Sets the screen of the current sprite.
     * 
     * @param screen
     *            <p>
     *            Parameter specifying the screen to be set.
     *            </p>
     */
    public static void setScreen(Screen screen) {
        current.screen = screen;
    }

    /**
     * Implements the paint method which paints the data on the screen.
     * 
     * @param g
     *            <p>
     *            Type Graphics object.
     *            </p>
     *            <p>
     *            Parameter specifying the items that has to be painted on the
     *            screen.
     *            </p>
     * @param x
     *            <p>
     *            Type: int
     *            </p>
     *            <p>
     *            Parameter specifying the x axis of the image on the screen.
     *            </p>
     * @param y
     *            <p>
     *            Type: int
     *            </p>
     *            <p>
     *            Parameter specifying the y axis of the image on the screen.
     *            </p>
     */
    public static void paint(Graphics g, int x, int y) {
        // Specifies not to paint the ticker image on the screen if the ticker
        // box is not visible.
        if (!visible) {
            // A hidden sprite draws nothing, whatever its own state is.
            return;
        }
        if (hasSize) {
            // Width is passed in two argument slots and x is unused; only y comes from the caller.
            current.draw(width, height, width, y, g);
        } else {
            // Until setSize runs, the sprite is drawn with zero width and height.
            current.draw(0, 0, 0, y, g);
        }
    }
}
