/*
 * Holds one PersistEnv in memory, guarded by a read-write lock, and syncs it with a file through
 * EnvironmentFileStore. init() starts a single load, run at once in a :stats process or on handler
 * thread 3, otherwise posted to that thread; until it finishes, getters see the default blank
 * object and isLoaded() reports false. save() snapshots the object and writes it on thread 3, only
 * from the main process.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EnvironmentCache {
  /**
   * Guards persistEnv and loadedFromFile; each accessor holds it only while touching one field.
   */
  private static ReadWriteLock lock = new ReentrantReadWriteLock();
  /**
   * Set once a load attempt finishes, whether or not the file existed; later init or load calls
   * then return at once.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false); // 是否加载过
  @NonNull
  private static PersistEnv persistEnv = new PersistEnv();
  /**
   * True only when the file returned data.
   */
  private static boolean loadedFromFile = false;

  public static void setFirstInstallVersion(int firstInstallVersion) {
    lock.writeLock().lock();
    try {
      persistEnv.fiv = firstInstallVersion;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setFirstRunTime(long firstRunTime) {
    lock.writeLock().lock();
    try {
      persistEnv.fts = firstRunTime;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setGuid(String guid) {
    lock.writeLock().lock();
    try {
      persistEnv.guid = guid;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setImei(String imei) {
    lock.writeLock().lock();
    try {
      persistEnv.imei = imei;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static String getAndroidId() {
    lock.readLock().lock();
    try {
      return persistEnv.androidid;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvid() {
    lock.readLock().lock();
    try {
      return persistEnv.buvid;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvid2() {
    lock.readLock().lock();
    try {
      return persistEnv.buvid2;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvidBackup() {
    lock.readLock().lock();
    try {
      return persistEnv.buvidBackup;
    } finally {
      lock.readLock().unlock();
    }
  }


  public static String getBuvidLocal() {
    lock.readLock().lock();
    try {
      return persistEnv.buvidLocal;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static String getBuvidServer() {
    lock.readLock().lock();
    try {
      return persistEnv.buvidServer;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Nullable
  public static String getDid() {
    lock.readLock().lock();
    try {
      return persistEnv.did;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static int getFirstInstallVersion() {
    lock.readLock().lock();
    try {
      return persistEnv.fiv;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static long getFirstRunTime() {
    lock.readLock().lock();
    try {
      return persistEnv.fts;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static String getGuid() {
    lock.readLock().lock();
    try {
      return persistEnv.guid;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static String getImei() {
    lock.readLock().lock();
    try {
      return persistEnv.imei;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static boolean isLoaded() {
    lock.readLock().lock();
    try {
      return loadedFromFile;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static void init() {
    ensureLoaded();
  }

  private static void ensureLoaded() {
    if (initialized.get()) {
      return;
    }

    // 做一些特别规则
    if (StringUtils.contains(BiliContext.currentProcessName(), ":stats")) {
      // stats 进程直接同步加载
      loadFromFile();
    } else {
      // Already on thread 3, so the load runs inline instead of being posted to the same queue.
      if (HandlerThreads.runningOn(3)) {
        loadFromFile();
      } else {
        // Posting keeps file reading off the caller's thread; callers must allow for reads that
        // happen before it runs.
        HandlerThreads.getHandler(3).post(() -> loadFromFile());
      }
    }
  }

  private static void loadFromFile() {
    if (initialized.get()) {
      return;
    }
    // The file read happens outside the lock so readers are not blocked by disk access.
    PersistEnv env = EnvironmentFileStore.loadEnvironment();

    lock.writeLock().lock();
    try {
      if (env != null) {
        persistEnv = env;
        loadedFromFile = true;
      } else {
        loadedFromFile = false;
      }
      initialized.set(true);
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void save() {
    // Other processes never write the file; their changes stay in memory.
    if (!BiliContext.isMainProcess()) {
      return;
    }

    // Saves run on the same thread 3 as posted loads, so a save posted after a load runs after it.
    HandlerThreads.getHandler(3).post(() -> saveToFile());
  }

  private static void saveToFile() {
    PersistEnv clone;
    lock.readLock().lock();
    try {
      // A snapshot taken under the read lock lets the file write run unlocked; a shallow copy
      // suffices because the fields are strings and primitives.
      clone = persistEnv.clone();
    } finally {
      lock.readLock().unlock();
    }
    EnvironmentFileStore.saveEnvironment(clone);
  }

  public static void setAndroidId(String androidid) {
    lock.writeLock().lock();
    try {
      persistEnv.androidid = androidid;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setBuvid(String buvid) {
    lock.writeLock().lock();
    try {
      persistEnv.buvid = buvid;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setBuvid2(String buvid2) {
    lock.writeLock().lock();
    try {
      persistEnv.buvid2 = buvid2;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setBuvidBackup(@NonNull String buvidBackup) {
    lock.writeLock().lock();
    try {
      persistEnv.buvidBackup = buvidBackup;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setBuvidLocal(String buvidLocal) {
    lock.writeLock().lock();
    try {
      persistEnv.buvidLocal = buvidLocal;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setBuvidServer(String buvidServer) {
    lock.writeLock().lock();
    try {
      persistEnv.buvidServer = buvidServer;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public static void setDid(String did) {
    lock.writeLock().lock();
    try {
      persistEnv.did = did;
    } finally {
      lock.writeLock().unlock();
    }
  }
}
