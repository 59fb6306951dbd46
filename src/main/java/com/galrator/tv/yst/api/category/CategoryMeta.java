/*
 * Describes one category tab, parsed from JSON by fastjson and passed between Android components
 * as a Parcelable. isRecommend and isWellChosen test fixed tid values, and the other predicates
 * test the type code. Equality and hashing use tid alone. clone and the Parcel round trip each
 * carry only a subset of the fields, so a copy can differ from its source while still comparing
 * equal to it.
 */
package com.galrator.tv.yst.api.category;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CategoryMeta implements Cloneable, Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which must read values in
     * exactly the order writeToParcel writes them.
     */
    public static final Creator<CategoryMeta> CREATOR = new Creator<CategoryMeta>() {
        @Override
        public CategoryMeta createFromParcel(Parcel in) {
            return new CategoryMeta(in);
        }

        @Override
        public CategoryMeta[] newArray(int size) {
            return new CategoryMeta[size];
        }
    };
    @JSONField(name = "id")
    public int tid;
    @JSONField(name = "name")
    public String name;
    /**
     * locked and is_show have no JSONField annotation, so fastjson binds them by field name; both
     * survive parceling but not clone.
     */
    public boolean locked;
    public boolean is_show;
    @JSONField(name = "is_default")
    public boolean isDefault;
    // 服务器上配置的type类型，5: 个性化推荐 7: 电影2.0 8: 混排频道 9: 智能频道 10: 电竞频道 11: OGV 1.4.5 12: vip 1.4.6 13: 动态 14: 观看历史 15: vip v3 16: OGV 1.4.9 17: H5
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "type_id")
    public int ugcTypeId;
    @JSONField(name = "style_id")
    public int pgcStyleId;
    // 背景
    @JSONField(name = "image_background")
    public String areaBg;
    // 默认样式
    @JSONField(name = "image")
    public String imageDefault;
    // 选中样式
    @JSONField(name = "image_focus_v2")
    public String imageSelected;
    // 焦点样式
    @JSONField(name = "image_selected_v2")
    public String imageFocused;
    @JSONField(name = "image_size")
    public int imageType;
    @JSONField(name = "index_tid")
    public int indexTid;
    @JSONField(name = "index_type")
    public int indexType;
    @JSONField(name = "feed_id")
    public int feedId;
    @JSONField(name = "spmid")
    public String spmid;
    @JSONField(name = "real_id")
    public int realId;
    @JSONField(name = "keep_cache")
    public boolean keepCache;
    @JSONField(name = "server_info")
    public String serverInfo;
    @JSONField(name = "display_url")
    public String displayUrl;
    @JSONField(name = "hot_update")
    public boolean hotUpdate;
    // 是否支持4K
    @JSONField(name = "is_fourk")
    public int is4K;
    @JSONField(name = "tag_id")
    public String tagId;

    /**
     * True only when all three image strings are non-null and non-empty; if just imageSelected is
     * null, the result is false.
     */
    public boolean showImage() {
        return !TextUtils.isEmpty(imageDefault) && !TextUtils.isEmpty(imageFocused) && !TextUtils.isEmpty(imageSelected);
    }

    /**
     * Builds the personalized tab without any server data: type 5 makes isIndividuation true,
     * feedId parses to 1, and isDefault and locked are both true.
     */
    public static CategoryMeta generateIndividuation() {
        CategoryMeta categoryMeta = new CategoryMeta(38, "推荐", true);
        categoryMeta.type = 5;
        categoryMeta.feedId = Integer.parseInt("1");
        categoryMeta.isDefault = true;
        categoryMeta.locked = true;
        return categoryMeta;
    }

    /**
     * Copy used by clone: only tid, name, indexTid, indexType, type and displayUrl carry over,
     * while images, flags, feedId and the rest keep Java defaults.
     */
    private CategoryMeta(CategoryMeta rhs) {
        this.tid = rhs.tid;
        this.name = rhs.name;
        this.indexTid = rhs.indexTid;
        this.indexType = rhs.indexType;
        this.type = rhs.type;
        this.displayUrl = rhs.displayUrl;
    }

    public CategoryMeta(int tid, String name) {
        this.tid = tid;
        this.name = name;
    }

    public CategoryMeta(int tid, String name, boolean locked) {
        this.tid = tid;
        this.name = name;
        this.locked = locked;
    }

    public CategoryMeta(int tid, String name, int realId, int type) {
        this.tid = tid;
        this.name = name;
        this.realId = realId;
        this.type = type;
    }

    public CategoryMeta() {

    }

    /**
     * Identity is tid alone, so a meta with the same tid but a different type or name counts as a
     * duplicate in lists and hash sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategoryMeta that = (CategoryMeta) o;
        return tid == that.tid;
    }

    /**
     * Returns tid itself, which matches equals, so equal metas share a hash bucket.
     */
    @Override
    public int hashCode() {
        return tid;
    }

    @Override
    public String toString() {
        return tid + ":" + name;
    }

    @Override
    public final CategoryMeta clone() {
        return new CategoryMeta(this);
    }

    public boolean isRecommend() {
        return this.tid == 0;
    }

    public boolean isWellChosen() {
        return this.tid == 105;
    }

    public boolean isIndividuation() {
        return this.type == 5;
    }

    public boolean isSmartChannel() {
        return this.type == 9;
    }

    public boolean isMovieV2() {
        return this.type == 7;
    }

    public boolean isNewEsport() {
        return this.type == 10;
    }

    public boolean isDynamic() {
        return this.type == 13;
    }

    public boolean isOGV149() {
        return this.type == 16;
    }

    public boolean isH5() {
        return this.type == 17;
    }

    public boolean isFeedStyleChannel() {
        return this.type == 8;
    }

    public boolean isOGV145() {
        return this.type == 11;
    }

    public boolean isVipV3() {
        return this.type == 15;
    }

    public boolean isVip146() {
        return this.type == 12;
    }

    public boolean isViewHistory() {
        return this.type == 14;
    }


    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tid);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.indexTid);
        dest.writeInt(this.indexType);
        dest.writeInt(this.ugcTypeId);
        dest.writeInt(this.pgcStyleId);
        dest.writeString(this.imageDefault);
        dest.writeString(this.imageFocused);
        dest.writeString(this.imageSelected);
        dest.writeString(this.areaBg);
        dest.writeInt(this.imageType);
        dest.writeInt(this.realId);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayUrl);
    }

    /**
     * Reads in the same order as writeToParcel. A new field must go at the same position in both
     * methods, or every later value shifts into the wrong field.
     */
    protected CategoryMeta(Parcel in) {
        this.tid = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.indexTid = in.readInt();
        this.indexType = in.readInt();
        this.ugcTypeId = in.readInt();
        this.pgcStyleId = in.readInt();
        this.imageDefault = in.readString();
        this.imageFocused = in.readString();
        this.imageSelected = in.readString();
        this.areaBg = in.readString();
        this.imageType = in.readInt();
        this.realId = in.readInt();
        this.locked = in.readByte() != 0;
        this.is_show = in.readByte() != 0;
        this.displayUrl = in.readString();
    }

}
