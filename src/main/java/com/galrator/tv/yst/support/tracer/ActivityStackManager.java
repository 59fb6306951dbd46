package com.galrator.tv.yst.support.tracer;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Holds the created activities in creation order. Filled by ActivityCallBack on create and emptied
 * on destroy.
 */
public class ActivityStackManager {

    private final Stack<Activity> stack = new Stack<>();

    private static final ActivityStackManager instance = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public Stack<Activity> getStack() {
        return stack;
    }

    public int stackSize() {
        return stack.size();
    }

    /**
     * The last created activity; null when none is held.
     */
    public Activity getTopActivity() {
        return stack.isEmpty() ? null : stack.lastElement();
    }

    /**
     * Finishes every held activity of this class.
     */
    public void killActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                stack.remove(activity);
            }
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(stack)) {
            activity.finish();
        }
        stack.clear();
        System.exit(0);
    }
}
