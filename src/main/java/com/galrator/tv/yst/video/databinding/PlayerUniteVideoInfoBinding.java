/*
 * Binds the child views of the unite video info layout, whose root is a FrameLayout, to typed
 * fields so callers need no lookups of their own. Both inflate overloads end in bind, and bind can
 * also take a root inflated elsewhere. bind checks each id in a fixed order, stops at the first
 * one it cannot find, and reports that id by its resource name.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.ui.unite.UniteUpperLayout;
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout;

/**
 * Video info for unite video.
 */

public final class PlayerUniteVideoInfoBinding implements ViewBinding {
    /**
     * Binds the views of layout LayoutIds.playerUniteVideoInfo. Every field is non-null because bind throws if any
     * lookup fails.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under ViewIds.category_layout; a view of another class under that id fails in bind
     * with a ClassCastException at the assignment, not with the missing-view error.
     */
    @NonNull
    public final UniteCategoryLayout categoryLayout;

    /**
     * Looked up under ViewIds.submit_time, so the field name and the id name differ, and renaming
     * one does not rename the other.
     */
    @NonNull
    public final TextView submissionTime;

    @NonNull
    public final LinearLayout ugcStub;

    @NonNull
    public final UniteUpperLayout upperLayout;

    @NonNull
    public final TextView videoDetail;

    @NonNull
    public final TextView videoTitle;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private PlayerUniteVideoInfoBinding(@NonNull FrameLayout rootView,
            @NonNull UniteCategoryLayout categoryLayout, @NonNull TextView submissionTime,
            @NonNull LinearLayout ugcStub, @NonNull UniteUpperLayout upperLayout,
            @NonNull TextView videoDetail, @NonNull TextView videoTitle) {
        this.rootView = rootView;
        this.categoryLayout = categoryLayout;
        this.submissionTime = submissionTime;
        this.ugcStub = ugcStub;
        this.upperLayout = upperLayout;
        this.videoDetail = videoDetail;
        this.videoTitle = videoTitle;
    }

    /**
     * Returns the view bind cast to FrameLayout; a layout whose root is another class fails at
     * that cast, after all children were found.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params, so the
     * caller supplies them when adding the view.
     */
    @NonNull
    public static PlayerUniteVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerUniteVideoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on, so inflate returns the layout root itself rather than
        // the parent, which is what bind needs; attaching is done by addView instead.
        View root = inflater.inflate(LayoutIds.playerUniteVideoInfo, parent, false);
        // parent is marked nullable, yet with attachToParent true it must be non-null or addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerUniteVideoInfoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the missing id, which
        // the code after the block turns into the error.
        missingId: {
            id = ViewIds.category_layout;
            UniteCategoryLayout categoryLayout = rootView.findViewById(id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = ViewIds.submit_time;
            TextView submissionTime = rootView.findViewById(id);
            if (submissionTime == null) {
                break missingId;
            }

            id = ViewIds.ugcStub;
            LinearLayout ugcStub = rootView.findViewById(id);
            if (ugcStub == null) {
                break missingId;
            }

            id = ViewIds.upper_layout;
            UniteUpperLayout upperLayout = rootView.findViewById(id);
            if (upperLayout == null) {
                break missingId;
            }

            id = ViewIds.videoDetail;
            TextView videoDetail = rootView.findViewById(id);
            if (videoDetail == null) {
                break missingId;
            }

            id = ViewIds.videoTitle;
            TextView videoTitle = rootView.findViewById(id);
            if (videoTitle == null) {
                break missingId;
            }

            return new PlayerUniteVideoInfoBinding((FrameLayout) rootView, categoryLayout,
                    submissionTime, ugcStub, upperLayout, videoDetail, videoTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // NullPointerException text names the missing view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
