/*
 * Drives a TV content page that shows a vertical list of recommendation rows, each a horizontal
 * row of cards, above a small preview player. On lazy load a module page request fills the
 * adapter, and the first card of the first row becomes the topic card. Selecting a card through
 * onItemClick2 binds the title area and cover, then schedules DelayedShowTask, which starts a
 * looping preview one second later. dispatchKeyEvent moves groupIndex (row) and innerIndex (card),
 * throttles rapid keys, places the focus hint and opens the card on confirm keys. Delayed
 * runnables posted through HandlerThreads refresh titles, highlights and previews; each is removed
 * before it is posted again and in onDestroyView.
 */
package com.galrator.tv.yst.ui.main.content

import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.PlayDataFitHandler
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.PlayControlListener
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.BaseLazyFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.OnItemExposeListener
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.IPlayOwner
import com.galrator.tv.yst.widget.MainPlayView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.StringRes
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import org.json.JSONObject
import retrofit2.Response
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver

/**
 * State is a two-level cursor, groupIndex for the row and innerIndex for the card, plus the
 * selected cards and the preview bounds. The key, visibility and response paths below all read and
 * reset that state.
 */
class OGVV2Fragment : BaseLazyFragment(), IPlayOwner, VideoOperateListener, IMainPagerFragment,
    Runnable, INormalPlayerObserver, ExposureParamsProvider, IPvTracker,
    PlayerKeyEventDelegate.Callback, IProgressObserver {
    private var recyclerView: TvRecyclerView? = null
    private var adapter: VideoLineAdapterV3? = null
    private var layoutManager: LinearLayoutManager? = null
    private var loadingMore: Boolean = false
    private var player: ICompatiblePlayer? = null
    /**
     * Card whose preview is bound. onItemClick2 sets it just before it schedules the preview, and
     * setUserVisibleCompat sets it back to topicData when the page is hidden.
     */
    private var currentData: MainRecommendV3.Data? = null
    /**
     * Card that was selected but gets no preview: any dataType 13 card, or a type 7 card whose two
     * style ids are both zero. When set, it takes precedence over currentData in
     * reportAndJumpToMore and getReportData.
     */
    private var pendingData: MainRecommendV3.Data? = null
    /**
     * Row and card tags of the last card that onItemClick2 accepted. A later call with the same
     * pair of strings is ignored.
     */
    private var lineTag: String? = null
    private var subTag: String? = null
    /**
     * Becomes true 650 ms after a non-empty response. Until then, down keys pass to super and
     * getRequestFocus returns null.
     */
    private var listReady: Boolean = false
    /**
     * Set by markNeedRefresh and cleared by requestModPage. refreshData reloads the page only
     * while this is true.
     */
    private var needRefresh: Boolean = false
    private var is4k: Boolean = false
    private var focusedChild: View? = null
    private var scrollResetTask: ScrollResetTask? = null
    /**
     * Adapter position of the focused row in the outer list. currentHolder looks up its view
     * holder by this index.
     */
    private var groupIndex = 0
    /**
     * Position of the focused card inside the row at groupIndex. It is reset to 0 whenever the row
     * changes or the page is reset.
     */
    private var innerIndex = 0
    private var keyEventDelegate: PlayerKeyEventDelegate? = null
    private var tabAnimator: TabMenuAnimator? = null
    private var containerLayout: FrameLayout? = null
    private var mainPlayView: MainPlayView? = null
    private var headerView: View? = null
    private var focusHintView: View? = null
    private var titleContainer: View? = null
    private var subTitleView: TextView? = null
    private var scoreContainer: View? = null
    private var customMsgOneView: TextView? = null
    private var customMsgTwoView: TextView? = null
    private var scoreView: TextView? = null
    private var titleIconView: SimpleDraweeView? = null
    private var titleView: TextView? = null
    private var headTitleView: TextView? = null
    private var shouldRestoreTopBar: Boolean = false
    private var wasPlaying = false
    private var moduleBinder: VideoLineBinder? = null
    private var regionScenePage: String? = null
    private var fullScreenListener: PlayControlListener? = null
    private var fullScreenPaused: Boolean = false
    /**
     * Preview start in milliseconds, taken as preStime seconds times 1000. onProgressChanged and
     * onPlayNext seek back to this position.
     */
    private var seekPosition: Long = 0
    private var partitionId = 0
    /**
     * Preview end in milliseconds. A value of 0 or less turns looping off in onProgressChanged.
     */
    private var preEtime: Long = 0
    private var autoPlaying: Boolean = false
    /**
     * First card of the first row from the latest response. go2Top and visibility changes return
     * the page to this card.
     */
    private var topicData: MainRecommendV3.Data? = null

    private var category: CategoryMeta? = null
    private var keyIntervalMs: Long = 0 // 连续按键间隔
    private var lastKeyTime: Long = 0
    /**
     * Sum of the short key intervals that dispatchKeyEvent has dropped in a row. It returns to 0
     * once a key passes the throttle.
     */
    private var repeatKeyAccumulated: Long = 0

    private var translationContainer: FrameLayout? = null
    private var requestFocusView: ViewGroup? = null
    private var coverView: SimpleDraweeView? = null
    private var loadingView: LoadingImageView? = null
    /**
     * Default tab id. onViewCreated replaces it with the category tid, or with content_page_id
     * when there is no category.
     */
    private var tabId = 878
    /**
     * The same set instance is handed to VideoLineBinder, so both sides record exposures in one
     * place.
     */
    private var exposedIds = mutableSetOf<Long>()
    /**
     * False for 500 ms after each onResume, until ScrollResetTask runs. A back key-up in that
     * window is consumed without calling go2Top.
     */
    private var scrollSettled = true

    private val handler = HandlerThreads.getHandler(0)
    /**
     * Width for containerLayout: the container width plus its extra width. onViewCreated applies
     * it together with titleHeightPx.
     */
    private val titleWidthPx =
        (TvUtils.getDimensionPixelSize(DimenRes2.container_width) +
                TvUtils.getDimensionPixelSize(DimenRes2.container_width_extra))
    private val titleHeightPx = TvUtils.getDimensionPixelSize(DimenRes2.container_height)

    /**
     * Regenerated from the clock on each non-empty response and pushed to moduleBinder. It is then
     * sent with the region card click report.
     */
    private var scmid: String = System.currentTimeMillis().toString()
    /**
     * Registered in onReady. It hides the static cover as soon as the first video frame renders.
     */
    private val renderStartObserver: IRenderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            coverView?.visibility = View.GONE
        }
    }
    private var coverUrl: String? = ""
    /**
     * Posted 150 ms after a row change. It moves the focus hint back to slot 0 and highlights
     * innerIndex in the new row, using the perf params of the key that caused the change.
     */
    private val scrollPerfTask = object : Runnable {
        private var perfParams: BusinessPerfParams? = null

        override fun run() {
            val holder = currentHolder
            // Does nothing while the row at groupIndex has no bound holder or that holder has no
            // layout manager.
            if (holder != null && holder.layoutManager != null) {
                updateFocusHintLayout(0)
                currentHolder?.updatePlayStatus(innerIndex, perfParams)
            }
        }

        fun setPerfParams(perfParams: BusinessPerfParams?) {
            this.perfParams = perfParams
        }
    }

    /**
     * Passing -1 clears the card highlight in the current row. go2Top posts this task 150 ms after
     * it resets the cursor.
     */
    private val clearHighlightTask = Runnable { currentHolder?.updatePlayStatus(-1, null) }
    private val titleRefreshTask = Runnable { titleChange() }

    /**
     * A single instance is reused. schedule overwrites its data, and every caller removes the
     * queued post before posting again, so only the latest selection can open a preview.
     */
    private val dataShowTask = DelayedShowTask(WeakReference(this))
    private val jumpTask = Runnable { reportAndJumpToMore() }

    /**
     * Null while the row at groupIndex is not attached or is not a VideoLineVH, so every caller
     * goes through safe calls.
     */
    private val currentHolder: VideoLineVH?
        get() = recyclerView?.findViewHolderForAdapterPosition(groupIndex) as? VideoLineVH

    /**
     * 延迟展示播放预览的任务，重新调度前会先移除上一个任务。
     */
    class DelayedShowTask(private val fragmentRef: WeakReference<OGVV2Fragment>) : Runnable {
        /**
         * Card and perf params kept from the last schedule call. run reads them when the delay
         * ends.
         */
        private var pendingShowData: MainRecommendV3.Data? = null
        private var pendingShowParams: BusinessPerfParams? = null

        /**
         * Only stores the arguments. Posting and removing the task is left to the caller.
         */
        fun schedule(data: MainRecommendV3.Data, perfParams: BusinessPerfParams?) {
            this.pendingShowData = data
            this.pendingShowParams = perfParams
        }

        /**
         * The fragment is held through a weak reference, so a queued task never keeps a destroyed
         * fragment alive. Nothing happens when the activity is destroyed, the fragment is gone or
         * no card was scheduled.
         */
        override fun run() {
            val fragment = fragmentRef.get()
            if (!TvUtils.isActivityDestroy(fragment?.activity)) {
                val data = pendingShowData
                if (data != null && fragment != null) {
                    fragment.setupPlayPreview(data, pendingShowParams)
                }
            }
        }
    }

    /**
     * Fills the title area above the list for one card: the score block, the subtitle, the rating,
     * two custom messages and either an icon or a text title.
     */
    private fun bindRecommendData(data: MainRecommendV3.Data, isBlock: Boolean) {

        // Score container visibility depends on dataType. Type 2 shows the container but hides the
        // rating; types 3, 6 and 17 show it only when there is a subtitle; every other type shows
        // it.
        when (data.dataType) {
            2 -> {
                scoreContainer?.visibility = View.VISIBLE
                scoreView?.visibility = View.GONE
            }

            3, 6, 17 -> {
                if (TextUtils.isEmpty(data.subTitle)) {
                    scoreContainer?.visibility = View.GONE
                } else {
                    scoreContainer?.visibility = View.VISIBLE
                }
            }

            else -> {
                scoreContainer?.visibility = View.VISIBLE
            }
        }

        titleContainer?.visibility = View.VISIBLE

        // Without a subtitle, the fullScreen message info is shown instead, or an empty string
        // when that is missing too.
        val ys = TextUtils.isEmpty(data.subTitle)
        if (ys) {
            subTitleView?.text = data.fullScreen?.msgInfo ?: ""
        } else {
            subTitleView?.text = data.subTitle ?: ""
        }
        subTitleView?.requestLayout()

        // The rating appears only when formatScore returns text and the card has no subtitle, so
        // the subtitle and the rating never show together.
        if (formatScore(data.score).isEmpty()) {
            scoreView?.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(data.subTitle)) {
                scoreView?.text = formatScore(data.score)
                scoreView?.visibility = View.VISIBLE
            } else {
                scoreView?.visibility = View.GONE
            }
        }

        // Each custom message line is hidden when its text is null or empty. Its text is still
        // set, to an empty string in that case.
        customMsgOneView?.visibility =
            if (data.fullScreen?.customMsgOne.isNullOrEmpty()) View.GONE else View.VISIBLE
        customMsgTwoView?.visibility =
            if (data.fullScreen?.customMsgTwo.isNullOrEmpty()) View.GONE else View.VISIBLE

        customMsgOneView?.text = data.fullScreen?.customMsgOne ?: ""
        customMsgTwoView?.text = data.fullScreen?.customMsgTwo ?: ""

        // A non-blank title icon replaces the text title. The image is requested at the title icon
        // dimensions.
        val titleUri = data.fullScreen?.titleIcon
        if (titleUri != null && titleUri.isNotBlank()) {
            titleIconView?.visibility = View.VISIBLE
            titleView?.visibility = View.GONE
            titleIconView?.let {
                TvImageLoader.get().displayImage(
                    ImageUrlHelper.forCustomDimen(
                        titleUri,
                        DimenRes2.title_icon_width, DimenRes2.title_icon_height
                    ), it
                )
            }
        } else {
            titleIconView?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            titleView?.text = data.title
        }
    }

    /**
     * Does nothing when the card is the same instance as currentData; the check is by identity,
     * not equality. onItemClick2 calls this before it updates currentData, so the comparison is
     * with the previous selection.
     */
    fun updateCoverImage(topicItem: MainRecommendV3.Data) {
        if (currentData !== topicItem) {
            coverView?.let { coverView ->
                coverView.visibility = View.VISIBLE

                // 如果 fullScreen.preCover 为空，则使用 cover，再为空则使用直播封面
                var coverUrl = topicItem.fullScreen?.preCover
                // The fallback chain is preCover, then cover, then the live cover; each step is
                // taken only when the previous value is null or blank.
                if (coverUrl.isNullOrBlank()) {
                    coverUrl = topicItem.cover
                }
                if (coverUrl.isNullOrBlank()) {
                    coverUrl = topicItem.live?.cover
                }

                // When all three sources are blank, the cover view is made visible but keeps
                // whatever image it already had.
                if (!coverUrl.isNullOrEmpty()) {
                    val url =
                        ImageUrlHelper.forCustom(
                            coverUrl,
                            TvUtils.getDimensionPixelSize(DimenRes2.cover_width),
                            TvUtils.getDimensionPixelSize(DimenRes2.cover_height)
                        )
                    TvImageLoader.get().displayImage(url, coverView)
                }
            }
        }
    }

    override fun buildReportParams(
        position: Int,
        data: MainRecommendV3.Data?,
        index: Int
    ): Map<String, String> {
        return emptyMap()
    }

    /**
     * Handles a card selection; this class itself calls it at load, in go2Top and on visibility
     * changes. The tag strings name the row and card and are used only for the duplicate check.
     */
    override fun onItemClick2(
        data: MainRecommendV3.Data,
        lineTagStr: String?,
        subTagStr: String?,
        perfParams: BusinessPerfParams?
    ) {
        // Cleared first, so a card stored earlier for deferred handling never outlives a new
        // selection, not even one that the tag check below ignores.
        pendingData = null
        if (lineTag == lineTagStr && subTag == subTagStr) {
            return
        }

        // Type 7 cards whose styles are both zero, and every type 13 card, are only remembered for
        // reportAndJumpToMore. They get no title binding, no cover and no preview, and lineTag and
        // subTag stay unchanged.
        if (data.dataType == 7) {
            val goto = data.pgcGoto
            if (goto != null && goto.customStyleId == 0 && goto.styleId == 0) {
                pendingData = data
                return
            }
        }
        when (data.dataType) {
            13 -> {
                pendingData = data
                return
            }

            else -> {
                bindRecommendData(data, false)
                updateCoverImage(data)
                // The old preview is stopped and the player view hidden before currentData and the
                // tags move to the new card.
                mainPlayView?.stopPlaying(true, false)
                currentData = data
                lineTag = lineTagStr
                subTag = subTagStr
                mainPlayView?.visibility = View.INVISIBLE
                // Removing both tasks first cancels any preview or automatic jump still queued for
                // the previous card. The new preview starts 1000 ms later, so a selection that is
                // replaced within that time never starts a player.
                HandlerThreads.remove(0, dataShowTask)
                HandlerThreads.remove(0, jumpTask)
                dataShowTask.schedule(data, perfParams)
                HandlerThreads.postDelayed(0, dataShowTask, 1000)
            }
        }
    }

    /**
     * Reports the click and opens the selected card. pendingData takes precedence over
     * currentData, and nothing happens when both are null.
     */
    private fun reportAndJumpToMore() {
        val data = currentData
        if (data == null && pendingData == null) {
            return
        }
        val item = pendingData ?: data
        // Report fields come from the module at groupIndex. When that item is not a
        // MainRecommendV3, the module fields are sent as empty strings.
        val module = adapter?.items?.get(groupIndex) as? MainRecommendV3

        // Types 7 and 13 are reported as view-more clicks. Every other type is reported as a
        // video-card click with a 1-based location: innerIndex 2 reports location 3.
        if (item != null && (item.dataType == 7 || item.dataType == 13)) {
            NeuronReportHelper.reportClick(
                "ott-ogv.ogv.view-more.content.click", mapOf(
                    "modular-line" to lineTag.toString(),
                    "modular-id" to (module?.id?.toString() ?: ""),
                    "modular-name" to (module?.reportName ?: ""),
                    "partition-id" to partitionId.toString(),
                    "partition-name" to (category?.name ?: "")
                )
            )
        }

        if (item != null && item.dataType != 7 && item.dataType != 13) {
            val fullScreen = item.fullScreen
            var cid = ""
            var epid = ""
            var contentType = ""
            if (fullScreen != null) {
                // preType 1 fills epid with content type ogv, and preType 2 fills cid with ugc.
                // Any other value, or a missing fullScreen, leaves all three fields empty.
                when (fullScreen.preType) {
                    1 -> {
                        epid = fullScreen.preId.toString()
                        contentType = "ogv"
                    }

                    2 -> {
                        cid = fullScreen.cid.toString()
                        contentType = "ugc"
                    }
                }
            }
            NeuronReportHelper.reportClick(
                "ott-ogv.ogv.video-card.content.click", mapOf(
                    "modular-line" to lineTag.toString(),
                    "modular-id" to (module?.id?.toString() ?: ""),
                    "modular-name" to (module?.reportName ?: ""),
                    "location" to (innerIndex + 1).toString(),
                    "content-id" to (item.reportId ?: ""),
                    "partition-id" to partitionId.toString(),
                    "partition-name" to (category?.name ?: ""),
                    "content-type" to contentType,
                    "cid" to cid,
                    "epid" to epid
                )
            )
        }

        // Every item that gets past the null check above also sends this region card click,
        // whatever its type.
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.card.all.click", mapOf(
                "recommend_scene_page" to (regionScenePage ?: ""),
                "scmid" to scmid,
                "region_scene_module" to (module?.regionSceneModule ?: ""),
                "recommend_scene_card" to (item?.regionSceneCard ?: "")
            )
        )

        if (item != null) {
            item.jump(
                activity, partitionId, false, category?.spmid ?: "", false, 0, 0,
                Int.MIN_VALUE, null, true, module?.moreType
            )
        }
        // The queued automatic jump is removed, so a confirm key and the 10-second jumpTask never
        // both open the same card.
        HandlerThreads.remove(0, jumpTask)
        CoocaaVoiceControlManager.isFullScreen = true
    }

    /**
     * Installs a listener on the voice-control manager; a full-screen request on it opens the
     * current card through reportAndJumpToMore. isFullScreenMode returns fullScreenPaused, which
     * this method clears and hiding the page sets.
     */
    private fun registerFullScreenListener() {
        fullScreenPaused = false
        CoocaaVoiceControlManager.isFullScreen = false
        val listener = object : PlayControlListener {
            override fun isFullScreenMode(): Boolean {
                return fullScreenPaused
            }

            override fun onFullScreen(fullScreenPlay: Boolean) {
                if (fullScreenPlay) {
                    reportAndJumpToMore()
                }
            }
        }
        fullScreenListener = listener
        CoocaaVoiceControlManager.fullScreenListener = listener
    }

    /**
     * Clears the manager's listener only while it is still this fragment's own, so a listener that
     * another page installed later is left in place.
     */
    private fun unregisterFullScreenListener() {
        if (fullScreenListener == CoocaaVoiceControlManager.fullScreenListener) {
            CoocaaVoiceControlManager.fullScreenListener = null
        }
    }

    private fun canAutoPlay(): Boolean {
        return isAutoPlayEnabled()
    }

    /**
     * Auto-play is turned off in top-speed mode.
     */
    private fun isAutoPlayEnabled(): Boolean {
        return !TopSpeedHelper.isTopSpeed
    }

    /**
     * Clears needRefresh, starts the API timing node and enqueues the module page request for
     * partitionId and tabId. handleModPageResponse ends that node for the perf params it is given.
     */
    private fun requestModPage() {
        needRefresh = false
        val perfParams = BusinessPerfParams()
        perfParams.viewApiNode.start()
        val callback = ModPageCallback(this, perfParams)
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .modPageV2(
                partitionId, tabId, ChannelHelper.getChannel(fapp),
                BangumiHelper.getAccessKey(context)
            ).enqueue(callback)
    }

    /**
     * Returns an empty string for a score of 0. Otherwise it returns one decimal followed by the 分
     * suffix: 8.46 gives 8.5分. A formatting exception is caught, and the result stays empty.
     */
    private fun formatScore(score: Float): String {
        var result = ""
        if (score != 0f) {
            try {
                val formatted = DecimalFormat("##0.0").format(score)
                result = formatted
                return formatted + "分"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Aligns the current row on innerIndex and restores the full tab strip and the regular
     * margins. It does nothing while that row has no holder yet.
     */
    private fun scrollToInnerPosition() {
        val layoutManager = currentHolder?.layoutManager
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(innerIndex, 0)
            tabAnimator?.setShowState(true, 0)
            applyLayoutMargins()
        }
    }

    /**
     * Callers change groupIndex before they call this, so currentHolder here is already the target
     * row. Its highlight is cleared until scrollPerfTask applies it again 150 ms later.
     */
    private fun switchGroupFocus(up: Boolean, perfParams: BusinessPerfParams) {
        currentHolder?.updatePlayStatus(-1, perfParams)
        hideVisibleTitles()
        // The scroll orientation must be set before the smooth scroll starts. The cast depends on
        // the FrontLinearLayoutManagerV2 that onViewCreated installs.
        if (up) {
            (layoutManager as FrontLinearLayoutManagerV2).setScrollOrientation(FrontLinearLayoutManagerV2.ScrollOrientation.UP)
            recyclerView?.smoothScrollToPosition(groupIndex)
        } else {
            (layoutManager as FrontLinearLayoutManagerV2).setScrollOrientation(FrontLinearLayoutManagerV2.ScrollOrientation.DOWN)
            recyclerView?.smoothScrollToPosition(groupIndex)
        }
        val items = adapter?.items
        // The head title is updated only when groupIndex is within the adapter items.
        if (items != null && groupIndex >= 0 && groupIndex < items.size) {
            getHeadTitleView()?.text = (adapter?.items?.get(groupIndex) as? MainRecommendV3)?.title
        }
        // Both tasks are removed before they are posted again, so a quick series of row changes
        // runs only the last pair: the highlight after 150 ms and the title swap after 500 ms.
        scrollPerfTask.setPerfParams(perfParams)
        HandlerThreads.remove(0, scrollPerfTask)
        HandlerThreads.postDelayed(0, scrollPerfTask, 150)
        HandlerThreads.remove(0, titleRefreshTask)
        HandlerThreads.postDelayed(0, titleRefreshTask, 500)
    }

    /**
     * Hides the row titles of the first and last visible rows while the list moves; titleChange
     * shows the title below the focused row again afterwards. Without a layout manager, both
     * positions fall back to 0.
     */
    private fun hideVisibleTitles() {
        val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val last = layoutManager?.findLastVisibleItemPosition() ?: 0
        (recyclerView?.findViewHolderForAdapterPosition(last) as? VideoLineVH)?.tvTitle?.visibility = View.INVISIBLE
        (recyclerView?.findViewHolderForAdapterPosition(first) as? VideoLineVH)?.tvTitle?.visibility = View.INVISIBLE
    }

    /**
     * Regular sizes for the list height and the header and title margins, used while the first row
     * is focused. showTab applies the matching scrolled sizes for every other row.
     */
    private fun applyLayoutMargins() {
        recyclerView?.layoutParams?.height = this.resources.getDimensionPixelOffset(DimenRes2.list_height)
        ((headerView?.layoutParams) as? ViewGroup.MarginLayoutParams)?.topMargin =
            this.resources.getDimensionPixelOffset(DimenRes2.header_margin_top)
        ((titleContainer?.layoutParams) as? ViewGroup.MarginLayoutParams)?.topMargin =
            this.resources.getDimensionPixelOffset(DimenRes2.title_layout_margin_top)
        (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = this@OGVV2Fragment.resources.getDimensionPixelOffset(DimenRes2.title_margin_top)
            bottomMargin = this@OGVV2Fragment.resources.getDimensionPixelOffset(DimenRes2.title_margin_bottom)
        }
    }

    /**
     * Posted by getRequestFocus: highlights the remembered card, then moves focus into this
     * fragment's view.
     */
    private fun requestFocusAfterLoad(perfParams: BusinessPerfParams) {
        currentHolder?.updatePlayStatus(innerIndex, perfParams)
        view?.let { ViewUtils.requestFocus(it) }
    }

    /**
     * Posted 150 ms after the page is hidden, once innerIndex has been reset to 0.
     */
    private fun scrollToRecordedPosition() {
        currentHolder?.layoutManager?.scrollToPositionWithOffset(innerIndex, 0)
    }

    /**
     * Run by DelayedShowTask. When fitMovieVideo returns null, the player view is only made
     * visible. preStime and preEtime are in seconds: 30 and 90 give seekPosition 30000 and
     * preEtime 90000, which onProgressChanged then uses as the loop bounds.
     */
    private fun setupPlayPreview(data: MainRecommendV3.Data, perfParams: BusinessPerfParams?) {
        mainPlayView?.visibility = View.VISIBLE
        val card = PlayDataFitHandler.fitMovieVideo(data)
        if (card != null) {
            val start = data.fullScreen?.preStime ?: 0L
            card.perfParams = perfParams
            card.isSmallWindow = true
            mainPlayView?.showContent(card, 0 to start, false)
            setSeekPosition(start * 1000)
            setPreEtime(((data.fullScreen?.preEtime ?: 0) * 1000).toLong())
            // Without auto-play, the card is shown in the player view but autoPlay is never
            // called.
            if (canAutoPlay()) {
                mainPlayView?.hideCover(false)
                mainPlayView?.autoPlay()
            }
        }
    }

    /**
     * Shows the cover that handleModPageResponse chose. A blank coverUrl leaves the cover view
     * untouched.
     */
    private fun loadCoverImage() {
        if (!coverUrl.isNullOrBlank()) {
            coverView?.let {
                it.visibility = View.VISIBLE
                if (!coverUrl.isNullOrEmpty()) {
                    val url = ImageUrlHelper.forCustom(
                        coverUrl!!,
                        TvUtils.getDimensionPixelSize(DimenRes2.cover_width),
                        TvUtils.getDimensionPixelSize(DimenRes2.cover_height)
                    )
                    TvImageLoader.get().displayImage(url, coverView)
                }
            }
        }
    }

    /**
     * Places the focus frame over one of the visible card slots. leftMargin is index × (itemWidth
     * + spacing) + marginStart, so index 2 gives 2 × (itemWidth + spacing) + marginStart. The
     * bottom margin uses the normal value on row 0 and the scrolled value on any other row,
     * matching showTab.
     */
    private fun updateFocusHintLayout(index: Int) {
        focusHintView?.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val resources = Foundation.instance().app.resources
        params.width = resources.getDimensionPixelSize(DimenRes2.focus_hint_width)
        params.height = resources.getDimensionPixelSize(DimenRes2.focus_hint_height)
        params.gravity = Gravity.BOTTOM
        if (groupIndex != 0) {
            params.bottomMargin = resources.getDimensionPixelSize(DimenRes2.title_margin_top_scrolled)
        } else {
            params.bottomMargin = resources.getDimensionPixelSize(DimenRes2.focus_hint_margin_bottom)
        }
        params.leftMargin = resources.getDimensionPixelSize(DimenRes2.focus_hint_item_width) * index +
                resources.getDimensionPixelSize(DimenRes2.focus_hint_margin_start) +
                index * resources.getDimensionPixelSize(DimenRes2.focus_hint_item_spacing)
        focusHintView?.layoutParams = params
    }

    /**
     * Shows the title of the row below the focused one, when such a row exists, and hides the
     * focused row's own title.
     */
    private fun titleChange() {
        if (groupIndex + 1 < (adapter?.itemCount ?: 0)) {
            (recyclerView?.findViewHolderForAdapterPosition(groupIndex + 1) as? VideoLineVH)
                ?.tvTitle?.visibility = View.VISIBLE
        }
        (recyclerView?.findViewHolderForAdapterPosition(groupIndex) as? VideoLineVH)
            ?.tvTitle?.visibility = View.INVISIBLE
    }

    /**
     * Handles keys for the page. Returning true consumes the event, and anything not handled goes
     * to super. Each D-pad key-down branch ends the keyEventNode that is started below.
     */
    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        if (event == null || focusedView == null) {
            return false
        }

        val perfParams = BusinessPerfParams().apply { keyEventNode.start() }

        val keyCode = event.keyCode
        val action = event.action
        // Confirm keys first go to the player key delegate. When tripleConnectIsShowing(2) reports
        // true, the delegate is told to intercept and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (keyEventDelegate?.tripleHandleKey(event) == true) {
                return true
            }
            if (keyEventDelegate?.tripleConnectIsShowing(2) == true) {
                keyEventDelegate?.mIntercept = true
                return true
            }
        }
        // Drops key-downs that arrive within 150 ms of the previous one until the dropped
        // intervals add up to more than 150 ms. At 100 ms repeats, the first key passes, the next
        // two are dropped (sum 100, then 200), and the fourth passes and resets the sum. The very
        // first key compares against lastKeyTime 0, so it always passes.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val t = SystemClock.elapsedRealtime()
            keyIntervalMs = t - lastKeyTime
            lastKeyTime = t
            // 快速连续按键时丢弃按键
            if (repeatKeyAccumulated <= 150 && keyIntervalMs <= 150) {
                repeatKeyAccumulated += keyIntervalMs
                return true
            }
            repeatKeyAccumulated = 0
        }

        if (this.view?.hasFocus() != true) {
            // Down from the tab strip enters the row on its current card, marked as the left and right keys mark it.
            val holder = currentHolder
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && listReady && holder != null &&
                (context as? IMain)?.isTitleFocused() == true) {
                (context as? IMain)?.setInterceptItemViewSelected()
                holder.updatePlayStatus(innerIndex, perfParams)
                return true
            }
            // Every other key that arrives while focus is outside this view goes to super
            // unchanged.
            return super.dispatchKeyEvent(event, focusedView)
        }

        // Each handled key reschedules this fragment's own run() for 10 seconds after the latest
        // key.
        handler.removeCallbacks(this)
        handler.postDelayed(this, 10000L)

        if (autoPlaying) {
            return super.dispatchKeyEvent(event, focusedView)
        }

        // When both the tab strip and this view hold focus, a key-down clears this view's focus
        // and sends the user back to the top.
        val hasTopFocus = (context as? IMain)?.isTitleFocused() == true
        if (hasTopFocus && action == KeyEvent.ACTION_DOWN) {
            BLog.e("OGVV2Fragment", "Topbar && ogvFragment both hasFocus,try to resolve")
            this.view?.clearFocus()
            (context as? IMain)?.go2Top()
            return true
        }

        when (action) {
            KeyEvent.ACTION_DOWN -> when (keyCode) {
                // Back and the 1 key first close the long-play widget. Otherwise the key-down
                // reaches super at the end, and the page itself reacts on the key-up.
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                    if (player?.isLongTimePlayWidgetShowing() == true) {
                        player?.hideLongTimePlayWidget(event)
                        return true
                    }
                    if (autoPlaying || loadingMore) {
                        return super.dispatchKeyEvent(event, focusedView)
                    }
                }

                KeyEvent.KEYCODE_MENU -> return super.dispatchKeyEvent(event, focusedView)

                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyDown(event.keyCode, event)
                    }
                }

                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyDown(event.keyCode, event)
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (groupIndex == 0) {
                        // Up on the first row leaves the list for the tab strip and hides the
                        // focus hint.
                        go2Top()
                        focusHintView?.visibility = View.GONE
                        return true
                    }
                    // While the list is still settling from the last move, up is consumed without
                    // moving.
                    if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        return true
                    }
                    // When requestFocusView is not visible, up goes to the player instead of
                    // moving rows.
                    if (requestFocusView?.visibility != View.VISIBLE) {
                        player?.onKeyDown(event.keyCode, event)
                    } else {
                        if (KeyReduceHelper.reduceSpeed()) {
                            return true
                        }
                        if (groupIndex > 0) {
                            // The row being left is scrolled back to its first card before
                            // groupIndex changes, so it starts at innerIndex 0 the next time it is
                            // focused.
                            innerIndex = 0
                            currentHolder?.layoutManager
                                ?.scrollToPositionWithOffset(innerIndex, 0)
                            --groupIndex
                            switchGroupFocus(true, perfParams)
                        }
                    }
                    perfParams.keyEventNode.end()
                    return true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Until listReady, down keys pass to super.
                    if (!this.listReady) {
                        return super.dispatchKeyEvent(event, focusedView)
                    }
                    if (requestFocusView?.visibility != View.VISIBLE) {
                        player?.onKeyDown(event.keyCode, event)
                    } else {
                        if (KeyReduceHelper.reduceSpeed()) {
                            return true
                        }
                        // Down moves only while the list is idle. A moving list consumes the key
                        // without changing the cursor.
                        if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager = this.layoutManager
                            if (layoutManager != null) {
                                // On the last row (groupIndex equals itemCount − 1), the key is
                                // consumed without moving.
                                if (groupIndex >= layoutManager.itemCount - 1) {
                                    return true
                                }
                                innerIndex = 0
                                currentHolder?.layoutManager
                                    ?.scrollToPositionWithOffset(innerIndex, 0)
                                ++groupIndex
                                focusHintViewOrNull()?.visibility = View.VISIBLE
                                switchGroupFocus(false, perfParams)
                            }
                        }
                    }
                    perfParams.keyEventNode.end()
                    return true
                }

                // Left and right move innerIndex inside the row, throttled at 210 ms, and pick a
                // hint slot. With n > 4 cards, positions below n − 3 scroll the card to the start
                // and use slot 0, while the last three positions keep the row still and use slots
                // 1, 2 and 3. For n = 10, innerIndex 6 scrolls with slot 0, 7 uses slot 1 and 9
                // uses slot 3.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyDown(event.keyCode, event)
                    } else {
                        if (KeyReduceHelper.reduceSpeed(210)) {
                            return true
                        }
                        val layoutManager = currentHolder?.layoutManager
                        // At the first card nothing moves, but the key is still consumed.
                        if (layoutManager != null && innerIndex > 0) {
                            innerIndex--
                            if (innerIndex < layoutManager.itemCount - 3) {
                                updateFocusHintLayout(0)
                                layoutManager.scrollToPositionWithOffset(innerIndex, 0)
                            } else if (layoutManager.itemCount <= 4) {
                                if (innerIndex == 0) {
                                    layoutManager.scrollToPositionWithOffset(innerIndex, 0)
                                }
                                updateFocusHintLayout(innerIndex)
                            } else if (innerIndex == layoutManager.itemCount - 3) {
                                updateFocusHintLayout(1)
                            } else if (innerIndex == layoutManager.itemCount - 2) {
                                updateFocusHintLayout(2)
                            } else if (innerIndex == layoutManager.itemCount - 1) {
                                updateFocusHintLayout(3)
                            }
                            currentHolder?.updatePlayStatus(innerIndex, perfParams)
                        }
                    }
                    perfParams.keyEventNode.end()
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyDown(event.keyCode, event)
                    } else {
                        if (KeyReduceHelper.reduceSpeed(210)) {
                            return true
                        }
                        val layoutManager = currentHolder?.layoutManager
                        // At the last card nothing moves, but the key is still consumed.
                        if (layoutManager != null && innerIndex < layoutManager.itemCount - 1) {
                            innerIndex++
                            if (innerIndex < layoutManager.itemCount - 3) {
                                updateFocusHintLayout(0)
                                layoutManager.scrollToPositionWithOffset(innerIndex, 0)
                            } else if (layoutManager.itemCount <= 4) {
                                updateFocusHintLayout(innerIndex)
                                if (innerIndex == 0) {
                                    layoutManager.scrollToPositionWithOffset(innerIndex, 0)
                                }
                            } else if (innerIndex == layoutManager.itemCount - 3) {
                                updateFocusHintLayout(1)
                            } else if (innerIndex == layoutManager.itemCount - 2) {
                                updateFocusHintLayout(2)
                            } else if (innerIndex == layoutManager.itemCount - 1) {
                                updateFocusHintLayout(3)
                            }
                            currentHolder?.updatePlayStatus(innerIndex, perfParams)
                        }
                    }
                    perfParams.keyEventNode.end()
                    return true
                }
            }

            KeyEvent.ACTION_UP -> when (keyCode) {
                // Back and the 1 key call go2Top only when scrollSettled is true. The key-up is
                // consumed either way, unless autoPlaying or loadingMore is set.
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                    if (!autoPlaying && !loadingMore) {
                        if (scrollSettled) {
                            go2Top()
                        }
                        return true
                    }
                    return super.dispatchKeyEvent(event, focusedView)
                }

                KeyEvent.KEYCODE_MENU -> return super.dispatchKeyEvent(event, focusedView)

                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyUp(event.keyCode, event)
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (requestFocusView?.visibility != View.VISIBLE) {
                        player?.onKeyUp(event.keyCode, event)
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyUp(event.keyCode, event)
                        return true
                    }
                }

                // Key-ups of left and right are always consumed, matching their key-downs above.
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT -> return true

                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // A confirm key-up opens the selected card through reportAndJumpToMore before
                    // the player check runs.
                    reportAndJumpToMore()
                    if (shouldPlayerHandleKey()) {
                        player?.onKeyUp(event.keyCode, event)
                    } else {
                        noOp()
                    }
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event, focusedView)
    }

    override fun fixTopBar(): Boolean {
        return super.fixTopBar()
    }

    /**
     * 标记为需要刷新。
     */
    fun markNeedRefresh() {
        // Shows the error state. refreshData then requests the page again on its next call.
        loadingView?.setRefreshError()
        needRefresh = true
    }

    override fun getCompactPlayer(): ICompatiblePlayer? {
        return player
    }

    override fun getNeuronMap(): Map<String, String> {
        return mapOf()
    }

    override fun getPreloadItem(arg1: Int): AutoPlayCard? {
        return super.getPreloadItem(arg1)
    }

    /**
     * regionid becomes the string null when there is no category, while region is left as a null
     * value.
     */
    override fun getPvExtra(): Bundle {
        val mypvbundle = Bundle()
        mypvbundle.putString("region", category?.name)
        mypvbundle.putString("chidfrom", (activity as? IMain)?.getFrom())
        mypvbundle.putString("regionid", category?.realId?.toString() ?: "null")

        return mypvbundle
    }

    /**
     * launchTrackId is the internal_track_id field of the selected card's regionSceneCard JSON,
     * taking pendingData first. A missing field or invalid JSON is caught and leaves it null.
     */
    override fun getReportData(): CommonData.ReportData {
        val reportData = CommonData.ReportData()
        reportData.spmid = category?.spmid
        reportData.fromSpmid = category?.spmid
        var trackId: String? = null
        if (currentData != null || pendingData != null) {
            try {
                val topicItem: MainRecommendV3.Data? = pendingData ?: currentData
                val regionSceneCard = topicItem?.regionSceneCard
                if (!regionSceneCard.isNullOrEmpty()) {
                    val jsonObject = JSONObject(regionSceneCard)
                    trackId = jsonObject.getString("internal_track_id")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        reportData.launchTrackId = trackId
        return reportData
    }

    /**
     * Returns null until listReady. Otherwise it picks the hint slot for innerIndex with the same
     * mapping as left and right, except that the short-row case is checked first. It then hides
     * the top bar background, posts the highlight and focus request, and returns requestFocusView
     * as the focus target.
     */
    override fun getRequestFocus(): View? {
        if (!listReady) {
            return null
        }

        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()

        val holder = currentHolder
        val layoutManager = holder?.layoutManager

        if (layoutManager != null) {
            if (layoutManager.itemCount <= 4) {
                updateFocusHintLayout(innerIndex)
            } else if (innerIndex == layoutManager.itemCount - 3) {
                updateFocusHintLayout(1)
            } else if (innerIndex == layoutManager.itemCount - 2) {
                updateFocusHintLayout(2)
            } else if (innerIndex == layoutManager.itemCount - 1) {
                updateFocusHintLayout(3)
            } else {
                updateFocusHintLayout(0)
            }
        }
        (activity as? IMain)?.showTopBarBg(false)

        HandlerThreads.post(0) { requestFocusAfterLoad(perfParams) }
        perfParams.keyEventNode.end()

        return requestFocusView
    }

    override fun getTranslationContent(): View? {
        return translationContainer
    }

    /**
     * Returns early while the outer list is moving, or while the activity is missing or finishing.
     */
    override fun go2Top() {
        if (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }

        if (activity == null || requireActivity().isFinishing) {
            return
        }

        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()

        // Focus moves to the tab title, and the focus hint is hidden.
        view?.clearFocus()
        (context as? IMain)?.go2Title()
        noOp2Hint()

        titleContainer?.visibility = View.VISIBLE
        // On any other row, both indexes reset, the outer list jumps to row 0 and the topic card
        // is selected again. The inner row is aligned 150 ms later, once the holder for row 0 can
        // be found.
        if (groupIndex != 0) {
            groupIndex = 0
            innerIndex = 0
            layoutManager?.scrollToPositionWithOffset(0, 0)
            topicData?.let { data ->
                onItemClick2(data, groupIndex.toString(), innerIndex.toString(), perfParams)
            }
            HandlerThreads.postDelayed(0, Runnable { scrollToInnerPosition() }, 150)

        } else {
            // On row 0, only an inner cursor that has moved needs resetting.
            if (innerIndex != 0) {
                innerIndex = 0
                currentHolder?.layoutManager?.scrollToPositionWithOffset(0, 0)
                topicData?.let { data ->
                    onItemClick2(data, groupIndex.toString(), innerIndex.toString(), perfParams)
                }
            }
            tabAnimator?.setShowState(true, 0)
            applyLayoutMargins()
        }

        HandlerThreads.remove(0, titleRefreshTask)
        HandlerThreads.postDelayed(0, titleRefreshTask, 150)
        // A pending automatic jump is cancelled, and the highlight is cleared after 150 ms.
        HandlerThreads.remove(0, jumpTask)
        HandlerThreads.remove(0, clearHighlightTask)
        HandlerThreads.postDelayed(0, clearHighlightTask, 150)

        // The head title goes back to the first module's title whenever the adapter has items.
        val ys = adapter?.items?.size != 0
        if (ys) {
            headTitleView?.let {
                it.text = (adapter?.items?.get(0) as? MainRecommendV3)?.title
            }
        }

        perfParams.keyEventNode.end()
    }

    private fun noOp2Hint() {
        focusHintView?.visibility = View.GONE
    }

    /**
     * Ends the API timing node and applies the loaded page. An empty or missing list shows the
     * empty-state tips instead.
     */
    fun handleModPageResponse(
        perfParams: BusinessPerfParams,
        response: Response<ModPageResponse<List<MainRecommendV3>>>
    ) {

        perfParams.viewApiNode.end()
        SetupTimeManager.trace("OGVV2Fragment getData onResponse")
        val newList = response.body()?.data
        if (!newList.isNullOrEmpty()) {
            headerView?.visibility = View.VISIBLE
            adapter?.updateGroups(newList, is4k)
            // listReady is set 650 ms after the adapter update; down keys and getRequestFocus wait
            // for it.
            HandlerThreads.postDelayed(0, Runnable { listReady = true }, 650)
            val scenePage = response.body()?.regionScenePage ?: ""
            regionScenePage = scenePage
            moduleBinder?.recommendScene = scenePage
            // A fresh scmid for each loaded page is shared with the binder, so the binder and
            // reportAndJumpToMore send the same value.
            scmid = System.currentTimeMillis().toString()
            moduleBinder?.scmid = scmid


            if (newList.isEmpty()) return
            // When the first row has no cards, the method stops here: no topic card, cover or
            // preview is set up.
            if (newList[0]?.data.isNullOrEmpty()) return

            // Cover fallback order: preCover, then cover, then the live cover of the first card.
            setCoverUrl(newList[0]?.data?.get(0)?.fullScreen?.preCover)
            if (getCoverUrl().isNullOrBlank()) {
                setCoverUrl(newList[0]?.data?.get(0)?.cover)
            }
            if (getCoverUrl().isNullOrBlank()) {
                setCoverUrl(newList[0]?.data?.get(0)?.live?.cover)
            }

            setTopicData(newList[0]?.data?.get(0))
            getHeadTitleView()?.text = newList[0]?.title
            HandlerThreads.remove(0, titleRefreshTask)
            HandlerThreads.postDelayed(0, titleRefreshTask, 150)

            loadingView?.setRefreshComplete()
            (loadingView?.parent as? ViewGroup)?.removeView(loadingView)

            if (topicData != null) {
                bindRecommendData(topicData!!, false)
                updateCoverImage(topicData!!)
            }

            loadCoverImage()

            if (topicData != null) {
                // Selecting the topic card with tags "1" and "1" schedules the first preview
                // through the normal onItemClick2 path.
                onItemClick2(
                    getTopicData()!!,
                    (groupIndex + 1).toString(),
                    (innerIndex + 1).toString(),
                    perfParams
                )
            }
        } else {
            loadingView?.setRefreshNothing()
            loadingView?.showEmptyTips(StringRes.ogv_empty_tips)
        }
    }

    /**
     * modular-line is 1-based, so groupIndex 0 reports 1. The module fields come from the row at
     * groupIndex.
     */
    override fun getFragmentArguments(): Bundle {
        val module = adapter?.items?.get(groupIndex) as? MainRecommendV3
        val bundle = Bundle()
        bundle.putString("modular-line", (groupIndex + 1).toString())
        bundle.putString("modular-id", module?.id?.toString() ?: "")
        bundle.putString("modular-name", module?.reportName ?: "")
        bundle.putString("partition-id", partitionId.toString())
        bundle.putString("partition-name", category?.name ?: "")
        return bundle
    }

    override val isFromOutSide: Boolean
        get() {
        return super.isFromOutSide
    }

    override val isHideTopLayer: Boolean
        get() {
        return super.isHideTopLayer
    }

    override val isSecondPlayMode: Boolean
        get() {
        return super.isSecondPlayMode
    }

    override fun liveIsBlock(card: AutoPlayCard): Pair<Boolean, String> {
        return super.liveIsBlock(card)
    }

    override fun liveIsEnd(lastModifyTime: Long): Boolean {
        return super.liveIsEnd(lastModifyTime)
    }

    fun getCoverUrl(): String? {
        return coverUrl
    }

    fun setCoverUrl(t: String?) {
        coverUrl = t
    }

    fun getTopicData(): MainRecommendV3.Data? {
        return topicData
    }

    fun getHeadTitleView(): TextView? {
        return headTitleView
    }

    override fun negativeFeedback(uniqueKey: Long?) {
        super.negativeFeedback(uniqueKey)
    }

    fun setPreEtime(etime: Long) {
        preEtime = etime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here and destroyed in onDestroy. dispatchKeyEvent uses it for confirm keys.
        keyEventDelegate = PlayerKeyEventDelegate.create(this)
    }

    /**
     * Attaches a loading view to the root when the root is a FrameLayout. onViewCreated later
     * replaces loadingView with one on the translation container when that container exists, and
     * only the last one is tracked.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null
        val context = context
        SetupTimeManager.trace("OGVV2Fragment  onCreateView")
        if (context != null) {
            view = inflater.inflate(LayoutIds.fragment_ogv_v2, container, false)
            if (view is FrameLayout) {
                loadingView = LoadingImageView.attachTo(view, true)
            }
        }
        return view
    }

    /**
     * Releases the player controller and drops every view reference after super. The top bar is
     * restored first when shouldRestoreTopBar is set.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (shouldRestoreTopBar) {
            (activity as IMain?)?.showTopBar(true, false)
        }

        keyEventDelegate?.destroy()
        mainPlayView?.stopPlaying(releaseController = true)
        // 释放 View 引用
        translationContainer = null
        requestFocusView = null
        coverView = null
        loadingView = null
        recyclerView = null
        containerLayout = null
        mainPlayView = null
        headerView = null
        focusHintView = null
        titleContainer = null
        subTitleView = null
        scoreContainer = null
        customMsgOneView = null
        customMsgTwoView = null
        scoreView = null
        titleIconView = null
        titleView = null
        headTitleView = null
        focusedChild = null
    }

    /**
     * Removes the named delayed tasks, this fragment's own runnable and the scroll reset callback
     * before the view is torn down.
     */
    override fun onDestroyView() {
        tabAnimator?.setShowState(true, 0)
        handler.removeCallbacks(this)
        HandlerThreads.remove(0, jumpTask)
        HandlerThreads.remove(0, dataShowTask)
        HandlerThreads.remove(0, scrollPerfTask)
        HandlerThreads.remove(0, titleRefreshTask)
        HandlerThreads.remove(0, clearHighlightTask)
        scrollResetTask?.let {
            view?.removeCallbacks(it)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Keeps the player for key forwarding, seeking and progress observation.
     */
    override fun onInitPlayer(player: ICompatiblePlayer) {
        this.player = player
        player.disableLongPlayMsg(false)
    }

    /**
     * First load: builds the tab animator from the parent fragment, shows the loading state and
     * requests the page.
     */
    override fun onLazyLoad() {

        SetupTimeManager.trace("OGVV2Fragment  lazyLoad")
        this.tabAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        this.loadingView?.setRefreshing()
        requestModPage()
    }

    override fun onPause() {
        super.onPause()

        // Remembers the focused child so that onResume can restore focus to it.
        focusedChild = (view as? ViewGroup)?.focusedChild

        if (wasPlaying) {
            mainPlayView?.stopPlaying(true)
        }
    }

    override fun onPlaceholderPlayerRelease(player: ICompatiblePlayer?) {
        super.onPlaceholderPlayerRelease(player)
    }

    /**
     * Restarts the preview from its start position instead of moving to another item. Any error is
     * logged with the category name and the row and card indexes.
     */
    override fun onPlayNext() {
        try {
            player?.seekTo(seekPosition.toInt())
            mainPlayView?.manualPlay()

        } catch (e: Throwable) {
            BLog.e(MODULE_NAME, "title ${category?.name} ,groupIndex is $groupIndex, innerIndex is $innerIndex")
        }
    }

    override fun onPlayerCreate(controller: IPlayerController) {
        super.onPlayerCreate(controller)
    }

    override fun onPlayerDestroy(controller: IPlayerController) {
        super.onPlayerDestroy(controller)
    }

    /**
     * Loops the preview between seekPosition and preEtime. Negative positions, a non-positive
     * duration and a non-positive preEtime are ignored. With duration 60000, a preEtime of 90000
     * is clamped to 60000, so the seek back happens at the end of the video; a seekPosition at or
     * past the duration is reset to 0.
     */
    override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {

        if (position < 0 || duration <= 0) return
        if (preEtime <= 0) return

        var current = position
        if (current > duration) {
            current = duration
        }
        if (seekPosition >= duration) {
            seekPosition = 0
        }
        if (preEtime > duration) {
            preEtime = duration.toLong()
        }

        // 播放到预览结束时间后回到预览起点
        if (preEtime <= current) {
            player?.seekTo(seekPosition.toInt())
        }
    }

    /**
     * Watches for the first rendered frame so the cover can be hidden.
     */
    override fun onReady(player: IPlayerController) {
        player.observeRenderStart(renderStartObserver)
    }

    override fun onResolveError() {
        super.onResolveError()
    }

    override fun onResume() {
        super.onResume()

        // The voice-control listener is registered only while the page is visible to the user.
        if (userVisibleHint) {
            registerFullScreenListener()
        }

        focusedChild?.requestFocus()

        // A new task is created only when none exists; the task clears its own reference after it
        // runs.
        if (scrollResetTask == null) {
            scrollResetTask = ScrollResetTask(WeakReference(this))
        }
        scrollSettled = false
        view?.postDelayed(scrollResetTask, 500)
        mainPlayView?.getContent()?.isSmallWindow = true

        if (wasPlaying) {
            wasPlaying = false
            mainPlayView?.manualPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        tabAnimator?.endAnimation()
    }

    /**
     * Hides the cover and starts observing progress for the preview loop. A type 11 card also
     * opens itself after 10 seconds, unless jumpTask is removed first, as onItemClick2, go2Top,
     * reportAndJumpToMore and visibility changes do.
     */
    override fun onVideoPrepared() {
        super.onVideoPrepared()
        coverView?.visibility = View.GONE

        if (currentData?.dataType == 11) {
            HandlerThreads.postDelayed(0, jumpTask, 10000)
        }

        player?.addProgressObserver(this)
    }

    /**
     * Stops observing progress, so the loop check ends with the video.
     */
    override fun onVideoWillEnd(content: AutoPlayCard?) {
        super.onVideoWillEnd(content)

        player?.removeProgressObserver(this)
    }

    /**
     * Reads the category, resolves the ids, binds the views and builds the outer list with its
     * binder, decoration, scroll listener and expose listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val extraBundle = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        this.category = extraBundle?.getParcelable<CategoryMeta>("content_page_category")

        // The 4K flag is true only when the argument equals the string 1; it is passed to the
        // adapter with each update.
        this.is4k = "1" == arguments?.getString(BundleUtil.KEY_IS_4K)

        val category = this.category
        if (category != null) {
            this.tabId = category.tid
            this.partitionId = category.realId
        } else {
            // Without a category, partitionId stays 0 and tabId comes from content_page_id,
            // defaulting to 1.
            tabId = extraBundle?.getInt("content_page_id", 1) ?: 1
        }

        translationContainer = view.findViewById<FrameLayout>(ViewIds.translation_container)

        requestFocusView = view.findViewById<ViewGroup>(ViewIds.request_focus_view)
        requestFocusView?.viewTreeObserver

        coverView = view.findViewById<SimpleDraweeView?>(ViewIds.pre_cover)
        recyclerView = view.findViewById<TvRecyclerView>(ViewIds.recycler_view)
        translationContainer?.let {
            loadingView = LoadingImageView.attachTo(it)
        }

        focusHintView = view.findViewById<View?>(ViewIds.focus_hint_view)
        titleContainer = view.findViewById<View>(ViewIds.title_layout)
        subTitleView = view.findViewById<TextView>(ViewIds.ott_tv_home_main_play_score)
        scoreContainer = view.findViewById<View>(ViewIds.score_layout)
        customMsgOneView = view.findViewById<TextView>(ViewIds.custom_msg_one)
        customMsgTwoView = view.findViewById<TextView>(ViewIds.custom_msg_two)
        scoreView = view.findViewById<TextView>(ViewIds.score)
        titleIconView = view.findViewById<SimpleDraweeView?>(ViewIds.title_icon)
        titleView = view.findViewById<TextView>(ViewIds.title)

        headTitleView = view.findViewById<TextView>(ViewIds.head_title)

        mainPlayView = view.findViewById<MainPlayView>(ViewIds.main_play_view)
        mainPlayView?.setHostFragment(this)
        headerView = view.findViewById<View?>(ViewIds.head_area)

        mainPlayView?.setPlayOwner(WeakReference(this))

        // switchGroupFocus casts the layout manager to this type. Smooth scrolls between rows are
        // set to take 500 ms.
        layoutManager = FrontLinearLayoutManagerV2(activity, RecyclerView.VERTICAL, false)
        (layoutManager as FrontLinearLayoutManagerV2).setAnimationDuration(500)

        val recyclerView = this.recyclerView
        if (recyclerView != null) {
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            // Only the last row gets extra bottom spacing.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildLayoutPosition(view)
                    val lastPosition = adapter?.let { it.itemCount - 1 } ?: 0
                    if (itemPosition == lastPosition) {
                        outRect.bottom =
                            TvUtils.getDimensionPixelSize(DimenRes2.list_last_item_margin_bottom)
                    }
                }
            })
            adapter = VideoLineAdapterV3(this)
            // VideoLineBinder gets its own RecycledViewPool, the shared exposedIds set and the
            // current scmid.
            moduleBinder = VideoLineBinder(
                WeakReference(this),
                this,
                RecyclerView.RecycledViewPool(),
                exposedIds,
                this.scmid
            )
            adapter?.register(MainRecommendV3::class)
                ?.to(moduleBinder!!)
                ?.withKotlinClassLinker { _, _ -> VideoLineBinder::class }
            adapter?.items = ArrayList()
            recyclerView.adapter = adapter

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var scrolledY = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // The focus hint is hidden while the list settles and shown again once it
                        // is idle.
                        RecyclerView.SCROLL_STATE_IDLE -> focusHintViewOrNull()?.visibility = View.VISIBLE
                        RecyclerView.SCROLL_STATE_SETTLING -> focusHintViewOrNull()?.visibility = View.GONE
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // scrolledY adds up dy for as long as this listener exists, and each scroll
                    // calls showTab.
                    scrolledY += dy
                    this@OGVV2Fragment.showTab(scrolledY < 200)
                }
            })

            // For each row that becomes truly visible, every live expose helper of the binder
            // re-checks its visible items. Helpers whose weak reference was cleared are removed
            // from the list during the walk, and any exception is caught.
            RecyclerViewItemExposeHelper().setRecyclerItemExposeListener(this.recyclerView, object : OnItemExposeListener {
                override fun onItemViewRealVisible(position: Int) {
                    try {
                        val exposeCount = moduleBinder?.exposeHelpers?.size ?: 0
                        if (exposeCount > 0) {
                            val iterator = moduleBinder?.exposeHelpers?.listIterator()
                            while (iterator != null && iterator.hasNext()) {
                                val helper = iterator.next()?.get()
                                if (helper != null) {
                                    helper.handleCurrentVisibleItems()
                                } else {
                                    iterator.remove()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        (containerLayout?.layoutParams as FrameLayout.LayoutParams?)?.apply {
            width = titleWidthPx
            height = titleHeightPx
        }

        this.applyLayoutMargins()
    }

    fun focusHintViewOrNull(): View? {
        return focusHintView
    }

    fun setSeekPosition(seekPosition: Long) {
        this.seekPosition = seekPosition
    }

    fun setTopicData(data: MainRecommendV3.Data?) {
        this.topicData = data
    }

    override fun quickPlayNext() {
        super.quickPlayNext()
    }

    /**
     * Posts a new request and returns true when needRefresh is set. Otherwise it returns null.
     */
    override fun refreshData(): Boolean? {
        if (needRefresh) {
            HandlerThreads.post(0) { requestModPage() }
        }
        return if (needRefresh) true else null
    }

    override fun retryRequestViewIfNeeded() {
        super.retryRequestViewIfNeeded()
    }

    override fun run() {
        noOp()
    }

    override fun runAfterTabAnimator(runnable: Runnable) {
        super.runAfterTabAnimator(runnable)
    }

    /**
     * When the page is shown, the voice listener is registered and the topic preview is scheduled
     * with no delay. When hidden, the listener is dropped, the cursor goes back to the first card,
     * the preview stops and the view is gone.
     */
    override fun setUserVisibleCompat(isVisibleToUser: Boolean) {

        if (isVisibleToUser) {
            registerFullScreenListener()
        } else {
            // 不可见时取消注册全屏监听
            fullScreenPaused = true
            unregisterFullScreenListener()
        }

        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        if (!isVisibleToUser) {
            tabAnimator?.endAnimation()
        }
        super.setUserVisibleCompat(isVisibleToUser)

        // In both cases, the title area and cover are bound to the topic card again, and any
        // queued preview and jump are removed.
        if (this.topicData != null) {
            bindRecommendData(topicData!!, false)
            updateCoverImage(topicData!!)
            HandlerThreads.remove(0, dataShowTask)
            HandlerThreads.remove(0, jumpTask)
            if (isVisibleToUser) {
                dataShowTask.schedule(topicData!!, perfParams)
                HandlerThreads.postDelayed(0, dataShowTask, 0)
            }
        }

        if (isVisibleToUser) {
            (activity as? IMain)?.showTopBarBg(false)
        }

        if (isVisibleToUser) {
            this.view?.visibility = View.VISIBLE
            InfoEyesReportHelper.reportVisit("tv_recommend_view", "2")
        } else {
            groupIndex = 0
            innerIndex = 0
            mainPlayView?.stopPlaying()
            // currentData is set back to the topic card while the page is hidden.
            currentData = topicData
            mainPlayView?.visibility = View.INVISIBLE
            HandlerThreads.postDelayed(0, Runnable { this.scrollToRecordedPosition() }, 150)
            val ys = adapter?.items?.size != 0
            if (ys) {
                headTitleView?.let {
                    it.text = (adapter?.items?.get(0) as MainRecommendV3).title
                }
            }

            this.view?.visibility = View.GONE
        }
        perfParams.keyEventNode.end()

        tabAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The tab strip state and the layout follow groupIndex. Row 0 gets the regular sizes from
     * applyLayoutMargins, and any other row gets the scrolled sizes.
     */
    override fun showTab(showTab: Boolean) {
        tabAnimator?.setShowState(this.groupIndex == 0)
        if (this.groupIndex == 0) {
            applyLayoutMargins()
        } else {
            recyclerView?.layoutParams?.height = this.resources.getDimensionPixelOffset(DimenRes2.list_height_scrolled)
            ((headerView?.layoutParams) as? ViewGroup.MarginLayoutParams)?.topMargin = this.resources.getDimensionPixelOffset(DimenRes2.header_margin_top_scrolled)
            ((titleContainer?.layoutParams) as? ViewGroup.MarginLayoutParams)?.topMargin = this.resources.getDimensionPixelOffset(DimenRes2.title_layout_margin_top_scrolled)
            (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = this@OGVV2Fragment.resources.getDimensionPixelOffset(DimenRes2.title_margin_top_scrolled)
                bottomMargin = this@OGVV2Fragment.resources.getDimensionPixelOffset(DimenRes2.title_margin_bottom_scrolled)
            }
        }
    }

    override fun switchEpSuccess() {
        super.switchEpSuccess()
    }

    override fun fixTopBar(fixed: Boolean): Boolean {
        return super.fixTopBar(fixed)
    }

    private fun noOp() {
    }

    /**
     * Returns false, so every branch that tests it takes its path that does not use the player.
     */
    private fun shouldPlayerHandleKey(): Boolean {
        return false
    }

    override fun getFrom(): Int {
        return 0
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-region.0.0.pv"
    }

    override fun inFullPlay(): Boolean {
        return false
    }

    override val isHideDanmaku: Boolean
        get() {
        return true
    }

    override fun needShowTitle(): Boolean {
        return false
    }

    override fun onLoginChanged(loginType: LoginType) {
    }

    override fun playNext(perfParams: BusinessPerfParams?) {
    }

    override fun playPrev(perfParams: BusinessPerfParams?) {
    }

    override fun shouldReport(): Boolean {
        return super.shouldReport()
    }

    /**
     * 延迟恢复 scrollSettled 标记。
     */
    class ScrollResetTask(private val fragmentRef: WeakReference<OGVV2Fragment>) : Runnable {
        /**
         * Sets scrollSettled on the fragment and clears its reference to this task. Nothing
         * happens once the fragment has been collected.
         */
        override fun run() {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                fragment.scrollSettled = true
                fragment.scrollResetTask = null
            }
        }
    }

    companion object {
        /**
         * Log tag used by onPlayNext when seeking fails.
         */
        private const val MODULE_NAME = "ogvv2"
    }
}
