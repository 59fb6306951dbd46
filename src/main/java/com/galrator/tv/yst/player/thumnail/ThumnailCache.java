/*
 * Fetches thumbnail sprite sheets for a playback timeline, stores them on disk and cuts the tile
 * for a given time out of them on a background thread. initDownLoadTask first loads the list of
 * tile times from info.pvdata through openStream and readIndexList, then enqueues a download for
 * each sheet in info.imgs into the cache's download/thumnail folder. getBitmaps maps a time to a
 * sheet, row and column through findIndex and posts a DecodeRequest to the single worker
 * HandlerThread. That thread's handler calls decodeTile and hands the result to the UI thread
 * through postBitmap. Shared state lives in the singleton: the last requested tile, the reusable
 * bitmap, and the download status and retry maps.
 */
package com.galrator.tv.yst.player.thumnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import bolts.Task;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.foundation.FoundationAlias;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.chromium.base.ThreadUtils;

import tv.danmaku.android.log.BLog;

public class ThumnailCache {
    private final static String LOG_TAG = ThumnailCache.class.getSimpleName();

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ThumnailCache INSTANCE = null;
    /**
     * Gates the disk cache in openStream; while it is false, index files are read straight from
     * the network.
     */
    private boolean cacheEnabled = false;
    /**
     * Holds the last decoded tile so that decodeTile can decode the next one into the same memory.
     * The soft reference lets the garbage collector reclaim it under memory pressure, after which
     * a new bitmap is allocated.
     */
    private SoftReference<Bitmap> reusableBitmap = null;

    /**
     * A single background thread, so decodes run one at a time in the order they are queued.
     */
    private final HandlerThread workerThread = new HandlerThread("thumb thread");
    private Handler handler = null;

    /**
     * All three fields stay -1 until the first getBitmaps call and after clearCache, so no real
     * tile matches them.
     */
    private int currentPage = -1; // 用来标记当前位图位于第几页
    private int currentRow = -1; // 用来标记当前位图在一页中的行号
    private int currentCol = -1; // 用来标记当前位图在一行中的列号

    private boolean downloadStarted = false; // 判断是否下载过任务
    private HashMap<String, Boolean> downloadStatus = new HashMap<>(); // 记录下载任务下载状态的Map

    private HashMap<String, Integer> retryCounts = new HashMap<>(); // 图片下载失败的次数,最多记到3次

    /**
     * These are the values the background task in initDownLoadTask returns.
     */
    public static int RESULT_CODE_INDEXLIST_GETFAILED = -1; // 结果码_indexlist获取失败
    public static int RESULT_CODE_DOWNLOAD_URL_ENMPTY = -2; // 结果码_下载链接为空
    public static int RESULT_CODE_THUMNAIL_INVALID = -3; // 结果码_无效的缩略图

    /**
     * The constructor is private and the only instance comes from getInstance, so the worker
     * thread is started once.
     */
    private ThumnailCache() {
        initHandler();
    }

    /**
     * Reads the stream as big-endian unsigned 16-bit values until end of stream. When a read
     * returns only one byte, the second byte is read separately so pairs never split, and a
     * trailing odd byte is discarded. The first value is then dropped, so the list starts at the
     * stream's second value. An empty stream gives an empty list and a null stream gives null.
     * findIndex binary-searches the result, so the values must be ascending.
     */
    private List<Integer> readIndexList(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        byte[] shortVal = new byte[2];
        int length;
        while ((length = in.read(shortVal)) != -1) {
            if (length == 0) {
                continue;
            } else if (length == 1) {
                int next = in.read();
                if (next == -1) {
                    break;
                }
                shortVal[1] = (byte) next;
            }
            list.add(readShort(shortVal, 0));
        }

        if (!list.isEmpty()) {
            list.remove(0);
        }
        return list;
    }

    /**
     * Removes the directory tree at dirPath; nothing happens if the path is not a directory.
     */
    public static void deleteDir(String dirPath) {
        File files = new File(dirPath);
        deleteDirWihtFile(files);
    }

    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // listFiles returns null when the directory cannot be listed, and the loop below would
        // fail without this check.
        if (dir.listFiles() == null) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        // This runs after the children are gone, because File.delete only removes an empty
        // directory.
        dir.delete();// 删除目录本身
    }

    /**
     * Static entry point for clearCache; it also creates the singleton if it does not exist yet.
     */
    public static void freecache() {
        getInstance().clearCache();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads from both constructing an instance.
     */
    public static ThumnailCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ThumnailCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThumnailCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Finds the position of the last entry that is not greater than value. Values at or before the
     * first entry give 0, and values at or after the last give the last position; a null or empty
     * list gives 0. Example with [0, 5000, 10000, 15000]: 7000 is not found, binarySearch returns
     * -3, the insertion point is 2, and one less gives 1. By contrast, 10000 is found directly at
     * 2.
     */
    private int findIndex(List<Integer> list, int value) {
        if (list == null || list.isEmpty()) {
            return 0;
        }

        if (value <= list.get(0)) {
            return 0;
        } else if (value >= list.get(list.size() - 1)) {
            return list.size() - 1;
        }

        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            index = -index - 1;
            index -= 1;
        }       // for index, rev, use the previous image
        return index;
    }

    /**
     * Combines two bytes big-endian into an unsigned value from 0 to 65535. For example, 0x01 and
     * 0x2C give 256 + 44 = 300. The masks stop negative bytes from sign-extending.
     */
    private int readShort(byte[] buf, int offset) {
        int v0 = buf[offset + 1] & 0xFF;
        int v1 = (buf[offset] << 8) & 0xFF00;
        return v0 | v1;
    }

    /**
     * 清楚缓存方法
     */
    private void clearCache() {
        // Resetting the tile fields means the next getBitmaps call cannot be skipped as a repeat.
        currentPage = -1;
        currentRow = -1;
        currentCol = -1;
        //如果缓存的bitmap不为null,则重置
        if (reusableBitmap != null) {
            reusableBitmap.clear();
            reusableBitmap = null;
        }
        //删除下载的位图文件
        deleteDir(FoundationAlias.getFapp().getCacheDir().getAbsolutePath() + "/download/thumnail");
    }

    /**
     * Starts the worker thread and binds the handler to its looper. This must happen before any
     * getBitmaps call sends a message, which the constructor ensures.
     */
    private void initHandler() {
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only DecodeRequest messages carry work; any other message is ignored.
                if (!(msg.obj instanceof DecodeRequest)) {
                    return;
                }

                ThumbnailInfo info = ((DecodeRequest) msg.obj).info;
                InotyfyBitmapget callback = ((DecodeRequest) msg.obj).callback;
                int page = ((DecodeRequest) msg.obj).index;
                int col = ((DecodeRequest) msg.obj).col;
                int row = ((DecodeRequest) msg.obj).row;

                // Each early return here drops the request silently, with no callback.
                if (info.indexList == null || info.indexList.size() == 0) {
                    return;
                }

                if (info.imgs == null || info.imgs.size() == 0) {
                    return;
                }

                // page comes from the time lookup and can exceed the number of sheet URLs, so it
                // is bounds-checked before get.
                if (info.imgs.size() <= page) {
                    return;
                }
                // Sheets are stored on disk under the last path segment of their URL, which is the
                // same name download writes to.
                String filename = getFileName(info.imgs.get(page));
                BLog.i(LOG_TAG, "getBitmaps filename is:" + filename);
                File file = getCachedFile(filename);
                // When the sheet is not downloaded yet, the callback is posted with a null bitmap.
                if (file == null) {
                    postBitmap(callback, page, null);
                } else {
                    BLog.i(LOG_TAG, "getBitmaps index, row, col is:" + page + " row" + row + " col=" + col);
                    decodeTile(filename, info, page, row, col, callback);
                }

            }

        };

    }

    /**
     * Prefers external cache storage and falls back to internal cache when external storage is
     * unavailable; openStream keeps index files in the bin subfolder.
     */
    private String getBinDir() {
        Context context = FoundationAlias.getFapp().getApplicationContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = FoundationAlias.getFapp().getApplicationContext().getCacheDir();
        }
        return dir.getAbsolutePath() + "/bin";
    }

    //判断指定地址图片是否已经下载到本地
    private File getCachedFile(String filename) {
        // Looks only for the final file name. download writes to a .downloading file first, so a
        // half-written sheet is not returned here.
        File filedir = new File(FoundationAlias.getFapp().getCacheDir().getAbsolutePath() + "/download/thumnail", filename);
        if (!filedir.exists() || !filedir.canRead()) {
            return null;
        }
        return filedir;
    }

    /**
     * Returns the text after the last slash. With no slash, lastIndexOf gives -1 and the whole
     * string is kept; for example, a/b/p1.jpg gives p1.jpg.
     */
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Performs a blocking GET with 10-second connect and read timeouts, and the caller must close
     * the returned body stream. A non-2xx response, a missing body or an IOException gives null.
     */
    private InputStream openUrlStream(String url) {
        OkHttpClient.Builder builder = OkHttpClientWrapper.newBuilder();
        OkHttpClient client = builder.readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        try {
            Call call = client.newCall(request);

            Response response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                if (body != null) {
                    body.close();
                }
                return null;
            }
            if (body == null) {
                return null;
            }
            return body.byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an index-file stream, read from disk when caching is on and from the network
     * otherwise. Cached copies sit in the bin folder, named by the MD5 of the URL. On a miss, the
     * response is copied to that file in full and the file is reopened, so later calls for the
     * same URL skip the network. A null result means the network fetch failed.
     */
    private InputStream openStream(String url) throws IOException {
        InputStream in = null;
        FileOutputStream out = null;

        String binPath = getBinDir();
        if (TextUtils.isEmpty(binPath) || !cacheEnabled) {
            return openUrlStream(url);
        }

        String md5Name = DigestUtils.md5(url);
        File binDir = new File(binPath);
        try {
            if (!binDir.exists()) {
                binDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return openUrlStream(url);
        }

        for (File cachedFile : binDir.listFiles()) {
            if (cachedFile.getName().equals(md5Name)) {
                in = new FileInputStream(cachedFile);
                break;
            }
        }

        if (in == null) {
            in = openUrlStream(url);
            if (in != null) {
                String fileName = binDir.getAbsolutePath() + File.separator + md5Name;
                out = new FileOutputStream(fileName);

                IOUtils.copy(in, out);
                in.close();
                out.close();

                in = new FileInputStream(fileName);
            }
        }
        return in;
    }

    /**
     * 从文件中获取位图的方法
     */
    private synchronized boolean decodeTile(String file, ThumbnailInfo info,
                                            int pageIndex, int row, int col, InotyfyBitmapget callback) {
        // Crops one tile out of a downloaded sheet; the tile reaches the caller only through
        // callback. Invalid arguments or a sheet missing from disk end the call without any
        // callback.
        if (file == null || info == null || info.imgs == null || pageIndex < 0 || pageIndex >= info.imgs.size()) {
            BLog.i(LOG_TAG, "index :" + pageIndex + "为 null!");
            return false;
        }

        FileInputStream in = null;
        BitmapRegionDecoder decoder = null;
        File loadFile = getCachedFile(file);
        if (loadFile == null) {
            return false;
        }
        try {
            in = new FileInputStream(loadFile);
            // A region decoder decodes only the requested rectangle instead of the whole sheet.
            decoder = BitmapRegionDecoder.newInstance(in, true);
            // Tile size is the sheet size divided by the grid, truncated. A 1600x900 sheet with a
            // 10x10 grid gives 160x90 tiles, so row 3, column 4 is the rect (640, 270, 800, 360).
            int offW = (int) (decoder.getWidth() * 1.0f / info.xCount);
            int offH = (int) (decoder.getHeight() * 1.0f / info.yCount);

            int left = col * offW;
            int top = row * offH;
            int right = left + offW;
            int bottom = top + offH;
            Rect rect = new Rect(left, top, right, bottom);

            // Rejects rects that fall outside the sheet, such as a row or column beyond the grid
            // the sheet actually holds; a rect touching the edge is still accepted.
            if (!decoder.isRecycled() && new Rect(0, 0, decoder.getWidth(), decoder.getHeight()).contains(rect)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                // With inBitmap set, this decode overwrites the pixels of the previously delivered
                // tile, so a caller still holding the old bitmap will see the new tile.
                if (reusableBitmap != null && reusableBitmap.get() != null
                        && !reusableBitmap.get().isRecycled()) {
                    options.inMutable = true;
                    // 使用同一个bitmap进行位图重用,这样就减少了申请内存耗费的时间
                    options.inBitmap = reusableBitmap.get();
                }

                long timeDelta = System.currentTimeMillis();
                Bitmap thumbnailBitmap = decoder.decodeRegion(rect, options); // 解码得到此次需要的位图照片
                BLog.i(LOG_TAG, "call decodeRegion and get thumbnailBitmap:" + thumbnailBitmap
                        + ", time cost = " + (System.currentTimeMillis() - timeDelta));
                // The reusable bitmap is replaced only when it is missing or recycled; otherwise
                // this decode already reused it.
                if (reusableBitmap == null || reusableBitmap.get() == null
                        || (reusableBitmap.get() != null && reusableBitmap.get().isRecycled())) {
                    reusableBitmap = new SoftReference<Bitmap>(thumbnailBitmap);
                }
                if (thumbnailBitmap != null) {
                    //如果位图加载成功,回调通知
                    postBitmap(callback, pageIndex, thumbnailBitmap);
                }

                return false;
            } else {
                String errorInfoLog = "crop thumbnail rect error -> "
                        + rect.left + "," + rect.top + "," + rect.right
                        + "," + rect.bottom;
                BLog.e(LOG_TAG, errorInfoLog);
                BLog.i(LOG_TAG, "index :" + pageIndex + "已经被回收!");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling the decoder and closing the file run on every path, including the
            // exception path.
            if (decoder != null) {
                decoder.recycle();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Opens info.pvdata through openStream, parses it, and closes the stream even when parsing
     * throws. A stream that cannot be opened is reported as an IOException.
     */
    private List<Integer> loadIndexList(ThumbnailInfo info)
            throws IOException {
        InputStream in = openStream(info.pvdata);
        if (in == null) {
            throw new IOException("Open index file error!");
        }
        try {
            return readIndexList(in);
        } finally {
            in.close();
        }
    }

    /**
     * Requires at least one sheet URL and a positive grid size; the positive sizes keep the
     * divisions in getBitmaps, initDownLoadTask and decodeTile from dividing by zero.
     */
    private boolean isValid(ThumbnailInfo info) {
        return info != null && info.imgs != null && !info.imgs.isEmpty()
                && info.xCount > 0 && info.yCount > 0;
    }

    /**
     * Runs callback on the UI thread, passing true as success whatever bitmap holds.
     */
    private void postBitmap(final InotyfyBitmapget callback, final int pageIndex, final Bitmap bitmap) {
        ThreadUtils.getUiThreadHandler().post(() -> {
            if (callback != null) {
                callback.notify(true, pageIndex, bitmap);
            }
        });
    }

    /**
     * Creates cache/download/<dir> and returns its path. mkdirs returns false when the folder
     * already exists; createNewFile then finds the path taken and does nothing, so an existing
     * folder is reused.
     */
    private String createDownloadDir(String dir) throws IOException {
        File file = new File(FoundationAlias.getFapp().getCacheDir().getAbsolutePath() + "/download/", dir);
        if (!file.mkdirs()) {
            file.createNewFile();
        }

        return file.getAbsolutePath();
    }

    /**
     * start a new thread to download.
     */
    public void download(String url, String destPath, final String fileName, final DownloadListener listener) {
        // Enqueues an asynchronous GET, so listener methods run on the OkHttp callback thread
        // rather than the UI thread.
        final Request request = new Request.Builder().url(url).build();

        OkHttpClient.Builder builder = OkHttpClientWrapper.newBuilder();
        OkHttpClient client = builder.readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final byte[] buffer = new byte[2048];
                int length;
                long downloaded = 0L;
                InputStream stream = null;
                FileOutputStream output = null;
                // destPath is a folder name under cache/download, so "thumnail" lands where
                // getCachedFile looks and clearCache deletes.
                String dirPath = createDownloadDir(destPath);
                try {
                    stream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();

                    // Bytes go to name.downloading and are renamed only after the whole body is
                    // written, so readers never see a partial sheet under the final name.
                    File fileTemp = new File(dirPath, fileName + ".downloading");
                    if (!fileTemp.exists()) {
                        fileTemp.createNewFile();
                    }

                    output = new FileOutputStream(fileTemp);
                    int progress = 0;
                    while ((length = stream.read(buffer)) != -1) {
                        output.write(buffer, 0, length);

                        downloaded += length;
                        // Progress is a percentage of the declared length; for example, 512 of
                        // 2048 bytes gives 25.
                        progress = (int) ((downloaded * 1.0f / total) * 100);
                        if (listener != null) {
                            listener.onDownloadProgress(progress);
                        }
                    }
                    output.flush();
                    fileTemp.renameTo(new File(dirPath, fileName));

                    if (listener != null) {
                        listener.onDownloadSucceeded();
                    }
                } catch (Exception e) {
                    // Any error, including a non-success status, is reported as a failure.
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 回调接口,解码位图时使用
     */
    public interface InotyfyBitmapget {
        /**
         * index is the sheet (page) number, and bitmap is null when that sheet is not on disk yet.
         */
        public void notify(boolean success, int index, Bitmap bitmap);
    }

    /**
     * 获取位图的方法
     */
    public Bitmap getBitmaps(ThumbnailInfo info, int timeMs, final InotyfyBitmapget callback) {
        // Maps timeMs to a tile and queues its decode on the worker thread. This method returns
        // null on every path, and the tile arrives through callback. indexList must already be
        // loaded, for example by initDownLoadTask.
        if (!isValid(info) || info.indexList == null || info.indexList.size() == 0) {
            return null;
        }

        int indexTmp = findIndex(info.indexList, timeMs);
        // Tiles are numbered across sheets row by row. With a 10x10 grid, tile 234 is on sheet 2
        // at offset 34, which is row 3, column 4.
        int page = indexTmp / (info.yCount * info.xCount);
        int tmp = indexTmp % (info.yCount * info.xCount);
        int row = tmp / info.xCount;
        int col = tmp % info.xCount;

        // Asking again for the tile already requested does nothing, so repeated time updates
        // within one tile cost no decode.
        if (currentPage == page && currentRow == row && currentCol == col) {
            return null;
        }

        if (info.imgs == null || info.imgs.size() == 0) {
            return null;
        }

        // The tile is recorded here on the calling thread, before the worker decodes it.
        currentPage = page;
        currentRow = row;
        currentCol = col;

        Message msg = Message.obtain();
        msg.obj = new DecodeRequest(info, callback, page, row, col);
        // Dropping queued messages leaves only the newest request, so fast seeking decodes just
        // the latest tile instead of every tile passed.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessage(msg);
        //解码位图

        return null;
    }

    /**
     * 回调接口,图片下载完成时使用
     */
    public interface InotyfyPicUpdateFinish {
        /**
         * index is the sheet number whose download finished.
         */
        public void notify(boolean success, int index);
    }

    /**
     * 根据网络地址下载指定位置的图片
     */
    public void getImageFromUrl(final int index, final ThumbnailInfo info, final int updateIndex, final int curtrIndex, final InotyfyPicUpdateFinish callback) {
        // Downloads sheet index of info into the thumnail cache folder, but only after
        // initDownLoadTask has set downloadStarted. updateIndex is the sheet holding the current
        // time curtrIndex; when that sheet finishes, its tile is requested again.
        final String url = info.imgs.get(index);

        // A retry counter starts at 0 the first time a URL is seen. Both maps are shared with
        // download callbacks on other threads, hence the locks.
        synchronized (retryCounts) {
            final Integer retryCount = retryCounts.get(url);
            if (retryCount == null) {
                retryCounts.put(url, 0);
            }
        }
        if (downloadStarted) {
            DownloadListener listener = new DownloadListener() {
                @Override
                public void onDownloadProgress(int progress) {
                }

                @Override
                public void onDownloadSucceeded() {
                    synchronized (downloadStatus) {
                        downloadStatus.put(url, true);
                    }
                    // This runs on the OkHttp callback thread, not the UI thread.
                    callback.notify(true, index);
                    if (index == updateIndex) {
                        // getBitmaps receives a null callback here, so postBitmap notifies no one
                        // for this request.
                        getBitmaps(info, curtrIndex, null);
                    }
                }

                @Override
                public void onDownloadFailed() {
                    synchronized (downloadStatus) {
                        downloadStatus.put(url, false);
                    }
                    synchronized (retryCounts) {
                        Integer currentRetryCount = retryCounts.get(url);
                        if (currentRetryCount != null) {
                            // The count stops at 3; a fourth or later failure leaves it unchanged.
                            if (currentRetryCount < 3) {
                                retryCounts.put(url, currentRetryCount + 1);
                            }
                        }
                    }
                }
            };

            //下载位图
            download(url, "thumnail", getFileName(url), listener);
        }

    }

    /**
     * 回调接口,下载网络图片接口
     */
    public interface DownloadListener {
        public void onDownloadFailed();

        public void onDownloadProgress(int progress);

        public void onDownloadSucceeded();

    }

    /**
     * 初始化下载任务方法
     */
    public void initDownLoadTask(final ThumbnailInfo info, final int timeMs, final InotyfyPicUpdateFinish callback) {

        // Runs on the Bolts background executor: it loads the index list on first use, then queues
        // the sheet downloads. The Integer result is one of the RESULT_CODE values.
        Task.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (!isValid(info)) {
                    //如果指定的缩略图无效,返回
                    return RESULT_CODE_THUMNAIL_INVALID;
                }

                if (info.indexList == null || info.indexList.size() == 0) {
                    try {
                        // Stored into info so that later getBitmaps calls on the same info reuse
                        // it without reading the file again.
                        info.indexList = loadIndexList(info);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return RESULT_CODE_INDEXLIST_GETFAILED;
                    }
                }

                if (info.indexList == null || info.indexList.size() == 0) {
                    return RESULT_CODE_INDEXLIST_GETFAILED;
                }

                if (info.imgs == null || info.imgs.size() == 0) {
                    return RESULT_CODE_DOWNLOAD_URL_ENMPTY;
                }

                int num = info.imgs.size();
                int indexTmp = findIndex(info.indexList, timeMs);
                int page = indexTmp / (info.yCount * info.xCount);

                if (page >= 0 && page < num) {
                    // This must be set before the loops, because getImageFromUrl ignores requests
                    // until it is true.
                    downloadStarted = true;
                    // Order example: page 2 of 5 sheets enqueues 2, 1, 0, 3, 4. download only
                    // enqueues, so completions may arrive in any order.
                    int updateIndex = page;
                    int currentTime = timeMs;
                    //先下载当前页及之前的页,再下载之后的页
                    for (int i = page; i >= 0; i--) {
                        getImageFromUrl(i, info, updateIndex, currentTime, callback);
                    }

                    for (int i = page + 1; i < num; i++) {
                        getImageFromUrl(i, info, updateIndex, currentTime, callback);
                    }
                }
                return RESULT_CODE_THUMNAIL_INVALID;
            }
        });
    }

    /**
     * 解码线程中需要的参数的数据封装类
     */
    private static class DecodeRequest {
        ThumbnailInfo info;
        InotyfyBitmapget callback;
        /**
         * Holds the sheet (page) number, not a tile position.
         */
        int index;
        int row;
        int col;

        public DecodeRequest(ThumbnailInfo info, InotyfyBitmapget callback, int index, int row, int col) {
            this.info = info;
            this.callback = callback;
            this.index = index;
            this.row = row;
            this.col = col;
        }
    }
}
