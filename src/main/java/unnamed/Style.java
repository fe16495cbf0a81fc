package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * A style: the font and colours a sprite or screen is drawn with, and attributes by key (7 icon
 * alignment, 116 fade the content only, 485 transition duration in milliseconds).
 */
public class Style {
    /**
     * The font, or null for the default font.
     */
    final Font font;

    /**
     * The text colour.
     */
    final int color;

    /**
     * The background colour, or -1 for none. A screen's title bar takes it.
     */
    final int background;

    /**
     * The background colour of a focused sprite, or -1 for none.
     */
    final int focusedBackground;

    /**
     * Keys are boxed Integers. A key never set gives null, and a value of the other type makes the
     * getter's cast throw.
     */
    private final Hashtable attributes = new Hashtable();

    public Style(Font font, int color, int background, int focusedBackground) {
        this.font = font;
        this.color = color;
        this.background = background;
        this.focusedBackground = focusedBackground;
    }

    public Integer getInteger(int key) {
        // A fresh Integer finds the entry because Hashtable matches keys with equals, not
        // identity.
        return (Integer) attributes.get(new Integer(key));
    }

    public Boolean getBoolean(int key) {
        return (Boolean) attributes.get(new Integer(key));
    }

    public Font getFont() {
        return font;
    }

    public int getColor() {
        return color;
    }
}
