// Stand-in for the interactive overlay's RPC models (tv.danmaku.chronos.wrapper.rpc.remote.model): the events the
// player sends to the overlay, and the overlay's answers to key and gesture events. The overlay engine is not rebuilt,
// so they carry nothing yet.
package tv.danmaku.chronos.wrapper.rpc.remote.model

import androidx.annotation.Keep

@Keep
class AddCustomDanmakusParam

@Keep
class CommandDanmakuParam

@Keep
class CurrentWorkParam

@Keep
class DanmakuConfigParam

@Keep
class DanmakuExposureParam

@Keep
class DanmakuFilterParam

@Keep
class DanmakuSentParam

@Keep
class DanmakuVisibleParam

@Keep
class DeviceInfoParam

@Keep
class DmViewParam

@Keep
class NetWorkStateParam

@Keep
class PlaybackStateParam

@Keep
class RestoreParam

@Keep
class SaveParam

@Keep
class ScreenStateParam

@Keep
class VideoSizeParam

@Keep
class ViewProgressParam

@Keep
class GestureEvent {
    @Keep
    class Param

    @Keep
    class Result
}

@Keep
class YstKeyEvent {
    @Keep
    class Param

    @Keep
    class Result
}
