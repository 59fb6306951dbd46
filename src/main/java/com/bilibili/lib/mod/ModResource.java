/*
 * Describes one mod resource, identified by pool and mod name, and resolves files inside its cache
 * directory. It also forwards observer subscriptions to the ModResourceClient singleton under the
 * mod's key. File lookups only touch the file system when the directory is set and exists;
 * otherwise they return null or an empty list. Instances cross process boundaries as a Parcelable
 * carrying the key, the directory path, the pool and the mod name.
 */
package com.bilibili.lib.mod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ModQuery;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 1.单个mod文件的描述类，
 * 2.查找该mod目录下的文件
 * 3.订阅 [{@link #subscribeUpdateObserver(ModResourceClient.ModObserver)}和{@link #unsubscribeUpdateObserver(ModResourceClient.ModObserver)}] mod更新事件的回掉
 */
@SuppressWarnings("WeakerAccess")
public final class ModResource implements Parcelable {

    /**
     * Built from pool and mod by ModFileUtils.buildKey, and used as the map key when this resource
     * subscribes or unsubscribes observers in ModResourceClient.
     */
    @NonNull
    private String key;//mod的唯一标识key
    @Nullable
    private File dir;//指定mod的缓存根目录
    @NonNull
    private String poolName;//mod对应的业务唯一标识
    @NonNull
    private String modName;//mod的name
    @Nullable
    private ModEntry.Version version;//mod的版本号


    /**
     * Query-based construction leaves dir and version null, so isAvailable is false and every
     * retrieve method returns null or an empty list.
     */
    ModResource(@NonNull ModQuery query) {
        key = ModFileUtils.buildKey(query.getPool(), query.getMod());
        poolName = query.getPool();
        modName = query.getMod();
    }

    ModResource(@Nullable File dir, @NonNull String poolName, @NonNull String modName, @Nullable String version) {
        this.dir = dir;
        this.key = ModFileUtils.buildKey(poolName, modName);
        this.poolName = poolName;
        this.modName = modName;
        this.version = ModEntry.Version.parse(version);
    }

    /**
     * 判断dir目录是否存在，存在即可用
     */
    private boolean isFileAvailable(File dir) {
        return dir != null && dir.exists();
    }

    @Nullable
    public File retrieveFile(String name) {
        if (TextUtils.isEmpty(name)) return null;
        if (isAvailable()) {
            // Only the first element of the findFiles result is returned, or null when nothing
            // matched.
            List<File> files = ModFileUtils.findFiles(dir, name, true);
            return files.isEmpty() ? null : files.get(0);
        }
        return null;
    }

    @Nullable
    public File retrieveFileByPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        if (isAvailable()) {
            // The path is resolved relative to dir, e.g. dir /x/mod and path a/b.json give
            // /x/mod/a/b.json; a file that does not exist yields null.
            File file = new File(dir, path);
            return file.exists() ? file : null;
        }
        return null;
    }

    @NonNull
    public List<File> retrieveFiles(String name) {
        if (TextUtils.isEmpty(name)) return Collections.emptyList();
        if (isAvailable()) return ModFileUtils.findFiles(dir, name, false);
        return Collections.emptyList();
    }

    public void subscribeUpdateObserver(ModResourceClient.ModObserver callback) {
        // UpdateCallback instances are rejected with a RuntimeException; ModResourceClient.update
        // registers those itself.
        if (callback instanceof ModResourceClient.UpdateCallback) {
            throw new RuntimeException("OnUpdateCallback is just for update function");
        }
        ModResourceClient.getInstance().addObserver(key, callback);
    }

    public void unsubscribeUpdateObserver(ModResourceClient.ModObserver callback) {
        if (callback instanceof ModResourceClient.UpdateCallback) {
            throw new RuntimeException("OnUpdateCallback is just for update function");

        }
        ModResourceClient.getInstance().removeObserver(key, callback);
    }

    @NonNull
    String getKey() {
        return key;
    }

    @NonNull
    public String getModName() {
        return modName;
    }

    @Nullable
    public String getModVersion() {
        // Renders the version number as text, e.g. number 3 gives "3"; returns null when no
        // version was set.
        return version != null ? String.valueOf(version.getNumber()) : null;
    }

    @NonNull
    public String getPoolName() {
        return poolName;
    }

    @Nullable
    public String getResourceDirPath() {
        return dir == null ? null : dir.getPath();
    }

    public boolean isAvailable() {
        return dir != null && isFileAvailable(dir);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: key, dir path (null when dir is
        // null), pool, mod.
        dest.writeString(key);
        dest.writeString(getResourceDirPath());
        dest.writeString(poolName);
        dest.writeString(modName);
    }

    public static final Creator<ModResource> CREATOR = new Creator<ModResource>() {
        @Override
        public ModResource createFromParcel(Parcel source) {
            return new ModResource(source);
        }

        @Override
        public ModResource[] newArray(int size) {
            return new ModResource[size];
        }
    };

    protected ModResource(Parcel in) {
        key = in.readString();
        String dirPath = in.readString();
        // A null path means dir was null when written, so dir stays null and isAvailable returns
        // false.
        if (dirPath != null) dir = new File(dirPath);
        poolName = in.readString();
        modName = in.readString();
    }
}
