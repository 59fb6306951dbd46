/*
 * Classifies AutoPlayCard objects by their integer cardType. From a card it derives the ids,
 * titles, cover images, player business types and route requests that playback and card screens
 * use. Many helpers accept a nullable card and fall back to 0, an empty string, null or false.
 * Title helpers read cidList, playList and serialExt, and several find the playing episode by
 * matching the first cid's playurlArgs.objectId against sub-card ids. The navigation extensions
 * choose a route path from the card type or the first jump entry. updateLiveHeartParam and
 * transPrimaryCard change the cards passed to them.
 */
package com.galrator.tv.yst.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bilibili.commons.StringUtils
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.media.resource.MediaResource
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.Interaction
import com.galrator.tv.yst.api.Label
import com.galrator.tv.yst.api.Uploader
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.main.AutoPlay
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.route.schemeUri
import java.util.Locale

object AutoPlayUtils {
    const val LIST_TYPE_UNION = 4
    const val LIST_TYPE_ALL = 11
    const val LIST_TYPE_RECOMMEND = 2
    const val LIST_TYPE_EP = 1
    const val LIST_TYPE_SIDELIGHTS = 9
    const val LIST_TYPE_SERIES = 8
    const val LIST_TYPE_SERIES_UGC = 10
    const val LIST_TYPE_TRAILER = 7
    const val LIST_TYPE_MULTI_SCENE = 6

    /**
     * Codes compared against AutoPlayCard.cardType by the is* predicates below. VIDEO_TYPE_CLASS
     * and VIDEO_TYPE_PUGV both equal 3, so isClass and isPUGV accept exactly the same cards.
     */
    const val VIDEO_TYPE_UGC = 1
    const val VIDEO_TYPE_CLASS = 3
    const val VIDEO_TYPE_PGC = 2
    const val VIDEO_TYPE_PUGV = 3
    const val VIDEO_TYPE_UGC_P = 6
    const val VIDEO_TYPE_TOPIC_LOOP = 7
    const val VIDEO_TYPE_LIVE = 4
    const val VIDEO_TYPE_FEED_SERIAL_UGC = 18
    const val VIDEO_TYPE_SERIAL_UGC = 17
    const val VIDEO_TYPE_INTENT_UP_INNER_UGC = 13
    const val VIDEO_TYPE_UP = 12
    const val VIDEO_TYPE_INTENT_UGC = 11
    const val VIDEO_TYPE_INTENT_UP = 10
    const val VIDEO_TYPE_AD = 14
    const val VIDEO_TYPE_EG_LIVE=15
    const val VIDEO_TYPE_PGC_EP = 5

    const val VIDEO_TYPE_URL=21

    /**
     * Kept as strings because getOgvEpTitle compares them with catalog.catalogId converted by
     * toString().
     */
    const val CATALOGID_VARIETY = "7"   //综艺
    const val CATALOGID_MOVIE = "2"     //电影
    const val CATALOGID_TELEPLAY = "5"  //电视剧
    const val CATALOGID_CHINESE_CARTOON = "4"  //国创
    const val CATALOGID_DOCUMENTARY = "3"  //纪录片
    const val CATALOGID_BANGUMI = "1"  //番剧

    const val GAME_TYPE_NORMAL=0
    const val GAME_TYPE_SPECIAL=1

    /**
     * Matched by isRankLevel and isSeeding, which cardJump uses to choose the rank tab or topic
     * route.
     */
    const val STATIC_TYPE_RANK_LEVEL=19
    const val STATIC_TYPE_SEEDING=20

    const val CARD_FROM_CLIENinnerT_INSERT = 2
    const val CARD_FROM_BINGE_WATCH = 5
    const val CARD_FROM_WATCH_LATER = 9
    const val CARD_FROM_SHOOT = 6
    const val CARD_FROM_APPOINTMENT = 8
    const val CARD_FROM_FOLLOW_UP_LIVE = 7

    /**
     * Only OGV cards (VIDEO_TYPE_PGC or VIDEO_TYPE_PGC_EP) report their cardId as the session id.
     * Every other type, and a null card, gives 0.
     */
    fun getSessionID(data: AutoPlayCard?): Long {
        return if (isOGV(data?.cardType) && data != null) {
            data.cardId
        } else {
            0L
        }
    }

    /**
     * Live cards read the key from liveExt and esports live cards from esportExt. Any other type,
     * or a missing ext object, yields null.
     */
    fun getSessionKey(data: AutoPlayCard?): String? {
        return data?.run {
            when (cardType) {
                VIDEO_TYPE_LIVE -> liveExt?.subSessionKey
                VIDEO_TYPE_EG_LIVE -> esportExt?.subSessionKey
                else -> null
            }
        }
    }


    /**
     * A UGC card's own cardId is its aid. A UGC ad takes the avid of its ad video and falls back
     * to 0 when adExt or video is missing.
     */
    fun getAID(data: AutoPlayCard?): Long {
        return if (isUGC(data?.cardType) && data != null) {
            data.cardId
        } else if (isUgcAd(data) && data != null) {
            data.adExt?.video?.avid ?: 0L
        } else {
            0L
        }
    }

    /**
     * For VIDEO_TYPE_EG_LIVE the room comes from esportExt.roomId, while plain live cards use
     * cardId as the room. Live ads read adExt.video.roomId. All other cases give "".
     */
    fun getRoomID(data: AutoPlayCard?): String {
        return if (isLive(data?.cardType)) {
            if (data != null) {
                if (data.cardType == VIDEO_TYPE_EG_LIVE) {
                    data.esportExt?.roomId?.toString()
                        ?: ""
                } else {
                    data.cardId.toString()
                }
            } else {
                ""
            }
        } else if (isLiveAd(data) && data != null) {
            data.adExt?.video?.roomId?.toString() ?: ""
        } else {
            ""
        }
    }

    /**
     * Esports live cards are identified by their room id and every other card by cardId. A null
     * card gives "".
     */
    fun getResourcesId(playCard: AutoPlayCard?):String{
        return if (playCard != null && playCard.cardType == VIDEO_TYPE_EG_LIVE){
            playCard.esportExt?.roomId?.toString()?:""
        }else{
            playCard?.cardId?.toString()?:""
        }
    }

    /**
     * Same per-type split as getSessionKey: the liveExt for live cards, the esportExt for esports
     * live cards, and null otherwise.
     */
    fun getLiveKey(data: AutoPlayCard?): String? {
        if (data == null) return null
        return when (data.cardType) {
            VIDEO_TYPE_LIVE -> data.liveExt?.liveKey
            VIDEO_TYPE_EG_LIVE -> data.esportExt?.liveKey
            else -> null
        }
    }

    /**
     * Copies the refreshed session and live keys from newData into oldData in place, keyed on
     * oldData's cardType. Nothing is written when oldData's ext object is null. A null ext on
     * newData overwrites both keys with null.
     */
    fun updateLiveHeartParam(oldData: AutoPlayCard, newData: AutoPlayCard) {
        when (oldData.cardType) {
            VIDEO_TYPE_LIVE -> {
                oldData.liveExt?.apply {
                    subSessionKey = newData.liveExt?.subSessionKey
                    liveKey = newData.liveExt?.liveKey
                }
            }
            VIDEO_TYPE_EG_LIVE -> {
                oldData.esportExt?.apply {
                    subSessionKey = newData.esportExt?.subSessionKey
                    liveKey = newData.esportExt?.liveKey
                }
            }
        }
    }


    /**
     * Shared test for both live card codes; getRoomID, dealVideoCover and the business-type
     * helpers rely on it.
     */
    fun isLive(cardType: Int?) = cardType == VIDEO_TYPE_LIVE || cardType == VIDEO_TYPE_EG_LIVE

    fun isOGV(cardType: Int?) = cardType == VIDEO_TYPE_PGC || cardType == VIDEO_TYPE_PGC_EP

    fun isUGC(cardType: Int?) = cardType == VIDEO_TYPE_UGC || cardType == VIDEO_TYPE_UGC_P

    fun isIntentUgc(cardType: Int?) = cardType == VIDEO_TYPE_INTENT_UGC

    fun isIntentUpInnerUgc(cardType: Int?) = cardType == VIDEO_TYPE_INTENT_UP_INNER_UGC

    fun isIntentUp(cardType: Int?) = cardType == VIDEO_TYPE_INTENT_UP

    fun isUp(cardType: Int?) = cardType == VIDEO_TYPE_UP

    fun isAd(cardType: Int?) = cardType == VIDEO_TYPE_AD

    fun isClass(cardType: Int?) = cardType == VIDEO_TYPE_CLASS

    /**
     * The three ad predicates require the ad card type and then defer to adExt's own check. A
     * missing adExt counts as false.
     */
    fun isUriAd(playCard: AutoPlayCard?): Boolean {
        return isAd(playCard?.cardType) &&
            playCard?.adExt?.isUriAd() ?: false
    }

    fun isUgcAd(playCard: AutoPlayCard?): Boolean {
        return isAd(playCard?.cardType) &&
            playCard?.adExt?.isUgcAd() ?: false
    }

    fun isLiveAd(playCard: AutoPlayCard?): Boolean {
        return isAd(playCard?.cardType) &&
            playCard?.adExt?.isLivePlay() ?: false
    }

    fun isPUGV(cardType: Int?) = cardType == VIDEO_TYPE_PUGV

    /**
     * True when any playList entry is of episode type. A null card or null playList gives false.
     */
    fun hasEpList(playCard: AutoPlayCard?): Boolean {
        return playCard?.playList?.any { it.isEpType() } ?: false
    }

    /**
     * Builds the display title by card family. For UGC cards, a title "Demo P1" with three cids
     * and epIndex 2 becomes "Demo P3", because the last P-number is stripped and getPageSuffix
     * supplies " P3". For OGV cards the episode parts come from getEpTitleParts, and isProjection
     * suppresses the title. Serial cards may append their episode number. Any other type returns
     * the raw title.
     */
    fun getVideoMainTitle(playCard: AutoPlayCard?, epIndex: Int = 0, isProjection: Boolean = false): String? {
        playCard ?: return null
        var result: String?
        if (isUGC(playCard.cardType)) {
            // The return inside the if leaves the whole method with "" when a UGC title is blank.
            val currentTitle = if (playCard.title.isNullOrBlank()) {
                return ""
            } else {
                playCard.title
            }
            // With no page suffix the whole title is kept, page marker included.
            var pageTitle: String? = getPageSuffix(playCard, epIndex)?.let { "${getTitleWithoutPage(playCard)}$it" } ?: currentTitle
            result = String.format(Locale.US, "%s", pageTitle)
        } else if (isOGV(playCard.cardType)) {
            if (isProjection) return ""
            // An epIndex outside cidList, or an empty cidList, makes the method return null
            // instead of a title.
            val (mainTitle, longTitle, episode) = getEpTitleParts(playCard, epIndex) ?: return null

            // A numeric episode such as "12" with main title "Show" gives "Show-第12话". A
            // non-numeric episode with long title "Finale" gives "Show-Finale". Otherwise only the
            // main title is returned.
            val pageTitle = if (StringUtils.isNumeric(episode)) {
                //是集数
                String.format(Locale.US, "%s-第%s话", mainTitle ?: "", episode)
            } else if (longTitle.isNullOrEmpty().not()) {
                //不是集数
                String.format(Locale.US, "%s-%s", mainTitle ?: "", longTitle)
            } else {
                mainTitle
            }
            result = pageTitle
        } else if (isSerial(playCard.cardType)) {
            if (playCard.title.isNullOrBlank()) return ""

            var currentTitle = ""
            // With showEpTitle set the raw card title is used. Otherwise the episode number is
            // looked up in the first serial-type play list.
            if (playCard.serialExt?.showEpTitle == true) {
                currentTitle = playCard.title ?: ""
            } else {
                var epTitle = ""
                // The labelled run lets return@search leave the forEachIndexed loop at the first
                // sub card whose cardId equals the first cid's objectId. A match at index 2 yields
                // "第3集 " followed by that cid's title.
                run search@{
                    playCard.playList?.firstOrNull { it.isSerialType() }?.listCards?.forEachIndexed { index, subCard ->
                        if (playCard.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId == subCard.cardId) {
                            epTitle = "第${index + 1}集 ${playCard.autoPlay?.cidList?.get(0)?.title ?: ""}"
                            return@search
                        }
                    }
                }
                // When no sub card matches, epTitle stays empty and the result is the title
                // followed by a single space.
                currentTitle = "${playCard.title} $epTitle"
            }
            result = currentTitle
        } else {
            result = playCard.title
        }
        return result
    }

    /**
     * Returns (card title, longTitle, title) of the cid at index. It returns null when the list is
     * null, empty, or index is outside 0 until size.
     */
    private fun getEpTitleParts(card: AutoPlayCard?, index: Int): Triple<String?, String?, String?>? {
        val cid = card?.autoPlay?.cidList
        return if (!cid.isNullOrEmpty() && index in 0 until cid.size) {
            Triple(card?.title, cid[index].longTitle, cid[index].title)
        } else {
            null
        }
    }

    /**
     * Returns null when there are no cids or position is past the end. A single cid gets " P" plus
     * its own page, and only when the card has more than one page, e.g. page 2 gives " P2". With
     * several cids the position is used: position 1 gives " P2".
     */
    private fun getPageSuffix(card: AutoPlayCard?, position: Int): String? {
        if (card == null) return null
        val cidList = card.autoPlay?.cidList
        val size = cidList?.size ?: -1
        return if (size < 1 || position >= size) {
            null
        } else if (size == 1) {
            if (card.pageCount > 1) " P${cidList?.get(0)?.page ?: 0}" else null
        } else {
            " P${position + 1}"
        }
    }

    private fun getTitleWithoutPage(playCard: AutoPlayCard): String {
        val title = playCard.title
        val pRegex = Regex("P\\d+")
        // Only the last "P" followed by digits is removed, and the result is trimmed at both ends,
        // so "Demo P3" becomes "Demo".
        val lastPMatch = pRegex.findAll(title).lastOrNull()
        return lastPMatch?.let {
            title.replaceRange(it.range, "").trim()
        } ?: title
    }

    /**
     * Like getVideoMainTitle but without page suffixes or episode splitting for UGC. For serial
     * cards the choice depends on the new-detail flag and on fromPage. OGV cards go through
     * getOgvEpTitle.
     */
    fun getVideoMainTitleWithoutSplit(playCard: AutoPlayCard?, epIndex: Int = 0): String? {
        return playCard?.run {
            if (isSerial(cardType)) {
                // The if-else is the last expression of the run block, so this branch's
                // getSerialEpTitle result, without the 第N集 prefix, becomes the return value.
                if (TvUtils.isNewVideoDetail && fromPage == 16) {
                    getSerialEpTitle(this, false)
                } else {
                    return getSerialTitle(this)
                }
            } else {
                if (isUGC(cardType)) {
                    if (playCard.title.isNullOrBlank()) return ""
                    return String.format(Locale.US, "%s", title)
                } else if (isOGV(cardType)) {
                    return getOgvEpTitle(this, epIndex)
                } else {
                    return title
                }
            }
        }
    }

    /**
     * Compares fromPage with 16. getOgvEpTitle builds a fuller episode title only in that case.
     */
    private fun isFromSeriesPage(card: AutoPlayCard): Boolean {
        return card.fromPage == 16
    }

    /**
     * Outside the fromPage 16 case this returns just the card title, or "" when the index is out
     * of range. Inside it, an index outside cidList also gives "".
     */
    private fun getOgvEpTitle(card: AutoPlayCard, index: Int): String {
        if (!isFromSeriesPage(card)) {
            return getEpTitleParts(card, index)?.first ?: ""
        }
        val cidList = card.autoPlay?.cidList ?: return ""
        if (index !in cidList.indices) return ""
        val cid = cidList[index]
        // For tabType 9 or 7 the title is cid title and long title joined by a space. A missing
        // part becomes empty text.
        if (cid.tabType == 9 || cid.tabType == 7) {
            return "${cid.title ?: ""} ${cid.longTitle ?: ""}"
        }
        var mainTitle = card.title
        val isNumeric = StringUtils.isNumeric(cid.title)
        // A numeric episode picks its suffix by catalog. For main title "Show" and episode "5",
        // catalog "7" gives "Show-第5期", catalogs "4" and "1" give "Show-第5话", and any other
        // catalog gives "Show-第5集".
        if (isNumeric) {
            val epIndex = cid.title
            val type = card.catalog?.catalogId?.toString() ?: ""
            mainTitle = when (type) {
                CATALOGID_VARIETY -> String.format(Locale.US, "%s-第%s期", mainTitle ?: "", epIndex)
                CATALOGID_CHINESE_CARTOON, CATALOGID_BANGUMI->String.format(Locale.US, "%s-第%s话", mainTitle ?: "", epIndex)
                else -> String.format(Locale.US, "%s-第%s集", mainTitle ?: "", epIndex)
            }
        } else if (cid.title?.isNotEmpty() == true) {
            mainTitle = String.format(Locale.US, "%s-%s", mainTitle ?: "", cid.title)
        }
        return mainTitle ?: ""
    }

    /**
     * Returns "<index part> <subtitle>", and either part may be empty. With showEpIndex and
     * showEpTitle both true, a match at position 1 and a cid title "Pilot" give "Show 第2集 Pilot".
     * With only showEpTitle true the result is " Pilot", with a leading space.
     */
    private fun getSerialTitle(card: AutoPlayCard): String {
        val showEpIndex = card.serialExt?.showEpIndex ?: false
        val showEpTitle = card.serialExt?.showEpTitle ?: false
        // 剧集的话 牌坊名 集数+子标题
        var index = "" // 集数
        // The title and episode part is built when showEpIndex is set or showEpTitle is off. The
        // search covers the first serial or UGC-season play list.
        if (showEpIndex || showEpTitle.not()) {
            var position = -1
            run search@{
                card.playList?.firstOrNull { it.isSerialType() || it.isUgcSeasonType() }?.listCards?.forEachIndexed { i, subCard ->
                    if (subCard.cardId == card.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId) {
                        position = i
                        return@search
                    }
                }
            }
            // With no match the card title is still kept, followed by a space and no episode
            // number.
            if (position >= 0) index = "第${position + 1}集"
            index = "${card.title} $index"
        }

        var subTitle = "" // 子标题
        if (showEpTitle) {
            subTitle = card.autoPlay?.cidList?.get(0)?.title.toString()
        }

        return "$index $subTitle"
    }

    fun isShowPay(cardType: Int?) = isOGV(cardType) || isClass(cardType)

    fun getDialogDesc(autoPlayCard: AutoPlayCard): String {
        return autoPlayCard.payment?.desc ?: ""
    }

    /**
     * Only VIDEO_TYPE_LIVE, VIDEO_TYPE_PGC and the value 3 have their own projection types.
     * PGC_EP, esports live and every other code map to UGC projection.
     */
    fun translateProjectionBusinessType(card: AutoPlayCard): BusinessType {
        return when (card.cardType) {
            VIDEO_TYPE_LIVE -> BusinessType.TYPE_PROJECTION_LIVE
            VIDEO_TYPE_PGC -> BusinessType.TYPE_PROJECTION_PGC
            VIDEO_TYPE_PUGV -> BusinessType.TYPE_PROJECTION_PUGV
            else -> BusinessType.TYPE_PROJECTION_UGC
        }
    }

    /**
     * Ad cards are resolved through adExt in the order live, UGC, PGC. An ad matching none of
     * these, or one without adExt, is treated as UGC.
     */
    fun transferBussinessType(card: AutoPlayCard): BusinessType {
        return when (card.cardType) {
            VIDEO_TYPE_EG_LIVE, VIDEO_TYPE_LIVE -> BusinessType.TYPE_LIVE
            VIDEO_TYPE_AD -> {
                val adExt = card.adExt
                if (adExt != null) {
                    if (adExt.isLivePlay()) {
                        return BusinessType.TYPE_LIVE
                    } else if (adExt.isUgcAd()) {
                        return BusinessType.TYPE_UGC
                    } else if (adExt.isPgcAd()) {
                        return BusinessType.TYPE_PGC
                    }
                }
                BusinessType.TYPE_UGC
            }
            VIDEO_TYPE_PGC, VIDEO_TYPE_PGC_EP -> BusinessType.TYPE_PGC
            else -> BusinessType.TYPE_UGC
        }
    }

    /**
     * True when either the esports or the live extension reports status 2. A null card gives
     * false.
     */
    fun isTvBlock(playCard: AutoPlayCard?): Boolean {
        return playCard?.esportExt?.status == 2 || playCard?.liveExt?.status == 2
    }

    //付费稿件是否可以预览
    fun isPreviewSeason(autoPlayCard: AutoPlayCard): Boolean {
        return autoPlayCard.pgcExt?.rights?.preview == 1
    }

    /**
     * Compares the course buy button type with -2. Missing cheeseExt or buyButton gives false.
     */
    fun isHaveBuyClass(autoPlayCard: AutoPlayCard): Boolean {
        return autoPlayCard.cheeseExt?.buyButton?.type == -2
    }

    fun isPaid(autoPlayCard: AutoPlayCard): Boolean {
        return true
    }

    /**
     * Reads the danmaku flag from the shared InteractionDolbyLiveData value. A null instance or
     * value counts as off.
     */
    fun isLiveDMOn(): Boolean {
        return InteractionDolbyLiveData.getInstance()?.value?.danmukuButton ?: false
    }

    /**
     * Always returns a new BadgeContent. Every field stays null when the card has no cornermark.
     */
    fun convertBadgeContent(autoPlayCard: AutoPlayCard): BadgeContent {
        return BadgeContent().apply {
            badgeColor = autoPlayCard.cornermark?.bgColor
            cornerText = autoPlayCard.cornermark?.text
            bold = autoPlayCard.cornermark?.bold
            cornerImageFocus = autoPlayCard.cornermark?.cover
        }
    }

    /**
     * Keeps only subtitle-type labels and labels of type 3. Each is paired with true when it is
     * not a subtitle label, so a label of type 3 only is paired with true. The result is null for
     * a null card or null labels.
     */
    fun findLabelType3(autoPlayCard: AutoPlayCard?): List<Pair<Boolean, Label>>? {
        return autoPlayCard?.labels
            ?.filter { it.isSubTitleType() || it.labelType == 3 }
            ?.map { Pair(!it.isSubTitleType(), it) }
            ?.toMutableList()
    }

    /**
     * Loads a cover into the player's image view. Nothing happens when either argument is null.
     */
    fun dealVideoCover(imageView: BiliImageView?, card: AutoPlayCard?, epIndex: Int = 0) {
        if (card != null && imageView != null) {
            // When this remote config value is "1", live cards load an empty url so the view shows
            // no cover.
            val isLiveCloseShowCover = ConfigManager.config().get("playerbusiness.live_cover_show")
            if (isLive(card.cardType) && (isLiveCloseShowCover == "1")) { //关闭播放器封面加载
                BiliImageLoader.with(imageView.context).url("") //清除图片
                    .into(imageView)
            } else {
                val cidList = card.autoPlay?.cidList
                // The first-frame image is taken from the cid at epIndex only when that index is
                // inside cidList.
                val firstI = if (cidList.isNullOrEmpty() || epIndex !in 0 until cidList.size) null else cidList[epIndex].firsti
                if (!firstI.isNullOrEmpty()) {
                    // A first-frame image is fitted inside the view over the cover background
                    // colour, and thumbnail url transformation is turned off for it.
                    imageView.getGenericProperties().setActualImageScaleType(ScaleType.FIT_CENTER)
                    imageView.setBackgroundResource(LibColorIds.coverBackground)
                    BiliImageLoader.with(imageView.context)
                        .url(firstI)
                        .thumbnailUrlTransformStrategy(
                            ImageSourceFactory.createRequest().apply { disable() },
                        ).into(imageView)
                } else {
                    // Fallback: horizontalUrl stretched to fill the view with no background. If
                    // this url is also empty the view is left unchanged.
                    val verticalUrl = card.horizontalUrl
                    if (!verticalUrl.isNullOrEmpty()) {
                        imageView.getGenericProperties().setActualImageScaleType(ScaleType.FIT_XY)
                        imageView.setBackgroundResource(0)
                        BiliImageLoader.with(imageView.context)
                            .url(verticalUrl)
                            .into(imageView)
                    }
                }
            }
        }
    }

    /**
     * Same choice as dealVideoCover but for a SimpleDraweeView. It returns the resized half-screen
     * url instead of loading it. The view is only styled when it is non-null, and the method
     * returns null when there is no usable image.
     */
    fun getVideoCover(sv: SimpleDraweeView?, item: AutoPlayCard?, epIndex: Int = 0): String? {
        var cover: String? = null
        if (item != null) {
            val cidList = item.autoPlay?.cidList
            val firstI = if (cidList.isNullOrEmpty() || epIndex !in 0 until cidList.size) null else cidList[epIndex].firsti
            if (!firstI.isNullOrEmpty()) {
                sv?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                sv?.setBackgroundResource(LibColorIds.coverBackground)
                cover = ImageUrlHelper.forHalfScreenCoverNoCrop(firstI)
            } else {
                val verticalUrl = item.horizontalUrl
                if (!verticalUrl.isNullOrEmpty()) {
                    sv?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    sv?.setBackgroundResource(0)
                    cover = ImageUrlHelper.forHalfScreenCover(verticalUrl)
                }
            }
        }
        return cover
    }

    /**
     * Prefers horizontalUrl and falls back to verticalUrl when it is null or empty.
     */
    fun getCover(item: AutoPlayCard?): String? {
        return if (!TextUtils.isEmpty(item?.horizontalUrl)) item?.horizontalUrl else item?.verticalUrl
    }

    /**
     * Returns (episode index, progress, whether the video changed) for opening primaryCard with
     * the detail screen's progress.
     */
    fun transPrimaryCard(primaryCard: AutoPlayCard, detailCard: AutoPlayCard?, detailProgress: Pair<Int, Long>?): Triple<Int, Long, Boolean>? {
        val primary = primaryCard
        val cidList = detailCard?.autoPlay?.cidList
        var isChanged = false
        // Applies only when both cards have the same cardId, the detail card has more than one
        // cid, and the progress index is inside its cidList. Otherwise the progress is passed
        // through unchanged with isChanged false.
        return if (detailCard != null && !cidList.isNullOrEmpty() && cidList.size > 1 && detailProgress != null && primary.cardId == detailCard.cardId && cidList.size > detailProgress.first) {
            val cidListNewCard = listOf(cidList[detailProgress.first])
            isChanged = cidListNewCard.firstOrNull() != null && primary.autoPlay?.cidList?.firstOrNull()?.videoId != cidListNewCard.firstOrNull()?.videoId

            // Replaces the primary card's cid list with just the selected cid. This is why the
            // returned index becomes 0. For progress (2, 30000) and four cids, the result is (0,
            // 30000, changed) and the list holds only cid 2.
            primary.autoPlay?.cidList = cidListNewCard

            Triple(0, detailProgress.second, isChanged)
        } else {
            Triple(detailProgress?.first ?: 0, detailProgress?.second ?: 0L, isChanged)
        }
    }

    /**
     * Creates one AutoPlay per cid and copies the card's aid and uploader into each. A card
     * without cids gives an empty list.
     */
    fun transferAutoPlay(autoPlayCard: AutoPlayCard): MutableList<AutoPlay> {
        val autoList = mutableListOf<AutoPlay>()
        autoPlayCard.autoPlay?.cidList?.forEach {
            val autoPlay = AutoPlay()
            autoPlay.aid = autoPlayCard.cardId
            autoPlay.cid = it.videoId
            autoPlay.from = it.from
            autoPlay.portrait = it.isPortrait
            autoPlay.upper_face = autoPlayCard.uploader?.upFace
            autoPlay.upper_id = autoPlayCard.uploader?.upMid
            autoPlay.upper_name = autoPlayCard.uploader?.upName
            autoPlay.title = it.title
            autoPlay.firsti = it.firsti
            autoList.add(autoPlay)
        }
        return autoList
    }

    /**
     * Routes a card tap. The first matching branch wins, and card types matching none of the
     * branches start no navigation.
     */
    fun AutoPlayCard.cardJump(context: Context, regionId: String?, spmid: String) {
        val jumpId = cardId
        val cardType = cardType
        var internalTrackId=""
        val progress = cardJumpTime
        // internal_track_id is read from the recommendSceneCard JSON. If parsing throws, the
        // exception is printed and the id stays "".
        try {
            recommendSceneCard?.let {
                internalTrackId = JSON.parseObject(it).getString("internal_track_id")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when {
            isOGV(cardType) || isUGC(cardType) -> {
                // This local spmid shadows the parameter: the prefix built from the jump id and
                // region is joined with the caller's spmid.
                val spmid = InfoEyesReportHelper.generateFrom("area", false, jumpId.toString(), regionId) + spmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(CardJumpExtras(jumpId, regionId, internalTrackId,spmid,progress,this)).build(), context)
            }
            isSeeding(cardType) -> {
                val spmid = InfoEyesReportHelper.generateFrom("area", false, jumpId.toString(), regionId) + spmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/topic")).extras(TopicSpmExtras(jumpId, spmid)).build(), context)
            }
            isRankLevel(cardType) -> {
                // The rank tab route uses the first jump entry's jumpCardId, or 0 when jumps is
                // null.
                val jumpCardId = jumps?.get(0)?.jumpCardId ?: 0L
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/rank/tab")).extras(CardJumpCatalogExtras(this, jumpId, jumpCardId)).build(), context)
            }
        }
    }

    /**
     * Routes an index card by type. OGV and class cards, then UGC and intent UGC, go to /videoPlay
     * with different extras. UP cards open their space only when upMid is present, otherwise the
     * method returns without routing. Topic cards choose their route by topicType 1 or 2.
     */
    fun AutoPlayCard.goto(context: Context, fromIndex: Boolean = false) {
        val id = cardId
        val cardType = cardType
        // The target id comes from jump.VideoId and is 0 when jump is missing.
        val jumpId = jump?.VideoId ?: 0L

        when {
            isOGV(cardType) || isClass(cardType) -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(IndexJumpExtras(id, jumpId, this, fromIndex, cardType)).build(), context)
            }
            // 视频
            isUGC(cardType) || isIntentUgc(cardType) -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(VideoJumpExtras(id, jumpId, this)).build(), context)
            }
            // 跳转到UP主
            isUp(cardType) -> {
                val mid = uploader?.upMid?.toString() ?: return
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras(UpSpaceExtras(mid, id)).build(), context)
            }
            // 跳转到话题页面
            isTopic(cardType) && topicExt?.topicType == 1 -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/topic")).extras(TopicIdExtras(id)).build(), context)
            }
            // Topic type 2 opens the player route instead of the topic page. Any other topicType
            // leads to no navigation.
            isTopic(cardType) && topicExt?.topicType == 2 -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(TopicSpmIdExtras(id)).build(), context)
            }
        }
    }

    /**
     * Routes a button press using only the first jump entry. A null jumps list gives jumpType 0,
     * which matches no branch.
     */
    fun AutoPlayCard.buttonJump(context: Context, regionId: String?, spmid: String) {
        val jumpType = jumps?.get(0)?.jumpType ?: 0
        val jumpEpId = jumps?.get(0)?.jumpEpId ?: 0L
        val jumpId = jumps?.get(0)?.jumpId ?: 0L
        val jumpCardId = jumps?.get(0)?.jumpCardId ?: 0L
        val jumpProgress = jumps?.get(0)?.jumpProgress ?: 0L
        var internalTrackId=""

        // Same internal_track_id extraction as in cardJump.
        try{
            recommendSceneCard?.let {
                internalTrackId = JSON.parseObject(it).getString("internal_track_id")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Type 1 opens a topic, 11 the rank tab, 3 and 9 the player with episode and progress, and
        // 10 the player by avid. Other values do nothing.
        when (jumpType) {
            1 -> {
                val spmid = InfoEyesReportHelper.generateFrom("area", false, cardId.toString(), regionId) + spmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/topic")).extras(BangumiTopicExtras(jumpId, internalTrackId,spmid)).build(), context)
            }
            11 -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/rank/tab")).extras(CardCatalogExtras(this, jumpCardId)).build(), context)
            }
            3,9 -> {
                val spmid = InfoEyesReportHelper.generateFrom("area", false, cardId.toString(), regionId) + spmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(AutoPlayJumpExtras(jumpId, jumpEpId, jumpProgress, this, regionId,spmid,internalTrackId)).build(), context)
            }
            10 -> {
                // Unlike the other branches, this one passes true as the second argument of
                // generateFrom.
                val spmid = InfoEyesReportHelper.generateFrom("area", true, cardId.toString(), regionId) + spmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras(AutoPlayAvidExtras(jumpId, spmid, jumpEpId, regionId, this,internalTrackId)).build(), context)
            }
        }
    }

    fun getPriceFloat(autoPlayCard: AutoPlayCard): Float {
        return autoPlayCard.payment?.payCard?.price?.toFloat() ?: 0f
    }

    fun getJumpAction(data: AutoPlayCard): Interaction? {
        return data.ugcExt?.actions?.find { action -> "jump" == action.type }
    }

    /**
     * Searches serial and UGC-season play lists in order and stops at the first sub card whose
     * cardId matches the first cid's objectId. A match at index 2 with title "Ep" gives "第3集 Ep".
     * With no match the position is raised to 1 and the title is empty, giving "第1集 ".
     */
    fun getSerialEpTitle(playCard: AutoPlayCard, needIndex: Boolean = true): String {
        val targetCardId = playCard.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId
        var jTitle: String? = ""
        var position = 0
        val list=playCard.playList
        run search@{
            list?.forEach { play ->
                if (!play.isSerialType() && !play.isUgcSeasonType()) {
                    return@forEach
                }

                if (play.listCards.isNullOrEmpty()) return@forEach
                play.listCards?.forEachIndexed { index, subCard ->
                    if (targetCardId == subCard.cardId) {
                        jTitle = subCard.title
                        position = index + 1
                        return@search
                    }
                }
            }
        }

        // With needIndex false only the sub card title is returned, and a null title becomes "".
        val v = if (needIndex) "第${position.coerceAtLeast(1)}集 $jTitle" else jTitle
        return v.orEmpty()
    }

    /**
     * Uses the same search as getSerialEpTitle but returns the matching sub card's desc. It
     * returns "" when no play list contains the target.
     */
    fun getSerialEpDesc(playCard: AutoPlayCard): String {
        val targetCardId = playCard.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId

        playCard.playList?.forEach {
            if (it.isSerialType() || it.isUgcSeasonType()) {
                if (it.listCards.isNullOrEmpty()) return@forEach
                it.listCards?.forEach { subCard ->
                    if (targetCardId == subCard.cardId) {
                        return subCard.desc
                    }
                }
            }
        }
        return ""
    }

    fun hasJumpAction(data: AutoPlayCard): Boolean {
        return getJumpAction(data) != null
    }

    /**
     * True only when ugcExt has at least one action whose type is "like".
     */
    fun hasLikeAction(data: AutoPlayCard): Boolean {
        val actions = data.ugcExt?.actions
        return !actions.isNullOrEmpty() && actions.any { action -> "like" == action.type }
    }

    fun isVideoPreview(mediaResource: MediaResource?): Boolean {
        return mediaResource?.let {
            it.preview == 1
        } ?: false
    }

    fun isUpValid(upInfo: Uploader?): Boolean {
        return upInfo != null && upInfo.upMid > 0
    }

    fun isSeeding(cardType: Int?) = cardType == AutoPlayUtils.STATIC_TYPE_SEEDING
    fun isRankLevel(cardType: Int?) = cardType == AutoPlayUtils.STATIC_TYPE_RANK_LEVEL
    fun isTopic(cardType: Int?) = cardType == VIDEO_TYPE_TOPIC_LOOP
    fun isSerial(cardType: Int?) = cardType == VIDEO_TYPE_SERIAL_UGC || cardType == VIDEO_TYPE_FEED_SERIAL_UGC
    /**
     * Checks whether the first cid's playurlType equals 5. A missing cid or playurlArgs gives
     * false.
     */
    fun isHighFragment(card: AutoPlayCard): Boolean {
        return card.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.playurlType == 5
    }

    /**
     * Shows the pay prompt only when the shared InteractionDolbyLiveData value is not marked paid
     * and UniformSeasonHelper accepts the cid's watchRight. isNeedTicket uses the same rule with
     * guidePage.
     */
    fun isNeedPay(cid: Cid): Boolean {
        var isPaid = InteractionDolbyLiveData.getInstance()?.value?.paid ?: false
        var show = !isPaid && UniformSeasonHelper.isSupportPayOnTv(cid.watchRight)
        return show
    }

    fun isNeedTicket(cid:Cid):Boolean{
        var isPaid = InteractionDolbyLiveData.getInstance()?.value?.paid ?: false
        var show = !isPaid &&UniformSeasonHelper.isEpisodeTicketOnTv(cid.guidePage)
        return show
    }

}
