/*
 * Sends a play report. onPlay fetches the server time, then on a background thread builds a
 * sorted, signed and AES-encrypted parameter string and posts it as raw bytes. The device id goes
 * round a loop: readDid loads it from the "bili_preference" file, encryptParams includes it when
 * non-empty, and saveDid stores a non-empty rpdid from the response under the same key. The
 * first-play time lives in EnvironmentPrefHelper and is reused as ftime on later reports. Failures
 * end the task chain quietly, except in debug builds, where they go to ErrorUtils.
 */
package com.galrator.tv.yst.player.feature.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.api.BiliConfig;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.crypto.AES;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;
import com.bilibili.okretro.interceptor.HeaderRequestInterceptor;
import com.galrator.tv.yst.preference.EnvironmentPrefHelper;
import com.galrator.tv.yst.support.ServerClock;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.BaseUrl;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.AppBuildConfig;

/**
 * Reports player stats to the server
 */
public final class PlayerStat {
    // 秘钥
    // The key's bytes as the code gives them; the spec is made where the report is encrypted, inside the report's
    // task, so a key that SecretKeySpec refuses fails that report and not the player thread that starts it.
    static final byte[] aesKey = {};
    /**
     * A single IV, built once when the class loads and passed with the key to AES.encryptToBytes
     * for every report.
     */
    static final IvParameterSpec aesIv = new IvParameterSpec(new byte[]{});
    /**
     * Read as UTF-8, these bytes are the secret handed to DigestUtils.sha256 when the parameter
     * string is signed.
     */
    static final byte[] hmacKey = {};

    @BaseUrl("http://stats.example")
    interface ReportClickService {
        @RequestInterceptor(HeaderRequestInterceptor.class)
        @POST("/x/report/click/android/tv")
        BiliCall<GeneralResponse<ReportClickRes>> postReport(@Body RequestBody body);
    }

    /**
     * Builds the play report: the parameters sorted by key and joined with '&',
     * signed with sha256 and encrypted with AES.
     *
     * @return encrypted data
     */
    private static byte[] encryptParams(Context context, long aid, long cid, int part, long stime, long ftime,
                                        int type, int sub_type, long duration, long epid, String appkey,
                                        String autoplay, String spmid, String from_spmid, String did,
                                        String playlistType, String playlistId, String trackId,
                                        String sessionId, String resourceId, String sectionId)
            throws Exception {
        BiliAccount account = BiliAccount.get(context);
        AccountInfo info = account.getAccountInfoFromCache();
        // A logged-out or uncached account leaves mid and level at 0, so both fields are still
        // sent.
        long mid = 0;
        int level = 0;
        if (info != null) {
            mid = info.getMid();
            level = info.getLevel();
        }

        // TreeMap keeps keys in ascending order, so the same values always join into the same
        // string and the same signature, whatever order they were put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("playlist_type", playlistType);
        params.put("playlist_id", playlistId);
        params.put("", String.valueOf(aid));
        params.put("", String.valueOf(cid));
        params.put("part", String.valueOf(part));
        params.put("mid", String.valueOf(mid));
        params.put("", String.valueOf(level));
        params.put("ftime", String.valueOf(ftime));
        params.put("stime", String.valueOf(stime));
        params.put("type", String.valueOf(type));
        params.put("sub_type", String.valueOf(sub_type));
        params.put("", String.valueOf(duration));
        params.put("epid", String.valueOf(epid));
        params.put("play_mode", appkey);
        // Optional fields are added only when non-empty, so they are left out of the string
        // instead of being sent as "key=".
        if (!TextUtils.isEmpty(autoplay)) {
            params.put("auto_play", autoplay);
        }
        // The access key is sent only for a logged-in account.
        if (account.isLogin()) {
            params.put("access_key", account.getAccessKey());
        }
        if (!TextUtils.isEmpty(spmid)) {
            params.put("spmid", spmid);
        }
        if (!TextUtils.isEmpty(from_spmid)) {
            params.put("from_spmid", from_spmid);
        }
        params.put("platform", "android");
        params.put("mobi_app", BiliConfig.getMobiApp());
        params.put("appkey", BiliConfig.getAppKey());
        params.put("build", String.valueOf(BiliConfig.getBiliVersionCode()));

        if (!TextUtils.isEmpty(did)) {
            params.put("did", did);
        }
        if (!TextUtils.isEmpty(trackId)) {
            params.put("track_id", trackId);
        }

        // Null ids become empty so the concatenated text below does not contain the word null.
        if (sessionId == null) {
            sessionId = "";
        }
        if (resourceId == null) {
            resourceId = "";
        }
        if (sectionId == null) {
            sectionId = "";
        }

        String extra = "";
        try {
            // URL-encoding turns the braces, quotes, colons and commas into percent escapes before
            // the text joins the '&'-separated string. Example: session s1 and the others empty
            // gives
            // %7B%27session_id%27%3A%27s1%27%2C%27resource_id%27%3A%27%27%2C%27section_id%27%3A%27%27%7D.
            // Characters outside US-ASCII come out as %3F.
            extra = URLEncoder.encode(
                    "{'session_id':'" + sessionId + "','resource_id':'" + resourceId +
                            "','section_id':'" + sectionId + "'}", "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, extra stays empty and the report carries on.
            e.printStackTrace();
        }
        params.put("extra", extra);

        StringBuilder sb = new StringBuilder();
        // Each entry becomes name=value&. playlist_type, playlist_id and play_mode are put without
        // a check, so a null there is written as, for example, "playlist_id=&".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            sb.append(name).append('=').append(value != null ? value : "").append('&');
        }

        // Drops the trailing '&'. The map always holds platform, so there is always one to drop.
        // Example: a=1 and b=2 give "a=1&b=2&", then "a=1&b=2".
        sb.deleteCharAt(sb.length() - 1);
        String log = sb.toString();
        // The signature covers the sorted string without the sign field. Locale.US keeps the
        // lower-casing free of locale-specific case rules.
        String sign = DigestUtils.sha256(log.getBytes(Charset.forName("UTF-8")), new String(hmacKey, Charset.forName("UTF-8"))).toLowerCase(Locale.US);

        if (AppBuildConfig.INSTANCE.getDEBUG()) {
            // keep the access key out of the log
            String accessKey = params.get("access_key");
            // String.replace swaps every occurrence of the key text, including any that turns up
            // inside other values.
            String logged = TextUtils.isEmpty(accessKey) ? log : log.replace(accessKey, "***");
            BLog.d("PlayerStat", "params: " + logged + "&sign=" + sign);
        }

        // Appended after signing and logging, so sign is the last field and is not part of what it
        // signs. The whole string, sign included, is what gets encrypted.
        sb.append("&sign=").append(sign);
        return AES.encryptToBytes(new SecretKeySpec(aesKey, "AES"), aesIv, sb.toString().getBytes(Charset.forName("UTF-8")));
    }

    private static String readDid(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "bili_preference");
        SharedPreferences preferences = sp.getSharedPreferences();
        // With no preferences it returns an empty id, and encryptParams then leaves did out.
        if (preferences != null) {
            return preferences.getString("preference_did", "");
        }
        return "";
    }

    /**
     * 从服务器上读取当前时间
     */
    static Task<Long> fetchServerTime() {
        // onPlay treats the result as milliseconds and divides it by 1000 to get seconds.
        return ServerClock.INSTANCE.fetchCurrentTimeMillis();
    }

    private static void saveDid(Context context, String did) {
        // A null or empty rpdid is ignored, so a stored id is never replaced with nothing.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "bili_preference");
        SharedPreferences preferences = sp.getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("preference_did", did);
            // apply updates the in-memory preferences right away, so a later readDid in this
            // process sees the new id before it reaches disk.
            editor.apply();
        }
    }

    public static void onPlay(final Context context, final long aid, final long cid, final int part,
                              final int type, final int subType, final long duration,
                              final long epid, final String playMode, final String autoPlay,
                              final String spmid, final String fromSpmid,
                              final String playlistId, final String playlistType, final String trackId,
                              final String sessionId, final String resourceId, final String sectionId) {
        BLog.event("on play av=" + aid + "" + cid + " via network " + ConnectivityMonitor.getInstance().getNetwork());
        // If the time fetch fails, onSuccess skips its continuation and passes the failure down
        // the chain, so no report is built.
        Task<Void> task = fetchServerTime()
                .onSuccess(new Continuation<Long, Void>() {
                    @Override
                    public Void then(Task<Long> task) throws Exception {
                        // -1 means no first-play time is stored yet. The first report to get here
                        // stores the current server time in seconds, and later reports send that
                        // same value as ftime, with the current time as stime. Example: 5,250 ms
                        // becomes 5.
                        long startTime = EnvironmentPrefHelper.getInstance().getFirstPlayTime();
                        if (startTime == -1) {
                            startTime = task.getResult() / 1000;
                            EnvironmentPrefHelper.getInstance().setFirstPlayTime(startTime);
                        }
                        // This continuation runs on Task.BACKGROUND_EXECUTOR, so the blocking
                        // execute below stays off the caller's thread. An exception from
                        // encryption or from the request faults the task instead of reaching the
                        // caller.
                        byte[] bytes = encryptParams(context, aid, cid, part, task.getResult() / 1000,
                                startTime, type, subType, duration, epid, playMode, autoPlay, spmid, fromSpmid,
                                readDid(context), playlistType, playlistId, trackId,
                                sessionId, resourceId, sectionId);
                        GeneralResponse<ReportClickRes> res = ServiceGenerator
                                .createService(ReportClickService.class)
                                .postReport(RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                                .execute().body();
                        // The chain of checks lets the body, its data or the id be absent without
                        // an error.
                        if (res != null && res.data != null && !TextUtils.isEmpty(res.data.getRpdid())) {
                            saveDid(context, res.data.getRpdid());
                        }
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .onSuccess(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        return null;
                    }
                });
        // Only debug builds attach a handler; in other builds a fault ends here unobserved.
        if (AppBuildConfig.INSTANCE.getDEBUG()) {
            task.continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    // continueWith runs whether the task succeeded or failed, so this check picks
                    // out the failures and ignores success.
                    if (task.isFaulted()) {
                        com.bilibili.api.base.util.ErrorUtils.handle(task.getError());
                    }
                    return null;
                }
            });
        }
    }
}
