package com.galrator.tv.yst.api.eg;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * An e-sports contest: its season and game, the teams and score, the schedule (seconds), the live
 * room, replay and collection ids, and what a click does (modConStat).
 */
@Keep
public class EgDetail implements Parcelable {

    public static final Creator<EgDetail> CREATOR = new Creator<EgDetail>() {
        @Override
        public EgDetail createFromParcel(Parcel source) {
            return new EgDetail(source);
        }

        @Override
        public EgDetail[] newArray(int size) {
            return new EgDetail[size];
        }
    };

    public long cid;
    public int gid;
    public long stime;
    public long etime;
    @JSONField(name = "live_room")
    public int liveRoom;
    public long collection;
    public long replay;
    @JSONField(name = "contest_status")
    public int contestStatus;
    @JSONField(name = "game_type")
    public int gameType;
    @JSONField(name = "game_title")
    public String gameTitle;
    @JSONField(name = "game_stage")
    public String gameStage;
    @JSONField(name = "full_title")
    public String fullTitle;
    @JSONField(name = "season_title")
    public String seasonTitle;
    @JSONField(name = "season_logo")
    public String seasonLogo;
    @JSONField(name = "has_date")
    public boolean hasDate;
    public String msg;
    @JSONField(name = "live_key")
    public String liveKey;
    @JSONField(name = "sub_session_key")
    public String subSessionKey;
    @JSONField(name = "home")
    public Team homeTeam;
    @JSONField(name = "away")
    public Team awayTeam;
    @JSONField(name = "success_team")
    public Team successTeam;
    @JSONField(name = "mod_con_stat")
    public ModConStat modConStat;
    @JSONField(name = "booking_ext")
    public BookingExt bookingExt;
    @JSONField(name = "room_status")
    public RoomStatus roomStatus;
    @JSONField(name = "bottom_conf")
    public List<BottomMs> bottomMs;
    public String cover;
    @JSONField(name = "is_living")
    private boolean living;

    public EgDetail() {
    }

    public boolean isLive() {
        return roomStatus != null && roomStatus.live_status == 1;
    }

    /**
     * Whether the server marks the contest as being played live now (the home e-sport tab plays
     * the live room then, the match's video otherwise).
     */
    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public boolean isTvBlock() {
        return roomStatus != null && roomStatus.playUrlStatus == 1;
    }

    /**
     * The start time of the live room (seconds); 0 when there is no room status.
     */
    public long getRoomStartTime() {
        return roomStatus != null ? roomStatus.stime : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. bottomMs is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cid);
        dest.writeInt(gid);
        dest.writeLong(stime);
        dest.writeLong(etime);
        dest.writeInt(liveRoom);
        dest.writeLong(collection);
        dest.writeLong(replay);
        dest.writeInt(contestStatus);
        dest.writeInt(gameType);
        dest.writeString(gameTitle);
        dest.writeString(gameStage);
        dest.writeString(fullTitle);
        dest.writeString(seasonTitle);
        dest.writeString(seasonLogo);
        dest.writeByte(hasDate ? (byte) 1 : (byte) 0);
        dest.writeString(msg);
        dest.writeString(liveKey);
        dest.writeString(subSessionKey);
        dest.writeParcelable(homeTeam, flags);
        dest.writeParcelable(awayTeam, flags);
        dest.writeParcelable(successTeam, flags);
        dest.writeParcelable(modConStat, flags);
        dest.writeParcelable(bookingExt, flags);
        dest.writeParcelable(roomStatus, flags);
        dest.writeString(cover);
        dest.writeByte(living ? (byte) 1 : (byte) 0);
    }

    protected EgDetail(Parcel in) {
        cid = in.readLong();
        gid = in.readInt();
        stime = in.readLong();
        etime = in.readLong();
        liveRoom = in.readInt();
        collection = in.readLong();
        replay = in.readLong();
        contestStatus = in.readInt();
        gameType = in.readInt();
        gameTitle = in.readString();
        gameStage = in.readString();
        fullTitle = in.readString();
        seasonTitle = in.readString();
        seasonLogo = in.readString();
        hasDate = in.readByte() != 0;
        msg = in.readString();
        liveKey = in.readString();
        subSessionKey = in.readString();
        homeTeam = in.readParcelable(Team.class.getClassLoader());
        awayTeam = in.readParcelable(Team.class.getClassLoader());
        successTeam = in.readParcelable(Team.class.getClassLoader());
        modConStat = in.readParcelable(ModConStat.class.getClassLoader());
        bookingExt = in.readParcelable(BookingExt.class.getClassLoader());
        roomStatus = in.readParcelable(RoomStatus.class.getClassLoader());
        cover = in.readString();
        living = in.readByte() != 0;
    }

    @Keep
    public static class Team implements Parcelable {
        public static final Creator<Team> CREATOR = new Creator<Team>() {
            @Override
            public Team createFromParcel(Parcel source) {
                return new Team(source);
            }

            @Override
            public Team[] newArray(int size) {
                return new Team[size];
            }
        };

        public int tid;
        public String title;
        public String logo;
        public int score;

        public Team() {
        }

        protected Team(Parcel in) {
            tid = in.readInt();
            title = in.readString();
            logo = in.readString();
            score = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tid);
            dest.writeString(title);
            dest.writeString(logo);
            dest.writeInt(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * What a click on the contest does: jumpTo 1 live, 2 video (ugcId), 3 QR of uri with
     * shareMsg; otherwise the jumpMsg toast. statMsg is the state text shown.
     */
    @Keep
    public static class ModConStat implements Parcelable {
        public static final Creator<ModConStat> CREATOR = new Creator<ModConStat>() {
            @Override
            public ModConStat createFromParcel(Parcel source) {
                return new ModConStat(source);
            }

            @Override
            public ModConStat[] newArray(int size) {
                return new ModConStat[size];
            }
        };

        @JSONField(name = "jump_to")
        public int jumpTo;
        @JSONField(name = "stat_msg")
        public String statMsg;
        @JSONField(name = "jump_msg")
        public String jumpMsg;
        @JSONField(name = "ugc_id")
        public long ugcId;
        public String uri;
        @JSONField(name = "share_msg")
        public String shareMsg;
        /**
         * 1 once the contest has started.
         */
        public int started;

        public ModConStat() {
        }

        public boolean isStarted() {
            return started == 1;
        }

        protected ModConStat(Parcel in) {
            jumpTo = in.readInt();
            statMsg = in.readString();
            jumpMsg = in.readString();
            ugcId = in.readLong();
            uri = in.readString();
            shareMsg = in.readString();
            started = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(jumpTo);
            dest.writeString(statMsg);
            dest.writeString(jumpMsg);
            dest.writeLong(ugcId);
            dest.writeString(uri);
            dest.writeString(shareMsg);
            dest.writeInt(started);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Keep
    public static class BookingExt implements Parcelable {
        public static final Creator<BookingExt> CREATOR = new Creator<BookingExt>() {
            @Override
            public BookingExt createFromParcel(Parcel source) {
                return new BookingExt(source);
            }

            @Override
            public BookingExt[] newArray(int size) {
                return new BookingExt[size];
            }
        };

        @JSONField(name = "booking_id")
        public int bookingId;
        public boolean booked;

        public BookingExt() {
        }

        protected BookingExt(Parcel in) {
            bookingId = in.readInt();
            booked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bookingId);
            dest.writeByte(booked ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The live room: live_status 1 is live, liveScreenType 1 portrait, playUrlStatus 1 blocked on
     * TV; stime in seconds.
     */
    @Keep
    public static class RoomStatus implements Parcelable {
        public static final Creator<RoomStatus> CREATOR = new Creator<RoomStatus>() {
            @Override
            public RoomStatus createFromParcel(Parcel source) {
                return new RoomStatus(source);
            }

            @Override
            public RoomStatus[] newArray(int size) {
                return new RoomStatus[size];
            }
        };

        @JSONField(name = "live_room")
        public int liveRoom;
        public int live_status;
        public long stime;
        @JSONField(name = "live_screen_type")
        public int liveScreenType;
        @JSONField(name = "play_url_status")
        public int playUrlStatus;

        public RoomStatus() {
        }

        protected RoomStatus(Parcel in) {
            liveRoom = in.readInt();
            live_status = in.readInt();
            stime = in.readLong();
            liveScreenType = in.readInt();
            playUrlStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(liveRoom);
            dest.writeInt(live_status);
            dest.writeLong(stime);
            dest.writeInt(liveScreenType);
            dest.writeInt(playUrlStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A related live room of a live room's page.
     */
    @Keep
    public static class Relations implements Parcelable {
        public static final Creator<Relations> CREATOR = new Creator<Relations>() {
            @Override
            public Relations createFromParcel(Parcel source) {
                return new Relations(source);
            }

            @Override
            public Relations[] newArray(int size) {
                return new Relations[size];
            }
        };

        public Relations() {
        }

        protected Relations(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A message shown at the bottom of a live room every interval minutes (0: once).
     */
    @Keep
    public static class BottomMs {
        public int interval;
        public String msg;
    }
}
