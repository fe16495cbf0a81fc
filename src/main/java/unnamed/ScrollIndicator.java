package unnamed;

/**
 * The scroll bar a container may show beside its rows. The toolkit's containers show none, so a
 * container's scrollIndicator stays null; these are the members ChoiceGroup reads of one.
 */
public class ScrollIndicator {
    /**
     * True while the bar is shown.
     */
    boolean active;

    /**
     * How far the bar moves the rows to the right: none, since it stands at the right edge.
     */
    public int getOffsetX() {
        // Rows keep their x position, since the bar adds no left offset.
        return 0;
    }

    /**
     * A release on the bar is not a release on a row. Returns true when (x, y) is on the shown bar,
     * which is never the case without one.
     */
    public boolean handlePointerReleased(int x, int y) {
        return false;
    }
}
