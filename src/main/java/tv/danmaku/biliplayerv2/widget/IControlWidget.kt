package tv.danmaku.biliplayerv2.widget

/**
 * A view of the control layout; it is active while its layout shows.
 */
interface IControlWidget : IWidget {
    fun onWidgetActive()

    fun onWidgetInactive()
}
