package app.core;

/**
 * Names of the upload events that {@link DownloadTaskController} logs.
 */
public final class UploadStateNames {
    private static final String[] NAMES = {"", "STARTED", "PAUSED", "RESUMED", "CANCELED",
            "UPLOADING", "SPEED", "PREUPLOAD_DONE", "STEP2_DONE", "UPLOAD_DONE", "CALLBACK_DONE",
            "SUCCESS", "FILE_ERROR", "NETWORK_ERROR", "SERVER_ERROR", "REQUEST_ERROR", "RETRY"};

    private UploadStateNames() {
    }

    public static String nameOf(int state) {
        return state > 0 && state < NAMES.length ? NAMES[state] : "STATE_" + state;
    }
}
