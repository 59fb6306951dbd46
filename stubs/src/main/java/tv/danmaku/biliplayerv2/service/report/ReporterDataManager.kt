// Stand-in for the player library's report data holder (tv.danmaku.biliplayerv2.service.report): what the reports
// say of the playing video, read from the player container while it is attached.
package tv.danmaku.biliplayerv2.service.report

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType

class ReporterDataManager(private val playerContainer: PlayerContainer) {
    private var attached = false

    fun init() {
        attached = true
    }

    fun release() {
        attached = false
    }

    private val params get() = if (attached) playerContainer.videoPlayDirectorService.currentPlayableParamsV2 else null

    val avid: Long get() = params?.avid ?: 0L
    val cid: Long get() = params?.cid ?: 0L
    val spmid: String get() = params?.spmid ?: ""
    val fromSpmid: String get() = params?.fromSpmid ?: ""
    val progress: Int get() = if (attached) playerContainer.playerCoreService.currentPosition else 0
    val playerState: Int get() = if (attached) playerContainer.playerCoreService.state else 0
    val playerSpeed: Float get() = if (attached) playerContainer.playerCoreService.getPlaySpeed() else 1f
    val quality: Int get() = if (attached) playerContainer.playerCoreService.currentQuality else 0
    val isBuffering: Boolean get() = attached && playerContainer.playerCoreService.state == 3
    val isPlayerActive: Boolean get() = attached && playerContainer.playerCoreService.state == 4
    val danmakuShown: Boolean get() = attached && playerContainer.danmakuService.isShown()
    val screenModeType: ScreenModeType get() = if (attached) playerContainer.controlContainerService.screenModeType else ScreenModeType.THUMB
    val isMiniWindow: Boolean get() = false
    val isVertical: Boolean get() = screenModeType == ScreenModeType.VERTICAL_FULLSCREEN
    val isInline: Boolean get() = false
    val isAppForeground: Boolean get() = attached
}
