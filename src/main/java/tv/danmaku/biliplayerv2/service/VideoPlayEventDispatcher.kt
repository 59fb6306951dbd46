/*
 * Keeps nine listener lists, one for each kind of video playback event, and passes each dispatch
 * call on to every listener in the matching list. Each kind has an add and remove pair; the add
 * skips duplicates, and clearAll empties every list at once. Most dispatch methods run their loop
 * inside MainThread.runOnMainThread, so the list is read when that block runs, not when the
 * dispatch method is called. dispatchVideoItemPreCompleted is the one exception: it loops on the
 * calling thread and returns a result. Some lists serve several dispatch methods; for example, the
 * three quality methods all notify qualityChangedListeners.
 */
package tv.danmaku.biliplayerv2.service

import com.bilibili.base.MainThread
import com.bilibili.lib.media.resource.MediaResource
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.biliplayerv2.monitor.PlayerMonitor
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Implements both IVideoPlayEventDispatcher and IVideoPlayEventCenter over the same nine lists, so
 * a listener added through one is reached by dispatches through the other.
 */
public class VideoPlayEventDispatcher() : IVideoPlayEventDispatcher, IVideoPlayEventCenter {
    /**
     * Each list is a CopyOnWriteArrayList, so a dispatch loop walks a snapshot. A listener that
     * adds or removes listeners inside its callback leaves the current loop unchanged and raises
     * no ConcurrentModificationException. The change takes effect from the next dispatch.
     */
    private val changeListeners: CopyOnWriteArrayList<IVideoChangeListener>
    private val completionListeners: CopyOnWriteArrayList<IVideoCompletionListener>
    private val itemChangeListeners: CopyOnWriteArrayList<IVideoItemChangeListener>
    private val itemCompletionListeners: CopyOnWriteArrayList<IVideoItemCompletionListener>
    private val itemStartListeners: CopyOnWriteArrayList<IVideoItemStartListener>
    private val qualityChangedListeners: CopyOnWriteArrayList<IQualityChangedListener>
    private val resolveListeners: CopyOnWriteArrayList<IVideoResolveListener>
    private val setChangeListeners: CopyOnWriteArrayList<IVideoSetChangeListener>
    private val startListeners: CopyOnWriteArrayList<IVideoStartListener>
    /**
     * Each list is created exactly once here, and the val fields are never reassigned, so every
     * method works on the same list objects for the dispatcher's whole life.
     */
    init {
        PlayerMonitor("VideoPlayEventDispatcher")
        this.startListeners = CopyOnWriteArrayList<IVideoStartListener>()
        this.itemStartListeners = CopyOnWriteArrayList<IVideoItemStartListener>()
        this.changeListeners = CopyOnWriteArrayList<IVideoChangeListener>()
        this.itemChangeListeners = CopyOnWriteArrayList<IVideoItemChangeListener>()
        this.completionListeners = CopyOnWriteArrayList<IVideoCompletionListener>()
        this.itemCompletionListeners = CopyOnWriteArrayList<IVideoItemCompletionListener>()
        this.setChangeListeners = CopyOnWriteArrayList<IVideoSetChangeListener>()
        this.resolveListeners = CopyOnWriteArrayList<IVideoResolveListener>()
        this.qualityChangedListeners = CopyOnWriteArrayList<IQualityChangedListener>()
    }
    /**
     * Adds only when no equal listener is present, since contains compares with equals.
     * Registering the same listener twice still gives one callback per event. Every add method
     * below follows this pattern.
     */
    public override fun addQualityChangedListener(listener: IQualityChangedListener) {
        if (!this.qualityChangedListeners.contains(listener)) {
            this.qualityChangedListeners.add(listener)
        }
    }
    public override fun addVideoChangeListener(listener: IVideoChangeListener) {
        if (!this.changeListeners.contains(listener)) {
            this.changeListeners.add(listener)
        }
    }
    public override fun addVideoCompletionListener(listener: IVideoCompletionListener) {
        if (!this.completionListeners.contains(listener)) {
            this.completionListeners.add(listener)
        }
    }
    public override fun addVideoItemChangeListener(listener: IVideoItemChangeListener) {
        if (!this.itemChangeListeners.contains(listener)) {
            this.itemChangeListeners.add(listener)
        }
    }
    public override fun addVideoItemCompletionListener(listener: IVideoItemCompletionListener) {
        if (!this.itemCompletionListeners.contains(listener)) {
            this.itemCompletionListeners.add(listener)
        }
    }
    public override fun addVideoItemStartListener(listener: IVideoItemStartListener) {
        if (!this.itemStartListeners.contains(listener)) {
            this.itemStartListeners.add(listener)
        }
    }
    public override fun addVideoResolveListener(listener: IVideoResolveListener) {
        if (!this.resolveListeners.contains(listener)) {
            this.resolveListeners.add(listener)
        }
    }
    public override fun addVideoSetChangeListener(listener: IVideoSetChangeListener) {
        if (!this.setChangeListeners.contains(listener)) {
            this.setChangeListeners.add(listener)
        }
    }
    public override fun addVideoStartListener(listener: IVideoStartListener) {
        if (!this.startListeners.contains(listener)) {
            this.startListeners.add(listener)
        }
    }
    /**
     * Empties all nine lists. A dispatch block that runs after this finds an empty snapshot and
     * calls no one.
     */
    public override fun clearAll() {
        this.startListeners.clear()
        this.itemStartListeners.clear()
        this.changeListeners.clear()
        this.itemChangeListeners.clear()
        this.completionListeners.clear()
        this.itemCompletionListeners.clear()
        this.setChangeListeners.clear()
        this.resolveListeners.clear()
        this.qualityChangedListeners.clear()
    }
    /**
     * Shares completionListeners with dispatchVideoCompleted. Each listener there gets both
     * onAllVideoCompletion and onVideoCompletion from the same list.
     */
    public override fun dispatchAllVideoCompleted() {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchAllVideoCompleted()")
            for(listener in this@VideoPlayEventDispatcher.completionListeners) {
                listener.onAllVideoCompletion()
            }
        }
    }
    /**
     * The three quality dispatches all read qualityChangedListeners. Each calls a different
     * callback: onAutoQualityChanged, onQualityChanged or onQualityChanging. A listener registered
     * once receives all three kinds.
     */
    public override fun dispatchAutoQualityChanged(quality: Int, success: Boolean, fromAuto: Boolean) {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.qualityChangedListeners) {
                listener.onAutoQualityChanged(quality, success, fromAuto)
            }
        }
    }
    public override fun dispatchQualityChanged(quality: Int, success: Boolean, reason: Int) {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.qualityChangedListeners) {
                listener.onQualityChanged(quality, success, reason)
            }
        }
    }
    public override fun dispatchQualityChanging(quality: Int, reason: Int) {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.qualityChangedListeners) {
                listener.onQualityChanging(quality, reason)
            }
        }
    }
    /**
     * Passes the whole errorTasks list unchanged to every listener in resolveListeners. That list
     * also serves the projection-denied and success dispatches.
     */
    public override fun dispatchResolveFailed(video: Video, playableParams: Video.PlayableParams, errorTasks: List<Task<*, *>>) {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.resolveListeners) {
                listener.onResolveFailed(video, playableParams, errorTasks)
            }
        }
    }
    /**
     * Never passes result to the listeners. For each listener it builds an ErrorInfo with the
     * fixed code -101010 and with result.degradeType as text for the action message. It then calls
     * the onResolveFailed overload that takes a single ErrorInfo rather than a task list.
     */
    public override fun dispatchResolveProjectionPermissionDeny(video: Video, playableParams: Video.PlayableParams, result: MediaResource) {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.resolveListeners) {
                // A new ErrorInfo is made per listener, so changes one listener makes to it are
                // not seen by the next.
                val errorInfo: AbsMediaResourceResolveTask.ErrorInfo = AbsMediaResourceResolveTask.ErrorInfo()
                errorInfo.setErrorCode(-101010)
                errorInfo.setActionMsg(result.degradeType.toString())
                listener.onResolveFailed(video, playableParams, errorInfo)
            }
        }
    }
    public override fun dispatchResolveSucceed() {
        MainThread.runOnMainThread {
            for(listener in this@VideoPlayEventDispatcher.resolveListeners) {
                listener.onResolveSucceed()
            }
        }
    }
    public override fun dispatchVideoCompleted(video: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoCompleted(), video: " + video)
            for(listener in this@VideoPlayEventDispatcher.completionListeners) {
                listener.onVideoCompletion(video)
            }
        }
    }
    /**
     * Reads itemCompletionListeners, the same list that dispatchVideoItemPreCompleted asks first.
     */
    public override fun dispatchVideoItemCompleted(item: CurrentVideoPointer, video: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoItemCompleted(), video: " + video + ", item: " + item)
            for(listener in this@VideoPlayEventDispatcher.itemCompletionListeners) {
                listener.onVideoItemCompletion(item, video)
            }
        }
    }
    /**
     * Runs on the caller's thread, not through MainThread, because the caller needs the answer at
     * once. It returns true if at least one listener asked for a restart.
     */
    public override fun dispatchVideoItemPreCompleted(item: CurrentVideoPointer, video: Video): Boolean {
        var restart: Boolean = false
        // The loop never stops early: every listener is asked, even after one returns true. For
        // example, with three listeners returning false, true, false, all three are called and the
        // result is true. With no listeners the result is false.
        for(listener in this.itemCompletionListeners) {
            if (listener.onVideoItemPreCompletion(item, video)) {
                restart = true
            }
        }
        return restart
    }
    public override fun dispatchVideoItemStart(item: CurrentVideoPointer, video: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoItemStart(), video: " + video + ", item: " + item)
            for(listener in this@VideoPlayEventDispatcher.itemStartListeners) {
                listener.onVideoItemStart(item, video)
            }
        }
    }
    /**
     * Gets both pointers and the video. Listeners are told of the item change before it happens.
     */
    public override fun dispatchVideoItemWillChange(old: CurrentVideoPointer, new: CurrentVideoPointer, video: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoItemWillChange(), video: " + video + ", new: " + new + ", old: " + old)
            for(listener in this@VideoPlayEventDispatcher.itemChangeListeners) {
                listener.onVideoItemWillChange(old, new, video)
            }
        }
    }
    /**
     * The two onVideoSetChanged forms share setChangeListeners with dispatchVideoSetWillChange.
     * This one carries no index.
     */
    public override fun dispatchVideoSetChanged() {
        MainThread.runOnMainThread {
            PlayerLog.d("VideoPlayEventDispatcher", "dispatchVideoSetChanged()")
            for(listener in this@VideoPlayEventDispatcher.setChangeListeners) {
                listener.onVideoSetChanged()
            }
        }
    }
    public override fun dispatchVideoSetChanged(videoIndex: Int) {
        MainThread.runOnMainThread {
            PlayerLog.d("VideoPlayEventDispatcher", "dispatchVideoSetChanged(), videoIndex: " + videoIndex)
            for(listener in this@VideoPlayEventDispatcher.setChangeListeners) {
                listener.onVideoSetChanged(videoIndex)
            }
        }
    }
    /**
     * Unlike the other dispatch methods, this one catches a Throwable from each listener and logs
     * it. Elsewhere, an exception from one listener ends the loop, and the listeners after it are
     * not called.
     */
    public override fun dispatchVideoSetWillChange() {
        MainThread.runOnMainThread {
            PlayerLog.d("VideoPlayEventDispatcher", "dispatchVideoSetWillChange()")
            // The explicit iterator still walks a snapshot of the CopyOnWriteArrayList, so the
            // loop cannot fail on concurrent changes. The iterator cannot remove entries.
            val it: MutableIterator<IVideoSetChangeListener> = this@VideoPlayEventDispatcher.setChangeListeners.iterator()
            while (it.hasNext()) {
                val listener: IVideoSetChangeListener = it.next()
                try {
                    listener.onVideoSetWillChange()
                } catch (tr: Throwable) {
                    // a failing listener must not stop the others
                    PlayerLog.i("VideoPlayEventDispatcher", "onVideoSetWillChange threw in " + listener.javaClass.getName() + ": " + tr)
                }
            }
        }
    }
    /**
     * Notifies startListeners with the plain video. Item-level starts go through
     * dispatchVideoItemStart and itemStartListeners instead.
     */
    public override fun dispatchVideoStart(video: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoStart(), video: " + video)
            for(listener in this@VideoPlayEventDispatcher.startListeners) {
                listener.onVideoStart(video)
            }
        }
    }
    /**
     * Gives each changeListeners entry the old and new video, in that order, before the switch.
     */
    public override fun dispatchVideoWillChange(old: Video, new: Video) {
        MainThread.runOnMainThread {
            PlayerLog.i("VideoPlayEventDispatcher", "dispatchVideoWillChange(), new: " + new + ", old: " + old)
            for(listener in this@VideoPlayEventDispatcher.changeListeners) {
                listener.onVideoWillChange(old, new)
            }
        }
    }
    /**
     * Removes the first equal entry and does nothing if the listener is absent. Since add never
     * stores duplicates, one call removes the listener fully. Every remove method below behaves
     * the same way.
     */
    public override fun removeQualityChangedListener(listener: IQualityChangedListener) {
        this.qualityChangedListeners.remove(listener)
    }
    public override fun removeVideoChangeListener(listener: IVideoChangeListener) {
        this.changeListeners.remove(listener)
    }
    public override fun removeVideoCompletionListener(listener: IVideoCompletionListener) {
        this.completionListeners.remove(listener)
    }
    public override fun removeVideoItemChangeListener(listener: IVideoItemChangeListener) {
        this.itemChangeListeners.remove(listener)
    }
    public override fun removeVideoItemCompletionListener(listener: IVideoItemCompletionListener) {
        this.itemCompletionListeners.remove(listener)
    }
    public override fun removeVideoItemStartListener(listener: IVideoItemStartListener) {
        this.itemStartListeners.remove(listener)
    }
    public override fun removeVideoResolveListener(listener: IVideoResolveListener) {
        this.resolveListeners.remove(listener)
    }
    public override fun removeVideoSetChangeListener(listener: IVideoSetChangeListener) {
        this.setChangeListeners.remove(listener)
    }
    public override fun removeVideoStartListener(listener: IVideoStartListener) {
        this.startListeners.remove(listener)
    }
    companion object {
    }
}
