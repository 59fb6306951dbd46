// Stand-in for the account library's web cookies of a signed-in session, with the profile they were issued for.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AccountCookie {
    @JSONField(name = "cookies")
    public List<Cookie> cookies;
    @JSONField(name = "profile")
    public AccountInfo profile;

    public static class Cookie {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "value")
        public String value;
        @JSONField(name = "expires")
        public long expires;
    }
}
