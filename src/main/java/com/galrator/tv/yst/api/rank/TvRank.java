/*
 * Represents one ranking entry, which is either a season (type 1, data under pgc) or a video (type
 * 2, data under ugc), and extends PlayListItem. Each getter checks the type first, walks the
 * matching nested object with null checks, and falls back to an empty string or false when the
 * type is neither value or the data is missing. Follow state is read and written on the branch
 * that matches the type. Equality combines type, id and paid state.
 */
package com.galrator.tv.yst.api.rank;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AbstractPlayCard;
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason;
import com.galrator.tv.yst.api.video.BiliVideoDetail;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.player.facade.data.PlayListItem;
import com.galrator.tv.yst.player.utils.TimeFormater;

import java.util.List;

@Keep
public class TvRank extends PlayListItem {
    public long score;
    public int type;
    @JSONField(name = "ugc")
    public UgcContent ugc;
    @JSONField(name = "pgc")
    public PgcContent pgc;

    /**
     * For a season, returns snDetail.seasonId unchanged. For a video, turns archive.aid into text,
     * so aid 42 gives "42".
     */
    public String getId() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null) {
                return pgc.snDetail.seasonId;
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.archive != null) {
                return ugc.archive.aid + "";
            }
        }

        return "";
    }

    public boolean isBangumi() {
        return type == 1;
    }

    /**
     * Seasons take the cover of their first episode, so a season with an empty episode list gives
     * "".
     */
    public String getCover() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null && pgc.snDetail.episodes != null && pgc.snDetail.episodes.size() > 0) {
                return pgc.snDetail.episodes.get(0).cover;
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.archive != null) {
                return ugc.archive.cover;
            }
        }
        return "";
    }

    public String getTitle() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null) {
                // The cast means the read uses the title field as declared on AbstractPlayCard.
                return ((AbstractPlayCard) pgc.snDetail).title;
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.archive != null) {
                return ugc.archive.title;
            }
        }
        return "";
    }

    public boolean isVideo() {
        return type == 2;
    }

    /**
     * Seasons use their first episode and videos their first page. The duration is scaled by
     * 1000L, using long arithmetic, before TimeFormater.formatTime; for example, a duration of 90
     * is passed as 90000.
     */
    public String getDuration() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null && pgc.snDetail.episodes != null && pgc.snDetail.episodes.size() > 0) {
                return TimeFormater.formatTime(pgc.snDetail.episodes.get(0).duration * 1000L);
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.pageList != null && ugc.pageList.size() > 0) {
                return TimeFormater.formatTime(ugc.pageList.get(0).duration * 1000L);
            }
        }
        return "";
    }

    /**
     * Seasons hand off to UniformSeasonHelper.getPlayNum. Videos return the stat's play string
     * unchanged.
     */
    public String getPlay() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null) {
                return UniformSeasonHelper.getPlayNum(pgc.snDetail);
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.archive != null && ugc.archive.mStat != null) {
                return ugc.archive.mStat.mPlays;
            }
        }
        return "";
    }

    public String getDesc() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null) {
                return pgc.snDetail.evaluate;
            }
        } else if (isVideo()) {
            if (ugc != null && ugc.archive != null) {
                return ugc.archive.content;
            }
        }
        return "";
    }

    /**
     * Reads userStatus.isFollowed for seasons and the in_fav flag for videos. Missing data counts
     * as not followed.
     */
    public boolean getFavoriteStatus() {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null && pgc.snDetail.userStatus != null) {
                return pgc.snDetail.userStatus.isFollowed;
            }
        } else if (isVideo()) {
            if (ugc != null) {
                return ugc.isFollow;
            }
        }
        return false;
    }

    /**
     * Writes to the same field that getFavoriteStatus reads. Does nothing when the nested object
     * is absent or when the type is neither 1 nor 2.
     */
    public void setFavoriteStatus(boolean isFollowed) {
        if (isBangumi()) {
            if (pgc != null && pgc.snDetail != null && pgc.snDetail.userStatus != null) {
                pgc.snDetail.userStatus.isFollowed = isFollowed;
            }
        } else if (isVideo()) {
            if (ugc != null) {
                ugc.isFollow = isFollowed;
            }
        }
    }


    /**
     * Both entries must share type 1 or type 2, return equal getId strings and return equal isPaid
     * values. Entries of any other type are never equal, even with matching ids. For example, two
     * videos with aid 7 are equal, but a video and a season with the same id are not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TvRank) {
            boolean isBangumi = false;
            boolean isVideo = false;
            TvRank tvRank = (TvRank) obj;
            if (tvRank.isBangumi() && isBangumi()) {
                isBangumi = true;
            }

            if (tvRank.isVideo() && isVideo()) {
                isVideo = true;
            }
            boolean sameType = isBangumi || isVideo;
            boolean sameId = tvRank.getId().equals(getId());
            boolean samePaid = tvRank.isPaid() == isPaid();
            return sameType && sameId && samePaid;
        }
        return false;
    }

    /**
     * Checks the pgc path whatever the type, so a video entry counts as paid only if it also
     * carries season data with isPaid set.
     */
    public boolean isPaid() {
        if (pgc != null && pgc.snDetail != null && pgc.snDetail.userStatus != null && pgc.snDetail.userStatus.isPaid) {
            return true;
        }
        return false;
    }

    /**
     * Only season entries are tested, and the decision is left to UniformSeasonHelper.isAnimate.
     */
    public boolean isAnimate() {
        if (isBangumi()) {
            if (pgc != null && UniformSeasonHelper.isAnimate(pgc.snDetail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns null, so ranking entries never supply a badge.
     */
    public BadgeContent getBadge() {
        return null;
    }

    @Keep
    public static class PgcContent {
        @JSONField(name = "season")
        public BangumiUniformSeason snDetail;
    }

    /**
     * The in_fav key fills isFollow, and the videos key fills pageList, which getDuration reads.
     */
    @Keep
    public static class UgcContent {
        public Archive archive;
        @JSONField(name = "in_fav")
        public boolean isFollow;
        @JSONField(name = "videos")
        public List<UgcVideo> pageList;
    }

    @Keep
    public static class Archive {
        public long aid;
        public String cover;
        public String title;
        /**
         * The pub_data key fills this field.
         */
        @JSONField(name = "pub_data")
        public String time; //发布时间
        public String content;
        @JSONField(name = "stat")
        public BiliVideoDetail.Stat mStat;
    }

    @Keep
    public static class UgcVideo {
        public long aid;
        public long cid;
        public int page;
        public String from;
        public String title;
        public String cover;
        public long duration;
        @JSONField(name = "upper_name")
        public String upperName;
        @JSONField(name = "upper_id")
        public long upperId;
        @JSONField(name = "upper_face")
        public String upper_face;
        @JSONField(name = "archive_title")
        public String avTitle;
        @JSONField(name = "is_portrait")
        public boolean isPortrait;
    }
}
