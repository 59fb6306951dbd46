package app.core;

import android.content.Context;

import com.common.bili.upload.UploadTaskInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 1 of an upload task: asks the upload service where and how to upload the task's file. The
 * answer fills the task info that the later steps read: the upos URI of the stored file, the upload
 * URL, the auth they send, the business id, and the chunk settings.
 */
public class UposPreuploadStep extends AbstractUploadStep {
    static final String PREUPLOAD_URL = "https://upload.example/preupload";
    /** The header that carries the task's auth on the upload host. */
    static final String AUTH_HEADER = "X-Upload-Auth";

    public UposPreuploadStep(Context context, UploadTaskInfo task) {
        super(context, 1, task);
    }

    @Override
    protected Call createCall(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("name", task.getFileName());
        params.put("size", String.valueOf(task.getFileLength()));
        params.put("profile", task.getProfile());
        params.put("from", task.getFrom());
        params.put("mid", String.valueOf(task.getMid()));
        if (task.getAccessKey() != null) {
            params.put("access_key", task.getAccessKey());
        }
        return uploadConfig.newCall(new Request.Builder().url(UrlUtils.buildUrl(PREUPLOAD_URL, params)).build());
    }

    /** A code other than 0, no data, no upos URI or no upload URL fails the step. */
    @Override
    protected boolean handleResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("data");
        if (json.optInt("code", -1) != 0 || data == null) {
            return false;
        }
        String uposUri = data.optString("upos_uri");
        String url = data.optString("url");
        if (uposUri.isEmpty() || url.isEmpty()) {
            return false;
        }
        task.setUposUri(uposUri);
        task.addUploadUrl(url);
        task.setAuth(data.optString("auth"));
        task.setBizId(data.optString("biz_id"));
        task.setChunkSize(data.optInt("chunk_size"));
        task.setChunkRetryNum(data.optInt("chunk_retry_num"));
        task.setChunkRetryDelay(data.optInt("chunk_retry_delay"));
        task.setChunkTimeout(data.optInt("chunk_timeout"));
        task.setThreads(data.optInt("threads"));
        return true;
    }
}
