/*
 * Tree that fastjson fills from one JSON object: a background image, a User, and two Price groups
 * under the keys MVIP and ALL, each holding a list of Content entries. Nested classes are static
 * so fastjson can create them without an outer VipPanel instance.
 */
package com.galrator.tv.yst.api.vip;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VipPanel {
    @JSONField(name = "background_image")
    public String backgroundImage;
    @JSONField(name = "user")
    public User user;
    @JSONField(name = "MVIP")
    public Price vip;
    @JSONField(name = "ALL")
    public Price all;

    public static class User {
        @JSONField(name = "mid")
        public String mid;
        @JSONField(name = "name")
        public String name;
        /**
         * Kept as a String here, unlike the int status in Content.
         */
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "overdue_time")
        public String overdueTime;
        @JSONField(name = "vip_explain")
        public String vipExplain;
        @JSONField(name = "avatar")
        public String avatar;
    }

    public static class Price {
        /**
         * Null, not empty, when price_configs is absent.
         */
        @JSONField(name = "price_configs")
        public List<Content> prices;
    }

    public static class Content {
        @JSONField(name = "product_name")
        public String productName;
        @JSONField(name = "id")
        public long id;
        @JSONField(name = "product_id")
        public String productId;
        @JSONField(name = "sub_type")
        public int subType;
        @JSONField(name = "platform")
        public int platform;
        @JSONField(name = "month")
        public int month;
        @JSONField(name = "coupon_token")
        public String couponToken;
        /**
         * Bound from qr_text although the field is named qrTip.
         */
        @JSONField(name = "qr_text")
        public String qrTip;
        /**
         * Held as long values exactly as sent; no conversion is applied in this class.
         */
        @JSONField(name = "price")
        public long price;
        @JSONField(name = "origin_price")
        public long originPrice;
        @JSONField(name = "superscript")
        public String superscript;
        @JSONField(name = "right_superscript")
        public String specialSuperscript;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "max_num")
        public int maxNum;
        @JSONField(name = "buy_num")
        public int buyNum;
        @JSONField(name = "image")
        public String image;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "link")
        public String link;
        @JSONField(name = "suit_type")
        public int suitType;

        /**
         * Prints only id and productName, leaving the other fields out of logs.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "id=" + id +
                    ", productName='" + productName + '\'' +
                    '}';
        }

    }
}
