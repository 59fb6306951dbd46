/*
 * Packs a video or season for passing between Android components through a Parcel: two ids, a
 * title, a page list and a section list. The Parcel constructor and readFromParcel both read
 * fields in exactly the order writeToParcel writes them. Both lists are stored as typed lists and
 * rebuilt through the CREATOR of their element types.
 */
package com.galrator.tv.yst.api.projection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSection;
import com.galrator.tv.yst.api.video.BiliVideoDetail;

import java.util.List;

@Keep
public class ProjectionModel implements Parcelable {

    public long aid;

    public long season_id;

    public String title;
    public List<BiliVideoDetail.Page> pages;

    public List<BangumiUniformSection> new_section;

    protected ProjectionModel(Parcel in) {
        aid = in.readLong();
        season_id = in.readLong();
        title = in.readString();
        // Each element type's CREATOR rebuilds its list entries. These reads must follow the order
        // in writeToParcel.
        pages = in.createTypedArrayList(BiliVideoDetail.Page.CREATOR);
        new_section = in.createTypedArrayList(BangumiUniformSection.CREATOR);
    }

    public static final Creator<ProjectionModel> CREATOR = new Creator<ProjectionModel>() {
        @Override
        public ProjectionModel createFromParcel(Parcel in) {
            return new ProjectionModel(in);
        }

        @Override
        public ProjectionModel[] newArray(int size) {
            return new ProjectionModel[size];
        }
    };

    /**
     * Repeats the constructor's reads so an existing instance can be refilled. Keep this method,
     * the constructor and writeToParcel in step.
     */
    public void readFromParcel(Parcel source) {
        this.aid = source.readLong();
        this.season_id = source.readLong();
        this.title = source.readString();
        this.pages = source.createTypedArrayList(BiliVideoDetail.Page.CREATOR);
        this.new_section = source.createTypedArrayList(BangumiUniformSection.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two longs, then a string, then two typed lists. A null list is written as a marker
     * that createTypedArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.aid);
        dest.writeLong(this.season_id);
        dest.writeString(this.title);
        dest.writeTypedList(this.pages);
        dest.writeTypedList(this.new_section);
    }


    @Override
    public String toString() {
        // The lists print through the toString of their elements.
        return "ProjectionModel{" +
                "aid=" + aid +
                ", season_id=" + season_id +
                ", title='" + title + '\'' +
                ", pages=" + pages +
                ", new_section=" + new_section +
                '}';
    }

}
