package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

/**
 * Shows the function widgets over the video and hides them again.
 */
abstract class AbsFunctionWidgetService : IPlayerService {
    /**
     * Shows a widget of the class (made when needed); returns its token, null when it could not be made. A given
     * widgetConfig is handed to the widget (setData) and stands for its own config while it shows.
     */
    abstract fun showWidget(
        clazz: Class<out AbsFunctionWidget>,
        layoutParams: IFunctionContainer.LayoutParams? = null,
        configuration: AbsFunctionWidget.Configuration? = null,
        exclusive: Boolean = false,
        widgetConfig: FunctionWidgetConfig? = null
    ): FunctionWidgetToken?

    fun showWidget(
        clazz: Class<out AbsFunctionWidget>,
        layoutParams: IFunctionContainer.LayoutParams?,
        exclusive: Boolean,
        widgetConfig: FunctionWidgetConfig? = null
    ): FunctionWidgetToken? = showWidget(clazz, layoutParams, null, exclusive, widgetConfig)

    /** Shows the widget of the token again. */
    abstract fun showWidget(token: FunctionWidgetToken, configuration: AbsFunctionWidget.Configuration? = null)

    /** Hides the widget; with resume it comes back when what covered it goes. */
    abstract fun hideWidget(token: FunctionWidgetToken, resume: Boolean = false)

    abstract fun removeWidget(token: FunctionWidgetToken)

    abstract fun hideAllWidget()

    /** Forgets the widgets waiting to come back. */
    abstract fun clearWidgetQueque()

    abstract fun updateFunctionWidgetConfiguration(token: FunctionWidgetToken, configuration: AbsFunctionWidget.Configuration)

    abstract fun addOnWidgetStateChangeListener(listener: OnWidgetStateChangeListener)

    abstract fun removeOnWidgetStateChangeListener(listener: OnWidgetStateChangeListener)

    abstract fun addOnCommandDanmakuVisibleChangeListener(listener: OnCommandDanmakuVisibleChangeListener)

    abstract fun removeOnCommandDanmakuVisibleChangeListener(listener: OnCommandDanmakuVisibleChangeListener)
}
