/*
 * Base for screens drawn on the shared GameEngine canvas. It keeps a title, a command set and a
 * listener, and copies them onto the engine only while showing is true. showScreen pushes that
 * state to the canvas and then calls onShow. hideScreen takes off the commands the next screen
 * does not also hold and then calls onHide, and deactivate runs hideScreen before onDeactivate.
 * Input reaches the handle methods, which call the overridable on hooks, and subclasses supply
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements Displayable2 {
	boolean showing;

	private CommandListener commandListener;

	public CommandSet commands;

	String title;

	protected BaseScreen() {
	}

	/**
	 * Falls back to 0 when there is no current engine or the lookup throws.
	 */
	public int getGameAction(int keyCode) {
		try {
			return GameEngine.current().getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setFullScreenMode(boolean enable) {
		try {
			GameEngine.setFullScreen(enable);
		} catch (Exception e) {

		}
	}

	protected void onKeyPressed(int keyCode) {
	}

	protected void onKeyReleased(int keyCode) {
	}

	protected void onKeyRepeated(int keyCode) {
	}

	protected void onPointerPressed(int x, int y) {
	}

	protected void onPointerDragged(int x, int y) {
	}

	protected void onPointerReleased(int x, int y) {
	}

	/**
	 * Returns true after the hook whatever it did; subclasses that need to report an unhandled
	 * event override the handle method itself.
	 */
	protected boolean handleKeyPressed(int keyCode) {
		onKeyPressed(keyCode);
		return true;
	}

	protected boolean handleKeyReleased(int keyCode) {
		onKeyReleased(keyCode);
		return true;
	}

	protected boolean handleKeyRepeated(int keyCode) {
		onKeyRepeated(keyCode);
		return true;
	}

	protected boolean handlePointerPressed(int x, int y) {
		onPointerPressed(x, y);
		return true;
	}

	protected boolean handlePointerDragged(int x, int y) {
		onPointerDragged(x, y);
		return true;
	}

	protected boolean handlePointerReleased(int x, int y) {
		onPointerReleased(x, y);
		return true;
	}

	public void repaint(RepaintRegion region) {
		GameEngine engine = GameEngine.current();

		if (engine != null)
			engine.repaint(region.getClipX(), region.getClipY(),
					region.getClipWidth(), region.getClipHeight());
	}

	/**
	 * Flushes pending painting at once instead of queueing a region, and does nothing when there
	 * is no current engine.
	 */
	public final void repaintNow() {
		GameEngine engine = GameEngine.current();

		if (engine != null)
			engine.flush();
	}

	/**
	 * Unlike repaint and repaintNow, this does not check for a null engine.
	 */
	public final void serviceRepaints() {
		GameEngine.current().serviceRepaints();
	}

	protected void showScreen() {
		GameEngine canvas = GameEngine.current();

		// Full screen is used only when the screen has neither commands nor a title.
		boolean fullscreen = (commands == null) && (title == null);
		canvas.setFullScreenMode(fullscreen);

		if (commands != null) {
			Object[] commands = this.commands.toArray();

			for (int i = 0; i < commands.length; i++) {
				Command command = (Command) commands[i];
				// The loop stops at the first null entry, so no entry after it reaches the canvas.
				if (command == null) {
					break;
				}
				canvas.addCommand(command);
			}

			canvas.setCommandListener(commandListener);
		}

		canvas.setTitle(title);

		showing = true;
		onShow();
	}

	protected void hideScreen() {
		if (commands != null) {
			Object[] commands = this.commands.toArray();
			GameEngine canvas = GameEngine.current();
			// canvas.screen is taken as the screen replacing this one. A command it also holds
			// stays on the canvas; with no next screen, or one without commands, every command is
			// removed.
			BaseScreen next = canvas.screen;

			for (int i = 0; i < commands.length; i++) {
				Command command = (Command) commands[i];
				if (command == null) {
					break;
				}
				// keep commands that the next screen also shows
				if ((next == null)
						|| (next.commands == null)
						|| (!next.commands.contains(command)))
					canvas.removeCommand(command);
			}
		}

		showing = false;
		onHide();
	}

	protected void deactivate() {
		hideScreen();
		onDeactivate();
	}

	protected void onShow() {
	}

	protected void onHide() {
	}

	protected void onDeactivate() {
	}

	protected abstract void paint(Graphics g);

	public void onSizeChanged(int width, int height) {
	}

	public boolean isShowing() {
		return showing;
	}

	public int getWidth() {
		return GameEngine.getScreenWidth();
	}

	public int getHeight() {
		// When this screen has commands, the height comes from the current canvas's height field
		// instead of the full screen height.
		if (commands != null) {
			return GameEngine.current().height;
		}

		return GameEngine.getScreenHeight();
	}

	public void setCommandListener(CommandListener commandListener) {
		this.commandListener = commandListener;
	}

	public CommandListener getCommandListener() {
		return commandListener;
	}

	public void addCommand(Command command) {
		if (commands == null) {
			commands = new CommandSet();
		}

		// contains is checked before add, so a command already in the set is not added to the
		// canvas a second time while showing.
		boolean notInMenu = !commands.contains(command);

		commands.add(command);

		if ((notInMenu) && (showing))
			GameEngine.current().addCommand(command);
	}

	public void removeCommand(Command command) {
		if (commands == null)
			return;

		commands.remove(command);

		// The canvas loses the command only if the set no longer contains it after the removal.
		if ((showing) && (!commands.contains(command)))
			GameEngine.current().removeCommand(command);
	}

	public Object[] getCommands() {
		if (commands == null) {
			return null;
		}

		return commands.toArray();
	}

	public void setTitle(String title) {
		this.title = title;

		// While hidden, only the field changes; showScreen applies it to the canvas later.
		if (showing)
			GameEngine.current().setTitle(title);
	}

	public String getTitle() {
		return title;
	}
}
