package app.core;

import android.content.Context;

import java.io.File;

/**
 * Where the laser storage scan is written: files/laser/storage_scan.log in the app's data dir.
 */
public final class LogPaths {
    private LogPaths() {
    }

    public static String getLogPath(Context context) {
        return new File(new File(context.getFilesDir(), "laser"), "storage_scan.log").getAbsolutePath();
    }
}
