package tv.danmaku.videoplayer.core.pluginapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tv.danmaku.ijk.media.player.IjkLibLoader;

/**
 * Loads the player's native libraries for one CPU: from the app's native library folder, or from the APK's lib/ABI
 * folder, copied out to the app's files on first use.
 */
public abstract class PluginApk implements IjkLibLoader {
    protected final Context mContext;
    /** The asset that lists this CPU's plugin settings, null when there is none. */
    protected final String mPropertiesPath;

    protected PluginApk(Context context) {
        this(context, null);
    }

    protected PluginApk(Context context, String propertiesPath) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPropertiesPath = propertiesPath;
    }

    @Override
    public void loadLibrary(String name) {
        File file = findLibrary(name);
        if (file != null) {
            System.load(file.getAbsolutePath());
        } else {
            System.loadLibrary(name);
        }
    }

    /** The library in the app's native library folder, null when it isn't there. */
    public File findLibrary(String name) {
        ApplicationInfo info = mContext.getApplicationInfo();
        if (info == null || info.nativeLibraryDir == null) return null;
        File file = new File(info.nativeLibraryDir, System.mapLibraryName(name));
        return file.isFile() ? file : null;
    }

    public String getLibrayAbsPath(String name) {
        File file = findLibrary(name);
        return file != null ? file.getAbsolutePath() : null;
    }

    protected void loadLibraryFromAPK(String abi, String name) throws IOException {
        String path = getLibraryAbsPathFromAPK(abi, name);
        if (path == null) throw new IOException("lib/" + abi + "/" + System.mapLibraryName(name) + " is not in the apk");
        System.load(path);
    }

    /** Copies lib/ABI/libNAME.so out of the APK (once) and returns where it was put, null when the APK lacks it. */
    protected String getLibraryAbsPathFromAPK(String abi, String name) {
        String fileName = System.mapLibraryName(name);
        File target = new File(new File(mContext.getFilesDir(), "pluginapk/" + abi), fileName);
        String apk = mContext.getApplicationInfo() != null ? mContext.getApplicationInfo().sourceDir : null;
        if (target.isFile() && (apk == null || target.lastModified() >= new File(apk).lastModified())) return target.getAbsolutePath();
        if (apk == null) return null;
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("lib/" + abi + "/" + fileName);
            if (entry == null) return null;
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return null;
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            } catch (IOException e) {
                target.delete();
                throw e;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
