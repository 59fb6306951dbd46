/*
 * Handles the guide-data reply for a video that failed to play. On success it copies guide fields
 * onto the current autoplay card and its default cid entry, then refreshes the player widgets. On
 * success or failure it then shows the stored play error and reports preparation as failed, but
 * only while the params still carry the ids given to the constructor.
 */
package com.galrator.tv.yst.video.controller

import app.core.AutoPlayHelper
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.interactiondb.GuideData
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog

class GuideDataCallback(
    private val params: TvPlayableParams?,
    private val cardId: Long,
    private val avid: Long,
    private val videoCid: Long,
    private val epId: Long,
    private val fragment: PlayerFragment,
    private val message: String?,
    private val errorCode: Int?
) : BiliApiDataCallback<GuideData>() {
    override fun onDataSuccess(data: GuideData?) {
        BLog.i("PlayerFragment", "getGuideData/onDataSuccess：data = $data")
        // Null when the fragment has no player container or nothing is playing; the whole card
        // update below is then skipped.
        val extra = PlayerFragment.getPlayerContainer(fragment)?.videoPlayDirectorService?.currentVideo?.extra
        (extra as? AutoPlayCard)?.let { autoPlayCard ->
            AutoPlayHelper.findDefaultCid(PlayerFragment.getPlayerContainer(fragment), autoPlayCard)?.first?.apply {
                // A null reply resets guidePage to 0 and clears guideText and guidePic.
                this.guidePage = data?.guidePage ?: 0
                this.guideText = data?.guideText
                this.guidePic = data?.guidePic
            }
            params?.internalLinkId = data?.internalLinkId
            autoPlayCard.pop = data?.pop
            autoPlayCard.vipGuide = data?.vipGuide
            PlayerFragment.getDecouplingClient(fragment)?.run {
                (this.service as PlayerControlServiceDispatcher?)?.let {
                    it.refreshWidgets()
                }
            }
        }
        // Null params fail every comparison, since null never equals a Long, so no error is shown;
        // onError repeats the same check.
        if (params?.cardId != cardId || params?.avid != avid || params?.cid != videoCid || params?.epId != epId) {
            return
        }
        fragment.context?.run {
            PlayerFragment.getPlayerHelper(fragment)!!.showPlayError(this, message.orEmpty(), errorCode, PlayerFragment.getPageIndex(fragment) == 1)
        }
        // This runs even when the fragment has no context and so no error was drawn.
        PlayerFragment.getPrepareListener(fragment)?.onPrepared(false)
    }

    override fun onError(t: Throwable?) {
        BLog.e("PlayerFragment", "getGuideData/onError：error = $t")
        if (params?.cardId != cardId || params?.avid != avid || params?.cid != videoCid || params?.epId != epId) {
            return
        }
        fragment.context?.run {
            PlayerFragment.getPlayerHelper(fragment)!!.showPlayError(this, message.orEmpty(), errorCode, PlayerFragment.getPageIndex(fragment) == 1)
        }
        PlayerFragment.getPrepareListener(fragment)?.onPrepared(false)
    }
}
