/*
 * Holds one optional PlayMenuConfig per player menu item, each with a visibility flag and a
 * MenuType, and moves that set through JSON and through an Android Parcel. fromJsonObject pulls
 * each entry from a fixed snake_case key and toJsonObject writes the same keys back, so the two
 * key lists must stay in step. writeToParcel and the Parcel constructor are positional: fields are
 * written and read in one fixed order, and both sides must keep it. In both formats a
 * PlayMenuConfig stores its menu type as the enum ordinal, with -1 for no type.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-menu display configuration of the player, serializable to JSON and to a Parcel.
 */
public class PlayConfig implements Parcelable, JsonSerializable {

    /**
     * Each constant's ordinal is the wire value in both JSON and Parcel form, so the order of
     * constants is part of the data format: NoType is 0, FLIPCONF 1, CASTCONF 2, FEEDBACK 3,
     * SUBTITLE 4, PLAYBACKRATE 5, and so on. Reordering or inserting in the middle changes what
     * already stored or transmitted values decode to; appending at the end keeps existing values
     * stable.
     */
    public enum MenuType {
        NoType,
        FLIPCONF,
        CASTCONF,
        FEEDBACK,
        SUBTITLE,
        PLAYBACKRATE,
        TIMEUP,
        PLAYBACKMODE,
        SCALEMODE,
        BACKGROUNDPLAY,
        LIKE,
        DISLIKE,
        COIN,
        CHARGE,
        SHARE,
        SNAPSHOT,
        LOCKSCREEN,
        RECOMMEND,
        PLAYBACKSPEED,
        QUALITY,
        PAGES,
        NEXT,
        DANMAKU,
        MINIPLAYER,
        OUTDANMAKUSETTINGSWITCH,
        INNERDANMAKUSETTINGSWITCH,
        WHOLESCENE,
    }

    /**
     * Required by the Parcelable contract to rebuild instances; it delegates to the protected
     * Parcel constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<PlayConfig> CREATOR = new Creator<PlayConfig>() {
        @Override
        public PlayConfig createFromParcel(Parcel source) {
            return new PlayConfig(source);
        }

        @Override
        public PlayConfig[] newArray(int size) {
            return new PlayConfig[size];
        }
    };

    /**
     * One menu entry: whether it is shown and which menu it is. The fields are package-private
     * and, in this class, are set only by fromJsonObject or the Parcel constructor.
     */
    public static class PlayMenuConfig implements Parcelable, JsonSerializable {
        boolean visible;
        MenuType menuType;

        public boolean isVisible() {
            return visible;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void fromJsonObject(JSONObject jsonObject) throws JSONException {
            // optBoolean yields false when "show" is missing or not a boolean, so an entry without
            // the key is treated as hidden.
            visible = jsonObject.optBoolean("show");
            // optInt yields 0 when "type" is missing, which decodes to NoType rather than null;
            // only an explicit -1 gives a null menuType.
            int type = jsonObject.optInt("type");
            // The value indexes MenuType.values() directly, for example type 5 gives PLAYBACKRATE.
            // Any value other than -1 that is below 0 or at least the number of constants makes
            // the array access throw ArrayIndexOutOfBoundsException.
            menuType = type == -1 ? null : MenuType.values()[type];
        }

        @Override
        public JSONObject toJsonObject() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show", visible);
            // Writes -1 for a null menuType, the same sentinel fromJsonObject turns back into
            // null.
            jsonObject.put("type", menuType == null ? -1 : menuType.ordinal());

            return jsonObject;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and is read
            // back as any non-zero byte meaning true.
            dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
            // Uses the same -1 sentinel as the JSON form, so null survives a Parcel round trip.
            dest.writeInt(this.menuType == null ? -1 : this.menuType.ordinal());
        }

        public PlayMenuConfig() {
        }

        /**
         * Must read the byte and then the int in exactly the order writeToParcel wrote them.
         * Adding a field means adding it at the same position on both sides.
         */
        protected PlayMenuConfig(Parcel in) {
            this.visible = in.readByte() != 0;
            int tmpMenuType = in.readInt();
            // As with JSON, the stored int indexes MenuType.values(), so the enum order on the
            // reading side must match the writing side.
            this.menuType = tmpMenuType == -1 ? null : MenuType.values()[tmpMenuType];
        }

        /**
         * Parcelable creator for PlayMenuConfig; PlayConfig's readParcelable calls resolve the
         * nested class through it.
         */
        public static final Parcelable.Creator<PlayMenuConfig> CREATOR = new Parcelable.Creator<PlayMenuConfig>() {
            @Override
            public PlayMenuConfig createFromParcel(Parcel source) {
                return new PlayMenuConfig(source);
            }

            @Override
            public PlayMenuConfig[] newArray(int size) {
                return new PlayMenuConfig[size];
            }
        };
    }

    /**
     * Every menu field may be null. toJsonObject and writeToParcel pass each one on unchanged, and
     * writeParcelable accepts null and readParcelable restores it as null.
     */
    @Nullable
    public PlayMenuConfig mBackgroundPlayConfig;  // 是否显示背景播放
    @Nullable
    public PlayMenuConfig mFlipConfig;            // 是否显示镜像翻转
    @Nullable
    public PlayMenuConfig mCastConfig;            // 是否显示投屏
    @Nullable
    public PlayMenuConfig mFeedbackConfig;        // 是否显示反馈
    @Nullable
    public PlayMenuConfig mSubtitleConfig;        // 是否显示字幕
    @Nullable
    public PlayMenuConfig mPlaybackRateConfig;    // 是否显示倍率
    @Nullable
    public PlayMenuConfig mTimeUpConfig;          // 是否显示定时关闭
    @Nullable
    public PlayMenuConfig mPlaybackModeConfig;    // 是否显示播放方式(单个播放 列表播放)
    @Nullable
    public PlayMenuConfig mScaleModeConfig;       // 是否显示画面缩放
    @Nullable
    public PlayMenuConfig mLikeConfig;            // 是否显示点赞
    @Nullable
    public PlayMenuConfig mDislikeConfig;         // 是否显示点踩
    @Nullable
    public PlayMenuConfig mCoinConfig;            // 是否显示投币
    @Nullable
    public PlayMenuConfig mChargeConfig;          // 是否显示充电
    @Nullable
    public PlayMenuConfig mShareConfig;           // 是否显示分享
    @Nullable
    public PlayMenuConfig mSnapshotConfig;        // 是否显示截屏
    @Nullable
    public PlayMenuConfig mLockScreenConfig;      // 是否显示锁定屏幕
    @Nullable
    public PlayMenuConfig mRecommendConfig;       // 是否显示推荐
    @Nullable
    public PlayMenuConfig mPlaybackSpeedConfig;   // 是否显示播放速度
    @Nullable
    public PlayMenuConfig mQualityConfig;         // 是否显示清晰度
    @Nullable
    public PlayMenuConfig mPagesConfig;           // 是否显示分p
    @Nullable
    public PlayMenuConfig mNextConfig;            // 是否显示下一个
    @Nullable
    public PlayMenuConfig mDanmakuConfig;            // 是否显示编辑弹幕
    @Nullable
    public PlayMenuConfig mMiniPlayerConfig;      // 是否显示小窗
    @Nullable
    public PlayMenuConfig mOuterDanmakuSettingSwitchConfig;      // 是否显示站外弹幕开关
    @Nullable
    public PlayMenuConfig mInnerDanmakuSettingSwitchConfig;      // 是否显示站内弹幕开关
    @Nullable
    public PlayMenuConfig mWholeSceneConfig;      // 是否显示全景

    /**
     * Used on the JSON path: all menu fields start null until fromJsonObject assigns them.
     */
    public PlayConfig() {
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {

        // optJSONObject yields null when a key is absent or not a JSON object. Every field is
        // assigned on each call, so reusing an instance does not keep earlier values. Several keys
        // differ from the field names, for example elec_conf feeds mChargeConfig, definition_conf
        // feeds mQualityConfig, selections_conf feeds mPagesConfig and edit_dm_conf feeds
        // mDanmakuConfig; toJsonObject must use the same keys.
        mBackgroundPlayConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("background_play_conf"), PlayMenuConfig.class);
        mFlipConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("flip_conf"), PlayMenuConfig.class);
        mCastConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("cast_conf"), PlayMenuConfig.class);
        mFeedbackConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("feedback_conf"), PlayMenuConfig.class);
        mSubtitleConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("subtitle_conf"), PlayMenuConfig.class);
        mPlaybackRateConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("playback_rate_conf"), PlayMenuConfig.class);
        mTimeUpConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("time_up_conf"), PlayMenuConfig.class);
        mPlaybackModeConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("playback_mode_conf"), PlayMenuConfig.class);
        mScaleModeConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("scale_mode_conf"), PlayMenuConfig.class);
        mLikeConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("like_conf"), PlayMenuConfig.class);
        mDislikeConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("dislike_conf"), PlayMenuConfig.class);
        mCoinConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("coin_conf"), PlayMenuConfig.class);
        // The charge entry is read from "elec_conf", not a key named after charge.
        mChargeConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("elec_conf"), PlayMenuConfig.class);
        mShareConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("share_conf"), PlayMenuConfig.class);
        mSnapshotConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("screen_shot_conf"), PlayMenuConfig.class);
        mLockScreenConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("lock_screen_conf"), PlayMenuConfig.class);
        mRecommendConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("recommend_conf"), PlayMenuConfig.class);
        mPlaybackSpeedConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("playback_speed_conf"), PlayMenuConfig.class);
        // The quality entry is read from "definition_conf", and the next line reads the pages
        // entry from "selections_conf".
        mQualityConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("definition_conf"), PlayMenuConfig.class);
        mPagesConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("selections_conf"), PlayMenuConfig.class);
        mNextConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("next_conf"), PlayMenuConfig.class);
        // The danmaku entry is read from "edit_dm_conf", separate from the outer and inner danmaku
        // switch keys below.
        mDanmakuConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("edit_dm_conf"), PlayMenuConfig.class);
        mMiniPlayerConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("mini_conf"), PlayMenuConfig.class);
        mOuterDanmakuSettingSwitchConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("outer_dm_conf"), PlayMenuConfig.class);
        mInnerDanmakuSettingSwitchConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("inner_dm_conf"), PlayMenuConfig.class);
        mWholeSceneConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("whole_scene_conf"), PlayMenuConfig.class);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // Writes the same keys fromJsonObject reads, so output parses back into an equal set of
        // entries. If JsonArrayUtils.toJsonObject returns null for a null field, JSONObject.put
        // with a null value removes the key instead of storing JSON null.
        JSONObject obj = new JSONObject();
        obj.put("background_play_conf", JsonArrayUtils.toJsonObject(mBackgroundPlayConfig));
        obj.put("flip_conf", JsonArrayUtils.toJsonObject(mFlipConfig));
        obj.put("cast_conf", JsonArrayUtils.toJsonObject(mCastConfig));
        obj.put("feedback_conf", JsonArrayUtils.toJsonObject(mFeedbackConfig));
        obj.put("subtitle_conf", JsonArrayUtils.toJsonObject(mSubtitleConfig));
        obj.put("playback_rate_conf", JsonArrayUtils.toJsonObject(mPlaybackRateConfig));
        obj.put("time_up_conf", JsonArrayUtils.toJsonObject(mTimeUpConfig));
        obj.put("playback_mode_conf", JsonArrayUtils.toJsonObject(mPlaybackModeConfig));
        obj.put("scale_mode_conf", JsonArrayUtils.toJsonObject(mScaleModeConfig));
        obj.put("like_conf", JsonArrayUtils.toJsonObject(mLikeConfig));
        obj.put("dislike_conf", JsonArrayUtils.toJsonObject(mDislikeConfig));
        obj.put("coin_conf", JsonArrayUtils.toJsonObject(mCoinConfig));
        // Must stay "elec_conf" to match the key fromJsonObject reads for mChargeConfig.
        obj.put("elec_conf", JsonArrayUtils.toJsonObject(mChargeConfig));
        obj.put("share_conf", JsonArrayUtils.toJsonObject(mShareConfig));
        obj.put("screen_shot_conf", JsonArrayUtils.toJsonObject(mSnapshotConfig));
        obj.put("lock_screen_conf", JsonArrayUtils.toJsonObject(mLockScreenConfig));
        obj.put("recommend_conf", JsonArrayUtils.toJsonObject(mRecommendConfig));
        obj.put("playback_speed_conf", JsonArrayUtils.toJsonObject(mPlaybackSpeedConfig));
        obj.put("definition_conf", JsonArrayUtils.toJsonObject(mQualityConfig));
        obj.put("selections_conf", JsonArrayUtils.toJsonObject(mPagesConfig));
        obj.put("next_conf", JsonArrayUtils.toJsonObject(mNextConfig));
        obj.put("edit_dm_conf", JsonArrayUtils.toJsonObject(mDanmakuConfig));
        obj.put("mini_conf", JsonArrayUtils.toJsonObject(mMiniPlayerConfig));
        obj.put("outer_dm_conf", JsonArrayUtils.toJsonObject(mOuterDanmakuSettingSwitchConfig));
        obj.put("inner_dm_conf", JsonArrayUtils.toJsonObject(mInnerDanmakuSettingSwitchConfig));
        obj.put("whole_scene_conf", JsonArrayUtils.toJsonObject(mWholeSceneConfig));
        return obj;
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
        // writeParcelable records the class name and contents, or a null marker, for each field.
        // The 26 writes below form a positional format that the Parcel constructor reads in the
        // same sequence; changing the order on one side only would put each value into the wrong
        // field.
        dest.writeParcelable(this.mBackgroundPlayConfig, flags);
        dest.writeParcelable(this.mFlipConfig, flags);
        dest.writeParcelable(this.mCastConfig, flags);
        dest.writeParcelable(this.mFeedbackConfig, flags);
        dest.writeParcelable(this.mSubtitleConfig, flags);
        dest.writeParcelable(this.mPlaybackRateConfig, flags);
        dest.writeParcelable(this.mTimeUpConfig, flags);
        dest.writeParcelable(this.mPlaybackModeConfig, flags);
        dest.writeParcelable(this.mScaleModeConfig, flags);
        dest.writeParcelable(this.mLikeConfig, flags);
        dest.writeParcelable(this.mDislikeConfig, flags);
        dest.writeParcelable(this.mCoinConfig, flags);
        dest.writeParcelable(this.mChargeConfig, flags);
        dest.writeParcelable(this.mShareConfig, flags);
        dest.writeParcelable(this.mSnapshotConfig, flags);
        dest.writeParcelable(this.mLockScreenConfig, flags);
        dest.writeParcelable(this.mRecommendConfig, flags);
        dest.writeParcelable(this.mPlaybackSpeedConfig, flags);
        dest.writeParcelable(this.mQualityConfig, flags);
        dest.writeParcelable(this.mPagesConfig, flags);
        dest.writeParcelable(this.mNextConfig, flags);
        dest.writeParcelable(this.mDanmakuConfig, flags);
        dest.writeParcelable(this.mMiniPlayerConfig, flags);
        dest.writeParcelable(this.mOuterDanmakuSettingSwitchConfig, flags);
        dest.writeParcelable(this.mInnerDanmakuSettingSwitchConfig, flags);
        // This write comes last, matching the last read in the Parcel constructor; any new field
        // must be added at the same position on both sides.
        dest.writeParcelable(this.mWholeSceneConfig, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. PlayMenuConfig's class
     * loader is passed so readParcelable can resolve the nested class name written with each
     * entry, and each null marker comes back as a null field.
     */
    protected PlayConfig(Parcel in) {
        this.mBackgroundPlayConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mFlipConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mCastConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mFeedbackConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mSubtitleConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mPlaybackRateConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mTimeUpConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mPlaybackModeConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mScaleModeConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mLikeConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mDislikeConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mCoinConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mChargeConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mShareConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mSnapshotConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mLockScreenConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mRecommendConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mPlaybackSpeedConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mQualityConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mPagesConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mNextConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mDanmakuConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mMiniPlayerConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mOuterDanmakuSettingSwitchConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        this.mInnerDanmakuSettingSwitchConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
        // This read comes last, matching the last write in writeToParcel; any new field must be
        // added at the same position on both sides.
        this.mWholeSceneConfig = in.readParcelable(PlayMenuConfig.class.getClassLoader());
    }
}
