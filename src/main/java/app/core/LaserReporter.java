/*
 * Sends Laser task reports as signed, form-encoded POST requests. reportTask, postReport,
 * postReportV2 and reportLegacy build a form from a ReportParams. They enqueue the call on the
 * HTTP client's threads, with the callback wrapped in SafeCallback. reportCmdLite and reportCmd
 * build the call on the caller's thread and post it to one background HandlerThread, where it runs
 * synchronously, so cmd reports go out one at a time in posting order. All requests share one
 * lazily built OkHttpClient with retry on connection failure, and each passes through
 * LaserRuntime.signRequest first.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.common.bili.laser.internal.LaserFileUtils;
import com.common.bili.laser.internal.LaserRuntime;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Laser 上报
 */
public class LaserReporter {

    /**
     * volatile so the double-checked creation in getHttpClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient httpClient;

    /**
     * Started at class load; every cmd report runs on its looper through reportHandler.
     */
    private static HandlerThread reportThread = new HandlerThread("LaserReport");
    private static Handler reportHandler = null;
    static {
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());
    }

    /**
     * 消息上报
     *
     * @param taskId        当前任务id
     * @param status        任务消息状态
     * @param errorMsg      任务消息信息
     * @param url           任务url
     * @param callback      回调
     */
    public void reportTask(int taskId, int status, String errorMsg, String url, @Nullable Callback callback) {
        // Only task id, status, error message and url are set; the other fields stay null or zero,
        // and postReport passes the null strings through nullToEmpty like the set ones.
        ReportParams params = new ReportParams();
        params.setTaskId(taskId);
        params.setStatus(status);
        params.setErrorMsg(errorMsg);
        params.setUrl(url);
        postReport(params, callback);
    }

    public void postReport(@NonNull ReportParams params, @Nullable Callback callback) {
        // Unlike postReportV2, this form carries no app_key, access_key, buvid or mid fields.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("task_id", String.valueOf(params.taskId))
                .add("status", String.valueOf(params.status))
                .add("error_msg", LaserFileUtils.nullToEmpty(params.errorMsg))
                .add("url", LaserFileUtils.nullToEmpty(params.url))
                .add("md5", LaserFileUtils.nullToEmpty(params.md5))
                .add("raw_upos_uri", LaserFileUtils.nullToEmpty(params.rawUploadUri))
                .add("log_info", LaserFileUtils.nullToEmpty(params.logInfo))
                .add("error_cause", LaserFileUtils.nullToEmpty(params.errorCause));

        Request req = new Request.Builder()
                .url("https://app.service.example/x/resource/laser")
                .post(bodyBuilder.build()).build();
        // The client's dispatcher runs the request; SafeCallback lets a null callback be passed,
        // in which case the result is dropped.
        getHttpClient().newCall(LaserRuntime.signRequest(req))
                .enqueue(new SafeCallback(callback));
    }


    public void postReportV2(@NonNull ReportParams params, @Nullable Callback callback) {
        // Every field except mid is always sent, strings going through nullToEmpty.
        FormBody.Builder reqBuilder = new FormBody.Builder()
                .add("app_key", LaserFileUtils.nullToEmpty(params.appKey))
                .add("access_key", LaserFileUtils.nullToEmpty(params.accessKey))
                .add("buvid", LaserFileUtils.nullToEmpty(params.buvid))
                .add("task_id", String.valueOf(params.taskId))
                .add("status", String.valueOf(params.status))
                .add("error_msg", LaserFileUtils.nullToEmpty(params.errorMsg))
                .add("url", LaserFileUtils.nullToEmpty(params.url))
                .add("md5", LaserFileUtils.nullToEmpty(params.md5))
                .add("raw_upos_uri", LaserFileUtils.nullToEmpty(params.rawUploadUri))
                .add("log_info", LaserFileUtils.nullToEmpty(params.logInfo))
                .add("error_cause", LaserFileUtils.nullToEmpty(params.errorCause));
        // A mid of 0 is treated as unset and leaves the field out; any other value, negative
        // included, is sent.
        if (params.mid != 0) {
            reqBuilder.add("mid", String.valueOf(params.mid));
        }
        Request request = new Request.Builder()
                .url("https://app.service.example/x/resource/laser2")
                .post(reqBuilder.build()).build();
        getHttpClient().newCall(LaserRuntime.signRequest(request)).enqueue(new SafeCallback(callback));
    }

    @Deprecated
    public void reportLegacy(String appKey,
                             long mid,
                             String accessKey,
                             String buvid,
                             int taskId,
                             int status,
                             String errorMsg,
                             String url,
                             @Nullable Callback callback) {
        // Copies the positional arguments into a ReportParams and sends it through postReportV2;
        // md5, rawUploadUri, logInfo and errorCause stay null.
        ReportParams params = new ReportParams();
        params.setAppKey(appKey);
        params.setMid(mid);
        params.setAccessKey(accessKey);
        params.setBuvid(buvid);
        params.setTaskId(taskId);
        params.setStatus(status);
        params.setErrorMsg(errorMsg);
        params.setUrl(url);
        postReportV2(params, callback);
    }

    /**
     * cmd上报
     *
     * @param taskId       当前任务id
     * @param status       任务消息状态
     * @param errorMsg     任务消息信息
     * @param url          任务url
     * @param result       返回包
     * @param callback     回调
     */
    public void reportCmdLite(int taskId, int status, String errorMsg, String url, String result, @Nullable Callback callback) {
        // result is added as given, without nullToEmpty; mobi_app and build are read from
        // LaserRuntime at call time.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("task_id", String.valueOf(taskId))
                .add("status", String.valueOf(status))
                .add("error_msg", LaserFileUtils.nullToEmpty(errorMsg))
                .add("url", LaserFileUtils.nullToEmpty(url))
                .add("result", result)
                .add("mobi_app", LaserRuntime.getMobiApp())
                .add("build", String.valueOf(LaserRuntime.getVersionCode()));

        Request req = new Request.Builder()
                .url("https://app.service.example/x/resource/laser/cmd/report")
                .post(bodyBuilder.build()).build();

        // The call is created and signed here, on the caller's thread, and only executed on the
        // report thread.
        Call call = getHttpClient().newCall(LaserRuntime.signRequest(req));
        reportHandler.post(()->dispatchCall(callback, call));
    }

    /**
     * cmd上报
     *
     * @param taskId       当前任务id
     * @param status       任务消息状态
     * @param errorMsg     任务消息信息
     * @param url          任务url
     * @param result       返回包
     * @param rawUploadUri 上传的rawUploadUri
     * @param callback     回调
     */
    public void reportCmd(int taskId, int status, String errorMsg, String url, String result, String rawUploadUri, @Nullable Callback callback) {
        // Same form as reportCmdLite plus raw_upos_uri, which goes through nullToEmpty.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("task_id", String.valueOf(taskId))
                .add("status", String.valueOf(status))
                .add("error_msg", LaserFileUtils.nullToEmpty(errorMsg))
                .add("url", LaserFileUtils.nullToEmpty(url))
                .add("result", result)
                .add("mobi_app", LaserRuntime.getMobiApp())
                .add("build", String.valueOf(LaserRuntime.getVersionCode()))
                .add("raw_upos_uri", LaserFileUtils.nullToEmpty(rawUploadUri));

        Request req = new Request.Builder()
                .url("https://app.service.example/x/resource/laser/cmd/report")
                .post(bodyBuilder.build()).build();

        Call call = getHttpClient().newCall(LaserRuntime.signRequest(req));
        reportHandler.post(()->dispatchCallDirect(callback, call));
    }

    /**
     * Both dispatch methods run on the report thread and hand straight to executeCall.
     */
    private void dispatchCall(Callback callback, Call call) {
        executeCall(callback, call);
    }

    private void dispatchCallDirect(Callback callback, Call call) {
        executeCall(callback, call);
    }

    /**
     * Runs the call synchronously, blocking the report thread until a response or an IOException,
     * and invokes the callback on that thread.
     */
    private void executeCall(@Nullable Callback callback, Call call) {
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                // On a 2xx response the open response goes to the callback, which must close it;
                // with no callback it is closed here.
                if (callback != null) {
                    callback.onResponse(call, response);
                } else {
                    response.close();
                }
            } else {
                // A non-2xx response is closed and reported as a failure with a bare IOException,
                // so the callback does not see the status code or body.
                response.close();
                if (callback != null) {
                    callback.onFailure(call, new IOException());
                }
            }

        } catch (IOException e) {
            // An IOException from execute goes to the callback when there is one, and its stack
            // trace is printed either way.
            if (callback != null) {
                callback.onFailure(call, e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Passes both callbacks to the delegate when it is non-null and does nothing otherwise, so a
     * null callback can be handed to enqueue.
     */
    static class SafeCallback implements Callback {

        private Callback delegate;

        public SafeCallback(Callback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Read once into a local, so the null check and the call use the same reference.
            Callback cb = delegate;
            if (cb != null) {
                cb.onFailure(call, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Callback cb = delegate;
            if (cb != null) {
                cb.onResponse(call, response);
            }
        }
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (LaserReporter.class) {
                if (httpClient == null) {
                    // Built through newBuilder on the wrapper's client, so it keeps that client's
                    // settings and adds connection-failure retry.
                    OkHttpClient.Builder builder = OkHttpClientWrapper.get().newBuilder();
                    builder.retryOnConnectionFailure(true);
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }



    /**
     * Fields are package-private and read directly by postReport and postReportV2; only setters
     * are exposed. appKey, mid, accessKey and buvid are sent only by postReportV2.
     */
    public static class ReportParams {
        // common
        String appKey;
        /**
         * 0 means unset: postReportV2 omits mid when it is 0.
         */
        long mid;
        String accessKey;
        String buvid;
        // laser
        int taskId;
        int status;
        String errorMsg;
        // custom
        String url;
        String md5;
        String rawUploadUri;
        String logInfo;
        String errorCause;

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setBuvid(String buvid) {
            this.buvid = buvid;
        }

        public void setErrorCause(String errorCause) {
            this.errorCause = errorCause;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setLogInfo(String logInfo) {
            this.logInfo = logInfo;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMid(long mid) {
            this.mid = mid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setRawUploadUri(String rawUploadUri) {
            this.rawUploadUri = rawUploadUri;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }



}
