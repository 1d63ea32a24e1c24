/*
 * Both methods open the named store, creating it when it is absent, and close it in finally.
 * Record store errors are printed and swallowed, so load then yields "" and save drops the value.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one value as the single record of an RMS record store.
 */
final class ScoreStore
{
    /** Returns the saved value, or "" when there is none. */
    static String load(final String name) {
        try {
            final RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                if (store.getNumRecords() > 0) {
                    // Bytes are read and written with the default encoding, and an unfiltered
                    // enumeration is enough because the store holds at most one record.
                    return new String(store.getRecord(store.enumerateRecords(null, null, false).nextRecordId()));
                }
            }
            finally {
                store.closeRecordStore();
            }
        }
        catch (final RecordStoreException ex) {
            ex.printStackTrace();
        }
        return "";
    }
    
    static void save(final String name, final String value) {
        final byte[] data = value.getBytes();
        try {
            final RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // Adding only to an empty store keeps it at one record, which is id 1 in a fresh
                // store.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                }
                else {
                    store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), data, 0, data.length);
                }
            }
            finally {
                store.closeRecordStore();
            }
        }
        catch (final RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
}
