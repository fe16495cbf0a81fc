package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A map whose keys come back as an array.
 */
public class IndexMap {

    /**
     * Hashtable rejects null keys and values with a NullPointerException.
     */
    private Hashtable table = new Hashtable();

    public Object get(Object key) {
        return table.get(key);
    }

    public void put(Object key, Object value) {
        table.put(key, value);
    }

    public void remove(Object key) {
        table.remove(key);
    }

    public int size() {
        return table.size();
    }

    /**
     * The keys in no particular order.
     */
    public Object[] keys() {
        // The array is as long as the map at the time of the call; an empty map gives an empty
        // array.
        Object[] keys = new Object[table.size()];
        int i = 0;
        for (Enumeration e = table.keys(); e.hasMoreElements(); i++) {
            keys[i] = e.nextElement();
        }
        return keys;
    }
}
