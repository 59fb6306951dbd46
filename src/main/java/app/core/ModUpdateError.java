package app.core;

import androidx.annotation.Nullable;

import com.bilibili.lib.mod.ModEntry;

/**
 * The statistics of one mod update (or config list) attempt, as the mod report tracker sends them:
 * the result code and failure, the versions, sizes and times of each stage, the network at start.
 */
public class ModUpdateError {

    public final String pool;
    public final String mod;
    public int code;
    @Nullable
    public Exception exception;
    @Nullable
    public ModEntry.Version oldVersion;
    @Nullable
    public ModEntry.Version newVersion;
    public int patchMode;
    public long apiTime;
    public boolean isFree;
    public long downloadSize;
    public long totalSize;
    public long downloadTime;
    public long extractTime;
    public long mergeTime;
    public int beginNet;
    public int retryCount;
    public boolean breakpoint;
    public boolean format;
    public boolean increment;
    @Nullable
    public String sessionId;
    public boolean wifiOnly;

    public ModUpdateError(String pool, String mod) {
        this.pool = pool;
        this.mod = mod;
        this.beginNet = NetworkUtils.currentNetwork();
    }
}
