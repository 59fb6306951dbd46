/*
 * Declares the control and query surface a player implementation exposes: lifecycle (release,
 * stop, replay, pause), episode switching, state checks, seeking, key handling, overlay widgets
 * and progress observers. Some members have default bodies that return null or do nothing, so
 * implementers need not override them. Several queries return Boolean?, which leaves callers to
 * treat null apart from false.
 */
package com.galrator.tv.yst.player.facade

import android.content.Intent
import android.view.KeyEvent
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback

interface IPlayerChoiceStrategy {

    fun release()

    fun releaseIfNeed()

    fun stop()

    /**
     * With no arguments, rebuildPlayer is false and progress is null.
     */
    fun replay(rebuildPlayer: Boolean = false, progress: Int? = null)

    fun resume()

    fun pause()

    fun releaseNativePlayer()

    /**
     * Returns null unless an implementer overrides it.
     */
    fun getPlayCardData(): AbstractPlayCard? {
        return null
    }

    val playableParams: TvPlayableParams?

    val epIndex: Int

    /**
     * progress defaults to null when only the episode index is given.
     */
    fun playEpisode(index: Int, progress: Int? = null)

    fun setSectionId(sectionId: String?)

    fun setPlayerEventBus(eventBus: PlayerEventBus)

    /**
     * 是否在半屏
     */
    fun isHalfScreen(): Boolean

    /**
     * 是否在全屏
     */
    fun isFullScreen(): Boolean

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 是否控制器显示出来了
     */
    fun isControllerShowing(): Boolean

    /**
     * 是否暂停播放
     */
    fun isPaused(): Boolean

    /**
     * 是否暂准备阶段
     */
    fun isPreparing(): Boolean

    /**
     * 是否准备结束
     */
    fun isPrepared(): Boolean

    /**
     * 是否播放结束
     */
    fun isCompleted(): Boolean

    /**
     * 是否播放出错
     */
    fun isError(): Boolean

    /**
     * 是否空闲状态
     */
    fun isIdle(): Boolean

    /**
     * 跳转
     * @param position 时间
     */
    fun seekTo(position: Int)

    fun onBackPressed(): Boolean

    /**
     * 显示直播弹幕
     */
    fun showLiveMsg(msg: String)

    /**
     * 获取播放进度
     */
    fun getProgress(): Int

    /**
     * 获取时常
     */
    fun getDuration(): Int

    /**
     * 获取播放状态
     */
    fun getPlayerState(): Int

    fun hideMediaControllers()

    //长时观影提示
    fun isLongTimePlayWidgetShowing(): Boolean?

    fun hideLongTimePlayWidget(event: KeyEvent?)

    fun resetLongPlayTime()

    fun disableLongPlayMsg(enabled: Boolean)

    /**
     * keyCode defaults to -1, so a caller passing only the KeyEvent must name it, as in
     * onKeyDown(event = e); the same applies to onKeyUp.
     */
    fun onKeyDown(keyCode: Int = -1, event: KeyEvent): Boolean

    fun onKeyUp(keyCode: Int = -1, event: KeyEvent): Boolean

    // 设置播放器在全屏播放页中的播放列表选择事件监听
    fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener) {}

    fun refreshPlayList(videoDetail: AutoPlayCard?)
    fun hideUniteWidget()
    fun syncQuickBtn(isLastEp: Boolean)
    /**
     * Nullable result, so callers must handle null separately from false; the same holds for
     * isLongTimePlayWidgetShowing and isTripleShowing.
     */
    fun isChronosHasFocus(): Boolean?
    fun addProgressObserver(observer: IProgressObserver)
    fun removeProgressObserver(observer: IProgressObserver)
    fun setAutoPlay(autoPlay: String?)
    fun setFromSpmid(fromSpmid: String?)
    fun refreshScore(playCard: AutoPlayCard?)
    fun setTrackId(trackId: String?)
    fun takeCapture(callback: OnCaptureCallback)

    /**
     * Mutable nullable property that every implementer must back with storage or accessors.
     */
    var playEnter: Int?
    fun showTripleConnect(data: TripleConnectData) {}
    fun hideTripleConnect() {}
    fun isTripleShowing(type: Int?): Boolean?
    /**
     * Activity 返回结果回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
