/*
 * Drives a danmaku view for a player: init builds the view's config, installs callbacks and starts
 * a background handler thread that downloads danmaku data from the URL stored under "danmakuUrl"
 * in the shared player data center. The download is decompressed according to its Content-Encoding
 * and passed to loadDanmakuStream, which parses it and prepares the view. Playback calls go to the
 * view, mostly only once it is prepared. A start that comes too early is stored in the pending
 * fields and replayed by the prepared callback. Public methods lock the instance, the download
 * thread takes the same lock before loading, and release undoes init.
 */
package app.core;

import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DanmakuHelper {

    /**
     * Set by init and nulled by release; hide, show, stop, pause and the other playback methods
     * dereference it directly, so they must run between those two calls.
     */
    public IDanmakuView danmakuView;
    /**
     * Records a start requested before preparation finished; the prepared callback reads both
     * fields under the lock and resets them, and release clears the flag.
     */
    public boolean pendingStart = false;
    public long pendingPosition = 0L;

    /**
     * Built once in init and reused for every prepare and for creating sent danmaku.
     */
    public DanmakuContext config;

    /**
     * Registered with the player data center at the end of init and removed in release; it reloads
     * data when the URL key changes.
     */
    public com.bilibili.bmmcarnival.api.PlayerDataCenter.DataObserver settingsListener;

    /**
     * Runs on handlerThread; message what 0 carries a URL string as obj and triggers a download
     * and load.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    public synchronized void hide() {
        Log.d("DanmakuHelper", "hide");
        danmakuView.hide();
    }

    /**
     * Unlike start, a seek that arrives before preparation is dropped rather than remembered.
     */
    public synchronized void seekTo(long pos) {
        Log.d("DanmakuHelper", "seekTo: " + pos);
        if (danmakuView.isPrepared()) {
            danmakuView.seekTo(pos);
        }
    }

    /**
     * Any previously prepared data is released first, so each call replaces the current source. If
     * the loader throws DanmakuParseException, the stack trace is printed and the parser still
     * receives whatever data source the loader holds.
     */
    public synchronized void loadDanmakuStream(InputStream is) {
        Log.d("DanmakuHelper", "prepareDanmaku");
        if (danmakuView.isPrepared()) {
            danmakuView.release();
        }
        DanmakuParser parser = new DefaultDanmakuParser();
        DanmakuLoader loader =
            DanmakuParserFactory.create(DanmakuParserFactory.DEFAULT);
        try {
            loader.load(is);
        } catch (DanmakuParseException e) {
            e.printStackTrace();
        }
        parser.load(loader.getDataSource());
        // Preparation finishes later and is reported through the prepared callback installed in
        // init, which applies any pending start.
        danmakuView.prepare(parser, config);
    }

    public synchronized void sendDanmaku(String text) {
        Log.d("DanmakuHelper", "sendDanmaku: " + text);
        // The null check below covers a factory that yields nothing for this type, in which case
        // nothing is added.
        BaseDanmaku danmaku = config.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null && danmakuView != null) {
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.isLive = false;
            // Scheduled 1200 ahead of the view's current time, so at a current time of 5000 the
            // danmaku appears at 6200.
            danmaku.setTime(danmakuView.getCurrentTime() + 1200);
            danmaku.textSize = 45;
            danmaku.textColor = Color.RED;
            danmaku.textShadowColor = Color.WHITE;
            danmaku.borderColor = Color.GREEN;
            danmakuView.addDanmaku(danmaku);
        }
    }

    public synchronized void init(IDanmakuView danmakuView) {
        handlerThread = new HandlerThread("DanmakuHelper");
        handlerThread.start();
        // Downloads run here, off the caller's thread, one message at a time in queue order.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String url = (String) msg.obj;
                    InputStream is = null;
                    {
                        try {
                            URL danmakuUrl = new URL(url);
                            HttpURLConnection conn =
                                (HttpURLConnection) danmakuUrl.openConnection();

                            conn.setRequestProperty("Accept", "application/xhtml+xml,application/xml");
                            // Compression is requested, so the stream is unwrapped below according
                            // to the returned Content-Encoding.
                            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                            conn.setRequestProperty("User-Agent", "");
                            conn.setReadTimeout(10000);
                            conn.setConnectTimeout(10000);


                            // A connect timeout is swallowed here; getResponseCode then connects
                            // if still needed, and any IOException it throws reaches the outer
                            // catch.
                            try {
                                conn.connect();
                            } catch (SocketTimeoutException ignored) {

                            }

                            // Stays 0 if getResponseCode throws SecurityException, which the 200
                            // check below then rejects.
                            int responseCode = 0;
                            try {
                                responseCode = conn.getResponseCode();
                            } catch (SecurityException ignored) {

                            }
                            // FileNotFoundException is an IOException, so a non-200 reply ends in
                            // the outer catch with is set to null, and nothing is loaded.
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                conn.disconnect();
                                throw new FileNotFoundException("Unexpected response code: " + responseCode);
                            }

                            // Got a 200, get the input stream
                            is = conn.getInputStream();
                            String contentEncoding = conn.getContentEncoding();

                            if (!TextUtils.isEmpty(contentEncoding)) {
                                if (contentEncoding.equalsIgnoreCase("deflate")) {
                                    // nowrap true reads raw deflate data without a zlib header or
                                    // checksum; both wrappers use a 1024-byte buffer.
                                    Inflater inf = new Inflater(true);
                                    is = new InflaterInputStream(is, inf, 1024);
                                } else if (contentEncoding.equalsIgnoreCase("gzip")) {
                                    is = new GZIPInputStream(is, 1024);
                                }
                            }
                        } catch (IOException ignored) {
                            is = null;
                        }
                    }
                    // The view is checked under the helper lock because release may have nulled it
                    // while the download was running.
                    synchronized (DanmakuHelper.this) {
                        if (is != null && DanmakuHelper.this.danmakuView != null) {
                            loadDanmakuStream(is);
                        }
                    }
                }
            }
        };
        // Assigned after the handler exists but before the first message is sent below.
        this.danmakuView = danmakuView;

        config = DanmakuContext.create();
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 3);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);
        // All config values are set before any load, because loadDanmakuStream hands this same
        // config object to prepare.
        config.setSpeed(2, 3.0f);
        config.setDuplicateMergingEnabled(false);
        config.setScaleTextSize(1.2f);
        config.setScaleSpeed(1.2f);
        config.setMaxLines(maxLinesPair);
        config.setOverlapping(overlappingEnablePair);

        // Without a view no callback is installed, so a pending start is never replayed.
        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {

                @Override
                public void updateTimer(DanmakuTimer timer) {
                    return;
                }

                @Override
                public void prepared() {
                    Log.d("DanmakuHelper", "prepared");
                    IDanmakuView view;
                    long pos;
                    synchronized (DanmakuHelper.this) {
                        // Without a pending start, the view stays prepared but not started until
                        // start is called.
                        view = pendingStart ? DanmakuHelper.this.danmakuView : null;
                        pos = pendingPosition;
                        pendingStart = false;
                        pendingPosition = 0L;
                    }
                    if (view != null)
                        view.start(pos);
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {
                }
            });
            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
        }


        // The URL present at init time is loaded right away; later changes arrive through
        // settingsListener.
        String url = (String) com.bilibili.bmmcarnival.api.PlayerDataCenter.getInstance().get("danmakuUrl");
        if (!TextUtils.isEmpty(url)) {
            handler.obtainMessage(0, url).sendToTarget();
        }

        settingsListener = new com.bilibili.bmmcarnival.api.PlayerDataCenter.DataObserver() {
            @Override
            public void onDataAdded(String key, Object value) {

            }

            @Override
            public void onDataChanged(String key, Object oldValue, Object newValue) {
                // Only the danmakuUrl key is handled: the current view data is released, then the
                // new URL is queued, or an empty one drops any queued download.
                switch (key) {
                    case "danmakuUrl": {
                        stop();
                        String url = (String) newValue;
                        if (!TextUtils.isEmpty(url)) {
                            handler.obtainMessage(0, url).sendToTarget();
                        } else {
                            // Removes queued downloads only; one already running still completes
                            // and loads if the view is still set.
                            handler.removeMessages(0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onDataRemoved(String key, Object value) {

            }
        };

        com.bilibili.bmmcarnival.api.PlayerDataCenter.getInstance().addObserver(settingsListener);
    }

    /**
     * pause and resume are ignored until the view is prepared and are not replayed afterwards.
     */
    public synchronized void pause() {
        Log.d("DanmakuHelper", "pause");
        if (danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    /**
     * If the view is not prepared yet, the position is saved for the prepared callback; a later
     * call overwrites an earlier pending one.
     */
    public synchronized void start(long pos) {
        Log.d("DanmakuHelper", "start: " + pos);
        if (danmakuView.isPrepared()) {
            danmakuView.start(pos);
        } else {
            pendingStart = true;
            pendingPosition = pos;
        }
    }

    /**
     * The observer is removed and the queue cleared before the thread quits, so no new downloads
     * start; a download in progress sees the nulled view under the lock and skips loading.
     */
    public synchronized void release() {
        Log.d("DanmakuHelper", "releaseDanmaku");

        com.bilibili.bmmcarnival.api.PlayerDataCenter.getInstance().removeObserver(settingsListener);

        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();

        pendingStart = false;

        danmakuView.release();
        danmakuView = null;
    }

    public synchronized void resume() {
        Log.d("DanmakuHelper", "resume");
        if (danmakuView.isPrepared()) {
            danmakuView.resume();
        }
    }

    public synchronized void show() {
        Log.d("DanmakuHelper", "show");
        danmakuView.show();
    }

    /**
     * Only releases the view's data; the view reference, pending state, thread and observer stay,
     * so a later load can prepare the view again.
     */
    public synchronized void stop() {
        Log.d("DanmakuHelper", "stop");
        danmakuView.release();
    }
}
