/*
 * Fastjson model of one playlist: contents fills programs and playing_content fills current. Each
 * Program carries a type code next to a video payload under ugc_video and an episode payload under
 * pgc_ep. Current wraps one Program as content, together with an index and a seek value read from
 * the JSON key time.
 */
package com.galrator.tv.yst.api.carousel;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class ProgramList {
    public int id;
    @JSONField(name = "playing_content")
    public Current current;
    @JSONField(name = "contents")
    public List<Program> programs;

    @Keep
    public static class Current {
        public Program content;
        public int index;
        @JSONField(name = "time")
        public int seek;
    }

    @Keep
    public static class Program {
        public int type;
        /**
         * A payload missing from the JSON leaves its field null, so code reading video or ep
         * checks for null first.
         */
        @JSONField(name = "ugc_video")
        public VideoContent video;
        @JSONField(name = "pgc_ep")
        public EpContent ep;
    }

    @Keep
    public static class VideoContent {
        public String title;
        @JSONField(name = "archive_title")
        public String avTitle;
        public String cover;
        public String from;
        public long aid;
        public long cid;
        public long duration;
        public int page;
        @JSONField(name = "is_portrait")
        public boolean isPortrait;
    }

    @Keep
    public static class EpContent {
        public int id;
        @JSONField(name = "season_title")
        public String seasonTitle;
        public String title;
        public String subtitle;
        public String cover;
        public String desc;
        public String record;
        public String from;
        @JSONField(name = "hidemark")
        public boolean hideMark;
        @JSONField(name = "is_portrait")
        public boolean isPortrait;
        @JSONField(name = "season_id")
        public int seasonId;
        public long epid;
        public long aid;
        public long cid;
    }
}
