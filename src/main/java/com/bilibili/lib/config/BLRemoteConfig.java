/*
 * Keeps one process-wide map of server parameters, cached in bili_params.dat and refreshed over
 * HttpURLConnection. The constructor schedules a cache read on a handler thread, and every read or
 * store waits under the object monitor until loadCache marks the map loaded. update() starts a
 * thread that waits for that load, checks connectivity and calls requestUpdate. requestUpdate
 * sends the cached version so the server can answer -304. A code 0 reply is parsed into a map that
 * carries its version under "__ver__". saveParams swaps in the new map only when that version
 * differs, then writes the file on the handler thread. Reads reload from disk when the file is
 * newer than lastUpdate.
 */
package com.bilibili.lib.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.droid.thread.HandlerThreads;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BLRemoteConfig {
    @VisibleForTesting static boolean debugEnabled;
    @VisibleForTesting @Nullable static BLRemoteConfig instance;

    @Nullable private ConnectivityManager connectivityManager;
    /**
     * Holds the bili_params.dat file in the app's private files directory.
     */
    private BackupAtomicFile cacheFile;

    /**
     * False while a cache read is pending; waitForLoaded blocks until it turns true.
     */
    @GuardedBy("this") private boolean loaded;
    /**
     * The cache file's modification time at the last load or save, compared in getString to detect
     * changes made elsewhere.
     */
    private long lastUpdate;
    /**
     * The "__ver__" value of the current map. It is sent as ver, and saveParams compares it to
     * drop results of the same version.
     */
    @Nullable private String version;
    /**
     * Also contains the "__ver__" entry itself, so getString("__ver__") returns the version.
     */
    @NonNull private Map<String, String> params = Collections.emptyMap();

    @VisibleForTesting
    BLRemoteConfig(@NonNull Context context) {
        cacheFile = new BackupAtomicFile(
                context.getApplicationContext().getFileStreamPath("bili_params.dat"));
        startLoad();
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    @MainThread
    public static void createInstance(@NonNull Context context) {
        if (instance != null) return;
        instance = new BLRemoteConfig(context.getApplicationContext());
    }

    /**
     * The caller must hold this monitor; wait() releases it for loadCache, and swallowed
     * interrupts mean the method returns only once loaded is true.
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

    @NonNull
    private static Map<String, String> parseParams(@NonNull JSONObject data) throws JSONException {
        Map<String, String> map = new HashMap<>();
        map.put("__ver__", data.getString("ver"));
        JSONObject dataObject = data.optJSONObject("data");
        if (dataObject != null) {
            Iterator<String> iterator = dataObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, dataObject.optString(key));
            }
        }
        return map;
    }

    private void requestUpdate(@Nullable String channel, int buildVersion, @Nullable String mobiApp) {
        // Only an exact "android_tv_bst" selects the first endpoint; any other value, including
        // null, selects the second.
        String baseUrl = TextUtils.equals("android_tv_bst", mobiApp)
                ? "https://tv.api.example/x/v2/param" : "https://app.api.example/x/v2/param";
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // Each query parameter is added only when present, and a buildVersion of 0 or less is
        // omitted. For example, channel "x", build 100 and no cached version give
        // ?channel=x&build=100&mobi_app=...
        if (channel != null) builder.appendQueryParameter("channel", channel);
        if (buildVersion > 0) builder.appendQueryParameter("build", String.valueOf(buildVersion));
        if (version != null) builder.appendQueryParameter("ver", version);
        if (mobiApp != null) builder.appendQueryParameter("mobi_app", mobiApp);
        String url = builder.toString();
        if (debugEnabled) {
            Log.d("BLRemoteConfig", "check update " + url);
        }
        HttpURLConnection c = openConnection(url);
        // A null connection means opening failed, and the update simply ends.
        if (c == null) return;
        try {
            // Any status other than 200 is ignored, including redirects, since openConnection
            // turns off following them.
            if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8");
                JsonReader reader = new JsonReader(r);
                JSONObject data;
                try {
                    data = JsonReaderUtils.readObject(reader);
                    final int code = data.optInt("code");
                    // -304 means the server has nothing newer than the sent ver, so the current
                    // map is kept.
                    if (code == -304) {
                        if (debugEnabled) {
                            Log.i("BLRemoteConfig", "Not modified!");
                        }
                    } else if (code == 0) {
                        Map<String, String> params = parseParams(data);
                        saveParams(params);
                    } else {
                        if (debugEnabled) {
                            Log.w("BLRemoteConfig", "Unexpected code " + code);
                        }
                    }
                } catch (JSONException e) {
                    if (debugEnabled) {
                        Log.w("BLRemoteConfig", "Unexpected json error", e);
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (Throwable e) {
            //ignore
        } finally {
            // Releases the connection on every path once it has been opened.
            c.disconnect();
        }
    }

    @AnyThread
    @NonNull
    public static BLRemoteConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BLRemoteConfig has not been initialized!");
        }
        return instance;
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    /**
     * @see #getBoolean(String, boolean)
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取参数。如果参数为空，将返回defaultValue。
     */
    public boolean getBoolean(String key, boolean defaultValue) {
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
     */
    public float getFloat(@NonNull String key, float defaultValue) throws NumberFormatException {
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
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
     */
    public int getInt(String key, int defaultValue) throws NumberFormatException {
        String v = getString(key, null);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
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
        if (loaded && lastUpdate < cacheFile.getLastModified()) {
            // 强刷一次, 试试外面有没有什么
            synchronized (this) {
                if (lastUpdate < cacheFile.getLastModified()) {
                    reload();
                }
            }
        }
        synchronized (this) {
            waitForLoaded();
            Object v = params.get(key);
            return v == null ? defaultValue : v.toString();
        }
    }

    public void update(@Nullable String channel, int buildVersion, @NonNull String mobiApp) {
        // Each call starts its own thread, and nothing merges overlapping updates.
        new Thread(() -> updateInternal(channel, buildVersion, mobiApp), "Thread-init-BLRemoteConfig")
                .start();
    }

    private void updateInternal(String channel, int buildVersion, String mobiApp) {
        Log.d("BLRemoteConfig", "update");
        // The monitor is held only while waiting, so the HTTP request runs without blocking
        // readers.
        synchronized (this) {
            waitForLoaded();
        }
        try {
            NetworkInfo ni = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // Offline means no request is sent.
            if (ni == null || !ni.isConnected()) {
                return;
            }
        } catch (SecurityException e) {
            if (debugEnabled) {
                Log.w("BLRemoteConfig", "No android.permission.ACCESS_NETWORK_STATE, but try to update");
            }
        }

        requestUpdate(channel, buildVersion, mobiApp);
        Log.d("BLRemoteConfig", "update end");
    }

    @GuardedBy("this")
    private void loadCache() {
        // Repeated calls do nothing; reload clears loaded first to force a real read.
        if (loaded) return;

        // 从文件读取缓存
        InputStreamReader r = null;
        try {
            FileInputStream fis = cacheFile.openRead();
            r = new InputStreamReader(fis, "UTF-8");
        } catch (FileNotFoundException e) {
            //ignore
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        Map<String, String> m = Collections.emptyMap();
        String v = null;
        if (r != null) {
            JsonReader reader = new JsonReader(r);
            try {
                m = JsonReaderUtils.readStringMap(reader);
                // Restores the version from the cached map, so the first request after a restart
                // can already get -304.
                v = m.get("__ver__");
            } catch (IOException e) {
                if (debugEnabled) {
                    Log.w("BLRemoteConfig", "Fail to parse!", e);
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        params = m;
        version = v;
        lastUpdate = cacheFile.getLastModified();
        // Set only after params, version and lastUpdate are in place; notifyAll then wakes every
        // waiting reader.
        loaded = true;
        notifyAll();
    }

    @Nullable
    private static HttpURLConnection openConnection(@NonNull String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read time out after 6 and 10 seconds; redirects are not followed, so a
            // 3xx reply fails the 200 check.
            c.setConnectTimeout(6000);
            c.setReadTimeout(10000);
            c.setInstanceFollowRedirects(false);
        } catch (IOException e) {
            //ignore
        }
        return c;
    }

    private void reload() {
        synchronized (this) {
            if (cacheFile == null) return;
            if (debugEnabled) {
                Log.d("BLRemoteConfig", "reloading!");
            }
            // Clearing loaded forces loadCache to read the file again while concurrent readers
            // wait.
            loaded = false;
            loadCache();
        }
    }

    private void startLoad() {
        synchronized (this) {
            loaded = false;
        }

        // Runs the cache read off the constructing thread; readers block in waitForLoaded until it
        // finishes.
        HandlerThreads.runOn(3, () -> loadInBackground());
    }
    private void loadInBackground() {
        synchronized (this) {
            loadCache();
        }
    }


    private void saveParams(@NonNull Map<String, String> newParams) {
        synchronized (this) {
            waitForLoaded();
            // A result whose version equals the current one changes nothing and writes nothing.
            // For example, a cached "7" and a reply carrying "7" with code 0 is ignored.
            if (TextUtils.equals(newParams.get("__ver__"), version)) {
                if (debugEnabled) {
                    Log.d("BLRemoteConfig", "Ignored !");
                }
                return;
            }
            this.params = newParams;
            this.version = newParams.get("__ver__");
        }

        // The write is queued on the handler thread. Under the monitor it serializes whatever
        // params holds when it runs, which may be a newer map if another save has happened since.
        HandlerThreads.runOn(3, new Runnable() {
            @Override
            public void run() {
                synchronized (BLRemoteConfig.this) {
                    FileOutputStream fos;
                    try {
                        fos = cacheFile.startWrite();
                    } catch (IOException e) {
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
                        Log.d("BLRemoteConfig", "Write params to cache file? " + written);
                        if (params.size() > 1) {
                            Log.d("BLRemoteConfig", "================== dump params ==================");
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                String s = entry.getKey() + " = " + entry.getValue();
                                Log.d("BLRemoteConfig", s);
                            }
                            Log.d("BLRemoteConfig", "==================================================");
                        }
                    }
                    // Only a completely serialized map goes to finishWrite; a failed one goes to
                    // failWrite.
                    if (written) {
                        cacheFile.finishWrite(fos);
                    } else {
                        cacheFile.failWrite(fos);
                    }
                    // Recording the new modification time keeps the next getString from treating
                    // this write as an outside change.
                    lastUpdate = cacheFile.getLastModified();
                }
            }
        });
    }

    /**
     * 将参数保存到json中
     */
    private static boolean writeParams(@NonNull Map<String, String> params, @NonNull JsonWriter writer) {
        // Writes one flat JSON object of string pairs, "__ver__" included, and turns any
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
