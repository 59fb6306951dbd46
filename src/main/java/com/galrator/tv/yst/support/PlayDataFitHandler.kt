/*
 * Turns recommendation entries into AutoPlayCard objects for autoplay, each card holding one Cid
 * whose PlayurlArgs name the stream to fetch. fitFocusVideo reads playFocus and tags its cards
 * with fromPage 7. fitMovieVideo reads fullScreen, gets a base card, Cid and args from
 * buildPlayTriple (fromPage 15), and then fills in the ids for the type. fitIdv takes an existing
 * card, passes ads through unchanged, and gives a default fromPage to the other content types it
 * accepts. The object keeps no state between calls.
 */
package com.galrator.tv.yst.support

import com.galrator.tv.yst.api.AutoPlay
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.PlayurlArgs
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.util.AutoPlayUtils

object PlayDataFitHandler {
    /**
     * Always returns a card, even when playFocus is null, because every id falls back to 0.
     * dataType picks the branch, and for values other than 1, 2 and 11 this method never sets
     * cardType or cardId.
     */
    fun fitFocusVideo(data: MainRecommendV3.Data): AutoPlayCard { //trophyCase
        val fullScreen = data.playFocus
        return AutoPlayCard().apply {
            fromPage = 7
            title = data.title
            horizontalUrl = data.horizontalCover
            // cid11 is placed in autoPlay.cidList before the when block, so the branches change
            // that same instance and their changes show through the card.
            val cid11 = Cid().apply {
                title = data.title
                horizontalUrl = data.cover
                playurlArgs = PlayurlArgs().apply {
                    // The playurl cid comes from playFocus for every dataType, live included.
                    cid = fullScreen?.cid ?: 0
                }
            }
            autoPlay = AutoPlay().apply {
                cidList = listOf(cid11)
            }
            isHalfScreen = true
            when (data.dataType) {
                1 -> {  //ogv
                    cardType = 2
                    cardId = data.seasonId
                    // For ogv the episode id is both the videoId and the playurl objectId, while
                    // cardId carries the season.
                    cid11.run {
                        videoId = fullScreen?.epId ?: 0
                        from = "bangumi"
                    }
                    cid11.playurlArgs?.run {
                        objectId = fullScreen?.epId ?: 0
                    }
                }
                2 -> { //ugc
                    cardType = 1
                    // For ugc the aid identifies both the card and the playurl object, and the cid
                    // becomes the videoId.
                    cardId = fullScreen?.aid ?: 0
                    cid11.run {
                        videoId = fullScreen?.cid ?: 0
                        from = "vupload"
                    }
                    cid11.playurlArgs?.run {
                        objectId = fullScreen?.aid ?: 0
                    }
                }
                11 -> { //live
                    // When live is null nothing is set here, so the card keeps only the common
                    // fields.
                    data.live?.let {
                        cardType = 4
                        cardId = it.liveRoom.toLong()
                        cid11.playurlArgs?.run {
                            objectId = it.liveRoom.toLong()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns null when fullScreen is missing or preType is not 0, 1, 2, 3 or 11.
     */
    fun fitMovieVideo(data: MainRecommendV3.Data): AutoPlayCard? { //movie
        val fullScreen = data.fullScreen ?: return null
        return when (fullScreen.preType) {
            // preType 0 returns the base card with no cardType, cardId or verticalUrl set.
            0 -> data.buildPlayTriple(fullScreen).first
            1 -> { // OGV
                val playTriple = data.buildPlayTriple(fullScreen)
                val autoPlayCard11 = playTriple.first
                val cid11 = playTriple.second
                val playurlArgs = playTriple.third
                autoPlayCard11.cardType = 2
                autoPlayCard11.cardId = data.seasonId
                // The vertical image comes from data.cover, while the Cid's horizontal image comes
                // from preCover in buildPlayTriple.
                autoPlayCard11.verticalUrl = data.cover
                cid11.run {
                    // preId serves as both the videoId and the objectId for OGV.
                    videoId = fullScreen.preId
                    from = "bangumi"
                }
                playurlArgs.objectId = fullScreen.preId
                autoPlayCard11
            }

            2 -> {  //ugc
                val playTriple = data.buildPlayTriple(fullScreen)
                val autoPlayCard11 = playTriple.first
                val cid11 = playTriple.second
                val playurlArgs = playTriple.third
                autoPlayCard11.cardType = 1
                autoPlayCard11.cardId = fullScreen.aid
                autoPlayCard11.verticalUrl = data.cover
                cid11.run {
                    videoId = fullScreen.cid
                    from = "ugc"
                }
                playurlArgs.objectId = fullScreen.aid
                autoPlayCard11
            }

            3 -> {   //live
                val playTriple = data.buildPlayTriple(fullScreen)
                val autoPlayCard11 = playTriple.first
                val cid11 = playTriple.second
                val playurlArgs = playTriple.third
                // With no live data the base card is returned unchanged by this branch.
                data.live?.let {
                    autoPlayCard11.cardType = 4
                    autoPlayCard11.verticalUrl = data.cover
                    autoPlayCard11.cardId = it.liveRoom.toLong()
                    playurlArgs.objectId = it.liveRoom.toLong()
                }
                autoPlayCard11
            }

            // Handled the same way as preType 3.
            11 -> {
                val playTriple = data.buildPlayTriple(fullScreen)
                val autoPlayCard11 = playTriple.first
                val cid11 = playTriple.second
                val playurlArgs = playTriple.third
                data.live?.let {
                    autoPlayCard11.cardType = 4
                    autoPlayCard11.verticalUrl = data.cover
                    autoPlayCard11.cardId = it.liveRoom.toLong()
                    playurlArgs.objectId = it.liveRoom.toLong()
                }
                autoPlayCard11
            }

            else -> null
        }
    }

    /**
     * Returns the card together with the Cid and PlayurlArgs already nested inside it, so callers
     * can edit them directly without going through nullable autoPlay, cidList or playurlArgs. The
     * title comes from the receiver Data, the Cid gets preCover and aid, and the args get the
     * fullScreen cid.
     */
    private fun MainRecommendV3.Data.buildPlayTriple(cid1: MainRecommendV3.FullScreen): Triple<AutoPlayCard, Cid, PlayurlArgs> {
        return AutoPlayCard().let { autoPlayCard ->
            autoPlayCard.fromPage = 15
            autoPlayCard.title = title
            val cid11 = Cid().apply {
                title = this@buildPlayTriple.title
                horizontalUrl = cid1.preCover
                aid = cid1.aid
            }
            val playurlArgs = PlayurlArgs()
            cid11.playurlArgs = playurlArgs
            playurlArgs.cid = cid1.cid
            AutoPlay().apply {
                cidList = listOf(cid11)
            }.also {
                autoPlayCard.autoPlay = it
            }
            Triple(autoPlayCard, cid11, playurlArgs)
        }
    }

    /**
     * Returns null for null data or for a card type that none of the AutoPlayUtils checks accept.
     * Accepted cards are changed in place and the same instance is returned.
     */
    fun fitIdv(data: AutoPlayCard?, isFromOtherPage: Boolean): AutoPlayCard? {
        // 广告卡片原样返回，不修改来源
        if (data != null && AutoPlayUtils.isAd(data.cardType)) {
            return data
        }
        if (data != null && (AutoPlayUtils.isUGC(data.cardType) || AutoPlayUtils.isOGV(data.cardType)
                || AutoPlayUtils.isLive(data.cardType) || AutoPlayUtils.isSerial(data.cardType))) {
            // fromPage 0 counts as unset, and any other value is kept, so a card from
            // fitMovieVideo keeps 15. An unset card becomes 19 when it comes from another page and
            // 11 otherwise.
            if(data.fromPage == 0){
                if (isFromOtherPage){
                    data.fromPage = 19
                }else{
                    data.fromPage = 11
                }
            }
            return data
        }
        return null
    }
}
