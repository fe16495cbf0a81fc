/*
 * Fills the screen with a background colour, centres an image and, on first show, starts a thread
 * that calls the listener's refresh. If refresh throws, the exception text becomes a message drawn
 * as wrapped lines at the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen that shows an image and runs the loading task
 */
public class SplashScreen extends BaseScreen implements Runnable {
    private final Refreshable listener;
    private final Image image;
    private final int backgroundColor;
    private String message;
    private int textColor;
    /**
     * Set on the first onShow so that later shows do not start the loading thread again.
     */
    private boolean started;

    //--------------------------------------------------------------
    // constructor
    //--------------------------------------------------------------

    public SplashScreen(Image image,
                        int backgroundColor,
                        Refreshable listener) {
        this.image = image;
        this.backgroundColor = backgroundColor;
        this.listener = listener;
    }

    //--------------------------------------------------------------
    // paint
    //--------------------------------------------------------------

    public void paint(Graphics g) {
        int h = getHeight();
        int w = getWidth();

        g.setColor(backgroundColor);
        g.fillRect(0, 0, w, h);

        if (image != null) {
            g.drawImage(image, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        if (message != null) {
            g.setColor(textColor);

            Font f = Font.getDefaultFont();
            // The message is wrapped with w - 10 for both width arguments and drawn centred.
            String[] lines = TextWrapper.wrap(message, f, w - 10, w - 10);

            // Lines stack up from the bottom edge, each taking the font height plus one pixel;
            // three lines of a 12-pixel font start at h - 39.
            int y = h - lines.length * (f.getHeight() + 1);
            int i = 0;
            while (i < lines.length) {
                g.drawString(lines[i], w / 2, y, Graphics.TOP | Graphics.HCENTER);
                y += f.getHeight() + 1;
                i++;
            }
        }
    }

    //--------------------------------------------------------------
    // loading
    //--------------------------------------------------------------

    public void run() {
        try {
            // An interrupted sleep is ignored, and loading goes on.
            Thread.sleep(10);
        } catch (Exception ex) {
        }

        try {
            listener.refresh();
        } catch (Exception ex) {
            // A failure in refresh is shown on screen instead of leaving the thread.
            message = "Error: " + ex.toString();
            repaintNow();
        }
    }

    public void onSizeChanged(int w, int h) {
        repaintNow();
    }

    public void onShow() {
        // Full-screen mode is set on every show, but the thread starts only once.
        super.setFullScreenMode(true);
        if (started) {
            return;
        }
        started = true;

        new Thread(this).start();
    }
}
