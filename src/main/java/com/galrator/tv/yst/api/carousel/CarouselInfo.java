/*
 * Fastjson model for a carousel area: JSON keys title and sub_stations fill name and channelInfos,
 * and each nested ChannelInfo carries its own ProgramList under the key playlist. @Keep stops the
 * shrinker from renaming the fields that fastjson binds by reflection.
 */
package com.galrator.tv.yst.api.carousel;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class CarouselInfo {

    public int id;
    public int status;
    public int type;
    @JSONField(name = "title")
    public String name;
    @JSONField(name = "sub_stations")
    public List<ChannelInfo> channelInfos;

    @Keep
    public static class ChannelInfo {
        public int id;
        public int status;
        public int type;
        @JSONField(name = "title")
        public String name;
        @JSONField(name = "playlist")
        public ProgramList programList;
    }
}
