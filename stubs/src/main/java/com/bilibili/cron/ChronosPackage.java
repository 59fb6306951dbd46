// Stand-in for the interactive-overlay engine's script package: a folder (or a zip unpacked beside it) holding
// index.js, res/ and the sandbox folder the engine writes to. The engine itself is not built.
package com.bilibili.cron;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChronosPackage {
    private final File directory;

    public interface PreloadCallback {
        void onComplete(boolean success);
    }

    private ChronosPackage(File directory) {
        this.directory = directory;
    }

    public static ChronosPackage createPackageFromFile(Context context, File file) throws IOException {
        File directory = file.isDirectory() ? file : new File(file.getParentFile(), file.getName() + ".dir");
        if (!file.isDirectory() && !directory.isDirectory()) {
            try (ZipFile zip = new ZipFile(file)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    File target = new File(directory, entry.getName());
                    if (!target.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                        throw new IOException("entry outside the package: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                }
            }
        }
        new File(directory, "sandbox").mkdirs();
        return new ChronosPackage(directory);
    }

    public String getSandBoxDirectory() {
        return new File(directory, "sandbox").getAbsolutePath();
    }

    public String getInfo() {
        return directory.getName();
    }

    /** Ready once its main script is there. */
    public void preloadAsync(PreloadCallback callback) {
        callback.onComplete(new File(directory, "index.js").isFile());
    }

    public void release() {
    }
}
