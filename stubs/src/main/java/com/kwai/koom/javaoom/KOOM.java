// Stand-in for the KOOM OOM-monitor SDK (not served). It polls the Java heap and, when the used
// share stays over the configured ratio, or when asked (manualTrigger), dumps the heap with
// android.os.Debug into the dump folder, writes the report beside it, and hands both to the
// app's uploader. Leak analysis is not done.
package com.kwai.koom.javaoom;

import android.app.Application;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.kwai.koom.javaoom.common.KConfig;
import com.kwai.koom.javaoom.common.KConstants;
import com.kwai.koom.javaoom.common.KGlobalConfig;
import com.kwai.koom.javaoom.common.KLog;
import com.kwai.koom.javaoom.monitor.HeapMonitor;
import com.kwai.koom.javaoom.monitor.TriggerReason;
import com.kwai.koom.javaoom.report.HeapReport;
import com.kwai.koom.javaoom.report.HprofUploader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

public final class KOOM {

    private static KOOM instance;

    private KConfig config = new KConfig.KConfigBuilder().build();
    private HprofUploader uploader;
    private KOOMProgressListener progressListener;
    private HeapReport.ReporterDelegate reporterDelegate;
    private Handler handler;
    private int overTimes;

    private KOOM() {
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            KGlobalConfig.setRootDir(new File(application.getFilesDir(), "koom"));
            instance = new KOOM();
        }
    }

    public static KOOM getInstance() {
        return instance;
    }

    public void setKConfig(KConfig kConfig) {
        config = kConfig;
    }

    public void setHprofUploader(HprofUploader hprofUploader) {
        uploader = hprofUploader;
    }

    public void setProgressListener(KOOMProgressListener listener) {
        progressListener = listener;
    }

    public void setReporterDelegate(HeapReport.ReporterDelegate delegate) {
        reporterDelegate = delegate;
    }

    public synchronized void start() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("koom");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(this::poll, KConstants.HeapThreshold.POLL_INTERVAL);
    }

    private void poll() {
        HeapMonitor.HeapStatus status = HeapMonitor.HeapStatus.now();
        overTimes = status.used > status.max * config.heapRatio ? overTimes + 1 : 0;
        if (overTimes >= config.heapOverTimes) {
            overTimes = 0;
            notify(KOOMProgressListener.Progress.HEAP_OVER_THRESHOLD, status);
            dump(TriggerReason.DumpReason.HEAP_OVER_THRESHOLD);
        }
        handler.postDelayed(this::poll, KConstants.HeapThreshold.POLL_INTERVAL);
    }

    public void manualTrigger() {
        dump(TriggerReason.DumpReason.MANUAL_TRIGGER);
    }

    private void dump(TriggerReason.DumpReason reason) {
        HeapMonitor.HeapStatus status = HeapMonitor.HeapStatus.now();
        String name = String.valueOf(System.currentTimeMillis());
        File hprof = new File(KGlobalConfig.getHprofDir(), name + ".hprof");
        HeapReport report = new HeapReport();
        report.runningInfo.nowTimeStamp = name;
        report.runningInfo.jvmUsed = String.valueOf(status.used);
        report.runningInfo.jvmMax = String.valueOf(status.max);
        report.runningInfo.dumpReason = reason.name();
        try {
            Debug.dumpHprofData(hprof.getAbsolutePath());
            Files.write(new File(KGlobalConfig.getReportDir(), name + ".json").toPath(),
                    JSON.toJSONString(report).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            KLog.i("KOOM", "heap dump failed: " + e);
            notify(KOOMProgressListener.Progress.HEAP_DUMP_FAILED, status);
            return;
        }
        if (reporterDelegate != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("reason", reason.name());
            data.put("jvm_used", status.used);
            reporterDelegate.reporterNeuron("public.apm.mem.dump", data);
        }
        notify(KOOMProgressListener.Progress.HEAP_DUMPED, status);
        if (uploader != null) {
            uploader.upload(new Pair<>(hprof, report));
        }
    }

    private void notify(KOOMProgressListener.Progress progress, HeapMonitor.HeapStatus status) {
        if (progressListener != null) {
            progressListener.onProgress(progress, status);
        }
    }
}
