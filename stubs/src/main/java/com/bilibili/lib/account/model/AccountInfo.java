// Stand-in for the account library's profile of the signed-in user, as /x/tv/account/myinfo sends it.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AccountInfo {
    @JSONField(name = "mid")
    private long mid;
    @JSONField(name = "name")
    private String userName;
    @JSONField(name = "face")
    private String avatar;
    @JSONField(name = "sign")
    private String signature;
    @JSONField(name = "level")
    private int level;
    @JSONField(name = "level_info")
    private LevelInfo levelInfo;
    @JSONField(name = "vip")
    private VipUserInfo vipInfo;
    @JSONField(name = "answer_status")
    private int answerStatus;
    @JSONField(name = "formal_account")
    private boolean formalAccount;
    @JSONField(name = "little_vip")
    private boolean littleVip;

    public long getMid() { return mid; }
    public void setMid(long mid) { this.mid = mid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public LevelInfo getLevelInfo() { return levelInfo; }
    public void setLevelInfo(LevelInfo levelInfo) { this.levelInfo = levelInfo; }
    public VipUserInfo getVipInfo() { return vipInfo; }
    public void setVipInfo(VipUserInfo vipInfo) { this.vipInfo = vipInfo; }
    public int getAnswerStatus() { return answerStatus; }
    public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }
    public boolean isFormalAccount() { return formalAccount; }
    public void setFormalAccount(boolean formalAccount) { this.formalAccount = formalAccount; }
    public boolean isLittleVip() { return littleVip; }
    public void setLittleVip(boolean littleVip) { this.littleVip = littleVip; }
}
