// Stand-in for the account library's VIP state of the signed-in user. Type 0 is none, 2 the yearly one;
// status 1 is in force, 2 frozen.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VipUserInfo {
    @JSONField(name = "vip_type")
    private int vipType;
    @JSONField(name = "vip_status")
    private int vipStatus;
    @JSONField(name = "vip_due_date")
    private long endTime;
    @JSONField(name = "label_path")
    private String labelPath;

    public int getVipType() { return vipType; }
    public void setVipType(int vipType) { this.vipType = vipType; }
    public int getVipStatus() { return vipStatus; }
    public void setVipStatus(int vipStatus) { this.vipStatus = vipStatus; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getLabelPath() { return labelPath; }
    public void setLabelPath(String labelPath) { this.labelPath = labelPath; }

    public boolean isEffectiveVip() {
        return vipType > 0 && vipStatus == 1;
    }

    public boolean isEffectiveYearVip() {
        return vipType == 2 && isEffectiveVip();
    }

    public boolean isFrozen() {
        return vipStatus == 2;
    }
}
