/*
 * Tracks whether the app is in the foreground, which activities exist and which page is showing. A
 * single AppLifecycle instance is registered both as a process lifecycle observer, whose start and
 * stop events go to the registered listeners, and as activity callbacks, which keep a list of
 * created activity names and a weak reference to the last resumed activity. Names are class simple
 * names, cached in two maps. Registration runs in the object's initializer, so nothing is tracked
 * until the object is first accessed.
 */
package com.galrator.tv.yst.memory.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bilibili.lib.foundation.fapp
import com.vallevan.lib.IMain
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 管理 app 进入前后台、当前页面等
 */
object AppLifecycleManager {
    private val listeners = ArrayList<AppStateListener>()
    /**
     * A listener already in the list is ignored, and this object offers no way to remove one.
     */
    fun addListener(listener: AppStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
    interface AppStateListener {
        fun onAppStateChanged(isForegroundState: Boolean)
    }

    private val activityNameMap: MutableMap<Class<Activity>?, String?> = LinkedHashMap<Class<Activity>?, String?>()
    private var lifecycleObserver = AppLifecycle()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        fapp.registerActivityLifecycleCallbacks(lifecycleObserver)
    }

    /**
     * Caches one simple name per activity class; a null activity looks up the null key, stores
     * null and returns an empty string.
     */
    private fun resolveActivityName(activity: Activity?): String {
        @Suppress("UNCHECKED_CAST")
        val clazz = activity?.javaClass as Class<Activity>?
        var name = activityNameMap[clazz]
        if (name.isNullOrEmpty()) {
            name = clazz?.simpleName
            activityNameMap[clazz] = name
        }
        return name ?: ""
    }

    private fun notifyListeners(isForegroundState: Boolean) {
        listeners.forEach {
            it.onAppStateChanged(isForegroundState)
        }
    }

    val activityNames: List<String>
        get() = lifecycleObserver.createdActivityNames

    private val fragmentNames = LinkedHashMap<Class<Fragment>?, String?>()
    /**
     * If the resumed activity implements IMain and has a current fragment, the fragment's simple
     * class name wins; a null fragment falls back to the activity name, and "" comes back when no
     * activity was resumed or it was collected.
     */
    val currentPageName: String
        get() {
            val activity = lifecycleObserver.currentActivity?.get()
            return if (activity is IMain) {
                val fragment = activity.getCurrentFragment()
                @Suppress("UNCHECKED_CAST")
                val clazz = fragment?.javaClass as Class<Fragment>?
                var name = fragmentNames[clazz]
                if (name.isNullOrEmpty()) {
                    name = clazz?.simpleName
                    fragmentNames[clazz] = name
                }
                name ?: resolveActivityName(activity)
            } else {
                resolveActivityName(activity)
            }
        }

    private class AppLifecycle : Application.ActivityLifecycleCallbacks, LifecycleObserver {
        var currentActivity: WeakReference<Activity?>? = null
            private set

        val createdActivityNames = CopyOnWriteArrayList<String>()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {
            notifyListeners(true)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            notifyListeners(false)
        }

        /**
         * Two live instances of one class add the name twice and each destroy removes one entry,
         * so the list counts instances.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdActivityNames.add(resolveActivityName(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            createdActivityNames.remove(resolveActivityName(activity))
        }

        override fun onActivityPaused(activity: Activity) {}

        /**
         * Not cleared on pause or destroy, so it keeps pointing at the last resumed activity until
         * that activity is collected.
         */
        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference<Activity?>(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
