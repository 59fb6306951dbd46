/*
 * Keeps one process-wide map of remote string parameters, cached in a file and refreshed by a
 * network request. The constructor marks the map as not loaded and reads the cache on a handler
 * thread. Every read and store takes the object monitor and waits until loadCache sets loaded and
 * calls notifyAll. update() starts a thread that waits for that load, checks connectivity and
 * enqueues the request. A successful reply replaces the whole map, schedules saveCache and then
 * notifies the observers. Reads reload from disk when the cache file's modification time is newer
 * than lastUpdate.
 */
package com.bilibili.lib.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.api.BiliConfig;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.okretro.BiliApiCallback;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

public final class AppRemoteConfig {
    /**
     * Gates only the extra logging; it never changes which values are read or stored.
     */
    @VisibleForTesting static boolean debugEnabled;
    /**
     * Set once by createInstance; getInstance throws while it is still null.
     */
    @VisibleForTesting @Nullable static AppRemoteConfig instance;

    /**
     * When this is null, updateInternal treats the device as offline and skips the request.
     */
    @Nullable private ConnectivityManager connectivityManager;
    /**
     * Holds the app_params.dat file in the app's private files directory.
     */
    private BackupAtomicFile cacheFile;

    /**
     * False while a cache read is pending; waitForLoaded blocks readers and writers until it turns
     * true.
     */
    @GuardedBy("this") private boolean loaded;
    /**
     * The cache file's modification time at the last load or save; getString compares it with the
     * file to detect writes made elsewhere.
     */
    private long lastUpdate;
    /**
     * Replaced as a whole map by loadCache and storeParams rather than edited in place; it starts
     * as an empty immutable map.
     */
    @NonNull private Map<String, String> params = Collections.emptyMap();

    /**
     * A copy-on-write list, so the callbacks can iterate over a snapshot while observers are added
     * or removed on other threads.
     */
    public List<UpdateObserver> mUpdateObservers = new CopyOnWriteArrayList<>();

    @VisibleForTesting
    AppRemoteConfig(@NonNull Context context) {
        cacheFile = new BackupAtomicFile(
                context.getApplicationContext().getFileStreamPath("app_params.dat"));
        startLoad();
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The caller must hold this monitor. wait() releases it so that loadCache can enter on the
     * handler thread. The loop rechecks after spurious wakeups, and interrupts are swallowed, so
     * the method returns only once loaded is true.
     */
    @GuardedBy("this")
    private void waitForLoaded() {
        while (!loaded) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    @MainThread
    public static void createInstance(@NonNull Context context) {
        // Later calls are ignored, so the first Context passed in wins.
        if (instance != null) return;
        instance = new AppRemoteConfig(context.getApplicationContext());
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public interface UpdateObserver {
        void onSuccess();

        void onError();
    }

    public void addUpdateObserver(UpdateObserver observer) {
        // Duplicates are skipped, so each observer gets one callback per fetch result.
        if (!mUpdateObservers.contains(observer)) {
            mUpdateObservers.add(observer);
        }
    }

    public void removeUpdateObserver(UpdateObserver observer) {
        mUpdateObservers.remove(observer);
    }

    @NonNull
    private static Map<String, String> parseParams(@NonNull JSONObject data) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = data.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            map.put(key, data.optString(key));
        }
        return map;
    }

    /**
     * The reply's data field is itself JSON object text; it is parsed into a flat string map that
     * replaces every current parameter.
     */
    private void fetchRemote() {
        ThemeService service = ServiceGenerator.createService(ThemeService.class);
        service.fetchTheme(BiliConfig.getCpuInfo(),
                BiliConfig.getMpiId(), BiliConfig.getMpiType(), BiliConfig.getMpiModel(),
                IAccessKey.Companion.getDefault().getAccessKey()).enqueue(new BiliApiCallback<GeneralResponse<String>>() {
            @Override
            public void onError(Throwable t) {
                BLog.e("AppRemoteConfig", "fetch error", t);

                if (mUpdateObservers != null) {
                    for (UpdateObserver observer : mUpdateObservers) {
                        observer.onError();
                    }
                }
            }

            @Override
            public void onSuccess(GeneralResponse<String> response) {
                try {
                    String rawData;
                    // A failed or empty response leaves the current params untouched. onSuccess
                    // is still sent below, as it is after a JSON error.
                    if (response != null && response.isSuccess() && (rawData = response.data) != null
                            && !rawData.isEmpty()) {
                        BLog.ifmt("AppRemoteConfig", "fetch success code=%d, data=%s", response.code, response.data);
                        // A malformed data string throws here, and the catch below leaves params
                        // unchanged.
                        JSONObject dataObject = new JSONObject(response.data);
                        Map<String, String> paramsMap = parseParams(dataObject);
                        // Blocks until the first cache load ends, swaps the map in, then writes it
                        // to disk asynchronously.
                        storeParams(paramsMap);
                        BLog.d("AppRemoteConfig", "onSuccess " + paramsMap.toString());
                    }
                } catch (JSONException e) {
                    BLog.e("AppRemoteConfig", "convert data error", e);
                }
                if (mUpdateObservers != null) {
                    for (UpdateObserver observer : mUpdateObservers) {
                        observer.onSuccess();
                    }
                }
            }
        });
    }


    /**
     * Takes the monitor because loadCache needs it for the loaded flag and for notifyAll.
     */
    private void loadInBackground() {
        synchronized (this) {
            loadCache();
        }
    }

    @AnyThread
    @NonNull
    public static AppRemoteConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppRemoteConfig has not been initialized!");
        }
        return instance;
    }

    /**
     * @see #getBoolean(String, boolean)
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取参数。如果参数为空，将返回defaultValue。
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // A single character counts as true only when it is '1', so "0" and "t" both give false.
        // Longer values are true only for "true" in any case, so "TRUE" gives true and "yes" gives
        // false.
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        if (v.length() == 1) {
            return '1' == v.charAt(0);
        }
        return "true".equalsIgnoreCase(v);
    }

    /**
     * @see #getFloat(String, float)
     */
    public float getFloat(@NonNull String key) throws NumberFormatException {
        return getFloat(key, 0);
    }

    /**
     * 获取参数。如果参数为空，将返回defaultValue。
     *
     * @param key          key
     * @param defaultValue 默认值
     * @throws NumberFormatException
     */
    public float getFloat(@NonNull String key, float defaultValue) throws NumberFormatException {
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        // A stored value that is not a number, such as "abc", throws rather than returning
        // defaultValue.
        return Float.parseFloat(v);
    }

    /**
     * @see #getInt(String, int)
     */
    public int getInt(String key) throws NumberFormatException {
        return getInt(key, 0);
    }

    /**
     * 获取参数。如果参数为空，将返回defaultValue。
     *
     * @param key          key
     * @param defaultValue 默认值
     * @throws NumberFormatException
     */
    public int getInt(String key, int defaultValue) throws NumberFormatException {
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        // Decimals also throw here; for example "1.5" fails Integer.parseInt.
        return Integer.parseInt(v);
    }

    /**
     * @see #getLong(String, long)
     */
    public long getLong(String key) throws NumberFormatException {
        return getLong(key, 0L);
    }

    /**
     * 获取参数。如果参数为空，将返回defaultValue。
     *
     * @param key          key
     * @param defaultValue 默认值
     * @throws NumberFormatException
     */
    public long getLong(String key, long defaultValue) throws NumberFormatException {
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        return Long.parseLong(v);
    }

    /**
     * @see #getString(String, String)
     */
    @Nullable
    public String getString(String key) {
        return getString(key, null);
    }


    @Nullable
    public String getString(String key, @Nullable String defaultValue) {
        // The unlocked check is a cheap pre-test. The locked check repeats it because another
        // thread may already have reloaded. For example, with lastUpdate at 1000 and the file
        // modified at 2000, the first reader reloads and later readers see equal times.
        if (loaded && lastUpdate < cacheFile.getLastModified()) {
            // 强刷一次, 试试外面有没有什么
            synchronized (this) {
                if (lastUpdate < cacheFile.getLastModified()) {
                    reload();
                }
            }
        }
        synchronized (this) {
            // May block the calling thread, including the main thread, until the pending file read
            // finishes.
            waitForLoaded();
            Object v = params.get(key);
            // defaultValue is used only for a missing key; a stored empty string comes back as "".
            return v == null ? defaultValue : v.toString();
        }
    }

    public void update() {
        // Each call starts its own thread, and nothing merges overlapping calls.
        new Thread(() -> updateInternal(), "Thread-init-c").start();
    }

    private void updateInternal() {
        BLog.d("AppRemoteConfig", "update");
        // The monitor is held only while waiting, so the network work below runs without blocking
        // readers.
        synchronized (this) {
            waitForLoaded();
        }
        try {
            NetworkInfo ni = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // Offline means no request is sent and no observer callback fires.
            if (ni == null || !ni.isConnected()) {
                return;
            }
        } catch (SecurityException e) {
            if (debugEnabled) {
                BLog.w("AppRemoteConfig", "No android.permission.ACCESS_NETWORK_STATE, but try to update");
            }
        }

        fetchRemote();
        BLog.d("AppRemoteConfig", "update end");
    }

    /**
     * 保存params到缓存
     */
    private void saveCache() {
        // Holding the monitor keeps params from being swapped during serialization and makes
        // readers wait for the write.
        synchronized (this) {
            FileOutputStream fos;
            try {
                fos = cacheFile.startWrite();
            } catch (IOException e) {
                // If the write cannot start, lastUpdate is left unchanged.
                return;
            }
            JsonWriter w = new JsonWriter(new BufferedWriter(new OutputStreamWriter(fos,
                    Charset.forName("UTF-8"))));
            boolean written = writeParams(params, w);
            try {
                w.close();
            } catch (IOException ignore) {
            }
            if (debugEnabled) {
                BLog.d("AppRemoteConfig", "Write params to cache file? " + written);
                if (params.size() > 1) {
                    BLog.d("AppRemoteConfig", "================== dump params ==================");
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        BLog.v("AppRemoteConfig", entry.getKey() + " = " + entry.getValue());
                    }
                    BLog.d("AppRemoteConfig", "==================================================");
                }
            }
            // Only a completely serialized map goes to finishWrite; a failed one goes to
            // failWrite.
            if (written) {
                cacheFile.finishWrite(fos);
            } else {
                cacheFile.failWrite(fos);
            }
            // Recording the new modification time keeps the next getString from treating this
            // write as an outside change and reloading.
            lastUpdate = cacheFile.getLastModified();
        }
    }

    @GuardedBy("this")
    private void loadCache() {
        // Repeated calls do nothing; reload clears loaded first to force a real read.
        if (loaded) return;

        // 从文件读取缓存
        InputStreamReader r = null;
        try {
            // A missing file, as on first run, leaves r null and yields an empty map.
            FileInputStream fis = cacheFile.openRead();
            r = new InputStreamReader(fis, "UTF-8");
        } catch (FileNotFoundException e) {
            //ignore
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        Map<String, String> m = Collections.emptyMap();
        if (r != null) {
            try (JsonReader reader = new JsonReader(r)) {
                // m is assigned only when parsing succeeds, so a corrupt cache gives an empty map
                // rather than part of one.
                m = JsonReaderUtils.readStringMap(reader);
            } catch (IOException e) {
                if (debugEnabled) {
                    BLog.w("AppRemoteConfig", "Fail to parse!", e);
                }
            }
        }
        params = m;
        lastUpdate = cacheFile.getLastModified();
        // Set only after params and lastUpdate are in place, and notifyAll then wakes every thread
        // blocked in waitForLoaded.
        loaded = true;
        notifyAll();
    }

    private void reload() {
        synchronized (this) {
            if (cacheFile == null) return;
            if (debugEnabled) {
                BLog.d("AppRemoteConfig", "reloading!");
            }
            // Clearing loaded makes loadCache read the file again, and concurrent readers wait in
            // waitForLoaded until it finishes.
            loaded = false;
            loadCache();
        }
    }

    private void startLoad() {
        synchronized (this) {
            // Marked before the job is queued, so any reader that arrives before the handler runs
            // will wait.
            loaded = false;
        }
        HandlerThreads.runOn(3, () -> loadInBackground());
    }

    /**
     * Waiting for the first load first stops a late cache read from overwriting freshly fetched
     * values; the disk write then runs off this thread.
     */
    private void storeParams(@NonNull Map<String, String> newParams) {
        synchronized (this) {
            waitForLoaded();
            this.params = newParams;
        }
        HandlerThreads.runOn(3, () -> saveCache());
    }

    /**
     * 将参数保存到json中
     */
    private static boolean writeParams(@NonNull Map<String, String> params, @NonNull JsonWriter writer) {
        // Writes one flat JSON object of string pairs, such as {"a":"1"}, and turns any
        // IOException into false.
        try {
            writer.beginObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writer.name(entry.getKey());
                writer.value(entry.getValue());
            }
            writer.endObject();
            writer.flush();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
