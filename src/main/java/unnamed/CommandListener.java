/*
 * Receives each command a screen raises, together with its displayable.
 */
package unnamed;

public interface CommandListener {
    public abstract void onCommand(Command command, Displayable2 displayable);
}
