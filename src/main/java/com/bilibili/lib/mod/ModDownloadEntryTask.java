/*
 * Downloads and installs one mod resource, then reports how that went. run first settles the
 * remote entry, fetching config again from the server when needed. It then compares versions,
 * picks a full or a patch downloader, and saves the new entry only after that downloader finishes.
 * Start, queued, progress, complete and result messages go to the handler with the pool and mod
 * names in a Bundle. One ModUpdateError object is shared by the task and both downloaders for
 * timings, sizes and error details, and it is reported at the end. Failures travel as ModException
 * codes, and those codes set the final state and decide whether stale patch and pre-install files
 * are removed.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ModEntryParser;
import app.core.ModException;
import app.core.ModPatchMerger;
import app.core.ModRangeDownloader;
import app.core.ModRangeStream;
import app.core.ModUpdateError;
import app.core.NetworkUtils;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.BiliApiException;
import com.bilibili.commons.e;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class ModDownloadEntryTask extends ModDownloadTask {

    private Context context;

    private Handler handler;

    private ModEntryStore entryStore;

    private ModPathResolver pathResolver;

    private String modName;

    @Nullable
    private ModEntry localEntry;

    /**
     * Starts as the caller's entry; run replaces it with whatever fetchRemoteEntry returns, so
     * later steps and the result report use the fetched entry.
     */
    private ModEntry remoteEntry;

    /**
     * Shared with the downloader built in run, which fills in sizes, versions and timings; run
     * adds the error code and exception on failure.
     */
    private ModUpdateError stats;

    /**
     * Fixed at construction from the caller's entry: when it is already valid, sendQueuedMessage
     * sends nothing, even if a re-fetch happens later.
     */
    private boolean silent;

    ModDownloadEntryTask(@NonNull Context context, @NonNull Handler handler, @NonNull String modName, @NonNull ModEntryStore entryStore, @NonNull ModPathResolver pathResolver,
                         @Nullable ModEntry localEntry, @NonNull ModEntry remoteEntry) {
        this.context = context;
        this.handler = handler;
        this.modName = modName;
        this.localEntry = e.a(localEntry);
        this.remoteEntry = e.a(remoteEntry);
        this.entryStore = entryStore;
        this.pathResolver = pathResolver;
        stats = new ModUpdateError(this.remoteEntry.getPoolName(), this.remoteEntry.getModName());
        silent = this.remoteEntry.isValid();
    }

    @Override
    public void run() {
        String pool = remoteEntry.getPoolName();
        String mod = remoteEntry.getModName();
        try {
            sendStartMessage(pool, mod);
            // The result can be the same entry, a newly parsed one, the local entry (server answer
            // -304), null, or the abandon marker (server answer -404).
            remoteEntry = fetchRemoteEntry(localEntry, remoteEntry);
            if (remoteEntry == null) {
                ModLogger.error("ModDownloadEntryTask", "remote entry not found: " + modName);
                throw new ModException(210, ModFileUtils.getKey(pool, mod));
            }
            if (!remoteEntry.isValid()) {
                // The abandon marker is told apart only by its two placeholder names; it maps to
                // 212, and any other invalid entry maps to 204.
                if ("abandon_pool_name".equals(remoteEntry.getPoolName()) && "abandon_mod_name".equals(remoteEntry.getModName())) {
                    ModLogger.error("ModDownloadEntryTask", "remote entry has been abandoned: " + modName);
                    throw new ModException(212, remoteEntry.toString());
                } else {
                    ModLogger.error("ModDownloadEntryTask", "remote entry update failed: " + modName);
                    throw new ModException(204, remoteEntry.toString());
                }
            }
            // A download happens only when nothing is installed or the local version is strictly
            // older; an equal or newer local version ends here without an exception.
            if (localEntry == null || localEntry.getVersion().compareTo(remoteEntry.getVersion()) < 0) {
                sendQueuedMessage(pool, mod);
                stats.wifiOnly = remoteEntry.isWifiOnly();
                // Wifi-only entries fail with 213 when there is no network, or on a mobile network
                // unless canDownloadOnMobile allows it; they go ahead on any other network type.
                if (remoteEntry.isWifiOnly() && ((NetworkUtils.isMobileNetwork() && !ModFileUtils.canDownloadOnMobile(context, remoteEntry)) || NetworkUtils.isNoNetwork())) {
                    ModLogger.error("ModDownloadEntryTask", "remote entry requires to update only for wifi state");
                    throw new ModException(213, remoteEntry.toString());
                }
                stats.useAlternateUrl = remoteEntry.useAlternateUrl();
                ModDownloader downloader;
                // A patch needs an installed local entry to merge against; without one, even an
                // increment entry takes the full-file path.
                if (localEntry != null && remoteEntry.isIncrement()) {
                    downloader = new ModIncrementDownloader(context, this, localEntry,
                            remoteEntry, pathResolver, handler, stats);
                } else {
                    downloader = new ModNormalDownloader(context, this, localEntry,
                            remoteEntry, pathResolver, handler, stats);
                }
                downloader.download();
                // The entry is saved only after download() returns normally, so a failure at any
                // stage leaves the stored entry at its old version.
                entryStore.save(remoteEntry);
                ModReportTracker.reportSuccess(stats);
                ModLogger.info("ModDownloadEntryTask", "remote entry update success (" + downloader.getTag() + ") :" + modName
                        + "/" + remoteEntry.getVersion());
            } else {
                ModLogger.debug("ModDownloadEntryTask", "remote entry don't need to update: " + modName);
            }
        } catch (ModException exception) {
            stats.errorCode = exception.getCode();
            stats.exception = exception;
            ModLogger.error("ModDownloadEntryTask", "remote entry download failed(" + modName + "), " +
                    "code: " + exception.getCode());
            ModReportTracker.reportFailure(stats);
        } catch (Exception exception) {
            stats.errorCode = -1;
            stats.exception = exception;
            ModLogger.error("ModDownloadEntryTask", "remote entry download failed(" + modName + ") but not excepted");
            ModReportTracker.reportFailure(stats);
        }
        sendResultMessage(stats.errorCode, pool, mod);
    }

    /**
     * Returns the entry to use, calling the config API only when the given remote is invalid, when
     * it is an increment but the local file is not valid to patch from, or when a forced update
     * has a local entry. The version sent is the local version only when the local file is valid
     * and the update is not forced; otherwise it is 0. For example, an increment remote with a
     * missing local file sends version 0, so the server can describe a full download.
     */
    private ModEntry fetchRemoteEntry(@Nullable ModEntry local, @NonNull ModEntry remote) throws ModException {
        checkCanceled();
        stats.networkType = NetworkUtils.getNetworkType();
        boolean netValid = isForceUpdate();
        // True only for a forced update that has a local entry; it alone triggers a re-fetch, adds
        // flag 64, and passes the local version to the parser.
        boolean fileValid = local != null && netValid;
        boolean versValid = local != null && pathResolver.isEntryFileValid(local);

        ModEntry newRemote = remote;
        if (!remote.isValid() || (remote.isIncrement() && !versValid) || fileValid) {
            int version = 0;
            if (fileValid) {
                addFlag(64);
            } else if (versValid) {
                version = local.getVersion().intValue();
            } else if (netValid) {
                addFlag(64);
            }
            try {
                long task = System.currentTimeMillis();
                JSONObject data = ExBilowUtil.extractResponseData(ServiceGenerator.createService(ModApi.class)
                        .getConfig(new ModApi.ConfigRequest(remote.getPoolName(), remote.getModName(), version)).execute());
                // The local version goes to the parser only in the forced case, so the parser can
                // relate the new config to what is installed.
                newRemote = ModEntryParser.parse(remote.getPoolName(), remote.getModName(), data, fileValid ? local.getVersion() : null);
                // Recorded only when the request and parse succeed; the -304 and -404 paths leave
                // it unset.
                stats.fetchConfigTime = System.currentTimeMillis() - task;
            } catch (Exception exception) {
                if (exception instanceof BiliApiException) {
                    BiliApiException biliError = ((BiliApiException) exception);
                    // Only -304 and -404 are turned into entries; every other API code, and any
                    // other exception, becomes 202.
                    switch (biliError.mCode) {
                        case -304:
                            newRemote = local;
                            break;
                        case -404:
                            newRemote = new ModEntry("abandon_pool_name", "abandon_mod_name");
                            break;
                        default:
                            throw new ModException(202, exception);
                    }
                } else {
                    throw new ModException(202, exception);
                }
            }
        }
        return newRemote;
    }

    /**
     * In the patch and pre-install folders of this pool and mod, deletes every entry except the
     * current version's file, which leaves only the files a later patch may need. Any exception is
     * swallowed, so cleanup never changes the reported result.
     */
    private void cleanStaleFiles() {
        try {
            String pool = remoteEntry.getPoolName();
            String mod = remoteEntry.getModName();
            ModEntry.Version version = remoteEntry.getVersion();
            File patchFile = pathResolver.getPatchFile(pool, mod, version);
            File patchDir = patchFile.getParentFile();
            File preInstallFile = pathResolver.getPreInstallFile(pool, mod, version);
            File preInstallDir = preInstallFile.getParentFile();

            if (patchDir.exists() && patchDir.isDirectory()) {
                for (File patchSubFile : patchDir.listFiles()) {
                    if (!patchFile.getName().equals(patchSubFile.getName())) {
                        FileUtils.deleteQuietly(patchSubFile);
                        ModLogger.debug("ModDownloadEntryTask", "clean patch unnecessary file:" + patchSubFile.getPath());
                    }
                }
            }

            if (preInstallDir.exists() && preInstallDir.isDirectory()) {
                for (File patchSubFile : preInstallDir.listFiles()) {
                    if (!preInstallFile.getName().equals(patchSubFile.getName())) {
                        FileUtils.deleteQuietly(patchSubFile);
                        ModLogger.debug("ModDownloadEntryTask", "clean preInstallDir unnecessary file:" + patchSubFile.getPath());
                    }
                }
            }
        } catch (Exception ignore) {}
    }

    /**
     * Sets state 2 and sends message 108, the same code used for download progress, with progress
     * 0.
     */
    private void sendStartMessage(String pool, String mod) {
        setState(2);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_mod_pool", pool);
        bundle.putString("bundle_mod_resource", mod);
        bundle.putFloat("bundle_progress", 0);
        Message message = Message.obtain(handler, 108);
        message.setData(bundle);
        message.sendToTarget();
    }

    private void sendQueuedMessage(String pool, String mod) {
        if (!silent) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_mod_pool", pool);
            bundle.putString("bundle_mod_resource", mod);
            Message message = Message.obtain(handler, 118);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * Cleans stale files after success, after abandonment (212) and after a wifi-only block (213).
     * Only 0 and 10000 give state 3; any other code gives state 4.
     */
    private void sendResultMessage(int error, String pool, String mod) {
        if (error == 0 || error == 212 || error == 213) {
            cleanStaleFiles();
        }
        setState(error == 0 || error == 10000 ? 3 : 4);
        Message msg = Message.obtain(handler, 104);
        Bundle data = new Bundle();
        data.putString("bundle_mod_pool", pool);
        data.putString("bundle_mod_resource", mod);
        data.putInt("bundle_error_code", error);
        data.putInt("bundle_flag", getFlag());
        msg.setData(data);
        msg.sendToTarget();

        // The version reported is the remote version on success (except code 10000), the local
        // version on failure, or -1. For example, a failed update from local version 5 reports 5.
        int newVersion = -1;
        if (isSuccess()) {
            if (error != 10000) {
                newVersion = remoteEntry.getVersion().intValue();
            }
        } else if (localEntry != null) {
            newVersion = localEntry.getVersion().intValue();
        }
        ModReportTracker.reportResult(stats, isSuccess(), newVersion);
    }

    /**
     * Fetches the whole file into the pre-install path and checks size and MD5. It then unzips or
     * copies the file into the entry location.
     */
    static class ModNormalDownloader implements ModDownloader {

        /**
         * Used only for cancellation checks between steps.
         */
        ModDownloadEntryTask parent;

        ModEntry entry;

        Handler handler;

        ModPathResolver pathResolver;

        ModUpdateError stats;

        /**
         * Fills the shared stats from the entries at construction; fromVersion is the empty
         * version when nothing is installed, and downloadSize is overwritten later with the bytes
         * still to fetch.
         */
        ModNormalDownloader(Context context, ModDownloadEntryTask parent, @Nullable ModEntry local,
                            ModEntry remote, ModPathResolver pathResolver, Handler handler, ModUpdateError stats) {
            this.parent = parent;
            this.handler = handler;
            this.pathResolver = pathResolver;
            this.stats = stats;

            entry = remote;
            stats.increment = remote.isIncrement();
            stats.zip = remote.isZip();
            stats.fromVersion = local == null ? ModEntry.Version.empty() : local.getVersion();
            stats.toVersion = remote.getVersion();
            stats.downloadSize = remote.getDownloadSize();
            stats.fileSize = remote.getFileSize();
        }

        @Override
        public void download() throws Exception {
            entry.setFileName(ModFileUtils.getFileName(entry));
            File file = pathResolver.getPreInstallFile(entry.getPoolName(), entry.getModName(), entry.getVersion());
            stats.setDir(pathResolver.getDir(pathResolver.getPreInstallRootDir(), entry.getPoolName(), entry.getModName()));
            prepareAndDownload(file, entry);
            sendComplete();
            verifyFile(file, entry);
            installFile(entry);
        }

        @Override
        public String getTag() {
            return "ModNormalDownloader";
        }

        /**
         * Checks the file's length against the download size and its MD5 against the download MD5;
         * on a mismatch it deletes the file, so the next attempt starts from zero, and throws 205.
         */
        void verifyFile(File file, @NonNull ModEntry entry) throws ModException {
            long startTime = System.currentTimeMillis();
            if (!file.isFile() || file.length() != entry.getDownloadSize()
                    || !ModFileUtils.md5(file).equals(entry.getDownloadMd5())) {
                FileUtils.deleteQuietly(file);
                throw new ModException(205, entry.getKey() + ", ver:" + entry.getVersion());
            }
            stats.verifyTime = System.currentTimeMillis() - startTime;
        }

        /**
         * Set by resolveResumeOffset and read by downloadChunks as the byte position to request.
         */
        long resumeOffset = 0;

        /**
         * Resumes only from a partial file: with a download size of 1000, an existing length of
         * 400 gives offset 400, while a length of 0 or 1000 gives offset 0.
         */
        boolean resolveResumeOffset(File file) {
            boolean resumable = false;
            long length = file.length();
            if (file.isFile()
                    && length > 0
                    && length < entry.getDownloadSize()) {
                resumable = true;
            }
            resumeOffset = !resumable ? 0 : length;
            return resumable;
        }

        void prepareAndDownload(@NonNull File file, @NonNull ModEntry entry) throws ModException {
            parent.checkCanceled();
            stats.networkType = NetworkUtils.getNetworkType();
            // The offset is computed before isUpToDate, so a complete file that matches skips the
            // network, and a full-size file with the wrong MD5 is fetched again from offset 0.
            stats.resumed = resolveResumeOffset(file);
            File parentDir = file.getParentFile();
            ModFileUtils.mkdirs(parentDir);
            ModFileUtils.prepareDir(parentDir.getPath());
            if (!isUpToDate(file, entry)) {
                long start = System.currentTimeMillis();
                downloadChunks(file, entry);
                stats.downloadTime = System.currentTimeMillis() - start;
            }
        }

        /**
         * Unzips into a temp folder and then renames it to the entry folder, so a partly finished
         * unzip never sits at the entry path; an empty or missing result is 245.
         */
        void extractDir(File unzipFile, File dir, File tempDir) throws ModException {
            FileUtils.deleteQuietly(dir);
            FileUtils.deleteQuietly(tempDir);
            ModFileUtils.mkdirs(tempDir);
            ModFileUtils.unzip(unzipFile, tempDir);
            ModFileUtils.renameDir(tempDir, dir);

            if (!dir.isDirectory() || dir.list() == null || dir.list().length == 0) {
                throw new ModException(245
                        , " check entry dir is not valid after renaming dir");
            }
        }

        /**
         * Copies the download, so the pre-install file stays as the origin for later patches. A
         * missing or empty result is 245.
         */
        void extractFile(File file, File singleFile) throws ModException {
            FileUtils.deleteQuietly(singleFile);
            ModFileUtils.mkdirs(singleFile.getParentFile());
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(file);
                output = new FileOutputStream(singleFile);
                IOUtils.copy(input, output);
            } catch (IOException exception) {
                throw new ModException(245, exception);
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }
            if (!singleFile.isFile() || singleFile.length() == 0) {
                throw new ModException(245
                        , " check entry single file is not valid after renaming file");
            }
        }

        /**
         * Sends message 108 with the fraction worked out by ModFileUtils.progress from the bytes
         * read so far and the total.
         */
        void sendProgress(long read, long total) {
            Bundle data = new Bundle();
            data.putString("bundle_mod_pool", entry.getPoolName());
            data.putString("bundle_mod_resource", entry.getModName());
            data.putFloat("bundle_progress", ModFileUtils.progress(read, total));
            Message msg = Message.obtain(handler, 108);
            msg.setData(data);
            msg.sendToTarget();
        }

        void sendComplete() {
            Bundle data = new Bundle();
            data.putString("bundle_mod_pool", entry.getPoolName());
            data.putString("bundle_mod_resource", entry.getModName());
            Message msg = Message.obtain(handler, 110);
            msg.setData(data);
            msg.sendToTarget();
        }

        /**
         * Always reads the pre-install file of the entry's version; a zip becomes a folder, and
         * anything else becomes one file named after the entry's file name.
         */
        void installFile(@NonNull ModEntry entry) throws ModException {
            parent.checkCanceled();
            long startTime = System.currentTimeMillis();
            String pool = entry.getPoolName();
            String mod = entry.getModName();
            boolean isZip = entry.isZip();
            ModEntry.Version version = entry.getVersion();
            File file = pathResolver.getPreInstallFile(pool, mod, version);
            if (isZip) {
                File dirOfNew = pathResolver.getEntryDir(pool, mod, version);
                File tempDir = pathResolver.getTempDir(pool, mod);
                extractDir(file, dirOfNew, tempDir);
            } else {
                File singleFile = pathResolver.getEntryFile(pool, mod, version, entry.getFileName());
                extractFile(file, singleFile);
            }
            stats.installTime = System.currentTimeMillis() - startTime;
        }

        /**
         * Requires a valid entry as well as an exact size and download MD5 match; any mismatch
         * leads to a download.
         */
        boolean isUpToDate(File file, @NonNull ModEntry entry) throws ModException {
            return file.isFile() && entry.isValid()
                    && file.length() == entry.getDownloadSize()
                    && ModFileUtils.md5(file).equals(entry.getDownloadMd5());
        }

        /**
         * Streams the remote file into place starting at resumeOffset. An invalid entry returns at
         * once and writes nothing.
         */
        void downloadChunks(File file, @NonNull ModEntry remote) throws ModException {
            if (!remote.isValid()) {
                return;
            }
            ModRangeStream stream = null;
            RandomAccessFile os = null;
            try {
                String url = remote.useAlternateUrl() ? remote.getAlternateUrl() : remote.getUrl();
                stream = ModRangeDownloader.open(url, resumeOffset);
                // The stream reports the offset it actually starts from; both the downloadSize
                // stat and the seek use it, so the bytes land at the right place in the file.
                stats.downloadSize = remote.getDownloadSize() - stream.getOffset();
                ModFileUtils.createFile(file);
                os = new RandomAccessFile(file, "rw");
                os.seek(stream.getOffset());
                InputStream netStream = stream.getInputStream();
                long progress = 0, progressGap = 0, newProgress;
                long lastTrackTime = SystemClock.elapsedRealtime();
                byte[] temp = new byte[8192];
                boolean withProgress = false;
                while ((progressGap = netStream.read(temp)) > 0) {
                    os.write(temp, 0, (int) progressGap);
                    // Counts only the bytes of this session, so resuming at 400 of 1000 and
                    // reading 600 reports 600 against 1000.
                    progress += progressGap;
                    newProgress = SystemClock.elapsedRealtime();
                    // track progress every 1 second
                    if (newProgress - lastTrackTime > 1000L) {
                        lastTrackTime = newProgress;
                        withProgress = true;
                        parent.checkCanceled();
                        sendProgress(progress, remote.getDownloadSize());
                    }
                }
                if (!withProgress) {
                    sendProgress(progress, remote.getDownloadSize());
                }
            } catch (Exception exception) {
                // ModExceptions, such as those from a cancellation check, pass through unchanged;
                // any other failure is wrapped as 200.
                if (exception instanceof ModException) {
                    throw ((ModException) exception);
                } else {
                    throw new ModException(200, exception);
                }
            } finally {
                IOUtils.closeQuietly(stream);
                IOUtils.closeQuietly(os);
            }
        }
    }

    /**
     * Downloads a patch and merges it with the installed version's pre-install file to build the
     * new version's file, then installs it with the inherited steps.
     */
    public static class ModIncrementDownloader extends ModNormalDownloader {

        /**
         * The installed entry whose pre-install file is the origin of the merge.
         */
        private ModEntry local;

        ModIncrementDownloader(Context context, ModDownloadEntryTask parent, @NonNull ModEntry local,
                               @NonNull ModEntry remote, ModPathResolver pathResolver,
                               Handler handler, ModUpdateError stats) {
            super(context, parent, local, remote, pathResolver, handler, stats);
            this.local = local;
        }

        /**
         * Compares against the full-file MD5, because this version's pre-install file is the
         * merged result; a finished merge whose install did not complete therefore skips straight
         * to installing.
         */
        boolean isAlreadyDownloaded(ModEntry entry) throws ModException {
            File target = pathResolver.getPreInstallFile(entry.getPoolName(), entry.getModName(), entry.getVersion());
            return (target.isFile() && ModFileUtils.md5(target).equals(entry.getFileMd5()));
        }

        @Override
        public void download() throws Exception {
            // The merged file keeps the installed version's file name, and the stats folder points
            // at the patch root instead of the pre-install root.
            entry.setFileName(local.getFileName());
            stats.setDir(pathResolver.getDir(pathResolver.getPatchRootDir(), entry.getPoolName(), entry.getModName()));
            if (isAlreadyDownloaded(entry)) {
                sendComplete();
                installFile(entry);
            } else {
                File patch = pathResolver.getPatchFile(entry.getPoolName(), entry.getModName(), entry.getVersion());
                prepareAndDownload(patch, entry);
                sendComplete();
                verifyFile(patch, entry);
                mergeIncrement(local, entry);
                installFile(entry);
            }
        }

        /**
         * Merges the origin with the patch into a fresh target and accepts the target only if its
         * MD5 equals the remote full-file MD5. A missing origin is 244 and a bad result is 209.
         * The patch is deleted only after a good merge, so a failed attempt keeps it for a retry.
         */
        private void mergeIncrement(@NonNull ModEntry local, @NonNull ModEntry remote) throws ModException {
            // patch, origin, target
            long startTime = System.currentTimeMillis();
            parent.checkCanceled();
            File origin = pathResolver.getPreInstallFile(local.getPoolName(), local.getModName(), local.getVersion());
            if (!pathResolver.isEntryFileValid(local)) {
                FileUtils.deleteQuietly(origin);
                throw new ModException(244, "can' find origin file or not valid");
            }
            File patch = pathResolver.getPatchFile(remote.getPoolName(), remote.getModName(), remote.getVersion());
            File target = pathResolver.getPreInstallFile(remote.getPoolName(), remote.getModName(), remote.getVersion());
            FileUtils.deleteQuietly(target);
            ModFileUtils.mkdirs(target.getParentFile());
            stats.mergeResult = ModPatchMerger.merge(origin, target, patch);
            if (!target.isFile() || !ModFileUtils.md5(target).equals(remote.getFileMd5())) {
                throw new ModException(209, "merge zip is invalid");
            }
            // The merged length replaces the file size in both the entry and the stats, since the
            // size given for a patch entry may not describe the merged file.
            remote.setFileSize(target.length());
            stats.fileSize = remote.getFileSize();
            FileUtils.deleteQuietly(patch);
            stats.mergeTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public String getTag() {
            return "ModIncrementDownloader";
        }

    }

    /**
     * Lets run drive either download strategy through download() and name it in logs through
     * getTag().
     */
    private interface ModDownloader {
        void download() throws Exception;

        String getTag();
    }

}
