package tv.danmaku.biliplayerv2

/**
 * The control layout of one container type and the screen mode it stands for.
 */
class ControlContainerConfig {
    var layoutRes: Int = 0
    var screenModeType: ScreenModeType = ScreenModeType.THUMB
    private var bottomSubtitleBlock: Int = 0

    /** The height at the bottom that this layout's controls cover, which subtitles keep clear of. */
    fun getBottomSubtitleBlock(): Int = bottomSubtitleBlock

    fun setBottomSubtitleBlock(block: Int) {
        bottomSubtitleBlock = block
    }
}
