// Stand-in for the account library's signed-in session: the token and the cookies. Two sessions are the same
// when their tokens are.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.lib.passport.AccessToken;

public class LoginSession {
    @JSONField(name = "token")
    public AccessToken accessToken;
    @JSONField(name = "cookie")
    public AccountCookie accountCookie;

    public LoginSession() {
    }

    public LoginSession(AccessToken accessToken, AccountCookie accountCookie) {
        this.accessToken = accessToken;
        this.accountCookie = accountCookie;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginSession)) return false;
        AccessToken other = ((LoginSession) o).accessToken;
        return accessToken == null ? other == null : accessToken.equals(other);
    }

    @Override
    public int hashCode() {
        return accessToken == null ? 0 : accessToken.hashCode();
    }

    @Override
    public String toString() {
        return "LoginSession(" + accessToken + ")";
    }
}
