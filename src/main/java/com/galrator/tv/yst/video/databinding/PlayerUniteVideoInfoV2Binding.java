/*
 * Binds the children of the V2 unite video info layout, rooted in a LinearLayout, to typed fields.
 * The inflate overloads inflate without attaching and then call bind. bind checks five ids in a
 * fixed order and throws on the first missing one, naming it.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout;

/**
 * Video info for unite video.
 */

public final class PlayerUniteVideoInfoV2Binding implements ViewBinding {
    /**
     * Binds the views of layout LayoutIds.playerUniteVideoInfoV2. It has the same fields as
     * PlayerUniteVideoInfoBinding but no upperLayout, and its root is a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view under ViewIds.category_layout that is not a UniteCategoryLayout fails in bind with a
     * ClassCastException, not with the missing-view error.
     */
    @NonNull
    public final UniteCategoryLayout categoryLayout;

    /**
     * Found under ViewIds.submit_time; the field and the id carry different names.
     */
    @NonNull
    public final TextView submissionTime;

    @NonNull
    public final LinearLayout ugcStub;

    @NonNull
    public final TextView videoDetail;

    @NonNull
    public final TextView videoTitle;

    /**
     * Reachable only from bind, once all five lookups have returned views.
     */
    private PlayerUniteVideoInfoV2Binding(@NonNull LinearLayout rootView,
            @NonNull UniteCategoryLayout categoryLayout, @NonNull TextView submissionTime,
            @NonNull LinearLayout ugcStub, @NonNull TextView videoDetail,
            @NonNull TextView videoTitle) {
        this.rootView = rootView;
        this.categoryLayout = categoryLayout;
        this.submissionTime = submissionTime;
        this.ugcStub = ugcStub;
        this.videoDetail = videoDetail;
        this.videoTitle = videoTitle;
    }

    /**
     * bind casts the root to LinearLayout, so a root of another class fails there with a
     * ClassCastException.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from its XML attributes until the
     * caller adds it somewhere.
     */
    @NonNull
    public static PlayerUniteVideoInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerUniteVideoInfoV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is never asked to attach, so it returns the layout root that bind expects;
        // attaching happens through addView.
        View root = inflater.inflate(LayoutIds.playerUniteVideoInfoV2, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerUniteVideoInfoV2Binding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the value that failed, for the error built after the block.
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

            return new PlayerUniteVideoInfoV2Binding((LinearLayout) rootView, categoryLayout,
                    submissionTime, ugcStub, videoDetail, videoTitle);
        }
        // Resolves the id to its package:type/entry name so the thrown message identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
