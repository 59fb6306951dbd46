package tv.danmaku.biliplayerv2.service.chronos

/**
 * The host of a view the interactive overlay opens (the share view): the overlay asks it to hide the widget.
 */
interface IChronosVc {
    fun hideWidget()
}
