/*
 * Lets an object write its state to a data stream and read it back in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract interface Persistable {
	public abstract void writeTo(DataOutputStream out)
			throws IOException;

	public abstract void readFrom(DataInputStream in)
			throws IOException;
}
