package com.bilibili.lib.passport;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A signed-in user's token. mExpires is absolute, in epoch seconds; mExpiresIn is what the server
 * gave, relative to the reply.
 */
public class AccessToken {
    @JSONField(name = "mid")
    public long mMid;
    @JSONField(name = "access_token")
    public String mAccessKey;
    @JSONField(name = "refresh_token")
    public String mRefreshToken;
    @JSONField(name = "expires_in")
    public long mExpiresIn;
    @JSONField(name = "expires")
    public long mExpires;
    @JSONField(name = "is_new")
    public boolean mIsNewRegister;

    public boolean isValid() {
        return mMid > 0 && mAccessKey != null && !mAccessKey.isEmpty();
    }

    public boolean isExpired() {
        return mExpires * 1000 <= System.currentTimeMillis();
    }

    public boolean canRefresh() {
        return mRefreshToken != null && !mRefreshToken.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessToken)) return false;
        AccessToken other = (AccessToken) o;
        return mMid == other.mMid && (mAccessKey == null ? other.mAccessKey == null : mAccessKey.equals(other.mAccessKey));
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mMid) * 31 + (mAccessKey == null ? 0 : mAccessKey.hashCode());
    }

    @Override
    public String toString() {
        return "AccessToken(mid=" + mMid + ", expires=" + mExpires + ")";
    }
}
