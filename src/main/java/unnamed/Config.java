package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The application's configuration, stored in RMS under "_cfg". It holds no settings yet: a new
 * one counts as changed, so the first exit stores it, and one read back from the store has no
 * changes.
 */
public class Config implements Persistable {

    private boolean changed = true;

    public boolean hasChanges() {
        return changed;
    }

    /**
     * Nothing is written, and writing does not clear the changed flag.
     */
    public void writeTo(DataOutputStream out) throws IOException {
    }

    /**
     * Reads nothing. It only marks the config unchanged.
     */
    public void readFrom(DataInputStream in) throws IOException {
        changed = false;
    }
}
