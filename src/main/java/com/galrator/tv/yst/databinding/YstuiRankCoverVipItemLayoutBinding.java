package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bilibili.lib.image.drawee.StaticImageView;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_rank_cover_vip_item_layout (a VIP rank card: container, cover, corner mark and sequence badge).
 */
public final class YstuiRankCoverVipItemLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cvCardContainer;

    @NonNull
    public final StaticImageView ivRankCardCover;

    @NonNull
    public final StaticImageView ivRankCardCorner;

    @NonNull
    public final StaticImageView ivCardSequence;

    private YstuiRankCoverVipItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cvCardContainer, @NonNull StaticImageView ivRankCardCover, @NonNull StaticImageView ivRankCardCorner, @NonNull StaticImageView ivCardSequence) {
        this.rootView = rootView;
        this.cvCardContainer = cvCardContainer;
        this.ivRankCardCover = ivRankCardCover;
        this.ivRankCardCorner = ivRankCardCorner;
        this.ivCardSequence = ivCardSequence;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiRankCoverVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiRankCoverVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_rank_cover_vip_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiRankCoverVipItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cvCardContainer;
            FrameLayout cvCardContainer = rootView.findViewById(id);
            if (cvCardContainer == null) {
                break missingId;
            }

            id = R.id.ivRankCardCover;
            StaticImageView ivRankCardCover = rootView.findViewById(id);
            if (ivRankCardCover == null) {
                break missingId;
            }

            id = R.id.ivRankCardCorner;
            StaticImageView ivRankCardCorner = rootView.findViewById(id);
            if (ivRankCardCorner == null) {
                break missingId;
            }

            id = R.id.ivCardSequence;
            StaticImageView ivCardSequence = rootView.findViewById(id);
            if (ivCardSequence == null) {
                break missingId;
            }

            return new YstuiRankCoverVipItemLayoutBinding((FrameLayout) rootView, cvCardContainer, ivRankCardCover, ivRankCardCorner, ivCardSequence);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
