/*
 * Finds storage paths: the primary external directory from the platform, and removable mounts
 * parsed from the output of cat /proc/mounts.
 */
package app.core;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getFirstExternalPath() {
        try {
            // Any failure, including an empty list, yields null.
            return listExternalPaths().get(0);
        } catch (Throwable th) {
            return null;
        }
    }

    public static List<String> listExternalPaths() {
        List<String> list = new ArrayList<>();
        for (String line : ShellUtils.exec("cat /proc/mounts").split("\n")) {
            // A line matches when it is a non-emulated vold mount of an sd device other than
            // sdcard, or of a usb device. A non-emulated fuse mount under storage also matches.
            // For example, a vold line mounted at /mnt/usb_storage yields that path.
            if ((line.contains("vold") && !line.contains("emulated") && ((line.contains("sd") && !line.contains("sdcard")) || line.contains("usb"))) || (line.contains("fuse") && line.contains("storage") && !line.contains("emulated"))) {
                // The mount point is the second space-separated field.
                String rest = line.substring(line.indexOf(" ") + 1);
                String mountPoint = rest.substring(0, rest.indexOf(" "));
                // Blank mount points are dropped.
                if (mountPoint != null && !mountPoint.trim().equals("")) {
                    LogUtil.log("StorageUtils", "uPath : " + mountPoint);
                    list.add(mountPoint);
                }
            }
        }
        return list;
    }
}
