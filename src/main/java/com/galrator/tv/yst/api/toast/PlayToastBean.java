/*
 * Holds a toast payload decoded by fastjson: a list of messages plus a start second and a
 * duration, each field filled from the JSON key named in its annotation.
 */
package com.galrator.tv.yst.api.toast;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class PlayToastBean {

    @JSONField(name = "msgs")
    public List<MsgBean> msgBean;
    @JSONField(name = "start_second")
    public long startSecond;
    @JSONField(name = "duration")
    public long duration;

    public static class MsgBean {
        @JSONField(name = "schema")
        public String schema;
        @JSONField(name = "message")
        public String message;
        @JSONField(name = "button")
        public String button;
        @JSONField(name = "action")
        public String action;
    }
}
