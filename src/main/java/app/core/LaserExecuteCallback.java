package app.core;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tv.danmaku.android.log.BLog;

/**
 * Answer to one laser report of a task: the response text goes to onSuccess, which hands it on to
 * onResult. Subclasses override either to act on it.
 */
public class LaserExecuteCallback implements Callback {
    private final int reportMode;
    private final String taskId;
    private final int subType;
    @Nullable
    private final File file;

    public LaserExecuteCallback(int reportMode, String taskId, int subType) {
        this(reportMode, taskId, subType, null);
    }

    public LaserExecuteCallback(int reportMode, String taskId, int subType, @Nullable File file) {
        this.reportMode = reportMode;
        this.taskId = taskId;
        this.subType = subType;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BLog.w("LaserReport", "report failed: task " + taskId + ", mode " + reportMode + ", subtype " + subType + ", " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String text;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            text = body == null ? null : body.string();
        }
        onSuccess(text);
    }

    public void onSuccess(@Nullable String response) {
        onResult(response);
    }

    public void onResult(@Nullable String msg) {
        BLog.i("LaserReport", "report done: task " + taskId + ", mode " + reportMode + ", subtype " + subType
                + (file == null ? "" : ", file " + file.getName()) + ", response " + msg);
    }
}
