/*
 * Holds an integer id that is either used as stored or, when flagged as mapped, translated by the
 * global engine's mapId each time it is resolved. equals compares resolved values and toString
 * prints the resolved value in hex, while readFrom and writeTo persist only the raw value and the
 * flag. getCachedValue resolves once and then keeps returning that result.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MappedId implements Persistable {
    private int value;

    private boolean mapped;

    /**
     * Filled on the first getCachedValue call and not written by writeTo.
     */
    private transient Integer cachedValue;

    public MappedId(int value) {
        this(value, false);
    }

    public MappedId(int value, boolean mapped) {
        this.value = value;
        this.mapped = mapped;
    }

    public Integer getCachedValue() {
        if (cachedValue == null) {
            cachedValue = new Integer(resolveValue());
        }
        return cachedValue;
    }

    /**
     * Unmapped ids and -1 are returned as stored. Mapped ids need AppConstants.engine and throw
     * IllegalStateException without it.
     */
    public int resolveValue() {
        if (!mapped) {
            return value;
        }
        if (value == -1) {
            return -1;
        }
        GameEngine ge = AppConstants.engine;
        if (ge == null) {
            throw new IllegalStateException();
        }
        return ge.mapId(value);
    }

    /**
     * If resolving throws because no engine is set, this falls back to Object's toString.
     */
    public String toString() {
        try {
            return Integer.toHexString(resolveValue());
        } catch (IllegalStateException e) {
            return super.toString();
        }
    }

    /**
     * Two ids are equal when they resolve to the same number, so a mapped and an unmapped id can
     * be equal. A mapped id with no engine makes this throw.
     */
    public boolean equals(Object obj) {
        if (obj instanceof MappedId) {
            MappedId id = (MappedId)obj;
            return resolveValue() == id.resolveValue();
        } else {
            return false;
        }
    }

    /**
     * Used before readFrom. It leaves value at 0 and mapped false.
     */
    public MappedId() {
    }

    /**
     * The field order must match writeTo: an int, then a boolean.
     */
    public void readFrom(DataInputStream stream) throws IOException {
        value = stream.readInt();
        mapped = stream.readBoolean();
    }

    public void writeTo(DataOutputStream stream) throws IOException {
        stream.writeInt(value);
        stream.writeBoolean(mapped);
    }
}
