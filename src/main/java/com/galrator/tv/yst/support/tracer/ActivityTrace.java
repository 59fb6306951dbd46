/*
 * Keeps two parallel stacks, one of simple activity names and one of hash codes, pushed on resume
 * and popped when a finishing activity pauses. Both stacks change only under the class lock, which
 * keeps their sizes equal. A resume of the activity already on top adds nothing, and a pop happens
 * only when the given activity's hash matches the top entry.
 */
package com.galrator.tv.yst.support.tracer;

import android.app.Activity;

import java.util.Stack;

public class ActivityTrace {
    private static ActivityTrace instance;
    private Stack<String> activityNames = new Stack<>();
    private Stack<Integer> activityHashes = new Stack<>();

    public ActivityTrace() {
    }
    public static ActivityTrace getInstance() {
        ActivityTrace trace = instance;
        if (trace != null) {
            return trace;
        } else {
            synchronized(ActivityTrace.class) {
                if (instance == null) {
                    instance = new ActivityTrace();
                }

                return instance;
            }
        }
    }
    public static String getSimpleActivityName(Activity activity) {
        // Strips the package from the component class name, so a.b.MainActivity gives
        // MainActivity, and a name with no dot is returned whole.
        String classNameAll = activity.getComponentName().getClassName();
        int lastDotIndex = classNameAll.lastIndexOf('.');
        if (lastDotIndex == -1) {
            return classNameAll;
        }
        return classNameAll.substring(lastDotIndex + 1);
    }

    public void popActivity(Activity activity) {
        String activityName = getSimpleActivityName(activity);
        int hashCode = activity.hashCode();

        synchronized(ActivityTrace.class) {
            // A finishing activity that isn't on top leaves both stacks unchanged, since only the
            // top hash is compared.
            if (!this.activityNames.isEmpty() && this.activityHashes.get(this.activityHashes.size() - 1).equals(hashCode)) {
                this.activityNames.pop();
                this.activityHashes.pop();
            }

        }
    }

    public void pushActivity(Activity activity) {
        String activityName = getSimpleActivityName(activity);
        int hashCode = activity.hashCode();

        synchronized(ActivityTrace.class) {
            // Pushes only when the stack is empty or the top hash differs, so coming back to the
            // top activity doesn't add a duplicate.
            if (this.activityNames.isEmpty()) {
                this.activityNames.push(activityName);
                this.activityHashes.push(hashCode);
            } else if (!this.activityHashes.get(this.activityHashes.size() - 1).equals(hashCode)) {
                this.activityNames.push(activityName);
                this.activityHashes.push(hashCode);
            }

        }
    }
}
