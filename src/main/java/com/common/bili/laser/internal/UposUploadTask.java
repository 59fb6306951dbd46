/*
 * Packs log or attached files into one zip, uploads it, and reports the outcome to the server and
 * to an optional callback. A Builder collects the settings and build yields a Runnable. run picks
 * the file to send, either the given attachments in attach mode or collected crash, ANR and AET
 * files plus attachments zipped by the log library and then checked, and hands it to upload.
 * Upload is asynchronous: its callback calls reportResult on success or failure, while failures
 * before the upload starts go through reportException. Both report paths choose the server call by
 * reportMode 0, 1 or 2; other values skip the server call.
 */
package com.common.bili.laser.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.core.ApiException;
import app.core.InvalidLogFileException;
import app.core.LaserEventTracker;
import app.core.LaserExecuteCallback;
import app.core.LaserReporter;
import app.core.SerialException;

import com.common.bili.laser.model.LaserBody;
import com.common.bili.upload.UploadTask;
import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.callback.DefaultUploadCallback;
import com.common.bili.upload.utils.UploadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tv.danmaku.android.log.BLog;

public class UposUploadTask implements Runnable {
    private final LaserBody body;
    private String buvid;
    private Context context;

    @Nullable
    private List<File> attachFiles;

    /**
     * Receives failures with codes 1, 2, 4 or 9 and success with code 0 plus the URL; when null,
     * the notify helpers do nothing.
     */
    @Nullable
    private LaserUposCallback uposCallback;
    private String accessKey;
    /**
     * Selects the server report form: 1 uses postReport, 0 uses postReportV2 with app key and user
     * fields, 2 uses the command report calls; any other value sends nothing to the server.
     */
    private int reportMode;
    /**
     * When true, run sends attachFiles and skips collecting and checking logs.
     */
    private boolean attachMode;
    private int subType;
    private long mid;

    /**
     * Setters return the builder for chaining; unset fields keep Java defaults, e.g. reportMode 0
     * and attachMode false.
     */
    public static class Builder {
        String accessKey;
        boolean attachMode;
        String buvid;
        @Nullable
        List<File> attachFiles;

        @Nullable
        LaserUposCallback uposCallback;
        int subType;
        String result;
        int reportMode;
        LaserBody body;
        Context context;
        long mid;

        public UposUploadTask build() {
            return new UposUploadTask(this);
        }

        public Builder setContext(Context context) {
            // Keeps the application context rather than the given one, so the task does not hold a
            // short-lived context; null stays null and makes run report code 9.
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setReportMode(int reportMode) {
            this.reportMode = reportMode;
            return this;
        }

        public Builder setBody(LaserBody body) {
            this.body = body;
            return this;
        }

        public Builder setSubType(int subType) {
            this.subType = subType;
            return this;
        }

        public Builder setMid(long mid) {
            this.mid = mid;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setBuvid(String buvid) {
            this.buvid = buvid;
            return this;
        }

        public Builder setUposCallback(LaserUposCallback uposCallback) {
            this.uposCallback = uposCallback;
            return this;
        }

        public Builder setAttachFiles(@Nullable List<File> files) {
            this.attachFiles = files;
            return this;
        }

        public Builder setAttachMode(boolean attachMode) {
            this.attachMode = attachMode;
            return this;
        }

        public Builder setResult(String result) {
            this.result = result;
            return this;
        }
    }

    private UposUploadTask(Builder builder) {
        this.context = builder.context;
        this.reportMode = builder.reportMode;
        this.body = builder.body;
        this.subType = builder.subType;
        this.mid = builder.mid;
        // A null access key or buvid becomes "", so the report builders receive "" rather than
        // null for them.
        this.accessKey = LaserFileUtils.nullToEmpty(builder.accessKey);
        this.buvid = LaserFileUtils.nullToEmpty(builder.buvid);
        this.attachFiles = builder.attachFiles;
        this.uposCallback = builder.uposCallback;
        this.attachMode = builder.attachMode;
        String result = builder.result;
    }

    /**
     * A null, missing or non-regular file throws InvalidLogFileException, which run reports as
     * code 1; a null result from zipLogs ends here too.
     */
    private void checkFile(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new InvalidLogFileException();
        }
        // Files of 1000 bytes or more pass without inspection; smaller ones must be zips with a
        // log entry. E.g. an 800-byte zip holding only a.txt is rejected, while one holding x.blog
        // passes.
        if (file.length() < 1000 && !containsLogEntry(file)) {
            throw new InvalidLogFileException();
        }
    }

    private static boolean containsLogEntry(File file) throws Exception {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(file));
        boolean find = false;
        try {
            while (true) {
                ZipEntry zipEntry = zin.getNextEntry();
                if (zipEntry != null) {
                    String name = zipEntry.getName();
                    // Matches by substring anywhere in the entry name, so a name such as
                    // crash/tombstones/t1 also counts; the loop reads every entry before
                    // returning.
                    if (name != null && (name.contains(".blog") || name.contains("tombstones"))) {
                        find = true;
                    }
                } else {
                    return find;
                }
            }
        } finally {
            zin.close();
        }
    }

    @NonNull
    @WorkerThread
    private List<File> collectLogFiles() {
        List<File> logFiles = new ArrayList<>();
        // Order is crash, then ANR, then AET files; a null or empty array adds nothing, so the
        // list may end up empty.
        File[] crashFiles = com.bilibili.lib.blcrash.CrashLogs.getCrashFiles();
        if (crashFiles != null && crashFiles.length > 0) {
            for (File file : crashFiles) {
                logFiles.add(file);
            }
        }
        File[] anrFiles = com.bilibili.lib.blcrash.CrashLogs.getAnrFiles();
        if (anrFiles != null && anrFiles.length > 0) {
            for (File file2 : anrFiles) {
                logFiles.add(file2);
            }
        }
        File[] aetFiles = com.bilibili.lib.blcrash.CrashLogs.getAetFiles();
        if (aetFiles != null && aetFiles.length > 0) {
            for (File file3 : aetFiles) {
                logFiles.add(file3);
            }
        }
        return logFiles;
    }

    private File getLaserDir() {
        // Sits in the app's private files directory; the attach-mode zip is created here under a
        // millisecond timestamp name.
        File dir = new File(this.context.getFilesDir(), "app_laser");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Logs, sends the failure by report mode, tracks an event, then notifies the callback, in that
     * order; errMsg goes to the server and callback while reason goes to the log and tracker.
     */
    private void reportException(int errCode, String errMsg, String reason, @Nullable File file, Exception e) {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(errCode);
        objArr[1] = errMsg;
        objArr[2] = reason;
        BLog.d("fawkes.laser.UposUploadTask", String.format("UposUploadTask/reportException: errorCode(%d),errorMsg(%s),trackMsg(%s)", objArr));
        LaserReporter reporter = new LaserReporter();
        // Mode 1 sends the file's MD5 and size; with a null file both are "", as md5OfFile returns
        // "" and the length text falls back to "".
        if (this.reportMode == 1) {
            LaserReporter.ReportParams builder = new LaserReporter.ReportParams();
            builder.setTaskId(Integer.valueOf(this.body.taskid));
            builder.setStatus(-2);
            builder.setErrorMsg(errMsg);
            builder.setUrl("");
            builder.setMd5(LaserFileUtils.md5OfFile(file));
            builder.setLogInfo(file == null ? "" : file.exists() ? "length = " + file.length() : "");
            builder.setErrorCause(e == null ? "" : e.toString());
            reporter.postReport(builder, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType, file));
        } else if (this.reportMode == 2) {
            // Mode 2 sends only the message, placed in both message slots, with no file details.
            reporter.reportCmdLite(Integer.valueOf(this.body.taskid), -2, errMsg, "", errMsg, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType));
        } else if (this.reportMode == 0) {
            LaserReporter.ReportParams builder2 = new LaserReporter.ReportParams();
            builder2.setAppKey(LaserRuntime.getFawkesAppKey());
            builder2.setMid(this.mid);
            builder2.setAccessKey(this.accessKey);
            builder2.setBuvid(this.buvid);
            builder2.setTaskId(Integer.valueOf(this.body.taskid));
            builder2.setStatus(-2);
            builder2.setErrorMsg(errMsg);
            builder2.setUrl("");
            builder2.setMd5(LaserFileUtils.md5OfFile(file));
            builder2.setLogInfo(file == null ? "" : file.exists() ? "length = " + file.length() : "");
            builder2.setErrorCause(e == null ? "" : e.toString());
            reporter.postReportV2(builder2, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType, file));
        }
        // Tracking and the callback happen for any reportMode, including values with no server
        // report.
        LaserEventTracker.track(new LaserEventTracker.LaserEventInfo(this.reportMode, this.subType, errCode, this.body.taskid, reason, LaserFileUtils.md5OfFile(file)));
        notifyFailed(this.uposCallback, errCode, errMsg);
    }

    /**
     * Sends the server report only; callback notification and event tracking are handled by the
     * upload callbacks.
     */
    private void reportResult(LaserReporter reporter, String result, File file, int status, String errMsg, int taskId, String rawUploadUri) {
        // A null or empty result becomes "", so the URL field is never null.
        String path = TextUtils.isEmpty(result) ? "" : result;
        if (this.reportMode == 1) {
            LaserReporter.ReportParams builder = new LaserReporter.ReportParams();
            builder.setTaskId(Integer.valueOf(taskId));
            builder.setStatus(status);
            builder.setErrorMsg(errMsg);
            builder.setUrl(path);
            builder.setMd5(LaserFileUtils.md5OfFile(file));
            builder.setRawUploadUri(rawUploadUri);
            builder.setLogInfo(file == null ? "" : file.exists() ? "length = " + file.length() : "");
            reporter.postReport(builder, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType, file));
        } else if (this.reportMode == 0) {
            LaserReporter.ReportParams builder2 = new LaserReporter.ReportParams();
            builder2.setAppKey(LaserRuntime.getFawkesAppKey());
            builder2.setMid(this.mid);
            builder2.setAccessKey(this.accessKey);
            builder2.setBuvid(this.buvid);
            builder2.setTaskId(Integer.valueOf(taskId));
            builder2.setStatus(status);
            builder2.setErrorMsg(errMsg);
            builder2.setUrl(path);
            builder2.setMd5(LaserFileUtils.md5OfFile(file));
            builder2.setRawUploadUri(rawUploadUri);
            builder2.setLogInfo(file == null ? "" : file.exists() ? "length = " + file.length() : "");
            reporter.postReportV2(builder2, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType, file));
        } else if (this.reportMode == 2) {
            // Mode 2 uses reportCmd, which also carries the path and raw upload URI, unlike
            // reportCmdLite in reportException.
            reporter.reportCmd(taskId, status, errMsg, path, errMsg, rawUploadUri, new LaserExecuteCallback(this.reportMode, this.body.taskid, this.subType));
        }
    }

    /**
     * Asynchronous: start returns at once and the outcome arrives in the callback. If the builder
     * yields null, this logs and reports the failure, which also reaches the callback.
     */
    private void upload(final File file) {
        final LaserReporter reporter = new LaserReporter();
        final int taskId = Integer.valueOf(this.body.taskid).intValue();
        // Sends the file under the feedback/android profile with the task's mid and access key,
        // with profile merging turned off.
        UploadTask task = new UploadTask.Builder(this.context, file.getAbsolutePath()).setProfile("feedback/android").setMid(this.mid).setAccessKey(this.accessKey).disableMergeProfile(true).build();
        if (task == null) {
            BLog.e("fawkes.laser.UposUploadTask", "laser upload task is null");
            reportException(4, "上传失败", "laser upload task is null", file, null);
            return;
        }
        task.addUploadCallback(new DefaultUploadCallback() {
            @Override
            public void onSuccess(UploadTaskInfo uploadTaskInfo, String fullUrl) {
                // The public URL is built from the upos URI of the finished upload.
                String url = UploadUtils.uploadUrl("//upload-office.example", uploadTaskInfo.getUposUri());
                StringBuilder sb = new StringBuilder();
                sb.append("upload success:");
                sb.append(url);
                Log.i("fawkes.laser.UposUploadTask", sb.toString());
                // An empty URL reaches the caller as a failure and is reported to the server as -2.
                if (TextUtils.isEmpty(url)) {
                    UposUploadTask.notifyFailed(UposUploadTask.this.uposCallback, 2, "无效URL");
                    UposUploadTask.this.reportResult(reporter, url, file, -2, "无效URL", taskId, uploadTaskInfo.getRawUposUri());
                    LaserEventTracker.track(new LaserEventTracker.LaserEventInfo(UposUploadTask.this.reportMode, UposUploadTask.this.subType, 2, UposUploadTask.this.body.taskid, "无效URL", LaserFileUtils.md5OfFile(file)));
                } else {
                    // The callback hears of success before the server report is sent.
                    UposUploadTask.notifySuccess(UposUploadTask.this.uposCallback, 0, url);
                    UposUploadTask.this.reportResult(reporter, url, file, 3, "上传成功", taskId, uploadTaskInfo.getRawUposUri());
                }
            }

            @Override
            public void onFail(UploadTaskInfo uploadTaskInfo, int errorCode) {
                // The upload library's own error code goes only to the event tracker; the callback
                // and server see code 4 and status -2, with no raw URI.
                UposUploadTask.notifyFailed(UposUploadTask.this.uposCallback, 4, "上传失败");
                LaserEventTracker.track(new LaserEventTracker.LaserEventInfo(UposUploadTask.this.reportMode, UposUploadTask.this.subType, 4, UposUploadTask.this.body.taskid, "上传失败", LaserFileUtils.md5OfFile(file), Integer.valueOf(errorCode)));
                UposUploadTask.this.reportResult(reporter, "", file, -2, "上传失败", taskId, null);
            }
        });
        task.start();
    }

    /**
     * Static helpers that skip the call when no callback was set.
     */
    private static void notifyFailed(LaserUposCallback uposCallback, int errorCode, String msg) {
        if (uposCallback != null) {
            uposCallback.onFailed(errorCode, msg);
        }
    }

    private static void notifySuccess(LaserUposCallback uposCallback, int statusCode, String url) {
        if (uposCallback != null) {
            uposCallback.onSuccess(statusCode, url);
        }
    }

    @WorkerThread
    private File zipLogs() throws SerialException {
        try {
            Date date = null;
            if (!TextUtils.isEmpty(this.body.date)) {
                // The body date must be in yyyy-MM-dd form; a parse error, like any failure while
                // collecting or zipping, is wrapped in SerialException so run reports it as code
                // 1.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(this.body.date);
            }
            List<File> files = collectLogFiles();
            // Attachments are added after the collected log files and go into the same archive.
            if (this.attachFiles != null && this.attachFiles.size() > 0) {
                files.addAll(this.attachFiles);
            }
            // Without a date all logs are zipped; with one, zippingLogFilesByDate receives it
            // together with the file list.
            if (date == null) {
                Log.i("fawkes.laser.UposUploadTask", "zippingLogFilesAll");
                return BLog.zippingLogFiles(17, files);
            }
            Log.i("fawkes.laser.UposUploadTask", "zippingLogFilesByDate:" + this.body.date);
            return BLog.zippingLogFilesByDate(17, date, files);
        } catch (Throwable e) {
            throw new SerialException(e);
        }
    }

    @Override
    public void run() {
        // Stays null if zipping fails, so that failure report carries no MD5 or size.
        File finalFile = null;
        try {
            if (this.context == null) {
                // A missing context is reported as code 9 through the ApiException handler.
                throw new ApiException("内部异常");
            }
            if (this.attachMode) {
                if (this.attachFiles != null && !this.attachFiles.isEmpty()) {
                    File first = this.attachFiles.get(0);
                    // a zip attachment is uploaded as is; failures before the new archive exists are reported against the first attachment
                    finalFile = first;
                    // If the first attachment does not end in .zip, all attachments are zipped
                    // into a new file; if it does, only that first file is sent.
                    if (!first.getName().endsWith(".zip")) {
                        finalFile = new File(getLaserDir(), System.currentTimeMillis() + ".zip");
                        FileZipper.zipFiles(finalFile, this.attachFiles);
                    }
                } else {
                    // Attach mode with no files falls to the general handler and is reported as
                    // code 9 with this exception's text.
                    throw new RuntimeException("attache not found");
                }
            } else {
                finalFile = zipLogs();
                // Only zipped logs are checked; an attach-mode file goes to upload unchecked.
                checkFile(finalFile);
            }
            // Returns once the upload has started; the result arrives later through the upload
            // callbacks.
            upload(finalFile);
        } catch (SerialException e) {
            BLog.d("fawkes.laser.UposUploadTask", "run: " + e.getCause());
            // Each handler maps its failure to a callback code: 1 for zip and empty-log errors, 9
            // for a missing context and anything else.
            reportException(1, "打包失败", "打包失败", finalFile, e);
        } catch (InvalidLogFileException e2) {
            BLog.d("fawkes.laser.UposUploadTask", "run: " + e2);
            reportException(1, "无日志", "无日志", finalFile, e2);
        } catch (ApiException e3) {
            BLog.d("fawkes.laser.UposUploadTask", "run: " + e3);
            reportException(9, "内部异常", "无context", finalFile, e3);
        } catch (Exception e4) {
            BLog.d("fawkes.laser.UposUploadTask", "run: " + e4);
            e4.printStackTrace();
            reportException(9, "内部异常", e4.toString(), finalFile, e4);
        }
    }
}
