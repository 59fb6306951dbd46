/*
 * Gives the player database a per-account identity string. It is the logged-in account's mid as
 * text, or guest when the mid is not positive. The value is cached between calls when the caller
 * allows it.
 */
package com.galrator.tv.yst.api.history;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.playerdb.basic.PlayerDBIdentity;

public class PlayerDBUser implements PlayerDBIdentity {
    public static final int MID_DEFAULT = -1;
    public static final String USER_OFFLINE = "guest";
    private Context mContext;
    private String mCacheId;

    public PlayerDBUser(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public String identity(boolean useCache) {
        // With useCache true, the cached id is reused unless it is still empty. With false, it is
        // recomputed on every call.
        if (!useCache || TextUtils.isEmpty(mCacheId)) {
            long mid = getMid(mContext);
            if (mid > 0) {
                mCacheId = String.valueOf(mid);
            } else {
                mCacheId = USER_OFFLINE;
            }
        }
        return mCacheId;
    }

    public String identity() {
        return identity(false);
    }

    public static long getMid(Context context) {
        long mid = BiliAccount.get(context).mid();
        // Any non-positive mid becomes MID_DEFAULT, so identity sees -1 and returns guest.
        if (mid <= 0) {
            mid = MID_DEFAULT;
        }
        return mid;
    }

    public static String getOfflineIdentity() {
        return USER_OFFLINE;
    }
}
