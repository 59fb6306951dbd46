/*
 * An abstract base activity that sends each lifecycle step to a subclass-supplied
 * ActivityInterceptor and then to registered ActivityLifecycleCallback objects. Every activity
 * start from this activity or its fragments first gets a "_from" source string from
 * resolveScheme(). The interceptor can then consume the start or swap in a replacement intent
 * before the platform launches it. Key, touch, trackball and generic motion events reach an
 * optional InputEventListener before default dispatch. The callback list is copy-on-write and
 * guarded by listenerLock, so add and remove never change a list that a dispatch loop is
 * iterating.
 */
package com.bilibili.opd.app.bizcommon.context;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.ui.BaseAppCompatActivity;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class KFCAppCompatActivity extends BaseAppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Held while add or remove swaps lifecycleCallbacks and while any lifecycle hook iterates it.
     */
    private final Object listenerLock = new Object();

    /**
     * 当前显示的activity是否已经onstop
     */
    private boolean stopped = false;

    /**
     * Add and remove never change this list in place; they build a copy and assign it, so a loop
     * already running keeps iterating the old list.
     */
    private List<ActivityLifecycleCallback> lifecycleCallbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the only hook that checks the interceptor for null; onPause, onResume, onDestroy
        // and the start methods call it directly.
        ActivityInterceptor activityInterceptor = getActivityInterceptor();
        if (activityInterceptor != null) {
            activityInterceptor.onActivityCreated(this);
        }

        // Callbacks receive savedInstanceState, so they can tell a fresh creation (null) from a
        // restore.
        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityCreated(this, savedInstanceState);
            }
        }
    }

    private static final HashMap<String, String> schemeCache = new HashMap<>();

    /**
     * Source of the page: the intent data if present, else the first non-http "scheme://host"
     * declared for this activity in the manifest, else "class://" + class name.
     */
    protected static String resolveScheme(Activity self, String clsaName) {
        // A null activity yields an empty string and nothing is cached.
        if (self == null) {
            return "";
        }
        // Intent data takes priority and is never cached, so the same class can report a different
        // source on each launch.
        if (self.getIntent() != null && self.getIntent().getDataString() != null) {
            return self.getIntent().getDataString();
        } else {
            String scheme = schemeCache.get(clsaName);
            if (scheme != null) {
                return scheme;
            }
            XmlResourceParser parser = null;
            try {
                // Opens the binary AndroidManifest.xml of the app's own package through a package
                // context's assets.
                Context context = self.createPackageContext(self.getPackageName(), 0);
                AssetManager assetManager = context.getAssets();
                parser = assetManager.openXmlResourceParser(
                        "AndroidManifest.xml");
                int type = parser.getEventType();
                String activityName = null;
                boolean hasIntentFilter = false;
                // A small state machine: activityName is set on an activity start tag and cleared
                // at its end tag, and hasIntentFilter is true only between intent-filter tags. A
                // data tag counts only when it sits inside an intent filter of the activity named
                // clsaName.
                outer:
                for (; type != XmlPullParser.END_DOCUMENT; type = parser.nextToken()) {
                    switch (type) {
                        case XmlPullParser.START_TAG: {
                            if (hasIntentFilter && clsaName.equals(activityName) && parser.getName().equals("data")) {
                                String schemeAttr = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "scheme");
                                String host = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "host");
                                // A data tag missing either attribute is passed over, and the walk
                                // goes on to later data tags.
                                if (schemeAttr != null && host != null && !schemeAttr.startsWith("http")) {
                                    scheme = schemeAttr + "://" + host;
                                    // The first match ends the whole walk; the finally block still
                                    // closes the parser.
                                    break outer;
                                }
                            }
                            // Relative activity names are prefixed with the package name, while
                            // fully qualified names are kept as written.
                            if (parser.getName().equals("activity")) {
                                activityName = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                                if (activityName != null && activityName.startsWith(".")) {
                                    activityName = self.getPackageName() + activityName;
                                }
                            }
                            if (parser.getName().equals("intent-filter")) {
                                hasIntentFilter = true;
                            }
                            // Keeps START_TAG handling from falling through into the END_TAG case.
                            break;
                        }
                        case XmlPullParser.END_TAG: {
                            if (parser.getName().equals("activity")) {
                                activityName = null;
                            }
                            if (parser.getName().equals("intent-filter")) {
                                hasIntentFilter = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs on a match, at document end and after a swallowed parse exception alike.
                if (parser != null) {
                    parser.close();
                }
            }

            if (scheme == null) {
                scheme = "class://" + clsaName;
            }
            schemeCache.put(clsaName, scheme);
            return scheme;
        }
    }

    /**
     * True between onStop and the next onStart.
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Null and any callback already present (by equals) are ignored. Because the list is copied, a
     * callback that registers another callback during dispatch does not cause a
     * ConcurrentModificationException.
     */
    public void addLifecycleCallback(ActivityLifecycleCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (listenerLock) {
            List<ActivityLifecycleCallback> listeners = new ArrayList<>(lifecycleCallbacks);
            if (listeners.contains(callback)) {
                return;
            }
            listeners.add(callback);
            this.lifecycleCallbacks = listeners;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every registered callback sees each result after the superclass has handled it.
        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Removing a callback that is not registered leaves the current list instance in place.
     */
    public void removeLifecycleCallback(ActivityLifecycleCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (listenerLock) {
            List<ActivityLifecycleCallback> listeners = new ArrayList<>(lifecycleCallbacks);
            if (!listeners.contains(callback)) {
                return;
            }
            listeners.remove(callback);
            this.lifecycleCallbacks = listeners;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {

        // An intent that already carries this flag skips tagging and interception and goes
        // straight to the platform start.
        if (!intent.getBooleanExtra("flag_activitystart_intercepted", false)) {
            //put source the first time.
            intent.putExtra("_from", resolveScheme(this, getClass().getName()));
            //--------- hook activityInterceptor
            boolean intercepted = getActivityInterceptor().interceptStartActivity(intent, i, KFCAppCompatActivity.this);
            if (intercepted) {
                return;
            }
            //get the outer intercept intent
            Intent outerIntercept = intent.getParcelableExtra("outer_intercept_intent");
            intent = outerIntercept == null ? intent : outerIntercept;
            intent.putExtra("flag_activitystart_intercepted", true);
        }

        try {
            super.startActivityForResult(intent, i);
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                if (intent.getStringExtra("_mmessage_appPackage") != null) {
                    throw new ActivityNotFoundException();
                }
            }
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_CALL_BUTTON)) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {

        // Same flow as startActivityForResult, applied to starts requested by a fragment;
        // requestCode goes to the interceptor unchanged.
        if (!intent.getBooleanExtra("flag_activitystart_intercepted", false)) {
            //put source the first time.
            intent.putExtra("_from", resolveScheme(this, getClass().getName()));
            //--------- hook activityInterceptor
            boolean intercepted = getActivityInterceptor().interceptStartActivity(intent, requestCode, KFCAppCompatActivity.this);
            if (intercepted) {
                return;
            }
            //get the outer intercept intent
            Intent outerIntercept = intent.getParcelableExtra("outer_intercept_intent");
            intent = outerIntercept == null ? intent : outerIntercept;
            intent.putExtra("flag_activitystart_intercepted", true);
        }

        try {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                if (intent.getStringExtra("_mmessage_appPackage") != null) {
                    throw new ActivityNotFoundException();
                }
            }
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_CALL_BUTTON)) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order is superclass first, then the interceptor, then the callbacks; onPause and
        // onResume follow the same order.
        getActivityInterceptor().onActivityDestroyed(this);

        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityDestroyed(this);
            }
        }
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, () -> {
        }, 500L);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called on every lifecycle hook and on every first-pass activity start.
     */
    public abstract ActivityInterceptor getActivityInterceptor();

    @Override
    protected void onPause() {
        super.onPause();

        getActivityInterceptor().onActivityPaused(this);

        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityPaused(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getActivityInterceptor().onActivityResumed(this);

        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityResumed(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared before the callbacks run, so a callback calling isStopped() sees false.
        stopped = false;

        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityStarted(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the callbacks run, so they already see isStopped() as true.
        stopped = true;

        synchronized (listenerLock) {
            for (ActivityLifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityStopped(this);
            }
        }
    }

    /**
     * Listeners are kept in the order added, and duplicates are allowed.
     */
    private List<WindowFocusListener> windowFocusListeners = new ArrayList<>();

    public void addWindowFocusListener(WindowFocusListener listener) {
        if (windowFocusListeners != null) {
            windowFocusListeners.add(listener);
        }
    }

    private InputEventListener inputListener;

    /**
     * Only one listener is held; a new call replaces the previous one, and null turns interception
     * off.
     */
    public void setInputListener(InputEventListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // The listener gets the first look at each event; true consumes it, and false falls
        // through to default dispatch. The key, shortcut, touch, trackball and key-down overrides
        // below follow the same pattern.
        if (inputListener != null && inputListener.dispatchGenericMotionEvent(ev)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (inputListener != null && inputListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (inputListener != null && inputListener.dispatchKeyShortcutEvent(event)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (inputListener != null && inputListener.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        if (inputListener != null && inputListener.dispatchTrackballEvent(ev)) {
            return true;
        }
        return super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (inputListener != null && inputListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Listeners are told of each focus change in the order they were added, before the
        // superclass handles it.
        if (windowFocusListeners != null) {
            for (WindowFocusListener windowFocusListener : windowFocusListeners) {
                windowFocusListener.onWindowFocusChanged(hasFocus);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
