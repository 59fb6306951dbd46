/*
 * A RecyclerView holder for a section's focus header shows the first header item with a corner
 * image or badge, and plays a small-window preview of it while the item has focus. Focus gain
 * calls switchPlayMode(true), which auto-plays and, for dataType 11, registers a live-status
 * broadcast receiver. Focus loss, unless the fragment's title is focused, reverses all of that and
 * restores the badge. After the player is prepared, ProgressUpdater polls progress every 800 ms
 * into updateProgress, which maps playback onto a seek bar covering the start to end window and
 * loops back to the start at the window's end. bind must run before focus so data, fragmentRef and
 * the window positions are set.
 */
package com.galrator.tv.yst.ui.main.content.other

import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.support.PlayDataFitHandler
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.ui.main.content.MainOtherFragment
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.IPlayOwner
import com.galrator.tv.yst.widget.MainPlayView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithHeight
import com.vallevan.lib.IMain
import com.vallevan.lib.Dimens
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds
import org.json.JSONObject
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference
import kotlin.math.max

class FocusPictureHeaderVH(itemView: View, private val type: Int) : RecyclerView.ViewHolder(itemView), View.OnKeyListener,
    IPlayOwner, LiveRoomClientReceiver.IReceiver, View.OnFocusChangeListener, View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * The three views are looked up once; the !! makes construction throw if the inflated layout
     * lacks any of these ids.
     */
    private val badgeView: BadgeView = itemView.findViewById(ViewIds.tv_badge)!!
    private val cornerImage: BiliImageView = itemView.findViewById(ViewIds.iv_marker)!!
    private val playView: MainPlayView = itemView.findViewById(ViewIds.play_view)!!
    /**
     * Computed on each read from the current data. Gives null when regionSceneCard
     * is empty, is not JSON or lacks internal_track_id.
     */
    val trackId: String?
        get() {
            return try {
                data?.regionSceneCard?.takeIf { it.isNotEmpty() }?.let {
                    JSONObject(data?.regionSceneCard).getString("internal_track_id")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    /**
     * Set at the end of bind, and only when a first header item exists; onClick, getReportData and
     * the live handling all read it.
     */
    var data: MainRecommendV3.Data? = null

    private var header: MainRecommendV3? = null

    /**
     * Preview window in milliseconds, from playFocus seconds times 1000; an endPosition of 0 means
     * play to the video's duration, and updateProgress clamps both to the duration.
     */
    var startPosition = 0
    var endPosition = 0
    /**
     * Last seek bar value, used as a floor so the bar does not move backward between polls; reset
     * to 0 on every stop and loop.
     */
    private var progressOffset = 0
    /**
     * Set by onInitPlayer and cleared when the preview stops; ProgressUpdater and resumePlayback
     * read it.
     */
    private var player: ICompatiblePlayer? = null

    /**
     * Routes this item's focus, click, key and attach callbacks into the holder, and gives the
     * play view a weak owner reference.
     */
    init {
        playView.setPlayOwner(WeakReference(this))
        itemView.setOnFocusChangeListener(this)
        itemView.setOnClickListener(this)
        itemView.setOnKeyListener(this)
        itemView.addOnAttachStateChangeListener(this)
    }

    private var fragmentRef: WeakReference<MainOtherFragment>? = null
    private var category: CategoryMeta? = null
    /**
     * Stores the fragment and category for later reports and jumps and tags the item before the
     * early return, so an empty header still gets its type and section tags.
     */
    fun bind(fragment: WeakReference<MainOtherFragment>, section: NewSection?, category: CategoryMeta?) {
        this.fragmentRef = fragment
        fragment.get()?.let {
            playView.setHostFragment(it)
        }
        header = section?.header
        itemView.tag = type.toString()
        itemView.setTag(ViewIds.tag_section, section)
        this.category = category
        val dataList = section?.header?.data.takeIf { !it.isNullOrEmpty() } ?: return
        val focusData = dataList[0] ?: return
        // With a corner mark URL the image is shown and the badge removed from layout; without one
        // the badge shows instead.
        if (focusData.cornerMarkUrl.isNullOrEmpty()) {
            cornerImage.visibility = View.INVISIBLE
            badgeView.visibility = View.VISIBLE
            badgeView.setBadge(focusData.dataType, focusData.badge)
        } else {
            cornerImage.visibility = View.VISIBLE
            badgeView.visibility = View.GONE
            cornerImage.loadUrlWithHeight(focusData.cornerMarkUrl, TvUtils.getDimensionPixelSize(Dimens.corner_mark_height))
        }

        // Positions change only when fitFocusVideo yields a card. Example: startTime 5 and endTime
        // 20 give startPosition 5000 and endPosition 20000, and showContent gets 5 seconds (5000 /
        // 1000).
        val autoPlayCard = PlayDataFitHandler.fitFocusVideo(focusData)
        autoPlayCard?.let {
            val start = (focusData.playFocus?.startTime ?: 0) * 1000
            playView.showContent(it, Pair<Int, Long>(0, start.toLong() / 1000L), false)
            startPosition = start
            endPosition = (focusData.playFocus?.endTime ?: 0) * 1000
        }
        this.data = focusData
    }

    /**
     * Sends the general and click reports, then jumps through the data's jump extension with
     * category tid 0 and spmid "" when no category is set; nothing jumps when data is null.
     */
    override fun onClick(v: View?) {
        InfoEyesReportHelper.reportGeneral(
            InfoEyesReportHelper.generateZoneType(category?.tid ?: 0, true), // 分区type
            "1",
            InfoEyesReportHelper.fetchId("${data?.seasonId}", data?.dataType ?: 0), // 跟随内容id
            "",
        )
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.edition.all.click",
            mapOf(
                "regionid" to (category?.tid.toString()), // 分区id
                "region" to (category?.name.toString()), // 分区名称
                "title" to (header?.reportName.takeIf { !it.isNullOrEmpty() } ?: ""),
            ),
        )

        // requestTag falls back to "" once the fragment has been collected.
        NewSection.reportClick(fragmentRef?.get()?.modPageResponse?.regionScenePage, header?.regionSceneModule, data?.regionSceneCard, fragmentRef?.get()?.requestTag ?: "")
        data?.let {
            it.jump(
                fragmentRef?.get()?.activity,
                category?.tid ?: 0,
                false,
                category?.spmid ?: "",
                true,
            )
        }
    }

    override fun needShowTitle(): Boolean = false

    /**
     * Stops the preview, then has the fragment reload and refocus.
     */
    private fun stopFromFragment() {
        switchPlayMode(false, null)
        fragmentRef?.get()?.reloadAndFocus()
    }

    private var liveReceiver: LiveRoomClientReceiver? = null
    /**
     * Guards against registering or unregistering the receiver twice.
     */
    private var liveRegistered: Boolean = false
    override fun onServiceRestart() {
    }

    /**
     * Parses the "msg" extra as JSON; an empty or missing msg is ignored and parse errors are only
     * logged. Status 2, 3 or 4 stops the preview through stopFromFragment; other positive statuses
     * are only logged.
     */
    override fun onReceive(intent: Intent?) {
        val msg = intent?.getStringExtra("msg")
        BLog.i("FocusPictureHeader", "onReceive msg: $msg")
        if (!TextUtils.isEmpty(msg)) {
            try {
                val bbcLive = JSON.parseObject(msg, EgBroadcastBody::class.java)
                val bbcLiveStatus = bbcLive?.status ?: 0
                if (bbcLiveStatus > 0) {
                    BLog.i("FocusPictureHeader", "bbcLive status: $bbcLiveStatus")
                    if (bbcLiveStatus == 2 || bbcLiveStatus == 3 || bbcLiveStatus == 4) {
                        stopFromFragment()
                    }
                }
            } catch (e: Exception) {
                BLog.e("FocusPictureHeader", "onReceive = parse Error")
                e.printStackTrace()
            }
        }
    }

    fun getFragmentRef(): WeakReference<MainOtherFragment>? {
        return fragmentRef
    }

    /**
     * A null or blank category spmid falls back to a fixed one. Example: spmid "a.b" yields
     * fromSpmid "a.b" and liveSpmid "a.b.pv"; launchTrackId may be null.
     */
    override fun getReportData(): CommonData.ReportData {
        val reportData = CommonData.ReportData()
        reportData.spmid =
            if (category?.spmid.isNullOrBlank()) {
                "ott-platform.ott-recommend.0.0"
            } else {
                category?.spmid
            }
        reportData.fromSpmid = reportData.spmid
        reportData.autoPlay = "6"
        reportData.from = "1002"
        reportData.liveSpmid = reportData.fromSpmid + ".pv"
        reportData.launchTrackId = trackId
        return reportData
    }

    /**
     * Items of dataType 11 get no seek bar and the live receiver.
     */
    private fun isLiveType() = data?.dataType == 11

    /**
     * @param playWhenRelease true 开始播放，false 停止播放并恢复角标
     */
    fun switchPlayMode(playWhenRelease: Boolean, perfParams: BusinessPerfParams?) {
        // With the miniAutoPlay config off, neither starting nor stopping does anything.
        if (!AppConfigManager.miniAutoPlay) {
            return
        }
        if (playWhenRelease) {
            // Content, when present, is marked small-window and given the perf params before
            // autoPlay; autoPlay runs even if there is no content.
            playView.getContent()?.apply {
                this.perfParams = perfParams
                isSmallWindow = true
            }
            playView.autoPlay()
            registerLiveReceiver()
        } else {
            progressOffset = 0
            playView.stopPlaying(true)

            unregisterLiveReceiver()

            // With a corner mark URL the badge is made INVISIBLE rather than restored.
            if (data?.cornerMarkUrl.isNullOrEmpty()) {
                badgeView.setBadge(data?.dataType ?: 0, data?.badge)
            } else {
                badgeView.visibility = View.INVISIBLE
            }
            // Cancels the queued poll and drops the updater so the next onVideoPrepared creates a
            // fresh one.
            progressUpdater?.let {
                HandlerThreads.remove(0, it)
                progressUpdater = null
            }
            player = null
        }
    }

    /**
     * Nothing changes when the fragment has been collected; the keyEventNode start and end calls
     * bracket the switch.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        fragmentRef?.get()?.apply {
            if (hasFocus) {
                switchPlayMode(true, perfParams)
            } else if (isTitleFocused().not()) {
                switchPlayMode(false, perfParams)
            }
        }
        perfParams.keyEventNode.end()
    }

    /**
     * Removing before posting keeps a single queued poll when prepare fires more than once.
     */
    override fun onVideoPrepared() {
        playView.showSeekBar(!isLiveType())
        badgeView.visibility = View.GONE
        if (progressUpdater == null) {
            progressUpdater = ProgressUpdater(WeakReference(this))
        }
        HandlerThreads.remove(0, progressUpdater)
        HandlerThreads.post(0, progressUpdater)
    }

    /**
     * Kept for progress polling and for looping in resumePlayback.
     */
    override fun onInitPlayer(player: ICompatiblePlayer) {
        this.player = player
        player.disableLongPlayMsg(false)
    }

    private fun registerLiveReceiver() {
        if (liveRegistered.not() && isLiveType()) {
            BLog.i("FocusPictureHeader", "registerBbcLive")
            fragmentRef?.get()?.activity?.let {
                BbcLiveClient.registerLiveStatus()
                liveReceiver = LiveRoomClientReceiver(WeakReference(this))
                val filter = IntentFilter("action_live_room_client_broadcast")
                it.registerReceiver(liveReceiver, filter)
                data?.live?.apply {
                    BbcLiveClient.enterLiveRoom("ott://$liveRoom")
                }
                liveRegistered = true
            }
        }
    }

    /**
     * The receiver reference and flag are cleared even when no activity is reachable to unregister
     * from.
     */
    private fun unregisterLiveReceiver() {
        if (liveRegistered) {
            BbcLiveClient.unregisterLiveRoom()
            liveReceiver?.let {
                getFragmentRef()?.get()?.activity?.unregisterReceiver(it)
                liveReceiver = null
            }
            liveRegistered = false
        }
    }

    /**
     * Only non-UP events are handled: DPAD_UP calls the fragment's go2Top and is consumed even if
     * the fragment is gone; other keys pass through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_UP) {
            return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                fragmentRef?.get()?.go2Top()
                return true
            }
        }
        return false
    }

    override val isFromOutSide: Boolean
        get() {
        // False when the fragment, its activity or the IMain cast is missing.
        return ((fragmentRef?.get())?.activity as? IMain)?.isFromOutside() ?: false
    }

    /**
     * Loops to startPosition: seeks if playing, resumes then seeks if completed, otherwise
     * restarts through switchPlayMode(true).
     */
    private fun resumePlayback() {
        if (player?.isPlaying() == true) {
            player?.seekTo(startPosition)
        } else if (player?.isCompleted() == true) {
            player?.resume()
            player?.seekTo(startPosition)
        } else {
            switchPlayMode(true, null)
        }
    }

    /**
     * Unlike switchPlayMode(false), leaves the live receiver, badge and poller untouched.
     */
    fun stopPlayback() {
        progressOffset = 0
        playView.stopPlaying(true, true)
    }

    fun updateProgress(progress: Int, duration: Int) {
        // Also drops the 0/0 reading ProgressUpdater sends when no player is set.
        if (progress < 0 || duration <= 0) {
            return
        }
        val realProgress = if (progress > duration) duration else progress
        if (startPosition >= duration) {
            // 特殊处理一下，保证开始时间在视频时长范围内
            startPosition = 0
        }
        if (endPosition > duration) {
            // 特殊处理一下，保证结束时间在视频时长范围内
            endPosition = duration
        }

        // Example: start 5000, end 20000, duration 60000, progress 12000 give seekProgress 7000
        // and durationForSeekBar 15000, so the bar shows 7000 of 15000.
        val seekProgress = max(progressOffset, realProgress - startPosition)
        val durationForSeekBar = max(0, (if (endPosition > 0) endPosition else duration) - startPosition)
        // Reaching endPosition (when set) or the video's end fills the bar and loops; at progress
        // 20000 in the example the bar shows 15000 of 15000 and playback returns to 5000.
        if ((endPosition in 1..realProgress) || realProgress >= duration) {
            playView.updateSeek(durationForSeekBar, durationForSeekBar)

            progressOffset = 0
            resumePlayback()
        } else {
            progressOffset = seekProgress
            playView.updateSeek(seekProgress, durationForSeekBar)
        }
    }

    /**
     * detached is never reset, so every attach after the first detach stops the preview.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (detached) {
            switchPlayMode(false, null)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        detached = true
    }

    private var detached: Boolean = false

    /**
     * Reads the holder's private player; with the player cleared it passes 0/0, which
     * updateProgress ignores.
     */
    class ProgressUpdater(private val vhRef: WeakReference<FocusPictureHeaderVH>) : Runnable {
        override fun run() {
            vhRef.get()?.let {
                val progress = it.player?.getProgress() ?: 0
                val duration = it.player?.getDuration() ?: 0
                it.updateProgress(progress, duration)
                // Re-posts itself every 800 ms while the holder is reachable; switchPlayMode(false)
                // removes it. The weak reference lets the holder be collected while this is still queued.
                HandlerThreads.postDelayed(0, this, 800)
            }
        }
    }

    /**
     * Created lazily in onVideoPrepared and set to null when the preview stops.
     */
    private var progressUpdater: ProgressUpdater? = null

    companion object {
        /**
         * viewType becomes the holder's type, which bind writes into itemView.tag as a string.
         */
        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewHolderView = inflater.inflate(LayoutIds.focus_picture_header, parent, false)
            return FocusPictureHeaderVH(viewHolderView, viewType)
        }
    }
}
