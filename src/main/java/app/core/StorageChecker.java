package app.core;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage that laser results are written to.
 */
public final class StorageChecker {
    private StorageChecker() {
    }

    /** files/laser/[sub] of the app, made when missing. */
    public static File getInternalDir(Context context, String sub) {
        File dir = new File(new File(context.getFilesDir(), "laser"), sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
