package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The styles of the app, one per look.
 */
public class Styles {
    /**
     * The title bar, the heading text and the busy gauge's frame all use this colour, so changing
     * it recolours all three.
     */
    private static final int BLUE = 0x1b4f8a;
    /**
     * Every row style draws this behind a focused row. titleStyle and busyStyle take -1 instead,
     * so neither gets a focus fill.
     */
    private static final int FOCUS = 0xbfd9f2;

    /**
     * Screens: a white title on a blue bar.
     */
    public static final Style titleStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffff, BLUE, -1);

    /**
     * Menu rows, and rows with a picture beside their text.
     */
    public static final Style plainStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000, -1, FOCUS);

    /**
     * Longer text, with or without a picture: the movie details, a message.
     */
    public static final Style iconStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x333333, -1, FOCUS);

    /**
     * Rows of text alone (ItemList.addTextItem): the movie and music regions, the comedy rows, a
     * celebrity's movies and the subscription offer.
     */
    public static final Style textStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000, -1, FOCUS);

    /**
     * Headings between rows: blue text on grey.
     */
    public static final Style highlightStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), BLUE, 0xe6e6e6, FOCUS);

    /**
     * Rows with a downloaded thumbnail beside one or two lines of text.
     */
    public static final Style itemStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000, -1, FOCUS);

    /**
     * The ad banner row: its picture alone.
     */
    public static final Style bannerStyle = new Style(null, 0x000000, -1, FOCUS);

    /**
     * The busy gauge: its stripes in a blue frame.
     */
    public static final Style busyStyle = new Style(null, 0x000000, BLUE, -1);
}
