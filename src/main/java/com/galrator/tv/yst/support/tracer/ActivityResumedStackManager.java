/*
 * Keeps one process-wide stack of activities, added on resume and removed on pause, so its top is
 * the latest resumed activity still in the resumed state. The stack is created on the first add,
 * so getStack returns null until an activity has resumed.
 */
package com.galrator.tv.yst.support.tracer;

import android.app.Activity;

import java.util.Stack;

public class ActivityResumedStackManager {

    private Stack<Activity>stack;

    private ActivityResumedStackManager() {
    }
    private static ActivityResumedStackManager instance = new ActivityResumedStackManager();

    public static ActivityResumedStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityResumedStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity){
        if (stack==null){
            stack=new Stack<>();
        }
        stack.add(activity);
    }
    public void removeActivity(Activity activity) {
        if (stack != null) {
            stack.remove(activity);
        }
    }

    public Stack<Activity> getStack() {
        return stack;
    }
}
