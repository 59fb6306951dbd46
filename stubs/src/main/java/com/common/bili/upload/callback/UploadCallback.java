// Stand-in for the upload SDK's task callback: the outcome of an upload task.
package com.common.bili.upload.callback;

import com.common.bili.upload.UploadTaskInfo;

public interface UploadCallback {
    void onSuccess(UploadTaskInfo taskInfo, String result);

    void onFail(UploadTaskInfo taskInfo, int error);
}
