package com.galrator.tv.yst.api.bangumi.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AbstractPlayCard;

import java.util.List;

/**
 * A season (pgc): its id, type (see UniformSeasonHelper), cover and texts, episodes, the user's
 * status, and the payment, rights, newest episode and counts that the detail and pay pages read.
 */
@Keep
public class BangumiUniformSeason extends AbstractPlayCard {

    @JSONField(name = "season_id")
    public String seasonId;
    public String cover;
    @JSONField(name = "season_type")
    public int seasonType;
    @JSONField(name = "total_ep")
    public int totalEp;
    public int status;
    public String evaluate;
    public String record;
    @JSONField(name = "style_label")
    public String styleLabel;
    @JSONField(name = "hide_breakpoint")
    public boolean mHideBreakpoint;
    public List<BangumiUniformEpisode> episodes;
    /** The extra entries (trailers, specials) that follow the episodes. */
    public List<BangumiUniformEpisode> sections;
    @JSONField(name = "user_status")
    public BangumiUserStatus userStatus;
    public Payment payment;
    public Rights rights;
    @JSONField(name = "newest_ep")
    public NewestEp newestEp;
    public Stat stat;

    public BangumiUniformSeason() {
    }

    protected BangumiUniformSeason(Parcel in) {
        super(in);
        seasonId = in.readString();
        cover = in.readString();
        seasonType = in.readInt();
        totalEp = in.readInt();
        status = in.readInt();
        evaluate = in.readString();
        record = in.readString();
        styleLabel = in.readString();
        mHideBreakpoint = in.readByte() != 0;
        episodes = in.createTypedArrayList(BangumiUniformEpisode.CREATOR);
        userStatus = in.readParcelable(BangumiUserStatus.class.getClassLoader());
    }

    /**
     * Writes the parent's fields first, as the Parcel constructor reads them. Payment, rights,
     * newest episode, counts and sections are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(seasonId);
        dest.writeString(cover);
        dest.writeInt(seasonType);
        dest.writeInt(totalEp);
        dest.writeInt(status);
        dest.writeString(evaluate);
        dest.writeString(record);
        dest.writeString(styleLabel);
        dest.writeByte(mHideBreakpoint ? (byte) 1 : (byte) 0);
        dest.writeTypedList(episodes);
        dest.writeParcelable(userStatus, flags);
    }

    public static final Creator<BangumiUniformSeason> CREATOR = new Creator<BangumiUniformSeason>() {
        @Override
        public BangumiUniformSeason createFromParcel(Parcel source) {
            return new BangumiUniformSeason(source);
        }

        @Override
        public BangumiUniformSeason[] newArray(int size) {
            return new BangumiUniformSeason[size];
        }
    };

    /**
     * The price of the season and the dialog that offers it.
     */
    @Keep
    public static class Payment {
        public String price;
        public PaymentDialog dialog;
    }

    @Keep
    public static class PaymentDialog {
        public String desc;
        @JSONField(name = "btn_left")
        public BtnLeft btnLeft;
        @JSONField(name = "btn_right")
        public BtnRight btnRight;
    }

    /**
     * A button of the payment dialog; type "pay" buys the season.
     */
    @Keep
    public static class BtnLeft {
        public String type;
    }

    @Keep
    public static class BtnRight {
        public String type;
    }

    /**
     * A pay card of a payment; no caller reads a field yet.
     */
    @Keep
    public static class PayCard implements Parcelable {
        /** The card's price as the server gives it (AutoPlayUtils.getPriceFloat parses it). */
        public String price;

        public PayCard() {
        }

        protected PayCard(Parcel in) {
            price = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PayCard> CREATOR = new Creator<PayCard>() {
            @Override
            public PayCard createFromParcel(Parcel source) {
                return new PayCard(source);
            }

            @Override
            public PayCard[] newArray(int size) {
                return new PayCard[size];
            }
        };
    }

    @Keep
    public static class Rights {
        @JSONField(name = "is_preview")
        public boolean isPreview;
    }

    @Keep
    public static class NewestEp {
        public String desc;
    }

    @Keep
    public static class Stat {
        public String views;
    }
}
