/*
 * Keeps a process-wide registry of mod observers keyed by pool and mod, and listens for change
 * notifications from ModResourceProvider through a ContentObserver. Callers subscribe to one mod
 * or to a whole pool, or start update and delete requests that the provider carries out. The
 * provider reports state through notify URIs. onChange parses each URI into a ModChangeEvent,
 * collects the matching observers under the map's monitor, and posts the callbacks to the UI
 * thread. Update callbacks are one-shot: they are unsubscribed after a success, failure or removal
 * event, or once they report cancelled. The provider listener is registered when the first key
 * appears and unregistered when the observer map empties.
 */
package com.bilibili.lib.mod;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import app.core.ModChangeEvent;
import app.core.ModDeleteRequest;
import app.core.ModDownloadRequest;
import app.core.ModQuery;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.foundation.Foundation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * 1.管理{@link ModResource} 的api接口，notify mod的状态变化
 * 2.订阅 [{@link #subscribe(String, String, ModObserver)}和{@link #subscribePool(String, ModObserver)}] mod更新事件的回掉
 */

public final class ModResourceClient extends ContentObserver {

    /**
     * 监听mod状态变化的接口，包含了用户侧下载请求和之后更新请求的相关回调
     */
    public interface ModObserver {
        /**
         * onChange invokes this on the UI thread, passing the resource fetched from the provider
         * when the success event arrives.
         */
        void onSuccess(@NonNull ModResource modResource);

        default void onFail(ModDownloadRequest request, ModErrorCode errorCode) {
            ModClientNotifier.onUpdateResult(this, request, errorCode);
        }

        /**
         * mod被删除之后的回调
         *
         * @see #delete(Context, String, String, DeleteCallback)
         */
        default void onRemove(@NonNull String poolName, @NonNull String modName) {
            ModClientNotifier.onModChanged(this, poolName, modName);
        }

        default void onMeetUpgradeCondition(@NonNull String poolName, @NonNull String modName) {
            ModClientNotifier.onPoolChanged(this, poolName, modName);
        }
    }

    /**
     * 用户侧调用 {@link #update(Context, ModDownloadRequest, UpdateCallback)  }触发的状态回调
     */
    public interface UpdateCallback extends ModObserver {

        /**
         * 进度回调
         *
         * @param request    业务请求
         * @param updateInfo 更新进度信息
         */
        default void onProgress(ModDownloadRequest request, ModUpdateInfo updateInfo) {
            ModResourceClientHelper.onUpdate(this, request, updateInfo);
        }

        /**
         * mod资源下载准备工作回调
         *
         * @param request 业务请求
         */
        default void onPreparing(ModDownloadRequest request) {
            ModResourceClientHelper.onStart(this, request);
        }

        /**
         * 新版本mod资源下载验证环节回调
         *
         * @param request 业务请求
         */
        default void onVerifying(ModDownloadRequest request) {
            ModResourceClientHelper.onFinish(this, request);
        }


        /**
         * onChange checks this before every post; a cancelled callback receives nothing and is
         * unsubscribed at the end of that dispatch.
         */
        default boolean isCancelled() {
            return ModResourceClientHelper.isEnabled(this);
        }
    }

    public interface DeleteCallback {

    }


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    @Nullable
    private static volatile ModResourceClient instance;

    /**
     * Guards deleteCallbacks only; the observers map is guarded by its own monitor.
     */
    private final Object lock = new Object();
    /**
     * Keys are buildKey(pool, mod) for single-mod subscriptions, or buildKey(pool,
     * "request_all_mod") for pool-wide ones.
     */
    private final ArrayMap<String, List<ModObserver>> observers = new ArrayMap<>();
    private final ArrayMap<String, List<DeleteCallback>> deleteCallbacks = new ArrayMap<>();

    @VisibleForTesting
    static Context appContext;

    @NonNull
    private Context getContext() {
        return appContext != null ? appContext : Foundation.instance().getApp();
    }

    private ModResourceClient(Handler handler) {
        super(handler);
    }

    /**
     * The instance is built on the ModHandlerThread handler, so onChange is delivered on that
     * handler's thread, not the caller's.
     */
    public static ModResourceClient getInstance() {
        if (instance == null) {
            synchronized (ModResourceClient.class) {
                if (instance == null) {
                    instance = new ModResourceClient(ModHandlerThread.getInstance().getHandler());
                }
            }
        }
        return instance;
    }

    /**
     * Registers with notifyForDescendants true, so any URI under the ModChangeEvent notify URI
     * reaches onChange; failures are logged and swallowed.
     */
    private void registerProviderObserver() {
        try {
            Application app = com.bilibili.base.ApplicationProvider.getApplication();
            if (app != null) {
                app.getContentResolver().registerContentObserver(ModChangeEvent.getNotifyUri(app), true, this);
            }
        } catch (Exception e) {
            BLog.e("ModResourceClient", e);
        }

    }

    private void registerContentProviderObserver() {
        // 首次添加时注册ContentProvider的监听
        if (observers.size() + deleteCallbacks.size() == 1) {
            try {
                Context context = getContext();
                context.getContentResolver().registerContentObserver(ModChangeEvent.getNotifyUri(context), true, this);
            } catch (Exception e) {
                ModLogger.error("ModResourceClient", "registerContentProviderObserver failed: " + e);
                // Returning here skips the success log, so only the failure is recorded.
                return;
            }
            ModLogger.info("ModResourceClient", "ModResourceClient registerContentProviderObserver");
        }
    }

    /**
     * 主动注销ContentProviderObserver
     */
    private void unregisterProviderObserver() {
        try {
            Application app = com.bilibili.base.ApplicationProvider.getApplication();
            if (app != null) {
                app.getContentResolver().unregisterContentObserver(this);
            }
        } catch (Exception e) {
            BLog.e("ModResourceClient", e);
        }
    }

    public void delete(Context context, String poolName, String modName, DeleteCallback callback) {
        // Empty names or a null callback end the call silently, and no delete request is sent to
        // the provider.
        if (TextUtils.isEmpty(poolName) || TextUtils.isEmpty(modName) || callback == null) return;
        String key = ModFileUtils.buildKey(poolName, modName);
        synchronized (lock) {
            List<DeleteCallback> callbacks = deleteCallbacks.get(key);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                deleteCallbacks.put(key, callbacks);
                // Registration is attempted only when a new key enters the map; an existing key
                // just gains the callback.
                registerContentProviderObserver();
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            ModLogger.info("ModResourceClient", "delete mod: " + key);
        }
        //ContentProvider调用 主动删除对应mod
        ModResourceProvider.delete(context, new ModDeleteRequest(poolName, modName));
    }

    @WorkerThread
    public boolean isInitFinish(Context context) {
        // Delegates to ModResourceProvider and is annotated for worker-thread use.
        return ModResourceProvider.isInitFinish(context);
    }

    /**
     * 添加观察者
     */
    void addObserver(String key, ModObserver observer) {
        // An observer already present for a key (by equals) is not added again. The provider
        // observer is registered when inserting a new key leaves the map with exactly one key, and
        // removeObserver unregisters it once the map is empty.
        if (TextUtils.isEmpty(key) || observer == null) {
            return;
        }
        // Synchronizes on the map itself, the same monitor that onChange and removeObserver use.
        synchronized (observers) {
            List<ModObserver> callbacks = observers.get(key);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                observers.put(key, callbacks);
                if (observers.size() == 1) registerProviderObserver();
            }
            if (!callbacks.contains(observer)) {
                callbacks.add(observer);
            }
            ModLogger.info("ModResourceClient", "subscribe observer: " + key);
        }
    }


    /**
     * 接收ModResourceProvider的变化通知，并分发给对应的观察者
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // URIs that do not parse into an event are logged and dropped, and nothing is dispatched.
        ModChangeEvent event = ModFileUtils.parseUri(uri, ModChangeEvent.class);
        if (event == null) {
            ModLogger.error("ModResourceClient", "illegal notify uri:  " + (uri == null ? "null" : uri.toString()));
            return;
        }
        final String key = ModFileUtils.buildKey(event.getPool(), event.getMod());
        // Example: an event for pool "a" and mod "b" looks up both buildKey("a", "b") and
        // buildKey("a", "request_all_mod"), reaching single-mod and pool-wide subscribers.
        String poolKey = ModFileUtils.buildKey(event.getPool(), "request_all_mod");

        // Targets are copied under the lock and dispatched after it is released, so callbacks run
        // outside the monitor.
        List<Object> notifyTargets = new ArrayList<>();
        synchronized (observers) {
            List<ModObserver> callbacks = observers.get(key);
            List<ModObserver> poolCallbacks = observers.get(poolKey);
            // The two lists are merged without de-duplication, so an observer subscribed both to
            // the mod and to its pool receives each callback twice.
            List<ModObserver> targets = new ArrayList<>();
            if (callbacks != null) {
                targets.addAll(callbacks);
            }
            if (poolCallbacks != null) {
                targets.addAll(poolCallbacks);
            }
            if (!targets.isEmpty()) {
                // Success, failure, removal and upgrade-condition events go to every observer; all
                // other event types reach only UpdateCallback instances.
                if ("type_fail".equals(event.type) || "type_success".equals(event.type) || "type_remove".equals(event.type)
                        || "type_mod_meet_upgrade_condition".equals(event.type)
                ) {
                    notifyTargets.addAll(targets);
                } else {
                    for (ModObserver observer : targets) {
                        if (observer instanceof UpdateCallback) {
                            notifyTargets.add(observer);
                        }
                    }
                }
            }
        }
        // Callbacks collected here are unsubscribed from both keys once dispatch is done.
        List<UpdateCallback> removeTargets = new ArrayList<>();

        if (!notifyTargets.isEmpty()) {
            final String poolName = event.getPool();
            final String modName = event.getMod();
            switch (event.type) {
                case "type_success":
                    // The resource is fetched once and shared by all posted callbacks for this
                    // event.
                    final ModResource resource = get(com.bilibili.base.ApplicationProvider.getApplication(), event.getPool(), event.getMod());
                    ModLogger.info("ModResourceClient", "notify mod on success: " + key);
                    for (Object each : notifyTargets) {
                        ModObserver observer = (ModObserver) each;
                        if (observer instanceof UpdateCallback) {
                            // The callback is queued for removal even when it is cancelled,
                            // because a success ends an update request.
                            if (!((UpdateCallback) observer).isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onSuccess(resource));
                            }
                            removeTargets.add((UpdateCallback) observer);
                        } else if (observer != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onSuccess(resource));
                        }
                    }
                    break;

                case "type_fail":
                    ModLogger.warn("ModResourceClient", "notify mod on fail: " + key + ":" + event.errorCode);
                    final ModErrorCode errorCode = new ModErrorCode(event);
                    for (Object each : notifyTargets) {
                        ModObserver observer = (ModObserver) each;
                        if (observer instanceof UpdateCallback) {
                            if (!((UpdateCallback) observer).isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onFail(event.request, errorCode));
                            }
                            removeTargets.add((UpdateCallback) observer);
                        } else if (observer != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onFail(event.request, errorCode));
                        }
                    }
                    break;

                case "type_progress":
                    ModLogger.info("ModResourceClient", "notify mod on progress: " + key + ":" + event.progress);
                    final ModUpdateInfo updateInfo = new ModUpdateInfo(event);
                    for (Object each : notifyTargets) {
                        // This cast holds because the filter above kept only UpdateCallback
                        // instances for progress, preparing and verifying events.
                        UpdateCallback callback = (UpdateCallback) each;
                        if (callback != null && !callback.isCancelled()) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onProgress(event.request, updateInfo));
                        } else {
                            // Only cancelled or null callbacks are removed here; active ones stay
                            // subscribed for later progress events.
                            removeTargets.add((UpdateCallback) each);
                        }
                    }
                    break;

                case "type_preparing":
                    ModLogger.info("ModResourceClient", "notify mod on preparing: " + key);
                    for (Object each : notifyTargets) {
                        UpdateCallback callback = (UpdateCallback) each;
                        if (callback != null && !callback.isCancelled()) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onPreparing(event.request));
                        } else {
                            removeTargets.add(callback);
                        }
                    }
                    break;

                case "type_verifying":
                    ModLogger.info("ModResourceClient", "notify mod on verifying: " + key);
                    for (Object each : notifyTargets) {
                        UpdateCallback callback = (UpdateCallback) each;

                        if (callback != null && !callback.isCancelled()) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onVerifying(event.request));
                        } else {
                            removeTargets.add((UpdateCallback) each);
                        }
                    }
                    break;

                case "type_remove":
                    ModLogger.info("ModResourceClient", "notify mod on remove: " + key);
                    for (Object each : notifyTargets) {
                        ModObserver observer = (ModObserver) each;
                        if (observer instanceof UpdateCallback) {
                            if (!((UpdateCallback) observer).isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onRemove(poolName, modName));
                            }
                            removeTargets.add((UpdateCallback) observer);
                        } else if (observer != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onRemove(poolName, modName));
                        }
                    }
                    break;
                case "type_mod_meet_upgrade_condition":
                    ModLogger.info("ModResourceClient", "notify mod meet upgrade condition: " + key);
                    for (Object each : notifyTargets) {
                        ModObserver observer = (ModObserver) each;
                        // Unlike success, failure and removal, this event does not add
                        // UpdateCallbacks to removeTargets, so they stay subscribed.
                        if (observer instanceof UpdateCallback) {
                            if (!((UpdateCallback) observer).isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onMeetUpgradeCondition(poolName, modName));
                            }
                        } else if (observer != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> observer.onMeetUpgradeCondition(poolName, modName));
                        }
                    }
                    break;
                // Unknown event types post nothing and remove nothing.
                default:
                    break;
            }
        }

        if (removeTargets.isEmpty()) return;
        // Each callback is removed from both keys because it may have come from either list.
        // removeObserver re-enters the same monitor and may unregister the provider listener once
        // the map empties.
        synchronized (observers) {
            for (UpdateCallback callback : removeTargets) {
                removeObserver(key, callback);
                removeObserver(poolKey, callback);
            }
        }
    }

    void addPoolObserver(String poolName, ModObserver callback) {
        addObserver(ModFileUtils.buildKey(poolName, "request_all_mod"), callback);
    }


    /**
     * 解绑定观察者
     */
    void removeObserver(String key, ModObserver callback) {
        if (TextUtils.isEmpty(key) || callback == null) return;
        synchronized (observers) {
            List<ModObserver> callbacks = observers.get(key);
            if (callbacks == null) {
                return;
            }
            // Null entries are pruned as the loop meets them, and it stops at the first equal
            // observer, so any nulls after that match are left in place.
            Iterator<ModObserver> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ModObserver next = iterator.next();
                if (next == null) {
                    iterator.remove();
                } else if (callback.equals(next)) {
                    iterator.remove();
                    ModLogger.warn("ModResourceClient", "unsubscribe observer: " + key);
                    break;
                }
            }
            // A key whose list is now empty is dropped, so later lookups for it return null.
            if (callbacks.size() == 0) {
                observers.remove(key);
            }
            if (observers.size() == 0) {
                //没有观察者时注销 ModResourceProvider的监听
                unregisterProviderObserver();
            }
        }
    }

    void removePoolObserver(String poolName, ModObserver callback) {
        removeObserver(ModFileUtils.buildKey(poolName, "request_all_mod"), callback);
    }

    //订阅某个mod
    public void subscribe(String poolName, String modName, ModObserver callback) {
        addObserver(ModFileUtils.buildKey(poolName, modName), callback);
    }

    //订阅某个业务的所有mod
    public void subscribePool(String poolName, ModObserver callback) {
        addPoolObserver(poolName, callback);
    }

    public void unsubscribe(String poolName, String modName, ModObserver callback) {
        removeObserver(ModFileUtils.buildKey(poolName, modName), callback);
    }

    public void unsubscribePool(String poolName, ModObserver callback) {
        removePoolObserver(poolName, callback);
    }

    /**
     * 拉取某个业务下指定的某个mod资源
     *
     * @param context  上下文
     * @param poolName 业务唯一标识
     * @param modName  mod标识
     * @param callback 订阅回调接口
     */
    @Deprecated
    public void update(Context context, @NonNull String poolName, @NonNull String modName, UpdateCallback callback) {
        // Builds a default request from the two names and forwards it to the request-based update.
        update(context, new ModDownloadRequest.Builder(poolName, modName).build(), callback);
    }

    public void updateAll(Context context) {
        ModResourceProvider.updateAll(context);
    }

    //获取指定的mod
    @NonNull
    public ModResource get(Context context, @NonNull String poolName, @NonNull String modName) {
        // The provider returns a non-null resource; onChange also uses this to fill success
        // callbacks.
        return ModResourceProvider.getResource(context, new ModQuery(poolName, modName));
    }

    //获取某个业务的mod资源池
    @NonNull
    public ModResourcePool get(Context context, @NonNull String poolName) {
        return ModResourceProvider.getPool(context, poolName);
    }

    /**
     * 拉取某个业务下指定的某个mod资源
     *
     * @param context  上下文
     * @param request  mod下载请求
     * @param callback 订阅回调接口
     */
    public void update(Context context, @NonNull ModDownloadRequest request, UpdateCallback callback) {
        // The callback is registered before the request is issued, so events raised by this update
        // find it subscribed. A null callback is ignored by addObserver, but the update still
        // runs.
        addObserver(ModFileUtils.buildKey(request.getPool(), request.getMod()), callback);
        ModResourceProvider.update(context, request);
    }


    //拉取某个业务下的所有更新
    public void updateAll(Context context, @NonNull String poolName) {
        // Asks the provider to update every mod in the pool; no callback is registered here.
        ModResourceProvider.updatePool(context, poolName);
    }
}
