/*
 * Handles the result of uploading a batch of stored stats events. On a non-null success, it
 * deletes those events from the local database, records and saves the upload time, removes the
 * pending "event" entry and empties the list. On failure, it only logs, so the events stay stored
 * for a later upload.
 */
package app.core;

import com.mitv.instantstats.model.Result;

import java.util.List;

final class UploadCallback3 extends UploadCallbackBase<Result> {
    final List events;

    UploadCallback3(List events) {
        super();
        this.events = events;
    }

    protected void onFailure(int code, String msg) {
        EventLogger.error("upload failed, code: " + code + ", msg: " + msg + ", try to upload on the next time.");
    }

    protected void onSuccess(Result result) {
        // A null result counts as neither success nor failure, so nothing is deleted or logged.
        if(result != null) {
            try {
                EventLogger.info("upload success, then delete the local data");
                StatsDatabaseHolder.getInstance().getDao().deleteEvents(this.events);
                DatabaseErrorLogger.lastUploadTime = System.currentTimeMillis();
                StatsUtil.putTimestamp(DatabaseErrorLogger.context, "last_upload_time", DatabaseErrorLogger.lastUploadTime);
                DatabaseErrorLogger.pendingData.remove("event");
                this.events.clear();
            } catch (Exception e) {
                // If any cleanup step throws, the later steps are skipped and the list keeps its
                // events.
                DatabaseErrorLogger.reportError(e);
                e.printStackTrace();
            }
        }

    }
}
