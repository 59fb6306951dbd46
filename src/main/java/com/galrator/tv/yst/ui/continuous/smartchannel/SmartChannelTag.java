package com.galrator.tv.yst.ui.continuous.smartchannel;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of the smart channel's tags (/x/tv/tag/sug): the tags and whether more pages follow.
 */
@Keep
public class SmartChannelTag {

    private List<Tag> data;
    private Boolean has_more;

    public List<Tag> getData() {
        return data;
    }

    public void setData(List<Tag> data) {
        this.data = data;
    }

    public Boolean getHas_more() {
        return has_more;
    }

    public void setHas_more(Boolean has_more) {
        this.has_more = has_more;
    }

    /**
     * One tag: its id, the name shown and the server's report info.
     */
    @Keep
    public static class Tag {
        private String tid;
        private String name;
        private String server_info;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServer_info() {
            return server_info;
        }

        public void setServer_info(String server_info) {
            this.server_info = server_info;
        }
    }
}
