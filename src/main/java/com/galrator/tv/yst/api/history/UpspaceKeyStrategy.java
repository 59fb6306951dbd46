/*
 * Builds database keys for up-space history records: the primary key joins the current user's mid
 * and the viewed vmid after an "UPspace:" prefix, the secondary key is empty, and the type is
 * always "6".
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;

import com.bilibili.playerdb.basic.d;

import java.util.Locale;

public class UpspaceKeyStrategy implements d<UpspaceAvDbData> {
    public static final String TYPE_UPSPACE = "6";
    private Context mContext;

    public UpspaceKeyStrategy(Context context) {
        mContext = context;
    }

    @Override
    public String primaryKey(UpspaceAvDbData dbData) {
        return primaryKey(mContext, dbData.mid);
    }

    public static String primaryKey(Context context, long vmid) {
        return primaryKey(PlayerDBUser.getMid(context), vmid);
    }

    /**
     * The two ids are written as plain digits with no separator, e.g. mid 12 and vmid 345 give
     * "UPspace:12345".
     */
    public static String primaryKey(long mid, long vmid) {
        return String.format(Locale.US, "UPspace:%d%d", mid, vmid);
    }

    @Override
    public String secondaryKey(UpspaceAvDbData dbData) {
        return "";
    }

    @Override
    public String type(UpspaceAvDbData dbData) {
        return TYPE_UPSPACE;
    }
}
