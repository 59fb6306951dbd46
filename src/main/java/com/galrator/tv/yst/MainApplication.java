/*
 * Prepares the application process in two stages, and the stages share the newStartup flag.
 * attachBaseContext records the start time, installs multidex with an installer chosen by device,
 * and attaches the environment and BiliContext. It then reads the startup mode; onCreate, which
 * Android calls later, registers lifecycle callbacks and runs startup tasks on the path attach
 * chose. Memory callbacks clear the image cache in the main or projection_screen process, and an
 * activity-state adapter reacts when the app becomes visible or invisible.
 */
package com.galrator.tv.yst;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.core.AppAttachHelper;
import app.core.AuthConfig;
import app.core.KeyDownStats;
import app.core.SessionIdGetHelper;
import app.core.StartupStateManager;
import app.core.VisibilityHelper;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.image.ImageLoader;
import com.bilibili.lib.tribe.core.internal.Hooks;
import com.bytedance.boost_multidex.BoostMultiDex;
import com.galrator.tv.yst.startup.StartupTaskHelper;
import com.galrator.tv.yst.support.FeedNumHelper;
import com.galrator.tv.yst.support.TopSpeedHelper;
import com.galrator.tv.yst.support.XiaomiInstantHelper;
import com.galrator.tv.yst.support.tracer.ActivityCallBack;
import com.galrator.tv.yst.support.tracer.SessionTracer;
import com.galrator.tv.yst.ui.transition.TransitionHandler;
import com.galrator.tv.yst.util.SetupTimeManager;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.EnvConfig;

public class MainApplication extends Application {
    /**
     * Set in attachBaseContext right after the super call, so getInstance returns null before that
     * point.
     */
    private static MainApplication instance;
    private ActivityCallBack activityCallback;
    /**
     * Decided once in attachBaseContext and read in onCreate: true runs
     * StartupTaskHelper.initTasks, false runs StartupTaskHelper.onCreate after the earlier
     * attachBaseContext hand-off.
     */
    private boolean newStartup = false;

    public static MainApplication getInstance() {
        return instance;
    }

    private void logBtraceStatus() {
        Log.i("Btrace", "BTRACE_ENABLED：false");
        BiliContext.isMainProcess();
    }

    /**
     * Only the main process stores a start time; other processes leave SetupTimeManager unchanged.
     */
    private void recordStartTime() {
        if (BiliContext.isMainProcess()) {
            SetupTimeManager.INSTANCE.setApplicationStartTime(System.currentTimeMillis());
        }
    }

    private void registerCallbacks() {
        // The callback object tracks resume state and the last pause time, which isActivityResumed
        // and getLastPausedTime read.
        activityCallback = new ActivityCallBack(this);
        registerActivityLifecycleCallbacks(activityCallback);
        BiliContext.registerActivityStateCallback(activityStateCallback);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs with the raw base context, before the Hooks wrapper and before
        // super.attachBaseContext.
        AppAttachHelper.attach(base);
        recordStartTime();

        // The context passed through Hooks.hookAttachApplicationContext becomes this application's
        // base context, not the raw one.
        super.attachBaseContext(Hooks.hookAttachApplicationContext(base));
        instance = this;
        long t = System.currentTimeMillis();
        String productName = Build.PRODUCT;
        // A product name containing konka_628 or konka_348 uses androidx MultiDex; every other
        // device uses BoostMultiDex. Both get the same wrapper context.
        if (productName.contains("konka_628") || productName.contains("konka_348")) {
            MultiDex.install(new ContextWrapper(base) {
                @Override
                public ClassLoader getClassLoader() {
                    // Hands the installer the parent of the base context's class loader instead of
                    // that loader itself.
                    return getBaseContext().getClassLoader().getParent();
                }
            });
        } else {
            BoostMultiDex.install(new ContextWrapper(base) {
                @Override
                public ClassLoader getClassLoader() {
                    return getBaseContext().getClassLoader().getParent();
                }
            });
        }
        // Logs the install time in milliseconds, measured from t taken just before the branch.
        Log.i("YstStartup", "multidex cost=" + (System.currentTimeMillis() - t));

        EnvConfig.init(this, "release");


        try {
            // A NoClassDefFoundError here does not abort attach; the rest of the method still
            // runs.
            BiliContext.attachApplication(this);
        } catch (NoClassDefFoundError e) {
            // ignored
        }
        logBtraceStatus();

        StartupStateManager startupManager = StartupStateManager.INSTANCE;
        newStartup = startupManager.isNewStartupEnabled();
        Log.i("YstStartup", "isNewStartup=" + newStartup + ", process=" + BiliContext.currentProcessName());
        // The new path only marks the startup start here and leaves task setup to onCreate. The
        // legacy path passes the base context to StartupTaskHelper now and finishes in its
        // onCreate.
        if (newStartup) {
            startupManager.markStartupStart();
        } else {
            StartupTaskHelper.INSTANCE.attachBaseContext(base);
        }
    }

    public boolean isActivityResumed() {
        // False until onCreate has created and registered the callback.
        return activityCallback != null && activityCallback.isResumed();
    }

    public long getLastPausedTime() {
        // The pause time is a boxed value, so it is null-checked before unboxing; no callback or
        // no recorded pause gives 0.
        if (activityCallback != null && activityCallback.getLastPausedtime() != null) {
            return activityCallback.getLastPausedtime();
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerCallbacks();
        if (newStartup) {
            StartupTaskHelper.INSTANCE.initTasks();
        } else {
            StartupTaskHelper.INSTANCE.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The cache is cleared in the main process or in any process whose name contains
        // projection_screen.
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen")) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void onTerminate() {
        // The activity callback is removed before super.onTerminate; the state adapter is removed
        // after it.
        unregisterActivityLifecycleCallbacks(activityCallback);
        FeedNumHelper.Companion companion = FeedNumHelper.Companion;
        // Resets the feed red-dot state: the red dot shows again and the max id goes back to 0.
        companion.setShowRedPoint(true);
        companion.setMaxId(0);
        super.onTerminate();
        BiliContext.unregisterActivityStateCallback(activityStateCallback);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // AuthConfig is told only at TRIM_MEMORY_RUNNING_LOW or above; for example
        // TRIM_MEMORY_RUNNING_MODERATE skips it but still reaches the image-cache check below.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            AuthConfig.onTrimMemory(level);
        }
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen")) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /**
     * Being an instance field initializer, this exists from construction on, well before
     * registerCallbacks registers it in onCreate.
     */
    private BiliContext.ActivityStateAdapter activityStateCallback = new BiliContext.ActivityStateAdapter() {
        @Override
        public void onVisibleEntered() {
            BLog.i("TransitionHandler", "MainApplication onFirstActivityVisible");
            SessionIdGetHelper.getInstance().requestSessionId();
            XiaomiInstantHelper.INSTANCE.reportAppLaunch(MainApplication.this);
            TopSpeedHelper.INSTANCE.takeSuperSpeedEffectNow(true);
            KeyDownStats.INSTANCE.reset();
        }

        @Override
        public void onVisibleLeft() {
            BLog.i("TransitionHandler", "MainApplication onLastActivityInvisible");
            // Clears the transition resource to an empty string, then ends the traced session and
            // reports the app leaving and key stats.
            TransitionHandler.Companion.getInstance().setResource("");
            SessionTracer.getInstance(MainApplication.this).endSession();
            XiaomiInstantHelper.INSTANCE.reportAppQuite(MainApplication.this);
            KeyDownStats.INSTANCE.reportIfEnabled();
            VisibilityHelper.onAppBackground();
        }
    };
}
