/*
 * Gives callers a reflective way into ChronosDebugManager. Each call looks up that class and its
 * getInstance method by name, then invokes a no-argument method on the instance it gets back.
 * Every failure along the way, from a missing class to an exception thrown by the invoked method,
 * turns into null or false. Stack traces are printed only in builds that are neither release nor
 * upgrade builds.
 */
package com.bilibili.common.chronoscommon;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.cron.ChronosPackage;

import java.lang.reflect.Method;

import tv.danmaku.app.EnvConfig;

// Reaches ChronosDebugManager only through reflection by class and method name.
public class ChronosReflector {
    @Nullable
    static Object getChronosInstance() {
        return invokeStatic("com.bilibili.common.chronoscommon.ChronosDebugManager", "getInstance");
    }

    @Nullable
    private static Object invokeNoArg(Object obj, String methodName) {
        try {
            Method method = obj.getClass().getMethod(methodName);
            return method.invoke(obj);
        } catch (Exception e) {
            if (shouldLogErrors()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private static Object invokeStatic(String className, String methodName) {
        try {
            Method method = Class.forName(className).getMethod(methodName);
            return method.invoke(null);
        } catch (Exception e) {
            if (shouldLogErrors()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    static boolean isChronosEnabled() {
        Object chronos = getChronosInstance();
        if (chronos == null) {
            return false;
        }

        Object res = invokeNoArg(chronos, "isEnabled");
        // A missing instance and a failed call both read as disabled.
        return res != null && (boolean) res;
    }

    static boolean shouldLogErrors() {
        return !(EnvConfig.isBuildRelease() || EnvConfig.isUpgrade());
    }

    @WorkerThread
    static ChronosPackage loadPackage() {
        Object chronos = getChronosInstance();
        if (chronos == null) {
            return null;
        }

        // Null when the instance is missing, when the call fails, or when the manager itself
        // returns null.
        return (ChronosPackage) invokeNoArg(chronos, "loadPackage");
    }
}
