/*
 * Holds seek-related flags and forwards progress, dragging and seek-gesture events to registered
 * observers. It also decides whether a thin progress bar widget is shown over the player.
 * Visibility is checked again on handler thread 0 whenever the control container changes state or
 * visibility, and whenever a video item starts. Each check shows the widget unless the control
 * container state, a registered condition or the player core state blocks it. The widget token is
 * reused until the widget service marks it removed, and bindPlayerContainer must run before
 * onStart or any visibility method because playerContainer is lateinit.
 */
package tv.danmaku.biliplayerv2.service

import android.view.ViewGroup
import app.core.SimpleProgressFunctionWidget
import com.bilibili.droid.thread.HandlerThreads
import java.util.LinkedList
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class SeekService : IPlayerService {
    private var functionWidgetToken: FunctionWidgetToken? = null
    /**
     * Each observer is added at most once; setDraggingByUser and setDraggingProgress forward to
     * all of them.
     */
    private val draggingProgressObservers: Collections.SafeIteratorList<DraggingProgressObserver> = Collections.safeIteratorList(LinkedList())
    /**
     * Queued by postHideCheck, this task can also show the widget. It hides when the player core
     * state or isSimpleProgressBlocked blocks the widget, and shows it otherwise.
     */
    private val hideSimpleProgressTask: Runnable = object : Runnable {
        override fun run() {
            if (isSimpleProgressBlockedByPlayer()) {
                hideSimpleProgress()
            } else {
                showSimpleProgressWidget()
            }
        }
    }
    private val playerProgressObservers: Collections.SafeIteratorList<PlayerProgressObserver> = Collections.safeIteratorList(LinkedList())
    private val seekGestureEnableObservers: Collections.SafeIteratorList<SeekGestureEnableObserver> = Collections.safeIteratorList(ArrayList())
    /**
     * Queued when a video item starts; unlike the hide check, it ignores the player core state and
     * consults only isSimpleProgressBlocked.
     */
    private val showSimpleProgressTask: Runnable = object : Runnable {
        override fun run() {
            if (isSimpleProgressBlocked()) {
                hideSimpleProgress()
            } else {
                showSimpleProgressWidget()
            }
        }
    }
    /**
     * Extra vetoes: even in an allowed control container state, any condition returning false from
     * canSimpleProgressShow blocks the widget. Duplicates are not filtered.
     */
    private val simpleProgressConditions = LinkedList<SimpleProgressCondition>()
    /**
     * Control container states in which the widget may show; while this list is empty, every state
     * blocks it.
     */
    private val simpleProgressControlTypes: MutableList<ControlContainerType> = ArrayList()
    private val controlContainerObserver: ControlContainerObserver = object : ControlContainerObserver {
        override fun onControlContainerChanged(state: ControlContainerType, screenType: ScreenModeType) {
            postHideCheck()
        }
    }
    private val controlContainerVisibleObserver: ControlContainerVisibleObserver = object : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            postHideCheck()
        }
    }
    private val videoItemStartListener: IVideoItemStartListener = object : IVideoItemStartListener {

        override fun onVideoItemStart(pointer: CurrentVideoPointer, video: Video) {
            HandlerThreads.post(0, showSimpleProgressTask)
        }
    }
    private lateinit var playerContainer: PlayerContainer
    /**
     * When true, the widget is blocked whenever the control container is showing.
     */
    private var progressMutuallyExclusive = true
    /**
     * seekEnable and thumbnailEnable are only stored and returned here; this class does not act on
     * them.
     */
    private var seekEnable = true
    private var seekGestureEnable = true
    private var thumbnailEnable = true

    /**
     * Runs the check later on handler thread 0 instead of inside the observer callback.
     */
    private fun postHideCheck() {
        HandlerThreads.post(0, hideSimpleProgressTask)
    }

    private fun showSimpleProgressWidget() {
        if (functionWidgetToken?.isShowing == true) {
            return
        }
        // A new widget is requested when none exists or the service has removed the old one; a
        // token that is still valid but hidden is shown again instead.
        if (functionWidgetToken == null || functionWidgetToken!!.isRemoved) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width and 2 dp tall, with enter and exit animations set to -1 and touch
            // disabled.
            val height = DpUtils.dp2px(playerContainer.context, 2f).toInt()
            val layoutParams = IFunctionContainer.LayoutParams(width, height)
            layoutParams.setFunctionType(0)
            layoutParams.setLayoutType(8)
            layoutParams.setExitAnim(-1)
            layoutParams.setEnterAnim(-1)
            layoutParams.touchEnable(false)
            functionWidgetToken = playerContainer.functionWidgetService.showWidget(SimpleProgressFunctionWidget::class.java, layoutParams)
        } else {
            playerContainer.functionWidgetService.showWidget(functionWidgetToken!!)
        }
    }

    private fun hideSimpleProgressIfBlocked() {
        if (isSimpleProgressBlockedByPlayer()) {
            hideSimpleProgress()
        }
    }

    /**
     * Worked case with allowed types [A]: in state A with progressMutuallyExclusive true and
     * controls showing, the widget is blocked. With controls hidden and every condition returning
     * true, it is not blocked. In any state other than A, it is blocked.
     */
    private fun isSimpleProgressBlocked(): Boolean {
        if (simpleProgressControlTypes.contains(playerContainer.controlContainerService.state)) {
            if (progressMutuallyExclusive && playerContainer.controlContainerService.isShowing) {
                return true
            }
            for (estimator in simpleProgressConditions) {
                if (!estimator.canSimpleProgressShow()) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Adds the player core state to isSimpleProgressBlocked: state 6 always blocks.
     */
    private fun isSimpleProgressBlockedByPlayer(): Boolean {
        if (playerContainer.playerCoreService.state == 6) {
            return true
        }
        return isSimpleProgressBlocked()
    }

    fun addSeekGestureEnableObserver(observer: SeekGestureEnableObserver) {
        if (!seekGestureEnableObservers.contains(observer)) {
            seekGestureEnableObservers.add(observer)
        }
    }

    /**
     * Unlike the observer registrations, there is no duplicate check;
     * removeSimpleProgressCondition removes one occurrence.
     */
    fun addSimpleProgressCondition(condition: SimpleProgressCondition) {
        simpleProgressConditions.add(condition)
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    fun hideSimpleProgress() {
        // Cancels any queued hide check first, because that task could otherwise show the widget
        // again right after it is hidden.
        HandlerThreads.remove(0, hideSimpleProgressTask)
        // Nothing to hide when there is no token, when it is not showing, or when it has been
        // removed.
        if (functionWidgetToken == null || !functionWidgetToken!!.isShowing || functionWidgetToken!!.isRemoved) {
            return
        }
        functionWidgetToken!!.let {
            playerContainer.functionWidgetService.hideWidget(it)
        }
    }

    fun isSeekEnable(): Boolean {
        return this.seekEnable
    }

    fun isSeekGestureEnable(): Boolean {
        return this.seekGestureEnable
    }

    /**
     * Reflects only the stored token, so this returns false before the first show.
     */
    fun isSimpleProgressShowing(): Boolean {
        if (functionWidgetToken != null) {
            return functionWidgetToken!!.isShowing
        }
        return false
    }

    fun isThumbnailEnable(): Boolean {
        return this.thumbnailEnable
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * Registers the three listeners that trigger visibility checks; playerContainer must already
     * be bound.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(this.videoItemStartListener)
        playerContainer.controlContainerService.registerControlContainerVisible(this.controlContainerVisibleObserver)
        playerContainer.controlContainerService.registerState(this.controlContainerObserver)
    }

    /**
     * Unregisters those listeners and drops a queued hide check.
     */
    override fun onStop() {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(this.videoItemStartListener)
        playerContainer.controlContainerService.unregisterControlContainerVisible(this.controlContainerVisibleObserver)
        playerContainer.controlContainerService.unregisterState(this.controlContainerObserver)
        HandlerThreads.remove(0, this.hideSimpleProgressTask)
    }

    /**
     * Forwards each update to every registered progress observer; nothing is stored here.
     */
    fun refreshPlayerProgress(progress: Int, duration: Int) {
        playerProgressObservers.forEach { it.onPlayerProgressChanged(progress, duration) }
    }

    fun registerDraggingProgress(observer: DraggingProgressObserver) {
        if (!draggingProgressObservers.contains(observer)) {
            draggingProgressObservers.add(observer)
        }
    }

    fun registerPlayerProgressObserver(observer: PlayerProgressObserver) {
        if (!playerProgressObservers.contains(observer)) {
            playerProgressObservers.add(observer)
        }
    }

    fun removeSeekGestureEnableObserver(observer: SeekGestureEnableObserver) {
        this.seekGestureEnableObservers.remove(observer)
    }

    fun removeSimpleProgressCondition(condition: SimpleProgressCondition) {
        simpleProgressConditions.remove(condition)
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    fun setDraggingByUser(fromUser: Boolean) {
        draggingProgressObservers.forEach { it.onDraggingByUser(fromUser) }
    }

    fun setDraggingProgress(progress: Int, duration: Int) {
        draggingProgressObservers.forEach { it.onDraggingProgressChanged(progress, duration) }
    }

    /**
     * Takes effect at the next visibility check; nothing is re-evaluated here.
     */
    fun setProgressMutuallyExclusive(exclusive: Boolean) {
        progressMutuallyExclusive = exclusive
    }

    fun setSeekEnable(enable: Boolean) {
        seekEnable = enable
    }

    fun setSeekGestureEnable(enable: Boolean) {
        seekGestureEnable = enable
        // Observers are notified on every call, even when the value is unchanged.
        seekGestureEnableObservers.forEach { it.onSeekGestureEnableChanged(enable) }
    }

    /**
     * Replaces the allowed states, then only hides the widget if it is now blocked and never shows
     * it. Passing no types blocks it in every state.
     */
    fun setShowSimpleProgressControlTypes(vararg types: ControlContainerType) {
        this.simpleProgressControlTypes.clear()
        val list = ArrayList<ControlContainerType>()
        list.addAll(types.toList())
        simpleProgressControlTypes.addAll(list)
        hideSimpleProgressIfBlocked()
    }

    fun setThumbnailEnable(enable: Boolean) {
        thumbnailEnable = enable
    }

    /**
     * Shows the widget at once on the calling thread when neither the player core state nor
     * isSimpleProgressBlocked blocks it.
     */
    fun tryToShowSimpleProgress() {
        if (!isSimpleProgressBlockedByPlayer()) {
            showSimpleProgressWidget()
        }
    }

    fun unregisterDraggingProgress(observer: DraggingProgressObserver) {
        draggingProgressObservers.remove(observer)
    }

    fun unregisterPlayerProgressObserver(observer: PlayerProgressObserver) {
        playerProgressObservers.remove(observer)
    }

    companion object
}
