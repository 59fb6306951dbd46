/*
 * Holds process-wide Android state in a single object: the attached Application, a lazily read
 * process name, a lazily built instance registry, and an ActivityTracker that counts Activity
 * lifecycle events. attachApplication must run before the tracker receives any events, because it
 * is the only place that registers the tracker with an Application. Attaching a different
 * Application removes the old registration, resets the tracker (including its listeners) and
 * clears the registry. The tracker forwards every lifecycle event first to raw
 * ActivityLifecycleCallbacks and then to ActivityStateCallback listeners, passing each count
 * change as a (previous, current) pair that ActivityStateAdapter turns into enter and leave
 * events. The process-name lookup and the Application fallback both go through
 * MainThread.blockOnMainThread, so they may block the calling thread.
 */
package com.bilibili.base

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.RestrictTo
import androidx.core.os.TraceCompat

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.LazyThreadSafetyMode

object BiliContext {
    /**
     * Set only by attachApplication. While it is null, application() asks ActivityThread again on
     * every call.
     */
    private var currentApplication: Application? = null
    /**
     * A single tracker lives for the whole process. Re-attaching moves it to the new Application
     * instead of creating another one.
     */
    private val activityTracker = ActivityTracker()

    /**
     * Resolved at most once, on the first read of cachedProcessName. The default lazy mode
     * synchronizes that first read.
     */
    private val processName = lazy { BiliContext.readProcessName() }
    /**
     * Built on first access through instanceRegistry, so the registry methods never see a null.
     */
    private val instanceRegistryLazy = lazy { InstanceRegistry() }

    /**
     * 主线程的 Handler
     */
    @JvmStatic
    val mainHandler: Handler by lazy {
        // Bound to the main looper, so every post made through MainThread runs on the UI thread.
        Handler(Looper.getMainLooper())
    }

    /**
     * 是否在主进程。（只在第一次调用时会读取当前进程名，后续会在内存中缓存起来）
     */
    @JvmStatic
    fun isMainProcess(): Boolean = mainProcess

    /**
     * LazyThreadSafetyMode.NONE skips locking. Concurrent first calls may each compute the value,
     * which gives the same result because both read the same cached process name.
     */
    private val mainProcess: Boolean by lazy(LazyThreadSafetyMode.NONE) {

        // A process name containing ':' marks a secondary process. For example, "com.app:push"
        // gives index 7 and so false, while a bare package name gives -1 and so true.
        cachedProcessName.indexOf(':') == -1
    }

    /**
     * 返回当前 App 已启动的 Activity 数量
     */
    @JvmStatic
    fun activityCount(): Int {
        // Counts onActivityStarted calls minus onActivityStopped calls since the last attach or
        // reset.
        return activityTracker.startedCount
    }

    /**
     * 已初始化的 Application。
     */
    @JvmStatic
    fun application(): Application? {

        // The fallback result is not stored. Each call before attach repeats the main-thread round
        // trip and blocks a background caller until it finishes.
        return currentApplication ?: MainThread.blockOnMainThread {
            try {
                ActivityThread.currentApplication()
            } catch (t: Throwable) {
                // Any failure while querying ActivityThread is reported as null rather than
                // thrown.
                null
            }
        }
    }

    /**
     * 附加 [app] 到 Application 里
     */
    @androidx.annotation.MainThread
    @JvmStatic
    fun attachApplication(app: Application) {
        // Three cases: the first attach registers the tracker, a different Application swaps it
        // over, and the same instance again does nothing.
        val curApp = currentApplication
        if (curApp == null) {
            app.registerActivityLifecycleCallbacks(activityTracker)
            currentApplication = app
        } else if (curApp !== app) {

            // Unregistering first stops the old Application from feeding events into the tracker
            // after the swap.
            curApp.unregisterActivityLifecycleCallbacks(activityTracker)

            // Zeroes the counts and top-activity state and also drops every registered lifecycle
            // and state callback, so listeners must register again after a re-attach.
            activityTracker.reset()
            // Instances registered under the old Application are discarded as well.
            instanceRegistry.clear()

            Log.w(BiliContext::class.java.simpleName, "re-attach application! replace `$curApp` to `$app`")
            // re-attach
            app.registerActivityLifecycleCallbacks(activityTracker)
            currentApplication = app
        }
    }

    /**
     * 当前进程名，在理想情况下和应用包名一致，在多进程情况下为应用包名包含一个后缀
     */
    @JvmStatic
    fun currentProcessName(): String {
        // Every public accessor reads the same lazy value, so only the first caller pays the
        // lookup cost.
        return cachedProcessName
    }

    @JvmStatic
    fun <T> getInstance(clazz: Class<T>): T? {
        return instanceRegistry.findByType(clazz)
    }

    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T> getInstance(name: String): T? {
        // T is erased here, so the as? cast is unchecked and succeeds for any value. A value of
        // another type fails with ClassCastException only where the caller uses it as T.
        return instanceRegistry.resolve(name) as? T
    }

    @JvmStatic
    fun hasInstance(key: String): Boolean {
        return instanceRegistry.contains(key)
    }

    /**
     * 当前是否至少有一个已创建且未销毁的 Activity
     */
    @JvmStatic
    val isForeground: Boolean
        get() = activityTracker.resumedCount > 0

    /**
     * 当前是否至少有一个 Activity 正在显示。（包括前台或画中画状态）
     */
    @JvmStatic
    val isVisible: Boolean
        get() = activityTracker.startedCount > 0

    /**
     * 最近一个 Activity 显示时到类名
     */
    @JvmStatic
    fun lastActivityName(): String {
        // Returns an empty string when no Activity name has been recorded yet, or after a reset.
        return activityTracker.lastActivityName ?: ""
    }

    @androidx.annotation.MainThread
    @JvmStatic
    fun <T : Any> registerInstance(name: String, o: T) {
        instanceRegistry.register(name, o)
    }

    @androidx.annotation.MainThread
    @JvmStatic
    fun <T> registerInstance(name: String, supplier: () -> T) {
        instanceRegistry.registerFactory(name, supplier)
    }

    /**
     * 注册 Activity 生命周期回调。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @JvmStatic
    internal fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        // The tracker ignores null callbacks.
        activityTracker.addLifecycleCallbacks(callback)
    }

    /**
     * 活动监听
     */
    @JvmStatic
    fun registerActivityStateCallback(callback: ActivityStateCallback) {
        // Listeners are called in registration order. The same object added twice is called twice.
        activityTracker.addStateCallback(callback)
    }

    @androidx.annotation.MainThread
    @JvmStatic
    fun removeInstance(name: String) {
        instanceRegistry.unregister(name)
    }

    @androidx.annotation.MainThread
    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T> takeInstance(name: String): T? {
        // Uses the same unchecked cast as getInstance(name).
        return instanceRegistry.take(name) as? T
    }

    @JvmStatic
    fun topActivitiy(): Activity? {
        // Returns null both when no Activity has resumed yet and when the top one was destroyed,
        // because destruction clears the weak reference in place.
        return activityTracker.topActivityRef?.get()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @JvmStatic
    internal fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        activityTracker.removeLifecycleCallbacks(callback)
    }

    @JvmStatic
    fun unregisterActivityStateCallback(callback: ActivityStateCallback) {
        activityTracker.removeStateCallback(callback)
    }


    /**
     * Reading this property builds the registry, so even the clear() during a re-attach may create
     * it.
     */
    private val instanceRegistry: InstanceRegistry get() = instanceRegistryLazy.value

    private val cachedProcessName: String get() = processName.value

    // 获取当前进程名称
    private fun readProcessName(): String {
        // Tries three sources in order: ActivityThread on the main thread, then
        // /proc/self/cmdline, then the fallback. Each failure is swallowed and the next source is
        // tried.
        try {
            return MainThread.blockOnMainThread {
                ActivityThread.currentActivityThread().processName
            }
        } catch (t: Throwable) {
        }
        try {
            FileInputStream(File("/proc/self/cmdline")).use { fis ->
                val buffer = ByteArray(2048)
                // Performs a single read of at most 2048 bytes. cmdline separates its arguments
                // with zero bytes, so the name ends at the first zero.
                fis.read(buffer)
                // If no zero byte was read, len is -1, the String constructor throws, and the
                // catch below moves on to the fallback.
                val len = buffer.indexOf(0)
                return String(buffer, 0, len)
            }
        } catch (t: Throwable) {
        }
        return fallbackProcessName()
    }

    // The main process carries the package name.
    private fun fallbackProcessName(): String = packageName

    /**
     * 表示 Activity 的显示状态
     */
    open class ActivityStateCallback {

        open fun onCreated(activity: Activity) {}

        /**
         * 从不可见变成可见
         */
        open fun onStarted(activity: Activity) {}

        /**
         * 从非前台变成前台
         * @see [Activity.onResume]
         */
        open fun onResumed(activity: Activity) {}

        /**
         * 从前台变成非前台
         */
        open fun onPaused(activity: Activity) {}

        /**
         * 从可见变成不可见
         */
        open fun onStopped(activity: Activity) {}

        open fun onDestroyed(activity: Activity) {}

        /**
         * 已创建且未销毁的 Activity 数量变化
         */
        open fun onResumedCountChanged(@Suppress("UNUSED_PARAMETER") activity: Activity, @Suppress("UNUSED_PARAMETER") previousCount: Int, @Suppress("UNUSED_PARAMETER") currentCount: Int) {}

        /**
         * 显示数量变化
         */
        open fun onStartedCountChanged(@Suppress("UNUSED_PARAMETER") activity: Activity, @Suppress("UNUSED_PARAMETER") previousCount: Int, @Suppress("UNUSED_PARAMETER") currentCount: Int) {}
    }

    /**
     * 方便使用的 StateCallback 实现，当从第一个显示/前台 Activity 出现或所有的 Activity 都不显示/不前台时会对应回调
     */
    open class ActivityStateAdapter : ActivityStateCallback() {

        open fun onForegroundEntered() {}

        open fun onVisibleEntered() {}

        open fun onForegroundLeft() {}

        open fun onVisibleLeft() {}

        /**
         * Only the step from 0 to 1 counts as entering, and any step from a positive count to 0
         * counts as leaving. For example, 1 to 2 or 2 to 1 fires nothing. The method is final, so
         * subclasses cannot bypass this mapping.
         */
        final override fun onResumedCountChanged(activity: Activity, previousCount: Int, currentCount: Int) {
            if (previousCount == 0 && currentCount == 1) {
                onForegroundEntered()
            } else if (previousCount > 0 && currentCount == 0) {
                onForegroundLeft()
            }
        }

        /**
         * Applies the same mapping to started counts: starting the first Activity (0 to 1) fires
         * onVisibleEntered, and stopping the last one (1 to 0) fires onVisibleLeft.
         */
        final override fun onStartedCountChanged(activity: Activity, previousCount: Int, currentCount: Int) {
            if (previousCount == 0 && currentCount == 1) {
                onVisibleEntered()
            } else if (previousCount > 0 && currentCount == 0) {
                onVisibleLeft()
            }
        }

    }


    /**
     * The counters and top-activity fields are plain fields without locking. The framework
     * delivers these callbacks on the main thread.
     */
    class ActivityTracker : ActivityLifecycleCallbacks {

        /**
         * Copy-on-write lists let a callback add or remove listeners while a dispatch loop is
         * iterating. The loop keeps walking the snapshot taken when it began.
         */
        private val lifecycleCallbacks = CopyOnWriteArrayList<ActivityLifecycleCallbacks>()
        private val stateCallbacks = CopyOnWriteArrayList<ActivityStateCallback>()

        fun addLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
            if (callbacks != null) {
                lifecycleCallbacks.add(callbacks)
            }
        }

        fun addStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.add(callback)
        }

        fun removeLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
            if (callbacks != null) {
                lifecycleCallbacks.remove(callbacks)
            }
        }

        fun removeStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.remove(callback)
        }

        var startedCount = 0
            private set
        /**
         * Changed only in onActivityCreated and onActivityDestroyed, so it counts Activities that
         * are created and not yet destroyed. isForeground reads this value.
         */
        var resumedCount = 0
            private set
        /**
         * Held weakly so the tracker never keeps an Activity alive. get() may return null at any
         * time after that Activity is collected.
         */
        @JvmField
        var topActivityRef: WeakReference<Activity>? = null
        @JvmField
        var lastActivityName: String? = null

        fun reset() {
            resumedCount = 0
            startedCount = 0
            topActivityRef = null
            lastActivityName = null

            // Clearing the listeners here is why a swap in attachApplication leaves no state or
            // lifecycle callback registered.
            lifecycleCallbacks.clear()
            stateCallbacks.clear()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            try {
                TraceCompat.beginSection("ALC onActivityCreated")
                // Pre-increment makes curCount the new value, so listeners receive (curCount - 1,
                // curCount). For example, the first Activity reports 0 to 1.
                val curCount = ++resumedCount
                // Raw lifecycle callbacks run before state callbacks for every event.
                for (callback in lifecycleCallbacks) {
                    callback.onActivityCreated(activity, savedInstanceState)
                }
                for (callback in stateCallbacks) {
                    callback.onCreated(activity)
                    callback.onResumedCountChanged(activity, curCount - 1, curCount)
                }
            } finally {
                // endSection in finally pairs with beginSection even if a listener throws. The
                // exception still propagates, and the remaining listeners are skipped.
                TraceCompat.endSection()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Post-decrement keeps the old value in curCount and the new one in resumedCount, so
            // destroying the last Activity reports 1 to 0.
            val curCount = resumedCount--
            try {
                TraceCompat.beginSection("ALC onActivityDestroyed")
                for (callback in lifecycleCallbacks) {
                    callback.onActivityDestroyed(activity)
                }
                for (callback in stateCallbacks) {
                    callback.onDestroyed(activity)
                    callback.onResumedCountChanged(activity, curCount, resumedCount)
                }
            } finally {
                TraceCompat.endSection()
            }
            val curTopActivityRef = this.topActivityRef
            // Only destroying the top Activity updates lastActivityName. clear() empties the
            // reference, but topActivityRef itself stays non-null.
            if (curTopActivityRef != null && activity === curTopActivityRef.get()) {
                lastActivityName = curTopActivityRef.get()?.javaClass?.name
                curTopActivityRef.clear()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPaused")
                for (callback in lifecycleCallbacks) {
                    callback.onActivityPaused(activity)
                }
                for (callback in stateCallbacks) {
                    callback.onPaused(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Records the previously resumed Activity before replacing it. After A and then B
            // resume, lastActivityName is A's class name; it is null if A was already collected or
            // destroyed.
            lastActivityName = topActivityRef?.get()?.javaClass?.name
            topActivityRef = WeakReference(activity)
            try {
                TraceCompat.beginSection("ALC onActivityResumed")
                for (callback in lifecycleCallbacks) {
                    callback.onActivityResumed(activity)
                }
                for (callback in stateCallbacks) {
                    callback.onResumed(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            try {
                TraceCompat.beginSection("ALC onActivitySaveInstanceState")
                // Only raw lifecycle callbacks receive this event, because ActivityStateCallback
                // has no save-state hook.
                for (callback in lifecycleCallbacks) {
                    callback.onActivitySaveInstanceState(activity, outState)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // Post-increment keeps the old value in curCount, so the first start reports 0 to 1 to
            // onStartedCountChanged.
            val curCount = startedCount++
            try {
                TraceCompat.beginSection("ALC onActivityStarted")
                for (callback in lifecycleCallbacks) {
                    callback.onActivityStarted(activity)
                }
                for (callback in stateCallbacks) {
                    callback.onStarted(activity)
                    callback.onStartedCountChanged(activity, curCount, startedCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Post-decrement mirrors onActivityStarted, so stopping the last visible Activity
            // reports 1 to 0.
            val curCount = startedCount--
            try {
                TraceCompat.beginSection("ALC onActivityStopped")
                for (callback in lifecycleCallbacks) {
                    callback.onActivityStopped(activity)
                }
                for (callback in stateCallbacks) {
                    callback.onStopped(activity)
                    callback.onStartedCountChanged(activity, curCount, startedCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }
    }
}
