/*
 * Connects the player container to a DanmakuPlayer that draws danmaku and feeds subtitles, and
 * keeps both in step with playback, stored settings and render geometry. onStart registers state,
 * clock, gesture, render-start and matrix observers, builds DanmakuParams from saved settings and
 * creates the player. bindDanmakuContainer then attaches the view, and start loads the danmaku for
 * one video. setDmViewReply applies per-video configuration and picks subtitles, and changes are
 * fanned out to the params, settings, subtitle and visibility observer lists. Visibility is saved
 * under the "danmaku_switch" setting so later starts restore it, and onStop undoes the
 * registrations and releases the player.
 */
package tv.danmaku.biliplayerimpl.danmaku

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem

import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus

import org.json.JSONException

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.monitor.PlayerMonitor
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.DefaultDanmakuSender
import tv.danmaku.biliplayerv2.service.IDanmakuInteractHandler
import tv.danmaku.biliplayerv2.service.IDanmakuParamsChangeObserver
import tv.danmaku.biliplayerv2.service.IDanmakuSender
import tv.danmaku.biliplayerv2.service.IDanmakuService
import tv.danmaku.biliplayerv2.service.IDanmakuSettingsChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerClockChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IRenderLayer
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.ISubtitleChangedObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.RenderContainerMatrixChangedObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.gesture.OnTwoFingerDoubleTapListener
import tv.danmaku.biliplayerv2.service.kvo.PlayerKVOService
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.utils.DanmakuSubtitleHelper
import tv.danmaku.biliplayerv2.view.DanmakuContainerView
import tv.danmaku.biliplayerv2.view.OnVisibilityChangedListener
import tv.danmaku.biliplayerv2.widget.TransformParams
import tv.danmaku.biliplayerv2.widget.function.danmaku.filter.DanmakuKeywordsFilter
import tv.danmaku.danmaku.external.DanmakuConfig
import tv.danmaku.danmaku.external.DanmakuItem
import tv.danmaku.danmaku.external.DanmakuParams
import tv.danmaku.danmaku.external.DanmakuPlayer
import tv.danmaku.danmaku.external.IDanmakuListener
import tv.danmaku.danmaku.external.comment.CommentItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Acts as the service the player talks to and also as the listener and click handler that
 * DanmakuPlayer calls back into; bindDanmakuContainer and start register this instance with the
 * player for both.
 */
class DanmakuService : IDanmakuService, IDanmakuListener, IDanmakuView.OnDanmakuClickListener {

    private lateinit var playerContainer: IPlayerContainer
    private lateinit var playerCoreService: IPlayerCoreService
    /**
     * Replaced by a fresh instance in resetPlayer during onStart and released in onStop; every use
     * goes through ?. so calls before onStart do nothing.
     */
    private var danmakuPlayer: DanmakuPlayer? = null

    /**
     * Built eagerly in onStart and lazily by getDanmakuParams; the option setters in
     * setDanmakuOptions use ?. on this field directly, so they skip storing while it is still
     * null.
     */
    private var danmakuParams: DanmakuParams? = null
    private var danmakuContainerView: DanmakuContainerView? = null
    private var forbidCloseSubtitle = false
    /**
     * Holds the latest count the player passes to onDanmakuShown; it is overwritten each time, not
     * summed.
     */
    private var danmakuCount = 0
    private var multiSubtitle = false
    /**
     * Handed to every loadDanmaku call and cleared by resetPlayer, so it must be set again after
     * each onStart.
     */
    private var exposureSpmid: String? = null
    private var interactHandler: IDanmakuInteractHandler? = null
    private var mainSubtitle: SubtitleItem? = null
    private var viceSubtitle: SubtitleItem? = null
    private var dmViewReply: DmViewReply? = null
    /**
     * Current visibility; resetPlayer and start reload it from the "danmaku_switch" setting, while
     * show and hide change it and only save it when asked to sync.
     */
    private var shown = true
    /**
     * Filled by the single-argument loadSubtitle, which leaves mainSubtitle untouched; resetPlayer
     * clears it.
     */
    private var pendingSubtitle: SubtitleItem? = null
    /**
     * Passed to the player in start through setDisplayLikedDamkauId.
     */
    private var likedDanmakuId: String? = null
    private var isHighLineMode = false
    /**
     * Each observer is held once, because registerDanmakuVisibleObserver checks contains before
     * adding; onStop clears the list.
     */
    private val visibleObservers = Collections.safeIteratorList(LinkedList<DanmakuVisibleObserver>())
    private var danmakuSender: IDanmakuSender = DefaultDanmakuSender()
    /**
     * Updated only when the size actually changes, as done in updateDanmakuViewSize.
     */
    private val viewRect = RectF()
    private var subtitleAvailable = true
    private val paramsObservers = Collections.safeIteratorList(LinkedList<IDanmakuParamsChangeObserver>())
    private val subtitleObservers = Collections.safeIteratorList(LinkedList<ISubtitleChangedObserver>())
    private val settingsObservers = Collections.safeIteratorList(LinkedList<IDanmakuSettingsChangedObserver>())
    /**
     * An option present in this set or in disabledOptions is locked: setDanmakuOptions,
     * setAiBlockLevel and switchAiRecommendedSwitch return early for it without notifying
     * observers.
     */
    private val blockedOptions = HashSet<DanmakuConfig.DanmakuOptionName>()
    private val disabledOptions = HashSet<DanmakuConfig.DanmakuOptionName>()
    private var twoFingerDoubleTapEnable = true
    /**
     * Starts true and is set from the reply's commandClose in setDmViewReply only when
     * useChronos() is true.
     */
    private var interactDanmakuClosed = true


    /**
     * True when the option is in either lock set.
     */
    private fun isOptionLocked(name: DanmakuConfig.DanmakuOptionName) =
        blockedOptions.contains(name) || disabledOptions.contains(name)

    /**
     * Returns a subtitle only when the current reply has subtitles and subtitles are allowed; the
     * language pick is delegated to DanmakuSubtitleHelper along with the forbid-close flag.
     */
    private fun chooseMainSubtitle(): SubtitleItem? {
        return if (getDanmakuParams().dmViewReply?.hasSubtitle() == true && isSubtitleAvailable()) {
            DanmakuSubtitleHelper.choseLocalSubtitleLan(playerContainer, isForbidCloseSubtitle(), getDanmakuParams().dmViewReply.subtitle)
        } else {
            null
        }
    }

    /**
     * Returns null early when no reply is set; otherwise refreshes multiSubtitle from the
     * "danmaku_subtitle_multi" setting as a side effect and offers a second subtitle only when
     * multi mode is on and the reply lists more than one subtitle.
     */
    private fun chooseViceSubtitle(): SubtitleItem? {
        if (getDanmakuParams().dmViewReply == null) {
            return null
        }
        multiSubtitle = playerContainer.playerSettingService.getBoolean("danmaku_subtitle_multi", false)
        return if (getDanmakuParams().dmViewReply?.hasSubtitle() == true && isSubtitleAvailable() && multiSubtitle && (getDanmakuParams().dmViewReply?.subtitle?.subtitlesCount ?: 0) > 1) {
            getSecondSubtitle()
        } else {
            null
        }
    }

    /**
     * Builds a new params object from the player settings, using the default shown in each call
     * when a key is missing; the scroll duration is converted by daMaKuScrollDurationFactorMap
     * before it is stored.
     */
    private fun createDanmakuParams(): DanmakuParams {
        val setting = playerContainer.playerSettingService
        return DanmakuParams().apply {
            setDanmakuMonospaced(setting.getBoolean("DanmakuMonospaced", true))
            setDanmakuTextStyle(setting.getInt("DanmakuTextStyle", -1))
            setDanmakuTextStyleBold(setting.getBoolean("DanmakuStyleBold", true))
            setDanmakuStorkeWidthScaling(setting.getFloat("danmaku_stroke_width_scaling", 0.8f))
            setDanmakuRecommandEnable(setting.getBoolean("pref_key_player_enable_danmaku_recommand_switch", true))
            setDanmakuBlockLevel(setting.getInt("danmaku_block_level", 3))
            setDanmakuDuplicateMerging(setting.getBoolean("danmaku_duplicate_merging", false))
            setDanmakuBlockTop(setting.getBoolean("danmaku_block_top", false))
            setDanmakuBlockBottom(setting.getBoolean("danmaku_block_bottom", false))
            setDanmakuBlockToLeft(setting.getBoolean("danmaku_block_to_left", false))
            setDanmakuBlockColorful(setting.getBoolean("danmaku_block_colorful", false))
            setDanmakuBlockSpecial(setting.getBoolean("danmaku_block_special", false))
            setDanmakuTextSizeScaleFactor(setting.getFloat("danmaku_textsize_scale_factor", 1.0f))
            setDanmakuAlphaFactor(setting.getFloat("danmaku_alpha_factor", 0.8f))
            setDanmakuScreenDomain(setting.getFloat("danmaku_screen_domain", 0.25f))
            setDanmakuDuration(daMaKuScrollDurationFactorMap(setting.getFloat("danmaku_duration_factor", 7.0f)))
            setDanmakuTopDistance(setting.getInt("danmaku_top_distance", 90))
        }
    }

    // TV 设定值 与 kernel 参数转换
    private fun daMaKuScrollDurationFactorMap(source: Float): Float {
        // Only the exact float values 0.45, 0.65, 0.9, 1.3 and 1.6 are converted, to 4.0, 5.5,
        // 7.0, 8.5 and 10.0; any other value passes through unchanged, so the stored default 7.0
        // stays 7.0 and 0.65 becomes 5.5.
        var map = source
        if (source == 0.45f) {
            map = 4.0f
        } else if (source == 0.65f) {
            map = 5.5f
        } else if(source == 0.9f) {
            map = 7.0f
        } else if (source == 1.3f) {
            map = 8.5f
        } else if (source == 1.6f) {
            map = 10.0f
        }
        return map
    }

    /**
     * Sends the current params, created on demand by getDanmakuParams, to every params observer;
     * called at the end of setDmViewReply.
     */
    private fun notifyParamsChanged() {
        getDanmakuParams().let { params ->
            paramsObservers.forEach { it.onChanged(params) }
        }
    }

    /**
     * Null when there are no current playable params.
     */
    private fun getPlayableProjectionParams(): Video.ProjectionParams? {
        return playerContainer.videoPlayDirectorService.currentPlayableParamsV2?.projectionParams
    }

    /**
     * False when there are no current playable params or the flag is not set.
     */
    private fun isProjectionPlayable(): Boolean {
        return playerContainer.videoPlayDirectorService.currentPlayableParamsV2?.isProjection == true
    }

    /**
     * Tells each settings observer which option changed together with the full params;
     * setDanmakuOptions calls it even when the value was rejected.
     */
    private fun notifySettingsChanged(name: DanmakuConfig.DanmakuOptionName) {
        getDanmakuParams().let { params ->
            settingsObservers.forEach { it.onParamChanged(name, params) }
        }
    }

    /**
     * Saves visibility under "danmaku_switch", the key resetPlayer and start read back.
     */
    private fun syncDanmakuSwitch(shown: Boolean) {
        playerContainer.playerSettingService.putBoolean("danmaku_switch", shown)
        BLog.e(TAG, "syncDanmakuSwitchKVO $shown")
    }

    /**
     * Toggles danmaku visibility on a two-finger double tap and saves the new state; the report is
     * sent before the toggle, so its condition is "2" when danmaku were shown and "1" when hidden.
     */
    private val doubleTapListener = object : OnTwoFingerDoubleTapListener {
        override fun onTwoFingerDoubleTap(): Boolean {
            if (twoFingerDoubleTapEnable) {
                playerContainer.reporterService.report(
                    NeuronsEvents.NormalEvent(
                        "player.player.gesture.danmaku.player",
                        "condition",
                        if (isShown()) "2" else "1"
                    )
                )
                if (isShown()) {
                    hide(true)
                } else {
                    show(true)
                }
                // Returning true marks the tap as handled; when the gesture is disabled the
                // listener returns false and nothing changes.
                return true
            }
            return false
        }
    }

    /**
     * Called from onStart after danmakuParams is built; it creates the DanmakuPlayer, so
     * bindDanmakuContainer and start must run after onStart to reach a player.
     */
    private fun resetPlayer() {
        pendingSubtitle = null
        exposureSpmid = null
        danmakuPlayer = DanmakuPlayer()
        // Visibility defaults to shown when the setting has never been saved.
        shown = playerContainer.playerSettingService.getBoolean("danmaku_switch", true)
    }

    override fun addDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        paramsObservers.add(observer)
    }

    override fun addDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        settingsObservers.add(observer)
    }

    override fun addSubtitleChangedObserver(observer: ISubtitleChangedObserver) {
        subtitleObservers.add(observer)
    }

    override fun appendDanmaku(danmaku: CommentItem) {
        // Does nothing if the player has not been created yet.
        danmakuPlayer?.addDanmaku(danmaku)
    }

    /**
     * Adds the container as a Normal render layer, then binds it to the player, telling the player
     * whether the layer type that came back is SurfaceView.
     */
    override fun bindDanmakuContainer(container: DanmakuContainerView) {
        danmakuContainerView = container
        val type = playerContainer.renderContainerService.addRenderLayer(object: IRenderLayer {
            override fun onViewPortUpdate(viewPort: Rect, videoWidth: Int, videoHeight: Int) {
                // Shifts the container to the top-left corner of the video viewport, so danmaku
                // line up with the video; matrixObserver later subtracts these offsets for the
                // mask.
                danmakuContainerView?.translationY = viewPort.top.toFloat()
                danmakuContainerView?.translationX = viewPort.left.toFloat()
            }

            override fun type(): IRenderLayer.Type {
                return IRenderLayer.Type.Normal
            }

            override fun interruptWhenTypeNotCompatible(): Boolean {
                return false
            }

            override fun view(): View {
                return container
            }

            override fun align(): Int {
                return 2
            }

        })
        // Forwards view visibility changes to the player.
        danmakuContainerView?.setOnVisibilityChangedListener(object : OnVisibilityChangedListener {
            override fun onVisibilityChanged(visibility: Int) {
                danmakuPlayer?.onVisibilityChanged(visibility)
            }
        })
        danmakuPlayer?.bindContainer(container, type == IRenderLayer.Type.SurfaceView)
        danmakuPlayer?.setOnDanmakuListener(this)
        danmakuPlayer?.setOnDanmakuClickListener(this, 0f, 0f)
        // The layout listener keeps the player's drawing size in step with the container.
        danmakuContainerView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Passes the new and old width and height; for example left 0, right 1920, top 0, bottom 1080
     * gives 1920 by 1080.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener {v, left, top, right, bottom, oldLeft,oldTop,oldRight, oldBottom ->
        danmakuPlayer?.onSizeChanged(right - left, bottom - top, oldRight - oldLeft, oldBottom - oldTop)
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        // The container must also implement IPlayerContainer, or this cast throws.
        this.playerContainer = playerContainer as IPlayerContainer
    }

    override fun enableSubtitleDrag(enable: Boolean) {
        // Re-sends the current main and vice subtitles to every subtitle observer.
        subtitleObservers.forEach { it.onSubtitleChanged(mainSubtitle, viceSubtitle)}
    }

    override fun enableSubtitleFeedback(enable: Boolean) {
        subtitleObservers.forEach { it.onSubtitleChanged(mainSubtitle, viceSubtitle)}
    }

    override fun getFirstSubtitle(): SubtitleItem? {
        return null
    }

    override fun getSecondSubtitle(): SubtitleItem? {
        return null
    }

    /**
     * Caches the result in viceSubtitle, so later calls return the same item until loadSubtitle
     * replaces it.
     */
    override fun getInitViceSubtitle(): SubtitleItem? {
        if(viceSubtitle==null) {
            viceSubtitle = getSecondSubtitle()
        }
        return viceSubtitle
    }

    override fun clearAllDanmakus() {
        // Loading with null item params empties the player's current danmaku.
        danmakuPlayer?.loadDanmaku(null, exposureSpmid)
    }

    /**
     * Creates the params on first use and keeps them; the !! holds because the field was just set
     * if it was null.
     */
    override fun getDanmakuParams(): DanmakuParams {
        if (danmakuParams == null) {
            danmakuParams = createDanmakuParams()
        }
        return danmakuParams!!
    }

    /**
     * Always includes the session id derived from the container's hash; avid and cid are added
     * only when display params exist, e.g. avid 10 and cid 20 give the strings "10" and "20".
     */
    override fun getDanmakuReportCommonParameters(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["playersessionid"] = NeuronsEvents.Companion.getSessionId(playerContainer.hashCode())
        playerContainer.videoPlayDirectorService.currentPlayableParams?.displayParams?.let {
            params["avid"] = it.avid.toString()
            params["cid"] = it.cid.toString()
        }
        return params
    }

    override fun getDanmakuSender(): IDanmakuSender {
        return danmakuSender
    }

    override fun getDanmukuCount(): Int {
        return danmakuCount
    }

    override fun getMainSubtitle(): SubtitleItem? {
        return mainSubtitle
    }

    /**
     * Order matters: the flag is set first, optionally saved, then the player, visibility
     * observers and outer dispatcher are told, so all of them see shown as false.
     */
    override fun hide(sync: Boolean) {
        shown = false
        if (sync) {
            syncDanmakuSwitch(shown)
        }
        danmakuPlayer?.setDanmakuVisibility(shown)
        // Each observer callback is timed by the monitor under a step name that includes the
        // observer's class.
        visibleObservers.forEach {
            val trackStep = "hideDanmaku::" + it.javaClass
            monitor.trackStart(trackStep)
            it.onDanmakuVisibleChanged(shown)
            monitor.trackEnd(trackStep)
        }
        playerContainer.outerEventDispatcher.dispatchDanmakuVisibleChanged(shown)
        tv.danmaku.videoplayer.core.api.log.PlayerLog.i("Danmaku", "[player] danmaku switch false")
    }

    override fun interactDanmakuClosed(): Boolean {
        return interactDanmakuClosed
    }

    override fun isForbidCloseSubtitle(): Boolean {
        return forbidCloseSubtitle
    }

    override fun isShown(): Boolean {
        return shown
    }

    override fun isSubtitleAvailable(): Boolean {
        return subtitleAvailable
    }

    /**
     * Sends the given item with no vice subtitle to observers but keeps it only as
     * pendingSubtitle, so getMainSubtitle still returns the old main subtitle.
     */
    override fun loadSubtitle(main: SubtitleItem?) {
        pendingSubtitle = main
        subtitleObservers.forEach { it.onSubtitleChanged(pendingSubtitle, null)}
    }

    /**
     * Replaces both subtitles, possibly with null, and notifies every subtitle observer;
     * setDmViewReply uses it with null, null when the reply is cleared.
     */
    override fun loadSubtitle(main: SubtitleItem?, vice: SubtitleItem?) {
        mainSubtitle = main
        viceSubtitle = vice
        subtitleObservers.forEach { it.onSubtitleChanged(mainSubtitle, viceSubtitle) }
    }

    /**
     * Returns false when no interact handler is set.
     */
    override fun onDanmakuClick(danmakus: IDanmakus?, x: Float, y: Float): Boolean {
        return if (playerContainer.playerParams.config.danmakuInteractNewFeatureEnable) {
            interactHandler?.onTap(danmakus, x, y) ?: false
        } else {
            interactHandler?.onTap(danmakus, x, y) ?: false
        }
    }

    /**
     * Reports how many danmaku were displayed together with the spmid the player passes back.
     */
    override fun onDanmakuExposure(count: Int, fromSpmid: String) {
        playerContainer.reporterService.report(
            NeuronsEvents.NormalEvent(
                "player.ugc-video-detail.dm-show.counts.player",
                "dm_display_count", count.toString(),
                "play_from_spmid", fromSpmid
            )
        )
    }

    /**
     * Updates the stored count on every shown item and sends extra reports only for items that
     * carry a tag under key 2002 or are marked high-liked.
     */
    override fun onDanmakuShown(count: Int, danmaku: BaseDanmaku) {
        danmakuCount = count
        if (danmaku.getTag(2002) != null) {
            playerContainer.reporterService.report(
                NeuronsEvents.NormalEvent(
                    "player.player.airborne-dm.show.player",
                    "dmid",
                    danmaku.tag.toString()
                )
            )
        }
        if (danmaku.isHighLikedLiked) {
            playerContainer.reporterService.report(
                NeuronsEvents.NormalEvent(
                    "player.player.highlight-dm.show.player"
                )
            )
        }
    }

    /**
     * Order matters: observers are registered first, then params are built and resetPlayer creates
     * the DanmakuPlayer; registerState subscribes only to states 3 and 6, the two cases
     * stateObserver handles.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        playerCoreService = this.playerContainer.playerCoreService
        playerCoreService.registerState(
            stateObserver,
            3,
            6
        )
        playerCoreService.addPlayerClockChangedObserver(clockObserver)
        playerContainer.gestureService.addOnTwoFingerDoubleTapListener(
            doubleTapListener,
            1
        )
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        playerContainer.renderContainerService.addRenderContainerChangedObserver(matrixObserver)
        danmakuParams = createDanmakuParams()
        resetPlayer()
    }

    /**
     * Removes every observer added in onStart and clears visibility observers before releasing the
     * player.
     */
    override fun onStop() {
        playerCoreService.unregisterState(stateObserver)
        playerCoreService.removePlayerClockChangedObserver(clockObserver)
        playerContainer.renderContainerService.removeRenderContainerChangedObserver(matrixObserver)
        playerContainer.gestureService.removeOnTwoFingerDoubleTapListener(
            doubleTapListener
        )
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        visibleObservers.clear()
        danmakuPlayer?.release()
    }

    /**
     * Ignores an observer that is already registered, so each one is notified once per change.
     */
    override fun registerDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        if (!visibleObservers.contains(observer)) {
            visibleObservers.add(observer)
        }
    }

    /**
     * Re-applies the last reply, rerunning setting sync and subtitle choice; does nothing when no
     * reply has been set.
     */
    override fun reloadDmViewReply() {
        dmViewReply?.let {
            setDmViewReply(it)
        }
    }

    override fun removeDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        paramsObservers.remove(observer)
    }

    override fun removeDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        settingsObservers.remove(observer)
    }

    override fun removeSubtitleChangedObserver(observer: ISubtitleChangedObserver) {
        subtitleObservers.remove(observer)
    }

    @Throws(JSONException::class)
    override fun sendCommandDanmaku(context: Context?, type: Int, content: HashMap<String, String>): Boolean {
        // Sending is delegated to the current sender, which setDanmakuSender can replace; a
        // JSONException from it propagates.
        return danmakuSender.sendCommandDanmaku(playerContainer, context, type, content)
    }

    override fun sendDanmaku(
        context: Context?,
        text: String?,
        mode: Int,
        fontSize: Int,
        color: Int,
        newType: String,
        extra: String?,
        flag: Boolean
    ): Boolean {
        return danmakuSender.send(playerContainer, context, text, mode, fontSize, color, newType, extra, flag)
    }

    @Throws(JSONException::class)
    override fun sendUpDanmaku(context: Context?, content: String): Boolean {
        return danmakuSender.sendUpDanmaku(playerContainer, context, content)
    }

    /**
     * Stores the block level in params and tells settings observers under the DANMAKU_RECOMMAND
     * name, unless that option is locked.
     */
    override fun setAiBlockLevel(level: Int, flag: Boolean) {
        if (isOptionLocked(DanmakuConfig.DanmakuOptionName.DANMAKU_RECOMMAND)) return
        getDanmakuParams().setDanmakuBlockLevel(level)
        notifySettingsChanged(DanmakuConfig.DanmakuOptionName.DANMAKU_RECOMMAND)
    }

    override fun setDanmakuExposureSpmid(spmid: String) {
        exposureSpmid = spmid
    }

    override fun setDanmakuInteractHandler(handler: IDanmakuInteractHandler) {
        interactHandler = handler
    }

    override fun setDanmakuMaskVisible(visible: Boolean) {
        danmakuPlayer?.setMaskEnable(visible)
    }

    /**
     * Locked options return before anything is stored or announced; for every other option,
     * settings observers are notified at the end, even when the value had the wrong type, fell out
     * of range or the option is not handled.
     */
    override fun <T : Any?> setDanmakuOptions(name: DanmakuConfig.DanmakuOptionName, vararg value: T) {
        val option = name
        if (blockedOptions.contains(option)) return
        if (disabledOptions.contains(option)) return
        when(option) {
            DanmakuConfig.DanmakuOptionName.DUPLICATE_MERGING -> {
                // Each case checks the first vararg's type before casting, so a wrong type is
                // skipped rather than throwing; the player gets the full original vararg.
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuDuplicateMerging(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.BLOCK_TOP -> {
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuBlockTop(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.BLOCK_SCROLL -> {
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuBlockToLeft(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.BLOCK_BOTTOM -> {
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuBlockBottom(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.BLOCK_COLORFUL -> {
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuBlockColorful(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.BLOCK_SPECIAL -> {
                if (value.isNotEmpty() && value[0] is Boolean) {
                    danmakuParams?.setDanmakuBlockSpecial(value[0] as Boolean)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.TRANSPARENCY -> {
                if (value.isNotEmpty() && value[0] is Float) {
                    val v = value[0] as Float
                    // Accepts 0.2 to 1.0 inclusive; for example 0.1 is only logged and neither
                    // params nor player change.
                    if (v in 0.2f..1.0f) {
                        danmakuParams?.setDanmakuAlphaFactor(v)
                        danmakuPlayer?.setDanmakuOption(option, *value)
                    } else {
                        PlayerLog.i("DanmakuService","set TRANSPARENCY error $v")
                    }
                }
            }
            DanmakuConfig.DanmakuOptionName.TEXTSIZE_SCALE -> {
                if (value.isNotEmpty() && value[0] is Float) {
                    val v = value[0] as Float
                    // Accepts 0.5 to 2.0 inclusive; 2.5 is logged and ignored.
                    if (v in 0.5f..2f) {
                        danmakuParams?.setDanmakuTextSizeScaleFactor(v)
                        danmakuPlayer?.setDanmakuOption(option, *value)
                    } else {
                        PlayerLog.i("DanmakuService","set TEXTSIZE_SCALE error $v")
                    }
                }
            }
            DanmakuConfig.DanmakuOptionName.SCREEN_DOMAIN -> {
                if (value.isNotEmpty() && value[0] is Float) {
                    val v = value[0] as Float
                    // An out-of-range value is not stored, but the player is still sent
                    // SCREEN_DOMAIN with a null argument in both cases.
                    if (v in 0.1f..2f) {
                        danmakuParams?.setDanmakuScreenDomain(v)
                    }
                    danmakuPlayer?.setDanmakuOption(DanmakuConfig.DanmakuOptionName.SCREEN_DOMAIN, null)
                }
            }
            DanmakuConfig.DanmakuOptionName.SCROLL_DURATION_FACTOR -> {
                if (value.isNotEmpty() && value[0] is Float) {
                    // The value is stored as given; it does not go through
                    // daMaKuScrollDurationFactorMap as the stored setting does in
                    // createDanmakuParams.
                    danmakuParams?.setDanmakuDuration(value[0] as Float)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            DanmakuConfig.DanmakuOptionName.DANMAKU_TOP_DISTANCE -> {
                if (value.isNotEmpty() && value[0] is Int) {
                    danmakuParams?.setDanmakuTopDistance(value[0] as Int)
                    danmakuPlayer?.setDanmakuOption(option, *value)
                }
            }
            else -> {

            }
        }
        notifySettingsChanged(option)
    }

    override fun setDanmakuPlayerAvailable(drawDanmaku: Boolean, drawSubtitle: Boolean) {
        BLog.i(TAG, "set danmaku available drawDanmaku :$drawDanmaku drawSubtitle:$drawSubtitle")
    }

    override fun setDanmakuSender(sender: IDanmakuSender) {
        // Replaces the sender used by all three send methods.
        danmakuSender = sender
    }

    /**
     * Stores the reply, then either clears subtitles on null or pushes the reply into params,
     * syncs its player configuration into local settings and picks subtitles; the params observers
     * are notified only on the non-null path.
     */
    override fun setDmViewReply(reply: DmViewReply?) {
        dmViewReply = reply
        if (playerContainer.useChronos()) {
            getDanmakuParams()
            // When useChronos() is true, params are created if needed and every settings observer
            // is cleared before the new reply is applied.
            settingsObservers.forEach { it.clear() }
        }
        if (reply == null) {
            BLog.i(TAG, "setDmViewReply is null")
            if (playerContainer.useChronos()) {
                danmakuPlayer?.loadMask(null)
            }
            loadSubtitle(null, null)
            return
        }
        getDanmakuParams().dmViewReply = reply
        if (playerContainer.useChronos()) {
            interactDanmakuClosed = reply.commandClose
        }
        val danmakuConfig = reply.playerConfig
        val sharedSetting = playerContainer.playerSettingService
        // 投屏播放时, 弹幕开关取投屏参数中的设定值;
        val projectionShowDanmaku: Boolean? =
            if (isProjectionPlayable()) {
                // During projection playback the saved switch value from the projection params is
                // used when either of its two danmaku fields is set; otherwise null is passed and
                // no projection override applies.
                val projectionDanmakuConfig = getPlayableProjectionParams()
                BLog.d(TAG, "reconstruct danmakuConfig = $projectionDanmakuConfig")
                if (projectionDanmakuConfig != null &&
                    (projectionDanmakuConfig.showDanmaku != null || projectionDanmakuConfig.damakuSwitchSave != null)
                ) projectionDanmakuConfig.damakuSwitchSave else null
            } else {
                null
            }
        // Writes the reply's player configuration into the shared settings, with the projection
        // value passed alongside, using this service as the target.
        PlayerKVOService.applyKVOToLocal(
            danmakuConfig,
            projectionShowDanmaku,
            sharedSetting,
            this
        )
        // 加载字幕
        val main = chooseMainSubtitle()
        // Subtitle choice runs after the settings sync, so chooseViceSubtitle reads the freshly
        // written multi-subtitle setting.
        val vice = chooseViceSubtitle()
        loadSubtitle(main, vice)
        notifyParamsChanged()
    }

    /**
     * Re-chooses the main subtitle only when a reply is loaded, and reloads only if the choice
     * changed; the reload clears the vice subtitle.
     */
    override fun setForbidCloseSubtitle(forbid: Boolean) {
        forbidCloseSubtitle = forbid
        if (getDanmakuParams().dmViewReply != null) {
            val currentSubtitle = chooseMainSubtitle()
            if (currentSubtitle != mainSubtitle) {
                loadSubtitle(currentSubtitle, null)
            }
        }
    }

    override fun setSubtitleAvailable(available: Boolean) {
        // Read by chooseMainSubtitle and chooseViceSubtitle, so it takes effect on the next
        // subtitle choice, not immediately.
        subtitleAvailable = available
    }

    /**
     * Hides or shows without saving, so the stored "danmaku_switch" value stays as it was.
     */
    override fun setTransparent(transparent: Boolean) {
        if (transparent) {
            hide(false)
        } else {
            show(false)
        }
    }

    enum class ResumeReason {
        CANCEL, TIMEOUT, LIKE, UNLIKE, REPORT, BLOCK
    }

    override fun setTwoFingerDoubleTapEnable(enable: Boolean) {
        // When false, doubleTapListener returns false and does not toggle.
        twoFingerDoubleTapEnable = enable
    }

    /**
     * Mirror of hide: sets the flag, optionally saves it, then informs the player, each visibility
     * observer under the monitor, and the outer dispatcher.
     */
    override fun show(sync: Boolean) {
        shown = true
        if (sync) {
            syncDanmakuSwitch(shown)
        }
        danmakuPlayer?.setDanmakuVisibility(shown)
        visibleObservers.forEach {
            val trackStep = "showDanmaku::" + it.javaClass
            monitor.trackStart(trackStep)
            it.onDanmakuVisibleChanged(shown)
            monitor.trackEnd(trackStep)
        }
        playerContainer.outerEventDispatcher.dispatchDanmakuVisibleChanged(shown)
        tv.danmaku.videoplayer.core.api.log.PlayerLog.i("Danmaku", "[player] danmaku switch true")
    }

    /**
     * Re-reads visibility from settings, then configures the player from params and loads danmaku
     * for the given video; nothing beyond the visibility read happens when params are null.
     */
    override fun start(danmakuResolveParams: Video.DanmakuResolveParams?) {
        shown = playerContainer.playerSettingService.getBoolean("danmaku_switch", true)
        danmakuParams?.let {
            // playFrom defaults to 1 when no resolve params are given; values 3 and 4 mark the
            // load as real-time and set isLive on the item.
            it.setPlayFrom(danmakuResolveParams?.playFrom ?: 1)
            it.setRealTimeDanmaku(danmakuResolveParams?.let { play -> play.playFrom == 3 || play.playFrom == 4 } ?: false)
            danmakuPlayer?.config(it)
            danmakuPlayer?.setDuration(playerCoreService.getDuration().toLong())
            danmakuPlayer?.setDisplayLikedDamkauId(likedDanmakuId)
            danmakuResolveParams?.let { resolveParams ->
                val params = DanmakuItem().also {
                    it.avid = resolveParams.avid
                    it.cid = resolveParams.cid
                    it.isHighLineMode = isHighLineMode
                    it.epId = resolveParams.epid
                    it.seasonId = resolveParams.seasonId
                    it.isLive = resolveParams.playFrom == 3 || resolveParams.playFrom == 4
                    it.page = resolveParams.page
                    it.form = resolveParams.from
                    it.playFrom = resolveParams.playFrom
                    it.link = resolveParams.link
                    it.sessionId = NeuronsEvents.getSessionId(playerContainer.hashCode())
                }

                // When keyword blocking is on (the default), one filter instance is shared by the
                // params and the load item.
                if (playerContainer.playerSettingService.getBoolean("pref_key_player_enable_keywords_block", true)) {
                    val filter = DanmakuKeywordsFilter()
                    it.filter = filter
                    params.filter = filter
                }
                danmakuPlayer?.loadDanmaku(params, exposureSpmid)
            } ?: run {
                // Without resolve params the player is loaded with null, which empties it as
                // clearAllDanmakus does.
                danmakuPlayer?.loadDanmaku(null, exposureSpmid)
            }
            danmakuPlayer?.setDanmakuVisibility(shown)
            danmakuPlayer?.setOnDanmakuListener(this)
            danmakuPlayer?.setOnDanmakuClickListener(this, 0F, 0F)
            // Timestamp and speed are set after loading so the new danmaku start at the current
            // position.
            danmakuPlayer?.setTimestamp(playerCoreService.getCurrentPosition().toLong())
            // Speed follows playback only when the core state is 4; in any other state it is 0, so
            // for example a 1.5x speed in state 6 still gives 0.
            danmakuPlayer?.setSpeed(if (danmakuPlayer != null && playerCoreService.getState() == 4) playerCoreService.getPlaySpeed() else 0.0F)
        }
    }

    /**
     * Stores the recommendation switch in params and notifies settings observers, unless
     * DANMAKU_RECOMMAND is locked.
     */
    override fun switchAiRecommendedSwitch(enable: Boolean, flag: Boolean) {
        if (isOptionLocked(DanmakuConfig.DanmakuOptionName.DANMAKU_RECOMMAND)) return
        getDanmakuParams().setDanmakuRecommandEnable(enable)
        notifySettingsChanged(DanmakuConfig.DanmakuOptionName.DANMAKU_RECOMMAND)
    }

    override fun unregisterDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        visibleObservers.remove(observer)
    }

    override fun updateDanmakuViewSize(width: Int, height: Int) {
        // The rect is rewritten only when width or height differs from the stored size, e.g. 1280
        // by 720 against a stored 1280 by 720 leaves it untouched.
        if (viewRect.width() != width.toFloat() || viewRect.height() != height.toFloat()) {
            viewRect.set(0f,0f,width.toFloat(),height.toFloat())
        }
    }

    override fun updateSubtitleDrawRect(drawRect: Int) {
        // Passes the new draw rect value to every subtitle observer.
        subtitleObservers.forEach {
            it.onSubtitleDrawRectChanged(drawRect)
        }
    }

    /**
     * Reacts only to the states registered in onStart: state 3 refreshes the player's duration
     * from the core.
     */
    private val stateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, reason: PlayCause) {
            when (state) {
                3 -> {
                    danmakuPlayer?.setDuration(playerCoreService.getDuration().toLong())
                }
                6 -> {
                    // Danmaku are frozen in state 6 by setting the speed to 0.
                    danmakuPlayer?.setSpeed(0.0f)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Keeps the player's speed and timestamp equal to the core clock on every clock change.
     */
    private val clockObserver = object : IPlayerClockChangedObserver {
        override fun onPlayerClockChanged(speed: Float, clock: Long) {
            danmakuPlayer?.setSpeed(speed)
            danmakuPlayer?.setTimestamp(clock)
        }
    }

    private val renderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            getDanmakuParams().dmViewReply?.let {
                if(it.subtitle?.subtitlesCount == 0) {

                }
            }
        }
    }

    /**
     * Reused for every transform instead of allocating a new matrix.
     */
    private val maskMatrix = Matrix()
    /**
     * Rebuilds the mask matrix from each non-null transform: rotate, then scale about the same
     * pivot, then translate; the order matters because postRotate, postScale and postTranslate
     * each apply after the previous step.
     */
    private val matrixObserver = object : RenderContainerMatrixChangedObserver {
        override fun onChanged(param: TransformParams?) {
            param?.let {
                maskMatrix.reset()
                maskMatrix.postRotate(param.rotation, param.pivotX, param.pivotY)
                maskMatrix.postScale(param.scaleX, param.scaleY, param.pivotX, param.pivotY)
                // translation relative to the danmaku container's own offset
                val maskTranslationX = param.translationX - (danmakuContainerView?.translationX ?: 0f)
                // For example a render translation of 100 with a container translation of 40 gives
                // a mask translation of 60.
                val maskTranslationY = param.translationY - (danmakuContainerView?.translationY ?: 0f)
                maskMatrix.postTranslate(maskTranslationX, maskTranslationY)
                updateMaskDrawLocation(maskMatrix)
            }
        }
    }

    private val maskRect = RectF()
    /**
     * Copies the render view bounds into the reused maskRect and hands it to the player with the
     * matrix; a null matrix returns early.
     */
    private fun updateMaskDrawLocation(matrix: Matrix?) {
        matrix ?: return
        val bounds = playerContainer.renderContainerService.renderViewBounds
        maskRect.set(bounds)
        danmakuPlayer?.updateMaskDrawLocation(maskRect, matrix)
    }

    /**
     * Times each visibility observer callback in show and hide.
     */
    private val monitor = PlayerMonitor("DanmakuService")

    companion object {
        // Log tag used by the BLog calls in this class.
        private const val TAG = "DanmakuService"
    }

}
