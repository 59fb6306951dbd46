/*
 * Builds storage keys for bangumi episode play records, all tagged with type "2". It uses the same
 * scheme as the av strategy, but with the bum and ss prefixes.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;

import com.bilibili.playerdb.basic.d;

import java.util.Locale;

/**
 *  Primary key: bum:{mid}{epid}
 *  Secondary key: ss:{ssid}
 */
class BangumiKeyStrategy implements d<BangumiPlayerDBData> {
    private static final String TYPE_BANGUMI = "2";

    private Context mContext;

    public BangumiKeyStrategy(Context context) {
        mContext = context;
    }

    @Override
    public String primaryKey(BangumiPlayerDBData data) {
        return primaryKey(mContext, data.epId);
    }

    @Override
    public String secondaryKey(BangumiPlayerDBData data) {
        return secondaryKey(data.seasonId);
    }

    public static String primaryKey(Context context, long epId) {
        // The mid is looked up on every call, so the key follows whichever mid PlayerDBUser
        // returns at that moment.
        long mid = PlayerDBUser.getMid(context);
        return primaryKey(mid, epId);
    }

    public static String secondaryKey(String seasonId) {
        // A null seasonId is formatted as "ss:null".
        return String.format(Locale.US, "ss:%s", seasonId);
    }


    public static String primaryKey(long mid, long epId) {
        // Example: mid 7 and epId 900 give "bum:7900".
        return String.format(Locale.US, "bum:%d%d", mid, epId);
    }

    @Override
    public String type(BangumiPlayerDBData data) {
        return TYPE_BANGUMI;
    }
}
