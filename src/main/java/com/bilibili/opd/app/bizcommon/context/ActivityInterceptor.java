package com.bilibili.opd.app.bizcommon.context;

import android.app.Activity;
import android.content.Intent;

/**
 * Sees a KFCAppCompatActivity created, resumed, paused and destroyed, and each activity start it makes: true from
 * interceptStartActivity takes the start over (the activity then starts nothing).
 */
public interface ActivityInterceptor {
    void onActivityCreated(Activity activity);

    boolean interceptStartActivity(Intent intent, int requestCode, Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
