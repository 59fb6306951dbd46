/*
 * Base Android application that hands its lifecycle to an ApplicationDelegate chosen by the
 * subclass. attachBaseContext settles which Application is the real one and registers it with
 * BiliContext. It then gets the delegate and calls its attach hook. onCreate sets the WebView data
 * directory and runs the delegate's create hook, then queues its created hook on the main handler.
 * The delegate is assigned only in attachBaseContext, so onCreate and onTrimMemory need that call
 * to have finished first.
 */
package com.bilibili.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.os.TraceCompat

abstract class BaseBiliApplication : Application() {
    protected lateinit var realApplication: Application
    private lateinit var delegate: ApplicationDelegate

    abstract fun findDelegate(): ApplicationDelegate

    private fun resolveProcessName(): String {
        var processName = Application.getProcessName()
        // Falls back to BiliContext when the platform returns an empty name; the !! throws if that
        // fallback is null too.
        if (TextUtils.isEmpty(processName)) {
            processName = BiliContext.currentProcessName()
        }
        return processName!!
    }

    // Web processes and the main process get their own WebView data directory; other processes may not use WebView.
    private fun configureWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Application.getProcessName needs API 28, so it is only reached inside this P
                // check.
                val processName = this.resolveProcessName()
                if (processName.contains(":web")) {
                    // A process "pkg:web" gets the suffix "pkg_web", so each web process has its
                    // own directory.
                    WebView.setDataDirectorySuffix(processName.replace(":", "_"))
                    Log.i("BaseBiliApplication", "WebView data suffix: " + processName.replace(":", "_"))
                } else if (processName.indexOf(":") == -1) {
                    WebView.setDataDirectorySuffix(processName)
                    Log.i("BaseBiliApplication", "$processName is main process")
                } else {
                    WebView.disableWebView()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    protected override fun attachBaseContext(base: Context?) {
        // If the incoming base is itself an Application, it becomes the real one; otherwise this
        // instance is.
        this.realApplication = if (base is Application) base else this
        super.attachBaseContext(this.realApplication.getBaseContext() ?: base)
        try {
            BiliContext.attachApplication(this.realApplication)
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep BiliContext in main-dex", e)
        }

        // Each step sits in its own trace section, closed in finally so sections stay balanced
        // when a step throws.
        val app = try {
            TraceCompat.beginSection("BLA findApp")
            this.findDelegate()
        } finally {
            TraceCompat.endSection()
        }

        try {
            TraceCompat.beginSection("BLA onApplicationAttach")
            app.onApplicationAttach(this.realApplication)
        } finally {
            TraceCompat.endSection()
        }
        // If onApplicationAttach throws, delegate stays unassigned, and a later onCreate fails
        // when it reads it.
        this.delegate = app
    }

    override fun getApplicationContext(): Context {
        val ctx = this.getBaseContext()
        // Prefers the base context's application context; realApplication is the fallback when
        // there is no base context.
        return ctx?.getApplicationContext() ?: this.realApplication
    }

    override fun onCreate() {
        super.onCreate()
        try {
            TraceCompat.beginSection("BLA onApplicationCreate")
            this.configureWebViewDataSuffix()
            this.delegate.onApplicationCreate(this.realApplication)
        } finally {
            TraceCompat.endSection()
        }

        // postAtFrontOfQueue runs onApplicationCreated after onCreate returns, ahead of messages
        // already queued on that handler.
        BiliContext.mainHandler.postAtFrontOfQueue(Runnable {
            try {
                TraceCompat.beginSection("BLA onApplicationCreated")
                this.delegate.onApplicationCreated(this.realApplication)
            } finally {
                TraceCompat.endSection()
            }
        })
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        this.delegate.onTrimMemory(level)
    }

    // Only the activity tracker is registered on the real application; other callbacks go through BiliContext.
    override fun registerActivityLifecycleCallbacks(activityLifecycleCallbacks: ActivityLifecycleCallbacks?) {
        if (activityLifecycleCallbacks is BiliContext.ActivityTracker) {
            // Calling realApplication here when it is this would re-enter this override endlessly,
            // so super is used instead.
            if (this.realApplication == this) {
                super.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            } else {
                this.realApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
        } else {
            BiliContext.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    override fun toString(): String {
        // Gives, for example, "BiliApplication(pkg)@1a2b3c".
        return "BiliApplication(" + this.getPackageName() + ")@" + Integer.toHexString(this.hashCode())
    }

    override fun unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks: ActivityLifecycleCallbacks?) {
        // Mirrors registration so each callback is removed from the same place it was added.
        if (activityLifecycleCallbacks is BiliContext.ActivityTracker) {
            if (this.realApplication == this) {
                super.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            } else {
                this.realApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
        } else {
            BiliContext.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }
}
