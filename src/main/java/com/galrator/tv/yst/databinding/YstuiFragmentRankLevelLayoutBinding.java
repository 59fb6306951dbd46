package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_fragment_rank_level_layout (the rank level page: the tab strip and the pages it switches).
 */
public final class YstuiFragmentRankLevelLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvTabs;

    @NonNull
    public final ViewPager2 pagerTabContent;

    private YstuiFragmentRankLevelLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 pagerTabContent) {
        this.rootView = rootView;
        this.rvTabs = rvTabs;
        this.pagerTabContent = pagerTabContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiFragmentRankLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiFragmentRankLevelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_fragment_rank_level_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiFragmentRankLevelLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvTabs;
            RecyclerView rvTabs = rootView.findViewById(id);
            if (rvTabs == null) {
                break missingId;
            }

            id = R.id.pagerTabContent;
            ViewPager2 pagerTabContent = rootView.findViewById(id);
            if (pagerTabContent == null) {
                break missingId;
            }

            return new YstuiFragmentRankLevelLayoutBinding((FrameLayout) rootView, rvTabs, pagerTabContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
