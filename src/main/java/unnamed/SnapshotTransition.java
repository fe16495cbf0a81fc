/*
 * Base for animated screen transitions that paint offscreen snapshots of the outgoing and incoming
 * screens. start renders both screens to images, can copy their pixels into int arrays, records
 * the start time and duration, then calls shouldContinue with zero elapsed. Each paint draws one
 * frame through paintFrame and schedules this Runnable on the engine. run either repaints again
 * or, once the time is up or content is gone or finished is set, drops the snapshots and switches
 * to the target unless finished. Input during the transition goes to the incoming screen and its
 * snapshot is redrawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SnapshotTransition extends BaseScreen implements
		Runnable {
	protected GameEngine engine;

	/**
	 * The incoming screen; it receives all input during the transition, and run takes its being
	 * null as the end.
	 */
	protected BaseScreen content;

	protected Image frameImage;

	protected int[] framePixels;

	/**
	 * When a subclass sets this, start copies the outgoing image into framePixels.
	 */
	protected boolean capturePixels;

	protected Image snapshot;

	protected int[] snapshotPixels;

	/**
	 * When set, start copies the incoming image into snapshotPixels, and drawFrame refreshes that
	 * copy after each input event.
	 */
	protected boolean captureSnapshotPixels;

	protected int width;
	protected int height;

	protected Displayable2 fromScreen;

	protected Displayable2 toScreen;

	/**
	 * Picks fastStep for forward transitions and slowStep otherwise when computeProgress eases a
	 * value.
	 */
	protected boolean forward;

	/**
	 * Negative translation applied when a screen was captured through the fade path; zero when it
	 * was painted whole.
	 */
	protected int fromOffsetX;
	protected int fromOffsetY;
	protected int toOffsetX;
	protected int toOffsetY;

	protected boolean fadeEnabled;

	/**
	 * Set by cancel or by a failed render in start; run then frees the snapshots without switching
	 * to the target.
	 */
	protected boolean finished;

	/**
	 * Milliseconds, 400 by default; loadDuration can replace it with style integer 485.
	 */
	protected long duration;
	protected long startTime;

	protected int fastStep;

	protected int slowStep;

	public SnapshotTransition() {
		finished = false;
		duration = 400L;
		fastStep = 4;
		slowStep = 5;
		setFullScreenMode(true);
	}

	protected void start(Style preferences, GameEngine engine,
			int width, int height, Displayable2 from, Displayable2 to,
			boolean forward) {
		this.finished = false;
		this.width = width;
		this.height = height;
		this.engine = engine;
		// The cast is unconditional, so the target screen must be a BaseScreen or start throws
		// ClassCastException.
		this.content = ((BaseScreen) to);
		this.fromScreen = from;
		this.toScreen = to;

		// A BaseScreen that is not a Screen gets null here, which keeps the fade branches
		// below off for it.
		Screen fromCanvas = from instanceof Screen ? (Screen) from
				: null;
		Screen toCanvas = to instanceof Screen ? (Screen) to
				: null;

		Image alteredFrom = renderScreen(from, toCanvas, fromCanvas,
				width, height);
		Image alteredTo = renderScreen(to, toCanvas, fromCanvas,
				width, height);

		// If either render ran out of memory the transition ends at once, and since finished is
		// set the later run switches nowhere.
		if ((alteredFrom == null) || (alteredTo == null)) {
			finished = true;
			return;
		}
		// With fade on and style boolean 116 set on a screen, the other screen's captured image is
		// overpainted with that screen's background, and for the target also its widgets.
		if (fadeEnabled) {
			if ((fromCanvas != null)
					&& (toCanvas != null)
					&& (toCanvas.content != null)
					&& (toCanvas.preferences != null)) {
				Boolean bool = toCanvas.preferences
						.getBoolean(116);
				if ((bool != null) && (bool.booleanValue())) {
					Graphics g = alteredFrom.getGraphics();

					if (toCanvas.background != null) {
						toCanvas.background.paint(0, 0, width,
								height, g);
					}
					toCanvas.paintWidgets(g);
				}
			}
			if ((fromCanvas != null)
					&& (toCanvas != null)
					&& (fromCanvas.content != null)
					&& (fromCanvas.preferences != null)) {
				Boolean bool = fromCanvas.preferences
						.getBoolean(116);
				if ((bool != null) && (bool.booleanValue())) {
					Graphics g = alteredTo.getGraphics();

					if (fromCanvas.background != null) {
						fromCanvas.background.paint(0, 0, width,
								toCanvas.headerHeight + toCanvas.contentHeight, g);
					}
				}
			}
		}
		this.frameImage = alteredFrom;
		if (this.capturePixels) {
			// This reassigns the parameters only. The width and height fields keep the requested
			// size; drawFrame copies by the image's own size.
			width = alteredFrom.getWidth();
			height = alteredFrom.getHeight();

			this.framePixels = new int[width * height];

			alteredFrom.getRGB(this.framePixels, 0, width, 0, 0,
					width, height);
		}
		this.snapshot = alteredTo;
		if (this.captureSnapshotPixels) {
			width = alteredTo.getWidth();
			height = alteredTo.getHeight();

			this.snapshotPixels = new int[width * height];

			alteredTo
					.getRGB(this.snapshotPixels, 0, width, 0, 0, width, height);
		}

		this.forward = forward;

		this.startTime = System.currentTimeMillis();

		loadDuration(preferences);

		// The first call with zero elapsed lets the subclass set up its first frame; its result is
		// ignored here.
		shouldContinue(0L, this.duration);
	}

	protected Image renderScreen(Displayable2 screen,
			Screen fromCanvas, Screen toCanvas, int width,
			int height) {
		try {
			boolean to = screen == toCanvas;
			Screen canvas = to ? toCanvas : fromCanvas;

			int offsetX = 0;

			// A screen that is not the match for the to argument gets its onShow hook run before
			// its snapshot is painted.
			if ((!to) && ((screen instanceof BaseScreen))) {
				BaseScreen alteredScreen = (BaseScreen) screen;
				alteredScreen.onShow();
			}

			int offsetY = 0;
			int w = width;
			int h = height;
			boolean altered = false;

			// On the fade path with style boolean 116 true, the image covers only the content area
			// grown by the widget and ticker sizes rather than the full width and height.
			if ((this.fadeEnabled) && (canvas != null)
					&& (canvas.content != null)
					&& (canvas.preferences != null)) {
				Boolean bool = canvas.preferences.getBoolean(116);
				if (bool != null) {
					altered = bool.booleanValue();
					if (altered) {
						w = canvas.content.width;
						h = Math.min(canvas.contentHeight, canvas.content.height);

						BaseWidget widget = canvas.widget;
						if (widget != null) {
							w += widget.x + widget.y;
							h += widget.width + widget.height;
							offsetY = widget.x;
							offsetX = widget.width;
						}
						Sprite ticker = canvas.getTicker();
						if (ticker != null) {
							h += ticker.height;
							offsetX += ticker.height;
							if (ticker.width > w) {
								w = ticker.width;
							}
						}
					}
				}
			}

			// Image creation can throw OutOfMemoryError, which is caught below and turned into a
			// null result.
			Image alteredScreen = Image.createImage(w, h);

			Graphics g = alteredScreen.getGraphics();
			g.setClip(0, 0, w, h);

			// A screen that is not a BaseScreen yields a blank image of the computed size.
			if ((screen instanceof BaseScreen)) {
				if (altered) {
					g.translate(
							-(canvas.content.x - offsetY),
							-(canvas.content.y - offsetX));
					canvas.applyOffset(g);
					canvas.paintTicker(g);

					if (to) {
						this.toOffsetX = (-g.getTranslateX());
						this.toOffsetY = (-g.getTranslateY());
					} else {
						this.fromOffsetX = (-g.getTranslateX());
						this.fromOffsetY = (-g.getTranslateY());
					}
					// The translation is reset to the origin after the offsets are recorded, so
					// the content paints in image coordinates.
					g.translate(-g.getTranslateX(), -g
							.getTranslateY());
					canvas.content.paint(offsetY, offsetX, offsetY,
							w, g);
				} else {
					if (to) {
						this.toOffsetX = 0;
						this.toOffsetY = 0;
					} else {
						this.fromOffsetX = 0;
						this.fromOffsetY = 0;
					}
					BaseScreen alteredScreen1 = (BaseScreen) screen;
					alteredScreen1.paint(g);
				}
			}

			return alteredScreen;
		} catch (OutOfMemoryError e) {

		}
		return null;
	}

	protected void loadDuration(Style preferences) {
		Integer value = preferences.getInteger(485);

		// With no value under key 485 the current duration is kept.
		if (value != null)
			this.duration = value.intValue();
	}

	protected int computeProgress(int start, int delta, long elapsed,
			long total) {
		int step = this.forward ? this.fastStep : this.slowStep;
		return Easing.interpolate(start, delta, elapsed, total, step);
	}

	protected abstract boolean shouldContinue(long elapsed,
			long total);

	protected abstract void paintFrame(Graphics g);

	/**
	 * Final so every frame follows the same loop. The next step is scheduled only while a snapshot
	 * exists, so clearing it in run stops the loop, and any Throwable from paintFrame is
	 * swallowed.
	 */
	public final void paint(Graphics g) {
		try {
			if (this.snapshot != null) {
				paintFrame(g);
				this.engine.schedule(this);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Pointer and key events go to the incoming screen, and its snapshot is then redrawn so the
	 * running frame shows the change.
	 */
	public boolean handlePointerPressed(int x, int y) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		if (screen != null) {
			result = screen.handlePointerPressed(x, y);

			drawFrame(screen, snapshot, this.snapshotPixels);
		}

		return result;
	}

	public boolean handlePointerDragged(int x, int y) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		if (screen != null) {
			result = screen.handlePointerDragged(x, y);

			drawFrame(screen, snapshot, this.snapshotPixels);
		}

		return result;
	}

	public boolean handlePointerReleased(int x, int y) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		if (screen != null) {
			result = screen.handlePointerReleased(x, y);

			drawFrame(screen, snapshot, this.snapshotPixels);
		}

		return result;
	}

	public void onShow() {
		setFullScreenMode(true);
	}

	public void onHide() {
	}

	public void onSizeChanged(int w, int h) {
	}

	/**
	 * The key handlers also swallow exceptions and return false when the screen fails.
	 */
	public boolean handleKeyReleased(int keyCode) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		try {
			if (screen != null) {
				result = screen.handleKeyReleased(keyCode);

				drawFrame(screen, snapshot, this.snapshotPixels);
			}
		} catch (Exception e) {
		}

		return result;
	}

	public boolean handleKeyRepeated(int keyCode) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		try {
			if (screen != null) {
				result = screen.handleKeyRepeated(keyCode);

				drawFrame(screen, snapshot, this.snapshotPixels);
			}
		} catch (Exception e) {
		}

		return result;
	}

	public boolean handleKeyPressed(int keyCode) {
		boolean result = false;
		BaseScreen screen = this.content;
		Image snapshot = this.snapshot;

		try {
			if (screen != null) {
				result = screen.handleKeyPressed(keyCode);

				drawFrame(screen, snapshot, this.snapshotPixels);
			}
		} catch (Exception e) {
		}

		return result;
	}

	protected void drawFrame(BaseScreen screen, Image snapshot,
			int[] snapshotPixels) {
		boolean render = true;

		// On the fade path with style boolean 116 true, the snapshot is rendered anew through
		// renderScreen and stored in the field rather than painted over in place.
		if (this.fadeEnabled) {
			Screen canvas = screen instanceof Screen ? (Screen) screen
					: null;

			if ((canvas != null)
					&& (canvas.preferences != null)) {
				Boolean bool = canvas.preferences
						.getBoolean(116);
				if ((bool != null) && (bool.booleanValue())) {
					render = false;

					snapshot = this.snapshot = renderScreen(screen, canvas, null,
							this.width, this.height);
				}
			}
		}

		if (render) {
			Graphics g = snapshot.getGraphics();

			screen.paint(g);
		}

		// The copy uses the image's own size, which is the size snapshotPixels was made for.
		if (snapshotPixels != null)
			snapshot.getRGB(snapshotPixels, 0, snapshot.getWidth(), 0, 0,
					snapshot.getWidth(), snapshot.getHeight());
	}

	/**
	 * run then clears the transition without switching screens.
	 */
	public void cancel() {
		this.finished = true;
	}

	public void run() {
		try {
			long elapsed = System.currentTimeMillis()
					- this.startTime;

			// Ends when content is gone, when the subclass reports no more time, or when finished
			// is set; otherwise it repaints and the next paint schedules run again.
			if ((this.content == null)
					|| (!shouldContinue(elapsed, this.duration))
					|| (this.finished)) {
				this.frameImage = null;
				this.framePixels = null;
				this.snapshot = null;
				this.snapshotPixels = null;
				this.content = null;

				GameEngine engine = this.engine;
				this.engine = null;
				Displayable2 toScreen = this.toScreen;
				this.toScreen = null;

				// Garbage collection runs after all image and pixel references are dropped, so
				// their memory can be reclaimed before the next screen shows.
				System.gc();

				if ((engine != null) && (!this.finished)
						&& (toScreen != null))
					engine.switchTo(toScreen, false, null);
			} else {
				repaintNow();
			}
		} catch (Exception e) {
			// On an exception the target is switched to whatever finished says, so a failed step
			// still leaves the next screen showing.
			GameEngine engine = this.engine;
			Displayable2 toScreen = this.toScreen;

			if ((engine != null) && (toScreen != null))
				engine.switchTo(toScreen, false, null);
		}
	}
}
