package unnamed;

import java.util.Vector;

/**
 * The commands of a screen, in the order they were added. A command added twice is held twice,
 * and remove takes away one of them.
 */
public class CommandSet {
    private final Vector commands = new Vector();

    public void add(Command command) {
        commands.addElement(command);
    }

    public void remove(Command command) {
        // removeElement takes away only the first equal command.
        commands.removeElement(command);
    }

    public boolean contains(Command command) {
        return commands.contains(command);
    }

    /**
     * Returns a copy: changing the array leaves the set as it is.
     */
    public Object[] toArray() {
        Object[] array = new Object[commands.size()];
        commands.copyInto(array);
        return array;
    }
}
