package unnamed;

/**
 * A command of the toolkit. It is an lcdui command, so the engine hands it to the canvas soft
 * keys as it is.
 */
public class Command extends javax.microedition.lcdui.Command {

    /**
     * priority orders the soft key commands: lower values come first.
     */
    public Command(String label, int commandType, int priority) {
        super(label, commandType, priority);
    }
}
