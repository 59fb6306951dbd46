/*
 * Holds the parameters of a DLNA projection: a URL, its metadata string, a title and a source tag,
 * plus an optional ProjectionV2Param passed to the base class. Most ProjectionParams properties
 * come from a SimpleUrlDataSource that DLNAProjectionHelper.buildSource derives from this object
 * on first use and caches. Many properties read data-source fields under different names, so each
 * mapping must be checked member by member. Only the constructor inputs go through a Parcel, so an
 * unparcelled copy rebuilds its data source lazily.
 */
package com.vallevan.projection.dlna

import android.os.Parcel
import android.os.Parcelable
import app.core.NirvanaControlImpl
import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.vallevan.projection.ProjectionParams
import com.vallevan.projection.ProjectionType
import com.vallevan.projection.SimpleUrlDataSource

class DLNAProjectionParams : ProjectionParams {

    private val url: String
    private val metaData: String
    /**
     * Stays null until ensureDataSource runs; once built, every getter and setter shares it, so
     * values written through setPlaying or setUserDesireSpeed are seen by later reads.
     */
    private var dataSource: SimpleUrlDataSource? = null
    override var title: String
    private var from: String

    constructor(
        url: String,
        metaData: String,
        title: String = "",
        from: String = "unknown",
        params: ProjectionV2Param? = null,
    ) : super(params, ProjectionType.DLNA) {
        this.url = url
        this.metaData = metaData
        this.title = title
        this.from = from
    }

    /**
     * Reads in the same order writeToParcel writes (url, metaData, title, from, v2Param); a null
     * string throws at the !! rather than taking the default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(ProjectionV2Param::class.java.classLoader)
    ) {
    }

    /**
     * After a successful build this runs buildSource no more; if buildSource returns null the
     * field stays null, the build is tried again on the next call, and getters fall back to their
     * defaults.
     */
    private fun ensureDataSource() {
        if (dataSource == null) {
            dataSource = DLNAProjectionHelper.buildSource(this)
        }
    }

    override val startPosition: Long get() {
        ensureDataSource()
        return dataSource?.aid ?: 0
    }

    override val seekPosition: Long get() {
        ensureDataSource()
        return dataSource?.bizId ?: 0
    }

    override val bizId: Long get() {
        ensureDataSource()
        return dataSource?.bizId ?: 0
    }

    override val deviceName: String? get() {
        ensureDataSource()
        return dataSource?.bvid
    }

    override val isPrepared: Boolean get() {
        return true
    }

    override val autoPlayEnabled: Boolean? get() {
        ensureDataSource()
        return dataSource?.isOpen
    }

    override val accessKey: String get() {
        ensureDataSource()
        return dataSource?.deviceName ?: ""
    }

    override val currentPosition: Long get() {
        ensureDataSource()
        return dataSource?.epId ?: 0
    }

    override val titleText: String get() {
        return v2Param?.mobileAccessKey ?: ""
    }

    /**
     * Falls back to -1, not 0, when there is no data source or contentType_2 is null.
     */
    override val projectionMode: Int get() {
        ensureDataSource()
        return dataSource?.contentType_2 ?: -1
    }

    override val spmid: String get() {
        return "5"
    }

    override val videoQuality: Int get() {
        ensureDataSource()
        return dataSource?.mobileVersion ?: 0
    }

    override val fromTag: String get() {
        return NirvanaControlImpl.serviceVersion
    }

    override val contentType: Int get() {
        ensureDataSource()
        return dataSource?.userDesireQn ?: 0
    }

    override val endPosition: Long get() {
        ensureDataSource()
        return dataSource?.roomId ?: 0L
    }

    override val duration: Long get() {
        ensureDataSource()
        return dataSource?.seasonId ?: 0L
    }

    override val description: String get() {
        ensureDataSource()
        return dataSource?.sessionId ?: ""
    }

    /**
     * A missing or zero speed becomes normal speed: null or 0f gives 1.0f, while 1.5f is returned
     * unchanged.
     */
    override val playbackSpeed: Float get() {
        ensureDataSource()
        var speed = dataSource?.userDesireSpeed
        if (speed == null || speed == 0f) {
            speed = 1.0f
        }
        return speed
    }

    override val mediaUrl: String get() {
        return url
    }

    override val isAutoNext: Boolean get() {
        ensureDataSource()
        return dataSource?.autoNext ?: false
    }

    /**
     * True only when proj_type is exactly 2; with no data source the test is null == 2, which is
     * false.
     */
    override val isPlaying: Boolean get() {
        ensureDataSource()
        return dataSource?.proj_type == 2
    }

    override fun setPlaying(autoNext: Boolean) {
        ensureDataSource()
        dataSource?.autoNext = autoNext

    }

    /**
     * Does not call ensureDataSource, so the write takes effect only if a getter has already built
     * the source; the Long is narrowed to Int, keeping its low 32 bits.
     */
    override fun setSeekPosition(position: Long) {
        dataSource?.seekTs = position.toInt()

    }

    fun getCallbackUrl(): String? {
        ensureDataSource()
        return dataSource?.nvaLink?.callbackUrl
    }


    fun getLinkCode(): String? {
        ensureDataSource()
        return dataSource?.nvaLink?.code
    }

    fun getDataSource(): SimpleUrlDataSource? {
        ensureDataSource()
        return dataSource
    }

    fun getSourceFrom(): String? {
        ensureDataSource()
        return dataSource?.from
    }

    fun getFrom(): String {
        return from
    }

    fun getMetaData(): String {
        return metaData
    }

    fun getNvaLink(): DLNAProjectionHandler.NvaLink? {
        ensureDataSource()
        return dataSource?.nvaLink
    }

    override val extras: Map<String, Any?> get() {
        ensureDataSource()
        // Two-level body: the outer map holds the object id, v2Param's access key and a fixed
        // card_type of 9, and extra holds data-source fields, absent ones as null values; desc
        // becomes true only for 1 or 3, so 2 or null sends false.
        val extra = mapOf(
            "type" to dataSource?.listType,
            "biz_id" to dataSource?.bizId,
            "oid" to dataSource?.oid,
            "cid" to dataSource?.cid,
            "desc" to (dataSource?.desc == 1 || dataSource?.desc == 3),
            "direction" to dataSource?.direction,
            "mobi_app" to BiliConfig.getMobiApp(),
            "bvid" to dataSource?.bvid,
            "with_current" to dataSource?.withCurrent,
            "sort_field" to dataSource?.sortField,
            "offset" to dataSource?.offset,
            "otype" to dataSource?.otype
        )
        return mapOf(
            "object_id" to dataSource?.bizId,
            "access_key" to v2Param?.mobileAccessKey,
            "extra" to extra,
            "card_type" to 9
        )

    }

    override val cid: Long get() {
        ensureDataSource()

        return dataSource?.cid ?: 0;
    }

    fun getUrl(): String {
        return url
    }

    override val autoPlay: Boolean? get() {
        ensureDataSource()
        return dataSource?.danmakuSwitchSave
    }

    /**
     * True whenever a speed is stored, so a stored 0f counts here even though playbackSpeed reads
     * it as 1.0f.
     */
    fun hasUserDesireSpeed(): Boolean {
        ensureDataSource()
        return dataSource?.userDesireSpeed != null
    }

    fun setUserDesireSpeed(speed: Float?) {
        ensureDataSource()
        dataSource?.userDesireSpeed = speed
    }


    /**
     * Calls ensureDataSource, but the result comes from the base class's commonData, not from the
     * data source.
     */
    override val businessType: BusinessType? get() {
        ensureDataSource()
        return commonData?.mType
    }

    fun getSeekTs(): Int {
        ensureDataSource()
        return dataSource?.seekTs ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the constructor inputs; the cached data source and any speed, autoNext or seek
     * value set on it are not carried across.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(metaData)
        dest.writeString(title)
        dest.writeString(from)
        dest.writeParcelable(v2Param, 0)

    }

    companion object {
        @JvmField
        val CREATOR: ParamsCreator = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<DLNAProjectionParams> {
        override fun createFromParcel(parcel: Parcel): DLNAProjectionParams {
            return DLNAProjectionParams(parcel)
        }

        override fun newArray(size: Int): Array<DLNAProjectionParams?> {
            return arrayOfNulls(size)
        }
    }

}
