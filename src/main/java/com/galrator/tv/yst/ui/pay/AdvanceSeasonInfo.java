/*
 * Carries a season's episodes, episode ids, title, status, cover, url and pay cards between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must process the
 * seven fields in the same order, or every later read picks up the wrong data.
 */
package com.galrator.tv.yst.ui.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvanceSeasonInfo implements Parcelable {
    public List<BangumiUniformEpisode> episodes;
    public List<Integer> episodeIds;
    public String title;
    public int status;
    public String cover;
    public String url;
    public Map<String, BangumiUniformSeason.PayCard> payCards;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList needs Parcelable elements. The constructor reads the list back with
        // BangumiUniformEpisode.CREATOR.
        dest.writeTypedList(episodes);
        dest.writeList(episodeIds);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(cover);
        dest.writeString(url);
        // writeMap writes keys and values generically, so each PayCard value must be a type Parcel
        // can write.
        dest.writeMap(payCards);
    }

    public static final Creator<AdvanceSeasonInfo> CREATOR = new Creator<AdvanceSeasonInfo>() {
        @Override
        public AdvanceSeasonInfo createFromParcel(Parcel in) {
            return new AdvanceSeasonInfo(in);
        }

        @Override
        public AdvanceSeasonInfo[] newArray(int size) {
            return new AdvanceSeasonInfo[size];
        }
    };

    protected AdvanceSeasonInfo(Parcel in) {
        episodes = in.createTypedArrayList(BangumiUniformEpisode.CREATOR);
        // readList fills an existing list, so one is created first, and the Integer class loader
        // is passed for the elements.
        episodeIds = new ArrayList<>();
        in.readList(episodeIds, Integer.class.getClassLoader());
        title = in.readString();
        status = in.readInt();
        cover = in.readString();
        url = in.readString();
        // The map follows the same pattern, and this class's own loader resolves the PayCard
        // values.
        payCards = new HashMap<>();
        in.readMap(payCards, getClass().getClassLoader());
    }

    /**
     * Leaves every reference field null and status 0, to be filled in by the caller.
     */
    public AdvanceSeasonInfo() {

    }
}
