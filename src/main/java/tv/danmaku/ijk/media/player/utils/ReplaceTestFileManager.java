/*
 * Copies a named file from a debug folder or a USB volume into the app's private files directory.
 * initDir must run first: it records the app context, the files directory, a debugso folder under
 * external storage and, through initUsbStorageDir, a mounted removable volume. copySOToFilesDir
 * then looks for the file in the debugso folder, falls back to the USB path, and copies it only
 * when both source and destination exist. All state lives in static fields that start as empty
 * strings or null and are filled in only by initDir.
 */
package tv.danmaku.ijk.media.player.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.apache.commons.io.FileUtils;

import tv.danmaku.ijk.media.player.foundation.LogB;

public final class ReplaceTestFileManager {

    private static Context sCtx = null;

    private static String filesDir = "";

    private static String debugsoDir = "";

    private static String usbStoragePath = "";

    private static boolean initDirFinish = false;

    private static final String TAG = "ReplaceTestFileManager";

    public static void initDir(Context ctx) {
        if (initDirFinish) {
            return;
        }
        // The flag is set before the null check, so a first call with a null context still counts
        // as done, and every path stays an empty string for the rest of the process.
        initDirFinish = true;

        if (ctx == null) {
            return;
        }

        sCtx = ctx;

        filesDir = sCtx.getFilesDir().getAbsolutePath();

        // Built from the external storage root without checking that the folder exists;
        // copySOToFilesDir tests the file itself.
        debugsoDir = Environment.getExternalStorageDirectory() + "/debugso";

        initUsbStorageDir(ctx);
    }

    public static String getDebugsoDirPath() {
        return debugsoDir;
    }

    public static String getFilesDirPath() {
        return filesDir;
    }

    public static String getUsbStoragePath() {
        return usbStoragePath;
    }

    public static Context getAppContext() {
        return sCtx;
    }

    /**
     * Empty paths mean initDir has not run or got a null context. A missing source or destination
     * leaves the files directory untouched, and only IOException is caught.
     */
    public static void copySOToFilesDir(String name) {
        try {
            LogB.i(TAG, "start copy " + name);
            if (debugsoDir.isEmpty() || filesDir.isEmpty()) {
                LogB.i(TAG, "debugsoDir or filesDir is empty");
                return;
            }

            File sourceFile = new File(debugsoDir +"/" + name);
            boolean sourceFileExist = sourceFile.exists();
            LogB.i(TAG, "debugso dir src file exist:"+sourceFileExist);
            // The USB volume is tried only when the debugso copy is absent, so debugso wins if
            // both hold a file of the same name.
            if (!sourceFileExist && !usbStoragePath.isEmpty()) {
                sourceFile = new File(usbStoragePath +"/" + name);
                sourceFileExist = sourceFile.exists();
                LogB.i(TAG, "usb flash drive dir src file exist:"+sourceFileExist);
            }
            File destDir = new File(filesDir);
            boolean destDirExist = destDir.exists();
            LogB.i(TAG, "dest file exist:"+destDirExist);
            if (sourceFileExist && destDirExist) {
                LogB.i(TAG, "copy so from debugso dir to " + filesDir);
                // Keeps the source file name, e.g. debugso/libx.so becomes filesDir/libx.so,
                // replacing any earlier copy.
                FileUtils. copyFileToDirectory(sourceFile, destDir);
                LogB.i(TAG, "copy success");
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogB.i(TAG, "copy failed");
        }
    }

    /**
     * getVolumePaths and getVolumeState are looked up by reflection; any exception, such as a
     * missing method, is printed and leaves usbStoragePath empty.
     */
    private static void initUsbStorageDir(Context ctx) {
        try {
            StorageManager mStorageManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths= StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(mStorageManager);
            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
            for (String path : paths) {
                // Built-in storage is recognized only by these substrings in the path.
                if (path.contains("emulated") || path.contains("internal")) {
                    continue;
                }
                //判断当前设备是mounted（可读/写）状态
                String state = (String) getVolumeState.invoke(mStorageManager, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File volumeFile = new File(path);
                    File[] files = volumeFile.listFiles();
                    // A volume whose listing returns null is passed over; the first mounted volume
                    // that lists ends the search through the return below.
                    if (null != files) {
                        //取第一个非空的 udisk 目录
                        for (File file : files) {
                            String[] list = file.list();
                            // E.g. with children Music and udisk0, only udisk0 qualifies, and only
                            // if it is a directory holding at least one entry.
                            if (file.isDirectory() && null != list && list.length > 0
                                    && file.getAbsolutePath().contains("udisk")) {
                                usbStoragePath = file.getAbsolutePath();
                                break;
                            }
                        }

                        // Without such a folder the volume root itself is used, e.g.
                        // /storage/ABCD.
                        if (usbStoragePath.isEmpty()) {
                            usbStoragePath = volumeFile.getAbsolutePath();
                        }
                        LogB.i(TAG, "usbStoragePath: " + usbStoragePath);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
