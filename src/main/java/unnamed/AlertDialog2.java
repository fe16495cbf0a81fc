package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A screen that shows a message, with an optional image, and the commands added to it.
 */
public class AlertDialog2 extends ChangeListener {
    public AlertDialog2(String title, String text, Image image, AlertType type) {
        super(title, Constants.titleStyle, true);
        content.add(new Background(text, image, Constants.iconStyle));
    }

    /**
     * The app sets only -2 (until a command is chosen): the alert goes only through its commands.
     */
    public void setTimeout(int timeout) {
    }
}
