package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen with a title bar and a content container below it. Keys and the pointer go to the
 * content; commands of the content and of its rows go to the screen's CommandListener.
 */
public class Screen extends BaseScreen implements ItemCommandHandler {
    protected Container content;

    /**
     * The screen's style: its title bar takes the font, the colour and the background.
     */
    protected Style preferences;

    /**
     * Painted behind the whole screen.
     */
    protected Widget background = new FillRect(0xffffff);

    /**
     * A border around the content, or null: no screen here has one.
     */
    protected BaseWidget widget;

    protected int headerHeight;

    /**
     * The height below the title bar.
     */
    protected int contentHeight;

    /**
     * With createContainer, the content is an empty Container; otherwise the subclass sets it.
     */
    public Screen(String title, Style style, boolean createContainer) {
        this.title = title;
        this.preferences = style;
        if (createContainer) {
            content = new Container(null, false, style, -1);
        }
    }

    private Font getTitleFont() {
        Font font = preferences.getFont();
        return font != null ? font : Font.getDefaultFont();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        // Recomputed on every paint: the title font height plus 4 pixels, or 0 without a title;
        // for example, a 16-pixel font gives 20.
        headerHeight = title == null ? 0 : getTitleFont().getHeight() + 4;
        contentHeight = getHeight() - headerHeight;
        background.paint(0, 0, width, getHeight(), g);
        paintWidgets(g);
        // The content sits just below the title bar and is laid out only while uninitialized, a
        // state that onSizeChanged restores.
        content.x = 0;
        content.y = headerHeight;
        if (!content.isInitialized()) {
            content.init(width, contentHeight);
        }
        applyOffset(g);
        content.paint(0, 0, 0, width, g);
        // Undoes applyOffset, so later painting on g starts from the screen origin again.
        g.translate(-content.x, -content.y);
    }

    /**
     * Paints the title bar, and the border if there is one.
     */
    protected void paintWidgets(Graphics g) {
        if (title != null) {
            g.setColor(preferences.background);
            g.fillRect(0, 0, getWidth(), headerHeight);
            g.setFont(getTitleFont());
            g.setColor(preferences.getColor());
            g.drawString(title, 4, 2, Graphics.LEFT | Graphics.TOP);
        }
        if (widget != null) {
            widget.paint(0, headerHeight, getWidth(), contentHeight, g);
        }
    }

    /**
     * Moves the origin of g to the content.
     */
    protected void applyOffset(Graphics g) {
        g.translate(content.x, content.y);
    }

    /**
     * The sprite painted over the screens (ScreenRenderer) while it is shown, else null.
     */
    protected Sprite getTicker() {
        return ScreenRenderer.isVisible() ? ScreenRenderer.current : null;
    }

    protected void paintTicker(Graphics g) {
        ScreenRenderer.paint(g, 0, 0);
    }

    public void onSizeChanged(int width, int height) {
        // The new size is applied at the next paint, which lays the content out again.
        content.setInitialized(false);
    }

    /**
     * The content gets the focus when the screen shows.
     */
    protected void onShow() {
        content.screen = this;
        setCurrent(content);
    }

    /**
     * Gives the focus to item, the content.
     */
    public void setCurrent(Sprite item) {
        item.swapToFocusedIcon(item.style, 0);
    }

    /**
     * Gives the focus to item, the content, and to its row at index.
     */
    public void setCurrent(int index, Container item) {
        setCurrent(item);
        item.focusChild(index, item.getChild(index), 0, true);
    }

    public boolean isFireKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE;
    }

    protected boolean handleKeyPressed(int keyCode) {
        return content.handleKey(keyCode, getGameAction(keyCode));
    }

    protected boolean handleKeyReleased(int keyCode) {
        return content.handleSelect(keyCode, getGameAction(keyCode));
    }

    /**
     * Pointer positions reach the content in its own coordinates: a press at y 30 under a 20-pixel
     * title arrives at y 10.
     */
    protected boolean handlePointerPressed(int x, int y) {
        return content.handlePointerPress(x - content.x, y - content.y);
    }

    protected boolean handlePointerDragged(int x, int y) {
        // The drag collects the areas it changed, and only that region is repainted.
        RepaintRegion region = new RepaintRegion();
        boolean handled = content.handlePointerDrag(x - content.x, y - content.y, region);
        repaint(region);
        return handled;
    }

    protected boolean handlePointerReleased(int x, int y) {
        return content.handlePointerReleased(x - content.x, y - content.y);
    }

    /**
     * Hands the command to the screen's CommandListener.
     */
    public void notifyCommand(Command command) {
        CommandListener listener = getCommandListener();
        if (listener != null) {
            listener.onCommand(command, this);
        }
    }

    /**
     * The content takes the command first; what it does not take goes to the listener.
     */
    protected void handleCommand(Command command) {
        if (!content.handleCommand(command)) {
            notifyCommand(command);
        }
    }

    public void onCommand(Command command, Sprite source) {
        notifyCommand(command);
    }
}
