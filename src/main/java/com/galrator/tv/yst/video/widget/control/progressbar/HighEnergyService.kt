/*
 * Keeps the list of IHighEnergy points for the progress bar and routes seek, pause and resume
 * either to LiveTimeShiftService for live playback or to the core player for on-demand video.
 * isLive() decides every one of these branches, and it reads the current playable params each
 * time. The point list is rebuilt in two cases: when the player reaches state 3, and when the
 * control container turns visible. The source is the live service tag list or the media resource
 * viewPoints. Live-room broadcasts add or remove tags or change the time-shift type, then ask the
 * control widget to redraw its panel. bindPlayerContainer must come before onStart, because all
 * binding and registration goes through playerContainer, and onStop undoes them.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.core.PlayerStateService.PlaybackState
import app.core.LiveTimeShiftService
import app.core.Subscribable
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.media.resource.IHighEnergy
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.TagInfo
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.ToastUtils
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlWidget
import java.lang.ref.WeakReference
import kotlin.math.abs
import org.json.JSONObject
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class HighEnergyService : IPlayerService, LiveRoomClientReceiver.IReceiver, PlayerStateObserver,
    ControlContainerVisibleObserver {

    companion object {
        private const val TAG = "HighEnergyService"
        /**
         * Time-shift type values: LIMIT still counts as enabled but turns seeks into a toast, and
         * DISABLE turns time shift off for live.
         */
        private const val LIVE_LIMIT = "LIMIT"
        private const val LIVE_DISABLE = "DISABLE"

        /**
         * Values of the "type" field in a PLAY_TAG broadcast payload.
         */
        private const val LIVE_TAG_ADD = "ADD"
        private const val LIVE_TAG_DEL = "DEL"
        private const val LIVE_TAG_DEL_ALL = "DEL_ALL"
    }

    private var playerContainer: PlayerContainer? = null
    /**
     * Set from a PLAY_PROGRESS_BAR broadcast and cleared at player state 3; while it is non-null
     * it overrides the live service status.
     */
    private var timeShiftType: String? = null
    /**
     * A private copy of the source list, so later changes to the live tag list or viewPoints do
     * not show until the next update.
     */
    var highEnergyList: List<IHighEnergy>? = null
        private set
    private var mediaResource: MediaResource? = null
    /**
     * The last reported visibility, kept so that only an invisible-to-visible change triggers a
     * refresh.
     */
    private var controlVisible = false

    private var progressServiceClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher> ()
    private val liveServiceClient = PlayerServiceManager.Client<LiveTimeShiftService>()

    /**
     * The receiver holds this service through a WeakReference, so a registered receiver does not
     * keep the service reachable on its own.
     */
    private var liveRoomReceiver = LiveRoomClientReceiver(WeakReference(this))

    private val timeShiftEnable: String?
        get() = timeShiftType ?: liveServiceClient.service?.getStatus()

    /**
     * 是否支持支持快进快退
     */
    val isTimeShiftEnabled: Boolean
        get() {
            val timeShiftEnable = timeShiftEnable
            // On-demand video is always true. Live needs a non-empty status other than DISABLE, so
            // "LIMIT" gives true while "" or null gives false.
            return !isLive() || (!TextUtils.isEmpty(timeShiftEnable) && timeShiftEnable != LIVE_DISABLE)
        }

    /**
     * 是否支持高能点
     */
    val hasHighEnergy: Boolean
        get() {
            val list = highEnergyList
            return !(list == null || list.isEmpty())
        }

    override fun bindPlayerContainer(player: PlayerContainer) {
        playerContainer = player
    }

    /**
     * 是否是直播模式
     */
    private fun isLive(): Boolean {
        var live: Boolean
        val contain = playerContainer ?: return false
        val service = contain.videoPlayDirectorService ?: return false
        // the requested params type must extend Video.PlayableParams
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        // Any params of another type, or null, are treated as not live.
        val tvParams =
            service.currentPlayableParamsV2 as? TvPlayableParams ?: return false

        live = tvParams.isLive()
        return live
    }

    /**
     * 是否是视频章节模式
     */
    val isChapterMode: Boolean
        get() {
            // For live, chapter mode means time shift is usable and at least one tag exists; for
            // on-demand, it means the first point has style 2.
            if (isLive()) return isTimeShiftEnabled && hasHighEnergy
            val list = highEnergyList
            return (list != null && list.firstOrNull()?.style == 2)
        }

    /**
     * 是否是直播回放状态
     */
    fun isPlaybackState(): Boolean {
        if (isLive()) {
            if (liveServiceClient.service?.getState() == PlaybackState.STATE_PLAYBACK) {
                return true
            }
        }
        return false
    }

    private fun showTimeShiftLimitToast() {
        BLog.e(TAG, "liveSeek: limit")
        playerContainer?.context?.let {
            ToastUtils.makeText(
                it, ConfigManager.config().get("playerbusiness.time_shift_limit_toast", "当前操作人数过多，请稍后再试"), 1500
            ).show()
        }
    }

    /**
     * Turns a point start in seconds into a progress-bar position. On-demand is just seconds×1000.
     * Live takes the duration minus the point's age, with ServerClock.now() in the same unit as
     * position×1000: a duration of 3,600,000 and an age of 600,000 place the point at 3,000,000.
     */
    fun convertToPosition(position: Long): Long {
        val isLive = isLive()
        return if (isLive) {
            duration - (ServerClock.now() - position * 1000)
        } else {
            position * 1000
        }
    }

    fun liveSeek(timestamp: Long) {
        BLog.e(TAG, "liveSeek() called with: timestamp = $timestamp")
        // Only LIMIT is blocked here; any other type value passes the timestamp on to seekToTime.
        if (timeShiftEnable == LIVE_LIMIT) {
            showTimeShiftLimitToast()
        } else {
            liveServiceClient.service?.seekToTime(timestamp)
        }
    }

    fun pause() {
        if (isLive()) {
            BLog.e(TAG, "pause() called live")
            liveServiceClient.service?.let {
                // When the live service is not available, the pause request is only logged and
                // playback continues.
                if (it.isAvailable) {
                    it.pause()
                } else {
                    BLog.e(TAG, "pause() called live not supportPlayBack")
                }
            }
        } else {
            BLog.e(TAG, "pause() called vod")
            playerContainer?.playerCoreService?.pause()
        }
    }

    fun resume() {
        if (isLive()) {
            BLog.e(TAG, "resume() called live")
            liveServiceClient.service?.let {
                if (it.isAvailable) {
                    it.resume()
                }
            }
        } else {
            BLog.e(TAG, "resume() called vod")
            playerContainer?.playerCoreService?.resume()
        }
    }

    fun enterLiveMode() {
        BLog.e(TAG, "enterLiveMode() called")
        liveServiceClient.service?.seekToLive()
    }

    /**
     * Linear scan for the point whose converted start is closest to position. A strict < keeps the
     * earlier point on ties: at 5000 with points at 3 s and 7 s, both differ by 2000 and the 3 s
     * point wins. A null list gives null.
     */
    fun getNearbyHighEnergy(position: Long = currentPosition): IHighEnergy? {
        BLog.d(TAG, "getNearbyHighEnergy() called with: progress = $position")
        val list = highEnergyList ?: return null
        var min = Long.MAX_VALUE
        var pos: IHighEnergy? = null
        list.forEach {
            val diff = abs(position - convertToPosition(it.segment[0]))
            if (diff < min) {
                min = diff
                pos = it
            }
        }
        BLog.e(TAG, "getNearbyHighEnergy() returned: $pos")
        return pos
    }

    /**
     * 清除过期的标签
     */
    fun removeExpiredTags() {
        if (isLive()) {
            liveServiceClient.service?.let {
                // A tag is expired when its start, in seconds×1000, is older than now minus the
                // live duration, meaning it lies before the time-shift window; each such tag is
                // removed by id.
                val duration = it.getLiveDuration()
                it.tagList?.filter { item ->
                    item.segment.isNotEmpty() && ServerClock.now() - duration > item.segment[0] * 1000
                }?.forEach { item ->
                    it.removeTag(item.mTagId)
                }
            }
        }
    }

    private fun updateHighEnergyList() {
        // Nothing is copied when the source is null, so highEnergyList becomes null and
        // hasHighEnergy reads false.
        highEnergyList = if (isLive()) {
            liveServiceClient.service?.tagList?.let {
                ArrayList(it)
            }
        } else {
            mediaResource?.viewPoints?.let {
                ArrayList(it)
            }
        }
    }

    /**
     * To determine if two list are all equal.
     */
    fun isSameHighEnergyList(list1: List<IHighEnergy>?, list2: List<IHighEnergy>?): Boolean {
        // Compares sizes first, then each pair by toString(). Two nulls or two empty lists are
        // equal; null against a list fails the size check, because a null size differs from any
        // Int.
        return when {
            list1?.size != list2?.size -> return false
            list1 == null && list2 == null -> return true
            else -> {
                list1?.forEachIndexed { index, iHighEnergy ->
                    if (!TextUtils.equals(iHighEnergy.toString(), list2?.get(index).toString())) {
                        return false
                    }
                }
                return true
            }
        }
    }

    override fun onReceive(intent: Intent?) {
    }

    /**
     * Only the live-room broadcast action is handled. PLAY_TAG edits tags, PLAY_PROGRESS_BAR sets
     * the time-shift type, and any other cmd is ignored.
     */
    override fun onReceiveCommon(intent: Intent?) {
        if (intent == null) return
        if (intent.action != "action_live_room_client_broadcast") return
        val cmd = intent.getStringExtra("cmd")
        val data = intent.getStringExtra("data")
        if (cmd == "PLAY_TAG") {
            handleTagOperation(data)
        } else if (cmd == "PLAY_PROGRESS_BAR") {
            handleTimeShiftEnable(data)
        }
    }

    override fun onServiceRestart() {
        BLog.e(TAG, "onServiceRestart() called")
    }

    /**
     * Both service clients must be bound here before the live branches can reach the time-shift
     * service or the control widget. Until then, their service references are null and those calls
     * do nothing.
     */
    override fun onStart(sharingBundle: PlayerSharingBundle?) {
        playerContainer?.playerServiceManager?.apply {
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(LiveTimeShiftService::class.java),
                liveServiceClient
            )
            bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
                progressServiceClient
            )
        }
        (playerContainer?.context as? Activity)?.apply {
            // The receiver is registered only when the container context is an Activity.
            registerReceiver(
                liveRoomReceiver,
                IntentFilter("action_live_room_client_broadcast")
            )
        }

        // only player state 3 is observed, see onPlayerStateChanged
        playerContainer?.playerCoreService?.registerState(this, 3)
        // Visibility callbacks feed onControlContainerVisibleChanged, which refreshes the list.
        playerContainer?.controlContainerService?.registerControlContainerVisible(this)
    }

    /**
     * Reverses onStart in the same order, with the same descriptors and clients.
     */
    override fun onStop() {
        playerContainer?.playerServiceManager?.apply {
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(LiveTimeShiftService::class.java),
                liveServiceClient
            )
            unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
                progressServiceClient
            )
        }
        (playerContainer?.context as? Activity)?.apply {
            unregisterReceiver(liveRoomReceiver)
        }
        playerContainer?.playerCoreService?.unregisterState(this)
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(this)
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        when (state) {
            // On state 3 the broadcast override is dropped, so the live status comes from the
            // service again, and the list is rebuilt from the new media resource.
            3 -> {
                timeShiftType = null
                mediaResource = playerContainer?.playerCoreService?.mediaResource
                updateHighEnergyList()
            }
        }
    }

    val currentPosition: Long
        /**
         * 获取当前播放的时间戳
         *
         * @return 当前播放时间戳
         */
        get() {
            // Live reports the service's currentTimeShift and on-demand reports the core position.
            // Either one falls back to 0 when its service is missing.
            val position = if (isLive()) {
                liveServiceClient.service?.currentTimeShift ?: 0L
            } else {
                playerContainer?.playerCoreService?.currentPosition?.toLong() ?: 0L
            }
            BLog.d(TAG, "getCurrentPosition() returned: $position")
            return position
        }

    val duration: Long
        get() {
            // Live uses the time-shift window length, the same value that convertToPosition
            // subtracts from.
            return if (isLive()) {
                liveServiceClient.service?.getLiveDuration() ?: 0L
            } else {
                playerContainer?.playerCoreService?.duration?.toLong() ?: 0L
            }
        }

    /**
     * 跳转到想要跳转的高能画面
     *
     * @param highEnergy 高能画面
     */
    fun jumpToHighEnergy(highEnergy: IHighEnergy?) {
        if (isLive()) {
            BLog.e(TAG, "jumpHighEnergy() live called with: highEnergy = $highEnergy")
            // When the type is LIMIT, a live jump shows the toast and stops before any seek.
            if (timeShiftEnable == LIVE_LIMIT) {
                showTimeShiftLimitToast()
                return
            }
            val segment = highEnergy?.segment
            if (segment != null && segment.isNotEmpty()) {
                // Live seeks take a timestamp, the segment start in seconds×1000.
                liveServiceClient.service?.seekToTime(segment[0] * 1000)
            }
        } else {
            val segment = highEnergy?.segment
            if (segment != null && segment.isNotEmpty()) {
                BLog.e(TAG, "jumpHighEnergy() vod called with: highEnergy = $highEnergy")
                // On-demand seeks take a millisecond position narrowed to Int.
                playerContainer?.playerCoreService?.seekTo((segment[0] * 1000).toInt())
            }
        }
    }

    val jumpTipText: String
        get() {
            val list = highEnergyList
            // With no points, only the base hint is shown; otherwise the action tip is appended.
            if (list == null || list.isEmpty()) {
                return "键或者松开按键完成快进快退"
            }
            return String.format("键或者松开按键完成快进快退，%s", jumpActionTip)
        }

    val jumpActionTip: String
        get() = if (highEnergyList?.firstOrNull()?.style == 2) {
            "按上键快速进行章节切换"
        } else {
            "按上键选择从指定高能点起播"
        }

    fun addHighEnergyListener(listener: Subscribable) {
        // Forwarded to the live service, so nothing happens while that service is unbound.
        liveServiceClient.service?.addListener(listener)
    }

    fun removeHighEnergyListener(listener: Subscribable) {
        liveServiceClient.service?.removeListener(listener)
    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible && !controlVisible) {
            // 从不可见到可见才更新数据
            updateHighEnergyList()
        }
        controlVisible = visible
    }

    /**
     * Parses a PLAY_TAG payload. ADD builds a TagInfo from opt* getters, so missing fields become
     * 0 or "". DEL removes by tag_id, and DEL_ALL clears all tags. An unknown type changes no tags
     * but still redraws the panel. An unbound live service returns before parsing. Malformed JSON
     * is caught and logged, and highEnergyList is not rebuilt here.
     */
    private fun handleTagOperation(data: String?) {
        if (data == null) {
            return
        }
        BLog.e(TAG, "tagOperation() called with: data = $data")
        try {
            val service = liveServiceClient.service ?: return
            val liveTagItem = JSONObject(data)
            when (liveTagItem.optString("type")) {
                LIVE_TAG_ADD -> {
                    service.addTag(
                        TagInfo().apply {
                            mTagId = liveTagItem.optInt("tag_id")
                            mPic = liveTagItem.optString("pic")
                            mTimeStamp = liveTagItem.optLong("timestamp")
                        })
                }

                LIVE_TAG_DEL -> {
                    service.removeTag(liveTagItem.optInt("tag_id"))
                }

                LIVE_TAG_DEL_ALL -> {
                    service.clearTags()
                }
            }
            (progressServiceClient.service?.controlWidget as? PlayerControlWidget)?.updatePanel()
        } catch (e: Exception) {
            BLog.e(TAG, "tagOperation: " + e.message)
        }
    }

    private fun handleTimeShiftEnable(data: String?) {
        if (data == null) {
            return
        }
        BLog.e(TAG, "timeShiftEnable() called with: data = $data")
        try {
            val liveTimeShiftItem = JSONObject(data)
            // optString gives "" when "type" is missing, which makes isTimeShiftEnabled false for
            // live until state 3 clears the override.
            timeShiftType = liveTimeShiftItem.optString("type")
            (progressServiceClient.service?.controlWidget as? PlayerControlWidget)?.updatePanel()
        } catch (e: Exception) {
            BLog.e(TAG, "timeShiftEnable: " + e.message)
        }
    }
}
