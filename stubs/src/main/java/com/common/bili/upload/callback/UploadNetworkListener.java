// Stand-in for the upload SDK's network listener: what a network change did to a task.
package com.common.bili.upload.callback;

import com.common.bili.upload.UploadTask;

public interface UploadNetworkListener {
    void onPaused(UploadTask task);

    void onResumed(UploadTask task);

    void onFreeDataUsed(UploadTask task);

    void onNonFreeNetwork(UploadTask task);
}
