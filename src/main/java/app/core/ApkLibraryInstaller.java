package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a native library out of the app's APK (lib/ABI/NAME, the first of the device's ABIs that
 * the APK holds) to where ReLinker loads it from.
 */
final class ApkLibraryInstaller implements ReLinker.LibraryInstaller {
    @Override
    public void install(Context context, String[] abis, String mappedName, File destination, ReLinkerInstance instance) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (String abi : abis) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + mappedName);
                if (entry == null) {
                    continue;
                }
                File parent = destination.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                destination.setReadable(true, false);
                destination.setExecutable(true, false);
                return;
            }
        } catch (IOException e) {
            UnsatisfiedLinkError error = new UnsatisfiedLinkError("Could not read " + mappedName + " from the APK");
            error.initCause(e);
            throw error;
        }
        throw new UnsatisfiedLinkError("The APK holds no " + mappedName + " for the ABIs " + java.util.Arrays.toString(abis));
    }
}
