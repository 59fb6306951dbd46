/*
 * Holds one process-wide PersistEnv in static state, guarded by a read/write lock: each getter
 * reads one field under the read lock and each setter writes one under the write lock. init loads
 * the environment from EnvironmentFileStore at most once, replacing the in-memory object when a
 * file decodes and recording whether one did. save snapshots the object and writes it to files on
 * handler thread 3, only from a process whose name has no ':'. Reads before the load finishes see
 * a fresh PersistEnv.
 */
package com.galrator.tv.yst.preference.storage;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.StringUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EnvironmentStore {

    /**
     * The write lock also covers swapping env in loadSync; the read lock covers the clone in
     * saveSync.
     */
    private static ReadWriteLock envLock = new ReentrantReadWriteLock();

    /**
     * Set only at the end of loadSync, after env has been replaced.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    @NonNull
    private static PersistEnv env = new PersistEnv();
    /**
     * True only when a file decoded; isInstalled reports it, and it is written under the write
     * lock.
     */
    private static boolean loadedFromFile = false;

    public static String getAndroidId() {
        envLock.readLock().lock();
        try {
            return env.androidid;
        } finally {
            envLock.readLock().unlock();
        }
    }

    @Nullable
    public static String getBuvid() {
        envLock.readLock().lock();
        try {
            return env.buvid;
        } finally {
            envLock.readLock().unlock();
        }
    }

    @Nullable
    public static String getDid() {
        envLock.readLock().lock();
        try {
            return env.did;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static int getFirstInstallVersion() {
        envLock.readLock().lock();
        try {
            return env.fiv;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static long getFirstRunTime() {
        envLock.readLock().lock();
        try {
            return env.fts;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static String getGuid() {
        envLock.readLock().lock();
        try {
            return env.guid;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static String getImei() {
        envLock.readLock().lock();
        try {
            return env.imei;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static boolean isInstalled() {
        envLock.readLock().lock();
        try {
            return loadedFromFile;
        } finally {
            envLock.readLock().unlock();
        }
    }

    public static void init() {
        loadAsync();
    }

    // Loads the stored environment once, on handler thread 3 unless already there or in the ":stats" process.
    private static void loadAsync() {
        if (initialized.get()) {
            return;
        }

        // In a process whose name contains ":stats" the load runs on the calling thread and blocks
        // it on file reads.
        if (StringUtils.contains(ProcessUtils.myProcName(), ":stats")) {
            loadSync();
        } else if (HandlerThreads.runningOn(3)) {
            loadSync();
        } else {
            HandlerThreads.getHandler(3).post(EnvironmentStore::loadSync);
        }
    }

    private static void loadSync() {
        // Checked again because several posts can be queued before the first runs; they all run on
        // thread 3, so later ones return here.
        if (initialized.get()) {
            return;
        }

        // read env from files
        final PersistEnv fileEnv = EnvironmentFileStore.readEnv();

        envLock.writeLock().lock();
        try {
            // Replace the attrs
            if (fileEnv != null) {
                // Replaces the whole object, so values set through setters before the load
                // finished are dropped when a file exists; without a file they are kept.
                env = fileEnv;
                loadedFromFile = true;
            } else {
                loadedFromFile = false;
            }
            initialized.set(true);
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void save() {
        // Android names non-default processes with a ':' suffix, so only the default process
        // writes the files.
        if (StringUtils.contains(ProcessUtils.myProcName(), ':')) {
            // Always write env from main process
            return;
        }

        HandlerThreads.getHandler(3)
                .post(EnvironmentStore::saveSync);
    }

    private static void saveSync() {
        PersistEnv copy;
        envLock.readLock().lock();
        try {
            // The copy is written outside the lock, so slow file writes never hold up setters.
            copy = env.clone();
        } finally {
            envLock.readLock().unlock();
        }

        EnvironmentFileStore.writeEnv(copy);
    }

    public static void setAndroidId(String androidId) {
        envLock.writeLock().lock();
        try {
            env.androidid = androidId;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setBuvid(String buvid) {
        envLock.writeLock().lock();
        try {
            env.buvid = buvid;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setDid(String did) {
        envLock.writeLock().lock();
        try {
            env.did = did;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setFirstInstallVersion(int version) {
        envLock.writeLock().lock();
        try {
            env.fiv = version;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setFirstRunTime(long firstRunTime) {
        envLock.writeLock().lock();
        try {
            env.fts = firstRunTime;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setGuid(String guid) {
        envLock.writeLock().lock();
        try {
            env.guid = guid;
        } finally {
            envLock.writeLock().unlock();
        }
    }

    public static void setImei(String imei) {
        envLock.writeLock().lock();
        try {
            env.imei = imei;
        } finally {
            envLock.writeLock().unlock();
        }
    }
}
