/*
 * Saves and loads objects by string key in MIDP record stores, converting objects to bytes and
 * back through Serializer. When the store field is set, every object shares that one store, and an
 * extra index record maps each key to its record id, mirrored in memory by keyToId and idToKey;
 * reopen runs before each access. When it is null, each key names its own record store holding a
 * single record. RecordStore exceptions reach callers as IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RmsStore {

    private RecordStore store = null;
    private final IndexMap keyToId = new IndexMap();
    /**
     * Reverse of keyToId; putIndex and writeRecord always change both maps together.
     */
    private final IndexMap idToKey = new IndexMap();

    /**
     * -1 marks both an unknown key and an index record not yet added.
     */
    private final int emptyId = -1;
    // The record holding the index, added on the first putIndex.
    private int indexId = emptyId;

    private boolean needsReopen;
    private String storeName;
    static ArrayVector lock = new ArrayVector();

    //--------------------------------------------------------------
    // index mapping
    //--------------------------------------------------------------

    public int getId(String key) {
        // An unknown key returns -1 rather than throwing, and callers compare against -1.
        Integer i = (Integer) keyToId.get(key);
        if (i != null) {
            return i.intValue();
        } else {
            return emptyId;
        }
    }

    /**
     * Records the mapping in both maps, then rewrites the whole index as a count followed by each
     * key as UTF and its id as int; one entry "a" mapped to 3 writes writeInt(1), writeUTF("a"),
     * writeInt(3). The index record is added on the first call and overwritten on later ones.
     */
    private void putIndex(int id, String key) throws IOException, RecordStoreException {
        Integer iId = new Integer(id);
        keyToId.put(key, iId);
        idToKey.put(iId, key);

        ByteArrayOutputStream bABout = null;
        DataOutputStream dOut = null;

        Object[] keys = keyToId.keys();

        bABout = new ByteArrayOutputStream();
        dOut = new DataOutputStream(bABout);

        dOut.writeInt(keyToId.size());
        int index = 0;
        while (index < keys.length) {
            String k = (String) keys[index];
            Integer ii = (Integer) keyToId.get(k);
            dOut.writeUTF(k);
            dOut.writeInt(ii.intValue());

            index++;
        }
        byte[] databuf = bABout.toByteArray();
        if (indexId == emptyId) {
            indexId = store.addRecord(databuf, 0, databuf.length);
        } else {
            store.setRecord(indexId, databuf, 0, databuf.length);
        }

        dOut.close();
        bABout.close();
    }

    //--------------------------------------------------------------
    // save & load
    //--------------------------------------------------------------

    public void save(Object obj, String key) throws IOException {
        // The object is serialized into memory first so the store receives one byte array; save
        // passes no source key, so in shared mode a key already in use throws.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        Serializer.write(obj, out);
        byte[] bytes = bout.toByteArray();
        out.close();
        bout.close();

        saveBytes(key, bytes);
    }

    private void saveBytes(String key, byte[] bytes) throws IOException {
        writeRecord(key, null, bytes);
    }

    /**
     * toKey names the destination, and fromKey, when given, names an existing record to overwrite
     * and re-key.
     */
    private void writeRecord(String toKey, String fromKey, byte[] bytes) throws IOException {
        try {
            if (store != null) {
                reopen();

                int fromId = -1;
                if (fromKey != null) {
                    fromId = getId(fromKey);
                    Integer iFromId = new Integer(fromId);
                    // An unknown fromKey makes the call do nothing; a toKey held by another record
                    // throws before anything changes, while toKey equal to fromKey is allowed.
                    if (fromId != -1) {
                        int toId = getId(toKey);
                        if (toId != -1 && !toKey.equals(fromKey)) {
                            throw new IOException("key already used");
                        }

                        // The old mappings are dropped before putIndex adds toKey, so the record
                        // ends up under exactly one key.
                        keyToId.remove(fromKey);
                        idToKey.remove(iFromId);
                        iFromId = null;
                        store.setRecord(fromId, bytes, 0, bytes.length);
                        putIndex(fromId, toKey);
                    }
                } else {
                    // Without fromKey, an existing toKey throws "key already used", so this path
                    // only creates new records.
                    int toId = getId(toKey);
                    if (toId != -1) {
                        throw new IOException("key already used");
                    }

                    toId = store.addRecord(bytes, 0, bytes.length);
                    putIndex(toId, toKey);
                }
            } else {
                // Per-key mode opens or creates the store named toKey, overwrites its first record
                // if it has one or else adds one, and closes the store in finally even when the
                // write fails.
                RecordStore store = RecordStore.openRecordStore(toKey, true);
                try {
                    int id = -1;
                    RecordEnumeration e = store.enumerateRecords(null, null, false);
                    if (e.hasNextElement()) {
                        id = e.nextRecordId();
                    }
                    e.destroy();
                    if (id == -1) {
                        store.addRecord(bytes, 0, bytes.length);
                    } else {
                        store.setRecord(id, bytes, 0, bytes.length);
                    }
                } finally {
                    store.closeRecordStore();
                }
            }

        } catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    public Object load(String key) throws IOException {
        try {
            // This local shadows the field and stays null in shared mode, so the finally block
            // closes only a store opened here.
            RecordStore store = null;

            byte[] bytes = null;
            try {
                if (this.store != null) {
                    reopen();

                    int id = getId(key);
                    if (id == -1) {
                        throw new IOException(key + " is unknown");
                    }
                    bytes = this.store.getRecord(id);
                } else {
                    // Opening with create false fails for a key never saved, and nextRecord fails
                    // on an empty store; both are RecordStoreExceptions and come out as
                    // IOException.
                    store = RecordStore.openRecordStore(key, false);
                    RecordEnumeration e = store.enumerateRecords(null, null, false);
                    bytes = e.nextRecord();
                    e.destroy();
                }
            } catch (RecordStoreException ex) {
                throw new IOException(ex.toString());
            } finally {
                try {
                    // A store that is already closed is ignored, and any other close failure
                    // becomes an IOException.
                    if (store != null) {
                        store.closeRecordStore();
                    }
                } catch (RecordStoreNotOpenException e) {
                } catch (RecordStoreException ex) {
                    throw new IOException(ex.toString());
                }
            }

            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            return Serializer.read(in);
        } catch (Throwable ex) {
            // Everything caught here, including Serializer errors, is rethrown unchanged;
            // sneakyThrow never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(ex);
        }
    }

    private void reopen() throws IOException {
        // Reopens the named store, creating it if it is missing, only when needsReopen is set.
        if (needsReopen && store != null) {
            try {
                store = RecordStore.openRecordStore(storeName, true);
            } catch (Exception ex) {
                throw new IOException(ex.toString());
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
