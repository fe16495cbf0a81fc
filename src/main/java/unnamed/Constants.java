package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The styles of the app, one per look.
 */
public class Constants {
    private static final int BLUE = 0x1b4f8a;
    private static final int FOCUS = 0xbfd9f2;

    /**
     * Screens: a white title on a blue bar.
     */
    public static final Preferences titleStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffff, BLUE, -1);

    /**
     * Menu rows, and rows with a picture beside their text.
     */
    public static final Preferences plainStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000, -1, FOCUS);

    /**
     * Longer text, with or without a picture: the movie details, a message.
     */
    public static final Preferences iconStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x333333, -1, FOCUS);

    /**
     * Rows of text alone (ItemList.addTextItem): the movie and music regions, the comedy rows, a
     * celebrity's movies and the subscription offer.
     */
    public static final Preferences textStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000, -1, FOCUS);

    /**
     * Headings between rows: blue text on grey.
     */
    public static final Preferences highlightStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), BLUE, 0xe6e6e6, FOCUS);

    /**
     * Rows with a downloaded thumbnail beside one or two lines of text.
     */
    public static final Preferences itemStyle = new Preferences(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000, -1, FOCUS);

    /**
     * The ad banner row: its picture alone.
     */
    public static final Preferences bannerStyle = new Preferences(null, 0x000000, -1, FOCUS);

    /**
     * The busy gauge: its stripes in a blue frame.
     */
    public static final Preferences busyStyle = new Preferences(null, 0x000000, BLUE, -1);
}
