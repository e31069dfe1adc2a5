package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One record kept under a name in the phone's record store. A store opened for reading holds the
 * record as it was; one opened for writing collects the data and stores it on flush or close. A
 * store that does not exist yet reads as empty.
 */
public final class RecordStore
{
    private String name;
    /**
     * Starts empty, so a store whose record cannot be read gives an empty stream, not null.
     */
    private byte[] data = new byte[0];
    private ByteArrayOutputStream output = null;

    private RecordStore(String name)
    {
        this.name = name;
    }

    public static RecordStore open(String name)
    {
        RecordStore store = new RecordStore(name);
        try
        {
            // false: a missing store throws instead of being made, and then reads as empty.
            javax.microedition.rms.RecordStore records = javax.microedition.rms.RecordStore.openRecordStore(name, false);
            if (records.getNumRecords() > 0)
                store.data = records.getRecord(1);
            records.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        // getRecord gives null for a record stored with no data.
        if (store.data == null)
            store.data = new byte[0];
        return store;
    }

    public static RecordStore openWrite(String name)
    {
        RecordStore store = new RecordStore(name);
        // Only a store opened for writing has an output; flush does nothing on one opened for
        // reading.
        store.output = new ByteArrayOutputStream();
        return store;
    }

    public DataInputStream openInputStream()
    {
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream openOutputStream()
    {
        return new DataOutputStream(output);
    }

    /**
     * Stores what has been written so far.
     */
    public void flush()
    {
        if (output == null)
            return;
        try
        {
            // The whole buffer is written each time, replacing the record rather than appending.
            byte[] bytes = output.toByteArray();
            // true creates the store on the first save.
            javax.microedition.rms.RecordStore records = javax.microedition.rms.RecordStore.openRecordStore(name, true);
            // Overwrites record 1 when there is a record, else adds the first.
            if (records.getNumRecords() > 0)
                records.setRecord(1, bytes, 0, bytes.length);
            else
                records.addRecord(bytes, 0, bytes.length);
            records.closeRecordStore();
        }
        catch (Exception e)
        {
            // A failed save is only reported; the data stays in the buffer.
            System.out.println("Record " + name + " not saved: " + e);
        }
    }

    public void close()
    {
        // Saves, then drops the buffer, so later flushes do nothing.
        flush();
        output = null;
    }
}
