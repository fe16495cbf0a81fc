/*
 * Wraps the MIDlet's Display so that showing screens, queuing UI callbacks, flashing the backlight
 * and looking up colors all go through one DisplayHost object built by create.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayManager implements DisplayHost {
	Display display;

	// --- Lifecycle ----------------------------------------------------------

	protected DisplayManager(MIDlet app) {
		this.display = Display.getDisplay(app);
	}

    // --- DisplayHost --------------------------------------------------------

    public void runLater(Runnable runnable) {
        // callSerially queues the runnable to run on the UI event thread after pending repaints,
        // so background threads can safely hand UI work to it.
        display.callSerially(runnable);
    }

    public boolean flashBacklight(int durationMs) {
        return display.flashBacklight(durationMs);
    }

	public int getColor(int colorSpecifier) {
		return display.getColor(colorSpecifier);
	}

	public void showScreen(GameEngine screen) {
		display.setCurrent(screen);
	}

	public void showWrapped(Displayable2 screen) {
		// The cast throws ClassCastException when the wrapped screen is not an LCDUI Displayable.
		Displayable displayable = (Displayable)screen;
		display.setCurrent(displayable);
	}

	public void showDisplayable(Displayable displayable) {
		display.setCurrent(displayable);
	}

	// --- Factory ------------------------------------------------------------

	public static DisplayManager create(MIDlet app) {
		return new DisplayManager(app);
	}

}
