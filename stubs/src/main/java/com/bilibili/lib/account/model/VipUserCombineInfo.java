// Stand-in for the account library's VIP panel data of the signed-in user (/x/tv/user/combine):
// the personal card and the coupons.
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VipUserCombineInfo {
    @JSONField(name = "personal_card")
    public PersonalCard personalCard;
    @JSONField(name = "coupon_info")
    public CouponInfo couponInfo;

    public static class PersonalCard {
        @JSONField(name = "pic_url")
        public String picUrl;
        @JSONField(name = "logo")
        public String logo;
        @JSONField(name = "vip_icon_text")
        public String vipIconText;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "internal_link_id")
        public String internalLinkId;
        @JSONField(name = "vip_jump_url")
        public String vipJumpUrl;
    }

    public static class CouponInfo {
        @JSONField(name = "coupon_num")
        public String couponNum;
        @JSONField(name = "coupon_bg")
        public String couponBg;
    }
}
