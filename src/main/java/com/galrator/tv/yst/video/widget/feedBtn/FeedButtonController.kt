/*
 * Decides when to show a full-width feed-button widget during playback, based on the jumps
 * attached to the current video's card. refreshJumps resets state and records whether any jump has
 * an accepted type. shouldTriggerShow then compares playback position with a fraction of the
 * trailer start or duration. showWidget opens the widget at most once per refresh, and hideWidget
 * closes it through the saved token. filterJumps narrows the jumps on the last page, so it only
 * matters after refreshJumps.
 */
package com.galrator.tv.yst.video.widget.feedBtn

import android.view.ViewGroup
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Jump
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.IdvLoadCache
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.R
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class FeedButtonController(private val playerContainer: PlayerContainer) {
    /**
     * Gates shouldTriggerShow, and filterJumps can clear it.
     */
    private var hasJumps = false
    private var jumps: ArrayList<Jump>? = null
    private var widgetToken: FunctionWidgetToken? = null
    private var widgetShown = false
    private var trailerStartTime: Int? = null

    fun refreshJumps() {
        hasJumps = false
        jumps = null
        // With this style enabled, hasJumps stays false, so the buttons never trigger.
        if (BiliConfig.isNewFullScreenStyle) {
            return
        }

        val videoItem = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
        val tvParams = videoItem as? TvPlayableParams
        if (PlaySource.isIndividuation(tvParams?.fromPage)) {
            val autoPlayCard = playerContainer.videoPlayDirectorService.currentVideo?.extra as? AutoPlayCard
            var hasJump = false
            autoPlayCard?.jumps?.let { cardJumps ->
                for (jump in cardJumps) {
                    if (jumpTypes.contains(jump.jumpType)) {
                        hasJump = true
                        // If this cast fails, jumps stays null while hasJumps is still true.
                        jumps = autoPlayCard.jumps as? ArrayList<Jump>
                        break
                    }
                }
            }
            hasJumps = hasJump
            if (hasJumps) {
                // trailerStartTime is set later on the handler, so shouldTriggerShow uses the
                // duration until that runs.
                HandlerThreads.post(0) {
                    trailerStartTime = tvParams?.extraInfoParam?.trailerStartTime
                }
                // Lets showWidget open again for the newly loaded video.
                widgetShown = false
            }

        }
    }

    fun shouldTriggerShow(currentPosition: Int, duration: Int): Boolean {
        if (!hasJumps) {
            return false
        }

        // Example: no trailer start and a duration of 120000 ms give 120. With ratio 0.9, show is
        // 108.0, so a position of 109000 ms (109) triggers. Integer division truncates
        // milliseconds.
        val totalDuration = trailerStartTime ?: duration / 1000
        // Falls back to 90% when the configured ratio is not strictly between 0 and 1
        val ratio = IdvLoadCache.currentConf?.fastButtonRestPercent?.takeIf { it > 0f && it < 1f }
                ?: 0.9f
        val show = totalDuration * ratio

        (currentPosition / 1000).toFloat().let {
            if (it > show) {
                BLog.i("triggerShow ratio=$ratio, total=$totalDuration, show=$show")
                return true
            }
        }

        return false
    }

    fun showWidget() {
        if (widgetShown) {
            return
        }
        val layoutParams = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TvUtils.getDimensionPixelSize(R.dimen.feed_button_height))
        layoutParams.setLayoutType(8)
        layoutParams.setExitAnim(-1)
        layoutParams.setEnterAnim(-1)
        layoutParams.setFunctionType(0)
        // The token is kept for hideWidget, and widgetShown blocks repeat calls until refreshJumps
        // resets it.
        widgetToken = playerContainer.functionWidgetService.showWidget(FeedButtonWidget::class.java, layoutParams, true)
        widgetShown = true
    }

    fun hideWidget() {
        // widgetShown stays true after hiding, so showWidget will not reopen the widget for this
        // video.
        if (widgetToken?.isShowing == true) {
            playerContainer.functionWidgetService.hideWidget(widgetToken!!)
        }
    }

    // On the last page, type 4 jumps are dropped and the buttons stay only if a type 5 jump exists
    fun filterJumps(isLastPage: Boolean) {
        if (isLastPage) {
            var hasEndingJump = false
            jumps?.run {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val jump = iterator.next()
                    if (jump.jumpType == 5) {
                        hasEndingJump = true
                    } else if (jump.jumpType == 4) {
                        iterator.remove()
                    }
                }
            }
            // A null jump list leaves this false. When isLastPage is false, nothing changes.
            hasJumps = hasEndingJump
        }
    }

    companion object {
        // Jump types that enable the feed buttons
        val jumpTypes = listOf(4, 5, 6, 7)
    }
}
