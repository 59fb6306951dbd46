package app.core;

import android.content.Context;

import com.common.bili.upload.UploadTaskInfo;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 4 of an upload task: tells the upload host that every chunk of the upload id is there, and
 * keeps the key (and bucket) under which the file is stored.
 */
public class UposCompleteStep extends AbstractUploadStep {

    public UposCompleteStep(Context context, UploadTaskInfo task) {
        super(context, 4, task);
    }

    @Override
    protected Call createCall(String url) {
        HttpUrl target = HttpUrl.get(url).newBuilder()
                .addQueryParameter("uploadId", String.valueOf(task.getUploadId()))
                .addQueryParameter("chunks", String.valueOf(task.getChunkCount()))
                .addQueryParameter("name", task.getFileName())
                .addQueryParameter("profile", task.getProfile())
                .addQueryParameter("biz_id", String.valueOf(task.getBizId()))
                .build();
        Request request = new Request.Builder().url(target)
                .header(UposPreuploadStep.AUTH_HEADER, String.valueOf(task.getAuth()))
                .post(RequestBody.create(null, new byte[0])).build();
        return uploadConfig.newCall(request);
    }

    @Override
    protected boolean handleResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("data");
        String key = data == null ? "" : data.optString("key");
        if (json.optInt("code", -1) != 0 || key.isEmpty()) {
            return false;
        }
        task.setKey(key);
        task.setBucket(data.optString("bucket"));
        return true;
    }
}
