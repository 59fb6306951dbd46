/*
 * Wraps a lazily created TvVideoPlayer behind the ICompatiblePlayer interface, forwarding nearly
 * every call with a null-safe call. Until goPlay or replay creates the player, commands do nothing
 * and queries return defaults such as 0, -1, false or null. goPlay and replay(params) convert the
 * incoming ACompatibleParam to a V2Param, keep it in v2Params, and then either build and configure
 * a new player or push only the new data into the existing one. release drops both the player and
 * v2Params, so the next goPlay builds from scratch. replay(true, ...) rebuilds the player from the
 * stored v2Params.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfigV2
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.compatible.V2Param
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.IPlayerParam
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback

class CompatiblePlayerImpl : ICompatiblePlayer {

    /**
     * Created by goPlay or replay and set back to null by release. Every forwarding method guards
     * on it.
     */
    private var player: TvVideoPlayer? = null
    private var playerParam: IPlayerParam? = null
    /**
     * The last converted params. The extra-info and play-card getters read them, and replay(true,
     * ...) uses them to rebuild the player after release has cleared this field.
     */
    private var v2Params: V2Param? = null

    /**
     * One-shot flag: setStartPlay writes it and canStartPlay consumes it.
     */
    private var startPlay = false

    /**
     * Only a V2Param configures the player, so any other IPlayerParam leaves it unattached and not
     * playing. The observer is added first and the view and fragment are set up before play
     * starts, so the observer sees playback from its start.
     */
    private fun applyParams(_param: IPlayerParam, _player: TvVideoPlayer) {
        if (_param is V2Param) {
            with(_param) {
                observer?.also {
                    _player.addNormalPlayerObserver(it)
                }
                _player.onAttachView(container)
                _player.setFragment(fragment)
                _player.play(data, params)
            }
        }
    }

    override fun addProgressObserver(observer: IProgressObserver) {
        player?.addProgressObserver(observer)
    }

    override fun addRenderStartObserver(observer: IRenderStartObserver) {
        player?.addRenderStartObserver(observer)
    }

    override fun buildParams(action: ICompatiblePlayer.() -> Unit) {
        // Runs the block with this instance as receiver, so callers can chain setters inside one
        // lambda.
        ICompatiblePlayer@this.action()
    }

    /**
     * Reads the flag, then clears it. After setStartPlay(true), the first call returns true and
     * any later call returns false until the flag is set again.
     */
    override fun canStartPlay(): Boolean {
        val startPlay = startPlay
        this.setStartPlay(false)
        return startPlay
    }

    override fun changeQuality(index: Int) {
        player?.changeQuality(index)
    }

    override fun disableLongPlayMsg(enabled: Boolean) {
        player?.disableLongPlayMessage(enabled)
    }

    override fun getDuration(): Int {
        return player?.getDuration() ?: 0
    }

    override val epIndex: Int get() {
        return player?.currentPlayableParams?.page ?: 0
    }

    override fun getExtraInfoParam(): PlayerExtraInfoParam? {
        return v2Params?.data?.extraInfoParam
    }

    override fun getPlayCardData(): AbstractPlayCard? {
        return v2Params?.data?.mPlayCard
    }

    /**
     * The setter silently drops the value when there is no player or no current playable params.
     */
    override var playEnter: Int?
        get() {
            return player?.currentPlayableParams?.enterType
        }
        set(enterType) {
            player?.currentPlayableParams?.enterType = enterType
        }

    override val playableParams: TvPlayableParams? get() {
        return player?.currentPlayableParams
    }

    override fun getPlayerContext(): Context? {
        return player?.playerContext
    }

    /**
     * Returns -1 without a player. That value matches none of the codes the is* checks compare
     * against, so they all report false.
     */
    override fun getPlayerState(): Int {
        return player?.getPlayerState() ?: -1
    }

    override fun getProgress(): Int {
        return player?.getProgress() ?: 0
    }

    /**
     * Saves the current enter type and writes it back after the data changes. On the first call
     * there is no player yet, so the saved value is null and null is written onto the new player's
     * params.
     */
    override fun goPlay(params: ACompatibleParam) {
        val tempEnter = playEnter
        val _param = PlayerParamConverter.toV2Param(params)
        v2Params = _param
        // Reuses BusinessPerfParams already attached to reportData, or creates one and attaches
        // it. When reportData is null, the new instance times this call but is not stored
        // anywhere.
        val perf = params.reportData?.perfParams as? BusinessPerfParams ?: BusinessPerfParams().also {
            params.reportData?.perfParams = it
        }
        perf.goPlayNode?.start()
        if (player == null) {
            playerParam = _param
            // Assigning inside also makes the field non-null before applyParams starts playback.
            player = player ?: TvVideoPlayer().also {
                player = it
                applyParams(_param, it)
            }
        } else {
            // The existing player keeps its view, fragment and observers, and only its data source
            // changes.
            player?.updateDataSource(_param.data)
        }
        perf.goPlayNode?.end()
        playEnter = tempEnter
    }

    /**
     * Does not touch the local player. Non-projection sources return silently. Otherwise the
     * converted param gets a fresh PlayerEventBus, is parceled with the body, and is routed to the
     * projection page as a new task that clears the top.
     */
    override fun goProjection(context: Context, param: ACompatibleParam, body: ProjectionBody) {
        val rawProjectionParam = PlayerParamConverter.toProjectionV2(param)
        if (!ProjectionSourceChecker.isProjectionSource(rawProjectionParam)) {
            return
        }
        val commonData = rawProjectionParam.commonData
        commonData?.run {
            mPlayerEventBus = PlayerEventBus()
        }
        val bundle = Bundle()
        bundle.putBoolean("compat_cloud", true)
        bundle.putParcelable("projection", rawProjectionParam)
        bundle.putParcelable("body", body)
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/projectionv2"))
                .extras {
                    put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
                }
                .requestCode(0)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build(),
            context
        )
    }

    override fun hideLongTimePlayWidget(event: KeyEvent?) {
        player?.hideLongTimePlayWidget(event)
    }

    override fun hideMediaControllers() {
        player?.dispatchHideMediaControllers()
    }

    override fun hideTripleConnect() {
        player?.hideTripleConnect()
    }

    override fun hideUniteWidget() {
        player?.hideMediaControllers()
    }

    override fun isChronosHasFocus(): Boolean? {
        return player?.isChronosHasFocus
    }

    /**
     * Like the other state checks below, this compares getPlayerState with one fixed code.
     */
    override fun isCompleted(): Boolean {
        return getPlayerState() == 6
    }

    override fun isControllerShowing(): Boolean {
        return player?.isControllerShowing == true
    }

    override fun isError(): Boolean {
        return getPlayerState() == 8
    }

    override fun isFullScreen(): Boolean {
        return player?.isFullScreen ?: false
    }

    override fun isHalfScreen(): Boolean {
        return player?.isHalfScreen() ?: false
    }

    override fun isIdle(): Boolean {
        return getPlayerState() == 0
    }

    override fun isLongTimePlayWidgetShowing(): Boolean? {
        return player?.isLongTimePlayWidgetShowing()
    }

    override fun isPaused(): Boolean {
        return getPlayerState() == 5
    }

    override fun isPlaying(): Boolean {
        return getPlayerState() == 4
    }

    override fun isPrepared(): Boolean {
        return getPlayerState() == 3
    }

    override fun isPreparing(): Boolean {
        return getPlayerState() == 2
    }

    override fun isTripleShowing(type: Int?): Boolean? {
        return player?.isTripleShowing(type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        player?.onActivityResultBeta(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        return player?.onBackPressed() ?: false
    }

    /**
     * Keys reach the player only in full screen. Otherwise false is returned so the caller handles
     * the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (isFullScreen()) {
            player?.dispatchKeyEvent(event) ?: false
        } else false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (isFullScreen()) {
            player?.dispatchKeyEvent(event) ?: false
        } else false
    }

    override fun pause() {
        player?.pause()
    }

    override fun playEpisode(index: Int, progress: Int?) {
        player?.playEpisode(index, progress)
    }

    override fun refreshPlayList(videoDetail: AutoPlayCard?) {
        player?.refreshPlayList(videoDetail)
    }

    override fun refreshScore(playCard: AutoPlayCard?) {
        player?.refreshScore(playCard)
    }

    /**
     * Clears the top-listener observers held in the stored params before the player goes away.
     * Afterwards, forwarding calls are no-ops until goPlay or replay builds a new player.
     */
    override fun release() {
        val param = v2Params
        param?.data?.extraInfoParam?.playerInTopListener?.clearObserver()
        player?.release()
        player = null
        v2Params = null
    }

    /**
     * Acts only when the player's context is a finishing Activity and the remote "release_if_exit"
     * switch, which defaults to true, is on. Only the native player is released; this object and
     * v2Params stay.
     */
    override fun releaseIfNeed() {
        val context = getPlayerContext() ?: return
        if (context is Activity && context.isFinishing) {
            if (AppRemoteConfigV2.getBoolean("release_if_exit", true)) {
                releaseNativePlayer()
            }
        }
    }

    /**
     * After releasing the native player, the playback speed is set back to 1.
     */
    override fun releaseNativePlayer() {
        player?.releaseNativePlayer()
        player?.setSpeed(1f, false)
    }

    override fun removeProgressObserver(observer: IProgressObserver) {
        player?.removeProgressObserver(observer)
    }

    /**
     * Same path as goPlay but without perf timing and without keeping the enter type.
     */
    override fun replay(params: ACompatibleParam) {
        val _param = PlayerParamConverter.toV2Param(params)
        v2Params = _param
        if (player == null) {
            playerParam = _param
            player = player ?: TvVideoPlayer().also {
                player = it
                applyParams(_param, it)
            }
        } else {
            player?.updateDataSource(_param.data)
        }
    }

    override fun resetLongPlayTime() {
        player?.resetLongPlayTime()
    }

    override fun resume() {
        player?.resume()
    }

    override fun seekTo(position: Int) {
        player?.seekTo(position)
    }

    override fun setAutoPlay(autoPlay: String?) {
        player?.setAutoPlayReport(autoPlay)
    }

    override fun setFromSpmid(fromSpmid: String?) {
        player?.setFromSpmid(fromSpmid)
    }

    override fun setIsRecommendVideo(display: Boolean) {
        player?.setIsRecommendVideo(display)
    }

    override fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener) {
        player?.setOnPlayListSelectListener(listener)
    }

    override fun setPlayerEventBus(eventBus: PlayerEventBus) {
        player?.setPlayerEventBus(eventBus)
    }

    override fun setSectionId(sectionId: String?) {
        player?.setSectionId(sectionId)
    }

    override fun setStartPlay(newIntent: Boolean) {
        startPlay = newIntent
    }

    override fun setTrackId(trackId: String?) {
        player?.setLaunchTrackId(trackId)
    }

    override fun show4kWidget(index: Int) {
        player?.show4kWidget(index)
    }

    override fun showLiveMsg(msg: String) {
        player?.showLiveMsg(msg)
    }

    override fun showTripleConnect(data: TripleConnectData) {
        player?.showTripleConnect(data)
    }

    override fun stop() {
        // Elvis binds tighter than ==, so a missing player compares -1 and falls through to a
        // no-op stop. State 0, the code isIdle checks, triggers a full release instead.
        if (player?.getPlayerState() ?: -1 == 0) {
            release()
        } else {
            player?.stop()
        }
    }

    override fun syncQuickBtn(isShow: Boolean) {
        player?.syncQuickBtn(isShow)
    }

    override fun takeCapture(callback: OnCaptureCallback) {
        // Without a player, the callback still fires at once with null and 0L, so a caller waiting
        // on it is never left hanging.
        player?.run {
            takeCapture(callback)
        } ?: callback.onCapture(null, 0L)
    }

    /**
     * When rebuilding, progress defaults to 0 and the current page is stored into the kept data
     * before release, because release nulls the player the page is read from. The data and params
     * are then restored onto a newly built player. If v2Params is null, nothing happens.
     */
    override fun replay(rebuildPlayer: Boolean, progress: Int?) {
        if (rebuildPlayer) {
            this.v2Params?.let { param ->
                param.data.progress = progress ?: 0
                param.data.itemIndex = player?.currentPlayableParams?.page ?: 0
                release()
                v2Params = param
                playerParam = param
                player = player ?: TvVideoPlayer().also {
                    player = it
                    applyParams(param, it)
                }
            }
        } else {
            // Without a rebuild, the existing player replays its current content.
            player?.replay()
        }
    }
}
