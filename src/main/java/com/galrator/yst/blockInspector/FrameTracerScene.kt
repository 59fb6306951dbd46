/*
 * Tracks app visibility and the current page for block reports. Lifecycle callbacks count started
 * activities and remember the last resumed one. updatePage and updateSubPage let callers attach
 * page names keyed by each activity's toString, and toString joins these into one scene label.
 */
package com.galrator.yst.blockInspector

import android.app.Activity
import android.app.Application
import android.os.Bundle

object FrameTracerScene {

    /**
     * Goes up on each start and down on each stop, so it is the number of currently started
     * activities; the callback receives each new value.
     */
    internal var activityCount = 0
    var pageCache: HashMap<String, HashMap<String, String>> = HashMap()
    var activityToPage: HashMap<String, String> = HashMap()
    var topActivity: String = ""

    const val TAG = "FrameTracerScene"

    fun init(application: Application?, callback: (hotStart: Int) -> Unit) {
        application?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStarted(activity: Activity) {
                    activityCount++
                    callback(activityCount)
                }

                // Removing both entries on destroy stops the maps from growing with dead
                // activities; topActivity is left unchanged.
                override fun onActivityDestroyed(activity: Activity) {
                    val key = activity.toString()
                    pageCache.remove(key)
                    activityToPage.remove(key)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityStopped(activity: Activity) {
                    activityCount--
                    callback(activityCount)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                }

                override fun onActivityResumed(activity: Activity) {
                    topActivity = activity.toString()
                }
            })
    }

    private fun getRouteInActivity(): String {

        return ""
    }

    override fun toString(): String {
        val page = activityToPage[topActivity] ?: ""
        val subPage = pageCache[topActivity]?.get(page) ?: ""
        // The fields are separated by |; for example, top activity A with page home and sub-page
        // feed gives A|home|feed| followed by the empty route.
        return "$topActivity|$page|$subPage|${getRouteInActivity()}"
    }

    fun updatePage(page: String, activity: Activity) {
        activityToPage[activity.toString()] = page
    }

    fun updateSubPage(subPage: String, activity: Activity) {
        // A sub-page is ignored until a page has been set for that activity, because the sub-page
        // map is keyed by that page.
        val page = activityToPage[activity.toString()] ?: return
        val subPageMap = pageCache[activity.toString()] ?: HashMap()
        subPageMap[page] = subPage
        pageCache[activity.toString()] = subPageMap
    }
}
