package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The release timetable: a list of dates, each with the episodes released that day. Every episode
 * carries its date, weekday (1 Monday to 7 Sunday) and today flag, so a clone of one can stand for
 * its date.
 */
@Keep
public class TimeTableBean {
    @JSONField(name = "list")
    public List<BangumiDate> mDataList;

    @Keep
    public static class BangumiDate {
        @JSONField(name = "date")
        public String mDate;
        @JSONField(name = "day_of_week")
        public int mWeek;
        @JSONField(name = "is_today")
        public int mIsToday;
        @JSONField(name = "episodes")
        public List<Episode> mEpisodes;

        public boolean isTodayDate() {
            return mIsToday == 1;
        }
    }

    @Keep
    public static class Episode implements Cloneable {
        @JSONField(name = "season_id")
        public long seasonId;
        @JSONField(name = "episode_id")
        public long episodeId;
        public String title;
        public String cover;
        @JSONField(name = "pub_index")
        public String pubIndex;
        @JSONField(name = "pub_time")
        public String pubTime;
        public int follow;
        @JSONField(name = "date")
        public String mDate;
        @JSONField(name = "day_of_week")
        public int mWeek;
        @JSONField(name = "is_today")
        public int mIsToday;
        /**
         * 0 for a date's header row, 1 for an episode row; set by the timetable page.
         */
        @JSONField(serialize = false, deserialize = false)
        public int episodeType;
        /**
         * 1-based place of the episode within its date; set by the timetable page.
         */
        @JSONField(serialize = false, deserialize = false)
        public int location;

        public boolean isTodayDate() {
            return mIsToday == 1;
        }

        public String showDateTitle() {
            return mDate;
        }

        @Override
        public Episode clone() {
            try {
                return (Episode) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
