/*
 * Keyed storage on top of one RMS record store, where each record starts with its key in writeUTF
 * form. find scans every record for a matching key, and openInput returns a stream positioned
 * after the key. openOutput and commit build a new record in memory, then add it or replace the
 * existing one. open must be called before any other method.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

/**
 存档：按键名存取记录库中的数据。每条记录以键名（UTF）开头，其后是数据。
 */
public final class RecordStore {
    private javax.microedition.rms.RecordStore store;
    /** 正在写入的数据，commit 时存入 */
    private ByteArrayOutputStream buffer;

    /**
     * 打开记录库，没有时新建。
     */
    public void open(String name) {
        try {
            store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            // Failure is only printed, which leaves store unset.
            e.printStackTrace();
        }
    }

    /**
     * 打开键的写入流，写完后以 commit 存入。
     *
     * @param append 是否接在已存的数据之后
     */
    public DataOutputStream openOutput(String key, boolean append) throws IOException, RecordStoreException {
        // Each instance has one buffer, so writes to different keys must not overlap: every
        // openOutput must be followed by commit before the next.
        buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);
        output.writeUTF(key);
        DataInputStream old = append ? openInput(key) : null;
        if (old != null) {
            // The stream reads a byte array, so available covers the full rest of the old data.
            byte rest[] = new byte[old.available()];
            old.readFully(rest);
            output.write(rest);
        }
        return output;
    }

    /**
     * 存入 openOutput 后写入的数据。
     */
    public void commit(String key) throws IOException, RecordStoreException {
        byte data[] = buffer.toByteArray();
        int id = find(key);
        // RMS record ids start at 1, so 0 from find can only mean the key is absent.
        if (id == 0) {
            store.addRecord(data, 0, data.length);
        } else {
            store.setRecord(id, data, 0, data.length);
        }
        // Dropping the buffer means each commit needs a fresh openOutput.
        buffer = null;
    }

    /**
     * 读取已存入的数据。
     *
     * @return 读取流，键不存在时为 null
     */
    public DataInputStream openInput(String key) throws IOException, RecordStoreException {
        int id = find(key);
        if (id == 0) {
            return null;
        }
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
        // Skipping the key leaves the stream positioned at the data callers read.
        input.readUTF();
        return input;
    }

    /**
     * @return 键所在的记录号，没有时为 0
     */
    private int find(String key) throws IOException, RecordStoreException {
        // Scans all records on every call. With duplicate keys, the first in enumeration order
        // wins.
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            int id = records.nextRecordId();
            if (new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF().equals(key)) {
                return id;
            }
        }
        return 0;
    }
}
