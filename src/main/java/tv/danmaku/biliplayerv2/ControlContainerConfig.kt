package tv.danmaku.biliplayerv2

/**
 * The control layout of one container type and the screen mode it stands for.
 */
class ControlContainerConfig {
    var layoutRes: Int = 0
    var screenModeType: ScreenModeType = ScreenModeType.THUMB
}
