package tv.danmaku.biliplayerimpl.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.AbsFunctionWidgetService
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.OnCommandDanmakuVisibleChangeListener
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shows the function widgets over the video in its layer: it makes a widget of the asked class, binds it to the
 * player and lays its view where its layout params say. An exclusive widget puts the others aside; they come back
 * when it goes (if they were hidden to come back). A widget with a show time goes by itself.
 */
class FunctionWidgetService : AbsFunctionWidgetService() {
    private lateinit var playerContainer: PlayerContainer
    private val handler = Handler(Looper.getMainLooper())
    private var layer: FrameLayout? = null
    private val widgets = LinkedHashMap<FunctionWidgetToken, AbsFunctionWidget>()
    private val layoutParams = HashMap<FunctionWidgetToken, IFunctionContainer.LayoutParams>()
    private val widgetConfigs = HashMap<FunctionWidgetToken, FunctionWidgetConfig>()
    private val waiting = ArrayList<FunctionWidgetToken>()
    private val stateListeners = CopyOnWriteArrayList<OnWidgetStateChangeListener>()
    private val commandDanmakuListeners = CopyOnWriteArrayList<OnCommandDanmakuVisibleChangeListener>()

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        widgets.keys.toList().forEach { removeWidget(it) }
        stateListeners.clear()
        commandDanmakuListeners.clear()
    }

    fun createView(context: Context): View = FrameLayout(context).also { layer = it }

    /** Keys go to the focused widget's views; none is taken here. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean = false

    fun onBackPressed(): Boolean = false

    override fun showWidget(
        clazz: Class<out AbsFunctionWidget>,
        layoutParams: IFunctionContainer.LayoutParams?,
        configuration: AbsFunctionWidget.Configuration?,
        exclusive: Boolean,
        widgetConfig: FunctionWidgetConfig?
    ): FunctionWidgetToken? {
        val widget = try {
            clazz.getConstructor(Context::class.java).newInstance(playerContainer.context)
        } catch (e: Exception) {
            PlayerLog.e(TAG, "could not make widget ${clazz.name}", e)
            return null
        }
        val token = FunctionWidgetToken(clazz)
        widget.token = token
        widget.bindPlayerContainer(playerContainer)
        widgetConfig?.let { widget.setData(it); widgetConfigs[token] = it }
        widgets[token] = widget
        this.layoutParams[token] = layoutParams ?: IFunctionContainer.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (exclusive) {
            widgets.keys.filter { it != token && it.isShowing }.forEach { hideWidget(it, true) }
        }
        show(token, widget, configuration)
        return token
    }

    override fun showWidget(token: FunctionWidgetToken, configuration: AbsFunctionWidget.Configuration?) {
        val widget = widgets[token] ?: return
        show(token, widget, configuration)
    }

    private fun show(token: FunctionWidgetToken, widget: AbsFunctionWidget, configuration: AbsFunctionWidget.Configuration?) {
        waiting.remove(token)
        if (!token.isShowing) {
            val view = widget.view
            (view.parent as? ViewGroup)?.removeView(view)
            layer?.addView(view, place(layoutParams[token]))
            token.isShowing = true
            widget.onWidgetShow(configuration)
            stateListeners.forEach { it.onWidgetShow(token) }
        } else if (configuration != null) {
            widget.updateConfiguration(configuration)
        }
        val showTime = (widgetConfigs[token] ?: widget.getFunctionWidgetConfig()).showTimeLength
        handler.removeCallbacksAndMessages(token)
        // A length past the clock's range (a tip's Long.MAX_VALUE - 1) keeps the widget until it is hidden.
        val now = android.os.SystemClock.uptimeMillis()
        if (showTime > 0 && showTime <= Long.MAX_VALUE - now) handler.postAtTime({ hideWidget(token) }, token, now + showTime)
    }

    /** The layout type names the edges the widget keeps to: 8 bottom, 16 center, 32 right; 0 fills. */
    private fun place(params: IFunctionContainer.LayoutParams?): FrameLayout.LayoutParams {
        val lp = params ?: IFunctionContainer.LayoutParams(-1, -1)
        val type = lp.layoutType
        var gravity = 0
        if (type and 8 != 0) gravity = gravity or Gravity.BOTTOM
        if (type and 16 != 0) gravity = gravity or Gravity.CENTER
        if (type and 32 != 0) gravity = gravity or Gravity.END
        if (gravity != 0) lp.gravity = gravity
        return lp
    }

    override fun hideWidget(token: FunctionWidgetToken, resume: Boolean) {
        val widget = widgets[token] ?: return
        if (!token.isShowing) return
        layer?.removeView(widget.view)
        token.isShowing = false
        widget.onWidgetDismiss()
        stateListeners.forEach { it.onWidgetDismiss(token) }
        if (resume) {
            if (!waiting.contains(token)) waiting.add(token)
        } else if (waiting.isNotEmpty() && widgets.keys.none { it.isShowing }) {
            waiting.toList().forEach { showWidget(it, null) }
        }
    }

    override fun removeWidget(token: FunctionWidgetToken) {
        hideWidget(token, false)
        waiting.remove(token)
        widgets.remove(token)?.onRelease()
        layoutParams.remove(token)
        widgetConfigs.remove(token)
        token.isRemoved = true
    }

    override fun hideAllWidget() {
        waiting.clear()
        widgets.keys.toList().forEach { hideWidget(it, false) }
    }

    override fun clearWidgetQueque() {
        waiting.clear()
    }

    override fun updateFunctionWidgetConfiguration(token: FunctionWidgetToken, configuration: AbsFunctionWidget.Configuration) {
        widgets[token]?.updateConfiguration(configuration)
    }

    override fun addOnWidgetStateChangeListener(listener: OnWidgetStateChangeListener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener)
    }

    override fun removeOnWidgetStateChangeListener(listener: OnWidgetStateChangeListener) {
        stateListeners.remove(listener)
    }

    override fun addOnCommandDanmakuVisibleChangeListener(listener: OnCommandDanmakuVisibleChangeListener) {
        if (!commandDanmakuListeners.contains(listener)) commandDanmakuListeners.add(listener)
    }

    override fun removeOnCommandDanmakuVisibleChangeListener(listener: OnCommandDanmakuVisibleChangeListener) {
        commandDanmakuListeners.remove(listener)
    }

    companion object {
        private const val TAG = "FunctionWidgetService"
    }
}
