/*
 * Runs named remote commands by mapping an action name to a registered ReportProvider class,
 * creating a fresh instance for each command and running it off the calling thread.
 * registerActions must fill the name-to-class map before execute can match anything; execute then
 * instantiates the provider, and executeAsync hands runAction to a background executor. runAction
 * turns the JSON parameters into a map, runs the provider, and either reports its text result
 * directly or, when the provider has files, passes them to an upload task that reports on its own.
 * Apart from an empty action name, which is only logged, each outcome is reported through the
 * shared LaserReporter with report mode 2 and sub type 11.
 */
package com.common.bili.laser.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LaserExecuteCallback;
import app.core.LaserReporter;
import app.core.ReportProvider;

import bolts.Task;

import com.common.bili.laser.model.LaserBody;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

public class LaserActionExecutor {
    /**
     * Maps action name to provider class; filled only by registerActions, where a later class for
     * the same name replaces the earlier one.
     */
    private Map<String, Class<? extends ReportProvider>> actionClasses = new HashMap<>();
    private Context context;
    private LaserReporter reporter;

    public LaserActionExecutor(Context context) {
        this.context = context;
        this.reporter = new LaserReporter();
    }

    @Nullable
    private ReportProvider instantiateAction(@NonNull String actionName) {
        Class<? extends ReportProvider> reportProviderClass = this.actionClasses.get(actionName);
        ReportProvider reportProvider = null;
        if (reportProviderClass == null) {
            BLog.w("LaserActionExecutor", "action:" + actionName + " is not found");
            return null;
        }
        try {
            // Needs a reachable no-argument constructor; if access or instantiation fails, the
            // error is logged and null is returned, so execute reports the name as unmatched.
            reportProvider = reportProviderClass.newInstance();
        } catch (IllegalAccessException e) {
            BLog.w("LaserActionExecutor", "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (InstantiationException ie) {
            BLog.w("LaserActionExecutor", "action:" + actionName + " instantiate failed" + ie);
            ie.printStackTrace();
        }
        return reportProvider;
    }

    private void executeAsync(@NonNull final LaserBody body, @NonNull final ReportProvider reportProvider) {
        final int taskId = Integer.valueOf(body.taskid).intValue();
        // The subclass only adds a log line after the base handling of the report reply.
        final LaserExecuteCallback callBack = new LaserExecuteCallback(2, body.taskid, 11) {
            @Override
            public void onResult(@Nullable String msg) {
                super.onResult(msg);
                BLog.v("LaserReport", "report action exe status");
            }
        };
        // The lambda captures the body, taskId, callback and provider, so this provider instance
        // is used by this one background run only.
        Task.BACKGROUND_EXECUTOR.execute(() -> runAction(body, taskId, callBack, reportProvider));
    }

    private void runAction(LaserBody body, int taskId, LaserExecuteCallback callBack, ReportProvider reportProvider) {
        Map<String, Object> params = new HashMap<>();
        try {
            // Each top-level JSON value goes into the map as parsed, e.g. {"n":3,"s":"x"} gives n
            // to 3 and s to "x"; nested objects stay JSON objects. A parse error reports -2 and
            // returns before the provider runs.
            JSONObject paramJson = new JSONObject(body.actionParams);
            Iterator<String> keys = paramJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramJson.get(key));
            }
        } catch (JSONException e) {
            this.reporter.reportCmdLite(taskId, -2, "参数解析错误", "", "", callBack);
            e.printStackTrace();
            return;
        }
        try {
            String content = reportProvider.execute(params);
            // A null or empty file list means the string result is the whole answer, reported here
            // with status 3; otherwise the upload task does the reporting and callBack goes
            // unused.
            if (reportProvider.getFiles() == null || reportProvider.getFiles().isEmpty()) {
                BLog.d("LaserActionExecutor", "skip upload, no file to upload");
                BLog.v("LaserReport", "report action exe success start");
                this.reporter.reportCmdLite(taskId, 3, "执行成功", "", content, callBack);
            } else {
                uploadAndReport(body, reportProvider, content);
            }
        } catch (Throwable throwable) {
            this.reporter.reportCmdLite(taskId, -2, "执行失败" + throwable.getMessage(), "", "", callBack);
        }
    }

    private void uploadAndReport(LaserBody body, @NonNull ReportProvider reportProvider, String content) {
        // Mode 2 and sub type 11 match the values in this class's own callbacks; attach mode makes
        // the task send the provider's files instead of gathered logs.
        UposUploadTask.Builder builder = new UposUploadTask.Builder();
        builder.setContext(this.context);
        builder.setReportMode(2);
        builder.setBody(body);
        builder.setSubType(11);
        builder.setMid(body.mid);
        builder.setAccessKey(body.accessKey);
        builder.setBuvid(body.buvid);
        builder.setAttachFiles(reportProvider.getFiles());
        builder.setAttachMode(true);
        builder.setResult(content);
        builder.build().run();
    }

    public void execute(LaserBody body) {
        if (TextUtils.isEmpty(body.actionName)) {
            BLog.w("LaserActionExecutor", "execute actionName is null");
            return;
        }
        ReportProvider reportProvider = instantiateAction(body.actionName);
        if (reportProvider != null) {
            executeAsync(body, reportProvider);
            return;
        }
        int taskId = Integer.valueOf(body.taskid).intValue();
        // No instance could be made, so this reports status -3 with the action name in the
        // message, synchronously on the calling thread.
        String info = String.format("指令%s未匹配", body.actionName);
        LaserExecuteCallback callBack = new LaserExecuteCallback(2, body.taskid, 11);
        this.reporter.reportCmdLite(taskId, -3, info, "", "", callBack);
    }

    public void registerActions(Map<String, Class<? extends ReportProvider>> classes) {
        if (classes == null) {
            BLog.w("LaserActionExecutor", "actionClass map is null");
        } else {
            this.actionClasses.putAll(classes);
        }
    }
}
