package tv.danmaku.biliplayerv2.widget

import android.content.Context
import android.view.View
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetInsetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.WindowInset

/**
 * Base of the widgets the function widget service shows over the video. The view is made once, on first use.
 */
abstract class AbsFunctionWidget(protected val mContext: Context) : IFunctionWidget {

    /**
     * Data a widget is shown or updated with; different() tells whether a new one must be applied.
     */
    abstract class Configuration {
        open fun different(other: Configuration): Boolean = true
    }

    private var contentView: View? = null

    /** The token the service shows this widget under, set when it is added. */
    lateinit var token: FunctionWidgetToken

    var isShowing: Boolean = false
        private set

    override val view: View
        get() = contentView ?: createContentView(mContext).also { contentView = it }

    protected abstract fun createContentView(context: Context): View

    open fun getFunctionWidgetConfig(): FunctionWidgetConfig = FunctionWidgetConfig.Builder().build()

    open fun getFunctionInsetConfig(): FunctionWidgetInsetConfig? = null

    /** The config the widget was shown with (its texts among it). */
    open fun setData(data: FunctionWidgetConfig) {}

    override fun onWidgetShow() {
        isShowing = true
    }

    /** Shown with the configuration given to showWidget (null when none). */
    open fun onWidgetShow(config: Configuration?) {
        onWidgetShow()
        config?.let { onConfigurationChanged(it) }
    }

    override fun onWidgetDismiss() {
        isShowing = false
    }

    protected open fun onConfigurationChanged(configuration: Configuration) {}

    /** Called by the service with a new configuration for this widget. */
    fun updateConfiguration(configuration: Configuration) {
        onConfigurationChanged(configuration)
    }

    /** The player went under (true) or came back over (false) another page. */
    open fun isInTopChange(isPlayerNotInTop: Boolean) {}

    override fun onWindowInsetChanged(windowInset: WindowInset) {}
}
