/*
 * Pairs a list of ups with their dynamic content. The JSON key list maps to a DynamicContent at
 * the top level but to the UpInfo list inside user, because each annotation applies only within
 * its own class.
 */
package com.galrator.tv.yst.api.feed;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class DynamicUpers {

    @JSONField(name = "user")
    public User user;
    @JSONField(name = "list")
    public DynamicContent feedContent;

    @Keep
    public static class User {
        public String title;
        @JSONField(name = "list")
        public List<UpInfo> upInfos;
    }

    @Keep
    public static class UpInfo {
        public long mid;
        public String name;
        public String face;
        public int user_type;
    }
}
