/*
 * Hands out one lazily created Handler per slot: slot THREAD_UI wraps the main looper, and each
 * other slot starts its own named HandlerThread on first use and holds its Handler in the static
 * array from then on. post and removeCallbacks both go through getHandler, so either of them also
 * creates the thread when it is first needed.
 */
package com.bilibili.cm.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class ThreadHandlers {
    public static final int THREAD_UI = 0;
  
    private static final Handler[] handlers = new Handler[5];
      private static final String[] threadNames = {
          "thread_ui","thread_ad","thread_ad_mma","thread_strict","thread_content"
    };

    static {
        new HashMap<>(4);
    }

    public static Handler getHandler(int type){
        // Valid slots are 0 to 4, matching the lengths of both arrays.
        if(type < 0 || type >= handlers.length) throw new IndexOutOfBoundsException();
        if(handlers[type]==null){
            synchronized (handlers){
                // Checked again under the lock so two racing callers create only one thread per
                // slot.
                if(handlers[type]!=null){
                    return handlers[type];
                }
                if(type == THREAD_UI){
                    handlers[type] = new Handler(Looper.getMainLooper());
                }else{
                    HandlerThread thread = new HandlerThread(threadNames[type], 1);
                    thread.start();
                    handlers[type] = new Handler(thread.getLooper());
                }
            }
        }
        return handlers[type];
    }

    public static void post(int type,Runnable r){
        getHandler(type).post(r);
    }

    public static void removeCallbacks(int type,Runnable r){
        getHandler(type).removeCallbacks(r);
    }
}
