package tv.danmaku.biliplayerimpl.control

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.ControlEditHandler
import tv.danmaku.biliplayerv2.service.IControlContainerService
import tv.danmaku.biliplayerv2.widget.IControlWidget
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's controls: the layout of the current container type (made from its config when first shown), its
 * control widgets (active while their layout is the current one), showing and hiding them, and hiding them again by
 * themselves after a while.
 */
class ControlContainerService : IControlContainerService {
    private lateinit var playerContainer: PlayerContainer
    private val handler = Handler(Looper.getMainLooper())
    private var configs: Map<ControlContainerType, ControlContainerConfig> = emptyMap()
    private val layouts = HashMap<ControlContainerType, Pair<View, List<IControlWidget>>>()
    private var holder: FrameLayout? = null
    private var type = ControlContainerType.INITIAL
    private var showing = false
    private var hideEnable = true
    private var editHandler: ControlEditHandler? = null
    private val stateObservers = CopyOnWriteArrayList<ControlContainerObserver>()
    private val visibleObservers = CopyOnWriteArrayList<ControlContainerVisibleObserver>()
    private val autoHide = Runnable { hide() }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        layouts.values.forEach { (_, widgets) -> widgets.forEach { it.onWidgetInactive() } }
        layouts.clear()
        stateObservers.clear()
        visibleObservers.clear()
    }

    fun setControlContainerConfig(configs: Map<ControlContainerType, ControlContainerConfig>) {
        this.configs = configs
    }

    fun createView(context: Context): View = FrameLayout(context).also {
        it.visibility = View.GONE
        holder = it
    }

    /** The keys reach the focused control; the controls themselves take none here. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean = false

    override fun getState(): ControlContainerType = type

    override fun getScreenModeType(): ScreenModeType = configs[type]?.screenModeType ?: ScreenModeType.THUMB

    override fun isShowing(): Boolean = showing

    override fun getHideEnable(): Boolean = hideEnable

    override fun show() = show(true)

    override fun show(hideDelay: Boolean) {
        val view = holder ?: return
        handler.removeCallbacks(autoHide)
        if (!showing) {
            showing = true
            view.visibility = View.VISIBLE
            visibleObservers.forEach { it.onControlContainerVisibleChanged(true) }
        }
        if (hideDelay && hideEnable) handler.postDelayed(autoHide, AUTO_HIDE_DELAY)
    }

    override fun hide() {
        handler.removeCallbacks(autoHide)
        if (!showing) return
        showing = false
        holder?.visibility = View.GONE
        visibleObservers.forEach { it.onControlContainerVisibleChanged(false) }
    }

    override fun setHideEnable(enable: Boolean) {
        hideEnable = enable
        handler.removeCallbacks(autoHide)
        if (enable && showing) handler.postDelayed(autoHide, AUTO_HIDE_DELAY)
    }

    override fun switchTo(type: ControlContainerType) {
        val view = holder ?: return
        if (type == this.type && layouts.containsKey(type)) return
        val old = layouts[this.type]
        old?.second?.forEach { it.onWidgetInactive() }
        view.removeAllViews()
        this.type = type
        val layout = layouts[type] ?: inflate(view, type)?.also { layouts[type] = it }
        layout?.let {
            (it.first.parent as? ViewGroup)?.removeView(it.first)
            view.addView(it.first)
            it.second.forEach { widget -> widget.onWidgetActive() }
        }
        editHandler?.editController(playerContainer.functionWidgetService, type)
        stateObservers.forEach { it.onControlContainerChanged(type, getScreenModeType()) }
    }

    private fun inflate(parent: ViewGroup, type: ControlContainerType): Pair<View, List<IControlWidget>>? {
        val layoutRes = configs[type]?.layoutRes ?: 0
        if (layoutRes == 0) return null
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val widgets = ArrayList<IControlWidget>()
        collectWidgets(view, widgets)
        widgets.forEach { it.bindPlayerContainer(playerContainer) }
        return view to widgets
    }

    private fun collectWidgets(view: View, into: MutableList<IControlWidget>) {
        if (view is IControlWidget) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectWidgets(view.getChildAt(i), into)
    }

    override fun registerState(observer: ControlContainerObserver) {
        if (!stateObservers.contains(observer)) stateObservers.add(observer)
    }

    override fun unregisterState(observer: ControlContainerObserver) {
        stateObservers.remove(observer)
    }

    override fun registerControlContainerVisible(observer: ControlContainerVisibleObserver) {
        if (!visibleObservers.contains(observer)) visibleObservers.add(observer)
    }

    override fun unregisterControlContainerVisible(observer: ControlContainerVisibleObserver) {
        visibleObservers.remove(observer)
    }

    override fun setEditHandler(handler: ControlEditHandler?) {
        editHandler = handler
    }

    override fun getBottomSubtitleBlock(): Int = if (showing) configs[type]?.getBottomSubtitleBlock() ?: 0 else 0

    companion object {
        const val AUTO_HIDE_DELAY = 5000L
    }
}
