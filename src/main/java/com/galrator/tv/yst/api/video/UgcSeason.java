/*
 * Describes a season as sections of episodes, decodable by fastjson and passed between Android
 * components through Parcelable. UgcSeason, Section and Episode each write and read their own
 * fields in matching order through writeToParcel and a protected Parcel constructor. UgcSeason's
 * parcel form carries only title, cover, intro, ep_count and current_section_id, and Section's
 * carries no episodes. After a round trip, sections and episodes are therefore null and position
 * is 0.
 */
package com.galrator.tv.yst.api.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UgcSeason implements Parcelable {
    public String title;
    public String cover;
    public String intro;
    /**
     * The episode count is kept as a string, as the JSON supplies it, not as a number.
     */
    public String ep_count;
    public List<Section> sections;
    public long current_section_id;
    public int position;

    /**
     * Lets fastjson or callers create an empty instance and then set its public fields.
     */
    public UgcSeason() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.intro);
        dest.writeString(this.ep_count);
        // Written last, so the reading constructor must read it last with readLong.
        dest.writeLong(this.current_section_id);
    }

    /**
     * Reads the same five values in write order, four strings and then the long.
     */
    protected UgcSeason(Parcel in) {
        this.title = in.readString();
        this.cover = in.readString();
        this.intro = in.readString();
        this.ep_count = in.readString();
        this.current_section_id = in.readLong();
    }

    public static final Creator<UgcSeason> CREATOR = new Creator<UgcSeason>() {
        @Override
        public UgcSeason createFromParcel(Parcel source) {
            return new UgcSeason(source);
        }

        @Override
        public UgcSeason[] newArray(int size) {
            return new UgcSeason[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Section implements Parcelable {
        /**
         * Filled from season_id in JSON; id below maps from the plain id key.
         */
        @JSONField(name = "season_id")
        public long seasonId;
        public long id;
        public String title;
        public int type;
        public List<Episode> episodes;


        public Section() {
        }

        /**
         * Writes seasonId, id, title and type in that order; the episodes list is left out.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.seasonId);
            dest.writeLong(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.type);
        }

        /**
         * Mirrors writeToParcel's order: two longs, a string, then an int.
         */
        protected Section(Parcel in) {
            this.seasonId = in.readLong();
            this.id = in.readLong();
            this.title = in.readString();
            this.type = in.readInt();
        }

        public static final Creator<Section> CREATOR = new Creator<Section>() {
            @Override
            public Section createFromParcel(Parcel source) {
                return new Section(source);
            }

            @Override
            public Section[] newArray(int size) {
                return new Section[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class Episode implements Parcelable {
        @JSONField(name = "season_id")
        public long seasonId;
        @JSONField(name = "section_id")
        public long sectionId;
        /**
         * id is a string while aid and cid are longs, so it is written and read with the string
         * calls.
         */
        public String id;
        public String title;
        public String cover;
        public long aid;
        public long cid;


        /**
         * Writes seven values in the fixed order seasonId, sectionId, id, title, cover, aid, cid,
         * and the Parcel constructor reads them back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.seasonId);
            dest.writeLong(this.sectionId);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.cover);
            dest.writeLong(this.aid);
            dest.writeLong(this.cid);
        }

        public Episode() {
        }

        protected Episode(Parcel in) {
            this.seasonId = in.readLong();
            this.sectionId = in.readLong();
            this.id = in.readString();
            this.title = in.readString();
            this.cover = in.readString();
            this.aid = in.readLong();
            this.cid = in.readLong();
        }

        /**
         * Parcel uses this creator to rebuild Episode objects, including the elements of typed
         * lists.
         */
        public static final Parcelable.Creator<Episode> CREATOR = new Parcelable.Creator<Episode>() {
            @Override
            public Episode createFromParcel(Parcel source) {
                return new Episode(source);
            }

            @Override
            public Episode[] newArray(int size) {
                return new Episode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
