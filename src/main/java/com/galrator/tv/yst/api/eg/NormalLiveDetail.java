/*
 * Describes a live room card that is parsed from JSON and parcelled between components, building
 * on AbstractPlayCard. Room state lives in a nested EgDetail.RoomStatus, and the getters and
 * is-checks read from it, falling back to 0 or false when it is null. The parcel layout is the
 * superclass data first, then this class's fields in a fixed order, which the Parcel constructor
 * mirrors exactly. The nested LiveSkip keeps its own matching write and read order.
 */
package com.galrator.tv.yst.api.eg;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AbstractPlayCard;

import java.util.List;

@Keep
public class NormalLiveDetail extends AbstractPlayCard implements Parcelable {

    /**
     * Values for the type field; nothing in this class branches on them.
     */
    public static final int NORMA_LIVE = 0;
    public static final int EG_LIVE = 1;

    public static final Creator<NormalLiveDetail> CREATOR = new Creator<NormalLiveDetail>() {
        @Override
        public NormalLiveDetail createFromParcel(Parcel source) {
            return new NormalLiveDetail(source);
        }

        @Override
        public NormalLiveDetail[] newArray(int size) {
            return new NormalLiveDetail[size];
        }
    };

    @JSONField(name = "room_status")
    public EgDetail.RoomStatus roomStatus;
    public String msg;
    public String title;
    public Long liveRoom;
    /**
     * Defaults to "live" only for objects built with the no-arg constructor; a parcelled copy
     * takes whatever string was written, including null.
     */
    public String from = "live";
    public int type;

    public String mLFrom;
    public String mLResource;

    public String mLResourceId;
    public String mLDrawerName;

    public List<EgDetail.Relations> relations;

    @JSONField(name = "bottom_conf")
    public List<EgDetail.BottomMs> bottomMs;

    public long extraEgId;

    @JSONField(name = "live_skip")
    public LiveSkip liveSkip;

    public String gameStage;

    public NormalLiveDetail() {
    }

    /**
     * Each RoomStatus getter returns 0 when roomStatus is null, so a detail without room_status
     * reads as room 0, status 0 and start time 0 instead of throwing.
     */
    public int getLiveRoom() {
        return roomStatus != null ? roomStatus.liveRoom : 0;
    }

    public int getLiveStatus() {
        return roomStatus != null ? roomStatus.live_status : 0;
    }

    public long getRoomStartTime() {
        return roomStatus != null ? roomStatus.stime : 0;
    }

    /**
     * True only for live status 1, so a missing roomStatus, which gives status 0, yields false.
     */
    public boolean isLive() {
        return getLiveStatus() == 1;
    }

    /**
     * Portrait only when roomStatus exists and its liveScreenType is exactly 1.
     */
    public boolean isPortrait() {
        return roomStatus != null && roomStatus.liveScreenType == 1;
    }

    public boolean isTvBlock(){
        return roomStatus!=null && roomStatus.playUrlStatus == 1;
    }

    @Override
    public String toString() {
        return "NormalLiveDetail{ " + "title:" + title + "roomId:" + liveRoom + " }";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first because the Parcel constructor calls super(in)
        // before it reads the fields below.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.roomStatus, flags);
        dest.writeString(this.msg);
        dest.writeString(this.title);
        // writeValue keeps a null liveRoom distinct from a number, which writeLong could not do;
        // the reader casts the value back to Long.
        dest.writeValue(this.liveRoom);
        dest.writeString(this.from);
        dest.writeInt(this.type);

        dest.writeString(this.mLFrom);
        dest.writeString(this.mLResource);

        dest.writeString(this.mLResourceId);
        dest.writeString(this.mLDrawerName);

        // Read back by createTypedArrayList with the Relations CREATOR, so the element type on
        // both sides must match.
        dest.writeTypedList(this.relations);
        dest.writeParcelable(this.liveSkip, flags);

        dest.writeString(gameStage);
    }

    protected NormalLiveDetail(Parcel in) {
        super(in);
        this.roomStatus = in.readParcelable(EgDetail.RoomStatus.class.getClassLoader());
        this.msg = in.readString();
        this.title = in.readString();
        this.liveRoom = (Long) in.readValue(Long.class.getClassLoader());
        this.from = in.readString();
        this.type = in.readInt();

        this.mLFrom = in.readString();
        this.mLResource = in.readString();

        this.mLResourceId = in.readString();
        this.mLDrawerName = in.readString();

        this.relations = in.createTypedArrayList(EgDetail.Relations.CREATOR);
        this.liveSkip = in.readParcelable(LiveSkip.class.getClassLoader());

        gameStage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static class LiveSkip implements Parcelable {

        public static final Creator<LiveSkip> CREATOR = new Creator<LiveSkip>() {
            @Override
            public LiveSkip createFromParcel(Parcel source) {
                return new LiveSkip(source);
            }

            @Override
            public LiveSkip[] newArray(int size) {
                return new LiveSkip[size];
            }
        };

        public int type;

        public String cur_time;

        public String etime;
        public long content_id;

        public LiveSkip() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type is written last even though it is declared first, and the Parcel constructor
            // reads it last too, so the two methods must change together.
            dest.writeString(this.cur_time);
            dest.writeString(this.etime);
            dest.writeLong(this.content_id);
            dest.writeInt(this.type);
        }

        protected LiveSkip(Parcel in) {
            this.cur_time = in.readString();
            this.etime = in.readString();
            this.content_id = in.readLong();
            this.type = in.readInt();
        }
    }

}
