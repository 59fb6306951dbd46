/*
 * Receives remote diagnostic tasks and hands them either to a shared LaserActionExecutor or to
 * background upload tasks. The application context, the executor, a one-time init flag and the
 * last feedback time live in static fields. init registers the action classes once. dispatchAction
 * drops task ids it has already seen, reports arrival and executes the body. handleBodyWithFiles
 * reports receipt and queues an UposUploadTask. reportFeedback is rate-limited; it sends a report
 * and queues an upload built from the task id in the reply.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.foundation.Foundation;
import com.common.bili.laser.action.FileAction;
import com.common.bili.laser.action.LogReportProvider;
import com.common.bili.laser.action.MemoryUsageAction;
import com.common.bili.laser.action.SharedPrefsAction;
import com.common.bili.laser.action.ToastAction;
import com.common.bili.laser.action.ZipAction;
import com.common.bili.laser.internal.LaserActionExecutor;
import com.common.bili.laser.internal.LaserCallback;
import com.common.bili.laser.internal.LaserRuntime;
import com.common.bili.laser.internal.LaserUposCallback;
import com.common.bili.laser.internal.UposUploadTask;
import com.common.bili.laser.model.LaserBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

public class LaserManager {

    /**
     * Set by init from the given context's application context, or lazily by initClient. Upload
     * tasks receive it as is, so it is null there if neither has run.
     */
    private static Context appContext;

    private static LaserActionExecutor laserClient;

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Time in ms of the last feedback report let through by isThrottled; 0 until the first
     * accepted call.
     */
    private static long lastFeedbackTime = 0L;

    /**
     * Built-in action names mapped to handler classes, registered in init before the classes
     * supplied by LaserRuntime. The double-brace initializer makes this an anonymous HashMap
     * subclass.
     */
    private static final Map<String, Class<? extends ReportProvider>> actionClasses =
            new HashMap<String, Class<? extends ReportProvider>>() {
                {
                    put("FileAction", FileAction.class);
                    put("FileUpload", ZipAction.class);
                    put("StorageScan", LogReportProvider.class);
                    put("KVAction", SharedPrefsAction.class);
                    put("MemoryAction", MemoryUsageAction.class);
                    put("ShowToast", ToastAction.class);
                }
            };

    /**
     * Fills appContext from the Foundation app only while it is still null, and creates the
     * executor only once, so a context set by init takes precedence.
     */
    private static void initClient() {

        if (appContext == null) {
            appContext = Foundation.instance().getApp();
        }
        if (laserClient == null) {
            laserClient = new LaserActionExecutor(appContext);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context, LaserRuntime.Provider configSupplier) {

        // The compareAndSet lets only the first call run the body. Later calls return at once,
        // even with different arguments.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        // Null arguments are only logged; setup continues with them.
        if (context == null) {
            BLog.w("fawkes.laser.client", "Context is null!");
        }
        if (configSupplier == null) {
            BLog.w("fawkes.laser.client", "ConfigSupplier is null!");
        }

        UploadRecordStore.getInstance(context);
        appContext = context == null ? null : context.getApplicationContext();
        LaserRuntime.setHost(configSupplier);

        // initClient runs after appContext is assigned, so when a context was given the executor
        // is built with its application context rather than the Foundation fallback.
        initClient();
        laserClient.registerActions(actionClasses);
        laserClient.registerActions(LaserRuntime.getActionClasses());
    }

    /**
     * Synchronized so the comparison and the update of lastFeedbackTime happen together across
     * threads. The window counts from the last accepted call. With an interval of 60000 ms and the
     * last accept at 100000, a call at 130000 is throttled and leaves the time unchanged. A call
     * at 160000 passes and becomes the new reference.
     */
    private static synchronized boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastFeedbackTime < LaserRuntime.getTimestamp()) {
            return true;
        }
        lastFeedbackTime = now;
        return false;
    }

    /**
     * Returns whether taskId was already recorded, and records it with the current time when it
     * was not. The first call for an id gives false; every later call gives true until pruning
     * removes the id.
     */
    private static boolean isDuplicateTask(String taskId) {
        SharedPreferences sp =
                BLKV.getBLSharedPreferences(getContext(), "fawkes-laser", false, 0);
        boolean containsKey = sp.contains(taskId);
        if (!containsKey) {
            sp.edit().putLong(taskId, System.currentTimeMillis()).commit();
        }
        Map<String, ?> all = sp.getAll();
        // prune task ids older than one day once more than 50 are stored
        if (all.size() > 50) {
            for (String key : all.keySet()) {
                // Assumes every stored value is a Long, as this method writes them; any other type
                // would throw ClassCastException. Entries younger than a day stay, so the store
                // can remain above 50.
                long timestamp = (Long) all.get(key);
                if (System.currentTimeMillis() - timestamp > 86400000L) {
                    sp.edit().remove(key).commit();
                }
            }
        }

        return containsKey;
    }

    /**
     * The duplicate check runs first and records the id, so a repeated id is dropped before any
     * report or execution. The id must also parse as an integer, or Integer.valueOf throws
     * NumberFormatException before execution.
     */
    public static void dispatchAction(LaserBody body) {
        if (isDuplicateTask(body.taskid)) {
            return;
        }

        BLog.i("fawkes.laser.client", String.format("onReceiveLaserAction: body(%s)", body));

        // 上报开始执行任务
        LaserReporter reporter = new LaserReporter();
        BLog.v("LaserReport", "report cmd arrival start");
        // Arrival is reported before execution, and execute below is called whatever the report's
        // outcome. The callback only adds a log line on success.
        reporter.reportCmdLite(Integer.valueOf(body.taskid),
                4,
                "收到任务",
                "",
                "",
                new LaserExecuteCallback(2,
                        body.taskid,
                        11) {
                    @Override
                    public void onSuccess(@Nullable String response) {
                        super.onSuccess(response);
                        BLog.v("LaserReport", "report cmd arrival");
                    }
                });

        // Ensures the executor exists even if init never ran. It is then created without any
        // action registrations, since those happen only in init.
        initClient();

        laserClient.execute(body);
    }

    /**
     * Same as handleBodyWithFiles with no attachments and no upload callback.
     */
    public static void handleBody(LaserBody body, int taskSource) {
        handleBodyWithFiles(body, taskSource, null, null);
    }

    /**
     * Unlike dispatchAction, this makes no duplicate check. Every call reports receipt and queues
     * a new upload task on the Bolts background executor, with report mode 1 and the task source
     * as subtype. It returns before the upload runs.
     */
    public static void handleBodyWithFiles(LaserBody body,
                                           int taskSource,
                                           @androidx.annotation.Nullable List<File> files,
                                           LaserUposCallback callback) {

        BLog.i("fawkes.laser.client", String.format("onReceiveLaserBody: body(%s),taskSource(%d)", body, taskSource));

        LaserReporter reporter = new LaserReporter();
        reporter.reportTask(Integer.valueOf(body.taskid),
                4,
                "收到任务",
                "",
                new LaserExecuteCallback(1,
                        body.taskid,
                        taskSource));

        UposUploadTask.Builder builder =
                new UposUploadTask.Builder();

        builder.setContext(appContext);
        builder.setReportMode(1);
        builder.setBody(body);
        builder.setSubType(taskSource);
        builder.setMid(body.mid);
        builder.setAccessKey(body.accessKey);
        builder.setBuvid(body.buvid);
        builder.setAttachFiles(files);
        builder.setUposCallback(callback);

        UposUploadTask task = builder.build();

        Executor executor = Task.BACKGROUND_EXECUTOR;
        executor.execute(task);
    }

    /**
     * Returns silently when throttled. Otherwise it sends a legacy report, and only a reply
     * carrying a data object leads to an upload with report mode 0 and subtype 0.
     */
    public static void reportFeedback(@NonNull FeedbackRequest data) {

        if (isThrottled()) {
            return;
        }

        LaserReporter reporter = new LaserReporter();
        reporter.reportLegacy(LaserRuntime.getFawkesAppKey(),
                data.mid,
                data.accessKey,
                data.buvid,
                0,
                4,
                "收到任务",
                "",
                new LaserCallback() {
                    @Override
                    public void onError(@androidx.annotation.Nullable Throwable t) {
                        BLog.e("fawkes.laser.client", "doFeedbackReport/onError: " + t);
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.Nullable String response) {
                        BLog.i("fawkes.laser.client", String.format("doFeedbackReport/onSuccess: response(%s)", response));
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.optJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Null here when the reply is not valid JSON or has no data object; no
                        // upload is queued then.
                        if (jsonObject == null) {
                            return;
                        }

                        // optInt gives 0 when task_id is missing or not numeric, and the upload is
                        // still queued with task id 0.
                        int taskId = jsonObject.optInt("task_id");

                        LaserBody body = new LaserBody();
                        body.date = data.date;
                        body.taskid = String.valueOf(taskId);

                        UposUploadTask.Builder builder =
                                new UposUploadTask.Builder();

                        builder.setContext(appContext);
                        builder.setReportMode(0);
                        builder.setBody(body);
                        builder.setSubType(0);
                        builder.setMid(data.mid);
                        builder.setAccessKey(data.accessKey);
                        builder.setBuvid(data.buvid);
                        builder.setAttachFiles(data.attachFiles);
                        builder.setUposCallback(data.uposCallback);
                        builder.setAttachMode(data.attachMode);

                        UposUploadTask task = builder.build();

                        Executor executor = Task.BACKGROUND_EXECUTOR;
                        executor.execute(task);
                    }
                });
    }
}
