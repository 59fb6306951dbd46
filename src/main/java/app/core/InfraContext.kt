/*
 * Holds the process Application and one ActivityTracker registered for its activity lifecycle
 * events. It also offers a Handler bound to the main looper, created on first use. The tracker
 * keeps counts of created and started activities and a weak reference to the last resumed one. It
 * passes every event on, first to registered ActivityLifecycleCallbacks and then to
 * ActivityListeners. attach must run on the main thread before any of these events are seen.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.MainThread
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object InfraContext {
    /**
     * Attaching the same Application again changes nothing. Attaching a different one unregisters
     * the tracker from the old one and resets it, which wipes its counts, resumed reference,
     * callbacks and listeners, then registers it with the new one.
     */
    @JvmStatic
    @MainThread
    fun attach(app: Application) {
        application?.let {
            if (it === app) return
            it.unregisterActivityLifecycleCallbacks(tracker)
            tracker.reset()
            Log.w("InfraContext", "re-attach application! replace `$it` to `$app`")
        }
        app.registerActivityLifecycleCallbacks(tracker)
        application = app
    }


    private var application: Application? = null

    /**
     * Only this one tracker is ever used; on re-attach it is reset rather than replaced.
     */
    private var tracker = ActivityTracker()

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        /**
         * startedCount is starts minus stops, and createdCount is creates minus destroys. With two
         * activities started and one stopped, startedCount is 1.
         */
        private var startedCount = 0
        private var createdCount = 0
        @JvmField
        var resumedActivity: WeakReference<Activity>? = null

        /**
         * Copy-on-write lists let an entry add or remove itself while forEach is running; the loop
         * keeps going over the snapshot it started with.
         */
        private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
        private val listeners = CopyOnWriteArrayList<ActivityListener>()


        fun reset() {
            createdCount = 0
            startedCount = 0
            resumedActivity = null
            callbacks.clear()
            listeners.clear()
        }


        /**
         * Every counting event notifies callbacks first, then each listener gets the specific hook
         * and then the count change with old and new values. Creating the first activity gives
         * onCreateCountChanged(activity, 0, 1).
         */
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            val preCount = createdCount
            createdCount++
            callbacks.forEach { it.onActivityCreated(activity, bundle) }
            listeners.forEach {
                it.onCreated(activity)
                it.onCreateCountChanged(activity, preCount, createdCount)
            }
        }


        override fun onActivityDestroyed(activity: Activity) {
            val preCount = createdCount
            createdCount--
            callbacks.forEach { it.onActivityDestroyed(activity) }
            listeners.forEach {
                it.onDestroyed(activity)
                it.onCreateCountChanged(activity, preCount, createdCount)
            }
            // The resumed reference is cleared only when the destroyed activity is the one
            // recorded as resumed. Destroying any other activity leaves it alone.
            resumedActivity?.let {
                if (activity === it.get()) {
                    it.get()?.javaClass?.name
                    it.clear()
                }
            }
        }

        /**
         * Pausing does not clear resumedActivity. It keeps pointing at the last resumed activity
         * until another one resumes or that one is destroyed.
         */
        override fun onActivityPaused(activity: Activity) {
            callbacks.forEach { it.onActivityPaused(activity) }
            listeners.forEach { it.onPaused(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            resumedActivity?.get()?.javaClass?.name
            resumedActivity = WeakReference(activity)
            callbacks.forEach { it.onActivityResumed(activity) }
            listeners.forEach { it.onResumed(activity) }
        }

        /**
         * Only sent to callbacks, because ActivityListener has no save-state hook.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        override fun onActivityStarted(activity: Activity) {
            val preCount = startedCount
            startedCount++
            callbacks.forEach { it.onActivityStarted(activity) }
            listeners.forEach {

                it.onStarted(activity)
                it.onStartCountChanged(activity, preCount, startedCount)
            }
        }

        /**
         * When the last started activity stops, listeners get onStartCountChanged(activity, 1, 0).
         */
        override fun onActivityStopped(activity: Activity) {
            val preCount = startedCount
            startedCount--
            callbacks.forEach { it.onActivityStopped(activity) }
            listeners.forEach {

                it.onStopped(activity)
                it.onStartCountChanged(activity, preCount, startedCount)
            }
        }

    }

    /**
     * All hooks do nothing by default, so a subclass overrides only what it needs.
     */
    open class ActivityListener {
        open fun onCreated(activity: Activity) {}

        open fun onDestroyed(activity: Activity) {}

        open fun onStarted(activity: Activity) {}

        open fun onStopped(activity: Activity) {}

        open fun onResumed(activity: Activity) {}

        open fun onPaused(activity: Activity) {}

        open fun onCreateCountChanged(activity: Activity, oldCount: Int, newCount: Int) {}

        open fun onStartCountChanged(activity: Activity, oldCount: Int, newCount: Int) {}
    }
}
