package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A screen that shows a message, with an optional image, and the commands added to it.
 */
public class AlertScreen extends Screen {
    /**
     * The text and image go into one IconItem row under the title. type is not kept.
     */
    public AlertScreen(String title, String text, Image image, AlertType type) {
        super(title, Styles.titleStyle, true);
        content.add(new IconItem(text, image, Styles.iconStyle));
    }

    /**
     * The app sets only Alert.FOREVER: the alert goes only through its commands.
     */
    public void setTimeout(int timeout) {
    }
}
