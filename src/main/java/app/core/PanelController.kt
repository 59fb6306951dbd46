/*
 * Secondary-widget contract that adds panel show and hide calls with default source, immediacy and
 * delay.
 */
package app.core

interface PanelController<T> : SecondaryWidget<T> {

 /**
 * 显示widget
 */
 fun showPanel(
    source: Int = 2,
    immediately: Boolean = true
): Unit

 fun hidePanel(delay: Long = 0): Unit

 companion object
}
