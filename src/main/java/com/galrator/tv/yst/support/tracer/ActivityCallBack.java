/*
 * Listens to every activity lifecycle event in the app to count created, visible and started
 * activities. It tells registered listeners when the created and visible counts change, and it
 * drives start, launch, resume and pause reports. The first start after the app leaves the
 * foreground resets a run-time window and schedules a repeating task. In teenager mode that task
 * writes the day's total run time to preferences, keyed by local midnight, and opens a
 * verification page once the configured limit is passed. A pause followed by a resume or stop of
 * the same activity adds that gap to a foreground time total. The counters are plain fields
 * updated by the callbacks and the posted task, and some run-time fields are static and shared
 * beyond the instance.
 */
package com.galrator.tv.yst.support.tracer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager;
import com.galrator.tv.yst.preference.TvPreferenceHelper;
import com.galrator.tv.yst.support.OnlineParamsHelper;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.ui.gray.AppConfigManager;
import com.galrator.tv.yst.util.SetupTimeManager;
import com.vallevan.lib.route.RouteConstansKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * All counters start at zero, so they only match reality when this listener is registered before
 * the first activity is created.
 */
public class ActivityCallBack implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityCallBack";

    /**
     * Static, so every instance notifies the same listeners; the contains check on add keeps a
     * listener registered twice from being called twice.
     */
    static List<ActivityStateCallback> callbacks = Collections.synchronizedList(new ArrayList<>());
    private int resumedCount = 0;
    private int startedCount = 0;
    /**
     * Set when an activity stops for a configuration change, so the matching start after
     * recreation skips the increment and startedCount stays level across a rotation.
     */
    private boolean changingConfigurations = false;
    /**
     * Raised on each foreground entry and cleared once a resume finds the screen interactive,
     * which is the moment inForeground becomes true.
     */
    private boolean waitingForScreenOn = false;
    private boolean inForeground = false;

    /**
     * Counts activities created and not yet destroyed, while visibleCount counts those started and
     * not yet stopped, including restarts for configuration changes.
     */
    private int foregroundCount;
    private int visibleCount;
    /**
     * Set at pause time together with the two fields below; accumulateForegroundTime reads and
     * then resets all three.
     */
    private long resumedTime;
    private int lastPausedActivityHash;
    private String lastPausedActivityName;
    public static long mLastCheckTime = 0;
    /**
     * Start of the current timing window: set on foreground entry and moved to local midnight when
     * the task sees a new day.
     */
    public static long mAppStartTime = 0;
    public static long mRunTimeThisRun = 0;
    public static long mRunTimeToday = 0;
    /**
     * Today's stored total as read when the window began; mRunTimeToday is this plus the current
     * window.
     */
    public static long mLocalTodayTime = 0;
    private long foregroundTotalTime = 0;//单次打开宿主总时长
    private String fromSource;
    private String launchSource;
    private ActivityEventReporter activityEventReporter;
    /**
     * System.nanoTime of the last pause of an activity whose text contains MainActivity, 0 after
     * other pauses, null before any pause.
     */
    private Long lastPausedTime;

    /**
     * Keys are the decimal string of a day's local midnight in milliseconds, and values are total
     * run milliseconds for that day.
     */
    private SharedPreferencesHelper runTimePrefs = new SharedPreferencesHelper(BiliContext.application(), "APP_RUN_TIME");
    private Context context = null;
    /**
     * Weak so the held activity can still be collected; refreshed on foreground entry and on each
     * resume, and used to open the verification route.
     */
    private WeakReference<Activity> topActivityRef;

    /*
     * 青少年模式下每30秒累计当日运行时长，超出上限时跳转验证页
     */
    private Runnable runTimeTask = new Runnable() {
        @Override
        public void run() {

            // Checks run only while something is started, a resume has seen the screen on, and
            // teenager mode is active; otherwise the task only reposts itself.
            if (startedCount > 0 && inForeground && BiliConfig.isTeenagerMode()) {
                // A new day began since the window started: the window restarts at midnight, loads
                // that day's total and drops the previous day's key. E.g. window from 23:50, check
                // at 00:10, gives 10 minutes for the new day.
                if (getTodayStartMillis() > mAppStartTime) {
                    mAppStartTime = getTodayStartMillis();
                    mLocalTodayTime = runTimePrefs.optLong(String.valueOf(getTodayStartMillis()), 0L);
                    if (runTimePrefs.optLong(String.valueOf(getTodayStartMillis() - (1000 * 60 * 60 * 24)), 0L) > 0) {
                        runTimePrefs.remove(String.valueOf(getTodayStartMillis() - (1000 * 60 * 60 * 24)));
                    }
                }
                // The window length is recomputed from its start and the stored value is
                // overwritten, not summed, so a late tick neither loses nor double-counts time.
                mRunTimeThisRun = System.currentTimeMillis() - mAppStartTime;
                mRunTimeToday = mLocalTodayTime + mRunTimeThisRun;
                runTimePrefs.setLong(String.valueOf(getTodayStartMillis()), mRunTimeToday);
                BLog.i(TAG, "此次运行mRunTimeThisRun:" + mRunTimeThisRun / 60000);
                BLog.i(TAG, "今天运行:" + mRunTimeToday / 60000);
                BLog.i(TAG, "时间上限:" + TvPreferenceHelper.getSettingTeenagerTime(context) / 60000);
                mLastCheckTime = System.currentTimeMillis();
                // The limit comes from settings in milliseconds; the page opens only if it isn't
                // already on top, so later ticks don't stack it again.
                if (mRunTimeToday > TvPreferenceHelper.getSettingTeenagerTime(context)) {
                    if (!isTopActivity("TeenagerVerifyActivity", context)) {
                        BLog.i(TAG, "已超时");
                        showTeenagerVerify(topActivityRef);
                    }
                }
            }
            // Reposts itself every 30 seconds on handler 0 whether or not the checks ran, so the
            // loop keeps going while the app is in the background.
            HandlerThreads.postDelayed(0, runTimeTask, 30 * 1000);
        }
    };

    public ActivityCallBack(Context context) {
        activityEventReporter = ActivityEventReporter.getInstance(context);
        this.context = context;
    }

    /**
     * No-op when the listener is already present, so repeated registration is harmless.
     */
    public static void addActivityStateCallback(@NonNull ActivityStateCallback b) {
        if (!callbacks.contains(b)) {
            callbacks.add(b);
        }
    }

    public static void removeActivityStateCallback(@NonNull ActivityStateCallback b) {
        if (callbacks.contains(b)) {
            callbacks.remove(b);
        }
    }

    public interface ActivityStateCallback {
        void onForegroundCountChanged(Activity activity, int oldCount, int newCount);

        void onVisibleCountChanged(Activity activity, int oldCount, int newCount);
    }

    /**
     * Takes from from the data URI's query when the intent has data, otherwise from the string
     * extra; null with no intent or no such key.
     */
    public String getFrom(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                return uri.getQueryParameter("from");
            } else {
                return intent.getStringExtra("from");
            }
        }
        return null;
    }

    /**
     * Same lookup as getFrom for the resource key, but with no intent it gives an empty string
     * instead of null.
     */
    public String getResource(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                return uri.getQueryParameter("resource");
            } else {
                return intent.getStringExtra("resource");
            }
        }
        return "";
    }

    /**
     * Full data URI as text, or an empty string when there is no intent or no data.
     */
    public String getUrl(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String url = "";
            if (uri != null) {
                url = uri.toString();
            }
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }

    public boolean isForeground() {
        return foregroundCount > 0;
    }

    public boolean isResumed() {
        return resumedCount > 0;
    }

    public boolean isVisible() {
        return visibleCount > 0;
    }

    public Long getLastPausedtime() {
        return lastPausedTime;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        String name = activity.getClass().getSimpleName();
        // Reports a start only for the two named entry activities and only while no activity is
        // alive, read before the increment, so a fresh launch through them reports once.
        if ((name.contains("TransitionActivity") || name.contains("ProjectionPlayerActivityV2")) && !isForeground()) {
            fromSource = getFrom(activity);
            String url = getUrl(activity);
            String resource = getResource(activity);
            TvUtils.reportStart(url, fromSource, resource);
        }
        BLog.i(TAG, activity.toString() + " onActivityCreated " + foregroundCount);
        foregroundCount++;
        for (ActivityStateCallback callback : callbacks) {
            // Listeners receive old and new counts, e.g. 0 and 1 for the first activity created.
            callback.onForegroundCountChanged(activity, foregroundCount - 1, foregroundCount);
        }
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        activityStackManager.addActivity(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        BLog.i(TAG, activity.toString() + " onActivityStarted");
        // First visible activity: report the start, keep the source captured at creation, and send
        // the launch report 2 seconds later on handler 1.
        if (visibleCount == 0) {
            ActivityStartReporter.report(activity);
            launchSource = fromSource;
            HandlerThreads.getHandler(1).postDelayed(() -> {
                reportAppLaunch();
            }, 2000);//延迟2s上报
        }
        visibleCount++;
        for (ActivityStateCallback callback : callbacks) {
            callback.onVisibleCountChanged(activity, visibleCount - 1, visibleCount);
        }
        //适配全局灰色
        applyDisplayMode(activity);
        // Foreground entry resets the window to now, reloads today's total and schedules the first
        // check 5 seconds out; inForeground stays false until a resume sees the screen on.
        if (startedCount == 0 || !inForeground) {
            BLog.i(TAG, "启动应用-回到前台");
            mAppStartTime = System.currentTimeMillis();
            waitingForScreenOn = true;
            mLocalTodayTime = runTimePrefs.optLong(String.valueOf(getTodayStartMillis()), 0L);
            mRunTimeThisRun = 0;
            topActivityRef = new WeakReference<>(activity);
            HandlerThreads.postDelayed(0, runTimeTask, 5000);
        }
        // A start that follows a configuration-change stop pairs with that stop, so startedCount
        // is not raised again.
        if (changingConfigurations) {
            changingConfigurations = false;
        } else {
            startedCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BLog.i(TAG, activity.toString() + " onActivityResumed");
        resumedCount++;
        ActivityTrace.getInstance().pushActivity(activity);
        activityEventReporter.reportResume(activity, fromSource);
        // The source goes only with the first resume after it was captured; later resumes report
        // it as null.
        if (fromSource != null) {
            fromSource = null;
        }
        ActivityResumedStackManager activityResumedStackManager = ActivityResumedStackManager.getInstance();
        activityResumedStackManager.addActivity(activity);
        topActivityRef = new WeakReference<>(activity);
        mLastCheckTime = System.currentTimeMillis();
        accumulateForegroundTime(activity);

        // inForeground needs both a pending entry and an interactive screen; with the screen off,
        // waitingForScreenOn stays set for the next resume.
        if (waitingForScreenOn && isScreenOn(activity)) {
            inForeground = true;
        }
        if (inForeground) {
            waitingForScreenOn = false;
        }
    }

    /**
     * 累积前台时长
     */
    private void accumulateForegroundTime(Activity activity) {

        // Counts only when this resume or stop matches the last pause by class name and hash code.
        // E.g. a pause at 10,000 ms and a stop at 12,500 ms add 2,500 ms, while a 600 ms gap adds
        // nothing.
        if (getActivityClassName(activity).equals(lastPausedActivityName) && activity.hashCode() == lastPausedActivityHash) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - resumedTime > 1000) {//若时间差小于1秒，不予累积
                foregroundTotalTime += (currentTimeMillis - resumedTime);
            }
        }

        // Reset after every check, so one pause is counted at most once, whichever of resume or
        // stop comes first.
        lastPausedActivityHash = -1;
        lastPausedActivityName = null;
        resumedTime=0L;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BLog.i(TAG, activity.toString() + " onActivityPaused");
        resumedCount--;
        // Only finishing activities leave the trace; one that pauses and resumes stays on top, and
        // pushActivity skips it on return.
        if (activity.isFinishing()) {
            ActivityTrace.getInstance().popActivity(activity);
        }
        activityEventReporter.reportPause(activity);
        ActivityResumedStackManager activityResumedStackManager = ActivityResumedStackManager.getInstance();
        activityResumedStackManager.removeActivity(activity);
        // Matched on the activity's toString text, and the value is nanoseconds, not wall-clock
        // milliseconds.
        if (activity.toString().contains("MainActivity")) {
            lastPausedTime = System.nanoTime();
        } else {
            lastPausedTime = 0L;
        }

        lastPausedActivityName = getActivityClassName(activity);
        lastPausedActivityHash = activity.hashCode();
        resumedTime = System.currentTimeMillis();

    }

    @Override
    public void onActivityStopped(Activity activity) {
        BLog.i(TAG, activity.toString() + " onActivityStopped");
        visibleCount--;
        for (ActivityStateCallback callback : callbacks) {
            callback.onVisibleCountChanged(activity, visibleCount + 1, visibleCount);
        }
        // With nothing visible, processes whose name lacks "web" hand over to
        // TvUtils.killMyProcessIfNeed.
        if (visibleCount == 0 && !BiliContext.currentProcessName().contains("web")) {
            TvUtils.killMyProcessIfNeed();
        }

        accumulateForegroundTime(activity);

        // A configuration-change stop leaves startedCount alone and marks the next start to skip
        // its increment.
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
        } else {
            startedCount--;
            // Leaving the foreground in teenager mode saves this window to today's total. If
            // midnight passed, only time since midnight counts: a window from 23:40 stopped at
            // 00:20 saves 20 minutes under the new day.
            if (startedCount == 0 && BiliConfig.isTeenagerMode()) {
                inForeground = false;
                if (getTodayStartMillis() > mAppStartTime) {
                    mRunTimeThisRun = System.currentTimeMillis() - getTodayStartMillis();
                    mLocalTodayTime = runTimePrefs.optLong(String.valueOf(getTodayStartMillis()), 0L);
                } else {
                    mRunTimeThisRun = System.currentTimeMillis() - mAppStartTime;
                }
                saveTodayRunTime(mRunTimeThisRun);
                mLastCheckTime = System.currentTimeMillis();
                BLog.i(TAG, "切换至后台运行-退出");
            }

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        String data = bundle != null ? bundle.toString() : "";
        BLog.i(TAG, activity.toString() + " onActivitySaveInstanceState " + data);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BLog.i(TAG, activity.toString() + " onActivityDestroyed");
        foregroundCount--;
        for (ActivityStateCallback callback : callbacks) {
            callback.onForegroundCountChanged(activity, foregroundCount + 1, foregroundCount);
        }

        // Once no activity is alive, online parameters are refreshed and the setup timing status
        // is reset.
        if (foregroundCount == 0) {
            OnlineParamsHelper.INSTANCE.upToDate();
            SetupTimeManager.INSTANCE.resetStatus();
        }

        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        activityStackManager.removeActivity(activity);

        BLog.i(TAG, "mForegroundActivitiesCount： " + foregroundCount);
    }

    private void reportAppLaunch() {
        TvUtils.INSTANCE.reportAppMain(launchSource);
        LauncherManager.getInstance().sendLaunchEvent();
        TvUtils.INSTANCE.reportConfig();
    }

    private void saveTodayRunTime(long runningTime) {
        // Writes today's total, then drops the key one day earlier, midnight minus 86,400,000 ms,
        // a product that fits in int arithmetic.
        runTimePrefs.setLong(String.valueOf(getTodayStartMillis()), mLocalTodayTime + runningTime);
        if (runTimePrefs.optLong(String.valueOf(getTodayStartMillis() - (1000 * 60 * 60 * 24)), 0L) > 0) {
            runTimePrefs.remove(String.valueOf(getTodayStartMillis() - (1000 * 60 * 60 * 24)));
        }
    }

    private boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive from API 20 (KITKAT_WATCH) on; isScreenOn below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param className 界面的类名
     * @param context   上下文
     * @return 判断结果
     */
    private boolean isTopActivity(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the first running task and matches any class name
        // containing the given text.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String topActivityName = topActivity.getClassName();
        if (topActivityName.contains(className)) {
            return true;
        }
        return false;
    }

    private void showTeenagerVerify(WeakReference<Activity> activity) {
        // Does nothing when no top activity was recorded or it has been collected.
        if (activity == null || activity.get() == null) {
            return;
        }
        BLRouter.routeTo(new RouteRequest.Builder(RouteConstansKt.schemeUri("/teenager_time_verify")).build(), activity.get());
    }

    private long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Hours, minutes and seconds are zeroed but milliseconds are kept, so the return line
        // drops them: 00:00:00.437 becomes 00:00:00.000, giving a stable key for the day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long millis = calendar.getTimeInMillis();
        return (millis / 1000) * 1000;
    }

    /**
     * Grey mode is applied on every activity start, except the main activity on the excepted model.
     */
    private void applyDisplayMode(Activity activity) {
        if (activity == null)
            return;
        // Only on this model, an activity whose simple name contains MainActivity gets normal
        // display; every other start gets grey.
        if (TextUtils.equals(Build.MODEL, "ZIDOO_X9S") && activity.getClass().getSimpleName().contains("MainActivity")) {
            AppConfigManager.setNormal(activity.getWindow().getDecorView());
            return;
        }
        AppConfigManager.setGray(activity.getWindow().getDecorView());
    }

    private String getActivityClassName(Activity activity) {
        if (activity == null) {
            return "";
        }
        // Full canonical name, or an empty string for null; paired with the hash code to match a
        // pause to its later resume or stop.
        return activity.getClass().getCanonicalName();
    }

}
