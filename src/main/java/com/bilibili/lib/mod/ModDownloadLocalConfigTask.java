/*
 * Copies mod resources shipped in the app's assets into their entry locations and records them in
 * the entry store. run reads a JSON list of entries from the asset config path and checks each one
 * against the stored entries captured when the task was built, skipping any whose stored version
 * is the same or newer. Zip entries are unzipped through a temp folder and renamed into place, and
 * other entries are copied as a single file; each success is saved and announced with message 114.
 * A failure for one entry is collected and does not stop the rest, and one message 116 plus a
 * report call finish the run.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ModEntryParser;
import app.core.ModException;
import app.core.ModStringWriter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

public class ModDownloadLocalConfigTask extends ModDownloadTask {

    private Context context;

    private Handler handler;

    private ModPathResolver pathResolver;

    private ModEntryStore entryStore;

    /**
     * Read once at construction and not refreshed, so entries saved during run are not seen by the
     * version check.
     */
    private List<ModEntry> entries;

    ModDownloadLocalConfigTask(Context context, ModPathResolver pathResolver, ModEntryStore entryStore, Handler handler) {
        this.context = context;
        this.pathResolver = pathResolver;
        entries = entryStore.getEntries(null);
        this.entryStore = entryStore;
        this.handler = handler;
    }

    /**
     * Clears the target and temp folders, unzips the asset stream into the temp folder, then
     * renames it into place; an IOException becomes 242 carrying only its message.
     */
    private void unzipAsset(File dir, File unzipTempDir, String assetPath) throws ModException {
        ZipInputStream zis = null;
        try {
            FileUtils.deleteQuietly(dir);
            FileUtils.deleteQuietly(unzipTempDir);

            ModFileUtils.mkdirs(unzipTempDir);
            zis = new ZipInputStream(context.getAssets().open(assetPath));
            ModFileUtils.unzipStream(zis, unzipTempDir);
            ModFileUtils.renameDir(unzipTempDir, dir);
        } catch (IOException e) {
            throw new ModException(242, e.getMessage());
        } finally {
            IOUtils.closeQuietly(zis);
        }
    }

    private void copyAsset(File file, String assetPath) throws ModException {
        try {
            FileUtils.deleteQuietly(file);
            ModFileUtils.mkdirs(file.getParentFile());
            ModFileUtils.copyToFile(context.getAssets().open(assetPath), file);
        } catch (IOException e) {
            throw new ModException(242, e.getMessage());
        }
    }

    /**
     * An empty asset returns null, which run treats as having no bundled config; any read or parse
     * failure, including a missing asset, becomes 240.
     */
    private List<ModEntry> readLocalConfig(@NonNull String assetPath) throws ModException {
        List<ModEntry> localEntries = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getAssets().open(assetPath), "UTF-8");
            ModStringWriter writer = new ModStringWriter();
            long size = IOUtils.copyLarge(isr, writer);
            if (size > 0) {
                JSONArray array = JSON.parseArray(writer.toString());
                localEntries = ModEntryParser.parseList(array);
            }
        } catch (Exception exception) {
            throw new ModException(240, exception);
        } finally {
            IOUtils.closeQuietly(isr);
        }
        return localEntries;
    }

    /**
     * Installs one bundled entry unless the stored entry already has the same or a newer version;
     * that skip sends no message, and run still counts it as a success. A zip goes into the
     * version's entry folder; otherwise the file goes inside that folder under the entry's file
     * name.
     */
    private void extractEntry(@NonNull ModEntry local, @Nullable ModEntry builtIn) throws ModException {
        try {
            if (!local.isValid()) {
                throw new ModException(241, "invalid local mod entry");
            }
            // ignore local mod entries already extracted
            if (builtIn != null && builtIn.getVersion().compareTo(local.getVersion()) >= 0) {
                ModLogger.debug("ModDownloadLocalConfigTask", "don't need to extract local mod resource: " + local.getKey() + "/" + local.getVersion());
                return;
            }
            String pool = local.getPoolName();
            String mod = local.getModName();
            local.setFileName(ModFileUtils.getFileName(local));
            String assetPath = ModPathResolver.getAssetPath(pool, mod);
            File file = pathResolver.getEntryDir(pool, mod, local.getVersion());
            File dir = file.getParentFile();
            ModFileUtils.mkdirs(dir);
            ModFileUtils.prepareDir(dir.getPath());
            boolean zip = local.isZip();
            if (zip) {
                File tempDir = pathResolver.getTempDir(pool, mod);
                unzipAsset(file, tempDir, assetPath);
            } else {
                file = new File(file, local.getFileName());
                copyAsset(file, assetPath);
            }
            entryStore.save(local);
            sendResultMessage(0, pool, mod);
            ModLogger.info("ModDownloadLocalConfigTask", "extract local mod resource success: "
                    + local.getKey() + "/" + local.getVersion() + ", is unzip: " + zip);
        } catch (Exception exception) {
            // Anything other than a ModException is wrapped as 243, so the code sent and the
            // exception rethrown to run always match.
            if (!(exception instanceof ModException)) {
                exception = new ModException(243, exception);
            }
            // Empty pool or mod names are sent as "none" so the message always carries both
            // values.
            String pool = TextUtils.isEmpty(local.getPoolName()) ? "none" : local.getPoolName();
            String mod = TextUtils.isEmpty(local.getModName()) ? "none" : local.getModName();
            sendResultMessage(((ModException) exception).getCode(), pool, mod);
            throw ((ModException) exception);
        }
    }

    private void sendResultMessage(int error, String pool, String mod) {
        Message msg = Message.obtain(handler, 114);
        Bundle data = new Bundle();
        data.putString("bundle_mod_pool", pool);
        data.putString("bundle_mod_resource", mod);
        data.putInt("bundle_error_code", error);
        // The flag is 0 on success and -1 on any failure.
        data.putInt("bundle_flag", error == 0 ? 0 : -1);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Sends message 116 carrying only the success list, which is null when nothing succeeded, then
     * sets state 3 whether or not any entry failed.
     */
    private void reportAll(@Nullable List<ModEntry> extractedMods, @Nullable ArrayList<String> successList,
            @Nullable List<String> failedList, @Nullable List<Integer> errorCodeList,
            @Nullable List<String> errorMessageList) {
        Message msg = Message.obtain(handler, 116);
        Bundle data = new Bundle();
        data.putStringArrayList("bundle_list", successList);
        msg.setData(data);
        msg.sendToTarget();

        setState(3);
        ModReportTracker.reportLocalExtract(extractedMods, failedList, errorCodeList, errorMessageList);
    }

    /**
     * 解压内置资源，并创建内置配置表
     */
    @Override
    public void run() {
        setState(2);
        List<ModEntry> extractedMods;
        try {
            String assetPath = ModPathResolver.getAssetConfigPath();
            extractedMods = readLocalConfig(assetPath);
        } catch (Exception exception) {
            int errorCode = -1;
            if (exception instanceof ModException) {
                errorCode = ((ModException) exception).getCode();
            }
            ModLogger.info("ModDownloadLocalConfigTask", "extract local mod resource all failed: \n" + exception.getMessage());
            reportAll(null, null, null
                    , Collections.singletonList(errorCode)
                    , Collections.singletonList(exception.getMessage()));
            return;
        }

        ArrayList<String> successList = null;
        List<String> failedList = null;
        List<Integer> errorCodeList = null;
        List<String> errorMessageList = null;
        if (extractedMods != null) {
            for (ModEntry entry : extractedMods) {
                String modName = entry.getKey();
                try {
                    ModEntry builtInEntry = null;
                    // A linear search by key; the first stored entry with the same key becomes the
                    // version to compare against.
                    for (ModEntry localEntry : entries) {
                        if (localEntry.getKey().equals(modName)) {
                            builtInEntry = localEntry;
                            break;
                        }
                    }
                    extractEntry(entry, builtInEntry);

                    if (successList == null) {
                        successList = new ArrayList<>();
                    }
                    successList.add(modName);
                    ModLogger.info("ModDownloadLocalConfigTask", "extract local mod resource finish: " + modName);
                } catch (Exception exception) {
                    if (failedList == null) {
                        // The three failure lists are created together and appended together, so
                        // index i in each describes the same failed entry.
                        failedList = new ArrayList<>();
                        errorCodeList = new ArrayList<>();
                        errorMessageList = new ArrayList<>();
                    }
                    int errorCode = -1;
                    if (exception instanceof ModException) {
                        errorCode = ((ModException) exception).getCode();
                    }
                    failedList.add(modName);
                    errorMessageList.add(exception.getMessage());
                    errorCodeList.add(errorCode);
                    ModLogger.info("ModDownloadLocalConfigTask", "extract local mod resource failed, code: " + errorCode);
                }
            }
            ModLogger.info("ModDownloadLocalConfigTask", "extract local mod resource task finish");
        } else {
            ModLogger.debug("ModDownloadLocalConfigTask", "there is no local config, no problem");
        }
        // extractedMods includes the skipped and failed entries as well as the extracted ones.
        reportAll(extractedMods, successList, failedList, errorCodeList, errorMessageList);
    }
}
