/*
 * Models the payload of InteractionDolbyService's extra playback request: guide settings, a
 * quality message block, button and media-info flags, Dolby details and the viewer's coin, like,
 * favorite, follow and payment state. fastjson binds fields to JSON keys by their JSONField names
 * or, where none is given, by the field name itself. The nested TypeMsgitem, QnMsg and QnMsgItem
 * types also implement Parcelable so they can pass through an Android Parcel. Each of these writes
 * and reads its fields in one fixed order that both sides must keep.
 */
package com.galrator.tv.yst.api.interactiondb;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

@Keep
public class InteractionDolby {

    /**
     * Has no JSONField, so it is bound to a JSON key spelled oneShot.
     */
    public boolean oneShot;

    @JSONField(name = "guide_page")
    public int guidePage;

    @JSONField(name = "guide_text")
    public String guideText;

    @JSONField(name = "qn_msg")
    public QnMsg qnMsg;

    @JSONField(name = "show_dm")
    public boolean danmukuButton;

    @JSONField(name = "has_media_info")
    public boolean mediaInfo;

    /**
     * Unlike most fields above, this field and the coin, like, favorite and following fields are
     * package-private, and callers reach them through the getters and setters below.
     */
    @JSONField(name = "dolby_msg")
    DolbyMsg dolbyMsg;
    @JSONField(name = "has_coin")
    boolean has_coin;

    @JSONField(name = "has_favorite")
    boolean has_favorite;

    @JSONField(name = "has_like")
    boolean has_like;

    @JSONField(name = "paid")
    public boolean paid;

    @JSONField(name = "is_following")
    boolean is_following;

    /**
     * Public and without a JSONField, so it maps to a JSON key spelled has_subscribe and has no
     * accessor.
     */
    public boolean has_subscribe;

    /**
     * max_coin and user_coin are plain ints that read as 0 when their keys are absent.
     */
    @JSONField(name = "max_coin")
    int max_coin;

    @JSONField(name = "pgc_is_following")
    boolean pgc_is_following;

    @JSONField(name = "user_coin")
    int user_coin;

    public DolbyMsg getDolbyMsg() {
        return dolbyMsg;
    }

    public int getMax_coin() {
        return max_coin;
    }

    public int getUser_coin() {
        return user_coin;
    }

    public boolean isHas_coin() {
        return has_coin;
    }

    public boolean isHas_favorite() {
        return has_favorite;
    }

    public boolean isHas_like() {
        return has_like;
    }

    public boolean isIs_following() {
        return is_following;
    }

    public boolean isPgc_is_following() {
        return pgc_is_following;
    }

    public void setDolbyMsg(DolbyMsg dolbyMsg) {
        this.dolbyMsg = dolbyMsg;
    }

    public void setHas_coin(boolean has_coin) {
        this.has_coin = has_coin;
    }

    public void setHas_favorite(boolean has_favorite) {
        this.has_favorite = has_favorite;
    }

    public void setHas_like(boolean has_like) {
        this.has_like = has_like;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }

    public void setMax_coin(int max_coin) {
        this.max_coin = max_coin;
    }

    public void setPgc_is_following(boolean pgc_is_following) {
        this.pgc_is_following = pgc_is_following;
    }

    public void setUser_coin(int user_coin) {
        this.user_coin = user_coin;
    }

    /**
     * Holds two icon references, whether the option needs VIP, and a list of per-type messages;
     * the list stays null if type_msg is absent.
     */
    @Keep
    public static class DolbyMsg {
        @JSONField(name = "icon")
        String icon;
        @JSONField(name = "icon2")
        String icon2;
        @JSONField(name = "need_vip")
        boolean needVip;
        @JSONField(name = "type_msg")
        ArrayList<TypeMsgitem> typeMsg;

        public String getIcon() {
            return icon;
        }

        public String getIcon2() {
            return icon2;
        }

        public ArrayList<TypeMsgitem> getTypeMsg() {
            return typeMsg;
        }

        public boolean isNeedVip() {
            return needVip;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public void setNeedVip(boolean needVip) {
            this.needVip = needVip;
        }

        public void setTypeMsg(ArrayList<TypeMsgitem> typeMsg) {
            this.typeMsg = typeMsg;
        }

    }


    /**
     * Text for one type: a message plus texts keyed opening, open, failed and close, all Strings.
     * The Parcel constructor reads the six strings in the same order writeToParcel writes them
     * (type, msg, opening, open, failed, close); reordering one side without the other would shift
     * every later value into the wrong field.
     */
    @Keep
    public static class TypeMsgitem implements Parcelable {

        public TypeMsgitem() {
        }

        protected TypeMsgitem(Parcel in) {
            type = in.readString();
            msg = in.readString();
            opening = in.readString();
            open = in.readString();
            failed = in.readString();
            close = in.readString();
        }

        /**
         * Rebuilds an item through the Parcel constructor; newArray only allocates an array of
         * nulls of the requested size.
         */
        public static final Creator<TypeMsgitem> CREATOR = new Creator<TypeMsgitem>() {
            @Override
            public TypeMsgitem createFromParcel(Parcel in) {
                return new TypeMsgitem(in);
            }

            @Override
            public TypeMsgitem[] newArray(int size) {
                return new TypeMsgitem[size];
            }
        };

        /**
         * Returns the same shared CREATOR instance held by the static field.
         */
        public static Creator<TypeMsgitem> getCREATOR() {
            return CREATOR;
        }

        @JSONField(name = "type")
        String type;

        @JSONField(name = "msg")
        String msg;

        @JSONField(name = "opening")
        String opening;

        @JSONField(name = "open")
        String open;

        @JSONField(name = "failed")
        String failed;

        @JSONField(name = "close")
        String close;

        public String getClose() {
            return close;
        }

        public String getFailed() {
            return failed;
        }

        public String getMsg() {
            return msg;
        }

        public String getOpen() {
            return open;
        }

        public String getOpening() {
            return opening;
        }

        public String getType() {
            return type;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public void setFailed(String failed) {
            this.failed = failed;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setOpening(String opening) {
            this.opening = opening;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(msg);
            dest.writeString(opening);
            dest.writeString(open);
            dest.writeString(failed);
            dest.writeString(close);
        }
    }

    /**
     * A show flag plus a list of QnMsgItem entries. The Parcel form stores show as one byte, 1 or
     * 0, and reads any nonzero byte back as true. It then writes the list as a typed list that is
     * rebuilt with QnMsgItem.CREATOR; a null list is written as length -1 and comes back as null.
     */
    @Keep
    public static class QnMsg implements Parcelable {

        public QnMsg() {
        }

        protected QnMsg(Parcel in) {
            show = in.readByte() != 0;
            items = in.createTypedArrayList(QnMsgItem.CREATOR);
        }

        public static final Creator<QnMsg> CREATOR = new Creator<QnMsg>() {
            @Override
            public QnMsg createFromParcel(Parcel in) {
                return new QnMsg(in);
            }

            @Override
            public QnMsg[] newArray(int size) {
                return new QnMsg[size];
            }
        };

        public boolean show;

        public ArrayList<QnMsgItem> items;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (show ? 1 : 0));
            dest.writeTypedList(items);
        }
    }

    /**
     * Pairs an int qn with a message String. The Parcel form writes the int first and then the
     * string, and the constructor reads them back in that order.
     */
    @Keep
    public static class QnMsgItem implements Parcelable {

        public QnMsgItem() {
        }

        protected QnMsgItem(Parcel in) {
            qn = in.readInt();
            msg = in.readString();
        }

        public static final Creator<QnMsgItem> CREATOR = new Creator<QnMsgItem>() {
            @Override
            public QnMsgItem createFromParcel(Parcel in) {
                return new QnMsgItem(in);
            }

            @Override
            public QnMsgItem[] newArray(int size) {
                return new QnMsgItem[size];
            }
        };

        public int qn;

        public String msg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(qn);
            dest.writeString(msg);
        }
    }
}
