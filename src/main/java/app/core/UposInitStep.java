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
 * Step 2 of an upload task: opens the upload on the upload URL that the pre-upload gave, and keeps
 * the upload id that the chunks and the completion name.
 */
public class UposInitStep extends AbstractUploadStep {

    public UposInitStep(Context context, UploadTaskInfo task) {
        super(context, 2, task);
    }

    @Override
    protected Call createCall(String url) {
        HttpUrl target = HttpUrl.get(url).newBuilder().addQueryParameter("uploads", "1").build();
        Request request = new Request.Builder().url(target)
                .header(UposPreuploadStep.AUTH_HEADER, String.valueOf(task.getAuth()))
                .post(RequestBody.create(null, new byte[0])).build();
        return uploadConfig.newCall(request);
    }

    @Override
    protected boolean handleResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("data");
        String uploadId = data == null ? "" : data.optString("upload_id");
        if (json.optInt("code", -1) != 0 || uploadId.isEmpty()) {
            return false;
        }
        task.setUploadId(uploadId);
        return true;
    }
}
