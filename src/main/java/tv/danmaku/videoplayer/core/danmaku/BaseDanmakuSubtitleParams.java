/*
 * Holds a list of subtitle languages, each with an id, a language code and description, a subtitle
 * URL, an author mid and a nested author profile, all Parcelable so the whole tree can cross a
 * Parcel. The outer object writes its list as a typed list. Each Language writes its scalar fields
 * and then its Author as a nested Parcelable, and each Author writes its six fields flat. Every
 * read side mirrors its write side through a CREATOR.
 */
package tv.danmaku.videoplayer.core.danmaku;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 字幕信息
 */
public class BaseDanmakuSubtitleParams implements Parcelable {


    /**
     * One subtitle track. The author's mid is stored twice, here as author_mid and inside the
     * Author object, and the two fields are set independently.
     */
    public static class Language implements Parcelable {
        /**
         * Profile of the subtitle author, with plain fields, setters and a flat parcel layout.
         */
        public static class Author implements Parcelable {

            private String face;
            private int mid;
            private String name;
            private int rank;
            private String sex;
            private String sign;

            public Author() {
            }

            public String getFace() {
                return face;
            }

            public int getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public int getRank() {
                return rank;
            }

            public String getSex() {
                return sex;
            }

            public String getSign() {
                return sign;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes face, mid, name, rank, sex and sign in that order, and the Parcel constructor
             * reads the same sequence. Strings and ints interleave, so swapping two lines shifts
             * every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.face);
                dest.writeInt(this.mid);
                dest.writeString(this.name);
                dest.writeInt(this.rank);
                dest.writeString(this.sex);
                dest.writeString(this.sign);
            }

            /**
             * Protected, so code outside the package and subclasses rebuilds an Author only
             * through CREATOR.
             */
            protected Author(Parcel in) {
                this.face = in.readString();
                this.mid = in.readInt();
                this.name = in.readString();
                this.rank = in.readInt();
                this.sex = in.readString();
                this.sign = in.readString();
            }

            public static final Creator<Author> CREATOR = new Creator<Author>() {
                @Override
                public Author createFromParcel(Parcel source) {
                    return new Author(source);
                }

                @Override
                public Author[] newArray(int size) {
                    return new Author[size];
                }
            };
        }


        private Author author;
        private int author_mid;
        private long id;
        private String lan;
        private String lan_doc;
        private String subtitle_url;

        public Language() {
        }

        public Author getAuthor() {
            return author;
        }

        public int getAuthor_mid() {
            return author_mid;
        }

        public long getId() {
            return id;
        }

        public String getLan() {
            return lan;
        }

        public String getLan_doc() {
            return lan_doc;
        }

        public String getSubtitle_url() {
            return subtitle_url;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public void setAuthor_mid(int author_mid) {
            this.author_mid = author_mid;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }

        public void setLan_doc(String lan_doc) {
            this.lan_doc = lan_doc;
        }

        public void setSubtitle_url(String subtitle_url) {
            this.subtitle_url = subtitle_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Scalars go first and the author last; the Parcel constructor must follow the same order
         * and read the author back as a nested Parcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.author_mid);
            dest.writeLong(this.id);
            dest.writeString(this.lan);
            dest.writeString(this.lan_doc);
            dest.writeString(this.subtitle_url);
            // writeParcelable stores the class name before the object's own data and accepts a
            // null author, which then reads back as null.
            dest.writeParcelable(this.author, flags);
        }

        public Language(Parcel in) {
            this.author_mid = in.readInt();
            this.id = in.readLong();
            this.lan = in.readString();
            this.lan_doc = in.readString();
            this.subtitle_url = in.readString();
            // The Author class loader is used to resolve the class name written by
            // writeParcelable.
            this.author = in.readParcelable(Author.class.getClassLoader());
        }

        public static final Creator<Language> CREATOR = new Creator<Language>() {
            @Override
            public Language createFromParcel(Parcel source) {
                return new Language(source);
            }

            @Override
            public Language[] newArray(int size) {
                return new Language[size];
            }
        };
    }

    /**
     * May be null until setLanguageList is called, and that null survives a parcel round trip.
     */
    private List<Language> languageList;

    public BaseDanmakuSubtitleParams() {
    }

    public List<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, or -1 for a null list, then a presence flag and
        // the fields for each element, so null entries are kept.
        dest.writeTypedList(this.languageList);
    }

    protected BaseDanmakuSubtitleParams(Parcel in) {
        // createTypedArrayList turns -1 back into null and otherwise returns a new ArrayList
        // filled through Language.CREATOR, whatever List type the sender held.
        this.languageList = in.createTypedArrayList(Language.CREATOR);
    }

    /**
     * Entry point for Parcel readers; it delegates to the protected Parcel constructor.
     */
    public static final Creator<BaseDanmakuSubtitleParams> CREATOR = new Creator<BaseDanmakuSubtitleParams>() {
        @Override
        public BaseDanmakuSubtitleParams createFromParcel(Parcel source) {
            return new BaseDanmakuSubtitleParams(source);
        }

        @Override
        public BaseDanmakuSubtitleParams[] newArray(int size) {
            return new BaseDanmakuSubtitleParams[size];
        }
    };
}
