// Stand-in for the page-view tracking SDK (com.bilibili.pvtracker.PageViewTracker): pages that implement IPvTracker
// are timed while shown (an activity from resume to pause, a fragment while visible, a pager's current page) and
// each view is reported through Neurons.reportPageView with the page's event id and extras.
package com.bilibili.pvtracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import com.bilibili.lib.neuron.api.Neurons;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PageViewTracker {
    private static final PageViewTracker INSTANCE = new PageViewTracker();

    private final Map<Object, Long> shownSince = new WeakHashMap<>();
    private final Map<Object, Object[]> extras = new WeakHashMap<>();
    private boolean force;
    private boolean started;

    public static PageViewTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean force) {
        this.force = force;
        if (started) return;
        started = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityResumed(Activity activity) { start(activity); }
                    @Override public void onActivityPaused(Activity activity) { end(activity); }
                    @Override public void onActivityCreated(Activity activity, Bundle state) { }
                    @Override public void onActivityStarted(Activity activity) { }
                    @Override public void onActivityStopped(Activity activity) { }
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                    @Override public void onActivityDestroyed(Activity activity) { }
                });
    }

    /** The page's next report uses this event id and these extras instead of its own. */
    public void setExtra(Object page, String eventId, Bundle extra) {
        extras.put(page, new Object[]{eventId, extra});
    }

    public void setFragmentVisibility(Fragment fragment, boolean visible) {
        if (visible) start(fragment);
        else end(fragment);
    }

    public void observePageChange(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.post(() -> observeCurPageChange(pager, true));
            }
        });
    }

    /** The pager's pages are shown while the pager is, the current one (the pager's visible hint) alone. */
    public void observeCurPageChange(ViewPager pager, boolean visible) {
        if (pager == null) return;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Fragment page;
            try {
                page = FragmentManager.findFragment(pager.getChildAt(i));
            } catch (IllegalStateException notAFragment) {
                continue;
            }
            setFragmentVisibility(page, visible && page.getUserVisibleHint());
        }
    }

    private void start(Object page) {
        if (page instanceof IPvTracker && ((IPvTracker) page).shouldReport() && !shownSince.containsKey(page)) {
            shownSince.put(page, System.currentTimeMillis());
        }
    }

    private void end(Object page) {
        Long start = shownSince.remove(page);
        if (start == null) return;
        IPvTracker tracker = (IPvTracker) page;
        Object[] extra = extras.get(page);
        String eventId = extra != null ? (String) extra[0] : tracker.getPvEventId();
        Bundle bundle = extra != null ? (Bundle) extra[1] : tracker.getPvExtra();
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) params.put(key, String.valueOf(value));
            }
        }
        long end = System.currentTimeMillis();
        Neurons.reportPageView(force, eventId == null ? "" : eventId, "", 0, end - start, params, start, end);
    }
}
