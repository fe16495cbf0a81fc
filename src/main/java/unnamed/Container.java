package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Holds sprites as rows, one below the other, each as wide as the container. When the rows are
 * taller than the room given, the container is that tall and scrolls them. Adding, replacing and
 * removing rows holds Easing.LOCK, the lock the engine paints under, so a loader thread may
 * change the rows of a shown screen.
 */
public class Container extends Sprite {
    protected final Vector items = new Vector();

    /**
     * -1 while no row has the focus.
     */
    protected int focusedIndex = -1;

    protected Sprite focusedItem;

    /**
     * With it on, layout focuses the row at autoFocusIndex while no row has the focus.
     */
    private boolean autoFocusEnabled;

    /**
     * The row layout focuses when auto focus is on and nothing is focused. deleteAll resets it to
     * 0.
     */
    protected int autoFocusIndex;

    /**
     * Position of the row added or replaced last.
     */
    protected int insertIndex;

    /**
     * Set by setExclusive: the rows are choices, and keys and touches move the focus among them.
     */
    private boolean choices;

    /**
     * True to let the pointer drag the rows.
     */
    protected boolean manualScroll;

    protected ScrollIndicator scrollIndicator;

    /**
     * How far the rows are scrolled: 0 or less.
     */
    protected int yOffset;

    /**
     * Height of all rows.
     */
    private int rowsHeight;

    protected boolean dragging;

    private int pressedY;

    protected int pressedScrollY;

    /**
     * height is the container's fixed height, or -1 to take the room given.
     */
    public Container(String label, boolean focusFirst, Style style, int height) {
        super(label, 0, 0, style);
        autoFocusEnabled = focusFirst;
        // A positive height caps the container. Anything else takes availHeight in layout.
        fixedHeight = height;
        contentX = 0;
        contentY = 0;
    }

    public void setExclusive(boolean exclusive) {
        choices = exclusive;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public int size() {
        return items.size();
    }

    public Sprite getChild(int i) {
        return (Sprite) items.elementAt(i);
    }

    public void add(Sprite item) {
        synchronized (Easing.LOCK) {
            items.addElement(item);
            item.parent = this;
            insertIndex = items.size() - 1;
            requestInit();
        }
    }

    /**
     * Puts item in the place of the row at position.
     */
    public void insert(int position, Sprite item) {
        synchronized (Easing.LOCK) {
            Sprite old = getChild(position);
            items.setElementAt(item, position);
            item.parent = this;
            insertIndex = position;
            // Keeps the focus on the replacing row, so focusedIndex stays valid.
            if (old == focusedItem) {
                focusedItem = item;
                item.swapToFocusedIcon(item.style, 0);
            }
            requestInit();
        }
    }

    public void deleteAll() {
        synchronized (Easing.LOCK) {
            // Resets focus and scroll so the next layout can auto focus the first row again.
            items.removeAllElements();
            focusedIndex = -1;
            focusedItem = null;
            autoFocusIndex = 0;
            yOffset = 0;
            requestInit();
        }
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        int rowsHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            Sprite item = getChild(i);
            // A row is laid out again only when it is new or the width changed.
            if (!item.isInitialized() || item.frameWidth != availWidth) {
                item.init(availWidth, availHeight);
            }
            item.x = 0;
            item.y = rowsHeight;
            rowsHeight += item.frameHeight;
        }
        this.rowsHeight = rowsHeight;
        width = availWidth;
        // Example: rows 300 high in 200 of room give height 200, scrollable by up to 100.
        height = Math.min(rowsHeight, fixedHeight > 0 ? fixedHeight : availHeight);
        // An autoFocusIndex past the last row leaves nothing focused.
        if (autoFocusEnabled && focusedIndex == -1 && autoFocusIndex < items.size()) {
            focusChild(autoFocusIndex, getChild(autoFocusIndex), 0, true);
            scrollToFocus();
        } else {
            // Clamps the old offset again, as the rows or the height may have changed.
            scrollTo(yOffset);
        }
    }

    /**
     * Paints the rows in view, clipped to the container.
     */
    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // clipRect intersects with the caller's clip. The caller's clip is put back at the end.
        g.clipRect(x, y, width, height);
        g.translate(x, y + yOffset);
        for (int i = 0; i < items.size(); i++) {
            Sprite item = getChild(i);
            // Only rows overlapping the band from 0 to height are drawn.
            if (item.y + item.frameHeight + yOffset > 0 && item.y + yOffset < height) {
                item.draw(width, height, width, item.y, g);
            }
        }
        g.translate(-x, -(y + yOffset));
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Moves the focus to item, the row at index, and scrolls it into view. Unless force is set,
     * focusing the focused row does nothing.
     */
    protected void focusChild(int index, Sprite item, int direction, boolean force) {
        if (index == focusedIndex && !force) {
            return;
        }
        if (focusedItem != null) {
            focusedItem.restoreIcon(focusedItem.style);
        }
        focusedIndex = index;
        focusedItem = item;
        item.swapToFocusedIcon(item.style, direction);
        // Before the first layout the heights are unknown. layout scrolls to the focus itself.
        if (isInitialized()) {
            scrollToFocus();
        }
    }

    private void scrollToFocus() {
        Sprite item = focusedItem;
        int offset = yOffset;
        // A row below the bottom is scrolled up to end at height. A row above the top is scrolled
        // down to start at 0, which wins for a row taller than the container.
        if (item.y + item.frameHeight + offset > height) {
            offset = height - item.y - item.frameHeight;
        }
        if (item.y + offset < 0) {
            offset = -item.y;
        }
        scrollTo(offset);
    }

    private void scrollTo(int offset) {
        // Keeps yOffset between height - rowsHeight and 0. Example: height 200 and rows 300 allow
        // -100 to 0. When the rows fit, it is always 0.
        yOffset = Math.min(0, Math.max(offset, height - rowsHeight));
    }

    public int getScrollY() {
        return yOffset;
    }

    /**
     * Up and down move the focus to the row above or below. Other keys are not taken.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        int index = focusedIndex;
        if (!choices) {
            return false;
        } else if (gameAction == Canvas.UP && index > 0) {
            index--;
        } else if (gameAction == Canvas.DOWN && index < items.size() - 1) {
            index++;
        } else {
            // Up at the first row or down at the last is not taken.
            return false;
        }
        focusChild(index, getChild(index), gameAction, false);
        return true;
    }

    /**
     * A key release. A container takes none.
     */
    protected boolean handleSelect(int keyCode, int gameAction) {
        return false;
    }

    /**
     * True when (x, y), relative to the unscrolled rows, is on item.
     */
    protected boolean isInItemArea(int x, int y, Sprite item) {
        return item != null && item.isInside(x - item.x, y - item.y);
    }

    /**
     * A press focuses the row under it.
     */
    protected boolean handlePointerPress(int x, int y) {
        // Press position and scroll are recorded even when the press is not taken, so a later drag
        // has its start.
        pressedY = y;
        pressedScrollY = yOffset;
        dragging = false;
        if (!choices || y >= height) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            Sprite item = getChild(i);
            // y - yOffset turns the container y into a position among the unscrolled rows.
            if (isInItemArea(x, y - yOffset, item)) {
                focusChild(i, item, 0, false);
                return true;
            }
        }
        return false;
    }

    protected boolean handlePointerDrag(int x, int y, RepaintRegion dragged) {
        if (!manualScroll) {
            return false;
        }
        dragging = true;
        // Example: pressed at y 100 with yOffset -20, then dragged to y 70, scrolls to -50 before
        // clamping.
        scrollTo(pressedScrollY + y - pressedY);
        repaint(dragged);
        return true;
    }

    protected boolean handlePointerReleased(int x, int y) {
        // A release ending a drag is taken. A plain release is not.
        return handlePointerScroll(x, y);
    }

    /**
     * Ends a drag of the rows. Returns true when the rows were dragged.
     */
    protected boolean handlePointerScroll(int x, int y) {
        boolean dragged = dragging;
        dragging = false;
        return dragged;
    }
}
