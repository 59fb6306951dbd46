/*
 * Declares a string-keyed store of binary resources: lookups by id with an extra argument, a
 * listing of Entry records with id, timestamp and size, removal by id or entry returning a long,
 * bulk clearing and reset, and insertion through an Inserter.
 */
package app.core;

import java.io.IOException;
import java.util.Collection;

import javax.annotation.Nullable;

/**
 * DiskStorage
 * 磁盘存储
 */
public interface DiskStorage {

    boolean isExternal();

    void reset();

    /**
     * Insertion runs in two calls: write takes the data through a WriterCallback, then commit
     * returns a BinaryResource.
     */
    interface Inserter {
        void write(com.facebook.cache.common.WriterCallback writer, Object extra) throws IOException;

        boolean isCommitted();

        com.facebook.binaryresource.BinaryResource commit(Object extra) throws IOException;
    }

    interface Entry {
        String getId();

        long getTimestamp();

        long getSize();


    }

    boolean hasKey(String id, Object extra) throws IOException;

    boolean contains(String id, Object extra) throws IOException;

    @Nullable
    com.facebook.binaryresource.BinaryResource getResource(String id, Object extra) throws IOException;

    Collection<Entry> getEntries() throws IOException;

    long remove(String id) throws IOException;

    long removeEntry(Entry entry) throws IOException;

    void clearAll() throws IOException;

    Inserter insert(String id, Object extra) throws IOException;

}
