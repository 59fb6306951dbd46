/*
 * Data holder that fastjson fills from a reply holding a guest account, a personal account and a
 * list of question-and-answer strings. @Keep stops code shrinking from renaming the fields that
 * the JSON binds to.
 */
package com.galrator.tv.yst.api.help;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class VipMoveBean {

    @JSONField(name = "guest_account")
    public GuestAccountDTO guestAccount;

    @JSONField(name = "personal_account")
    public PersonalAccountDTO personalAccount;

    @JSONField(name = "qa")
    public List<String> qa;

    public static class GuestAccountDTO {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "vip_days_left")
        public int vipDaysLeft;

        public String avatar;
    }

    public static class PersonalAccountDTO {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "vip_days_left")
        public int vipDaysLeft;

        @JSONField(name = "days_after_transfer")
        public int daysAfterTransfer;

        public String avatar;
    }
}
