// Stand-in for the account library's supervisor (guardian) account of a teenager account.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SupervisorAccountInfo {
    @JSONField(name = "name")
    public String name;
}
