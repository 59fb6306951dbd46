/*
 * Builds string maps for mod update, list, init, query, cover, hit, space and database events, and
 * sends each one through sendTrack. sendTrack logs the map in the test environment and, unless the
 * provider is disabled, passes it to the provider's reporter or to Neurons. Function-level reports
 * go through sendFunctionTrack, which adds method and code fields. Mod lifecycle events go through
 * sendModEvent to the APM reporter, behind a config switch and sampling. Failure tracking, space
 * scans and hit lookups run off the caller's thread, and most paths catch their exceptions and log
 * or drop them instead of throwing to callers.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.core.ApmReporter;
import app.core.ExceptionUtils;
import app.core.ModDownloadRequest;
import app.core.ModQuery;
import app.core.ModUpdateError;
import app.core.NetworkUtils;
import app.core.Sampler;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.foundation.env.Env;
import com.bilibili.lib.foundation.env.EnvManager;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.okretro.BiliApiParseException;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.HttpException;

import tv.danmaku.android.log.BLog;

final class ModReportTracker {

    /**
     * Reports a plain updateAll call with code 0 and isRescue "0"; a null biz is stored as a null
     * pool value.
     */
    static void reportUpdateAll(@Nullable String biz) {
        sendUpdateAllReport(biz, false, null, 0);
    }

    /**
     * Shared by both updateAll entry points; any exception while building or sending is logged
     * under the ModReportTracker tag and does not reach the caller.
     */
    private static void sendUpdateAllReport(@Nullable String biz, boolean issue, @Nullable String msg, int errorCode) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pool", biz);
            params.put("isRescue", issue ? "1" : "0");
            params.put("msg", msg);
            sendFunctionTrack("updateAll", params, errorCode);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Same report as reportUpdateAll, but with the fixed code 4 and the caller's isRescue flag and
     * message.
     */
    static void reportUpdateAllWithCode(@Nullable String biz, boolean issue, @Nullable String msg) {
        sendUpdateAllReport(biz, issue, msg, 4);
    }

    static void reportUpdate(ModDownloadRequest request) {
        sendUpdateReport(request, false, null, 0);
    }

    /**
     * Copies pool, mod and the force and immediate flags from the request as "1"/"0". A null
     * request throws NullPointerException inside the try, where it is only logged.
     */
    private static void sendUpdateReport(ModDownloadRequest request, boolean issue, @Nullable String msg, int errorCode) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pool", request.getPool());
            params.put("mod", request.getMod());
            params.put("isForce", request.isForce() ? "1" : "0");
            params.put("isImmediate", request.isImmediate() ? "1" : "0");
            params.put("isRescue", issue ? "1" : "0");
            params.put("msg", msg);
            sendFunctionTrack("update", params, errorCode);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Same update report as reportUpdate, but with the fixed code 4 and the caller's flag and
     * message.
     */
    static void reportUpdateWithCode(ModDownloadRequest request, boolean issue, @Nullable String msg) {
        sendUpdateReport(request, issue, msg, 4);
    }

    @WorkerThread
    static void trackUpdateFailed(ModUpdateError error) {
        // Code 10000 is dropped without any report. For every other code, the whole report is
        // built after a 1200 ms delay through ModFileUtils.runDelayed, so network state and endNet
        // are read at that later moment.
        if (error.code == 10000) {
            ModLogger.debug("ModReportTracker", "avoid report useless error code: " + error.code);
            return;
        }
        ModFileUtils.runDelayed(() -> {
            int code = error.code;
            // If the device has no connection when the delayed task runs, any code other than 10
            // is rewritten to 10; for example, code 3 with the network down is reported as 10.
            if (code != 10) {
                if (!NetworkUtils.isConnected(BiliContext.application())) {
                    ModLogger.debug("ModReportTracker", "trackUpdateFailed real code is no network");
                    code = 10;
                }
            }
            try {
                String reason = describeError(error.exception);
                // A missing old or new version is reported as 0.
                int oldVer = error.oldVersion == null ? 0 : error.oldVersion.getNumber();
                int newVer = error.newVersion == null ? 0 : error.newVersion.getNumber();

                // patchMode, apiTime and isFree are nested as one JSON string under msg rather
                // than sent as top-level fields.
                JSONObject msgObj = new JSONObject();
                msgObj.put("patchMode", error.patchMode);
                msgObj.put("apiTime", error.apiTime);
                msgObj.put("isFree", error.isFree ? 1 : 0);

                HashMap<String, String> postParamsMap = new HashMap<>();
                postParamsMap.put("success", "0");
                postParamsMap.put("code", String.valueOf(code));
                postParamsMap.put("path", error.pool + "/" + error.mod);
                postParamsMap.put("pool", error.pool);
                postParamsMap.put("mod", error.mod);
                postParamsMap.put("oldVer", String.valueOf(oldVer));
                postParamsMap.put("newVer", String.valueOf(newVer));
                postParamsMap.put("downloadSize", String.valueOf(error.downloadSize));
                postParamsMap.put("totalSize", String.valueOf(error.totalSize));
                postParamsMap.put("downloadTime", String.valueOf(error.downloadTime));
                postParamsMap.put("extractTime", String.valueOf(error.extractTime));
                postParamsMap.put("mergeTime", String.valueOf(error.mergeTime));
                postParamsMap.put("beginNet", String.valueOf(error.beginNet));
                postParamsMap.put("endNet", String.valueOf(NetworkUtils.currentNetwork()));
                postParamsMap.put("retryCount", String.valueOf(error.retryCount));
                postParamsMap.put("breakpoint", error.breakpoint ? "1" : "0");
                postParamsMap.put("format", error.format ? "1" : "0");
                postParamsMap.put("increment", error.increment ? "1" : "0");
                postParamsMap.put("sessionId", error.sessionId);
                postParamsMap.put("wifiOnly", error.wifiOnly ? "1" : "0");
                // forbidden is based on the original error.code, not the possibly rewritten code,
                // so a 212 is still flagged even when it is sent as 10.
                postParamsMap.put("forbidden", error.code == 212 ? "1" : "0");
                postParamsMap.put("error", reason);
                postParamsMap.put("msg", msgObj.toString());

                sendTrack("public.modmanager.update.track", postParamsMap);
            } catch (Exception ignored) {
            }
        }, 1200L);
    }

    /**
     * Sends the same field set as the failure report, with success "1", code "0" and no error
     * field, then a cover report for the new version with init "1". A null newVersion makes
     * trackCover fail inside its own try, so only the cover report is skipped.
     */
    static void trackUpdateSuccess(ModUpdateError error) {
        try {
            int oldVer = error.oldVersion == null ? 0 : error.oldVersion.getNumber();
            int newVer = error.newVersion == null ? 0 : error.newVersion.getNumber();

            JSONObject msgObj = new JSONObject();
            msgObj.put("patchMode", error.patchMode);
            msgObj.put("apiTime", error.apiTime);
            msgObj.put("isFree", error.isFree ? 1 : 0);

            HashMap<String, String> params = new HashMap<>();
            params.put("success", "1");
            params.put("code", "0");
            params.put("path", error.pool + "/" + error.mod);
            params.put("pool", error.pool);
            params.put("mod", error.mod);
            params.put("oldVer", String.valueOf(oldVer));
            params.put("newVer", String.valueOf(newVer));
            params.put("downloadSize", String.valueOf(error.downloadSize));
            params.put("totalSize", String.valueOf(error.totalSize));
            params.put("downloadTime", String.valueOf(error.downloadTime));
            params.put("extractTime", String.valueOf(error.extractTime));
            params.put("mergeTime", String.valueOf(error.mergeTime));
            params.put("beginNet", String.valueOf(error.beginNet));
            params.put("endNet", String.valueOf(NetworkUtils.currentNetwork()));
            params.put("retryCount", String.valueOf(error.retryCount));
            params.put("breakpoint", error.breakpoint ? "1" : "0");
            params.put("format", error.format ? "1" : "0");
            params.put("increment", error.increment ? "1" : "0");
            params.put("sessionId", error.sessionId);
            params.put("wifiOnly", error.wifiOnly ? "1" : "0");
            params.put("forbidden", "0");
            params.put("msg", msgObj.toString());

            sendTrack("public.modmanager.update.track", params);
            trackCover(error.pool, error.mod, error.newVersion, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sums file lengths recursively, allowing maxDepth directory levels; at depth 0 it logs and
     * adds 0. With maxDepth 1, files directly in root count, but each subdirectory is entered with
     * depth 0 and contributes nothing. An unlistable root gives 0.
     */
    private static long computeDirSize(File root, int maxDepth) {
        long rootSizeInBytes = 0;
        if (maxDepth > 0) {
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                for (File e : files) {
                    rootSizeInBytes += e.isFile() ? e.length() : computeDirSize(e, maxDepth - 1);
                }
            }
        } else {
            BLog.e("ModReportTracker", "exceed max traversal depth !");
        }
        return rootSizeInBytes;
    }

    /**
     * Turns an exception into a short label by testing types in this order, so an exception that
     * matches an earlier branch never reaches a later one. A null exception gives "none".
     */
    private static String describeError(Exception exception) {
        if (exception == null) {
            return "none";
        } else if (exception instanceof BiliApiException) {
            return "BiliApiException: " + ((BiliApiException) exception).mCode;
        } else if (exception instanceof BiliApiParseException) {
            return "BiliApiParseException: " + ((BiliApiParseException) exception).getCause().getLocalizedMessage();
        } else if (exception instanceof HttpException) {
            return "BiliHttpException: " + exception.getLocalizedMessage();
        } else if (exception instanceof SecurityException) {
            return "SecurityException: " + exception.getLocalizedMessage();
        } else if (exception instanceof IOException) {
            // The type test uses the value from ExceptionUtils.getRootCause, while the text always
            // comes from the outer exception's message.
            Throwable rt = ExceptionUtils.getRootCause(exception);
            if (rt instanceof UnknownHostException) {
                return "UnknownHostException: " + exception.getLocalizedMessage();
            } else if (rt instanceof ConnectException) {
                return "ConnectException: " + exception.getLocalizedMessage();
            } else {
                return "IOException: " + exception.getLocalizedMessage();
            }
        }
        return "Exception: " + exception.getLocalizedMessage();
    }

    /**
     * Builds the APM payload: event is the type (1 for start and version result, 2 for end and mod
     * result) and step is the stage. An empty pool becomes "all-list" and an empty mod becomes
     * "none". extra is added last, so its keys can overwrite these.
     */
    private static void sendModEvent(@Nullable String pool, @Nullable String mod, int type, int stage, @Nullable Map<String, String> extra) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", String.valueOf(type));
            params.put("step", String.valueOf(stage));
            params.put("pool", TextUtils.isEmpty(pool) ? "all-list" : pool);
            params.put("mod", TextUtils.isEmpty(mod) ? "none" : mod);
            if (extra != null) {
                params.putAll(extra);
            }

            // The APM report is sent only after this switch is read; the switch defaults to false.
            if ((Boolean) ConfigManager.ab().get("mod_misaka_report_enable", false) != Boolean.TRUE) {
                return;
            }

            // The sampling rate comes from config with a default of "100". A non-numeric value
            // throws in Integer.valueOf, and the catch drops the event.
            String rate = ConfigManager.config().get("misaka.apm_mod_report_rate", "100");
            if (rate != null && !Sampler.isSampled(Integer.valueOf(rate))) {
                return;
            }
            ApmReporter.report(100011L, params,
                    ApmReporter.CATEGORY, ApmReporter.GROUP, ApmReporter.SOURCE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens a mod lifecycle as event 1, step 1, with no extra fields.
     */
    static void reportEventStart(String biz, String businessId) {
        sendModEvent(biz, businessId, 1, 1, null);
    }

    /**
     * A match sends step 2 with errorcode "0"; a mismatch sends step 3 with "-1".
     */
    static void reportVersionResult(String biz, String businessId, String version, boolean match) {
        HashMap<String, String> info = new HashMap<>();
        info.put("ver", version);
        info.put("errorcode", match ? "0" : "-1");
        sendModEvent(biz, businessId, 1, match ? 2 : 3, info);
    }

    /**
     * Closes a mod lifecycle as event 2, step 1.
     */
    static void reportEventEnd(String biz, String businessId) {
        sendModEvent(biz, businessId, 2, 1, null);
    }

    /**
     * ver is the caller's number, and errorcode is error.code even when success is true.
     */
    static void reportModResult(ModUpdateError error, boolean success, int version) {
        HashMap<String, String> info = new HashMap<>();
        info.put("ver", String.valueOf(version));
        info.put("errorcode", String.valueOf(error.code));
        sendModEvent(error.pool, error.mod, 2, success ? 2 : 3, info);
    }

    /**
     * In the TEST environment, every pair is also written to the Android log as "event: k:v, "
     * with a trailing separator. Delivery is skipped when the provider reports disabled. Otherwise
     * a provider-supplied reporter takes precedence over Neurons.report, and both receive the same
     * "002312" id string.
     */
    private static void sendTrack(String event, HashMap<String, String> params) {
        try {
            if (EnvManager.getCurrent() == Env.TEST) {
                StringBuilder content = new StringBuilder(event + ": ");
                for (Map.Entry<String, String> e : params.entrySet()) {
                    content.append(e.getKey()).append(":").append(e.getValue()).append(", ");
                }
                Log.w("ModReportTracker", content.toString());
            }

            if (!ModResourceProvider.getInstance().isDisabled()) {
                if (ModResourceProvider.getInstance().getReporter() != null) {
                    ModResourceProvider.getInstance().getReporter().report("002312", event, params);
                } else {
                    Neurons.report(false, 5, event, params, "002312", 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes method and code into the caller's map, so a code set earlier is overwritten. All
     * function reports share one event name and are told apart only by method.
     */
    private static void sendFunctionTrack(String method, HashMap<String, String> params, int code) {
        // add more param
        params.put("method", method);
        params.put("code", String.valueOf(code));
        sendTrack("public.modmanager.function.track", params);
    }

    /**
     * Reports an init failure with code 3; the message goes under errorMsg.
     */
    static void reportInitFailed(String msg, boolean issue) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("errorMsg", msg);
            params.put("isRescue", issue ? "1" : "0");
            sendFunctionTrack("init", params, 3);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Reports an init-finished check with code 7.
     */
    static void reportInitFinish(String msg, boolean issue) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("errorMsg", msg);
            params.put("isRescue", issue ? "1" : "0");
            sendFunctionTrack("isInitFinish", params, 7);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Reports a change notification with code 6.
     */
    static void reportChanged(String msg, boolean issue) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("errorMsg", msg);
            params.put("isRescue", issue ? "1" : "0");
            sendFunctionTrack("notifyChanged", params, 6);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Reports a query with code 5 and the query's toString as args; a null query throws inside the
     * try and is only logged.
     */
    static void reportQuery(@NonNull ModQuery query, boolean issue, @Nullable String msg) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pool", query.getPool());
            params.put("mod", query.getMod());
            params.put("errorMsg", msg);
            params.put("isRescue", issue ? "1" : "0");
            params.put("args", query.toString());
            sendFunctionTrack("query", params, 5);
        } catch (Exception e) {
            BLog.e("ModReportTracker", e);
        }
    }

    /**
     * Accepts the list-result collections, all nullable, and sends nothing.
     */
    static void reportListCompleted(@Nullable List<ModEntry> updates, @Nullable List<String> cleaned,
                                    @Nullable List<Integer> waits, @Nullable List<String> disabled) {
    }

    /**
     * init is "0" when issue is true (as trackInit passes) and "1" when it is false (as
     * trackUpdateSuccess passes). The version name goes into the nested msg as wholeVer, while ver
     * holds its number. A null version fails inside the try, and nothing is sent.
     */
    private static void trackCover(@NonNull String biz, @NonNull String businessId, ModEntry.Version version, boolean issue) {
        try {
            JSONObject message = new JSONObject();
            message.put("wholeVer", version.getName());
            message.put("scale", ModPathResolver.getScale());
            message.put("arch", ModResourceProvider.getInstance().getDeviceInfo().getArch());
            message.put("buildVer", BiliConfig.getBiliVersionCode());
            message.put("mobiApp", BiliConfig.getMobiApp());
            message.put("emulator", ModResourceProvider.getInstance().getDeviceInfo().isEmulator());

            HashMap<String, String> params = new HashMap<>();
            params.put("init", issue ? "0" : "1");
            params.put("path", biz + "/" + businessId);
            params.put("pool", biz);
            params.put("mod", businessId);
            params.put("ver", String.valueOf(version.getNumber()));
            params.put("msg", message.toString());

            sendTrack("public.modmanager.cover.track", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Has no try of its own; sendTrack catches its own failures.
     */
    static void trackDbError(int code, @Nullable String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("error", msg);
        sendTrack("public.modmanager.db.track", params);
    }

    /**
     * Sends one init report with cost time and entry count, then one cover report per entry. A
     * null list throws at size(), the exception is printed, and nothing is sent. A failing entry
     * does not stop the loop, because trackCover catches its own errors.
     */
    static void trackInit(long costTime, List<ModEntry> list) {
        try {
            JSONObject message = new JSONObject();
            message.put("costTime", String.valueOf(costTime));
            message.put("num", String.valueOf(list.size()));

            HashMap<String, String> params = new HashMap<>();
            params.put("success", "1");
            params.put("msg", message.toString());

            sendTrack("public.modmanager.init.track", params);

            for (ModEntry e: list) {
                trackCover(e.getPoolName(), e.getModName(), e.getVersion(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other reports, the failure code is sent under error, not code.
     */
    static void trackInitFailure(int code, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("success", "0");
        params.put("error", String.valueOf(code));
        params.put("msg", msg);

        sendTrack("public.modmanager.init.track", params);
    }

    /**
     * net is the network at the start and errorNet is the network now, so the two can be compared.
     */
    static void trackListFailed(ModUpdateError error) {
        try {
            JSONObject message = new JSONObject();
            message.put("net", error.beginNet);
            message.put("errorNet", NetworkUtils.currentNetwork());

            HashMap<String, String> params = new HashMap<>();
            params.put("success", "0");
            params.put("code", String.valueOf(error.code));
            params.put("error", describeError(error.exception));
            params.put("msg", message.toString());

            sendTrack("public.modmanager.list.track", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * code is always "200", and only the starting network is sent.
     */
    static void trackListSuccess(ModUpdateError error) {
        try {
            JSONObject message = new JSONObject();
            message.put("net", error.beginNet);

            HashMap<String, String> params = new HashMap<>();
            params.put("success", "1");
            params.put("code", "200");
            params.put("msg", message.toString());

            sendTrack("public.modmanager.list.track", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the background handler thread and scans up to 16 directory levels. Size is reported
     * in whole 10 MiB units by integer division: 26214400 bytes (25 MiB) becomes
     * 26214400/1024/1024/10 = 2, and anything under 10 MiB becomes 0.
     */
    static void trackSpaceUsage(File root) {
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, () -> {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("size", String.valueOf(computeDirSize(root, 16) / 1024 / 1024 / 10));
                sendTrack("public.modmanager.space.track", params);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Runs on the background thread. standbyType records how the lookup ended: "1" when the
     * resource is available, "4" when it is not available but a stored record exists, and
     * otherwise "2" or "3" depending on hasLocalCopy. The result is sent as a hit track, then as
     * the APM version-result event.
     */
    static void trackHit(Context context, @NonNull ModResource res, long time) {
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, () -> {
            try {
                JSONObject message = new JSONObject();

                String standbyType = "0";
                String biz = res.getPoolName();
                String businessId = res.getModName();
                boolean available = res.isAvailable();
                String ver = null;
                long lastModified = 0;
                // sqlVer stays 6 unless a stored record has a status other than 6, in which case
                // it becomes -1.
                int sqlVer = 6;

                String localVersions = null;
                if (available) {
                    standbyType = "1";

                    // For an available resource, ver is the resource directory's name and
                    // localVersions lists its siblings; localVersions stays null if the path is
                    // not a directory.
                    File resDir = new File(res.getResourceDirPath());
                    ver = resDir.getName();
                    lastModified = resDir.lastModified();
                    if (resDir.isDirectory()) {
                        localVersions = Arrays.toString(resDir.getParentFile().list());
                    }
                } else {
                    ModPathResolver storage = new ModPathResolver(context);
                    ModEntryRecord record = storage.getEntry(biz, businessId);
                    // The parent of the version-0 path is used as the mod's directory, whose
                    // entries are listed as local versions.
                    File poolDir = storage.getFile(biz, businessId, new ModEntry.Version(0)).getParentFile();
                    File[] files = poolDir.listFiles();
                    if (files != null && files.length > 0) {
                        localVersions = Arrays.toString(poolDir.list());
                    }

                    if (record != null) {
                        if (record.getStatus() != 6) {
                            sqlVer = -1;
                        }
                        ver = record.getEntry().getName();
                        File recordDir = storage.getFile(biz, businessId, record.getEntry());
                        lastModified = recordDir.lastModified();
                        standbyType = "4";

                        message.put("verHistory", record.getVerHistory());
                        message.put("sqlHistory", record.getSqlHistory());
                    } else {
                        standbyType = storage.hasLocalCopy(biz, businessId) ? "2" : "3";
                        // localVersions is non-null only when files is non-empty, which
                        // Collections.max needs, since it throws on an empty collection.
                        if (localVersions != null) {
                            // plain files and unreadable directories sort lowest
                            File recentFile = Collections.max(Arrays.asList(files), (f1, f2) -> {
                                if (f1.isFile() || (f1.isDirectory() && f1.list() == null)) {
                                    return -1;
                                }
                                if (f2.isFile() || (f2.isDirectory() && f2.list() == null)) {
                                    return 1;
                                }
                                // Version names compare by number; other names compare as strings.
                                ModEntry.Version v1 = ModEntry.Version.parse(f1.getName());
                                ModEntry.Version v2 = ModEntry.Version.parse(f2.getName());
                                if (v1 != null && v2 != null) {
                                    return v1.compareTo(v2);
                                }
                                // If only one name parses, both names fall back to String order,
                                // where "10" sorts before "9".
                                return f1.getName().compareTo(f2.getName());
                            });

                            // If the maximum is still a plain file or an unreadable directory, no
                            // usable version was found and ver stays null.
                            if (recentFile.isDirectory() && recentFile.list() != null) {
                                ver = recentFile.getName();
                                lastModified = recentFile.lastModified();
                            }
                        }
                    }
                }

                if (ver != null) {
                    // A name that parses as a version is replaced by its number; any other name is
                    // sent as it is.
                    ModEntry.Version fakeEntry = ModEntry.Version.parse(ver);
                    if (fakeEntry != null) {
                        ver = String.valueOf(fakeEntry.getNumber());
                    }
                }

                message.put("standbyType", standbyType);
                message.put("queryTime", time);
                message.put("modifyTime", lastModified);
                message.put("suitableSqlVer", sqlVer);
                message.put("localVersions", localVersions);

                HashMap<String, String> params = new HashMap<>();
                params.put("hit", available ? "1" : "0");
                params.put("path", biz + "/" + businessId);
                params.put("pool", biz);
                params.put("mod", businessId);
                params.put("ver", ver);
                params.put("msg", message.toString());
                sendTrack("public.modmanager.hit.track", params);
                // match is just availability, so every non-available path sends step 3 with
                // errorcode "-1", whatever was found on disk.
                reportVersionResult(biz, businessId, ver, available);
            } catch (Exception ignored) {
            }
        });
    }
}
