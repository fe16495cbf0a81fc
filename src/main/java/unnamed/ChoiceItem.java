package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One row of a ChoiceGroup: an optional icon and its text. Rows of every choice type look the
 * same; the focused row shows its style's focused background.
 */
public class ChoiceItem extends IconItem {
    /**
     * Only stored: setSelected does not repaint or change the look.
     */
    protected boolean selected;

    /**
     * True from a press of the fire key (or pointer) on this row until its release.
     */
    protected boolean isPressed;

    /**
     * choiceType is not stored.
     */
    public ChoiceItem(String label, Image icon, int choiceType, Style style) {
        super(label, icon, style);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected void notifyItemPressedStart() {
        isPressed = true;
    }

    protected void notifyItemPressedEnd() {
        isPressed = false;
    }
}
