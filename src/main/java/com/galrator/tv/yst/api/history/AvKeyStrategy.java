/*
 * Builds the string keys under which av video play records are stored, all tagged with type "1".
 * The primary key joins the current user's mid with the cid, and the secondary key uses the aid
 * alone.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;

import com.bilibili.playerdb.basic.d;

import java.util.Locale;

public class AvKeyStrategy implements d<AvPlayerDBData> {
    public static final String TYPE_AV = "1";

    private Context mContext;

    public AvKeyStrategy(Context context) {
        mContext = context;
    }

    @Override
    public String primaryKey(AvPlayerDBData data) {
        return primaryKey(mContext, data.cid);
    }

    @Override
    public String secondaryKey(AvPlayerDBData data) {
        return secondaryKey(data.aid);
    }

    public static String primaryKey(Context context, long cid) {
        long mid = PlayerDBUser.getMid(context);
        return primaryKey(mid, cid);
    }

    public static String secondaryKey(long aid) {
        return String.format(Locale.US, "av:%d", aid);
    }


    public static String primaryKey(long mid, long cid) {
        // Digits are joined with no separator: mid 12 and cid 345 give "av:12345".
        return String.format(Locale.US, "av:%d%d", mid, cid);
    }

    @Override
    public String type(AvPlayerDBData data) {
        return TYPE_AV;
    }
}
