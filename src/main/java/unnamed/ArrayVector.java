package unnamed;

import java.util.Vector;

/**
 * A Vector that can also copy its elements into a typed array, which CLDC's Vector cannot.
 */
public class ArrayVector extends Vector {

    /**
     * Copies the elements into the given array, which must be at least size() long, and returns
     * it.
     */
    public Object[] toArray(Object[] array) {
        // A shorter array makes copyInto throw. A longer one keeps its trailing entries as they
        // were.
        copyInto(array);
        return array;
    }
}
