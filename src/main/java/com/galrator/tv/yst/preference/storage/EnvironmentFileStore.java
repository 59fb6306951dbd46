/*
 * Keeps the encoded environment in files named "environment" on shared external storage, one under
 * the public Documents directory and one under a directory named by the app id at the storage
 * root. readEnv tries the paths in that order and returns the first copy that decodes; writeEnv
 * writes the same data to every path. Each file goes through AtomicFile, so a failed write rolls
 * back to the previous contents; errors are caught, and read and write failures are logged only in
 * debug builds.
 */
package com.galrator.tv.yst.preference.storage;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.AtomicFile;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.foundation.FoundationAlias;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.AppBuildConfig;

class EnvironmentFileStore {

    private static String getDocumentsPath() {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            // Before KitKat the Documents path is built by hand under the storage root.
            dir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
        return getEnvironmentPath(dir);
    }

    @Nullable
    private static String getEnvironmentPath(@Nullable File dir) {
        if (dir == null) {
            return null;
        }
        // mkdir creates only the last directory, so a missing parent yields null.
        if (!dir.exists() && !dir.mkdir()) {
            return null;
        }
        return dir.getAbsolutePath()+ File.separator + "environment";
    }

    private static String getAppDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + FoundationAlias.getFapps().getAppId());
        return getEnvironmentPath(dir);
    }

    // a list of possible paths
    @Nullable
    public static List<String> getCandidatePaths() {
        // Null when storage is not mounted or anything throws; the list itself can hold null
        // entries for directories that could not be created.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }

            List<String> paths = new ArrayList<>();
            paths.add(getDocumentsPath());
            paths.add(getAppDirPath());
            return paths;
        } catch (Exception ignored) {
            return null;
        }
    }

    @WorkerThread
    @Nullable
    static PersistEnv readEnv() {
        List<String> paths = getCandidatePaths();
        if (paths != null) {
            for (String path: paths) {
                // A null path or a file that fails its checksum gives null here, so the next path
                // is tried.
                PersistEnv persistEnv = readFile(path);
                if (persistEnv != null) {
                    return persistEnv;
                }
            }
        }
        return null;
    }

    @Nullable
    private static PersistEnv readFile(String path) {
        FileInputStream inputStream = null;
        try {
            AtomicFile atomicFile = new AtomicFile(new File(path));
            inputStream = atomicFile.openRead();
            return EnvironmentCodec.decode(IOUtils.toByteArray(inputStream));
        } catch (Exception e) {
            if (AppBuildConfig.INSTANCE.getDEBUG()) {
                BLog.d("Error read file " + e.toString());
            }
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return null;
    }

    @WorkerThread
    static void writeEnv(@Nullable PersistEnv persistEnv) {
        List<String> paths = getCandidatePaths();
        if (paths != null) {
            for (String path: paths) {
                // writeFile catches its own errors, so one failing path does not stop the other.
                writeFile(persistEnv, path);
            }
        }
    }

    private static void writeFile(@Nullable PersistEnv persistEnv, String path) {
        FileOutputStream outputStream = null;
        AtomicFile atomicFile = null;

        try {
            atomicFile = new AtomicFile(new File(path));
            outputStream = atomicFile.startWrite();
            byte[] bytes = EnvironmentCodec.encode(persistEnv);
            // With a null env nothing is written, yet finishWrite still commits, leaving an empty
            // file that later decodes to null.
            if (persistEnv != null) {
                IOUtils.write(bytes, outputStream);
            }
            atomicFile.finishWrite(outputStream);
        } catch (Exception e) {
            if (atomicFile != null) {
                // failWrite discards the partial file and restores the earlier one.
                atomicFile.failWrite(outputStream);
            }

            if (AppBuildConfig.INSTANCE.getDEBUG()) {
                BLog.d("Error write file " + e.toString());
            }
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }
}
