/*
 * AdExt carries one ad's metadata: fastjson fills the fields from the JSON keys in the @JSONField
 * names, the IReportInfo getters hand the reporting fields to the report library, and Parcelable
 * lets the object travel between Android components. The nested AdTag and AdVideo are stored
 * inside AdExt's parcel with writeParcelable and rebuilt with their own class loaders. Helper
 * predicates sort the ad by AdVideo.type (1, 2 or 4) and by whether it plays from a local path or
 * a URL. Each writeToParcel and its matching Parcel constructor must keep the same field order,
 * because Parcel reads by position, not by name.
 */
package com.galrator.tv.yst.api.ad

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.cm.report.IReportInfo

/**
 * The no-argument primary constructor leaves every field at its default; the Parcel constructor
 * calls it first and then overwrites the fields that writeToParcel stores.
 */
class AdExt() : IReportInfo, Parcelable {
    @JSONField(name = "ad_cb")
    var mAdCb: String? = null
    @JSONField(name = "creative_id")
    var mCreativeId: Long = 0
    @JSONField(name = "client_ip")
    var mIp: String? = null
    /**
     * Defaults to true, so getIsAd still reports true when the JSON has no is_ad key.
     */
    @JSONField(name = "is_ad")
    var mIsAd: Boolean = true
    /**
     * Defaults to true, like mIsAd, so getIsAdLoc reports true when ad_loc is absent.
     */
    @JSONField(name = "ad_loc")
    var mAdLoc: Boolean = true
    @JSONField(name = "request_id")
    var mRequestId: String? = null
    @JSONField(name = "resource_id")
    var mResourceId: Long = 0
    @JSONField(name = "show_urls")
    var mShowUrls: List<String>? = null
    @JSONField(name = "click_urls")
    var mClickUrls: List<String>? = null
    @JSONField(name = "source_id")
    var mSourceId: Long = 0
    @JSONField(name = "ad_tag_style")
    var adTag: AdTag? = null
    @JSONField(name = "jump_url")
    var jumpUrl: String? = null
    @JSONField(name = "referral_pop_active_time")
    var referralPopActiveTime: Long = 0
    @JSONField(name = "referral_pop_time")
    var referralPopTime: Long = 0

    /**
     * Checked by isUriAd ahead of the video URL: a non-empty path alone makes the ad a URI ad.
     */
    var localVideoPath: String? = null

    /**
     * Supplies the content type that isUgcAd, isPgcAd and isLivePlay compare; when it is null, all
     * three return false.
     */
    var video: AdVideo? = null

    @JSONField(name = "referral_bg_img")
    var referralBgUrl: String? = null

    @JSONField(name = "referral_act_img")
    var referralEffectUrl: String? = null

    @JSONField(name = "ott_jump_url")
    var gotoUrl: String? = null

    /**
     * Adtag：feed流时取text字段，详情页时取text_4_detail_page字段
     */
    class AdTag: Parcelable{
        /**
         * Only this field decides hasFeedTag.
         */
        var text: String? = null
        /**
         * Read by AdExt.hasFullPlayTag, which also requires that the ad is not PGC.
         */
        @JSONField(name = "text_4_detail_page")
        var fullPlayText: String? = null
        var type: Long? = null

        /**
         * Returns false for both null and "", so an empty label counts as no tag.
         */
        fun hasFeedTag():Boolean {
            return !text.isNullOrEmpty()
        }

        constructor() {

        }

        /**
         * Passing true puts the same label into both texts, so hasFeedTag returns true and a
         * non-PGC AdExt reports hasFullPlayTag; passing false leaves both null.
         */
        constructor(hasDefaultTag: Boolean) {
            if (hasDefaultTag) {
                text = "广告"
                fullPlayText = "广告"
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(fullPlayText)
            // writeValue is used because type is a nullable Long, and writeLong cannot store null.
            parcel.writeValue(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android's Parcelable loader looks up the static CREATOR field, so the companion must
         * keep this name.
         */
        companion object CREATOR : Parcelable.Creator<AdTag> {
            override fun createFromParcel(parcel: Parcel): AdTag {
                return AdTag(parcel)
            }

            override fun newArray(size: Int): Array<AdTag?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads text, fullPlayText, then type, in the same order writeToParcel writes them. writeValue stores a
         * type marker, so a null type comes back as null.
         */
        constructor(parcel: Parcel) {
            text = parcel.readString()
            fullPlayText = parcel.readString()
            type = parcel.readValue(Long::class.java.classLoader) as? Long
        }
    }

    class AdVideo() : Parcelable {
        public var avid: Long = 0
        public var cid: Long = 0
        public var url: String? = null

        @JSONField(name = "ep_id")
        public var epid: Long = 0

        @JSONField(name = "season_id")
        public var seasonId: Long = 0

        @JSONField(name = "content_type")
        public var type: Int = 0

        @JSONField(name = "play_3s_urls")
        public var play3sUrls: List<String>? = null

        @JSONField(name = "play_5s_urls")
        public var play5sUrls: List<String>? = null

        @JSONField(name = "process0_urls")
        public var process0Urls: List<String>? = null

        @JSONField(name = "process1_urls")
        public var process1Urls: List<String>? = null

        @JSONField(name = "process2_urls")
        public var process2Urls: List<String>? = null

        @JSONField(name = "process3_urls")
        public var process3Urls: List<String>? = null

        @JSONField(name = "process4_urls")
        public var process4Urls: List<String>? = null

        @JSONField(name = "room_id")
        public var roomId: Long = 0

        /**
         * Needs both a non-empty url and content type 21; for example, url set with type 1 returns
         * false.
         */
        fun isUrlPlay(): Boolean {
            return !url.isNullOrEmpty() && type == 21
        }

        override fun toString(): String {
            return "AdVideo(avid=$avid, cid=$cid, url=$url)"
        }

        /**
         * The order here must match the Parcel constructor below, field for field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(avid)
            parcel.writeLong(cid)
            parcel.writeString(url)
            parcel.writeLong(epid)
            parcel.writeLong(seasonId)
            parcel.writeInt(type)
            parcel.writeLong(roomId)
            // writeStringList handles a null list, and createStringArrayList then reads it back as
            // null, so unset URL lists stay null.
            parcel.writeStringList(play3sUrls)
            parcel.writeStringList(play5sUrls)
            parcel.writeStringList(process0Urls)
            parcel.writeStringList(process1Urls)
            parcel.writeStringList(process2Urls)
            parcel.writeStringList(process3Urls)
            parcel.writeStringList(process4Urls)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdVideo> {
            override fun createFromParcel(parcel: Parcel): AdVideo {
                return AdVideo(parcel)
            }

            override fun newArray(size: Int): Array<AdVideo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads avid, cid, url, epid, seasonId, type, roomId, then the seven lists, the same
         * sequence that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this() {
            avid = parcel.readLong()
            cid = parcel.readLong()
            url = parcel.readString()
            epid = parcel.readLong()
            seasonId = parcel.readLong()
            type = parcel.readInt()
            roomId = parcel.readLong()
            play3sUrls = parcel.createStringArrayList()
            play5sUrls = parcel.createStringArrayList()
            process0Urls = parcel.createStringArrayList()
            process1Urls = parcel.createStringArrayList()
            process2Urls = parcel.createStringArrayList()
            process3Urls = parcel.createStringArrayList()
            process4Urls = parcel.createStringArrayList()
        }
    }

    // 上报相关
    override fun getAdCb(): String? {
        return mAdCb
    }

    override fun getCreativeId(): Long {
        return mCreativeId
    }

    override fun getClickUrls(): List<String>? {
        return mClickUrls
    }

    override fun getIp(): String? {
        return mIp
    }

    override fun getIsAd(): Boolean {
        return mIsAd
    }

    override fun getIsAdLoc(): Boolean {
        return mAdLoc
    }

    override fun getRequestId(): String? {
        return mRequestId
    }

    override fun getResourceId(): Long {
        return mResourceId
    }

    override fun getShowUrls(): List<String>? {
        return mShowUrls
    }

    override fun getSrcId(): Long {
        return mSourceId
    }

    // 详情页 ad tag 是否有广告标签
    fun hasFullPlayTag() = !isPgcAd() && !adTag?.fullPlayText.isNullOrEmpty()

    // 是否为稿件广告
    fun isUgcAd() = video?.type == 1

    // 是否为番剧广告
    fun isPgcAd() = video?.type == 2

    // 是否为直播广告
    fun isLivePlay() = video?.type == 4

    // 是否有本地视频或 URL 播放
    fun isUriAd() = (!localVideoPath.isNullOrEmpty()) || (video?.isUrlPlay() == true)

    // 是否支持跳转
    fun canGotoPage() = !TextUtils.isEmpty(gotoUrl)

    /**
     * Prints only the local path and the video, not the reporting fields.
     */
    override fun toString(): String {
        return "AdExt(localVideoPath=$localVideoPath, video=$video)"
    }

    /**
     * The sequence written here is exactly what the Parcel constructor reads; adding, removing or
     * reordering a field here without the same change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mAdCb)
        parcel.writeLong(mCreativeId)
        parcel.writeString(mIp)
        // Each Boolean is stored as one byte, 1 or 0, because Parcel has no direct boolean write
        // here.
        parcel.writeByte(if (mIsAd) 1 else 0)
        parcel.writeByte(if (mAdLoc) 1 else 0)
        parcel.writeString(mRequestId)
        parcel.writeLong(mResourceId)
        // writeParcelable records the class name before the contents, so a null adTag or video is
        // written and read back as null.
        parcel.writeParcelable(adTag, flags)
        parcel.writeString(jumpUrl)
        parcel.writeLong(referralPopActiveTime)
        parcel.writeLong(referralPopTime)
        parcel.writeString(localVideoPath)
        // The nested AdVideo writes its own fields in its own order inside this stream.
        parcel.writeParcelable(video, flags)
        parcel.writeString(gotoUrl)
        parcel.writeStringList(mShowUrls)
        parcel.writeStringList(mClickUrls)
        parcel.writeLong(mSourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdExt> {
        override fun createFromParcel(parcel: Parcel): AdExt {
            return AdExt(parcel)
        }

        override fun newArray(size: Int): Array<AdExt?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the write order above; fields that writeToParcel skips keep the defaults set
     * by the primary constructor.
     */
    constructor(parcel: Parcel) : this() {
        mAdCb = parcel.readString()
        mCreativeId = parcel.readLong()
        mIp = parcel.readString()
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        mIsAd = parcel.readByte() != 0.toByte()
        mAdLoc = parcel.readByte() != 0.toByte()
        mRequestId = parcel.readString()
        mResourceId = parcel.readLong()
        // The nested class's loader is passed so that readParcelable can find AdTag's CREATOR.
        adTag = parcel.readParcelable(AdTag::class.java.classLoader)
        jumpUrl = parcel.readString()
        referralPopActiveTime = parcel.readLong()
        referralPopTime = parcel.readLong()
        localVideoPath = parcel.readString()
        // Uses AdVideo's class loader for the same reason as adTag above.
        video = parcel.readParcelable(AdVideo::class.java.classLoader)
        gotoUrl = parcel.readString()
        // A list written as null comes back as null, so getShowUrls and getClickUrls can still
        // return null after unparcelling.
        mShowUrls = parcel.createStringArrayList()
        mClickUrls = parcel.createStringArrayList()
        mSourceId = parcel.readLong()
    }
}
