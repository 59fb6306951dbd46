// Stand-in for the upload SDK's callback base: every event ignored unless overridden.
package com.common.bili.upload.callback;

import com.common.bili.upload.UploadTaskInfo;

public abstract class DefaultUploadCallback implements UploadCallback {
    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String result) {
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
    }
}
