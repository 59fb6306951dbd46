package app.core;

import android.content.Context;

import com.common.bili.upload.UploadTaskInfo;

public final class UploaderFactory {
    private UploaderFactory() {
    }

    public static Uploader create(Context context, UploadTaskInfo info) {
        return new TaskUploader(context, info);
    }
}
