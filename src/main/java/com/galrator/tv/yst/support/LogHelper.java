/*
 * Builds the BLog configuration from remote settings and applies it to the main logger and to the
 * player foundation. buildLogSetting reads the remote log level, turns it around onto BLog's
 * scale, and picks one of three builder setups by process and by whether the result is 8.
 * getPageAmount and cacheBufferSize each feed one of those setups. initBLog initializes BLog,
 * routes LogBridge calls into it and schedules cleanup of expired files.
 */
package com.galrator.tv.yst.support;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import app.core.LogBridge;
import app.core.LogDelegate;

import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.config.AppRemoteConfig;
import com.galrator.tv.yst.util.MemUtil;

import tv.danmaku.android.log.BLog;
import tv.danmaku.android.log.LogSetting;
import tv.danmaku.videoplayer.core.api.media.IPlayerInitModule;

public class LogHelper {

    private static LogSetting buildLogSetting(Context context) {
        LogSetting logSetting;

        int level;
        // The tcl channel defaults to remote level 0, which maps to 8 below; every other channel
        // defaults to 4, which stays 4.
        String channel = ChannelHelper.getChannel(context);
        if ("tcl".equalsIgnoreCase(channel)) {
            level = AppRemoteConfig.getInstance().getInt("log_level", 0);
        } else {
            level = AppRemoteConfig.getInstance().getInt("log_level", 4);
        }
        Log.d("BLogHelper", "level=" + level);

        // map the remote config level to the BLog level
        switch (level) {
            case 0:
                level = 8;
                break;
            case 1:
                level = 7;
                break;
            case 2:
                level = 6;
                break;
            case 3:
                level = 5;
                break;
            case 5:
                level = 3;
                break;
            case 6:
                level = 2;
                break;
            // Levels 0 to 6 become 8 minus the level, so 1 becomes 7 and 5 becomes 3; 4 and any
            // value outside 0 to 6 land here as 4.
            default:
                level = 4;
                break;
        }

        // The process whose name contains ":ijkservice" gets its own setup whatever the mapped
        // level is; other processes split on whether the level is 8.
        if (!StringUtils.contains(BiliContext.currentProcessName(), ":ijkservice")) {
            if (level != 8) {
                int pageAmount = getPageAmount(context);
                LogSetting.b builder = new LogSetting.b(context);
                builder.g(6);
                builder.h(level);
                builder.e(false);
                builder.f(5);
                builder.d(8, pageAmount);
                logSetting = builder.a();
            } else {
                // Reached only from remote level 0: this branch passes 4 rather than the mapped
                // level and sizes a buffer from memory.
                LogSetting.b builder = new LogSetting.b(context);
                builder.g(6);
                builder.h(4);
                builder.j(131072);
                builder.i(cacheBufferSize(context));
                builder.e(false);
                logSetting = builder.a();
            }
        } else {
            // settings for the player service process
            LogSetting.b builder = new LogSetting.b(context);
            builder.g(6);
            builder.h(3);
            builder.c(2000);
            builder.e(false);
            builder.f(5);
            logSetting = builder.a();
        }

        return logSetting;
    }

    /**
     * Steps the size with the MemUtil value: below 32 gives 524288, below 64 gives 1048576, below
     * 128 gives 2097152, and otherwise 4194304 (1048576 on SDK below 11). For example, 96 yields
     * 2097152.
     */
    private static int cacheBufferSize(Context context) {
        int cacheSize;

        final int maxMemory = MemUtil.INSTANCE.getMaxCacheSize(context);
        Log.d("BLogHelper", "maxMemory: " + maxMemory);
        if (maxMemory < 32) {
            cacheSize = 524288;
        } else if (maxMemory < 64) {
            cacheSize = 1048576;
        } else if (maxMemory < 128) {
            cacheSize = 2097152;
        } else {
            if (Build.VERSION.SDK_INT < 11) {
                cacheSize = 1048576;
            } else {
                cacheSize = 4194304;
            }
        }

        return cacheSize;
    }

    private static int getPageAmount(Context context) {
        int ret = 50;

        try {
            ret = tv.danmaku.android.util.c.d(ConfigManager.config().get("performance.blog_pageamount", "50"), 50);
            // This sets a floor, so a configured 20 still yields 50.
            if (ret < 50) {
                ret = 50;
            }

            // A comma list of channels; a match with the current channel sets 512, overriding the
            // configured amount. A null value makes split throw, and the catch keeps the amount
            // already set.
            String blog2MChidsStr = ConfigManager.config().get("performance.blog_chids", null);
            BLog.i("BLogHelper", "blog2MChids=" + blog2MChidsStr);
            for (String str : blog2MChidsStr.split(",")) {
                if (BiliConfig.getChannel().equals(str)) {
                    ret = 512;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BLog.i("BLogHelper", "pageAmount=" + ret);

        return ret;
    }

    /**
     * Every LogDelegate call is forwarded to the matching BLog method, so code that logs through
     * LogBridge ends up in BLog.
     */
    private static void installLogBridge() {
        LogBridge.setDelegate(new LogDelegate() {
            @Override
            public void wtf(String tag, String msg) {
                BLog.wtf(tag, msg);
            }

            @Override
            public void wtf(String tag, String msg, Throwable t) {
                // BLog.wtf is called in its two-argument form, so the stack trace is folded into
                // the message text.
                BLog.wtf(tag, msg + "\n" + Log.getStackTraceString(t));
            }

            @Override
            public boolean isLoggable(int level) {
                // Levels below 5 report as not loggable, yet the d and v overloads below still
                // forward whatever they receive.
                return level >= 5;
            }

            @Override
            public void d(String tag, String msg) {
                BLog.d(tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                BLog.d(tag, msg, tr);
            }

            @Override
            public void e(String tag, String msg) {
                BLog.e(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                BLog.e(tag, msg, tr);
            }

            @Override
            public void v(String tag, String msg) {
                BLog.v(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                BLog.w(tag, msg);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                BLog.w(tag, msg, tr);
            }
        });
    }

    public static void initBLog(Context context) {
        // Disk writes are allowed only around initialize; the finally restores the previous policy
        // even if it throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        try {
            BLog.initialize(buildLogSetting(context));
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
        // The bridge and cleanup follow initialize, so forwarded calls and cleanExpiredFiles find
        // BLog configured; cleanup is posted with a 1000 ms delay.
        installLogBridge();
        HandlerThreads.postDelayed(3, BLog::cleanExpiredFiles, 1000L);
    }

    public static void initPlayerLog(Context context) {
        // Builds a fresh setting, reading the remote config again, and hands it to the player
        // module; BLog itself is not initialized here.
        LogSetting logSetting = buildLogSetting(context);
        IPlayerInitModule.Companion.getINSTANCE().initFoundation(logSetting);
    }
}
