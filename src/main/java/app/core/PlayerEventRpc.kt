package app.core

import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam
import tv.danmaku.biliplayerv2.service.chronos.DanmakuQrParam
import tv.danmaku.biliplayerv2.service.chronos.ShipChainParam
import tv.danmaku.chronos.wrapper.rpc.local.model.ControlBarState
import tv.danmaku.chronos.wrapper.rpc.remote.model.*
import tv.danmaku.rpc_api.Invoker

/**
 * The player's events as calls to the interactive overlay: each gives the message to send and the type its answer
 * is read as.
 */
interface PlayerEventRpc {
    fun videoSizeChanged(params: VideoSizeParam): Invoker<String>
    fun commandDanmakuVisibleChanged(params: DanmakuVisibleParam): Invoker<String>
    fun danmakuSent(params: DanmakuSentParam): Invoker<String>
    fun relationshipChainChanged(params: ShipChainParam): Invoker<String>
    fun playbackStatusChanged(params: PlaybackStateParam): Invoker<String>
    fun keyEventReceived(params: YstKeyEvent.Param): Invoker<YstKeyEvent.Result>
    fun currentWorkChanged(params: CurrentWorkParam): Invoker<String>
    fun danmakuFilterChanged(params: DanmakuFilterParam): Invoker<String>
    fun restore(params: RestoreParam): Invoker<String>
    fun playerFullScreenStateChanged(params: ScreenStateParam): Invoker<String>
    fun danmakuSwitchChanged(params: DanmakuVisibleParam): Invoker<String>
    fun netWorkStateChanged(params: NetWorkStateParam): Invoker<String>
    fun gestureEventReceived(params: GestureEvent.Param): Invoker<GestureEvent.Result>
    fun save(params: SaveParam): Invoker<String>
    fun playerControlBarChanged(params: ControlBarState.Param): Invoker<ControlBarState.Result>
    fun resume(params: DanmakuQrParam): Invoker<String>
    fun lotteryShow(params: DanmakuLotteryParam): Invoker<String>
    fun shareQrVc(params: DanmakuQrParam): Invoker<String>
    fun danmakuExposureRequest(params: DanmakuExposureParam): Invoker<String>
    fun commandDanmakuSent(params: CommandDanmakuParam): Invoker<String>
    fun userInfoChanged(params: AccountStateParam): Invoker<String>
    fun deviceInfoChanged(params: DeviceInfoParam): Invoker<String>
    fun dmViewChanged(params: DmViewParam): Invoker<String>
    fun danmakuConfigChanged(params: DanmakuConfigParam): Invoker<String>
    fun addCustomDanmakus(params: AddCustomDanmakusParam): Invoker<String>
    fun viewProgressChanged(params: ViewProgressParam): Invoker<String>
}
