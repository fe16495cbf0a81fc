package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A sprite showing text in its style's font and colour. The text is wrapped to the width, and
 * each "\n" starts a new line.
 */
public class Element extends Sprite {
    protected String text;

    /**
     * The wrapped lines, set by layout.
     */
    private String[] lines;

    public Element(String label, String text, int appearanceMode, Style style) {
        super(label, 0, appearanceMode, style);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    private Font getFont() {
        Font font = style.getFont();
        // Falls back to the default font when the style gives none.
        return font != null ? font : Font.getDefaultFont();
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        width = 0;
        height = 0;
        // A null text lays out to 0 by 0 and paints nothing.
        lines = null;
        if (text == null) {
            return;
        }
        Font font = getFont();
        lines = TextWrapper.wrap(text, font, firstLineWidth, availWidth);
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, font.stringWidth(lines[i]));
        }
        // Each line is one font height: 3 lines of a 16-pixel font give 48.
        height = lines.length * font.getHeight();
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (lines == null) {
            return;
        }
        Font font = getFont();
        g.setFont(font);
        g.setColor(style.getColor());
        for (int i = 0; i < lines.length; i++) {
            // All lines are left aligned at x.
            g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
    }
}
