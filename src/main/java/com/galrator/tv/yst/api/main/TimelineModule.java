/*
 * Models a timeline module parsed by fastjson: a titled, typed list of content entries, each with
 * cover URLs, ids, an optional nested season and an optional follow flag. Entries count as equal
 * when their season ids match, so lists and sets treat two entries of the same season as the same
 * item.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason;
import com.galrator.tv.yst.report.InfoEyesReportHelper;

import java.util.List;

@Keep
public class TimelineModule {
    public long id;
    public String title;
    public int type;
    public List<TimelineContent> contents;

    @Keep
    public static class TimelineContent {
        public String title;
        public int status;
        @JSONField(name = "release_time_str")
        public String update;
        public String vcover;
        public String hcover;
        public int index;
        @JSONField(name = "season_id")
        public long seasonId;
        @JSONField(name = "play_epid")
        public long playEpId;
        public long epid;
        @JSONField(name = "sn_detail")
        public BangumiUniformSeason season;
        public long id;
        public Follow follow;
        public int moduleType;
        public String moduleTitle;

        /**
         * A missing follow object reads as not followed.
         */
        public boolean isFollow() {
            return follow != null && follow.isFollow;
        }

        /**
         * Does nothing when follow is null, so an entry that arrived without a follow object stays
         * unfollowed after this call.
         */
        public void setFollowStatus(boolean isFollow) {
            if (follow != null) {
                follow.isFollow = isFollow;
            }
        }

        public String buildId() {
            return InfoEyesReportHelper.INSTANCE.fetchId(String.valueOf(seasonId), 1);
        }

        /**
         * Compares only seasonId and ignores title, index and every other field, so two entries
         * with the same season but different episodes are equal.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof TimelineContent && ((TimelineContent) o).seasonId == seasonId;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
            // consistent with equals. For example, seasonId 5 gives 5.
            return (int) (seasonId ^ (seasonId >>> 32));
        }
    }

    @Keep
    public static class Follow {
        @JSONField(name = "follow")
        public boolean isFollow;
    }
}
