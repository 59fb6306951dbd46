/*
 * Holds a pool's name and its entries, one per mod, each with a name, a version and a directory.
 * getFile resolves a path inside a named entry's directory and returns it only if the file exists.
 * Both the pool and its entries are Parcelable; the pool writes an entry count, using -1 for null
 * entries, followed by each entry.
 */
package com.bilibili.lib.mod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * 所有mod资源的entry封装类，对pool提供依赖指定pool的file读取api
 */

public final class ModResourcePool implements Parcelable {

    /**
     * Both the write and read methods use the order name, dir path, version, which differs from
     * the field declaration order.
     */
    static final class Entry implements Parcelable {


        @NonNull
        public final String name;
        @NonNull
        public final String version;

        @NonNull
        public final File dir;

        Entry(@NonNull String name, @NonNull String version, @NonNull File dir) {
            this.name = name;
            this.dir = dir;
            this.version = version;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.dir.getPath());
            dest.writeString(this.version);
        }

        Entry(Parcel in) {
            this.name = in.readString();
            this.dir = new File(in.readString());
            this.version = in.readString();
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel source) {
                return new Entry(source);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };
    }

    @NonNull
    private String name;
    @Nullable
    private Entry[] entries;

    /**
     * A linear scan that skips null slots and returns the first entry whose name matches.
     */
    @Nullable
    private Entry findEntry(String entryName) {
        if (entries == null) {
            return null;
        }
        for (Entry entry : entries) {
            if (entry == null) {
                continue;
            }
            if (TextUtils.equals(entryName, entry.name)) {
                return entry;
            }
        }
        return null;
    }

    private boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public boolean hasEntries() {
        return entries != null && entries.length > 0;
    }

    /**
     * Example: entry "font" with dir /m/font and path a.ttf gives /m/font/a.ttf if it exists; an
     * unknown entry or a missing file gives null.
     */
    @Nullable
    public File getFile(@NonNull String entryName, @NonNull String path) {
        if (!hasEntries()) {
            return null;
        }
        Entry entry = findEntry(entryName);
        if (entry != null) {
            File file = new File(entry.dir, path);
            if (fileExists(file)) {
                return file;
            }
        }
        return null;
    }

    ModResourcePool(@NonNull String name, @Nullable Entry[] entries) {
        this.name = name;
        this.entries = entries;
    }

    ModResourcePool(@NonNull String name) {
        this.name = name;
        this.entries = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        if (entries == null) {
            // The -1 marker tells the Parcel constructor to restore null rather than an empty
            // array; e.g. two entries write 2 followed by both entries.
            dest.writeInt(-1);
        } else {
            final int N = entries.length;
            dest.writeInt(N);
            for (int i = 0; i < N; i++) {
                entries[i].writeToParcel(dest, flags);
            }
        }
    }

    private ModResourcePool(Parcel in) {
        this.name = in.readString();
        int N = in.readInt();
        // Reads the count written above, then rebuilds that many entries in the same order.
        if (N == -1) {
            this.entries = null;
        } else {
            this.entries = new Entry[N];
            for (int i = 0; i < N; i++) {
                this.entries[i] = new Entry(in);
            }
        }

    }

    public static final Creator<ModResourcePool> CREATOR = new Creator<ModResourcePool>() {
        @Override
        public ModResourcePool createFromParcel(Parcel source) {
            return new ModResourcePool(source);
        }

        @Override
        public ModResourcePool[] newArray(int size) {
            return new ModResourcePool[size];
        }
    };
}
