package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bilibili.lib.image.drawee.StaticImageView;
import com.galrator.tv.yst.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the views of ystui_fragment_rank_category_layout (the rank category page: the ranked lists and the focused card's banner (titles, cover, role line, tags)).
 */
public final class YstuiFragmentRankCategoryLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvRankList;

    @NonNull
    public final TextView tvLargeBannerRankTitle;

    @NonNull
    public final TextView tvLargeTitle;

    @NonNull
    public final StaticImageView ivRankTopCover;

    @NonNull
    public final TextView tvRankRoleDesc;

    @NonNull
    public final FlexboxLayout fblTagLayout;

    private YstuiFragmentRankCategoryLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRankList, @NonNull TextView tvLargeBannerRankTitle, @NonNull TextView tvLargeTitle, @NonNull StaticImageView ivRankTopCover, @NonNull TextView tvRankRoleDesc, @NonNull FlexboxLayout fblTagLayout) {
        this.rootView = rootView;
        this.rvRankList = rvRankList;
        this.tvLargeBannerRankTitle = tvLargeBannerRankTitle;
        this.tvLargeTitle = tvLargeTitle;
        this.ivRankTopCover = ivRankTopCover;
        this.tvRankRoleDesc = tvRankRoleDesc;
        this.fblTagLayout = fblTagLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiFragmentRankCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiFragmentRankCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_fragment_rank_category_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiFragmentRankCategoryLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvRankList;
            RecyclerView rvRankList = rootView.findViewById(id);
            if (rvRankList == null) {
                break missingId;
            }

            id = R.id.tvLargeBannerRankTitle;
            TextView tvLargeBannerRankTitle = rootView.findViewById(id);
            if (tvLargeBannerRankTitle == null) {
                break missingId;
            }

            id = R.id.tvLargeTitle;
            TextView tvLargeTitle = rootView.findViewById(id);
            if (tvLargeTitle == null) {
                break missingId;
            }

            id = R.id.ivRankTopCover;
            StaticImageView ivRankTopCover = rootView.findViewById(id);
            if (ivRankTopCover == null) {
                break missingId;
            }

            id = R.id.tvRankRoleDesc;
            TextView tvRankRoleDesc = rootView.findViewById(id);
            if (tvRankRoleDesc == null) {
                break missingId;
            }

            id = R.id.fblTagLayout;
            FlexboxLayout fblTagLayout = rootView.findViewById(id);
            if (fblTagLayout == null) {
                break missingId;
            }

            return new YstuiFragmentRankCategoryLayoutBinding((FrameLayout) rootView, rvRankList, tvLargeBannerRankTitle, tvLargeTitle, ivRankTopCover, tvRankRoleDesc, fblTagLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
