/*
 * Guards a file against half-finished writes by keeping a ".bak" copy beside it. startWrite moves
 * the current file aside unless a backup already exists, the caller writes the new content, and
 * then finishWrite deletes the backup or failWrite puts it back. openRead and getLastModified
 * treat a leftover backup as the last good version, so a write that never finished is rolled back
 * on the next read. Each stream from startWrite should end in exactly one finishWrite or
 * failWrite.
 */
package com.bilibili.lib.config;

import android.util.Log;

import com.bilibili.droid.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackupAtomicFile {
    private final File baseFile;
    private final File backupFile;

    public BackupAtomicFile(File baseName) {
        this.baseFile = baseName;
        this.backupFile = new File(this.baseFile.getPath() + ".bak");
    }

    public FileOutputStream startWrite() throws IOException {
        if (this.baseFile.exists()) {
            // An existing backup wins over the base file, because the base file may be a partial
            // write from an earlier unfinished run.
            if (this.backupFile.exists()) {
                this.baseFile.delete();
            } else if (!this.baseFile.renameTo(this.backupFile)) {
                Log.w("AtomicFile", "Couldn't rename file " + this.baseFile + " to backup file " + this.backupFile);
            }
        }
        try {
            return new FileOutputStream(this.baseFile);
        } catch (FileNotFoundException e) {
            // A missing parent directory is created and the open is retried once; if mkdirs
            // returns false the directory error is thrown instead.
            if (this.baseFile.getParentFile().mkdirs()) {
                try {
                    return new FileOutputStream(this.baseFile);
                } catch (FileNotFoundException e2) {
                    throw new IOException("Couldn't create " + this.baseFile);
                }
            }
            throw new IOException("Couldn't create directory " + this.baseFile);
        }
    }

    public void failWrite(FileOutputStream str) {
        if (str != null) {
            FileUtils.sync(str);
            try {
                str.close();
                // Puts the backup back over the partial file; if close throws, the delete and
                // rename are skipped and the partial file remains.
                this.baseFile.delete();
                this.backupFile.renameTo(this.baseFile);
            } catch (IOException e) {
                Log.w("AtomicFile", "failWrite: Got exception:", e);
            }
        }
    }

    public void finishWrite(FileOutputStream str) {
        if (str != null) {
            FileUtils.sync(str);
            try {
                str.close();
                this.backupFile.delete();
            } catch (IOException e) {
                Log.w("AtomicFile", "finishWrite: Got exception:", e);
            }
        }
    }

    public FileInputStream openRead() throws FileNotFoundException {
        if (this.backupFile.exists()) {
            // A backup here means the last write never finished, so it replaces the base file
            // before anything is read.
            this.baseFile.delete();
            this.backupFile.renameTo(this.baseFile);
        }
        return new FileInputStream(this.baseFile);
    }

    public long getLastModified() {
        if (this.backupFile.exists()) {
            return this.backupFile.lastModified();
        }
        return this.baseFile.lastModified();
    }
}
