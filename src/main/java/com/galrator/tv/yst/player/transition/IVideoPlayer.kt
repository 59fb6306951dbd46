/*
 * Declares the operations a video player offers to the rest of the app. These cover starting
 * playback from CommonData with PlayerParamsV2 or from a bare PlayerDataSource, moving between
 * episodes, pausing, seeking and releasing, switching quality and speed, and toggling danmaku and
 * overlay widgets. Most callbacks are attached through add/remove pairs that take observer types
 * from the biliplayerv2 service package, but a few registrations have no matching removal. Several
 * getters return nullable values, so callers must handle a null result.
 */
package com.galrator.tv.yst.player.transition

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

interface IVideoPlayer {
    fun refreshScore(playCard: AutoPlayCard?)
    fun onAttachView(container: ViewGroup)
    /**
     * This is the full entry point, taking both the content description and the player parameters;
     * simplePlay instead starts from a prepared PlayerDataSource with an optional CommonData.
     */
    fun play(data: CommonData, playerParamsV2: PlayerParamsV2)
    /**
     * Prev and next are each overloaded, once with a nullable Int progress and once with a Boolean
     * loop flag, so a call with a literal null resolves to the Int? form.
     */
    fun playPrev(progress: Int?)
    fun playPrev(loop: Boolean)
    fun playNext(progress: Int?)
    fun playNext(loop: Boolean)
    /**
     * progress defaults to null, so callers may pass only the episode index.
     */
    fun playEpisode(index: Int, progress: Int? = null)
    fun replay()
    fun pause()
    fun resume()
    /**
     * The three quality switches differ by argument: switchCurrentQuality and changeQuality take
     * an index, while switchRealQualityByUser takes a qn value.
     */
    fun switchCurrentQuality(index: Int)
    fun switchRealQualityByUser(qn: Int)
    fun release()
    /**
     * Nullable, as are mediaResource, playCardData, playerDataSource and currentPlayableParams, so
     * each must be checked before use.
     */
    val playerContext: Context?
    val mediaResource: MediaResource?
    val isReady: Boolean
    val isControllerShowing: Boolean
    /**
     * Full-screen state is a property while half-screen state is a function; both report a
     * Boolean.
     */
    val isFullScreen: Boolean
    fun isHalfScreen(): Boolean
    val playCardData: AbstractPlayCard?
    val isChronosHasFocus: Boolean
    fun onBackPressed(): Boolean
    fun focusInEp()
    /**
     * observeRenderStart has no matching remove method; addRenderStartObserver pairs with
     * removeRenderStartObserver.
     */
    fun observeRenderStart(ob: IRenderStartObserver)
    val playerDataSource: PlayerDataSource?
    val currentPlayableParams: TvPlayableParams?
    fun updateDataSource(data: CommonData)
    /**
     * getDuration and getProgress return Int, the same type seekTo accepts, so a value from
     * getProgress can be passed straight back to seekTo.
     */
    fun getDuration(): Int
    fun getProgress(): Int
    fun seekTo(position: Int)
    fun addNormalPlayerObserver(observer: INormalPlayerObserver)
    fun removeNormalPlayerObserver(observer: INormalPlayerObserver)
    fun addOnInfoObserver(observer: IOnInfoObserver)
    fun removeOnInfoObserver(observer: IOnInfoObserver)
    /**
     * Unlike most observer methods here, media resource update observers have no remove
     * counterpart.
     */
    fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver)
    fun addRenderStartObserver(observer: IRenderStartObserver)
    fun removeRenderStartObserver(ob: IRenderStartObserver)
    fun changeQuality(index: Int)
    fun takeCapture(callback: OnCaptureCallback)
    fun setSpeed(speed: Float, showToast: Boolean)
    val speed: Float
    /**
     * Buffering observers use register/unregister naming rather than add/remove.
     */
    fun registerBufferingState(observer: BufferingObserver)
    fun unregisterBufferingState(observer: BufferingObserver)
    fun getPlayerState(): Int
    fun switchPage()
    fun addPlayStateObserver(ob: PlayerStateObserver)
    fun removePlayStateObserver(observer: PlayerStateObserver)
    fun releaseNativePlayer()
    fun setAutoNext(autoNext: Boolean)
    fun dispatchKeyEvent(event: KeyEvent): Boolean
    /**
     * Player-ready observers can be added, but no method here removes them.
     */
    fun addObservePlayerReady(observer: IPlayerController.OnPlayerReadyObserver)
    /**
     * Returns Boolean?, so null is a third result distinct from false, and the type argument may
     * itself be null.
     */
    fun isTripleShowing(type: Int?): Boolean?
    fun sendFakeDanmaku(damaku: String, danmakuType: Int, danmakuSize: Int, danmakuColor: Int, danmakuId: String, action: String)
    /**
     * data defaults to null in both simplePlay and updateSimplePlay; updateSimplePlay narrows the
     * source to CommonPlayerDataSource.
     */
    fun simplePlay(source: PlayerDataSource, data: CommonData? = null)
    fun updateSimplePlay(source: CommonPlayerDataSource, data: CommonData? = null)
    fun stop()
    /**
     * hasPrev and hasNext give callers a Boolean check they can make before calling playPrev or
     * playNext.
     */
    fun hasPrev(): Boolean
    fun hasNext(): Boolean
    fun refreshPlayList(videoDetail: AutoPlayCard?)
    val currEpisode: Int
    fun showTripleConnect(data: TripleConnectData)
    fun show4kWidget(index: Int)
    fun syncQuickBtn(isShow: Boolean)
    /**
     * The event bus is supplied through a setter, and the getter's return type is nullable.
     */
    fun setPlayerEventBus(eventBus: PlayerEventBus)
    fun getPlayerEventBus(): PlayerEventBus?
    fun showDanmaku()
    fun hideDanmaku()
    fun danmakuIsShown(): Boolean
    fun setIsRecommendVideo(display: Boolean)
    fun showLiveMsg(msg: String)
    fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean)
    fun observeDanmakuVisibleChange(observer: DanmakuVisibleObserver)
    fun removeDanmakuVisibleObserver(observer: DanmakuVisibleObserver)
    fun hideProgressBar()
    fun getVideoPlayEventCenter(): IVideoPlayEventCenter?
    fun addSeekOb(listener: (Int?) -> Unit)
    fun removeUserSeekEventListener()
    fun addProgressObserver(observer: IProgressObserver)
    fun removeProgressObserver(observer: IProgressObserver)
    /**
     * The play-list select listener is set rather than added, and no remove method is declared.
     */
    fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener)
}
