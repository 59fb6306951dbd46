/*
 * Queues init, clear, extract, config-update and update operations as Messages on a handler bound
 * to the given Looper. The handler holds every message in a bounded pending list until a what-101
 * message reports that background init succeeded; it then drains the list in order before handling
 * the current message. postInit runs the readiness checks at the front of the queue. waitForInit
 * lets another thread block on the manager's monitor until the handler sets its initialized flag.
 * The getResource and getResourcePool lookups read the entry store directly, outside the queue.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.core.ModDeleteRequest;
import app.core.ModDownloadRequest;
import app.core.ModException;
import app.core.ModQuery;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs mod resource operations on a handler and holds them back until initialization has finished.
 */
class ModResourceManager {
    /**
     * Counts one-second waits across all waitForInit calls for the object's lifetime, so at most
     * 10 happen in total; once a first call has used all 10, later calls return at once.
     */
    private int initWaitCount = 0;
    private Context context;
    private ModEntryStore repository;
    /**
     * Created lazily by whichever of getResource, getResourcePool or init handling needs it first.
     */
    private ModPathResolver storage;
    private ResourceOrBuilder operator;
    private ModManagerHandler handler;

    ModResourceManager(@NonNull Context context, @NonNull Looper looper,
                       @NonNull ModEntryStore repository, @NonNull ResourceOrBuilder operator) {
        handler = new ModManagerHandler(looper);
        this.context = context;
        this.repository = repository;
        this.operator = operator;
    }

    /**
     * Runs on the handler's thread when queued by postInit. The three checks short-circuit in
     * order, and only when all pass is a what-101 message with the start time posted at the front.
     * On any failure nothing is posted, and the handler keeps holding messages.
     */
    @WorkerThread
    private void initInBackground(Context context) {
        long startInitTime = SystemClock.elapsedRealtime();
        if (ModPathResolver.isReady(context) && repository.canInit(context) && operator.init()) {
            Message finishedMsg = Message.obtain();
            // obj carries the boxed start time, which handleInitMessage casts back to long to
            // compute the elapsed init time.
            finishedMsg.obj = startInitTime;
            finishedMsg.what = 101;
            handler.sendMessageAtFrontOfQueue(finishedMsg);
        }
    }

    private void runInit(Context context) {
        initInBackground(context);
    }

    /**
     * A null event is ignored; any other is queued under what 115 and held like other messages
     * until init.
     */
    void postEventMessage(@Nullable ModDeleteRequest event) {
        if (handler == null || event == null) {
            return;
        }
        Message message = Message.obtain();
        message.obj = event;
        message.what = 115;
        handler.sendMessage(message);
    }

    @Nullable
    @UiThread
    ModResource getResource(@Nullable ModQuery query) throws ModException {
        if (query == null) {
            return null;
        }
        if (storage == null) {
            storage = new ModPathResolver(context);
        }
        ModEntry entry = repository.findByKey(ModFileUtils.buildKey(query.getPool(), query.getMod()));
        if (entry != null) {
            String biz = entry.getPoolName();
            String businessId = entry.getModName();
            ModEntry.Version version = entry.getVersion();
            String ver = entry.getVersion().getName();
            return new ModResource(storage.getFile(biz, businessId, version), biz, businessId, ver);
        }
        return null;
    }

    @NonNull
    ModResourcePool getResourcePool(String biz) {
        if (storage == null) {
            storage = new ModPathResolver(context);
        }
        List<ModEntry> poolEntries = repository.listByPool(biz);
        ModResourcePool.Entry[] entries = null;
        if (!poolEntries.isEmpty()) {
            int size = poolEntries.size();
            entries = new ModResourcePool.Entry[size];
            for (int i = 0; i < size; i++) {
                ModEntry entry = poolEntries.get(i);
                String businessId = entry.getModName();
                ModEntry.Version version = entry.getVersion();
                entries[i] = new ModResourcePool.Entry(businessId, version.getName(), storage.getFile(biz, businessId, version));
            }
        }
        return new ModResourcePool(biz, entries);
    }

    /**
     * Because Handler runs a posted runnable through its callback rather than handleMessage, this
     * init runnable runs even while other messages are being held.
     */
    void postInit(Context context) {
        if (handler != null) {
            handler.postAtFrontOfQueue(() -> runInit(context));
        }
    }

    /**
     * Blocks the caller on this object's monitor, one second at a time, until the handler sets
     * initialized (whose notifyAll wakes it) or the shared count reaches 10. It returns the flag
     * as it stands then. An interrupt ends the waiting early and restores the thread's interrupted
     * status.
     */
    synchronized boolean waitForInit() {
        while (initWaitCount < 10 && !handler.initialized) {
            initWaitCount++;
            Log.w("ModResourceManager", "Mod manager init is waiting: " + initWaitCount + " times");
            try {
                wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.w("ModResourceManager", "Mod manager init finish waiting by notifying");
                Thread.currentThread().interrupt();
                break;
            }
        }
        return handler.initialized;
    }

    @UiThread
    void postUpdate(@Nullable ModDownloadRequest request) {
        if (handler != null && request != null) {
            Message message = Message.obtain();
            message.obj = request;
            message.what = 107;
            handler.sendMessage(message);
        }
    }

    @UiThread
    void postUpdateConfig(@Nullable String biz) {
        if (handler != null) {
            Message message = Message.obtain();
            message.obj = biz;
            message.what = 105;
            handler.sendMessage(message);
        }
    }

    public class ModManagerHandler extends Handler {
        private volatile boolean initialized = false;
        /**
         * Messages received before init, in arrival order; handleMessage caps the list at 50.
         */
        private LinkedList<Message> pendingMessages;

        ModManagerHandler(Looper looper) {
            super(looper);
            pendingMessages = new LinkedList<>();
            // A clear operation is queued first, so it runs before any held message once init
            // succeeds, unless the cap pushes it out.
            pendingMessages.add(Message.obtain(null, 103));
        }

        /**
         * Any what without a case, including the 101 init message itself after draining, falls to
         * default and does nothing.
         */
        private void dispatchOperation(Message message) {
            switch (message.what) {
                case 103: {
                    ModLogger.info("ModResourceManager", "try to clear resource");
                    operator.clear();
                    break;
                }
                case 109: {
                    ModLogger.info("ModResourceManager", "try to extract local resource");
                    operator.extractLocal();
                    break;
                }
                case 105: {
                    String biz = null;
                    if (message.obj instanceof String) {
                        biz = (String) message.obj;
                    }
                    ModLogger.info("ModResourceManager", "try to update remote resource config list: " + (biz == null ? "all" : biz));
                    operator.updateConfig(biz);
                    break;
                }
                case 107: {
                    if (message.obj instanceof ModDownloadRequest) {
                        ModLogger.info("ModResourceManager", "try to update resource");
                        operator.update((ModDownloadRequest) message.obj);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        private boolean handleInitMessage(Message message) {
            // Only the first 101 runs this block; later ones find initialized already true and
            // simply return it. The flag is set under the outer object's lock so that notifyAll
            // wakes threads in waitForInit. The extract task is appended after messages already
            // held, so it runs after them.
            if (!initialized && message.what == 101) {
                long now = SystemClock.elapsedRealtime();
                long spendInit = now - (long) message.obj;
                ModLogger.info("ModResourceManager", "mod manager init finish, spend: " + spendInit);
                synchronized (ModResourceManager.this) {
                    initialized = true;
                    ModResourceManager.this.notifyAll(); // 唤起所有阻塞
                }
                if (ModResourceProvider.getInstance().isExtractEnabled()) {
                    pendingMessages.add(Message.obtain(null, 109));
                } else {
                    ModLogger.warn("ModResourceManager", "mod manager cancel extract local task");
                }
                // A null pool lists every entry, giving one cover report per stored mod.
                ModReportTracker.trackInit(spendInit, repository.listByPool(null));

                if (storage == null) {
                    storage = new ModPathResolver(context);
                }
                ModReportTracker.trackSpaceUsage(storage.getRootDir());
            }
            return initialized;
        }

        @Override
        public void handleMessage(Message msg) {
            // 处理init消息，跳过未初始化的所有消息，将其加入队列等待稍后处理
            if (handleInitMessage(msg)) {
                // Held messages run before the current one, so operations keep their arrival
                // order.
                while (!pendingMessages.isEmpty()) {
                    dispatchOperation(pendingMessages.removeFirst());
                }
                dispatchOperation(msg);
            } else {
                // The message is copied because the Looper recycles the original after
                // handleMessage returns; the copy comes from this handler's pool.
                Message message = obtainMessage();
                message.copyFrom(msg);
                if (pendingMessages == null) {
                    pendingMessages = new LinkedList<>();
                }
                ModLogger.info("ModResourceManager", "delay handle msg: " + msg.what);
                // Once 50 messages are held, each new one drops the oldest; for example, 50
                // updates arriving before init push out the initial clear.
                if (pendingMessages.size() >= 50) {
                    pendingMessages.removeFirst();
                }
                pendingMessages.add(message);
            }
        }
    }
}
