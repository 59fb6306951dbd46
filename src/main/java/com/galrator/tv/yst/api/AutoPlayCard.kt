/*
 * Describes one card item for playback and listing. Its fields are filled from JSON through
 * fastjson field names, it travels between components as a Parcelable, and it feeds the list UI
 * through the ICardInfo and IIndexBaseModel properties. Those display properties pick text, icons
 * and flags by combining the inherited fromPage with searchType, cardType and cardFrom. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Fields outside that
 * sequence and outside clone fall back to their defaults after either copy path.
 */
package com.galrator.tv.yst.api

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.api.interactiondb.GuideData
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.bean.IIndexBaseModel
import com.galrator.tv.yst.widget.itembinder.bean.ZoneIndexType

@Keep
class AutoPlayCard() : AbstractPlayCard(), ICardInfo, IIndexBaseModel {
    @JSONField(name = "recommend_scene_card")
    var recommendSceneCard: String? = null

    @JSONField(name = "schema")
    var schema: String? = null

    /**
     * logParams is never written to the parcel and never copied by clone, so a recreated card
     * starts with an empty Bundle.
     */
    var logParams: Bundle = Bundle()

    /**
     * This card always reports display type 1, whatever its content.
     */
    override val cardDisplayType: Int
        get() = 1

    var pop: GuideData.Pop? = null

    var searchType: String? = null

    var searchShowBackgroundBg: Boolean = false

    var scenePage: String? = null

    /** 以 Object 形式返回 isPlaying */
    fun getIsPlaying(): Any? {
        return isPlaying
    }

    /**
     * isPlaying is changed through putIsPlaying. It is not parcelled or cloned, so a recreated
     * card starts as not playing.
     */
    var isPlaying: Boolean = false

    /**
     * The map stays null until the first putTag call. Until then, getTag returns null for every
     * key.
     */
    var tags: MutableMap<String, Any>? = null

    var internalTrackId: String? = null

    fun getTag(key: String): Any? {
        return tags?.get(key)
    }

    fun putIsPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    /** 是否是推荐 */
    var isRecommend: Boolean = false

    fun putTag(key: String, value: Any) {
        // The map is created on the first put. A second put with the same key replaces the earlier
        // value.
        if (tags == null) tags = mutableMapOf()
        tags?.put(key, value)
    }

    @JSONField(name = "card_type")
    var cardType: Int = 0

    /** 同时更新 cardFromForUI */
    @JSONField(name = "card_from")
    var cardFrom: Int = 0
        set(value) {
            // cardFromForUI is assigned before the backing field, so every JSON parse or code
            // assignment of cardFrom resets the UI value. To make the two differ, cardFromForUI
            // must be set after cardFrom.
            cardFromForUI = value
            field = value
        }

    @JSONField(name = "card_jump_time")
    var cardJumpTime: Long = 0

    var forceSkip = false

    var partition: Int? = 0 // 分区

    var groupPosition: Int? = 0

    var childPosition: Int? = 0

    var loc: String? = null

    var bottomListSerialId: Int = 0

    var isDetail: Boolean = false

    var isReport: Boolean = false

    var isFromMainRecommend: Boolean = false

    /**
     * This is the value cardExtra exports as extra_key_card_from, not cardFrom itself.
     */
    var cardFromForUI: Int = 0

    @JSONField(name = "attribute")
    var attribute: Long = 0

    @JSONField(name = "card_id")
    var cardId: Long = 0

    /**
     * Mapped from the JSON key "toast", despite the property name.
     */
    @JSONField(name = "toast")
    var backHome: BackHome? = null

    @JSONField(name = "hover_title")
    var hoverTitle: String = ""

    @JSONField(name = "hover_subtitle")
    var hoverSubTitle: String = ""

    @JSONField(name = "subtitle")
    var subtitle: String = ""

    @JSONField(name = "multiple_page_count")
    var pageCount: Long = 0
    /**
     * Episode subtitle shown by the card interface comes from the JSON "subtitle2" value, not from
     * subtitle.
     */
    override val episodeSubtitle: String?
        get() = subtitle2

    @JSONField(name = "subtitle2")
    var subtitle2: String? = ""

    var preloadEpIndex: Int = 0

    @JSONField(name = "horizontal_url")
    var horizontalUrl: String = ""

    @JSONField(name = "vertical_url")
    var verticalUrl: String = ""

    @JSONField(name = "desc")
    var desc: String = ""

    @JSONField(name = "server_info")
    var serverInfo: String = ""

    @JSONField(name = "watch_progress")
    var watchProgress: WatchProgress? = null

    @JSONField(name = "payment")
    var payment: Payment? = null

    @JSONField(name = "catalog")
    var catalog: Catalog? = null

    @JSONField(name = "jumps")
    var jumps: List<Jump>? = null

    @JSONField(name = "cornermark")
    var cornermark: Cornermark? = null
    /**
     * Null when there is no corner mark object.
     */
    override val cornerMarkUrl: String?
        get() = cornermark?.link

    @JSONField(name = "labels")
    var labels: List<Label>? = null

    @JSONField(name = "uploader")
    var uploader: Uploader? = null

    @JSONField(name = "auto_play")
    var autoPlay: AutoPlay? = null

    @JSONField(name = "pgc_ext")
    var pgcExt: PgcExt? = null

    @JSONField(name = "cheese_ext")
    var cheeseExt: CheeseExt? = null

    @JSONField(name = "ugc_ext")
    var ugcExt: UgcExt? = null

    @JSONField(name = "search_ext")
    var searchExt: SearchExt? = null

    @JSONField(name = "esport_ext")
    var esportExt: EsportExt? = null

    @JSONField(name = "serial_ext")
    var serialExt: SerialExt? = null

    @JSONField(name = "live_ext")
    var liveExt: LiveExt? = null

    @JSONField(name = "infoc_ext")
    var infocExt: InfocExt? = null

    @JSONField(name = "ad_ext")
    var adExt: AdExt? = null

    @JSONField(name = "topic_ext")
    var topicExt: TopicExt? = null

    @JSONField(name = "play_list")
    var playList: List<Play>? = null

    var shareExt: ShareText? = null

    @JSONField(name = "high_light")
    var highLightList: List<HighLight>? = null

    /**
     * Filled from the JSON key "subtitles".
     */
    @JSONField(name = "subtitles")
    var viewHistoryTitles: List<SubTitle>? = null

    var preloadCover: Boolean = false

    var vipGuide: GuideData.VipGuide? = null

    var showFilterView: Boolean = false

    var showSubTabPrefix: Boolean = true

    var mOuterAccessKey: String? = null

    @JSONField(name = "play_scene_card")
    var playSceneCard: String? = null

    @JSONField(name = "play_scene_page")
    var playScenePage: String? = null

    @JSONField(name = "ogv_collection")
    var ogvCollection: OGVCollection? = null

    @JSONField(name = "playlist_tab")
    var playListTabs: List<PlayListTab>? = null

    var isSmallWindow: Boolean = false

    var perfParams: BusinessPerfParams? = null

    /**
     * The base state is read first, then this class's fields, in the same order writeToParcel
     * used. Adding or removing a field here needs the matching change there, or every later read
     * shifts. cheeseExt, searchExt, esportExt, serialExt, liveExt, tags, logParams and the flag
     * fields are not in the sequence and keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
        cardType = parcel.readInt()
        cardFrom = parcel.readInt()
        // Read after cardFrom so the setter's copy is overwritten with the UI value that was
        // actually written. This keeps a UI value that differed from cardFrom.
        cardFromForUI = parcel.readInt()
        attribute = parcel.readLong()
        cardId = parcel.readLong()
        hoverTitle = parcel.readString()!!
        hoverSubTitle = parcel.readString() ?: ""
        subtitle = parcel.readString()!!
        horizontalUrl = parcel.readString()!!
        verticalUrl = parcel.readString()!!
        desc = parcel.readString()!!
        watchProgress = parcel.readParcelable(WatchProgress::class.java.classLoader)
        payment = parcel.readParcelable(Payment::class.java.classLoader)
        catalog = parcel.readParcelable(Catalog::class.java.classLoader)
        // A null list is written by writeTypedList as a -1 length, and createTypedArrayList turns
        // that back into null. The same holds for labels and playList.
        jumps = parcel.createTypedArrayList(Jump)
        cornermark = parcel.readParcelable(Cornermark::class.java.classLoader)
        labels = parcel.createTypedArrayList(Label)
        uploader = parcel.readParcelable(Uploader::class.java.classLoader)
        autoPlay = parcel.readParcelable(AutoPlay::class.java.classLoader)
        pgcExt = parcel.readParcelable(PgcExt::class.java.classLoader)
        ugcExt = parcel.readParcelable(UgcExt::class.java.classLoader)
        playList = parcel.createTypedArrayList(Play)
        mOuterAccessKey = parcel.readString()
        serverInfo = parcel.readString()!!
        adExt = parcel.readParcelable(AdExt::class.java.classLoader)
        schema = parcel.readString()
        recommendSceneCard = parcel.readString()
    }

    /**
     * True for plain UGC and for the two intent UGC variants that AutoPlayUtils recognises from
     * cardType.
     */
    private fun isUgcIncludeIntent(): Boolean {
        return AutoPlayUtils.isUGC(cardType) || AutoPlayUtils.isIntentUgc(cardType) || AutoPlayUtils.isIntentUpInnerUgc(cardType)
    }

    override val badge: BadgeContent?
        get() {
            val mark = cornermark
            // A corner mark with no text yields no badge, even if it has a cover image.
            if (mark?.text.isNullOrEmpty()) return null
            val badge = BadgeContent()
            badge.cornerText = mark?.text
            badge.cornerImage = mark?.cover
            // The earlier return guarantees cornerText is non-empty at this point, so the type
            // resolves to 1 here.
            badge.badgeType = if (badge.cornerText.isNullOrEmpty() && !badge.cornerImage.isNullOrEmpty()) 2 else 1
            badge.badgeColor = cornermark?.bgColor
            badge.bold = cornermark?.bold
            return badge
        }

    override val cardCover: String?
        get() = AutoPlayUtils.getCover(this)

    override val cardTitle: String?
        get() = title

    /**
     * When searchType is empty, page-specific rules come first and cardType rules after. Search
     * results instead choose uploader name, first serial search subtitle, or the PGC show index.
     */
    override val cardSubTitle: String?
        get() {
            if (searchType.isNullOrEmpty()) {
                // This check runs before the page switch. So a UGC card on page 20 gets its list
                // subtitle, while any other card on page 20 falls through to "".
                if (fromPage in listOf(14, 17, 20) && AutoPlayUtils.isUGC(cardType)) {
                    return ugcExt?.listSubtitle?.text.orEmpty()
                }
                when (fromPage) {
                    23 -> return subtitle
                    // This branch can return null when serialExt or its list subtitle is missing.
                    // Every other branch returns a string.
                    24 -> return serialExt?.listSubtitle?.text
                    20 -> return ""
                }
                return when {
                    // A live card with no popularity count shows "0 人气值".
                    AutoPlayUtils.isLive(cardType) -> "${liveExt?.popularityCount ?: "0"} 人气值"
                    AutoPlayUtils.isUGC(cardType) -> ugcExt?.listSubtitle?.text.orEmpty()
                    else -> autoPlay?.cidList?.getOrNull(0)?.publishDate?.let { "${it}上传" } ?: ""
                }
            }
            return when {
                isUgcIncludeIntent() -> uploader?.upName.orEmpty()

                AutoPlayUtils.isSerial(cardType) -> serialExt?.searchSubTitles?.getOrNull(0)?.text.orEmpty()

                else -> pgcExt?.showIndex.orEmpty()
            }
        }

    /**
     * UGC cards on pages 14, 17, 20 and 24 use the UGC list icon, or "" if absent. All other cards
     * use the uploader face, which may be null.
     */
    override val cardPortrait: String?
        get() = if (fromPage in listOf(14, 17, 20, 24) && AutoPlayUtils.isUGC(cardType)) {
            ugcExt?.listSubtitle?.icon ?: ""
        } else {
            uploader?.upFace
        }

    override val cardInfo: String?
        get() {
            // Page 24 takes priority over the search check, so it returns the serial second
            // subtitle even for search results.
            if (fromPage == 24) {
                return serialExt?.listSubtitle?.subtitleSecond
            }
            return when {
                // Outside search, no info line is shown.
                searchType.isNullOrEmpty() -> null

                isUgcIncludeIntent() -> {
                    // The archive view count text with "播放" appended, or "" when missing.
                    ugcExt?.archiveView?.let { it + "播放" } ?: ""
                }

                AutoPlayUtils.isSerial(cardType) -> {
                    serialExt?.searchSubTitles?.getOrNull(1)?.text ?: ""
                }

                else -> {
                    pgcExt?.style ?: ""
                }
            }
        }

    /**
     * Builds a map where every value is a non-null string. Booleans appear as "true" or "false",
     * and missing data appears as "".
     */
    override val cardExtra: Map<String, String>
        get() {
            // The first label of type 2 supplies the episode index, and the first of type 3
            // supplies the label icon text.
            val epIndex =
                labels?.firstOrNull { it.labelType == 2 }?.text.orEmpty()
            val labelIcon =
                labels?.firstOrNull { it.labelType == 3 }?.text.orEmpty()
            // OGV cards use the vertical cover as the portrait; others use the uploader face.
            val portrait =
                if (AutoPlayUtils.isOGV(cardType)) verticalUrl else uploader?.upFace

            val label: String
            val source: String
            val cardIcon: String
            val externalTitle: String

            // Branch order matters: page 20 blanks all four values, even for OGV cards. After
            // that, OGV type or cardFrom 6 or 8 wins over the serial check.
            when {
                fromPage == 20 -> {
                    label = ""
                    source = ""
                    cardIcon = ""
                    externalTitle = ""
                }

                AutoPlayUtils.isOGV(cardType) || cardFrom == 8 || cardFrom == 6 -> {
                    label = catalog?.catalogName.orEmpty()
                    // On pages PlaySource treats as individuation, the card's own subtitle
                    // replaces the uploader name.
                    source = if (PlaySource.isIndividuation(fromPage)) subtitle else uploader?.upName.orEmpty()
                    cardIcon = ""
                    externalTitle = title
                }

                AutoPlayUtils.isSerial(cardType) -> {
                    source = serialExt?.listSubtitle?.text.orEmpty()
                    label =
                        if (!searchType.isNullOrEmpty()) serialExt?.listSubtitle?.text.orEmpty() else ""
                    cardIcon = ""
                    externalTitle = ""
                }

                else -> {
                    // Ad cards show the ad tag text as the label. Other cards take source and icon
                    // from the UGC list subtitle.
                    if (AutoPlayUtils.isAd(cardType)) {
                        label = adExt?.adTag?.text.orEmpty()
                        source = ""
                        cardIcon = ""
                    } else {
                        label = ""
                        source = ugcExt?.listSubtitle?.text.orEmpty()
                        cardIcon = ugcExt?.listSubtitle?.icon.orEmpty()
                    }
                    // UGC cards show the uploader name as the external title; other cards repeat
                    // the title.
                    externalTitle =
                        if (AutoPlayUtils.isUGC(cardType)) uploader?.upName.orEmpty() else title
                }
            }

            // The up face is hidden for up cards, and for intent-up-inner UGC cards found through
            // search.
            val nFU =
                (!searchType.isNullOrEmpty() && AutoPlayUtils.isIntentUpInnerUgc(cardType)) || AutoPlayUtils.isUp(
                cardType
            )

            // Duration is only filled for search results of the UGC family. TimeUtils formats the
            // value; elsewhere it is "".
            val cardDuration = if (searchType.isNullOrEmpty() || !isUgcIncludeIntent()) {
                ""
            } else {
                ugcExt?.duration?.let { TimeUtils.timeConversion(it.toInt()) } ?: ""
            }

            val isFU = uploader?.hasFollow ?: false
            // The live badge applies to live card types and to ads AutoPlayUtils classifies as
            // live.
            val isLB = AutoPlayUtils.isLive(cardType) || AutoPlayUtils.isLiveAd(this)
            // False when there is no ad extension or ad tag.
            val showAdBadge = adExt?.adTag?.hasFeedTag() ?: false
            return mapOf(
                "extra_key_label" to label,
                "extra_key_ep_index" to epIndex,
                "extra_key_source" to source,
                "extra_key_icon" to cardIcon,
                "extra_key_card_type" to cardType.toString(),
                "extra_key_show_ad_badge" to showAdBadge.toString(),
                "extra_key_external_title" to externalTitle,
                "extra_key_external_portrait" to (portrait ?: ""),
                "extra_key_not_show_up_face" to nFU.toString(),
                "extra_key_duration" to cardDuration,
                "extra_key_card_from" to cardFromForUI.toString(),
                "extra_key_is_follow_up" to isFU.toString(),
                "extra_key_label_icon" to labelIcon,
                "extra_key_hover_subtitle" to hoverSubTitle,
                "extra_key_hover_title" to hoverTitle,
                "extra_key_live_badge" to isLB.toString()
            )
        }

    /**
     * Creates a new card and copies only the listed fields. Nested objects and lists are shared by
     * reference, not duplicated, so changing one inside the copy also changes the original. Among
     * base-class state, only title is copied; fields like adExt, liveExt, schema and tags stay at
     * their defaults.
     */
    fun clone(): AutoPlayCard {
        val card = AutoPlayCard()
        card.title = title
        card.cardType = cardType
        card.cardFrom = cardFrom
        // Set after cardFrom, whose setter already copied cardFrom. This restores the source's own
        // UI value.
        card.cardFromForUI = cardFromForUI
        card.attribute = attribute
        card.cardId = cardId
        card.hoverTitle = hoverTitle
        card.hoverSubTitle = hoverSubTitle
        card.subtitle = subtitle
        card.horizontalUrl = horizontalUrl
        card.verticalUrl = verticalUrl
        card.desc = desc
        card.watchProgress = watchProgress
        card.payment = payment
        card.catalog = catalog
        card.jumps = jumps
        card.cornermark = cornermark
        card.labels = labels
        card.uploader = uploader
        card.autoPlay = autoPlay
        card.pgcExt = pgcExt
        card.ugcExt = ugcExt
        card.esportExt = esportExt
        card.serialExt = serialExt
        card.playList = playList
        card.serverInfo = serverInfo
        card.recommendSceneCard = recommendSceneCard
        card.ogvCollection = ogvCollection
        return card
    }

    /**
     * Only type, id and title appear, so two cards with matching values print identically.
     */
    override fun toString(): String {
        return "cardType: $cardType cardId: $cardId title: $title"
    }

    /**
     * The base class writes first, matching readFromParcel in the constructor. The following order
     * must stay in step with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(cardType)
        parcel.writeInt(cardFrom)
        parcel.writeInt(cardFromForUI)
        parcel.writeLong(attribute)
        parcel.writeLong(cardId)
        parcel.writeString(hoverTitle)
        parcel.writeString(hoverSubTitle)
        parcel.writeString(subtitle)
        parcel.writeString(horizontalUrl)
        parcel.writeString(verticalUrl)
        parcel.writeString(desc)
        parcel.writeParcelable(watchProgress, flags)
        parcel.writeParcelable(payment, flags)
        parcel.writeParcelable(catalog, flags)
        parcel.writeTypedList(jumps)
        parcel.writeParcelable(cornermark, flags)
        parcel.writeTypedList(labels)
        parcel.writeParcelable(uploader, flags)
        parcel.writeParcelable(autoPlay, flags)
        parcel.writeParcelable(pgcExt, flags)
        parcel.writeParcelable(ugcExt, flags)
        parcel.writeTypedList(playList)
        parcel.writeString(mOuterAccessKey)
        parcel.writeString(serverInfo)
        parcel.writeParcelable(adExt, flags)
        parcel.writeString(schema)
        parcel.writeString(recommendSceneCard)
    }

    /**
     * 0 means no special objects such as file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Parcel lookup and
     * createTypedArrayList need.
     */
    companion object CREATOR : Parcelable.Creator<AutoPlayCard> {
        override fun createFromParcel(parcel: Parcel): AutoPlayCard {
            return AutoPlayCard(parcel)
        }

        override fun newArray(size: Int): Array<AutoPlayCard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Casts without checking, so passing any other IIndexBaseModel type throws ClassCastException.
     * Equality uses equals, which this class does not define itself.
     */
    override fun areItemsTheSame(t: IIndexBaseModel): Boolean {
        return this == t as AutoPlayCard
    }

    override fun areContentsTheSame(t: IIndexBaseModel): Boolean {
        // Always false, so content comparison never reports two cards as unchanged.
        return false
    }

    override fun getItemViewType(): ZoneIndexType {
        return ZoneIndexType.CARD
    }

    /**
     * Returns a LabelType3 built from the first label of type 3 by returning directly out of the
     * getter inside forEach. For example, labels of types 2 and 3 yield the type-3 label's text,
     * colours and bold. If labels is null or has no type 3, let replaces the loop result with
     * null.
     */
    override val type3Label: LabelType3?
        get() {
            return labels?.forEach {
                if (it.labelType == 3) {
                    return LabelType3(it.text, it.textColor, it.borderColor, it.bold)
                }
            }.let { null }
        }
}
