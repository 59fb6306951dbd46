/*
 * Binds the activity_setting layout: a title, a TvRecyclerView and a FrameLayout, all found by ID
 * beneath a LinearLayout root. inflate builds the tree and passes its root to bind. bind checks
 * each required view, throws a NullPointerException naming the first one missing, and otherwise
 * stores them in final fields. activitySettingRootLayout is not searched for; it is the root
 * itself, so it and getRoot() refer to one object.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout activitySettingFragmentContainer;

    @NonNull
    public final TvRecyclerView activitySettingRecyclerView;

    /**
     * Assigned from the root cast in bind rather than from a findViewById search.
     */
    @NonNull
    public final LinearLayout activitySettingRootLayout;

    @NonNull
    public final BoldTextView activitySettingTitle;

    private ActivitySettingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout activitySettingFragmentContainer,
            @NonNull TvRecyclerView activitySettingRecyclerView,
            @NonNull LinearLayout activitySettingRootLayout,
            @NonNull BoldTextView activitySettingTitle) {
        this.rootView = rootView;
        this.activitySettingFragmentContainer = activitySettingFragmentContainer;
        this.activitySettingRecyclerView = activitySettingRecyclerView;
        this.activitySettingRootLayout = activitySettingRootLayout;
        this.activitySettingTitle = activitySettingTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here. Attachment, when asked for, is done by addView,
        // so bind receives the layout's own root; a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_setting_fragment_container;
            FrameLayout activitySettingFragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (activitySettingFragmentContainer == null) {
                break missingId;
            }

            id = R.id.activity_setting_recycler_view;
            TvRecyclerView activitySettingRecyclerView = (TvRecyclerView) rootView.findViewById(id);
            if (activitySettingRecyclerView == null) {
                break missingId;
            }

            // The root layout itself is the setting root layout
            LinearLayout activitySettingRootLayout = (LinearLayout) rootView;

            // Reached only after the root cast, so a root that is not a LinearLayout throws
            // ClassCastException before this lookup.
            id = R.id.activity_setting_title;
            BoldTextView activitySettingTitle = (BoldTextView) rootView.findViewById(id);
            if (activitySettingTitle == null) {
                break missingId;
            }

            return new ActivitySettingBinding((LinearLayout) rootView,
                    activitySettingFragmentContainer, activitySettingRecyclerView,
                    activitySettingRootLayout, activitySettingTitle);
        }
        // id holds the ID of the search that returned null, since every step sets id before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
