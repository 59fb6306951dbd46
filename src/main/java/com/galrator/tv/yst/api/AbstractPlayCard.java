/*
 * Holds the shared data of a playable card. fastjson fills the fields from JSON, using the
 * JSONField names where they differ from the field names. A Parcel carries the same data between
 * components. readFromParcel and writeToParcel must handle the same fields in the same order, and
 * subclasses read them through the protected Parcel constructor. The nested Paster, JumpInfo,
 * Promotion and Message types follow the same JSON-plus-Parcelable pattern, each with its own
 * CREATOR.
 */
package com.galrator.tv.yst.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.bangumi.LowPerform;
import com.galrator.tv.yst.api.video.BiliVideoDetail;
import com.galrator.tv.yst.player.facade.data.PlayListItem;

@Keep
public abstract class AbstractPlayCard extends PlayListItem implements Parcelable {
    public int fromPage;
    /**
     * Not written to the Parcel, so a card read back from one always has false here.
     */
    public boolean isHalfScreen = false;
    public boolean has_mini_window;
    @JSONField(name = "ctime")
    public long ctime;
    public String title;
    @JSONField(name = "jump_info")
    public JumpInfo jump;
    @JSONField(name = "promotion")
    public Promotion promotion;
    @JSONField(name = "low_perform")
    public LowPerform lowPerform;
    @JSONField(name = "theme")
    public BiliVideoDetail.Theme theme;
    @JSONField(name = "type_name")
    public String type_name;
    public Message message;
    /**
     * Not parceled either, so a card rebuilt from a Parcel has moduleType -1 whatever it held
     * before.
     */
    public int moduleType = -1;
    public int protocol;

    /**
     * Must mirror writeToParcel field for field: title, jump, fromPage, type_name, ctime, theme,
     * message, has_mini_window, promotion, lowPerform, protocol. A new field needs the same
     * position in both, or every later read gets the wrong data.
     */
    protected void readFromParcel(Parcel in) {
        this.title = in.readString();
        // Each nested object is read with its own class's loader. A null written by
        // writeParcelable reads back as null, so missing JSON objects survive the round trip.
        this.jump = in.readParcelable(JumpInfo.class.getClassLoader());
        this.fromPage = in.readInt();
        this.type_name = in.readString();
        this.ctime = in.readLong();
        this.theme = in.readParcelable(BiliVideoDetail.Theme.class.getClassLoader());
        this.message = in.readParcelable(Message.class.getClassLoader());
        // The boolean travels as a byte: 1 for true and 0 for false. Any nonzero byte reads as
        // true.
        this.has_mini_window = in.readByte() != 0;
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.lowPerform = in.readParcelable(LowPerform.class.getClassLoader());
        this.protocol = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.jump, flags);
        dest.writeInt(this.fromPage);
        dest.writeString(this.type_name);
        dest.writeLong(this.ctime);
        dest.writeParcelable(this.theme, flags);
        dest.writeParcelable(this.message, flags);
        // Must stay in step with the byte read in readFromParcel.
        dest.writeByte((byte) (has_mini_window ? 1 : 0));
        dest.writeParcelable(this.promotion, flags);
        dest.writeParcelable(this.lowPerform, flags);
        dest.writeInt(this.protocol);
    }

    /**
     * Leaves every field at its default; the JSON mapper creates instances through this
     * constructor and fills them afterwards.
     */
    public AbstractPlayCard() {
    }

    /**
     * Subclass Parcel constructors use this, which fills the shared fields through readFromParcel.
     */
    protected AbstractPlayCard(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public static class Paster implements Parcelable {
        public long cid;
        public int duration;
        public int type;
        @JSONField(name = "allow_jump")
        public boolean allowJump;

        public Paster() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.cid);
            dest.writeInt(this.duration);
            dest.writeInt(this.type);
            dest.writeByte((byte) (allowJump ? 1 : 0));
        }

        protected Paster(Parcel in) {
            this.cid = in.readLong();
            this.duration = in.readInt();
            this.type = in.readInt();
            this.allowJump = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field by name when it rebuilds a Paster from a Parcel, so
         * it must stay public, static and named CREATOR.
         */
        public static final Creator<Paster> CREATOR = new Creator<Paster>() {
            @Override
            public Paster createFromParcel(Parcel source) {
                return new Paster(source);
            }

            @Override
            public Paster[] newArray(int size) {
                return new Paster[size];
            }
        };
    }

    @Keep
    public static class JumpInfo implements Parcelable {
        @JSONField(name = "video_id")
        public long VideoId;

        public JumpInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.VideoId);
        }

        protected JumpInfo(Parcel in) {
            this.VideoId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>() {
            @Override
            public JumpInfo createFromParcel(Parcel source) {
                return new JumpInfo(source);
            }

            @Override
            public JumpInfo[] newArray(int size) {
                return new JumpInfo[size];
            }
        };
    }

    @Keep
    public static class Promotion implements Parcelable {
        public int id;
        public String title;
        public String img;
        public String uri;

        public Promotion() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.uri);
        }

        protected Promotion(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.img = in.readString();
            this.uri = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
            @Override
            public Promotion createFromParcel(Parcel source) {
                return new Promotion(source);
            }

            @Override
            public Promotion[] newArray(int size) {
                return new Promotion[size];
            }
        };
    }

    /**
     * Same pattern as the other nested types: six values written and read in one fixed order.
     */
    public static class Message implements Parcelable {
        @JSONField(name = "coin_msg")
        public String coinMsg;
        @JSONField(name = "share_msg")
        public String shareMsg;
        @JSONField(name = "share_icon")
        public String shareIcon;
        /**
         * The field name differs from its JSON key: the number comes from had_coin.
         */
        @JSONField(name = "had_coin")
        public int coinNum;
        @JSONField(name = "share_bubble")
        public String shareBubble;
        @JSONField(name = "dance_button")
        public String danceButton;

        public Message() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coinMsg);
            dest.writeString(this.shareMsg);
            dest.writeString(this.shareIcon);
            dest.writeInt(this.coinNum);
            dest.writeString(this.shareBubble);
            dest.writeString(this.danceButton);
        }

        protected Message(Parcel in) {
            this.coinMsg = in.readString();
            this.shareMsg = in.readString();
            this.shareIcon = in.readString();
            this.coinNum = in.readInt();
            this.shareBubble = in.readString();
            this.danceButton = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Message> CREATOR = new Creator<Message>() {
            @Override
            public Message createFromParcel(Parcel source) {
                return new Message(source);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };
    }
}
