/*
 * Uncaught-exception handler that passes every crash to CrashReporter.handleException. It then
 * forwards the crash to the handler that was the default at construction, or to nothing if that
 * was null.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;

  /**
   * Captures whichever handler is the default at this moment; that is the one crashes are later
   * forwarded to.
   */
  public CrashHandler(Context ctx) {

    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  /**
   * Finds this process's name by matching its pid among the running app processes. Returns null
   * when the list is null or no entry matches.
   */
  public static String getProcessName(Context context) {
    String processName;
    processName = null;
    int pid = android.os.Process.myPid();

    List<ActivityManager.RunningAppProcessInfo> runningApps =
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
            .getRunningAppProcesses();

    if (runningApps != null) {
      for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
        if (procInfo.pid == pid) {
          processName = procInfo.processName;
          break;
        }
      }
    }
    return processName;
  }

  @Override
  public void uncaughtException(final Thread thread, final Throwable th) {
    CrashReporter.handleException(thread, th);

    if (defaultHandler != null) {

      // When the reporter config is not global, sleeps 300 ms before forwarding. An interrupt only
      // prints its trace, and forwarding still happens.
      if (!CrashReporter.getConfig().isEnableGlobal()) {
        try {
          Thread.sleep(300L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      defaultHandler.uncaughtException(thread, th);
    }
  }
}
