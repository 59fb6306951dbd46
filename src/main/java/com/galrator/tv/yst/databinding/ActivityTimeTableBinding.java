/*
 * Binds the activity_time_table layout: a ConstraintLayout root with a fragment container, a
 * TvRecyclerView and a title TextView. inflate creates the tree and calls bind. bind finds the
 * three views by ID and throws a NullPointerException with the resource name of the first missing
 * one; otherwise it wraps them with the root in a new instance.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class ActivityTimeTableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TvRecyclerView rcvType;

    @NonNull
    public final TextView tvTitle;

    private ActivityTimeTableBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull TvRecyclerView rcvType,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.rcvType = rcvType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only sets layout params, and the returned view is the layout's root.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_time_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeTableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.rcv_type;
            TvRecyclerView rcvType = (TvRecyclerView) rootView.findViewById(id);
            if (rcvType == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all three views are found. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ActivityTimeTableBinding((ConstraintLayout) rootView, fragmentContainer,
                    rcvType, tvTitle);
        }
        // id holds the last searched ID, which is the missing one, because each step sets id
        // before its search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
