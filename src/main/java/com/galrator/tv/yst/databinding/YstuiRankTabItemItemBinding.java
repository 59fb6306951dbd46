package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_rank_tab_item_item (a rank tab: title and the selected underline).
 */
public final class YstuiRankTabItemItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvRankTabItemTitle;

    @NonNull
    public final View viewRankTabItemLineSelected;

    private YstuiRankTabItemItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRankTabItemTitle, @NonNull View viewRankTabItemLineSelected) {
        this.rootView = rootView;
        this.tvRankTabItemTitle = tvRankTabItemTitle;
        this.viewRankTabItemLineSelected = viewRankTabItemLineSelected;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiRankTabItemItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiRankTabItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_rank_tab_item_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiRankTabItemItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvRankTabItemTitle;
            TextView tvRankTabItemTitle = rootView.findViewById(id);
            if (tvRankTabItemTitle == null) {
                break missingId;
            }

            id = R.id.viewRankTabItemLineSelected;
            View viewRankTabItemLineSelected = rootView.findViewById(id);
            if (viewRankTabItemLineSelected == null) {
                break missingId;
            }

            return new YstuiRankTabItemItemBinding((FrameLayout) rootView, tvRankTabItemTitle, viewRankTabItemLineSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
