// Stand-in for the account library's level of the signed-in user (level and experience points).
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LevelInfo {
    @JSONField(name = "current_level")
    public int currentLevel;
    @JSONField(name = "current_exp")
    public int currentExp;
    @JSONField(name = "next_exp")
    public int nextExp;
}
