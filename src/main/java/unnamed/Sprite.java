package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One element of a screen: laid out in the width it is given, then painted. A sprite is a frame
 * (frameWidth x frameHeight) that holds its content (width x height) at contentX, contentY, and
 * paints the style's background, or its focused background, behind it.
 */
public abstract class Sprite {
    /**
     * The engine ticks the registered sprites (onTick) and repaints when one of them changed.
     */
    static GameEngine animationRegistry;

    /**
     * Layout flags (0x30 vertical alignment, 0x400 a third of the width).
     */
    protected int alignment;

    /**
     * Non-zero for a sprite the user can act on.
     */
    protected int appearanceMode;

    protected Style style;

    /**
     * False until the style has been read; layout reads it then.
     */
    protected boolean styleInitialized;

    /**
     * The container holding this sprite, or null.
     */
    protected Container parent;

    /**
     * The screen this sprite is on.
     */
    protected Screen screen;

    /**
     * Position in the parent, or on the screen for a screen's content.
     */
    protected int x;
    protected int y;

    /**
     * Size of the content, set by layout.
     */
    protected int width;
    protected int height;

    /**
     * Size of the frame: all the width given, and the content height with the padding.
     */
    protected int frameWidth;
    protected int frameHeight;

    /**
     * The content's offset in the frame: a 2 pixel padding, none for a container.
     */
    protected int contentX = 2;
    protected int contentY = 2;

    /**
     * A fixed size, or 0 (or -1) for none.
     */
    protected int fixedWidth;
    protected int fixedHeight;

    /**
     * True to take all the width given.
     */
    protected boolean fillWidth;

    /**
     * Space between an icon or label and the content.
     */
    protected int horizontalSpacing = 4;
    protected int verticalSpacing = 2;

    protected boolean shown;

    protected boolean focused;

    private boolean initialized;

    private Vector commands;

    protected Command defaultCommand;

    protected ItemCommandHandler itemCommandHandler;

    /**
     * A sprite that gets this one's pointer events first, or null.
     */
    protected Sprite pointerHandler;

    protected Sprite(String label, int alignment, int appearanceMode, Style style) {
        this.alignment = alignment;
        this.appearanceMode = appearanceMode;
        this.style = style;
    }

    /**
     * Computes width and height. firstLineWidth is the room on the first line, availWidth and
     * availHeight the room in all.
     */
    protected abstract void layout(int firstLineWidth, int availWidth, int availHeight);

    /**
     * Paints the content at (x, y) between leftBorder and rightBorder.
     */
    public abstract void paint(int x, int y, int leftBorder, int rightBorder, Graphics g);

    /**
     * Reads the style if needed and lays the sprite out in a frame availWidth wide.
     */
    void init(int availWidth, int availHeight) {
        if (!styleInitialized) {
            // The style is read once, before the first layout.
            setStyle(style, true);
        }
        // The padding is taken off both sides: with contentX 2, an available width of 100 leaves
        // content 96, and a content height of 30 gives a 100 x 34 frame.
        int contentWidth = availWidth - 2 * contentX;
        layout(contentWidth, contentWidth, availHeight - 2 * contentY);
        adjustWidth(contentWidth);
        frameWidth = availWidth;
        frameHeight = height + 2 * contentY;
        initialized = true;
    }

    /**
     * Lays the sprite out in availWidth x availHeight if needed, then paints its frame at (0, y)
     * and its content up to rightBorder.
     */
    public void draw(int availWidth, int availHeight, int rightBorder, int y, Graphics g) {
        if (!initialized) {
            init(availWidth, availHeight);
        }
        // A colour of -1 means no background is filled, so whatever lies beneath shows through.
        int color = focused ? style.focusedBackground : style.background;
        if (color != -1) {
            g.setColor(color);
            g.fillRect(0, y, frameWidth, frameHeight);
        }
        // The content is painted inside the padding on both sides.
        paint(contentX, y + contentY, contentX, rightBorder - contentX, g);
    }

    /**
     * Adds the area at (x, y) of this sprite's frame to the region, in screen coordinates.
     */
    public void draw(RepaintRegion region, int x, int y, int width, int height) {
        int left = x + this.x;
        int top = y + this.y;
        // Each parent's position and yOffset are added in turn. A sprite at y 10 in a container at
        // y 40 scrolled by -20 lands at 30.
        for (Container c = parent; c != null; c = c.parent) {
            left += c.x;
            top += c.y + c.yOffset;
        }
        region.add(left, top, width, height);
    }

    /**
     * Adds this sprite's frame to the region.
     */
    public void repaint(RepaintRegion region) {
        draw(region, 0, 0, frameWidth, frameHeight);
    }

    /**
     * Takes the given laid out width.
     */
    protected void adjustWidth(int parentWidth) {
        width = parentWidth;
    }

    public void setLayout(int layout) {
        alignment = layout;
        requestInit();
    }

    /**
     * Takes the style and reads its attributes.
     */
    public void setStyle(Style style, boolean resetStyle) {
        this.style = style;
        styleInitialized = true;
        applyAttributes(style, resetStyle);
    }

    /**
     * Reads the style's attributes; here only those of the layout.
     */
    public void applyAttributes(Style prefs, boolean parentLocked) {
        applyLayoutAttributes(prefs);
    }

    /**
     * Reads the style's layout attributes. A plain sprite has none.
     */
    public void applyLayoutAttributes(Style prefs) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Lays this sprite and the containers holding it out again before the next paint.
     */
    public void requestInit() {
        initialized = false;
        // The request climbs to the topmost container, marking every container on the way for
        // layout; that container then asks for the repaint.
        if (parent != null) {
            parent.requestInit();
        } else {
            requestRepaint();
        }
    }

    public void requestRepaint() {
        GameEngine engine = GameEngine.current();
        // Without a current engine nothing is repainted.
        if (engine != null) {
            engine.repaint();
        }
    }

    /**
     * Shows the changed value of this sprite.
     */
    protected void notifyStateChanged() {
        requestRepaint();
    }

    public Screen getScreen() {
        return screen;
    }

    public void show() {
        // show and hide do nothing when already in that state, so onShow and onHide run once per
        // change.
        if (!shown) {
            onShow();
        }
    }

    public void hide() {
        if (shown) {
            onHide();
        }
    }

    public boolean isShown() {
        return shown;
    }

    protected void onShow() {
        shown = true;
    }

    protected void onHide() {
        shown = false;
    }

    /**
     * Gives this sprite the focus. Returns its style, which it keeps.
     */
    protected Style swapToFocusedIcon(Style opt, int animType) {
        focused = true;
        requestRepaint();
        return style;
    }

    /**
     * Takes the focus away.
     */
    protected void restoreIcon(Style opt) {
        focused = false;
        requestRepaint();
    }

    public void addCommand(Command command) {
        if (commands == null) {
            commands = new Vector();
        }
        commands.addElement(command);
    }

    public void removeCommand(Command command) {
        if (commands != null) {
            commands.removeElement(command);
        }
    }

    public void setDefaultCommand(Command command) {
        defaultCommand = command;
        // The default command is also added to the list, so handleCommand takes it.
        addCommand(command);
    }

    public void setItemCommandHandler(ItemCommandHandler handler) {
        itemCommandHandler = handler;
    }

    /**
     * Hands one of this sprite's commands to its handler. Returns false for any other command.
     */
    protected boolean handleCommand(Command command) {
        // Only commands added to this sprite are taken; any other command is passed on, for
        // example to the screen's listener.
        if (itemCommandHandler == null || commands == null || !commands.contains(command)) {
            return false;
        }
        itemCommandHandler.onCommand(command, this);
        return true;
    }

    /**
     * True when (x, y), relative to the frame, is inside it.
     */
    protected boolean isInside(int x, int y) {
        // The right and bottom edges lie outside: a frame 50 wide holds x 0 to 49.
        return x >= 0 && y >= 0 && x < frameWidth && y < frameHeight;
    }

    /**
     * A press at (x, y) relative to the frame. A plain sprite takes none.
     */
    protected boolean handlePointerPress(int x, int y) {
        return false;
    }

    /**
     * A drag to (x, y); the areas to repaint go into dragged. A plain sprite takes none.
     */
    protected boolean handlePointerDrag(int x, int y, RepaintRegion dragged) {
        return false;
    }

    /**
     * One animation step of a registered sprite. Returns true when it needs a repaint.
     */
    public boolean onTick() {
        return false;
    }
}
