/*
 * Talks to the remote play-history service for the current account. Each Sync method builds its
 * request from a PlayHistoryList or PlayHistory and adds the account access key. It then runs the
 * call on the calling thread and turns the reply into a boolean or a list. A successful HTTP reply
 * whose body code is 0 counts as success. A nonzero code throws BiliApiException, and an HTTP
 * failure or empty body gives false or an empty list. readAsync moves the list read onto a
 * background task.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.api.BiliApiException;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.galrator.tv.yst.ui.transition.TransitionHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public class PlayerHistoryCloudStorage {
    private Context mContext;
    private BiliPlayerHistoryService mApi;
    public static final String TAG = "PlayerHistoryCloudStorage";
    public static final int MAX_REPORTS_COUNT = 50;

    public PlayerHistoryCloudStorage(Context context) {
        mContext = context.getApplicationContext();
    }

    private static String getAccessKey(Context context) {
        return BiliAccount.get(context).getAccessKey();
    }

    /**
     * The service client is created on the first request and reused for all later calls.
     */
    private BiliPlayerHistoryService getApi() {
        if (mApi == null) {
            mApi = ServiceGenerator.createService(BiliPlayerHistoryService.class);
        }
        return mApi;
    }

    private String getDeleteListString(@NonNull PlayHistoryList all) {
        return getDeleteListStringInternal(all, ',');
    }

    private String getDeleteListStringForTCL(@NonNull PlayHistoryList all) {
        return getDeleteListStringInternal(all, '|');
    }

    /**
     * Joins the aid of each selected entry with the separator, then drops the trailing separator.
     * For example, aids 5 and 9 with ',' give 5,9.
     */
    private String getDeleteListStringInternal(@NonNull PlayHistoryList all, char separator) {
        StringBuilder builder = new StringBuilder();
        for (PlayHistory his : all.list) {
            if (his.selected) {
                builder.append(his.aid).append(separator);
            }
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Serialises one MergeHistory per record into a JSON array, using the JSONField names such as
     * pro and view_at.
     */
    private String getMergePostString(@NonNull List<PlayHistory> records) {
        List<MergeHistory> builders = new ArrayList<>();
        for (PlayHistory record : records) {
            builders.add(MergeHistory.fromHistory(record));
        }
        return JSON.toJSONString(builders);
    }

    public boolean clearSync() throws IOException, BiliApiParseException, BiliApiException {
        // execute blocks the calling thread until the reply arrives.
        Response<GeneralResponse<Void>> response = getApi().clearVideoHistories(getAccessKey(mContext)).execute();
        if (response.isSuccessful()) {
            GeneralResponse<Void> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.d(TAG, "clear sync success");
                    return true;
                }
                BLog.dfmt(TAG, "clear sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }
        // This is reached when the HTTP status is not a success or the body is missing.
        // Server-side error codes throw instead.
        return false;
    }

    public boolean deleteHistorySync(@NonNull PlayHistoryList his) throws IOException, BiliApiParseException, BiliApiException {
        // The server receives the selected aids joined by commas. Only after it accepts them are
        // the same aids, joined by '|', passed as videoId to TransitionHandler.
        String delString = getDeleteListString(his);
        Response<GeneralResponse<Void>> response = getApi().deleteHistories(getAccessKey(mContext), delString).execute();
        if (response.isSuccessful()) {
            GeneralResponse<Void> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.d(TAG, "delete sync success");

                    HashMap<String, Serializable> paramsMap = new HashMap<>(1);
                    String follow = getDeleteListStringForTCL(his);
                    paramsMap.put("videoId", follow);
                    TransitionHandler.Companion.getInstance().deleHistoryInApp(mContext, paramsMap);
                    return true;
                }
                BLog.dfmt(TAG, "delete sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }
        return false;
    }

    /**
     * Sends a JSON array of {kid, business} for the selected entries, or an empty string when none
     * are selected. True is returned when the server accepts the delete.
     */
    public boolean deleteOttHistorySync(@NonNull PlayHistoryList hiss) throws IOException, BiliApiParseException, BiliApiException {
        // Each selected entry contributes its kid and business rather than its aid, unlike
        // deleteHistorySync.
        JSONArray array = new JSONArray();
        if (hiss.list != null && hiss.list.size() > 0) {
            for (PlayHistory his : hiss.list) {
                if (his.selected) {
                    JSONObject obj = new JSONObject();
                    obj.put("kid", his.kid);
                    obj.put("business", his.business);
                    array.add(obj);
                }
            }
        }

        String result = "";
        if (array.size() > 0) {
            result = array.toJSONString();
        }

        Response<GeneralResponse<Void>> response = getApi().deleteOttHistories(getAccessKey(mContext), result).execute();
        if (response.isSuccessful()) {
            GeneralResponse<Void> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.dfmt(TAG, "patch delete sync success ");
                    return true;
                }
                BLog.dfmt(TAG, "patch delete sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }

        return false;
    }

    public boolean deleteSingleHistorySync(@NonNull PlayHistory his) throws IOException, BiliApiParseException, BiliApiException {
        // Removes one entry by its kid and business, whatever its selected flag.
        Response<GeneralResponse<Void>> response = getApi().deleteHistory(getAccessKey(mContext), his.kid, his.business).execute();
        if (response.isSuccessful()) {
            GeneralResponse<Void> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.d(TAG, "delete sync success");
                    return true;
                }
                BLog.dfmt(TAG, "delete sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }
        return false;
    }


    public boolean getShadowSync() throws IOException, BiliApiParseException, BiliApiException {
        Response<GeneralResponse<Boolean>> response = getApi().getShadow(getAccessKey(mContext)).execute();

        if (response.isSuccessful()) {
            GeneralResponse<Boolean> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.d(TAG, "read shadow success");
                    // The result is the data flag carried in the reply, not just whether the call
                    // succeeded.
                    return body.data;
                }

                BLog.dfmt(TAG, "read sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }
        return false;
    }


    public boolean mergeSync(@NonNull List<PlayHistory> records) throws IOException, BiliApiParseException, BiliApiException {
        // Every given record goes out in a single request body.
        String postData = getMergePostString(records);

        Response<GeneralResponse<Void>> response = getApi().reports(getAccessKey(mContext), postData).execute();
        if (response.isSuccessful()) {
            GeneralResponse<Void> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    BLog.d(TAG, "merge sync success");
                    return true;
                }
                BLog.dfmt(TAG, "merge sync failed: %d, %s", body.code, body.message);
                throw new BiliApiException(body.code, body.message);
            }
        }
        return false;
    }

    public Task<PlayHistoryList> readAsync(final int page, final int pagesize) {
        // Runs readSync on a bolts background executor with mainPage false. Any exception surfaces
        // as the task's error.
        return Task.callInBackground(new Callable<PlayHistoryList>() {
            @Override
            public PlayHistoryList call() throws Exception {
                return readSync(page, pagesize, false);
            }
        });
    }

    public PlayHistoryList readSync(int page, int pagesize, boolean mainPage) throws IOException, BiliApiParseException, BiliApiException {
        return readSync(page, pagesize, mainPage, "");
    }

    /**
     * @param parms 额外参数
     */
    public PlayHistoryList readSync(int page, int pagesize, boolean mainPage, String parms) throws IOException,
            BiliApiParseException, BiliApiException {
        PlayHistoryList result = new PlayHistoryList();
        // The list is tagged as cloud so the tuneForCloud call below adjusts each entry.
        result.source = PlayHistoryList.SOURCE_CLOUD;

        String business = "";
        // mainPage sends the homepage business. Otherwise an empty business string is sent.
        if (mainPage) {
            business = "homepage";
        }

        Response<GeneralResponse<List<PlayHistory>>> response = getApi().getVideoHistoryList(getAccessKey(mContext), business, parms).execute();
        if (response.isSuccessful()) {
            GeneralResponse<List<PlayHistory>> body = response.body();
            if (body != null) {
                if (body.code == 0) {
                    // On code 0 the list is replaced with the server's data. On an HTTP failure or
                    // a missing body, the empty list built above is returned.
                    result.list = body.data;
                    BLog.d(TAG, "read sync success");
                } else {
                    BLog.dfmt(TAG, "read sync failed: %d, %s", body.code, body.message);
                    throw new BiliApiException(body.code, body.message);
                }
            }
        }
        result.tuneForCloud();
        return result;
    }

    /**
     * Type 3 maps to archive, and every other type, 4 included, maps to pgc.
     */
    private String getBusiness(int type) {
        String business = "pgc";
        if (type == 4) {
            business = "pgc";
        } else if (type == 3) {
            business = "archive";
        }
        return business;
    }


    @Keep
    public static class MergeHistory {
        public long aid;
        public long cid;
        @JSONField(name = "pro")
        public long process;
        public long sid;
        public long epid;
        @JSONField(name = "tp")
        public int type;
        @JSONField(name = "dt")
        public int deviceType;
        @JSONField(name = "view_at")
        public long timestamp;

        static MergeHistory fromHistory(@NonNull PlayHistory record) {
            MergeHistory result = new MergeHistory();
            result.aid = record.aid;
            // cid is filled only when the record has a page, and sid and epid only for bangumi
            // records. Otherwise they stay 0.
            if (record.hasPage()) {
                result.cid = record.page.cid;
            }
            if (record.isBangumi()) {
                PlayHistory.Bangumi bangumi = record.bangumi;
                result.sid = record.seasonId;
                result.epid = bangumi.epId;
            }
            result.type = record.type;
            // The device type is fixed at 3 for every record sent from here.
            result.deviceType = 3;
            // Progress at or past the duration is sent as -1. Otherwise it is divided by 1000, so
            // 65,500 becomes 65.
            if (record.progress >= record.duration) {
                result.process = -1;
            } else {
                result.process = record.progress / 1000;
            }
            result.timestamp = record.timestamp;
            return result;
        }
    }
}
