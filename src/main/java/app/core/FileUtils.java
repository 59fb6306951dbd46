/*
 * Builds file paths under external storage, and checks for or deletes files. Both public path
 * builders return null unless external storage is mounted. Missing directories are created through
 * joinPath, and a path comes back null when that creation fails. All the public methods catch
 * exceptions and fall back to null, false or skipping the path.
 */
package app.core;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bilibili.lib.biliid.utils.BiliIdManager;

import tv.danmaku.android.log.BLog;

class FileUtils {
  /**
   * Read once when the class loads; it only controls error logging in deleteFiles.
   */
  private static final boolean debug = BiliIdManager.getInstance().getDebug();

  private static final String fileTag = "biliid.fileutils";

  @Nullable
  public static String getDocumentPath(@NonNull String name) {
    String path = null;
    try {
      if (!isExternalStorageMounted()) {
        return path;
      }
      return joinPath(getDocumentsDir(), name);
    } catch (Exception e) {
      return path;
    }
  }

  @Nullable
  public static List<String> getPathPair(@NonNull String name, @NonNull String name2) {
    List<String> paths = null;
    try {
      if (!isExternalStorageMounted()) {
        return paths;
      }
      List<String> paths2 = new ArrayList<>();
      paths2.add(getExternalPath(name, name2));
      paths2.add(buildHashedPath(name, name2));
      return paths2;
    } catch (Exception e) {

      return paths;
    }
  }

  @Nullable
  private static String buildHashedPath(@NonNull String name, @NonNull String name2) {
    File documentsDir = getDocumentsDir();
    return joinPath(
      new File(documentsDir, String.valueOf(name.hashCode())),
      name2);
  }

  private static File getDocumentsDir() {
    File dir;
    // KITKAT and later use the public Documents directory; older versions build a Documents folder
    // under the storage root by hand.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append(Environment.getExternalStorageDirectory());
      sb.append("/Documents");
      dir = new File(sb.toString());
    }
    return dir;
  }

  private static boolean isExternalStorageMounted() {
    return "mounted".equals(Environment.getExternalStorageState());
  }

  @Nullable
  private static String joinPath(@Nullable File dir, @NonNull String name) {
    if (dir == null) {
      return null;
    }

    // Creates missing directories. If creation fails the result is null, rather than a path inside
    // a directory that does not exist.
    if (!dir.exists() && !dir.mkdirs()) {
      return null;
    }

    StringBuilder sb = new StringBuilder();
    sb.append(dir.getAbsolutePath());
    sb.append(File.separator);
    sb.append(name);
    return sb.toString();
  }

  @Nullable
  private static String getExternalPath(@NonNull String name, @NonNull String name2) {
    StringBuilder sb = new StringBuilder();
    sb.append(Environment.getExternalStorageDirectory());
    sb.append(File.separator);
    sb.append(name);
    return joinPath(new File(sb.toString()), name2);
  }

  public static void deleteFiles(@Nullable List<String> list) {
    if (list == null) {
      return;
    }

    for (String path : list) {
      try {
        // A failed delete only returns false and is ignored. Only thrown exceptions are logged,
        // and only when debug is set.
        new File(path).delete();
      } catch (Exception e) {
        if (debug)
          BLog.e(fileTag, "Error delete path " + path + " with " + e.getMessage());
      }
    }
  }

  public static boolean fileExists(@NonNull String fileName) {
    boolean exists;

    try {
      File file = new File(fileName);
      exists = file.exists();
    } catch (Exception unused) {
      exists = false;
    }
    return exists;
  }
}
