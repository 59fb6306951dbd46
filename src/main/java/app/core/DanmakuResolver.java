/*
 * Loads danmaku documents and subtitle streams on the executor of DanmakuThreadPool.
 * startDanmakuLoad and startSubtitleLoad each keep one current FutureTask per kind, cancelling an
 * unfinished predecessor before submitting the new one. The danmaku task calls resolveDanmaku.
 * That method builds an empty document for live items, otherwise tries the remote fetch unless
 * skipRemote is set, and for items whose form is "downloaded" falls back to a local file whose
 * location comes from VideoDownloadService. Callbacks run on the pool thread, and cancelAll
 * cancels both kinds and purges the pool.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.moduleservice.videodownload.VideoDownloadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import tv.danmaku.android.log.BLog;
import tv.danmaku.danmaku.DanmakuDocument;
import tv.danmaku.danmaku.DanmakuException;
import tv.danmaku.danmaku.DanmakuFetcher;
import tv.danmaku.danmaku.DanmakuThreadPool;
import tv.danmaku.danmaku.SubtitleDocument;
import tv.danmaku.danmaku.external.DanmakuItem;

public class DanmakuResolver {
    /**
     * volatile makes each replacement by a start or cancel call visible to other threads that read
     * it.
     */
    private volatile FutureTask<DanmakuDocument> loadTask;
    private FutureTask<SubtitleDocument> subtitleTask;

    public interface DanmakuCallback {
        void onDanmakuComplete(DanmakuItem item,DanmakuDocument document);
    }

    private class DanmakuLoadTask implements Callable<DanmakuDocument>{


        /**
         * Held weakly so a queued task does not keep the Context alive; if the Context has been
         * collected, call returns null and the listener is not invoked.
         */
        private WeakReference<Context> contextRef;

        private DanmakuItem item;
        boolean skipRemote;
        DanmakuCallback listener;

        public DanmakuLoadTask(@NonNull Context context, DanmakuItem item,boolean skipRemote,DanmakuCallback listener){
          contextRef = new WeakReference<>(context);
          this.item = item;
          this.skipRemote = skipRemote;
          this.listener = listener;
        }


        @Override
        public DanmakuDocument call() throws Exception {

            Context context = contextRef.get();
            if(context == null){
                return null;
            }

            DanmakuDocument doc = resolveDanmaku(context,item,skipRemote);
            if(listener!=null){
                // The listener runs on the pool thread and may receive a null document when
                // nothing could be resolved.
                listener.onDanmakuComplete(item,doc);
            }
            return doc;
        }
    }

    public interface SubtitleCallback {
        void onSubtitleComplete( String path, SubtitleDocument document);
    }

    private static class SubtitleLoadTask implements Callable<SubtitleDocument>{

        String subtitlePath;
        SubtitleCallback callback;

        public SubtitleLoadTask(String subtitlePath ,SubtitleCallback callback){
            this.subtitlePath = subtitlePath;
            this.callback = callback;
        }

        @Override
        public SubtitleDocument call() throws Exception {
            // d stays null when opening the stream throws DanmakuException, and the callback is
            // still called with null; any other exception leaves call before the callback.
            SubtitleDocument d = null;
            try {
                InputStream is = DanmakuFetcher.openSubtitleStream(null,subtitlePath);
                d = new SubtitleDocument();
                d.inputStream = is;
            } catch (DanmakuException e) {
                BLog.i("DanmakuResolver", "load subtitle Exception", e);
            }
            if(callback!=null){
                callback.onSubtitleComplete(subtitlePath,d);
            }
            return d;
        }
    }


    /**
     * Returns a document holding an open FileInputStream on the file, or null when the file is
     * null or cannot be opened; failures are logged, not thrown.
     */
    private DanmakuDocument loadLocalDanmaku(Context context, File localFile) {
        BLog.i("DanmakuResolver", "tryLoadLocal file:" + localFile);
        if (localFile != null) {
            try {
                DanmakuDocument doc = new DanmakuDocument();
                doc.inputStream = new FileInputStream(localFile);
                BLog.i("DanmakuResolver", "load danmaku from local");
                return doc;
            } catch (FileNotFoundException e) {
                BLog.i("DanmakuResolver", "local danmaku file not found.");
            } catch (Exception e) {
                BLog.i("DanmakuResolver", "local danmaku file error.", e);
            }
        }
        return null;
    }

    private DanmakuDocument loadRemoteDanmaku(long avId, long cid,long offset) {
        // 弹幕接口新接口
        BLog.i("DanmakuResolver", "load danmaku from remote by new interface avid:" + avId+" cid:"+cid);

        DanmakuDocument doc = null;

        // With a bound of 1 the loop makes a single fetch attempt; a DanmakuException is logged
        // and doc stays null.
        int tryCount = 0;//重试次数
        while (tryCount <1) {
            tryCount ++ ;
            try {
                BLog.i("DanmakuResolver", "resolve remote danmaku "+tryCount+" time!");
             doc = DanmakuFetcher.fetchDanmaku(avId,cid,1L,offset);

                if(doc!=null){
                    return doc;
                }
            } catch (DanmakuException e) {
                BLog.i("DanmakuResolver", "tryLoadOnline Exception", e);

            }
        }

        return doc;
    }

    //开始加载弹幕
    public void startDanmakuLoad(@NonNull Context context, DanmakuItem item,boolean skipRemote, DanmakuCallback listener) {
        // cancel(true) only interrupts the worker, so a DanmakuLoadTask already inside call may
        // still reach its listener.
        if (loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
        }

        loadTask = new FutureTask<>(new DanmakuLoadTask(context, item, skipRemote,listener));
        DanmakuThreadPool.instance.getExecutor().execute(loadTask);
    }

    public void startSubtitleLoad( String path, SubtitleCallback listener) {
        if (subtitleTask != null && !subtitleTask.isDone()) {
            subtitleTask.cancel(true);
        }
        subtitleTask = new FutureTask<>(new SubtitleLoadTask(path, listener));
        DanmakuThreadPool.instance.getExecutor().execute(subtitleTask);

    }

    @WorkerThread
    public DanmakuDocument resolveDanmaku(@NonNull Context context, DanmakuItem item, boolean skipRemote) {
        BLog.i("DanmakuResolver", "loadDanmaku: avid:" + item.avid + " cid:" + item.cid +" playFrom:"+item.playFrom  );
        DanmakuDocument doc = null;

        // Live items get an empty document flagged as new, and no stream is loaded for them here.
        if (item.isLive) {
            doc = new DanmakuDocument();
            doc.addAttribute("new_danmaku", true);//标识是新的弹幕
            doc.setVideoIds(item.avid,item.cid);
        } else if (!skipRemote){
            doc = loadRemoteDanmaku(item.avid, item.cid,item.playFrom);
            if (doc != null) {
                doc.addAttribute("new_danmaku", true);//标识是新的弹幕
                doc.setVideoIds(item.avid,item.cid);
            }
        }
        // The local fallback runs only when neither branch above produced a document and the item
        // came from a download; otherwise a skipped or failed remote load returns null.
        if (doc == null && "downloaded".equals(item.form)) {
            VideoDownloadService downloadService = BLRouter.INSTANCE.get(VideoDownloadService.class, "default");
            String uri = null;
            // Without the service, or if the service throws, uri stays null and item.localFile
            // keeps whatever it already held.
            if (downloadService != null) {
                try {
                    uri = downloadService.resolveDanmaku(context, item.avid, item.page, item.epId, String.valueOf(item.seasonId), item.form, item.link);
                } catch (Exception e) {
                    BLog.w("DanmakuResolver", "resolveDanmaku error:", e);
                }

            }
            if (!TextUtils.isEmpty(uri)) {
                try {
                    // The string is URL-decoded before being parsed as a URI; on a syntax or
                    // encoding failure the error is only logged and the earlier item.localFile is
                    // used.
                    item.localFile = new File(new URI(URLDecoder.decode(uri, "UTF-8")));
                } catch (URISyntaxException e) {
                    BLog.i("DanmakuResolver", "loadlocalDanmaku: URISyntaxException");
                } catch (UnsupportedEncodingException e) {
                    BLog.i("DanmakuResolver", "loadlocalDanmaku: UnsupportedEncodingException");
                }
            }

            doc = loadLocalDanmaku(context, item.localFile);
            if (doc != null) {
                // false marks a document read from a local file, as opposed to the true set on
                // remote and live documents.
                doc.addAttribute("new_danmaku", false);//用来标识是旧的是否弹幕，与接口的弹幕区别开来
                doc.setVideoIds(item.avid,item.cid);
            }
        }

        if (doc != null) {
            // The filter is initialised with the context before being attached; a null filter is
            // still assigned.
            if(item.filter!=null){
                item.filter.initData(context);
            }

            doc.filter = item.filter;
        }

        return doc;
    }




    /**
     * 取消所有的弹幕加载 任务
     */
    public void cancelAll() {


        // Only unfinished tasks are cancelled and cleared; finished ones stay referenced until the
        // next start call replaces them.
        if (loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (subtitleTask != null && !subtitleTask.isDone()) {
            subtitleTask.cancel(true);
            subtitleTask = null;
        }

        DanmakuThreadPool.instance.purge();
    }

}
