/*
 * Routes play-history reads, saves, deletes and clears between a cloud store and a local database
 * store. Reads go to the cloud when the user is logged in, on a tourist account, or when the
 * home-mode switch is on, and to the database otherwise. The async methods do their work in a
 * Bolts background task and hand results to a callback on the UI thread. The Callback-based ones
 * check isCancelled both before the work and before delivery. Deletes and clears pick a store by
 * the list's source field, where 0 routes to the cloud. On success they change the passed list in
 * place and then call onUpdateHistory.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;

import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.playerdb.basic.PlayerDBEntity;
import com.galrator.tv.yst.api.AutoPlayCard;
import com.galrator.tv.yst.api.Cid;
import com.galrator.tv.yst.preference.storage.HomeModeStorage;
import com.galrator.tv.yst.util.AutoPlayUtils;

import java.util.concurrent.Callable;

import tv.danmaku.android.log.BLog;

public class PlayerHistoryStorage {
    public static final String TAG = "PlayerHistoryStorage";
    /**
     * Row count for the bangumi query; readBangumiSync always asks for page 1 with this many rows.
     */
    public static final int MINE_BANGUMI_LIMIT = 10;
    public static final int PAGE_SIZE_DEFAULT = 20;
    /**
     * Size of the single page read by readLocalSync, and the cap applied by limitSize after
     * sorting in both local read paths.
     */
    public static final int LOCAL_MAX_PAGESIZE = 100;
    private PlayerHistoryCloudStorage mCloudStorage;
    private HistoryDBStorage mDBStorage;
    private Context mContext;

    public PlayerHistoryStorage(Context context) {
        // Only the application context is kept here, for the login lookups in isLogin; the two
        // stores receive the context exactly as the caller passed it.
        mContext = context.getApplicationContext();
        mCloudStorage = new PlayerHistoryCloudStorage(context);
        mDBStorage = new HistoryDBStorage(context);
    }

    /**
     * 异步读取
     */
    private void readCloudFirstAsync(final int pn, final int ps, final boolean needSort, final boolean needProgress, final Callback<PlayHistoryList> callback, final String key) {
        // The cloud read runs on a Bolts background thread; the continuation below is posted to
        // the UI executor, so callback methods always run on the main thread.
        Task.callInBackground(new Callable<HistoryReadResult>() {
            @Override
            public HistoryReadResult call() throws Exception {
                return readCloudSync(callback, pn, ps, needProgress, key);
            }
        }).continueWith(new Continuation<HistoryReadResult, Void>() {
            @Override
            public Void then(Task<HistoryReadResult> task) throws Exception {
                // Cancellation is checked again after the network work, because the caller may
                // cancel while it runs; a cancelled caller gets neither onReadHistory nor
                // onErrorResponse.
                if (callback != null && callback.isCancelled()) {
                    return null;
                }
                if (task.isFaulted()) {
                    BLog.d(TAG, "read async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    BLog.d(TAG, "read async success");
                    HistoryReadResult result = task.getResult();
                    if (callback != null) {
                        callback.onReadHistory(result.shadow, result.cloud, result.local);
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 同步的读取
     */
    private HistoryReadResult readCloudSync(Callback<PlayHistoryList> callback, int pn, int ps, boolean needProgress, String key) throws Exception {
        // Returns before any network call when already cancelled; the UI-thread continuation
        // checks cancellation again before touching the result.
        if (callback != null && callback.isCancelled()) {
            return null;
        }

        PlayHistoryList cloud = null;
        // The same eligibility test as readFirstAsync, rechecked on the worker thread; when it
        // fails, cloud stays null and is replaced by an empty list below.
        if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
            BLog.d(TAG, "read cloud sync begin");
            cloud = mCloudStorage.readSync(pn, ps, needProgress,key);
        }

        // Sorting comes before grouping so groupByDate works on ordered entries; a null response
        // or null list becomes an empty PlayHistoryList, keeping onReadHistory's arguments
        // non-null.
        if (cloud != null && cloud.list != null) {
            cloud.sort();
            cloud.groupByDate();
        } else {
            cloud = new PlayHistoryList();
        }

        // 查询是否有影子账号
        boolean shadow = false;
        // The shadow flag is queried only for a logged-in user whose current account mode is 1; in
        // every other case it stays false.
        if (isLogin() && HomeModeStorage.getInstance().getCurrentAccountMode() == 1) {
            shadow = mCloudStorage.getShadowSync();
        }
        // A cloud read always leaves the local half empty; callers distinguish the two sources by
        // which list has entries.
        HistoryReadResult historyReadResult = new HistoryReadResult(cloud, new PlayHistoryList());
        historyReadResult.shadow = shadow;
        return historyReadResult;
    }

    /**
     * 读取本地
     */
    private void readDbFirstAsync(final Callback<PlayHistoryList> callback, final String key) {
        // The local database read runs in the background and then passes through two
        // continuations.
        Task.callInBackground(new Callable<HistoryReadResult>() {
            @Override
            public HistoryReadResult call() throws Exception {
                return readLocalSync(callback, key);
            }
        }).continueWith(new Continuation<HistoryReadResult, HistoryReadResult>() {
            // The middle stage stays on the background executor and only forwards the result; it
            // returns null when the caller has already cancelled.
            @Override
            public HistoryReadResult then(Task<HistoryReadResult> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    // Rethrowing keeps the task faulted, so the UI-thread stage below still sees
                    // the original error and reports it through onErrorResponse.
                    throw task.getError();
                } else {
                    return task.getResult();
                }
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<HistoryReadResult, Void>() {
            @Override
            public Void then(Task<HistoryReadResult> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    BLog.d(TAG, "read async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    BLog.d(TAG, "read async success");
                    HistoryReadResult result = task.getResult();
                    if (callback != null) {
                        callback.onReadHistory(result.shadow, result.cloud, result.local);
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 读取本地历史数据，同步方法
     */
    private HistoryReadResult readLocalSync(Callback<PlayHistoryList> callback, String key) throws Exception {
        if (callback != null && callback.isCancelled()) {
            return null;
        }

        BLog.d(TAG, "read local begin");
        // Always reads page 1 with LOCAL_MAX_PAGESIZE rows, whatever page or size the caller asked
        // for; the key is passed through to the database query.
        PlayHistoryList local = mDBStorage.readHistory(1, LOCAL_MAX_PAGESIZE, key);
        if (local != null) {
            local.sort();
            local.limitSize(LOCAL_MAX_PAGESIZE);
            local.groupByDate();
        } else {
            local = new PlayHistoryList();
        }

        // A local read always leaves the cloud half empty and the shadow flag false.
        return new HistoryReadResult(new PlayHistoryList(), local);

    }

    private Object clearUpspaceDataSync() throws Exception {
        mDBStorage.clearUpspaceData();
        return null;
    }

    public void clearUpspaceData() {
        // Fire-and-forget: no callback is given and no continuation inspects the task, so a
        // failure of the database clear is not reported.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return clearUpspaceDataSync();
            }
        });
    }


    public void readFirstAsync(final int pn, final int ps, final boolean needSort, final boolean needProgress, final Callback<PlayHistoryList> callback) {
        // Delegates with an empty key.
        readFirstAsync(pn, ps, needSort, needProgress, callback, "");
    }


    public void readFirstAsync(final int pn, final int ps, final boolean needSort, final boolean needProgress, final Callback<PlayHistoryList> callback, final String key) {
        // Picks the source once, on the calling thread: cloud for logged-in, tourist or home-mode
        // sessions, and the local database otherwise; only the cloud path passes page, size and
        // progress through.
        if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
            readCloudFirstAsync(pn, ps, needSort, needProgress, callback, key);
        } else {
            readDbFirstAsync(callback, key);
        }
    }

    public PlayHistoryList readFirstSync(int pn, int ps, boolean needSort) {
        // The cloud path reads with needProgress true and then multiplies progress, duration and
        // timestamp by 1000 on each entry, e.g. progress 90 becomes 90000; the local path returns
        // its values unmultiplied.
        if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
            PlayHistoryList historyList = readCloudFirstSync(pn, ps, true);
            // readCloudFirstSync can return null when readSync threw, so the loop is guarded.
            if (historyList != null && historyList.list != null) {
                for (PlayHistory playHistory : historyList.list) {
                    playHistory.progress *= 1000;
                    playHistory.duration *= 1000;
                    playHistory.timestamp *= 1000;
                }
            }
            return historyList;
        } else {
            return readDbFirstSync(pn, ps);
        }
    }

    public void saveAsync(PlayHistory playHistory) {
        mDBStorage.saveAsync(playHistory);
    }

    public void saveAsync(UpspaceHistory playHistory) {
        mDBStorage.saveAync(playHistory);
    }

    public PlayerDBEntity read(PlayHistory playHistory) {
        return mDBStorage.read(playHistory);
    }

    public PlayerDBEntity read(UpspaceHistory playHistory) {
        return mDBStorage.read(playHistory);
    }

    /**
     * Builds a probe PlayHistory from the card type: OGV cards fill bangumi.epId and seasonId,
     * while UGC and serial cards both fill page.cid and aid. Any other type leaves these fields
     * unset and still queries. A null card or cid returns null without touching the database.
     */
    public PlayerDBEntity read(AutoPlayCard autoPlayCard, Cid cid) {
        if (autoPlayCard != null && cid != null) {
            PlayHistory history = new PlayHistory();
            if (AutoPlayUtils.INSTANCE.isOGV(autoPlayCard.getCardType())) {
                PlayHistory.Bangumi bangumi = new PlayHistory.Bangumi();
                bangumi.epId = cid.getVideoId();
                history.bangumi = bangumi;
                history.seasonId = autoPlayCard.getCardId();
            } else if (AutoPlayUtils.INSTANCE.isUGC(autoPlayCard.getCardType())) {
                PlayHistory.Page page = new PlayHistory.Page();
                page.cid = cid.getVideoId();
                history.page = page;
                history.aid = autoPlayCard.getCardId();
            } else if (AutoPlayUtils.INSTANCE.isSerial(autoPlayCard.getCardType())) {
                PlayHistory.Page page = new PlayHistory.Page();
                page.cid = cid.getVideoId();
                history.page = page;
                history.aid = autoPlayCard.getCardId();
            }
            return mDBStorage.read(history);
        }
        return null;
    }

    /**
     * Starts no Task of its own; it only calls clearHistory on the database store from the current
     * thread.
     */
    public void clearHistoryAsync() {
        mDBStorage.clearHistory();
    }

    public void clearAsync(@NonNull final PlayHistoryList target, final Callback<PlayHistoryList> callback) {
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                boolean clearOk = false;
                // Source 0 clears the cloud only for a logged-in user; tourist and home-mode
                // sessions, which can read from the cloud, leave clearOk false here.
                if (target.source == 0) {
                    if (isLogin()) {
                        clearOk = mCloudStorage.clearSync();
                    }
                } else {
                    BLog.d(TAG, "clear local history");
                    clearOk = mDBStorage.clearHistorySync();
                }
                return clearOk;

            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    BLog.d(TAG, "clear async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    Boolean clearOk = task.getResult();
                    // Only a true result changes anything; a false result produces no callback at
                    // all, neither update nor error.
                    if (clearOk) {
                        BLog.d(TAG, "clear async done");
                        // The caller's list is emptied in place on the UI thread, and then the
                        // same instance is passed to onUpdateHistory.
                        target.clear();
                        if (callback != null) {
                            callback.onUpdateHistory(target);
                        }
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    public void deleteSingleHistoryAsync(final boolean isSeries, @NonNull final PlayHistory target, @NonNull final PlayHistoryList list, final Callback<PlayHistoryList> callback) {
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }
                boolean deleteOk = false;
                // A series entry always goes to the cloud single delete, regardless of the list's
                // source or the login state.
                if (isSeries) {
                    deleteOk = mCloudStorage.deleteSingleHistorySync(target);
                } else {
                    if (list.source == 0) {
                        if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
                            deleteOk = mCloudStorage.deleteSingleHistorySync(target);
                        }
                    } else {
                        // The local branch passes the whole list to the database store instead of
                        // the single target.
                        deleteOk = mDBStorage.deleteHistorySync(list);
                    }
                }
                return deleteOk;
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    BLog.d(TAG, "delete async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    Boolean deleteOk = task.getResult();
                    if (deleteOk) {
                        BLog.d(TAG, "delete async done");
                        // The in-memory list is updated through deleteSelectedHistory, not by
                        // removing target directly.
                        list.deleteSelectedHistory();
                        if (callback != null) {
                            callback.onUpdateHistory(list);
                        }
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    public void deleteHistoryAsync(@NonNull final PlayHistoryList target, final Callback<PlayHistoryList> callback) {
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                boolean deleteOk = false;
                // A bulk cloud delete needs a logged-in user; otherwise deleteOk stays false and
                // no callback follows.
                if (target.source == 0) {
                    if (isLogin()) {
                        deleteOk = mCloudStorage.deleteHistorySync(target);
                    }
                } else {
                    deleteOk = mDBStorage.deleteHistorySync(target);
                }
                return deleteOk;
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    BLog.d(TAG, "delete async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    Boolean deleteOk = task.getResult();
                    if (deleteOk) {
                        BLog.d(TAG, "delete async done");
                        target.deleteSelectedHistory();
                        if (callback != null) {
                            callback.onUpdateHistory(target);
                        }
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Synchronous delete: the cloud path uses deleteOttHistorySync and needs login or a tourist
     * account, without considering the home-mode switch. Exceptions are printed and swallowed, so
     * the result is false.
     */
    public boolean deleteHistorySync(PlayHistoryList list) {
        boolean deleteOk = false;
        try {
            if (list.source == 0) {
                if (isLogin() || BiliConfig.isTouristAccount()) {
                    deleteOk = mCloudStorage.deleteOttHistorySync(list);
                }
            } else {
                deleteOk = mDBStorage.deleteHistorySync(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteOk;
    }

    /**
     * Unlike readCloudSync it passes no key and catches all exceptions. If readSync throws, cloud
     * stays null and null is returned instead of an empty list.
     */
    private PlayHistoryList readCloudFirstSync(final int pn, final int ps, final boolean needProgress) {
        PlayHistoryList cloud = null;
        try {
            if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
                BLog.d(TAG, "read cloud sync begin");
                cloud = mCloudStorage.readSync(pn, ps, needProgress);
            }

            if (cloud != null && cloud.list != null) {
                cloud.sort();
                cloud.groupByDate();
            } else {
                cloud = new PlayHistoryList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloud;
    }

    /**
     * 同步读取
     */
    private PlayHistoryList readDbFirstSync(int pn, int ps) {
        BLog.d(TAG, "read local begin");
        // Database pages start one higher than pn, e.g. pn 0 reads page 1 with ps rows; the result
        // is then capped at LOCAL_MAX_PAGESIZE.
        PlayHistoryList local = mDBStorage.readHistory(pn + 1, ps);
        if (local != null) {
            local.sort();
            local.limitSize(LOCAL_MAX_PAGESIZE);
            local.groupByDate();
        } else {
            local = new PlayHistoryList();
        }
        return local;
    }

    private boolean isLogin() {
        // Login state is looked up on every call, so each routing decision uses the current
        // account.
        return BiliAccount.get(mContext).isLogin();
    }

    public interface BangumiCallback {
        void onReadBangumi(PlayHistoryList bangumi);
    }

    public interface ReadMoreCloudCallback<T> {
        boolean isCancelled();

        void onErrorResponse(Exception e);

        void onMoreHistory(@NonNull T list);
    }

    /**
     * isCancelled is polled before the background work and again before delivery; onUpdateHistory
     * gets the list after it has been changed in place by a successful clear or delete.
     */
    public interface Callback<T> {
        boolean isCancelled();

        void onErrorResponse(Exception e);

        void onReadHistory(boolean isShadow, @NonNull T cloud, @NonNull T local);

        void onUpdateHistory(@NonNull T list);
    }

    /**
     * Carrier between the background read and the UI-thread delivery; shadow defaults to false and
     * is set only by readCloudSync.
     */
    private class HistoryReadResult {
        public PlayHistoryList cloud;
        public PlayHistoryList local;
        public boolean shadow;

        public HistoryReadResult(PlayHistoryList cloud, PlayHistoryList local) {
            this.cloud = cloud;
            this.local = local;
        }

    }

    /**
     * Reads the next page with needProgress false, without sorting or grouping. When the session
     * is not eligible for the cloud, the result is null and no callback is made.
     */
    public void readMoreCloudAsync(final int page, final int pageSize, final ReadMoreCloudCallback<PlayHistoryList> callback) {
        Task.callInBackground(new Callable<PlayHistoryList>() {
            @Override
            public PlayHistoryList call() throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }
                PlayHistoryList list = null;
                if (isLogin() || BiliConfig.isTouristAccount() || BiliConfig.homeModeSwitch) {
                    BLog.d(TAG, "read more cloud sync begin");
                    list = mCloudStorage.readSync(page, pageSize, false);
                    return list;
                }
                return null;
            }
        }).continueWith(new Continuation<PlayHistoryList, Void>() {
            @Override
            public Void then(Task<PlayHistoryList> task) throws Exception {
                if (callback != null && callback.isCancelled()) {
                    return null;
                }

                if (task.isFaulted()) {
                    BLog.d(TAG, "read more cloud async failed");
                    if (callback != null) {
                        callback.onErrorResponse(task.getError());
                    }
                } else if (task.isCompleted()) {
                    BLog.d(TAG, "read more cloud async success");
                    PlayHistoryList list = task.getResult();
                    // A null page is dropped silently, so the caller sees neither onMoreHistory
                    // nor onErrorResponse.
                    if (callback != null && list != null) {
                        callback.onMoreHistory(list);
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    public void readLocalBangumi(final BangumiCallback callback) {
        // A null callback returns before any work starts; this path has no cancellation check.
        if (callback == null) {
            return;
        }
        Task.callInBackground(new Callable<PlayHistoryList>() {
            @Override
            public PlayHistoryList call() throws Exception {
                return readBangumiSync();
            }
        }).continueWith(new Continuation<PlayHistoryList, Void>() {
            @Override
            public Void then(Task<PlayHistoryList> task) throws Exception {
                // When the read fails, the faulted task's result is null, so onReadBangumi
                // receives null rather than an error.
                callback.onReadBangumi(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private PlayHistoryList readBangumiSync() throws Exception {
        return mDBStorage.readBangumi(1, MINE_BANGUMI_LIMIT);
    }


    /**
     * 根据seasonId，epId查询播放历史
     *
     * @param seasonId  seasonId
     * @param episodeId epId
     * @return PlayerDBEntity
     */
    public PlayerDBEntity readSingleBangumi(Long seasonId, Long episodeId) {
        // Builds the same bangumi probe as the OGV branch of read(AutoPlayCard, Cid), from
        // explicit season and episode ids.
        PlayHistory playHistory = new PlayHistory();
        PlayHistory.Bangumi bangumi = new PlayHistory.Bangumi();
        bangumi.epId = episodeId;
        playHistory.bangumi = bangumi;
        playHistory.seasonId = seasonId;
        return mDBStorage.read(playHistory);
    }
}
